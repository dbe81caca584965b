/*
 * Groups three nullable counter sets read by Gson, one per status key; absent keys leave them
 * null.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class Counter(
        @SerializedName("active")
        val active: CounterItem?,
        @SerializedName("deadline_approaching")
        val deadlineApproaching: CounterItem?,
        @SerializedName("problematic")
        val problematic: CounterItem?
)
