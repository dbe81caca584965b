// Stand-in for the learning platform's server: an HTTP server on the loopback address that answers the paths of
// api.ApiService from a Store. Start it from a test with StubServer.start(seed) and point the app at
// baseUrl through its server setting; `main` starts it alone (see README).
package com.dorralia.library.stub

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

class Fail(val status: Int, message: String) : Exception(message)

fun fail(status: Int, message: String): Nothing = throw Fail(status, message)

class Reply(val status: Int = 200, val body: JsonElement? = JsonObject(), val headers: Map<String, String> = emptyMap(), val bytes: ByteArray? = null)

class Call(val server: StubServer, val method: String, val query: Map<String, List<String>>, val headers: Map<String, String>, val raw: ByteArray, val args: List<String>) {
    val store get() = server.store
    var user: JsonObject? = null
    val me: JsonObject get() = user!!
    val body: JsonObject by lazy {
        if (headers["content-type"]?.startsWith("application/x-www-form-urlencoded") == true)
            JsonObject().also { o -> parseQuery(String(raw)).forEach { (k, v) -> o.addProperty(k, v.last()) } }
        else runCatching { JsonParser.parseString(String(raw, Charsets.UTF_8)).asJsonObject }.getOrNull() ?: JsonObject()
    }

    fun q(name: String): String? = query[name]?.lastOrNull()
    fun id(i: Int = 0): Long = args[i].toLongOrNull() ?: fail(404, "Not found")
    /** The account the app selected, if it sent one. */
    val account: Long? get() = headers["account-id"]?.toLongOrNull()
}

class Route(val method: String, pattern: String, val auth: Boolean, val handler: (Call) -> Reply) {
    val regex = Regex(pattern.replace(Regex("\\{\\w+\\}"), "([^/]+)"))
}

class StubServer private constructor(val store: Store, port: Int) {
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    val baseUrl = "http://${http.address.address.hostAddress.let { if (':' in it) "[$it]" else it }}:${http.address.port}"
    private val routes = ArrayList<Route>()

    init {
        accountRoutes()
        learningRoutes()
        contentRoutes()
        http.executor = Executors.newCachedThreadPool { r -> Thread(r, "stub-server").apply { isDaemon = true } }
        http.createContext("/") { handle(it) }
        http.start()
    }

    fun route(method: String, pattern: String, auth: Boolean = true, handler: (Call) -> Reply) {
        routes.add(Route(method, pattern, auth, handler))
    }

    fun stop() = http.stop(0)

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.rawPath.trim('/')
        val reply = try {
            val matching = routes.mapNotNull { r -> r.regex.matchEntire(path)?.let { r to it } }
            if (matching.isEmpty()) fail(404, "Not found: /$path")
            val match = matching.firstOrNull { it.first.method == ex.requestMethod } ?: fail(405, "${ex.requestMethod} not allowed on /$path")
            val headers = ex.requestHeaders.entries.associate { it.key.lowercase() to it.value.last() }
            val call = Call(this, ex.requestMethod, parseQuery(ex.requestURI.rawQuery), headers, ex.requestBody.readBytes(),
                match.second.groupValues.drop(1).map { URLDecoder.decode(it, "UTF-8") })
            synchronized(store) {
                if (match.first.auth) call.user = userOf(headers["authorization"])
                match.first.handler(call)
            }
        } catch (e: Fail) {
            Reply(e.status, json("errors" to jsonArray(listOf(json("detail" to e.message))), "error" to e.message))
        } catch (e: Exception) {
            Reply(500, json("errors" to jsonArray(listOf(json("detail" to e.toString())))))
        }
        reply.headers.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
        val bytes = reply.bytes ?: reply.body?.let { Gson().toJson(public(it)).toByteArray() }
        if (reply.bytes == null && bytes != null) ex.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        if (bytes == null || reply.status == 204) {
            ex.sendResponseHeaders(reply.status, -1)
        } else {
            ex.sendResponseHeaders(reply.status, bytes.size.toLong())
            ex.responseBody.write(bytes)
        }
        ex.close()
    }

    /** The user of a live bearer token; 401 otherwise. Its first use revokes the pair it was refreshed from. */
    private fun userOf(authorization: String?): JsonObject {
        val token = authorization?.removePrefix("Bearer ")?.trim() ?: fail(401, "Authorization required")
        val session = store.objects("_tokens").firstOrNull { it.str("access_token") == token } ?: fail(401, "Invalid token")
        if (session.long("expires_at")!! < Store.now()) fail(401, "Token expired")
        session.remove("previous_refresh_token")?.takeIf { it.isJsonPrimitive }?.let { p ->
            store.objects("_tokens").filter { it.str("refresh_token") == p.asString }.forEach { store.remove("_tokens", it) }
        }
        return store.byId("users", session.long("user_id")!!) ?: fail(401, "Unknown user")
    }

    companion object {
        /** Starts the server on a free loopback port with the given seed (by default the shipped seed.json). */
        @JvmStatic
        @JvmOverloads
        fun start(seed: JsonObject = Store.defaultSeed(), port: Int = 0): StubServer = StubServer(Store(seed), port)

        /** Optional arguments (or -Dstub.seed / -Dstub.port): a seed file and a port. Runs until the process ends. */
        @JvmStatic
        fun main(args: Array<String>) {
            val all = args.toList() + listOfNotNull(System.getProperty("stub.seed"), System.getProperty("stub.port"))
            val seed = all.firstOrNull { it.toIntOrNull() == null }?.let { JsonParser.parseString(File(it).readText()).asJsonObject }
            val server = start(seed ?: Store.defaultSeed(), all.firstNotNullOfOrNull { it.toIntOrNull() } ?: 0)
            println("Stand-in server on ${server.baseUrl}")
            Thread.currentThread().join()
        }
    }
}

fun parseQuery(raw: String?): Map<String, List<String>> = raw.orEmpty().split('&').filter { it.isNotEmpty() }.map {
    val i = it.indexOf('=')
    URLDecoder.decode(if (i < 0) it else it.substring(0, i), "UTF-8") to URLDecoder.decode(if (i < 0) "" else it.substring(i + 1), "UTF-8")
}.groupBy({ it.first }, { it.second })
