// Stand-in for the learning platform's server: an HTTP server on the loopback address that answers the paths of
// api.ApiService from a Store. Start it from a test with StubServer.start(seed) and point the app at
// baseUrl through its server setting; `main` starts it alone (see README). Its port is also a proxy for the
// outside services at the code's fixed addresses (`hosts`): a CONNECT there is tunnelled to an HTTPS listener
// whose certificate (stand-in.p12) names them, answering their paths from the same Store.
package com.dorralia.library.stub

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketAddress
import java.net.URI
import java.net.URLDecoder
import java.security.KeyStore
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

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
    private val loopback = InetAddress.getLoopbackAddress()
    private val front = ServerSocket(port, 50, loopback)
    private val http = HttpServer.create(InetSocketAddress(loopback, 0), 0)
    private val https = HttpsServer.create(InetSocketAddress(loopback, 0), 0)
    private val pool = Executors.newCachedThreadPool { r -> Thread(r, "stub-server").apply { isDaemon = true } }
    val baseUrl = "http://${loopback.hostAddress.let { if (':' in it) "[$it]" else it }}:${front.localPort}"
    private val routes = ArrayList<Route>()

    /** Sends the outside services' hosts, and only them, through this server's port, as a device's proxy setting would. */
    val proxySelector = object : ProxySelector() {
        override fun select(uri: URI) = listOf(if (uri.host in hosts) Proxy(Proxy.Type.HTTP, InetSocketAddress(loopback, front.localPort)) else Proxy.NO_PROXY)
        override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) {}
    }

    init {
        accountRoutes()
        learningRoutes()
        contentRoutes()
        val keys = KeyStore.getInstance("PKCS12").apply { StubServer::class.java.getResourceAsStream("/stand-in.p12").use { load(it, PASS) } }
        https.httpsConfigurator = HttpsConfigurator(SSLContext.getInstance("TLS").apply {
            init(KeyManagerFactory.getInstance("SunX509").apply { init(keys, PASS) }.keyManagers, null, null)
        })
        for (server in listOf(http, https)) {
            server.executor = pool
            server.createContext("/") { handle(it) }
            server.start()
        }
        pool.execute { while (true) (runCatching { front.accept() }.getOrNull() ?: break).let { s -> pool.execute { runCatching { relay(s) }.onFailure { s.close() } } } }
    }

    /** A CONNECT goes on to the HTTPS listener once answered, any other request to the plain one. */
    private fun relay(client: Socket) {
        val input = client.getInputStream().buffered()
        input.mark(8192)
        val line = input.line()
        val target = if (line.startsWith("CONNECT ")) https.address.also {
            while (input.line().isNotEmpty()) {}
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".toByteArray())
        } else http.address.also { input.reset() }
        val upstream = Socket(loopback, target.port)
        pool.execute { pipe(input, upstream.getOutputStream(), upstream) }
        pipe(upstream.getInputStream(), client.getOutputStream(), client)
    }

    private fun pipe(from: InputStream, to: OutputStream, end: Socket) {
        runCatching { from.copyTo(to) }
        runCatching { end.close() }
    }

    private fun InputStream.line() = generateSequence { read().takeIf { it >= 0 && it != '\n'.code } }.map { it.toChar() }.joinToString("").trim()

    fun route(method: String, pattern: String, auth: Boolean = true, handler: (Call) -> Reply) {
        routes.add(Route(method, pattern, auth, handler))
    }

    fun stop() {
        front.close()
        http.stop(0)
        https.stop(0)
    }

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

    /** The user of a live bearer token; 401 otherwise. */
    private fun userOf(authorization: String?): JsonObject {
        val token = authorization?.removePrefix("Bearer ")?.trim() ?: fail(401, "Authorization required")
        val session = store.objects("_tokens").firstOrNull { it.str("access_token") == token } ?: fail(401, "Invalid token")
        if (session.long("expires_at")!! < Store.now()) fail(401, "Token expired")
        return store.byId("users", session.long("user_id")!!) ?: fail(401, "Unknown user")
    }

    companion object {
        /** The outside services that the code reaches at fixed addresses, answered here (README, Stand-ins). */
        val hosts = setOf("api.notisend.ru", "lms-a.example", "lms-b.example", "www.googleapis.com", "player.vimeo.com")
        private val PASS = "stand-in".toCharArray()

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
