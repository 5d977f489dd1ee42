/*
 * Routes of the stub server are registered in groups by extension functions. Each route pairs a
 * method with a path pattern whose {names} are read from req.path. Its handler reads and changes
 * the JSON arrays in the server's data, so a change made by one call, such as a new attendee,
 * message, meeting, note or scan, is what later calls read. A handler answers with a value passed
 * to wrap, a StubServer.Reply with a status and message, or notFound. connection() and the team
 * answers add a default record to their array when none exists. Sessions are sent as deep copies,
 * with isAttending and placesLeft worked out for me(), so those fields stay out of the stored
 * data.
 */
package stubs

import com.google.gson.Gson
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
        find("sessions", "id", req.path["sessionId"])?.let { wrap(session(it)) } ?: notFound("session ${req.path["sessionId"]}")
    }
}

/** The connection of the current user to another user, as the app sees it. */
private fun StubServer.connection(thingId: Long): JsonObject =
    find("connections", "thingId", thingId.toString()) ?: JsonObject().apply {
        addProperty("thingId", thingId)
        addProperty("status", "has_match_none")
        array("connections").add(this)
    }

private fun JsonObject.long(name: String): Long? = get(name)?.takeIf { !it.isJsonNull }?.asLong

fun StubServer.chatEndpoints() {
    route("GET", "chat/token") { wrap(mapOf("token" to "chat-${me()}")) }

    route("GET", "chat/latest") { req ->
        val search = req.q("search").orEmpty()
        val chats = array("connections").map { it.asJsonObject }.filter { it.get("status").asString == "has_connection" }.mapNotNull { c ->
            val id = c.long("thingId")!!
            val user = find("users", "id", id.toString()) ?: return@mapNotNull null
            val last = array("messages").map { it.asJsonObject }
                .filter { m -> setOf(m.long("senderId"), m.long("receiverId")) == setOf(me(), id) }.lastOrNull()
            mapOf("thingId" to id, "identifier" to "chat-$id", "name" to user.get("name").asString,
                "lastMessage" to last?.get("message")?.asString)
        }.filter { (it["name"] as String).contains(search, ignoreCase = true) }
        wrap(chats)
    }

    route("GET", "chat/thing/{thingId}") { req ->
        val other = req.path["thingId"]!!.toLong()
        val since = req.q("since")?.toLongOrNull() ?: Long.MIN_VALUE
        wrap(array("messages").map { it.asJsonObject }.filter { m ->
            setOf(m.long("senderId"), m.long("receiverId")) == setOf(me(), other) && (m.long("dateCreated") ?: 0) > since
        })
    }

    route("POST", "chat/thing/{thingId}") { req ->
        val other = req.path["thingId"]!!.toLong()
        if (connection(other).get("status").asString != "has_connection") {
            return@route StubServer.Reply(403, mapOf("message" to "You are not connected to this user"))
        }
        val id = nextId("messages")
        array("messages").add(JsonObject().apply {
            addProperty("id", id)
            addProperty("senderId", me())
            addProperty("receiverId", other)
            addProperty("message", req.json().get("message").asString)
            addProperty("dateCreated", System.currentTimeMillis() / 1000)
        })
        wrap(mapOf("message" to "sent", "id" to id))
    }

    route("PATCH", "chat/thing/{thingId}/read") { req ->
        connection(req.path["thingId"]!!.toLong()).addProperty("read", true)
        wrap(mapOf("message" to "read"))
    }

    route("GET", "thing/{thingId}") { req ->
        find("users", "id", req.path["thingId"])?.let { wrap(it) } ?: notFound("user ${req.path["thingId"]}")
    }

    route("GET", "thing/{thingId}/connection") { req -> wrap(connection(req.path["thingId"]!!.toLong())) }

    // "yes" connects when the other user asked first and asks otherwise; "no" skips them.
    route("POST", "thing/{thingId}/answer") { req ->
        val c = connection(req.path["thingId"]!!.toLong())
        val body = req.json()
        val theyAsked = c.get("theyAsked")?.asBoolean == true
        c.addProperty("status", when (body.get("answer").asString) {
            "yes" -> if (theyAsked) "has_connection" else "has_match_yes"
            else -> "has_match_no"
        })
        body.get("message")?.takeIf { !it.isJsonNull }?.let { c.add("message", it) }
        wrap(c)
    }

    route("GET", "meeting/thing/user_id") { req ->
        val other = req.q("search")?.toLongOrNull()
        val container = req.q("container_id")?.toLongOrNull()
        wrap(array("meetings").map { it.asJsonObject }.filter { m ->
            setOf(m.long("requestorId"), m.long("recipientId")) == setOf(me(), other) && m.long("containerId") == container
        })
    }

    route("PATCH", "meeting/{meetingId}/thing/{thingId}/status") { req ->
        val meeting = find("meetings", "meetingId", req.path["meetingId"]) ?: return@route notFound("meeting ${req.path["meetingId"]}")
        meeting.addProperty("status", req.json().get("status").asString)
        wrap(mapOf("message" to "updated"))
    }

    // Tracking events are kept in the order they arrive.
    route("POST", "event") { req ->
        array("events").add(req.json())
        mapOf("status" to "ok")
    }
}

