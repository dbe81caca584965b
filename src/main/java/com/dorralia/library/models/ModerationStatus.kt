package com.dorralia.library.models

enum class ModerationStatus(val statusString: String) {
    ACCEPTED("accepted"),
    DECLINED("declined"),
    PENDING("pending"),
    NONE("none");

    companion object {
        /**
         * Exact, case-sensitive match on statusString; any unknown string maps to NONE.
         */
        fun fromString(string: String): ModerationStatus {
            for (status in values()) {
                if (status.statusString == string) {
                    return status
                }
            }
            return NONE
        }
    }
}
