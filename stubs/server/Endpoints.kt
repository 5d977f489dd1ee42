package stubs

import com.google.gson.JsonObject

/** The endpoints the app calls, answered from [StubServer.data]. */
fun StubServer.endpoints() {
    // The app's configuration for the signed-in user, or one event's configuration by its name.
    route("GET", "config") { req ->
        val name = req.q("container_name")
        if (name == null) {
            wrap(JsonObject().apply {
                add("user", find("users", "id", me().toString()))
                add("containers", array("containers"))
            })
        } else {
            val container = find("containers", "slug", name) ?: return@route notFound("event $name")
            JsonObject().apply {
                add("container", container)
                add("translations", data.get("translations"))
            }
        }
    }

    route("GET", "session/{sessionId}") { req ->
        find("sessions", "id", req.path["sessionId"])?.let { wrap(it) } ?: notFound("session ${req.path["sessionId"]}")
    }
}
