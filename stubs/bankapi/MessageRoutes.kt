// Replacement of the bank's API servers (not reachable here): the customer's message threads
// (app.chat2.MessagesService under messages/v4: threads, messages, attachments, sending), meetings and
// calls with advisers (app.api2.MeetingApi, PhoneCallApi under meetings/v3), the notification centre
// (app.notifications2.NotificationApi), OSIA messages and customer communications (app.lazy.*).
package bankapi

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit

object MessageRoutes {

    private const val THREADS = "messages/v4/customer/threads"

    /** The customer service line that a booked pre-authenticated call dials. */
    const val SERVICE_NUMBER = "+358100100"

    private fun now(): String = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString()

    private fun message(call: Call, thread: MessageThread, id: String): Message =
        thread.messages.firstOrNull { it.id == id } ?: notFound("message", id)

    private fun draft(call: Call, thread: MessageThread, id: String): Message {
        val m = message(call, thread, id)
        if (m.status != "draft") throw ApiError(409, "message_sent", "The message is already sent")
        return m
    }

    fun install(r: Router) {
        r.get(THREADS) { call ->
            val mine = call.state.threads.values.filter { it.customerId == call.customer.id }
            val limit = call.query("messages")?.toIntOrNull()
            ok(mine.map { t -> threadJson(t).also { json -> if (limit != null) json.add("messages", array(t.messages.takeLast(limit).map { messageJson(it) })) } })
        }
        r.route("HEAD", THREADS) { call ->
            val count = call.state.threads.values.count { it.customerId == call.customer.id && it.messages.any { m -> !m.read && !m.fromCustomer } }
            Reply(200).also { it.headers["x-result-count"] = count.toString() }
        }
        r.post(THREADS) { call ->
            val body = call.json()
            val thread = call.state.createThread(call.customer, body.optString("subject") ?: body.optString("title") ?: "Message", body.optString("topic"))
            body.optString("body")?.let { thread.messages += Message(call.state.nextId("MSG"), thread.id, it, true, now()) }
            ok(threadJson(thread))
        }
        r.put("$THREADS/{threadId}/topic") { call ->
            val thread = call.state.thread(call.customer.id, call.param("threadId"))
            thread.topic = call.json().optString("topic") ?: call.json().requireString("id")
            noContent()
        }
        r.get("$THREADS/{threadId}/messages") { call ->
            val thread = call.state.thread(call.customer.id, call.param("threadId"))
            thread.messages.forEach { it.read = true }
            ok(thread.messages.map { messageJson(it) })
        }
        r.post("$THREADS/{threadId}/messages") { call ->
            val thread = call.state.thread(call.customer.id, call.param("threadId"))
            val text = call.json().optString("body") ?: call.json().requireString("text")
            if (text.length > 10_000) badRequest("The message is longer than 10000 characters")
            val m = Message(call.state.nextId("MSG"), thread.id, text, true, now())
            thread.messages += m
            ok(messageJson(m))
        }
        r.patch("$THREADS/{threadId}/messages/{messageId}") { call ->
            val thread = call.state.thread(call.customer.id, call.param("threadId"))
            val m = draft(call, thread, call.param("messageId"))
            m.body = call.json().optString("body") ?: call.json().requireString("text")
            ok(messageJson(m))
        }
        r.delete("$THREADS/{threadId}/messages/{messageId}") { call ->
            val thread = call.state.thread(call.customer.id, call.param("threadId"))
            val m = draft(call, thread, call.param("messageId"))
            thread.messages.remove(m)
            ok(messageJson(m))
        }
        r.post("$THREADS/{threadId}/messages/{messageId}/send") { call ->
            val thread = call.state.thread(call.customer.id, call.param("threadId"))
            draft(call, thread, call.param("messageId")).status = "sent"
            noContent()
        }
        r.post("$THREADS/{threadId}/messages/{messageId}/send-verified-start") { call ->
            val thread = call.state.thread(call.customer.id, call.param("threadId"))
            draft(call, thread, call.param("messageId"))
            val order = call.state.nextId("SO")
            call.state.records(call.customer.id, "verified-send")[order] = obj("thread_id" to thread.id, "message_id" to call.param("messageId"))
            ok(obj("order_id" to order, "signing_order_id" to order))
        }
        r.post("$THREADS/{threadId}/messages/{messageId}/send-verified-complete/{orderId}") { call ->
            val order = call.param("orderId")
            val pending = call.state.records(call.customer.id, "verified-send")[order] ?: notFound("order", order)
            val code = call.jsonOrNull()?.takeIf { it.isJsonObject }?.asJsonObject?.let { it.optString("code") ?: it.optString("verification_code") }
            if (code != null && code != AuthRoutes.otpResponse(order)) throw ApiError(401, "invalid_code", "The verification code is wrong")
            val thread = call.state.thread(call.customer.id, pending.requireString("thread_id"))
            draft(call, thread, pending.requireString("message_id")).status = "sent"
            call.state.records(call.customer.id, "verified-send").remove(order)
            noContent()
        }
        r.post("$THREADS/{threadId}/messages/{messageId}/attachments") { call ->
            val thread = call.state.thread(call.customer.id, call.param("threadId"))
            val m = draft(call, thread, call.param("messageId"))
            val bytes = call.bodyBytes()
            if (bytes.isEmpty()) badRequest("The attachment is empty")
            if (bytes.size > 10 * 1024 * 1024) throw ApiError(413, "too_large", "The attachment is larger than 10 MB")
            val type = call.header("Content-Type") ?: "application/octet-stream"
            if (type.substringBefore(';') !in ALLOWED_TYPES) throw ApiError(415, "unsupported_type", "$type can't be attached")
            val name = call.header("Content-Disposition")?.substringAfter("filename=", "")?.trim('"')?.ifEmpty { null } ?: "attachment"
            val a = Attachment(call.state.nextId("ATT"), name, type, bytes)
            m.attachments[a.id] = a
            ok(obj("id" to a.id, "name" to a.name, "content_type" to a.contentType, "size" to bytes.size))
        }
        r.get("$THREADS/{threadId}/messages/{messageId}/attachments/{attachmentId}") { call ->
            val thread = call.state.thread(call.customer.id, call.param("threadId"))
            val a = message(call, thread, call.param("messageId")).attachments[call.param("attachmentId")] ?: notFound("attachment", call.param("attachmentId"))
            Reply(200, null).also { it.raw = a.bytes; it.headers["Content-Type"] = a.contentType }
        }
        r.delete("$THREADS/{threadId}/messages/{messageId}/attachments/{attachmentId}") { call ->
            val thread = call.state.thread(call.customer.id, call.param("threadId"))
            val a = draft(call, thread, call.param("messageId")).attachments.remove(call.param("attachmentId")) ?: notFound("attachment", call.param("attachmentId"))
            ok(obj("id" to a.id, "name" to a.name, "content_type" to a.contentType, "size" to a.bytes.size))
        }
        r.get("messages/v4/attachmentoptions") { ok(obj("allowed_mime_types" to ALLOWED_TYPES.toList(), "allowed_max_file_size_in_mb" to 10)) }
        r.get("messages/v4/toggled-off-features") { ok(obj("features" to emptyList<Any>())) }
        r.get("messages/v4/threads/topics/{language}") { call ->
            val lang = call.param("language")
            ok(obj("topics" to listOf("general", "accounts", "cards", "loans", "savings").map { obj("id" to it, "name" to it.replaceFirstChar { c -> c.uppercase() }, "language" to lang) }))
        }
        // app.upload.config.SendType, by the constant's name: how this customer's messages go.
        r.get("messages/v4/customer/send-type") { call -> ok(call.customer.messageSendType) }

        installMeetings(r)
        installConferenceNode(r)
        installNotifications(r)
        installChats(r)
    }

