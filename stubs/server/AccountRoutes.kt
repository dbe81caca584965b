// Stand-in for the learning platform's server: sign-in and tokens, password reset, accounts, the
// profile, uploads and the support mail. Answers come from the Store and the request only.
package com.dorralia.library.stub

import com.google.gson.JsonObject
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID

private fun uuid() = UUID.randomUUID().toString().replace("-", "")

/** Stores a new token pair for the user and returns it as the token endpoint answers it. */
fun StubServer.issue(user: JsonObject): JsonObject {
    val life = store.db.long("token_lifetime") ?: 7200
    val t = store.add("_tokens", json("access_token" to uuid(), "refresh_token" to uuid(), "user_id" to user.long("id"),
        "created_at" to Store.now(), "expires_at" to Store.now() + life))
    return json("access_token" to t.str("access_token"), "token_type" to "Bearer", "expires_in" to life,
        "refresh_token" to t.str("refresh_token"), "created_at" to t.long("created_at"), "resource_owner_id" to user.long("id"))
}

fun StubServer.findLogin(login: String?): JsonObject? = login?.trim()?.takeIf { it.isNotEmpty() }?.let { l ->
    store.objects("users").firstOrNull { u -> listOf("_login", "email", "phone").any { u.str(it).equals(l, ignoreCase = true) } }
}

private fun StubServer.checkClient(b: JsonObject) {
    val clients = store.objects("clients")
    if (clients.isNotEmpty() && clients.none { it.str("client_id") == b.str("client_id") && it.str("client_secret") == b.str("client_secret") })
        fail(401, "Unknown client")
}

private fun StubServer.social(provider: String?, match: (JsonObject) -> Boolean): Pair<JsonObject, JsonObject>? =
    store.objects("users").firstNotNullOfOrNull { u ->
        u.arr("_socials").map { it.asJsonObject }.firstOrNull { it.str("provider") == provider && match(it) }?.let { u to it }
    }

private fun StubServer.oneTime(collection: String, user: JsonObject, life: Long, code: String = uuid()): String =
    code.also { store.add(collection, json("user_id" to user.long("id"), "code" to it, "expires_at" to Store.now() + life)) }

private fun StubServer.useOneTime(collection: String, code: String?, userId: Long? = null): JsonObject {
    val e = store.objects(collection).firstOrNull {
        it.str("code") == code && (userId == null || it.long("user_id") == userId) && it.long("expires_at")!! >= Store.now()
    } ?: fail(if (collection == "_auth_codes") 401 else 422, "Wrong or expired code")
    store.remove(collection, e)
    return store.byId("users", e.long("user_id")!!)!!
}

/** The full name that the server keeps is made of the stored name fields, after every change of them. */
private fun Call.nameChanged() = me.put("fullname", listOfNotNull(me.str("name"), me.str("last_name")).joinToString(" "))

/** Multipart form fields (text) and files (bytes) by name. */
private fun multipart(c: Call): Pair<Map<String, String>, Map<String, ByteArray>> {
    val boundary = c.headers["content-type"]?.substringAfter("boundary=", "")?.trim('"') ?: ""
    if (boundary.isEmpty()) fail(400, "Multipart body expected")
    val fields = HashMap<String, String>()
    val files = HashMap<String, ByteArray>()
    String(c.raw, Charsets.ISO_8859_1).split("--$boundary").forEach { part ->
        val head = part.substringBefore("\r\n\r\n", "")
        val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@forEach
        val value = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
        if (head.contains("filename=")) files[name] = value.toByteArray(Charsets.ISO_8859_1)
        else fields[name] = String(value.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)
    }
    return fields to files
}

