package localization

import kotlin.reflect.KProperty

/**
 * The app's texts in the event's language, looked up by name in [tPlaceholder]. A text the event
 * does not set is null, and callers fall back to their own.
 */
class ChatUiStrings(
    val viHide: Boolean,
    val ocNoMessages: Boolean,
    val tPlaceholder: Map<String, String>,
) {
    private object Text {
        operator fun getValue(thisRef: ChatUiStrings, property: KProperty<*>): String? = thisRef.tPlaceholder[property.name]
    }

    private fun t(key: String): String? = tPlaceholder[key]

    // Chat
    val typeMessageHint by Text
    val connectionRequestTitle by Text
    val connectionRequestMessage by Text
    val acceptButton by Text
    val declineButton by Text
    val connectionRequestSent by Text
    val messageCopied by Text
    val noInternetTitle by Text
    val noInternetMessage by Text
    val retry by Text
    val requestMeeting by Text
    val meetingAcceptFailed by Text
    fun acceptedStatusText() = t("acceptedStatusText")
    fun acceptText() = t("acceptText")
    fun rescheduleText() = t("rescheduleText")
    fun cancelText() = t("cancelText")
    fun declineText() = t("declineText")
    fun requestedStatusText() = t("requestedStatusText")
    fun waitingStatusText() = t("waitingStatusText")

    // Home feed
    val viewAll by Text
    val meetingConfirmed by Text
    val meetingPending by Text
    fun featuredBadgeText() = t("featuredBadgeText")

    // Programme
    val attendingText by Text
    val notAttendingText by Text
    val hostLabel by Text
    val waveLabel by Text
    val sponsorLabel by Text
    val placesLabel by Text
    val happeningNowHeader by Text
    val upcomingHeader by Text

    // Feedback
    fun badRatingText() = t("badRatingText")
    fun didntHappenRatingText() = t("didntHappenRatingText")
    fun goodRatingText() = t("goodRatingText")
    fun feedbackCardTitle() = t("feedbackCardTitle")
    fun feedbackCardDescription() = t("feedbackCardDescription")
    fun rateFeedbackText() = t("rateFeedbackText")
    fun dontRateFeedbackText() = t("dontRateFeedbackText")
    fun sessionFeedbackTitle() = t("sessionFeedbackTitle")
    fun ratingDialogTitle() = t("ratingDialogTitle")
    fun ratingDialogYesText() = t("ratingDialogYesText")
    fun ratingDialogRatingText() = t("ratingDialogRatingText")
    fun whatHappenedText() = t("whatHappenedText")
    fun ratingDialogMeetingDescription() = t("ratingDialogMeetingDescription")
    fun ratingDialogDescription() = t("ratingDialogDescription")
    fun ratingGoodText() = t("ratingGoodText")
    fun ratingDidntHappenText() = t("ratingDidntHappenText")
    fun ratingBadText() = t("ratingBadText")
    fun extendedFeedbackPrimaryText() = t("extendedFeedbackPrimaryText")
    fun extendedFeedbackSecondaryText() = t("extendedFeedbackSecondaryText")
    fun rateMeetingTitle() = t("rateMeetingTitle")
    fun rateMeetingDescription() = t("rateMeetingDescription")
    fun existingFeedbackLabel() = t("existingFeedbackLabel")
    fun extendedFeedbackLabel() = t("extendedFeedbackLabel")
}