    /**
     * The text chat with the bank (chat.ChatApi under chats/v2/chats): the customer's open chats, opening one (an
     * adviser greets), the chat's messages from a position on, the customer's messages, typing actions and closing.
     */
    private fun installChats(r: Router) {
        val base = "chats/v2/chats"
        fun chats(call: Call) = call.state.records(call.customer.id, "chats")
        r.get("$base/subscriptions") { call ->
            ok(obj("subscriptions" to chats(call).values.filter { it.optString("status") == "open" }.map { obj("chat_id" to it.get("id").asString) }))
        }
        r.post(base) { call ->
            val chat = call.state.addRecord(call.customer.id, "chats", obj("status" to "open", "entrance_id" to call.query("entrance_id")))
            chat.add("messages", array(listOf(obj("sender" to obj("type" to "agent", "name" to "Anna"), "position" to 0, "event" to "message", "message" to "Hello, how can I help you?"))))
            ok(obj("id" to chat.get("id").asString))
        }
        r.get("$base/{chatId}/messages") { call ->
            val messages = call.state.record(call.customer.id, "chats", call.param("chatId")).getAsJsonArray("messages")
            val from = call.query("position")?.toIntOrNull() ?: 0
            ok(obj("messages" to messages.drop(from).toList(), "next_position" to messages.size()))
        }
        r.post("$base/{chatId}/messages") { call ->
            val chat = call.state.record(call.customer.id, "chats", call.param("chatId"))
            if (chat.optString("status") != "open") throw ApiError(409, "chat_closed", "The chat is closed")
            val text = call.json().optString("message") ?: badRequest("A message is required")
            val messages = chat.getAsJsonArray("messages")
            messages.add(obj("sender" to obj("type" to "customer", "name" to null), "position" to messages.size(), "event" to "message", "message" to text))
            noContent()
        }
        r.post("$base/{chatId}/actions") { call -> call.state.record(call.customer.id, "chats", call.param("chatId")); noContent() }
        r.delete("$base/{chatId}") { call ->
            call.state.updateRecord(call.customer.id, "chats", call.param("chatId"), obj("status" to "closed"))
            noContent()
        }
        // The chat service's state (app.browser.ServiceStatus) and the wait (app.browser.ChatWaitingTime, seconds: a minute
        // for each chat of the customer's still open).
        // Advisers chat from 08:00 to 20:00 by the bank's clock; the chatbot answers at any hour.
        r.get("chats/v2/status") { call ->
            val now = java.time.LocalTime.now(call.state.clock)
            val open = !now.isBefore(java.time.LocalTime.of(8, 0)) && now.isBefore(java.time.LocalTime.of(20, 0))
            ok(obj("disabled" to false, "open" to open, "chatbot_available" to true, "human_available" to open, "open_time" to "08:00", "close_time" to "20:00"))
        }
        r.get("chats/v2/wait-time") { call -> ok(obj("chat" to 60L * chats(call).values.count { it.optString("status") == "open" })) }
        r.put("$base/{chatId}/subscription") { call -> call.state.record(call.customer.id, "chats", call.param("chatId")); noContent() }
        r.delete("$base/{chatId}/subscription") { call -> call.state.record(call.customer.id, "chats", call.param("chatId")); noContent() }
    }

