package at.intros.api.models

/** Whether the session has ended. */
fun isInPast(item: EventProgramItem, now: Long = System.currentTimeMillis() / 1000): Boolean =
    item.dateEnd in 1 until now

/** Whether the session has not started yet. */
fun isInFuture(item: EventProgramItem, now: Long = System.currentTimeMillis() / 1000): Boolean =
    (item.dateStart ?: 0L) > now

/** Whether the session is running. */
fun isHappeningNow(item: EventProgramItem, now: Long = System.currentTimeMillis() / 1000): Boolean =
    !isInPast(item, now) && !isInFuture(item, now) && item.dateStart != null
