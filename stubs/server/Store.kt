// Stand-in for the learning platform's server: its in-memory store, loaded from a seed JSON file.
// Keys starting with "_" are the server's own (passwords, owners, marks) and never leave it.
package com.dorralia.library.stub

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.time.Instant
import java.util.concurrent.atomic.AtomicLong

class Store(seed: JsonObject) {
    /** Every collection of the seed, as the server keeps and changes it. */
    val db: JsonObject = seed.deepCopy().also { resolveTimes(it) }
    /** Uploaded bytes by storage key. */
    val files = HashMap<String, ByteArray>()
    private val ids = AtomicLong(maxId(db) + 1)

    fun nextId(): Long = ids.getAndIncrement()

    fun all(name: String): JsonArray = db.getAsJsonArray(name) ?: JsonArray().also { db.add(name, it) }

    fun objects(name: String): List<JsonObject> = all(name).map { it.asJsonObject }

    fun byId(name: String, id: Long): JsonObject? = objects(name).firstOrNull { it.long("id") == id }

    /** The objects of a per-user collection that belong to the user. */
    fun owned(name: String, user: JsonObject): List<JsonObject> = objects(name).filter { it.long("_user_id") == user.long("id") }

    fun add(name: String, o: JsonObject): JsonObject = o.also { all(name).add(it) }

    fun remove(name: String, o: JsonObject) = all(name).remove(o)

    companion object {
        /** The seed that ships beside this file (seed.json on the test class path). */
        @JvmStatic
        fun defaultSeed(): JsonObject = Store::class.java.getResourceAsStream("/seed.json")!!
            .reader(Charsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }

        fun now(): Long = System.currentTimeMillis() / 1000

        fun iso(seconds: Long): String = Instant.ofEpochSecond(seconds).toString()

        private val relative = Regex("(iso:)?now([+-]\\d+)?")

        // Seed times may be written relative to the start: "now-86400" (seconds) or "iso:now+3600".
        private fun resolveTimes(e: JsonElement) {
            val entries: List<Pair<(JsonElement) -> Any?, JsonElement>> = when (e) {
                is JsonObject -> e.entrySet().map { (k, v) -> { n: JsonElement -> e.add(k, n) } to v }
                is JsonArray -> e.mapIndexed { i, v -> { n: JsonElement -> e.set(i, n) } to v }
                else -> emptyList()
            }
            entries.forEach { (set, v) ->
                val m = if (v is JsonPrimitive && v.isString) relative.matchEntire(v.asString) else null
                if (m != null) {
                    val t = now() + (m.groupValues[2].ifEmpty { "0" }).toLong()
                    set(if (m.groupValues[1].isEmpty()) JsonPrimitive(t) else JsonPrimitive(iso(t)))
                } else resolveTimes(v)
            }
        }

        private fun maxId(e: JsonElement): Long = when (e) {
            is JsonObject -> e.entrySet().maxOfOrNull { (k, v) -> if (k == "id" && v.isNum()) v.asLong else maxId(v) } ?: 0
            is JsonArray -> e.maxOfOrNull { maxId(it) } ?: 0
            else -> 0
        }
    }
}

fun JsonElement?.isNum() = this is JsonPrimitive && isNumber

fun JsonObject.str(key: String): String? = get(key)?.takeIf { it is JsonPrimitive }?.asString

fun JsonObject.long(key: String): Long? = get(key)?.takeIf { it is JsonPrimitive }?.asString?.toDoubleOrNull()?.toLong()

fun JsonObject.bool(key: String): Boolean = get(key)?.takeIf { it is JsonPrimitive }?.asBoolean == true

fun JsonObject.objOrNull(key: String): JsonObject? = get(key) as? JsonObject

fun JsonObject.obj(key: String): JsonObject = objOrNull(key) ?: JsonObject().also { add(key, it) }

fun JsonObject.arr(key: String): JsonArray = get(key)?.takeIf { it is JsonArray }?.asJsonArray ?: JsonArray().also { add(key, it) }

fun JsonObject.put(key: String, value: Any?): JsonObject = apply {
    add(key, when (value) {
        null -> JsonNull.INSTANCE
        is JsonElement -> value
        is Number -> JsonPrimitive(value)
        is Boolean -> JsonPrimitive(value)
        else -> JsonPrimitive(value.toString())
    })
}

fun json(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().apply { pairs.forEach { put(it.first, it.second) } }

fun jsonArray(items: Iterable<JsonElement>): JsonArray = JsonArray().apply { items.forEach { add(it) } }

/** A deep copy without the server's own "_" keys: what a response may carry. */
fun public(e: JsonElement): JsonElement = when (e) {
    is JsonObject -> JsonObject().also { o -> e.entrySet().filter { !it.key.startsWith("_") }.forEach { o.add(it.key, public(it.value)) } }
    is JsonArray -> jsonArray(e.map { public(it) })
    else -> e
}