    /**
     * The video meeting node's client API (app.call.ConferenceClient under /api/client/v2 at the meeting's
     * pexip_host): a participant's session token (kept in records of "pexip" under "participants"), the
     * conference's event stream (no events) and chat messages (kept under "messages", with the sender's name).
     */
    private fun installConferenceNode(r: Router) {
        val base = "/api/client/v2/conferences/{alias}"
        r.post("$base/request_token", public = true) { call ->
            val name = call.json().optString("display_name") ?: ""
            val participant = call.state.addRecord("pexip", "participants", obj("conference" to call.param("alias"), "display_name" to name,
                "participant_uuid" to java.util.UUID.randomUUID().toString(), "token" to java.util.UUID.randomUUID().toString()))
            ok(obj("status" to "success", "result" to obj("token" to participant.optString("token"), "expires" to "120",
                "participant_uuid" to participant.optString("participant_uuid"), "display_name" to name, "role" to "GUEST")))
        }
        r.get("$base/events", public = true) { text(200, "", "text/event-stream") }
        r.post("$base/message", public = true) { call ->
            val sender = call.state.records("pexip", "participants").values.firstOrNull { it.optString("token") == call.header("token") }
                ?: throw ApiError(403, "forbidden", "Invalid token")
            val body = call.json()
            call.state.addRecord("pexip", "messages", obj("conference" to call.param("alias"), "origin" to sender.optString("display_name"),
                "type" to body.optString("type"), "payload" to body.optString("payload")))
            ok(obj("status" to "success", "result" to true))
        }
    }

