/*
 * Holds the name of a question category read from JSON.
 */
package com.dorralia.library.models

import com.google.gson.annotations.SerializedName

data class Category(@SerializedName("name") val name: String)
