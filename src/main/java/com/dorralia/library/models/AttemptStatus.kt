package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

/**
 * "waiting"      - попытка ещё не начата (не сохранена)
 * "in_progress" - попытка в процессе
 * "on_checking" - на проверке
 * "completed"   - завершен
 */
enum class AttemptStatus {
    /**
     * Gson matches these wire names exactly. A status string not listed here deserializes to null,
     * not WAITING.
     */
    @SerializedName("waiting")
    WAITING,

    @SerializedName("in_progress")
    IN_PROGRESS,

    @SerializedName("on_checking")
    ON_CHECKING,

    @SerializedName("completed")
    COMPLETED
}