private fun StubServer.page(items: List<JsonObject>, req: StubServer.Request, size: Int = 20): List<JsonObject> {
    val page = req.q("page")?.toIntOrNull() ?: 1
    return items.drop((page - 1) * size).take(size)
}

private fun JsonObject.text(name: String) = get(name)?.takeIf { !it.isJsonNull }?.asString.orEmpty()

fun StubServer.feedEndpoints() {
    route("GET", "userfeed/container/{containerId}/thing/user_id") { wrap(array("feed")) }

    route("GET", "container/{containerId}/search/thing") { req ->
        val search = req.q("search").orEmpty()
        wrap(page(array("users").map { it.asJsonObject }.filter { u ->
            u.long("id") != me() && listOf("name", "companyName", "headline").any { u.text(it).contains(search, ignoreCase = true) }
        }, req))
    }

    route("GET", "container/{containerId}/search/session") { req ->
        val search = req.q("search").orEmpty()
        wrap(array("sessions").map { it.asJsonObject }.filter { it.text("name").contains(search, ignoreCase = true) }
            .sortedBy { it.long("dateStart") }.map { session(it) })
    }

    // A native list: the users of a group kind, sorted by group and name.
    route("GET", "list/{name}") { req ->
        wrap(page(array("users").map { it.asJsonObject }.filter { it.has("group") }
            .sortedWith(compareBy({ it.text("group") }, { it.text("name") })), req))
    }

    route("GET", "container/{containerId}/ads") { wrap(array("ads")) }

    // Pictures are drawn from their name: one solid colour each.
    route("GET", "pictures/{name}") { req -> StubServer.Reply(200, uploads[req.path["name"]] ?: picture(req.path["name"]!!)) }
}

/** A session as the current user sees it: whether they attend and how many places are left. */
private fun StubServer.session(stored: JsonObject): JsonObject = stored.deepCopy().apply {
    val attendees = getAsJsonArray("attendees")?.map { it.asLong }.orEmpty()
    addProperty("isAttending", me() in attendees)
    get("capacity")?.let { addProperty("placesLeft", it.asInt - attendees.size) }
}