fun StubServer.accountRoutes() {
    route("POST", "mobile/v3/oauth/token", auth = false) { c ->
        val b = c.body
        checkClient(b)
        val user = when (b.str("grant_type")) {
            "password" -> {
                val u = findLogin(b.str("username")) ?: fail(401, "Wrong login or password")
                if (!b.str("auth_code").isNullOrEmpty()) useOneTime("_auth_codes", b.str("auth_code"), u.long("id"))
                else if (b.str("password") == null || u.str("_password") != b.str("password")) fail(401, "Wrong login or password")
                u
            }
            "refresh_token" -> {
                val t = store.objects("_tokens").firstOrNull { it.str("refresh_token") == b.str("refresh_token") } ?: fail(401, "Invalid refresh token")
                // The old pair stays until it expires, so the presenters that refresh at once with the same
                // refresh token all get a working pair, however their requests interleave.
                store.byId("users", t.long("user_id")!!) ?: fail(401, "Unknown user")
            }
            else -> fail(400, "Unsupported grant type")
        }
        Reply(body = issue(user))
    }
    route("POST", "mobile/v3/oauth/social", auth = false) { c ->
        checkClient(c.body)
        val (user, _) = social(c.body.str("provider")) { it.str("access_token") == c.body.str("access_token") } ?: fail(401, "Unknown social account")
        Reply(body = issue(user))
    }
    route("POST", "mobile/v3/oauth/sso", auth = false) { c ->
        Reply(body = issue(useOneTime("_sso_tokens", c.body.str("access_token") ?: c.body.str("authentication_token"))))
    }
    route("GET", "mobile/v3/sso/code", auth = false) { c ->
        val user = store.objects("users").firstOrNull { it.str("_sso_code") == c.q("code") && c.q("code") != null } ?: fail(401, "Unknown code")
        Reply(body = json("token" to oneTime("_sso_tokens", user, 300)))
    }
    route("GET", "mobile/v3/sso/access_key", auth = false) { c ->
        Reply(body = issue(store.objects("users").firstOrNull { it.str("_access_key") == c.q("access_key") && c.q("access_key") != null } ?: fail(401, "Unknown access key")))
    }
    // Google's real token endpoint checks the client credentials, grant type and redirect URI and
    // accepts each code only once; this one only matches the code against the stored social
    // entries and never uses it up.
    route("POST", "oauth2/v4/token", auth = false) { c ->
        val (_, s) = social("google") { it.str("code") == c.body.str("code") && c.body.str("code") != null } ?: fail(400, "invalid_grant")
        Reply(body = json("access_token" to s.str("access_token"), "token_type" to "Bearer", "expires_in" to 3599))
    }
    route("POST", "mobile/v3/passwords/reset", auth = false) { c ->
        val login = c.body.obj("user").str("login")
        val user = findLogin(login) ?: fail(404, "User not found")
        oneTime("_reset_codes", user, 600, (100000..999999).random().toString())
        Reply(body = json("user_id" to user.long("id"), "reset_type" to if (login!!.contains('@')) "email" else "phone",
            "phone" to user.str("phone"), "email" to user.str("email")))
    }
    route("POST", "mobile/v3/users/{id}/verification", auth = false) { c ->
        val user = useOneTime("_reset_codes", c.body.obj("user").str("code"), c.id())
        Reply(body = json("reset_token" to oneTime("_reset_tokens", user, 600)))
    }
    route("PUT", "mobile/v3/users/{id}/password", auth = false) { c ->
        val b = c.body
        if ((b.str("password")?.length ?: 0) < 6 || b.str("password") != b.str("password_confirmation")) fail(422, "Passwords do not match")
        useOneTime("_reset_tokens", b.str("reset_token"), c.id()).put("_password", b.str("password"))
        Reply()
    }
    route("POST", "mobile/v3/auth_codes", auth = false) { c ->
        val user = findLogin(c.body.str("login")) ?: fail(404, "User not found")
        oneTime("_auth_codes", user, 600, (100000..999999).random().toString())
        Reply()
    }
    route("POST", "mobile/v3/user/activation") { c ->
        c.me.put("_activation_sent_at", Store.now())
        Reply()
    }
    route("PUT", "mobile/v3/user/activate") { c ->
        val b = c.body
        if ((b.str("password")?.length ?: 0) < 6 || b.str("password") != b.str("password_confirmation")) fail(422, "Passwords do not match")
        listOf("name", "last_name", "email", "phone").forEach { k -> b.str(k)?.let { c.me.put(k, it) } }
        c.nameChanged()
        c.me.put("_password", b.str("password"))
        c.me.arr("_accounts").map { it.asJsonObject }.filter { c.account == null || it.long("id") == c.account }.forEach { it.put("active", true) }
        Reply()
    }
    route("GET", "mobile/v3/accounts") { c ->
        Reply(body = jsonArray(c.me.arr("_accounts").mapNotNull { m ->
            store.byId("accounts", m.asJsonObject.long("id")!!)?.deepCopy()?.apply { m.asJsonObject.entrySet().forEach { add(it.key, it.value) } }
        }))
    }
    route("POST", "mobile/v3/push_tokens") { c ->
        c.me.arr("_push_tokens").apply { if (c.body["push_token"] !in this) add(c.body["push_token"]) }
        Reply()
    }
    route("GET", "mobile/v3/user") { c -> Reply(body = c.me) }
    route("PUT", "mobile/v3/user") { c ->
        val b = c.body
        listOf("name", "last_name", "email", "phone", "description", "notice_email").forEach { k -> b.str(k)?.let { c.me.put(k, it) } }
        c.nameChanged()
        b.arr("custom_fields").map { it.asJsonObject }.forEach { f ->
            c.me.arr("custom_fields").map { it.asJsonObject }.firstOrNull { it.long("custom_field_id") == f.long("custom_field_id") }?.put("value", f.str("value"))
        }
        Reply(body = c.me)
    }
    route("PUT", "mobile/v3/user/password") { c ->
        val b = c.body
        if (b.str("current_password") != c.me.str("_password")) fail(422, "Wrong current password")
        if ((b.str("password")?.length ?: 0) < 6 || b.str("password") != b.str("password_confirmation")) fail(422, "Passwords do not match")
        c.me.put("_password", b.str("password"))
        Reply(body = json("id" to c.me.long("id")))
    }
    route("GET", "mobile/v3/user/links") { c ->
        Reply(body = jsonArray(store.objects("links").filter { c.account == null || it.long("account_id") in listOf(null, c.account) }))
    }
    route("GET", "mobile/v3/user/access_link") { c ->
        val link = store.objects("links").firstOrNull { it.str("client_id") == c.q("client_id") && c.q("client_id") != null } ?: fail(404, "No such link")
        val url = link.str("url")!!
        Reply(body = json("url" to url + (if ('?' in url) "&" else "?") + "token=" + oneTime("_sso_tokens", c.me, 300)))
    }
    route("GET", "mobile/v3/user/subgroups") { c -> Reply(body = c.me.arr("_subgroups")) }
    route("GET", "mobile/v3/user/competences") { c -> Reply(body = c.me.arr("_competences")) }
    route("GET", "mobile/v3/socials") { _ -> Reply(body = store.all("socials")) }
    route("PUT", "mobile/v3/user/avatar") { c ->
        val key = "${c.body.str("storage")}/${c.body.str("id")}"
        if (key !in store.files) fail(422, "File not uploaded")
        c.me.put("avatar_url", "$baseUrl/uploads/$key").put("avatar_large_url", "$baseUrl/uploads/$key")
        Reply()
    }
    route("DELETE", "mobile/v3/user/avatar") { c ->
        c.me.put("avatar_url", null).put("avatar_large_url", null)
        Reply()
    }
    // Upload in two steps: signed form fields, then a multipart POST of them and the file
    route("GET", "mobile/v3/uploads/params") { c ->
        val name = c.q("filename") ?: fail(422, "filename required")
        val key = "cache/" + uuid() + name.substringAfterLast('.', "").let { if (it.isEmpty()) "" else ".$it" }
        store.add("_uploads", json("key" to key, "filename" to name, "mime_type" to c.q("mime_type"), "user_id" to c.me.long("id")))
        Reply(body = json("url" to "$baseUrl/uploads", "method" to "post", "headers" to JsonObject(),
            "fields" to json("key" to key, "Content-Type" to (c.q("mime_type") ?: "application/octet-stream"))))
    }
    route("POST", "uploads", auth = false) { c ->
        val (fields, files) = multipart(c)
        val key = fields["key"]
        if (store.objects("_uploads").none { it.str("key") == key }) fail(403, "Unknown upload key")
        store.files[key!!] = files["file"] ?: fail(400, "file part missing")
        Reply(204, null)
    }
    route("GET", "uploads/(.+)", auth = false) { c ->
        Reply(bytes = store.files[c.args[0]] ?: fail(404, "Not found"), headers = mapOf("Content-Type" to
            (store.objects("_uploads").firstOrNull { it.str("key") == c.args[0] }?.str("mime_type") ?: "application/octet-stream")))
    }
    // Direct upload: the blob is declared first, then its bytes are PUT to the url handed back
    route("POST", "mobile/v3/direct_uploads") { c ->
        val blob = c.body.obj("blob")
        val b = store.add("_blobs", blob.deepCopy().put("signed_id", uuid()).put("token", uuid()).put("user_id", c.me.long("id")))
        Reply(body = json("signed_id" to b.str("signed_id"), "direct_upload" to json("url" to "$baseUrl/direct_uploads/${b.str("token")}",
            "headers" to json("Content-Type" to (blob.str("content_type") ?: "application/octet-stream"), "Content-MD5" to blob.str("checksum")))))
    }
    route("PUT", "direct_uploads/{token}", auth = false) { c ->
        val b = store.objects("_blobs").firstOrNull { it.str("token") == c.args[0] } ?: fail(404, "Unknown upload")
        val md5 = Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(c.raw))
        if (c.raw.size.toLong() != b.long("byte_size") || md5 != b.str("checksum")) fail(422, "Size or checksum mismatch")
        store.files["blob/${b.str("signed_id")}"] = c.raw
        Reply()
    }
    // The mail service (api.notisend.ru/v1/): the message is kept with the credentials it came with
    route("POST", "v1/email/messages", auth = false) { c ->
        Reply(body = store.add("emails", c.body.deepCopy().put("id", store.nextId()).put("sent_at", Store.now()).put("_authorization", c.headers["authorization"])))
    }
}