    private fun installMeetings(r: Router) {
        val base = "**/meetings"
        r.get("**/advisors") { ok(obj("advisors" to ADVISERS)) }
        // app.prebooking.PreBookedMeetingPossibleAdvisors.
        r.get("**/advisors/bookable") { ok(obj("hide_first_available_advisor" to false, "advisors" to ADVISERS)) }
        // app.prebooking.PreBookedMeetingBranch: the branches where a meeting can be booked, the home branch first.
        r.get("**/branches") { ok(array(BRANCHES)) }
        // app.prebooking.PreBookedMeetingTopicsEnvelope.
        r.get("$base/topics") { ok(obj("topics" to listOf("Savings", "Loans", "General").mapIndexed { i, t -> obj("topic_code" to i + 1, "topic_text" to t) })) }
        // app.model2.AccessPermissions.
        r.get("$base/permissions") { ok(obj("online_allowed" to true, "physical_allowed" to true)) }
        // app.prebooking.PreBookedMeetingDatesEnvelope: the working days of the page asked for, a month each (BookingDatePresenter
        // asks for page n, and the date screen then shows up to today plus n months): page 1 from tomorrow, page n after page n - 1.
        r.get("$base/dates") { call ->
            val page = call.query("range")?.toLongOrNull()?.takeIf { it >= 1 } ?: badRequest("range must be a page from 1")
            val end = LocalDate.now().plusMonths(page)
            ok(obj("dates" to generateSequence(LocalDate.now().plusMonths(page - 1).plusDays(1)) { it.plusDays(1) }.takeWhile { !it.isAfter(end) }
                .filter { it.dayOfWeek.value <= 5 }.map { obj("date" to it.toString(), "no_of_slots" to 7) }.toList()))
        }
        // app.prebooking.PreBookedMeetingTimeSlotsEnvelope: the hours of the day still free, with the adviser asked for.
        r.get("$base/timeslots") { call ->
            val date = (call.query("meeting_date") ?: call.query("date"))?.let { LocalDate.parse(it.take(10)) } ?: LocalDate.now().plusDays(1)
            val booked = call.state.records(call.customer.id, "meetings").values.mapNotNull { it.optString("meeting_start_time") ?: it.optString("start") }.toSet()
            val adviser = call.query("advisor") ?: "ADV-1"
            // The times are instants, as the app's Gson (DateTimeTypeAdapter) reads and writes LocalDateTime.
            ok(obj("time_slots" to (9..15).map { date.atTime(it, 0).atZone(ZoneId.systemDefault()).toInstant() }.filter { it.toString() !in booked }
                .map { obj("bookable_employee" to adviser, "branch" to BRANCHES[0].optString("identifier"), "start_time" to it.toString(), "end_time" to it.plus(45, ChronoUnit.MINUTES).toString()) }))
        }
        // app.prebooking.PreBookedMeetingDetails: an online meeting can be joined from 15 minutes before its start until its end.
        r.get(base) { call -> ok(obj("meetings" to call.state.records(call.customer.id, "meetings").values.map { m -> m.deepCopy().apply {
            addProperty("can_join", optBoolean("online") == true && optString("meeting_end_time")?.let { Instant.now() in Instant.parse(optString("meeting_start_time")!!).minus(15, ChronoUnit.MINUTES)..Instant.parse(it) } == true) } })) }
        r.post(base) { call ->
            // app.prebooking.PreBookedMeetingRequest.
            val body = call.json()
            val start = body.optString("meeting_start_time") ?: body.requireString("start")
            if (call.state.records(call.customer.id, "meetings").values.any { (it.optString("meeting_start_time") ?: it.optString("start")) == start }) conflict("The time $start is booked")
            body.addProperty("status", "booked")
            // Kept as app.prebooking.PreBookedMeetingDetails reads it: a number id, the end, the adviser's name and the branch's address.
            body.addProperty("meeting_end_time", Instant.parse(start).plus(45, ChronoUnit.MINUTES).toString())
            body.addProperty("advisor_name", ADVISERS.firstOrNull { it.optString("identifier") == body.optString("advisor") }?.optString("name"))
            body.addProperty("address", BRANCHES.firstOrNull { it.optString("identifier") == body.optString("location") }?.let { "${it.optString("street_address")}, ${it.optString("postal_code")} ${it.optString("city")}" })
            body.addProperty("id", call.state.nextId("MEE").substringAfter('-'))
            ok(call.state.addRecord(call.customer.id, "meetings", body).apply { addProperty("id", optString("id")!!.toInt()) })
        }
        r.get("$base/prebooked-meetings-of-today") { call ->
            val today = LocalDate.now().toString()
            ok(obj("meetings" to call.state.records(call.customer.id, "meetings").values.filter { (it.optString("meeting_start_time")?.let { s -> Instant.parse(s).atZone(ZoneId.systemDefault()).toLocalDate().toString() } ?: it.optString("start"))?.startsWith(today) == true }))
        }
        r.get("$base/{id}/joinable-meeting-info") { call ->
            val m = call.state.record(call.customer.id, "meetings", call.param("id"))
            // app.model2.JoinableMeetingInfo: the meeting's conference at the video node, which is this server.
            val url = call.request.requestUrl
            val conference = obj("id" to "meet-" + m.optString("id"), "pexip_host" to "${url?.host}:${url?.port}")
            ok(obj("meeting_id" to m.optString("id"), "conference_alias" to "meet-" + m.optString("id"), "pin" to AuthRoutes.otpResponse(m.optString("id") ?: "").take(4), "node" to "localhost",
                "meeting_info" to obj("pexip_info" to conference, "is_joinable" to true)))
        }
        r.delete("$base/{id}") { call ->
            call.state.removeRecord(call.customer.id, "meetings", call.param("id"))
            noContent()
        }
        for (kind in listOf("instant-meetings", "pre-authenticated-calls")) {
            r.post("**/$kind") { call ->
                val body = call.jsonOrNull()?.takeIf { it.isJsonObject }?.asJsonObject ?: obj()
                body.addProperty("status", "waiting")
                if (kind == "pre-authenticated-calls") {
                    // app.servicecenter.PhoneInfo: the line to dial and the one-time code that ties the call to this entrance.
                    body.addProperty("entrance_id", call.query("entrance_id"))
                    body.addProperty("phone_number", SERVICE_NUMBER)
                    body.addProperty("access_code", AuthRoutes.otpResponse("call:" + call.customer.id + ":" + call.state.records(call.customer.id, kind).size).take(4))
                }
                ok(call.state.addRecord(call.customer.id, kind, body))
            }
            r.get("**/$kind/status") { call ->
                // channel.hours.CallStatus: the line is open around the clock, every day.
                val open = call.state.records(call.customer.id, kind).values.lastOrNull()
                val day = obj("open" to true, "since" to "00:00", "until" to "23:59")
                val week = obj(*listOf("monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday").map { it to day }.toTypedArray())
                ok(obj("status" to "OPEN", "openingHours" to week, "active" to true, "id" to open?.optString("id")))
            }
            r.get("**/$kind/wait-time") { call ->
                ok(obj("wait_time_seconds" to 60 * call.state.records(call.customer.id, kind).size, "queue_position" to call.state.records(call.customer.id, kind).size))
            }
        }
        r.delete("**/instant-meetings/{id}") { call ->
            call.state.removeRecord(call.customer.id, "instant-meetings", call.param("id"))
            noContent()
        }
        r.get("**/phone-calls/details") { ok(obj("phone_number" to "+358 100 100", "opening_hours" to "08-20")) }
        r.get("verified-call-service/v1/verified-calls/current") { call ->
            ok(call.state.records(call.customer.id, "verified-calls").values.lastOrNull() ?: notFound("verified call", "current"))
        }
    }

