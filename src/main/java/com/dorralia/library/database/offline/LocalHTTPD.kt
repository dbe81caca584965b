/*
 * Serves a SCORM player over HTTP on localhost. The player page and runtime script come from app
 * assets, course files come from disk under contentPrefixUrl, and result traffic is read from and
 * stored through DataManager. serve() checks the request path against each branch in turn, and the
 * first match wins. timeSpent and startTime together track learning time: start() resets them, a
 * GET of results reloads timeSpent from the stored record, and each POST adds the seconds since
 * startTime and restarts the clock. Media files are streamed in chunks; every other body is read
 * whole into a string.
 */
package com.dorralia.library.database.offline

import android.content.Context

import com.google.gson.Gson
import com.dorralia.library.database.DataManager
import com.dorralia.library.models.ScormStatRequest
import com.dorralia.library.models.ScormStatResult

import fi.iki.elonen.NanoHTTPD

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.IOException
import java.io.InputStreamReader

import org.json.JSONObject

/**
 * Local HTTP server that serves offline SCORM content and stores its results.
 */
class LocalHTTPD(
    port: Int,
    private val context: Context,
    private val contentPrefixUrl: String,
    private val courseId: Long?,
    private val materialId: Long?
) : NanoHTTPD("localhost", port) {

    /**
     * Seconds counted before startTime, which is in epoch seconds.
     */
    private var timeSpent: Long = 0
    private var startTime: Long = System.currentTimeMillis() / 1000

    /**
     * Resets the clock on each start, so time from an earlier run of this instance is not counted.
     */
    override fun start(timeout: Int) {
        super.start(timeout)
        timeSpent = 0L
        startTime = System.currentTimeMillis() / 1000
    }

    override fun serve(session: IHTTPSession?): Response {
        val uri = session?.uri
        var response = ""
        // The root path returns the bundled index.html; if the asset cannot be opened, an empty
        // page is still sent with status OK.
        if (uri == "/") {
            try {
                var reader: BufferedReader? = null
                try {
                    reader =
                        BufferedReader(InputStreamReader(context.assets.open("index.html")))
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                val sb = StringBuilder()
                var mLine: String?
                if (reader != null) {
                    // Appending "\n" after each line makes the body always end in a newline and
                    // turns CRLF endings into LF.
                    while (reader.readLine().also { mLine = it } != null) {
                        sb.append(mLine).append("\n")
                    }
                    reader.close()
                }
                response = sb.toString()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            return newFixedLengthResponse(
                Response.Status.OK,
                MIME_HTML,
                response
            )
        } else if (uri != null && uri.endsWith("scorm-rte.min.js")) {
            try {
                val reader =
                    BufferedReader(InputStreamReader(context.assets.open("scorm-rte.min.js")))

                val sb = StringBuilder()
                var mLine: String?
                while (reader.readLine().also { mLine = it } != null) {
                    sb.append(mLine).append("\n")
                }
                reader.close()
                response = sb.toString()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            return newFixedLengthResponse(
                Response.Status.OK,
                "application/javascript",
                response
            )
        } else if (uri != null && uri.endsWith("imsmanifest.xml")) {
            // Any read failure, including a path outside the content root, leaves the body empty
            // but still answers 200.
            try {
                val reader = BufferedReader(
                    FileReader(contentFile(uri))
                )

                val sb = StringBuilder()
                var mLine: String?
                while (reader.readLine().also { mLine = it } != null) {
                    sb.append(mLine).append("\n")
                }
                reader.close()
                response = sb.toString()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            return newFixedLengthResponse(
                Response.Status.OK,
                "application/octet-stream",
                response
            )
        } else if (uri != null && uri.contains("/api/scorm/results")) {
            // A non-null uri implies a non-null session, so the assertion holds here.
            val method = session!!.method
            if (Method.POST == method) {
                val files = HashMap<String, String>()
                try {
                    // For a non-form POST, NanoHTTPD puts the raw request body into this map under
                    // the key "postData".
                    session.parseBody(files)
                } catch (ioe: IOException) {
                    return newFixedLengthResponse(
                        Response.Status.INTERNAL_ERROR,
                        MIME_PLAINTEXT,
                        "SERVER INTERNAL ERROR: IOException: " + ioe.message
                    )
                } catch (re: ResponseException) {
                    return newFixedLengthResponse(re.status, MIME_PLAINTEXT, re.message)
                }

                val postBody = files["postData"]
                if (postBody != null) {
                    try {
                        val scormStatJson = JSONObject(postBody).getJSONObject("scorm_stat")
                        val scormStatPair = DataManager.getScormStat(courseId, materialId)
                        val scormStatData =
                            Gson().fromJson(scormStatJson.toString(), ScormStatResult::class.java)
                        // Example: timeSpent 100 and startTime 1000, with a POST at 1030, gives a
                        // totalTime of 130; timeSpent becomes 130 and startTime 1030, so a later
                        // POST at 1040 gives 140.
                        scormStatData.results.totalTime =
                            timeSpent + (System.currentTimeMillis() / 1000 - startTime)
                        // startTime is advanced to now, so later POSTs add only the time since this
                        // one; a GET reloads timeSpent from the stored
                        // value.
                        timeSpent = scormStatData.results.totalTime ?: 0
                        startTime = System.currentTimeMillis() / 1000
                        // Uses the stored scorm_stat_id, or 0 when nothing is stored, and stamps
                        // the upload with the current epoch seconds.
                        DataManager.manageUploadScormStat(
                            courseId,
                            materialId,
                            ScormStatRequest(scormStatPair.first?.optLong("scorm_stat_id") ?: 0, scormStatData),
                            0,
                            System.currentTimeMillis() / 1000
                        )

                    } catch (e: Exception) {
                        // Malformed JSON or a storage error is only logged; the client still gets
                        // an empty 200 reply.
                        e.printStackTrace()
                    }
                }
            } else if (Method.GET == method) {
                // Builds {"scorm_stat":{"cmiString":…,"data":{"total_time":…,"session_time":…}}},
                // but only when the stored record has result.cmiString; otherwise the body stays
                // empty.
                val scormStatPair = DataManager.getScormStat(courseId, materialId)
                val scormStat = scormStatPair.first
                if (scormStat != null && scormStat.has("result") && scormStat.getJSONObject("result").has("cmiString")) {
                    val result = scormStat.getJSONObject("result")
                    val rootJson = com.google.gson.JsonObject()
                    val scormStatJson = com.google.gson.JsonObject()
                    val dataJson = com.google.gson.JsonObject()
                    scormStatJson.addProperty("cmiString", result.optString("cmiString"))
                    // optDouble yields NaN for a missing key, and NaN.toLong() is 0. Fractions are
                    // truncated, so 12.9 becomes 12.
                    timeSpent =
                        result.optJSONObject("results")?.optDouble("total_time")?.toLong() ?: 0
                    dataJson.addProperty("total_time", timeSpent)
                    dataJson.addProperty(
                        "session_time",
                        result.optJSONObject("results")?.optDouble("session_time")
                    )
                    scormStatJson.add("data", dataJson)
                    rootJson.add("scorm_stat", scormStatJson)
                    response = rootJson.toString()
                }
            }
            // The single-argument form uses NanoHTTPD's defaults: status 200 and text/html.
            return newFixedLengthResponse(response)
        } else if (uri != null && uri.contains("/player_config")) {
            // Tells the player where results and content live, how often to commit, and, when a
            // user is stored, who the learner is.
            val rootJson = com.google.gson.JsonObject()
            rootJson.addProperty("resultPrefixUrl", "api/scorm/results")
            rootJson.addProperty("contentPrefixUrl", contentPrefixUrl)
            rootJson.addProperty("debug", true)
            rootJson.addProperty("autoCommitInterval", 5)
            val user = DataManager.getUser()
            user?.let {
                rootJson.addProperty("learnerId", it.id)
                rootJson.addProperty("learnerName", it.fullName)
            }
            response = rootJson.toString()
            return newFixedLengthResponse(response)
        } else if (uri != null && (uri.endsWith("png") || uri.endsWith("jpeg") || uri.endsWith("jpg") ||
                    uri.endsWith("pdf") || uri.endsWith("woff") || uri.endsWith("mp3") || uri.endsWith("mp4") ||
                    uri.endsWith("3gp") || uri.endsWith("ogg") || uri.endsWith("ttf")
                    )
        ) {

            // Example: "/course/intro.mp4" gives video/mp4 and "/course/logo.jpg" gives
            // image/jpeg.
            val mime = if (uri.endsWith("png")) {
                "image/png"
            } else if (uri.endsWith("jpeg") || uri.endsWith("jpg")) {
                "image/jpeg"
            } else if (uri.endsWith("pdf")) {
                "application/pdf"
            } else if (uri.endsWith("woff")) {
                "font/woff"
            } else if (uri.endsWith("mp3")) {
                "audio/mpeg"
            } else if (uri.endsWith("mp4")) {
                "video/mp4"
            } else if (uri.endsWith("3gp")) {
                "video/3gpp"
            } else if (uri.endsWith("ogg")) {
                "audio/ogg"
            } else if (uri.endsWith("ttf")) {
                "font/ttf"
            } else {
                "application/octet-stream"
            }

            val file = contentFile(uri)
            // Streams the file instead of loading it into memory, and marks it as an attachment
            // under its own file name.
            return newChunkedResponse(Response.Status.OK, mime, FileInputStream(file)).apply {
                addHeader("Content-Type", mime)
                addHeader("Content-Disposition", "attachment; filename=\"${file.name}\"")
                setGzipEncoding(true)
                session!!.headers?.put("Content-Type", mime)
            }
        } else {
            // Any other path is read whole as text from the content directory; a read failure
            // gives an empty body.
            try {
                val reader = BufferedReader(
                    FileReader(contentFile(uri!!))
                )

                val sb = StringBuilder()
                var mLine: String?
                while (reader.readLine().also { mLine = it } != null) {
                    sb.append(mLine).append("\n")
                }
                reader.close()
                response = sb.toString()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }

        // The type is chosen by suffix for the fallback body: "/c/style.css" gives text/css, while
        // "/c/data.xml" falls through to application/octet-stream.
        val contentType: String = when {
            uri != null && uri.endsWith("json") -> "application/json"
            uri != null && uri.endsWith("css") -> "text/css"
            uri != null && (uri.endsWith("html") || uri.endsWith("htm")) -> "text/html"
            uri != null && (uri.endsWith("js") || uri.endsWith("javascript")) -> "application/javascript"
            uri != null && uri.endsWith("png") -> "image/png"
            uri != null && (uri.endsWith("jpeg") || uri.endsWith("jpg")) -> "image/jpeg"
            uri != null && uri.endsWith("pdf") -> "application/pdf"
            uri != null && uri.endsWith("mp3") -> "audio/mpeg"
            uri != null && uri.endsWith("ogg") -> "audio/ogg"
            uri != null && uri.endsWith("woff") -> "font/woff"
            uri != null && uri.endsWith("ttf") -> "font/ttf"
            else -> "application/octet-stream"
        }


        // Only the fallback branch reaches this point; every other branch has already returned.
        return newFixedLengthResponse(Response.Status.OK, contentType, response).apply {
            addHeader("Content-Type", contentType)
            session?.headers?.put("Content-Type", contentType)
        }
    }

    @Throws(IOException::class)
    private fun contentFile(path: String): File {
        // Both paths are canonicalized, so ".." segments and symlinks are resolved before the
        // check. The request path is used as a file path on its own, not joined to the base.
        val base = File(contentPrefixUrl).canonicalPath
        val basePrefix = if (base.endsWith(File.separator)) base else base + File.separator
        val file = File(path).canonicalFile
        // Accepts the base itself or anything under base plus a separator. With base /data/c,
        // "/data/c/../x" resolves to /data/x and is rejected, and "/data/course" fails the
        // "/data/c/" prefix test.
        if (file.path != base && !file.path.startsWith(basePrefix)) {
            throw FileNotFoundException(path)
        }
        return file
    }

    companion object {
        /**
         * Default port for callers; the constructor's port argument is what the server actually
         * binds.
         */
        const val PORT = 8080
    }
}
