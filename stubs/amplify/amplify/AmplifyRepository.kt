/*
 * Stand-in for the app's real-time subscriptions, a hosted service that is not rebuilt here: it
 * keeps the app's subscribers and hands them what the service would push, when told to (by a test,
 * say). Nothing arrives on its own.
 */
package amplify

import at.intros.api.models.GripNotification
import java.util.concurrent.CopyOnWriteArrayList

/** A chat message pushed to the user: its chat and text. */
data class ChatMessageEvent(val identifierId: String, val content: String)

class AmplifyRepository {
    private val notifications = CopyOnWriteArrayList<(GripNotification) -> Unit>()
    private val connections = CopyOnWriteArrayList<(Any?) -> Unit>()
    private val chatMessages = CopyOnWriteArrayList<(Any?) -> Unit>()

    /** A listener already subscribed is not subscribed again. */
    fun subscribeNotifications(listener: (GripNotification) -> Unit) {
        notifications.addIfAbsent(listener)
    }

    fun subscribeNewConnections(listener: (Any?) -> Unit = {}) {
        connections.addIfAbsent(listener)
    }

    fun subscribeChatMessages(listener: (Any?) -> Unit) {
        chatMessages.addIfAbsent(listener)
    }

    /** The listener hears nothing more, whatever it subscribed to. */
    fun unsubscribe(listener: Function<Unit>) {
        notifications.removeIf { it === listener }
        connections.removeIf { it === listener }
        chatMessages.removeIf { it === listener }
    }

    /** The service's connection is renewed; the subscriptions stay. */
    fun refresh() = Unit

    /** The service's data is fetched; there is none to wait for. */
    fun fetch(onSuccess: () -> Unit) = onSuccess()

    fun publishNotification(notification: GripNotification) = notifications.forEach { it(notification) }

    fun publishConnection(thingId: Long) = connections.forEach { it(thingId) }

    fun publishChatMessage(message: ChatMessageEvent) = chatMessages.forEach { it(message) }
}