    private fun installNotifications(r: Router) {
        r.get("notification-center/v1/notifications") { call ->
            // notifications3.NotificationList: newest first, "next" is the cursor of the next page.
            val all = call.state.records(call.customer.id, "notifications").values.toList().reversed()
            val size = call.query("page_size")?.toIntOrNull() ?: call.query("limit")?.toIntOrNull() ?: 20
            val from = call.query("next")?.toIntOrNull() ?: call.query("cursor")?.toIntOrNull() ?: 0
            val page = all.drop(from).take(size)
            ok(obj("new_count" to all.count { it.optBoolean("tapped") != true }, "next" to if (from + page.size < all.size) (from + page.size).toString() else null, "notifications" to page))
        }
        r.post("notification-center/v1/notifications/{id}/tap") { call ->
            call.state.updateRecord(call.customer.id, "notifications", call.param("id"), obj("tapped" to true))
            noContent()
        }
        r.get("osia/v1/osiamessages") { call -> ok(obj("messages" to call.state.records(call.customer.id, "osia").values.toList())) }
        r.get("customer-communications/v1/alerts") { call ->
            val version = call.query("app_version") ?: call.query("version")
            ok(obj("alerts" to call.state.records(call.customer.id, "alerts").values.filter { version == null || it.optString("min_version") == null || !newer(it.optString("min_version")!!, version) }))
        }
        r.post("customer-communications/v1/approvals/datausage") { call ->
            // notice.model.DataUsageApproval: three yes/no answers.
            val body = call.json()
            for (name in listOf("general_data", "crash_data", "statistics_data")) {
                body.optBoolean(name) ?: badRequest("Missing field $name")
            }
            call.state.records(call.customer.id, "approvals")["datausage"] = body
            noContent()
        }
    }

