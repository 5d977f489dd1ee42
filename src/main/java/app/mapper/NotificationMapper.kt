/*
 * Copies every field of an API Notification into a NotificationModel one to one, with no trimming
 * or defaults. toNotificationItems applies this to each element of a list and keeps the list
 * order.
 */
package app.mapper

import at.intros.api.models.Notification
import app.notifications.NotificationModel

object NotificationMapper {

    fun toNotificationItem(notification: Notification): NotificationModel {
        // id is always 0L here, so every mapped model starts with the same id whatever the source
        // holds.
        return NotificationModel(
            id = 0L,
            action = notification.action,
            actionParameters = notification.actionParameters,
            actionFlag = notification.actionFlag,
            applicationId = notification.applicationId,
            message = notification.message,
            broadcastId = notification.broadcastId,
            url = notification.url,
            dateCreated = notification.dateCreated,
            containerId = notification.containerId,
            thingId = notification.thingId,
            reason = notification.reason,
            readFlag = notification.readFlag,
            pushed = notification.pushed,
            uuid = notification.uuid,
            pictureUrl = notification.pictureUrl
        )
    }

    fun toNotificationItems(list: List<Notification>): List<NotificationModel> =
        list.map { toNotificationItem(it) }
}