/** The document that an uploaded blob or file stands for, as comments and answers carry it. */
fun StubServer.fileDocument(signedId: String?): JsonObject {
    val b = store.objects("_blobs").firstOrNull { it.str("signed_id") == signedId && "blob/$signedId" in store.files } ?: fail(422, "File not uploaded")
    return json("id" to store.nextId(), "file_name" to b.str("filename"), "name" to b.str("filename"), "filename" to b.str("filename"),
        "content_type" to b.str("content_type"), "byte_size" to b.long("byte_size"), "file_size" to b.long("byte_size"),
        "url" to "$baseUrl/uploads/blob/$signedId", "view_url" to "$baseUrl/uploads/blob/$signedId")
}

/** The document for an attachment sent as {file: {id, storage, metadata}} after the two-step upload. */
fun StubServer.attachment(a: JsonObject): JsonObject {
    val f = a.obj("file")
    val key = "${f.str("storage")}/${f.str("id")}"
    if (key !in store.files) fail(422, "File not uploaded")
    return json("id" to store.nextId(), "file_name" to f.obj("metadata").str("filename"), "name" to f.obj("metadata").str("filename"),
        "content_type" to f.obj("metadata").str("mime_type"), "file_size" to f.obj("metadata").long("size"), "url" to "$baseUrl/uploads/$key")
}