fun StubServer.programEndpoints() {
    // A session joins or leaves the user's schedule; a full session takes no one.
    route("PUT", "session/{sessionId}/attendee/attendee/{thingId}") { req ->
        val stored = find("sessions", "id", req.path["sessionId"]) ?: return@route notFound("session ${req.path["sessionId"]}")
        val attendees = stored.getAsJsonArray("attendees") ?: com.google.gson.JsonArray().also { stored.add("attendees", it) }
        val capacity = stored.get("capacity")?.asInt ?: Int.MAX_VALUE
        if (attendees.size() >= capacity) return@route StubServer.Reply(409, mapOf("message" to "The session is full"))
        attendees.add(req.path["thingId"]!!.toLong())
        wrap(mapOf("message" to "added"))
    }

    route("DELETE", "session/{sessionId}/attendee/attendee/{thingId}") { req ->
        val stored = find("sessions", "id", req.path["sessionId"]) ?: return@route notFound("session ${req.path["sessionId"]}")
        stored.getAsJsonArray("attendees")?.remove(com.google.gson.JsonPrimitive(req.path["thingId"]!!.toLong()))
        wrap(mapOf("message" to "removed"))
    }
}

fun StubServer.feedbackEndpoints() {
    route("POST", "session/{sessionId}/thing/{thingId}/feedback") { req ->
        val stored = find("sessions", "id", req.path["sessionId"]) ?: return@route notFound("session ${req.path["sessionId"]}")
        stored.addProperty("feedback", req.json().get("rating").asInt)
        wrap(mapOf("message" to "rated"))
    }

    // The rating is kept with the meeting, with the chosen extended feedback items.
    route("POST", "meeting/{meetingId}/thing/{thingId}/feedback") { req ->
        val meeting = find("meetings", "meetingId", req.path["meetingId"]) ?: return@route notFound("meeting ${req.path["meetingId"]}")
        val body = req.json()
        val chosen = body.getAsJsonArray("extendedFeedbackIds")?.map { it.asInt }.orEmpty()
        val feedback = com.google.gson.JsonArray()
        feedback.add(JsonObject().apply {
            addProperty("thingId", req.path["thingId"]!!.toLong())
            addProperty("rating", body.get("rating").asInt)
            add("extendedFeedback", com.google.gson.JsonArray().apply {
                array("extendedFeedback").map { it.asJsonObject }.filter { it.get("extendedFeedbackId").asInt in chosen }.forEach { add(it) }
            })
        })
        meeting.add("feedback", feedback)
        wrap(mapOf("message" to "rated"))
    }

    route("GET", "extended_feedback/meeting/container/{containerId}") { req ->
        val types = req.query["object_type_id"].orEmpty()
        wrap(array("extendedFeedback").map { it.asJsonObject }.filter { it.get("typeId").asString in types })
    }
}

fun StubServer.profileEndpoints() {
    val user = { find("users", "id", me().toString())!! }

    // The fields sent replace the user's; the name follows the first and last names.
    route("PATCH", "thing/user_id") { req ->
        val stored = user()
        req.json().entrySet().forEach { (key, value) -> stored.add(key, value) }
        stored.addProperty("name", "${stored.text("firstName")} ${stored.text("lastName")}".trim())
        wrap(stored)
    }

    route("POST", "thing/user_id/picture") { req ->
        if (req.bytes.isEmpty()) return@route StubServer.Reply(400, mapOf("message" to "No picture"))
        val name = "upload-${me()}-${uploads.size + 1}.jpg"
        uploads[name] = req.bytes
        user().apply { addProperty("pictureUrl", "\$BASE/pictures/$name") }.let { wrap(it) }
    }

    route("GET", "thing/user_id/contact_sharing") {
        wrap(mapOf("contactSharing" to (user().get("contactSharing")?.asString ?: "public")))
    }

    route("PUT", "thing/user_id/contact_sharing") { req ->
        val choice = req.json().get("contactSharing")?.takeIf { !it.isJsonNull }?.asString
        if (choice !in setOf("public", "connection", "private")) return@route StubServer.Reply(400, mapOf("message" to "Unknown choice $choice"))
        user().addProperty("contactSharing", choice)
        wrap(mapOf("contactSharing" to choice))
    }

    // The event's limit on each user's meetings, less those the user asked for or accepted there.
    route("GET", "thing/user_id/meeting_limits") { req ->
        val container = find("containers", "id", req.q("container_id")) ?: return@route notFound("event ${req.q("container_id")}")
        val limit = container.get("meetingLimit")?.asInt ?: return@route wrap(mapOf("meetingsLimit" to -1))
        val meetings = array("meetings").map { it.asJsonObject }.filter { it.long("containerId") == container.long("id") }
        val requested = meetings.count { it.long("requestorId") == me() && it.text("status") in setOf("pending", "accepted") }
        val accepted = meetings.count { it.long("recipientId") == me() && it.text("status") == "accepted" }
        wrap(mapOf(
            "isOrganizerMeetingLimitSet" to (container.get("meetingLimitByOrganizer")?.asBoolean == true),
            "meetingsLimit" to limit, "requestsLeft" to limit - requested, "acceptsLeft" to limit - accepted,
        ))
    }

    // The custom profile fields that the event asks of a user type.
    route("GET", "metadata/container/{containerId}/type/{userTypeId}") { req ->
        wrap(array("cpfs").map { it.asJsonObject }.filter {
            it.long("containerId") == req.path["containerId"]!!.toLong() && it.long("typeId") == req.path["userTypeId"]!!.toLong()
        })
    }
}

