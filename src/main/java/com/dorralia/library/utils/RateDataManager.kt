package com.dorralia.library.utils

import com.dorralia.library.database.SharedPrefsHelper

/** The app-store review prompt and the ratings the user gave courses, kept on the device. */
object RateDataManager {
    private const val CONFIRMED = "rate_confirmed"
    private const val LAUNCHES = "rate_launches"
    private const val LAUNCHES_PER_PROMPT = 10

    /** Counts the start; true on every 10th start until the user has rated the app. */
    fun showRate(): Boolean {
        if (SharedPrefsHelper[CONFIRMED, false]) return false
        val launches = SharedPrefsHelper[LAUNCHES, 0] + 1
        SharedPrefsHelper.put(LAUNCHES, launches)
        return launches % LAUNCHES_PER_PROMPT == 0
    }

    fun confirmRate() = SharedPrefsHelper.put(CONFIRMED, true)

    fun setRate(rateId: Long, rating: Float) = SharedPrefsHelper.put("rate_$rateId", rating)

    fun getRate(rateId: Long): Float = SharedPrefsHelper["rate_$rateId", 0f]
}
