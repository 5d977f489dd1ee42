/*
 * Stand-in for the app's back end, which can't be had here: a small in-memory HTTP server on
 * localhost, started in-process by the tests and the start command. It answers the endpoints that
 * the app's jobs call from the data it holds (seeded from seed.json beside this file) and from what
 * it is sent. The endpoints are in Endpoints.kt.
 */
package stubs

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder

class StubServer(seed: String = StubServer::class.java.getResource("/seed.json")!!.readText()) {

    /** What the server holds: the seed, changed by what it is sent. */
    val data: JsonObject = JsonParser.parseString(seed).asJsonObject.also { resolveTimes(it) }

    class Request(
        val path: Map<String, String>,
        val query: Map<String, List<String>>,
        val headers: Map<String, String>,
        val body: String,
        val bytes: ByteArray = body.toByteArray(),
    ) {
        fun json(): JsonObject = JsonParser.parseString(body.ifEmpty { "{}" }).asJsonObject
        fun q(name: String): String? = query[name]?.firstOrNull()
    }

    /** A reply other than 200, or a body that is not to be wrapped. */
    class Reply(val code: Int, val body: Any?)

    private class Route(val method: String, val pattern: Regex, val names: List<String>, val handler: (Request) -> Any?)

    private val routes = mutableListOf<Route>()
    private val gson = Gson()
    private var server: HttpServer? = null

    /** Requests ("METHOD /path?query") whose connection is dropped, once for each time listed, as a failing network would. */
    val breaks = mutableListOf<String>()

    /** The pictures users uploaded, by name. */
    val uploads = mutableMapOf<String, ByteArray>()

    /** Every request, in order, as "METHOD /path?query". */
    val requests = mutableListOf<String>()

    init {
        endpoints()
        chatEndpoints()
        feedbackEndpoints()
        feedEndpoints()
        programEndpoints()
        profileEndpoints()
        meetingEndpoints()
        teamEndpoints()
        scanEndpoints()
    }

    fun route(method: String, path: String, handler: (Request) -> Any?) {
        val names = Regex("\\{(\\w+)\\}").findAll(path).map { it.groupValues[1] }.toList()
        val pattern = Regex("/" + path.replace(Regex("\\{\\w+\\}"), "([^/]+)"))
        routes += Route(method, pattern, names, handler)
    }

    /** Starts on a free port of this machine and gives the base URL to point the app at. */
    /** Where the server answers; "$BASE/" in the data stands for it. */
    var baseUrl = ""
        private set

    fun start(): String {
        val s = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        baseUrl = "http://localhost:${s.address.port}/"
        return baseUrl
    }

    fun stop() = server?.stop(0)

    fun array(name: String): JsonArray = data.getAsJsonArray(name) ?: JsonArray().also { data.add(name, it) }

    fun find(name: String, key: String, value: String?): JsonObject? =
        array(name).map { it.asJsonObject }.firstOrNull { it.get(key)?.asString == value }

    fun nextId(name: String): Long = (array(name).maxOfOrNull { it.asJsonObject.get("id")?.asLong ?: 0L } ?: 0L) + 1

    fun me(): Long = data.get("me").asLong

    private fun handle(exchange: HttpExchange) = exchange.use {
        val uri = it.requestURI
        val query = uri.rawQuery?.split("&")?.filter { p -> p.isNotEmpty() }?.map { p ->
            val kv = p.split("=", limit = 2)
            URLDecoder.decode(kv[0], "UTF-8") to URLDecoder.decode(kv.getOrElse(1) { "" }, "UTF-8")
        }?.groupBy({ p -> p.first }, { p -> p.second }) ?: emptyMap()
        val headers = it.requestHeaders.entries.associate { (k, v) -> k.lowercase() to v.first() }
        val raw = it.requestBody.readBytes()
        val request = "${it.requestMethod} ${uri.path}" + (uri.rawQuery?.let { q -> "?$q" } ?: "")
        synchronized(requests) { requests += request }
        if (synchronized(breaks) { breaks.remove(request) }) return@use
        val route = routes.firstOrNull { r -> r.method == it.requestMethod && r.pattern.matches(uri.path) }
        val reply = if (route == null) {
            Reply(404, mapOf("message" to "No endpoint ${it.requestMethod} ${uri.path}"))
        } else {
            val values = route.pattern.matchEntire(uri.path)!!.groupValues.drop(1)
            val result = synchronized(data) { route.handler(Request(route.names.zip(values).toMap(), query, headers, raw.toString(Charsets.UTF_8), raw)) }
            result as? Reply ?: Reply(200, result)
        }
        val bytes = when (val body = reply.body) {
            is ByteArray -> body.also { _ -> it.responseHeaders.add("Content-Type", "image/png") }
            else -> (if (body is JsonElement) body.toString() else gson.toJson(body))
                .replace("\$BASE/", baseUrl).toByteArray()
                .also { _ -> it.responseHeaders.add("Content-Type", "application/json") }
        }
        it.sendResponseHeaders(reply.code, bytes.size.toLong())
        it.responseBody.write(bytes)
    }
}

/** The server's envelope around one object or a list. */
fun wrap(data: Any?): JsonObject = JsonObject().apply { add("data", Gson().toJsonTree(data)) }

fun notFound(what: String) = StubServer.Reply(404, mapOf("message" to "No $what"))

/** A small PNG in one solid colour taken from the name, so each picture looks different. */
fun picture(name: String): ByteArray {
    val image = java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB)
    val rgb = (name.hashCode() and 0x7F7F7F) or 0x404040
    for (x in 0 until 64) for (y in 0 until 64) image.setRGB(x, y, rgb)
    return java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(image, "png", it) }.toByteArray()
}

/** Seed times written "$NOW" or "$NOW-3600" become seconds relative to the server's start. */
private fun resolveTimes(element: JsonElement) {
    val now = System.currentTimeMillis() / 1000
    fun value(text: String) = Regex("\\\$NOW([+-]\\d+)?").matchEntire(text)?.let { now + (it.groupValues[1].ifEmpty { "0" }).toLong() }
    when {
        element.isJsonObject -> element.asJsonObject.entrySet().forEach { (key, child) ->
            if (child.isJsonPrimitive && child.asJsonPrimitive.isString) value(child.asString)?.let { element.asJsonObject.addProperty(key, it) }
            else resolveTimes(child)
        }
        element.isJsonArray -> element.asJsonArray.forEach { resolveTimes(it) }
    }
}
