// Replacement of the bank's API servers (not reachable here): the request, answer and routing parts of
// the loopback server in BankApiServer. Each route names a method and a path under the API base path;
// "{name}" takes one segment, a leading "**" takes the service prefix of an API whose prefix its callers
// choose.
package bankapi

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.net.URLDecoder

/** The JSON writer of every answer; nulls are written, as the app's models read them. */
internal val gson: Gson = GsonBuilder().serializeNulls().create()

/** An answer the handler gives up with: the status and the error body the app's error models read. */
class ApiError(val status: Int, val error: String, val description: String) : RuntimeException(description) {
    fun body(): JsonObject = JsonObject().apply {
        addProperty("error", error)
        addProperty("error_reason", error)
        addProperty("error_description", description)
        addProperty("http_status", status.toString())
    }
}

fun notFound(what: String, id: String): Nothing = throw ApiError(404, "not_found", "No $what with id $id")
fun badRequest(description: String): Nothing = throw ApiError(400, "invalid_request", description)
fun unauthorized(description: String = "Missing or invalid access token"): Nothing =
    throw ApiError(401, "unauthorized", description)
fun conflict(description: String): Nothing = throw ApiError(409, "conflict", description)

/** A status, an optional JSON body (or [raw] bytes) and extra [headers]. */
class Reply(val status: Int, val body: JsonElement? = null, val contentType: String = "application/json") {
    val headers = linkedMapOf<String, String>()
    var raw: ByteArray? = null

    fun toResponse(): MockResponse {
        val response = MockResponse().setResponseCode(status)
        val bytes = raw
        if (bytes != null) {
            response.setBody(okio.Buffer().write(bytes))
        } else if (body != null) {
            response.setHeader("Content-Type", "$contentType; charset=utf-8")
            response.setBody(if (body.isJsonPrimitive && contentType != "application/json") body.asString else gson.toJson(body))
        }
        for ((name, value) in headers) response.setHeader(name, value)
        return response
    }
}

fun ok(body: Any?): Reply = Reply(200, toJson(body))
fun created(body: Any?): Reply = Reply(201, toJson(body))
fun noContent(): Reply = Reply(204)
fun text(status: Int, body: String, type: String): Reply = Reply(status, com.google.gson.JsonPrimitive(body), type)

/** Maps, lists, numbers and strings as JSON; JsonElements as they are. */
fun toJson(value: Any?): JsonElement = when (value) {
    null -> JsonNull.INSTANCE
    is JsonElement -> value
    else -> gson.toJsonTree(value)
}

/** One request as the handlers see it. */
class Call(
    val request: RecordedRequest,
    val params: Map<String, String>,
    val prefix: String,
    val state: BankState,
) {
    val method: String get() = request.method ?: "GET"
    private val bodyText: String by lazy { request.body.clone().readUtf8() }

    /** The signed-in session named by the bearer token; 401 without one. */
    val session: Session by lazy {
        val header = request.getHeader("Authorization") ?: unauthorized()
        val token = header.removePrefix("Bearer ").trim()
        state.sessions[token] ?: unauthorized("The access token is unknown or has been revoked")
    }

    /** The signed-in customer. */
    val customer: Customer get() = state.customer(session.customerId)

    fun param(name: String): String = params[name] ?: badRequest("Missing path parameter $name")
    fun query(name: String): String? = request.requestUrl?.queryParameter(name)
    fun header(name: String): String? = request.getHeader(name)

    /** The JSON body; 400 when it is absent or not an object. */
    fun json(): JsonObject {
        if (bodyText.isBlank()) badRequest("A JSON body is required")
        return try {
            JsonParser.parseString(bodyText).asJsonObject
        } catch (e: RuntimeException) {
            badRequest("The body is not a JSON object")
        }
    }

    /** The JSON body of any kind, or null when there is none. */
    fun jsonOrNull(): JsonElement? = if (bodyText.isBlank()) null else try {
        JsonParser.parseString(bodyText)
    } catch (e: RuntimeException) {
        badRequest("The body is not JSON")
    }

    /** The form fields of a form-encoded body. */
    fun form(): Map<String, String> = bodyText.split('&').filter { it.isNotEmpty() }.associate {
        val i = it.indexOf('=')
        val key = if (i < 0) it else it.substring(0, i)
        val value = if (i < 0) "" else it.substring(i + 1)
        URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
    }

    fun bodyBytes(): ByteArray = request.body.clone().readByteArray()
}