    private val ALLOWED_TYPES = setOf("application/pdf", "image/jpeg", "image/png", "text/plain")

    private val ADVISERS = listOf(
        obj("id" to "ADV-1", "identifier" to "ADV-1", "name" to "Anna Adviser", "title" to "Personal banker", "languages" to listOf("fi", "en"), "is_pba" to false),
        obj("id" to "ADV-2", "identifier" to "ADV-2", "name" to "Ben Banker", "title" to "Mortgage adviser", "languages" to listOf("sv", "en"), "is_pba" to false),
    )

    private val BRANCHES = listOf(
        obj("identifier" to "BR-1", "name" to "Harbour Street", "street_address" to "Harbour Street 1", "postal_code" to "00100", "city" to "Helsinki", "country" to "FI", "type" to listOf("HOME_BRANCH")),
        obj("identifier" to "BR-2", "name" to "Market Square", "street_address" to "Market Square 5", "postal_code" to "20100", "city" to "Turku", "country" to "FI", "type" to listOf("BRANCH")),
    )

    /** Whether version [a] is after [b], comparing their dot-separated numbers (4.10 is after 4.9). */
    private fun newer(a: String, b: String): Boolean {
        val x = a.split('.').map { it.filter(Char::isDigit).toIntOrNull() ?: 0 }
        val y = b.split('.').map { it.filter(Char::isDigit).toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            val d = x.getOrElse(i) { 0 } - y.getOrElse(i) { 0 }
            if (d != 0) return d > 0
        }
        return false
    }
}
