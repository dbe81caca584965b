/*
 * Defines result states for an attempt, read by Gson from JSON; getStatus maps raw strings by
 * hand.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

/**
 * "waiting"  - то попытка ещё не записана
 * "success" - успех
 * "failed"  - проигрыш
 */
enum class AttemptResultStatus {
    @SerializedName("waiting")
    WAITING,

    @SerializedName("success")
    SUCCESS,

    /**
     * Gson reads only "failing" into FAILING, while getStatus also accepts "failed".
     */
    @SerializedName("failing")
    FAILING;

    companion object {
        /**
         * Unknown strings fall back to WAITING, so "pending" returns WAITING.
         */
        fun getStatus(apiKey: String): AttemptResultStatus {
            return when (apiKey) {
                "success" -> SUCCESS
                "failing", "failed" -> FAILING
                else -> WAITING
            }
        }
    }
}