fun StubServer.meetingEndpoints() {
    fun name(id: Long?) = find("users", "id", id.toString())?.text("name")
    fun attendee(id: Long?) = mapOf("thingId" to id.toString(), "name" to name(id), "companyName" to find("users", "id", id.toString())?.text("companyName"))

    // The user's meetings and the sessions they attend or are recommended, as schedule entries.
    route("GET", "schedule/thing/user_id") { req ->
        val container = req.q("container_id")?.toLongOrNull()
        val meetings = array("meetings").map { it.asJsonObject }
            .filter { it.long("containerId") == container && me() in setOf(it.long("requestorId"), it.long("recipientId")) }
            .map { m ->
                mapOf("id" to m.text("meetingId"), "type" to "meeting", "status" to m.text("status"),
                    "dateStart" to m.long("dateStart"), "dateEnd" to m.long("dateEnd"), "location" to m.text("location"),
                    "locationType" to m.text("locationType"), "isRequestor" to (m.long("requestorId") == me()), "seen" to true,
                    "hasFeedback" to (m.getAsJsonArray("feedback")?.any { (it as JsonObject).long("thingId") == me() } == true),
                    "attendees" to listOf(attendee(m.long("requestorId")), attendee(m.long("recipientId"))))
            }
        val sessions = array("sessions").map { session(it.asJsonObject) }
            .filter { it.get("isAttending").asBoolean || it.get("recommended")?.asBoolean == true }
            .map { s ->
                mapOf("id" to s.text("id"), "type" to "session", "title" to s.text("name"), "dateStart" to s.long("dateStart"),
                    "dateEnd" to s.long("dateEnd"), "location" to s.text("sessionLocation"), "trackName" to s.text("sessionTrackName"),
                    "color" to s.text("color"), "isAttending" to s.get("isAttending").asBoolean,
                    "isRecommended" to (s.get("recommended")?.asBoolean == true), "seen" to true)
            }
        wrap((meetings + sessions).sortedBy { it["dateStart"] as Long? })
    }

    route("POST", "session/{sessionId}/recommendation/skip") { req ->
        val stored = find("sessions", "id", req.path["sessionId"]) ?: return@route notFound("session ${req.path["sessionId"]}")
        stored.addProperty("recommended", false)
        wrap(mapOf("message" to "skipped"))
    }

    // The days, places and times offered for meeting another user.
    route("GET", "meeting/dates/thing/user_id/to_thing/{thingId}") { req ->
        if (find("users", "id", req.path["thingId"]) == null) return@route notFound("user ${req.path["thingId"]}")
        wrap(array("meetingSlots"))
    }

    // A request needs a place and a time that are offered, and the user within the event's limit.
    fun slot(body: JsonObject): Pair<String, Long>? {
        val start = body.long("dateStart") ?: return null
        val day = array("meetingSlots").map { it.asJsonObject }
            .firstOrNull { d -> d.getAsJsonArray("timeslots").any { (it as JsonObject).long("dateStart") == start } } ?: return null
        val place = day.getAsJsonArray("locations").map { it.asJsonObject }.firstOrNull { it.long("locationId") == body.long("locationId") }
        return place?.let { it.text("locationName") to start }
    }

    route("POST", "meeting") { req ->
        val body = req.json()
        val (place, start) = slot(body) ?: return@route StubServer.Reply(400, mapOf("message" to "That place and time are not offered"))
        val container = find("containers", "id", body.long("containerId").toString())
        val asked = array("meetings").count { (it as JsonObject).long("requestorId") == me() && it.long("containerId") == body.long("containerId") }
        if (container?.get("meetingLimit")?.asInt?.let { asked >= it } == true) {
            return@route StubServer.Reply(403, mapOf("message" to "You have reached your meeting limit"))
        }
        val id = (array("meetings").maxOfOrNull { (it as JsonObject).long("meetingId") ?: 0 } ?: 0) + 1
        array("meetings").add(JsonObject().apply {
            addProperty("meetingId", id)
            addProperty("containerId", body.long("containerId"))
            addProperty("requestorId", me())
            addProperty("requestor", name(me()))
            addProperty("recipientId", body.long("thingId"))
            addProperty("recipient", name(body.long("thingId")))
            addProperty("location", place)
            addProperty("locationType", "in_person")
            addProperty("status", "pending")
            addProperty("dateStart", start)
            addProperty("dateEnd", start + 1800)
            body.get("message")?.let { add("message", it) }
        })
        wrap(mapOf("meetingId" to id))
    }

    route("PATCH", "meeting/{meetingId}") { req ->
        val meeting = find("meetings", "meetingId", req.path["meetingId"]) ?: return@route notFound("meeting ${req.path["meetingId"]}")
        val (place, start) = slot(req.json()) ?: return@route StubServer.Reply(400, mapOf("message" to "That place and time are not offered"))
        meeting.addProperty("location", place)
        meeting.addProperty("dateStart", start)
        meeting.addProperty("dateEnd", start + 1800)
        meeting.addProperty("status", "pending")
        wrap(mapOf("message" to "rescheduled"))
    }
}