/** Reads a string member of a JSON body, or 400 when it is missing. */
fun JsonObject.requireString(name: String): String {
    val value = get(name)
    if (value == null || value.isJsonNull || !value.isJsonPrimitive || value.asString.isBlank()) {
        badRequest("Missing field $name")
    }
    return value.asString
}

fun JsonObject.optString(name: String): String? = get(name)?.takeIf { it.isJsonPrimitive }?.asString

fun JsonObject.optDouble(name: String): Double? = get(name)?.takeIf { it.isJsonPrimitive }?.let {
    try { it.asDouble } catch (e: NumberFormatException) { badRequest("Field $name is not a number") }
}

fun JsonObject.optBoolean(name: String): Boolean? = get(name)?.takeIf { it.isJsonPrimitive }?.asBoolean

/** The routes of the server, tried in the order they were added. */
class Router {
    private class Route(val method: String, val segments: List<String>, val anyPrefix: Boolean, val root: Boolean, val public: Boolean, val handler: (Call) -> Reply)

    private val routes = mutableListOf<Route>()

    /**
     * [public] routes answer without a bearer token; all others want one. A pattern starting with "/"
     * is a path from the host's root rather than from the API base path.
     */
    fun route(method: String, pattern: String, public: Boolean = false, handler: (Call) -> Reply) {
        val root = pattern.startsWith("/")
        val path = pattern.substringBefore('?').trim('/')
        val anyPrefix = path.startsWith("**")
        val rest = if (anyPrefix) path.removePrefix("**").trim('/') else path
        routes += Route(method, if (rest.isEmpty()) emptyList() else rest.split('/'), anyPrefix, root, public, handler)
    }

    fun get(pattern: String, public: Boolean = false, handler: (Call) -> Reply) = route("GET", pattern, public, handler)
    fun post(pattern: String, public: Boolean = false, handler: (Call) -> Reply) = route("POST", pattern, public, handler)
    fun put(pattern: String, public: Boolean = false, handler: (Call) -> Reply) = route("PUT", pattern, public, handler)
    fun patch(pattern: String, public: Boolean = false, handler: (Call) -> Reply) = route("PATCH", pattern, public, handler)
    fun delete(pattern: String, public: Boolean = false, handler: (Call) -> Reply) = route("DELETE", pattern, public, handler)

    val size: Int get() = routes.size

    /** Answers [request], whose path less [basePath] is matched against the routes. */
    fun dispatch(request: RecordedRequest, basePath: String, state: BankState): MockResponse {
        val url = request.requestUrl ?: return Reply(400, ApiError(400, "invalid_request", "No URL").body()).toResponse()
        if (state.geoBlocked) return Reply(403, ApiError(403, "ip_geo_block", "Not available in this country").body()).toResponse()
        val full = url.encodedPath
        fun split(path: String) = path.trim('/').split('/').filter { it.isNotEmpty() }
            .map { URLDecoder.decode(it.replace("+", "%2B"), "UTF-8") }
        val underBase = if (full.startsWith(basePath)) split(full.removePrefix(basePath)) else null
        val fromRoot = split(full)
        var methodMismatch = false
        for (route in routes) {
            val segments = (if (route.root) fromRoot else underBase) ?: continue
            val match = match(route, segments) ?: continue
            if (route.method != request.method) {
                methodMismatch = true
                continue
            }
            val call = Call(request, match.first, match.second, state)
            return try {
                if (!route.public) call.session
                synchronized(state) { route.handler(call) }.toResponse()
            } catch (e: ApiError) {
                Reply(e.status, e.body()).toResponse()
            } catch (e: RuntimeException) {
                // A body member of the wrong kind (a string for a number, an object for a string ...).
                val error = ApiError(400, "invalid_request", "The request does not fit: ${e.message}")
                Reply(error.status, error.body()).toResponse()
            }
        }
        val error = if (methodMismatch) ApiError(405, "method_not_allowed", "${request.method} is not allowed on $full")
        else ApiError(404, "not_found", "No endpoint at $full")
        return Reply(error.status, error.body()).toResponse()
    }

    private fun match(route: Route, segments: List<String>): Pair<Map<String, String>, String>? {
        val n = route.segments.size
        if (route.anyPrefix) {
            if (segments.size <= n) return null
        } else if (segments.size != n) {
            return null
        }
        val offset = segments.size - n
        val params = HashMap<String, String>()
        for (i in 0 until n) {
            val p = route.segments[i]
            val s = segments[offset + i]
            if (p.startsWith("{") && p.endsWith("}")) params[p.substring(1, p.length - 1)] = s
            else if (p != s) return null
        }
        return params to segments.subList(0, offset).joinToString("/")
    }
}
