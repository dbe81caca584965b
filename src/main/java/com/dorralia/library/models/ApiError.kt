/*
 * Turns a failed request into a numeric code and a user-facing message. The primary constructor
 * sorts the failure by kind. HTTP errors have their JSON body parsed by prepareError. IO errors
 * and HTTP 504 get code 8888 with the no-internet text. Other exceptions keep their own message.
 * getMessage prefers a parsed or exception message and falls back to the string resource.
 */
package com.dorralia.library.models

import android.content.Context

import androidx.annotation.StringRes

import com.dorralia.library.R

import java.io.IOException

import okhttp3.ResponseBody

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.HttpException

class ApiError {

    @StringRes
    private var messageResource: Int = R.string.default_error
    var code: Int = -1
    private var message: String = ""

    /**
     * The primary constructor runs first, so the resource given here replaces whatever it chose.
     * For example, it replaces no_internet for an IOException, while code stays 8888.
     */
    constructor(exception: Throwable? = null, @StringRes message: Int) : this(exception) {
        this.messageResource = message
    }

    constructor(exception: Throwable? = null, errorBody: ResponseBody? = null, code: Int = -1) {
        this.code = code
        when {
            exception is HttpException -> {
                try {
                    if (exception.code() == 504) {
                        this.code = 8888
                        messageResource = R.string.no_internet
                    } else {
                        // Parsing comes before the code is set, so a body that is not JSON goes to
                        // the catch and leaves code at the passed-in value, which is -1 by
                        // default.
                        prepareError(exception.response()?.errorBody())
                        this.code = exception.code()
                    }
                } catch (e: Exception) {
                    message = exception.localizedMessage ?: message
                }
            }
            exception is IOException -> {
                this.code = 8888
                messageResource = R.string.no_internet
            }
            exception != null -> {
                message = exception.localizedMessage ?: message
            }
            else -> errorBody?.let { runCatching { prepareError(it) } }
        }
    }

    private fun prepareError(response: ResponseBody?) {
        response?.string()?.let { ex ->
            JSONObject(ex).let { json ->
                if (json.has("errors") && json.get("errors") is JSONArray) {
                    val errors = json.getJSONArray("errors")
                    if (errors.length() > 0) {
                        message = try {
                            errors.getJSONObject(0).getString("detail")
                        } catch (ex: Exception) {
                            errors.get(0).toString()
                        }
                    }
                } else {
                    // The first key present wins, in this order: title, error_description, error,
                    // error_message.
                    message = json.optString(
                        "title",
                        json.optString(
                            "error_description",
                            json.optString("error", json.optString("error_message", ""))
                        )
                    )
                }
            }
        }
    }

    fun getMessage(context: Context): String {
        return if (message.isBlank()) context.getString(messageResource) else message
    }

}
