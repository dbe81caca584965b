package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

enum class AccountStatus {

    /**
     * Account status sent by the server: enabled, disabled or pending.
     */
    @SerializedName("enabled")
    ENABLED,
    /**
     * Gson maps an unknown status string to null.
     */
    @SerializedName("disabled")
    DISABLED,
    @SerializedName("pending")
    PENDING

}