/** The teams' calls: a team is reached with its token, and only for its own event. */
fun StubServer.teamEndpoints() {
    fun team(req: StubServer.Request): JsonObject? = array("teams").map { it.asJsonObject }.firstOrNull {
        it.long("teamId") == req.path["team_id"]?.toLong() && it.long("eventId") == req.path["event_id"]?.toLong() &&
            it.text("token") == req.headers["authorization"]
    }
    val refused = StubServer.Reply(401, mapOf("message" to "Not a member of this team"))
    fun userName(id: Long?) = find("users", "id", id.toString())?.text("name")
    fun note(req: StubServer.Request) = array("leadNotes").map { it.asJsonObject }
        .firstOrNull { it.long("id") == req.path["note_id"]?.toLong() && it.long("thingId") == req.path["thing_id"]?.toLong() }
    fun addNote(teamId: Long?, thingId: Long?, fields: JsonObject.() -> Unit) = JsonObject().apply {
        addProperty("id", (array("leadNotes").maxOfOrNull { (it as JsonObject).long("id") ?: 0 } ?: 0) + 1)
        addProperty("teamId", teamId)
        addProperty("thingId", thingId)
        addProperty("dateCreated", System.currentTimeMillis() / 1000)
        addProperty("createdByEventThingId", me())
        addProperty("createdByUserName", userName(me()))
        addProperty("createdByUserPictureUrl", find("users", "id", me().toString())?.text("pictureUrl"))
        fields()
        array("leadNotes").add(this)
    }
    fun tagged(content: String) = JsonObject().apply {
        add("user", Gson().toJsonTree(Regex("@\\[user:id:(\\d+)]").findAll(content).map { it.groupValues[1].toLong() }
            .map { mapOf("id" to it, "name" to userName(it)) }.toList()))
    }

    route("POST", "team/login") { req ->
        val event = req.json().long("containerId")
        array("teams").map { it.asJsonObject }.firstOrNull { t -> t.long("eventId") == event && t.getAsJsonArray("members").any { it.asLong == me() } }
            ?.let { wrap(mapOf("token" to it.text("token"))) } ?: StubServer.Reply(403, mapOf("message" to "No team at this event"))
    }

    route("GET", "team/detail") { req ->
        val t = array("teams").map { it.asJsonObject }.firstOrNull { it.text("token") == req.headers["authorization"] } ?: return@route refused
        wrap(listOf(mapOf("teamId" to t.long("teamId"), "eventId" to t.long("eventId"),
            "team" to t.getAsJsonArray("members").map { m -> mapOf("userID" to m.asLong, "name" to userName(m.asLong)) })))
    }

    // Comments ("regular"), or the history of score and qualification changes, newest first, ten a page.
    route("GET", "team/{team_id}/event/{event_id}/thing/{thing_id}/notes") { req ->
        val t = team(req) ?: return@route refused
        val notes = array("leadNotes").map { it.asJsonObject }
            .filter { it.long("teamId") == t.long("teamId") && it.long("thingId") == req.path["thing_id"]!!.toLong() }
            .filter { (it.text("noteType") == "regular") == (req.q("type") == "regular") }
            .sortedByDescending { it.long("dateCreated") }
        wrap(page(notes, req, size = 10))
    }

    route("POST", "team/{team_id}/event/{event_id}/thing/{thing_id}/notes") { req ->
        val t = team(req) ?: return@route refused
        val content = req.json().text("content")
        if (content.isBlank()) return@route StubServer.Reply(400, mapOf("message" to "A comment needs a text"))
        wrap(addNote(t.long("teamId"), req.path["thing_id"]!!.toLong()) {
            addProperty("noteType", "regular")
            addProperty("content", content)
            add("tagged", tagged(content))
        })
    }

    route("PATCH", "team/{team_id}/event/{event_id}/thing/{thing_id}/notes/{note_id}") { req ->
        team(req) ?: return@route refused
        val note = note(req) ?: return@route notFound("note ${req.path["note_id"]}")
        if (note.long("createdByEventThingId") != me()) return@route StubServer.Reply(403, mapOf("message" to "Only its author edits a comment"))
        val content = req.json().text("content")
        note.addProperty("content", content)
        note.add("tagged", tagged(content))
        wrap(note)
    }

    route("DELETE", "team/{team_id}/event/{event_id}/thing/{thing_id}/notes/{note_id}") { req ->
        team(req) ?: return@route refused
        val note = note(req) ?: return@route notFound("note ${req.path["note_id"]}")
        note.addProperty("content", "")
        note.addProperty("dateDeleted", System.currentTimeMillis() / 1000)
        note.addProperty("deletedByUserName", userName(me()))
        wrap(note)
    }

    route("GET", "team/{team_id}/event/{event_id}/qualifications") { req ->
        team(req) ?: return@route refused
        wrap(mapOf("customFields" to array("qualifications")))
    }

    fun answers(t: JsonObject, thingId: Long) = array("leadAnswers").map { it.asJsonObject }
        .firstOrNull { it.long("teamId") == t.long("teamId") && it.long("thingId") == thingId }
        ?: JsonObject().apply { addProperty("teamId", t.long("teamId")); addProperty("thingId", thingId); array("leadAnswers").add(this) }

    route("GET", "team/{team_id}/event/{event_id}/thing/{thing_id}/qualifications/values") { req ->
        val t = team(req) ?: return@route refused
        wrap(answers(t, req.path["thing_id"]!!.toLong()))
    }

    // Either the answers or the score; each change is kept in the lead's history.
    route("PUT", "team/{team_id}/event/{event_id}/thing/{thing_id}/qualifications/values") { req ->
        val t = team(req) ?: return@route refused
        val thingId = req.path["thing_id"]!!.toLong()
        val body = req.json()
        val stored = answers(t, thingId)
        body.get("currentScore")?.asInt?.let { score ->
            if (score !in 1..5) return@route StubServer.Reply(400, mapOf("message" to "A score is 1 to 5"))
            stored.addProperty("currentScore", score)
            addNote(t.long("teamId"), thingId) { addProperty("noteType", "score"); addProperty("scoreMessage", "$score/5") }
        }
        body.getAsJsonObject("customFieldValues")?.let { values ->
            stored.add("customFieldValues", values)
            val questions = array("qualifications").associate { (it as JsonObject).text("key") to it.text("question") }
            addNote(t.long("teamId"), thingId) {
                addProperty("noteType", "qualification")
                add("qualificationListContent", Gson().toJsonTree(values.entrySet().filter { it.value.asJsonArray.size() > 0 }.map { (key, answer) ->
                    mapOf("question" to (questions[key] ?: key), "answer" to answer.asJsonArray.joinToString(", ") { it.asString })
                }))
            }
        }
        wrap(stored)
    }
}

