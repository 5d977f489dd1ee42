package app.feedback

/** When feedback on something that has ended can be given. */
object DateUtils {
    /** How long after its end something can be rated. */
    private const val FEEDBACK_WINDOW_MILLIS = 14L * 24 * 60 * 60 * 1000

    /** Whether now lies between the end and the end of the feedback window; false without an end. */
    fun isFeedbackOpen(nowMillis: Long, endMillis: Long?): Boolean =
        endMillis != null && nowMillis >= endMillis && nowMillis - endMillis <= FEEDBACK_WINDOW_MILLIS
}
