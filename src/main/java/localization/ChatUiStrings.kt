/*
 * Wraps a map of the event's texts keyed by name. Property-style texts resolve through the Text
 * delegate, which uses the property's own name as the key, so renaming such a property changes
 * what it reads. Function-style texts pass their key to t, and a few of those keys differ from the
 * function name. Every read looks the key up afresh in the map given at construction. A missing
 * key gives null, except in the few accessors that fall back to an empty string.
 */
package localization

import kotlin.reflect.KProperty

/**
 * The app's texts in the event's language, looked up by name in [texts]. A text the event
 * does not set is null, and callers fall back to their own.
 */
class ChatUiStrings(
    val hide: Boolean,
    val noMessages: Boolean,
    val texts: Map<String, String>,
) {
    /**
     * A stateless delegate. For example, typeMessageHint reads texts["typeMessageHint"].
     */
    private object Text {
        operator fun getValue(thisRef: ChatUiStrings, property: KProperty<*>): String? = thisRef.texts[property.name]
    }

    /**
     * A plain lookup for texts exposed as functions; it gives null when the key is absent.
     */
    private fun t(key: String): String? = texts[key]

    // Chat
    val typeMessageHint by Text
    /**
     * Each delegated val is null whenever the map lacks its exact property name.
     */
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
    /**
     * From here on, the chat status and action texts are functions, each naming its key for t.
     */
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

    // Profile
    val save by Text
    val editMetadata by Text
    val firstName by Text
    val lastName by Text
    val company by Text
    val summary by Text
    /**
     * The map holds one entry per key, so a name reused in two sections would read the same text.
     */
    val location by Text
    val jobTitle by Text
    val headline by Text
    val primaryButton by Text
    val secondaryButton by Text
    val menuTitle by Text
    val contactSharingTitle by Text
    val contactSharingHint by Text
    val lockMessage by Text
    /**
     * Unlike the delegated properties, badge and eventName are never null: a missing key reads as
     * an empty string.
     */
    val badge: String get() = t("badge").orEmpty()
    val eventName: String get() = t("eventName").orEmpty()
    val placeholder by Text
    val connectionsOnly by Text
    val privateLabel by Text
    val defaultLabel by Text
    val message by Text
    val questionHelp by Text
    val photoDialogTitle by Text
    val takePhoto by Text
    val chooseFromGallery by Text
    val allowLabel by Text
    fun postSuccessMessage() = t("postSuccessMessage")
    fun organizerLimitTitle() = t("organizerLimitTitle")
    fun limitTitle() = t("limitTitle")
    fun limitDescription() = t("limitDescription")
    fun organizerLimitDescription() = t("organizerLimitDescription")

    // Meetings
    val attendeesPrefix by Text
    val moreAttendeesLabel by Text
    val cancelLabel by Text
    val declineLabel by Text
    val mandatoryLabel by Text
    val optionalLabel by Text
    val endedAcceptedLabel by Text
    val endedDeclinedLabel by Text
    val endedLabel by Text
    val acceptedLabel by Text
    val declinedLabel by Text
    val pendingLabel by Text
    val recommendedBadgeLabel by Text
    val addLabel by Text
    val skipLabel by Text
    val acceptLabel by Text
    val rescheduleLabel by Text
    val inPersonLabel by Text
    val virtualLabel by Text

    // Leads
    val saveLabel by Text
    val editQualificationLabel by Text
    val shareLabel by Text
    val shareText by Text
    /**
     * Generic names such as title and subtitle read the keys "title" and "subtitle" exactly.
     */
    val title by Text
    val removeLabel by Text
    val displayName by Text
    val subtitle by Text
    val commentsTitle by Text
    val leadsTitle by Text
    /**
     * answerKey is itself a looked-up text, the value stored under "answerKey".
     */
    val answerKey by Text
    fun activityLabel() = t("activityLabel")
    /**
     * The three option texts give an empty string rather than null when unset.
     */
    fun firstOption() = t("firstOption").orEmpty()
    fun secondOption() = t("secondOption").orEmpty()
    fun thirdOption() = t("thirdOption").orEmpty()
    fun selectedViewTitle() = t("selectedViewTitle")
    fun otherAnswerText() = t("otherAnswerText")
    fun freeFormAnswerText() = t("freeFormAnswerText")
    fun singleSelectionText() = t("singleSelectionText")
    fun multiSelectionText() = t("multiSelectionText")
    fun defaultText() = t("defaultText")
    fun leadScoreTitle() = t("leadScoreTitle")
    fun deletedByLabel() = t("deletedByLabel")
    fun noTeamText() = t("noTeamText")
    fun emptyLeadText() = t("emptyLeadText")
    fun selectedLabel() = t("selectedLabel")
    fun saveFailedText() = t("saveFailedText")

    // Scanning
    fun getScanSuccessTitle() = t("scanSuccessTitle")
    fun getScanErrorTitle() = t("scanErrorTitle")
    fun qualifiedText() = t("qualifiedText")
    fun unqualifiedText() = t("unqualifiedText")
    fun scanInactiveText() = t("scanInactiveText")
    fun scanOfflineTitle() = t("scanOfflineTitle")
    fun scanOfflineText() = t("scanOfflineText")
    fun offlineLimitText() = t("offlineLimitText")
    fun userTypeErrorText() = t("userTypeErrorText")
}