/** Badges scanned by the user, a person's file and one-time token. */
fun StubServer.scanEndpoints() {
    fun byBadge(code: String) = array("users").map { it.asJsonObject }.firstOrNull { it.text("badge") == code }

    // Who a badge scanned at a session belongs to; the range is the scan's time window.
    route("GET", "container/{containerId}/scan/session") { req ->
        val user = byBadge(req.q("code").orEmpty()) ?: return@route StubServer.Reply(404, mapOf("message" to "Unknown badge ${req.q("code")}"))
        if ((req.q("range_start")?.toLongOrNull() ?: 0) > (req.q("range_end")?.toLongOrNull() ?: 0)) {
            return@route StubServer.Reply(400, mapOf("message" to "The time window is empty"))
        }
        wrap(mapOf("thingName" to user.text("name")))
    }

    // Each code becomes a lead of the user's, kept once; a person of a type that can't be a lead is
    // refused with the type as the status (460, 461); unknown codes come back with an error message.
    route("POST", "container/{containerId}/thing/{userId}/scans") { req ->
        val codes = com.google.gson.JsonParser.parseString(req.body).asJsonArray.map { it.asString }
        val people = codes.map { byBadge(it) }
        // Filtered, those who can't be leads are left out; else they refuse the whole request.
        val filtered = req.q("filtered") == "1"
        if (!filtered) people.firstOrNull { it?.get("leadTypeRefused") != null }?.let {
            return@route StubServer.Reply(it.get("leadTypeRefused").asInt, mapOf("message" to "${it.text("name")} can't be taken as a lead"))
        }
        wrap(codes.zip(people).filter { (_, person) -> person?.get("leadTypeRefused") == null }.map { (code, person) ->
            if (person == null) mapOf("barcode" to code, "errorMessage" to "Unknown badge $code")
            else {
                if (array("scans").none { (it as JsonObject).text("barcode") == code && it.long("scannedBy") == me() }) {
                    array("scans").add(JsonObject().apply {
                        addProperty("id", nextId("scans")); addProperty("barcode", code); addProperty("scannedBy", me())
                        addProperty("thingId", person.long("id")); addProperty("filtered", filtered)
                    })
                }
                mapOf("barcode" to code, "scanId" to "scan-$code", "thingId" to person.long("id"),
                    "thingName" to person.text("name"), "companyName" to person.text("companyName"))
            }
        })
    }

    route("GET", "thing/user_id/file") { req ->
        if (req.headers["authorization"] != data.get("token").asString) return@route StubServer.Reply(401, mapOf("message" to "Not signed in"))
        wrap(mapOf("name" to "Ticket", "url" to "\$BASE/pictures/ticket-${me()}.png"))
    }

    route("GET", "thing/user_id/otp") { wrap("otp-${me()}-${nextId("otps").also { id -> array("otps").add(JsonObject().apply { addProperty("id", id) }) }}") }
}
