/*
 * Builds RecyclerView rows for a meeting schedule, either a styled header row or a meeting row.
 * The header holder styles its text once, at construction. The meeting holder gets its colors,
 * strings, predicates and click callbacks through its constructor. Its init block sets fonts and
 * the row click listener, and bind() then rewrites the row's views for one ScheduleItem. bind()
 * runs its steps in a fixed order because later steps overwrite what earlier ones set. The button
 * listeners capture the item from the latest bind, so a recycled row acts on its current item.
 */
package app.meeting.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.databinding.EventProgramHeaderBinding
import app.databinding.MeetingItemBinding
import app.image.CustomTypefaceSpan
import at.intros.api.models.Attendee
import at.intros.api.models.ScheduleItem
import at.intros.api.models.meeting.MeetingLimitInfo
import at.intros.api.models.meeting.MeetingStatus
import com.networkr.App
import com.networkr.R
import localization.ChatUiStrings
import timedate.TimeDateUseCase
import util.ColorUtils
import ui.FontApplier
import ui.ViewStyles
import app.util.ViewUtils

/**
 * The private constructor means only the two nested holders below can extend this sealed type, so
 * a `when` over a MeetingViewHolder covers exactly the header and item cases.
 */
sealed class MeetingViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {
    data class MeetingHeaderViewHolder(
        private val binding: EventProgramHeaderBinding,
        @ColorInt private val backgroundColor: Int,
        @ColorInt private val textColor: Int,
        private val headerTitle: String
    ) : MeetingViewHolder(binding.root) {

        /**
         * This holder has no bind method: font, colors and title are applied once here, so the
         * title shown is whatever was passed when the holder was created.
         */
        init {
            val mediumFont = App.instance.mediumTypeface
            FontApplier.applyFont(mediumFont, binding.headerText)
            binding.headerText.setBackgroundColor(backgroundColor)
            binding.headerText.setTextColor(textColor)
            binding.headerText.text = headerTitle
        }
    }

    /**
     * One schedule row. Colors, labels, container-event flags and callbacks are fixed per holder;
     * only bind() varies per item, and every view it touches is set again on each bind so recycled
     * rows do not show the previous item's state.
     */
    data class MeetingItemViewHolder(
        val binding: MeetingItemBinding,
        @ColorInt private val mainBackgroundColor: Int,
        @ColorInt private val mainTextIconColor: Int,
        @ColorInt private val backgroundColor: Int,
        @ColorInt private val textIconColor: Int,
        private val translation: ChatUiStrings?,
        private val timeDateUseCase: TimeDateUseCase,
        private val onMeetingClicked: (ScheduleItem) -> Unit,
        private val isSeen: (ScheduleItem) -> Boolean,
        private val isCurrentUser: (String) -> Boolean,
        private val isContainerEventInPerson: Boolean,
        private val isContainerEventHybrid: Boolean,
        private val isContainerEventVirtual: Boolean,
        private val canUserMeet: Boolean,
        private val onAcceptMeetingClicked: (ScheduleItem) -> Unit,
        private val onDeclineMeetingClicked: (ScheduleItem) -> Unit,
        private val onRescheduleMeetingClicked: (ScheduleItem) -> Unit,
        private val onRecommendedAddClicked: (ScheduleItem) -> Unit,
        private val onRecommendedSkipClicked: (ScheduleItem) -> Unit,
        private val onRatingGoodClicked: (ScheduleItem, () -> Unit) -> Unit,
        private val onRatingBadClicked: (ScheduleItem, () -> Unit) -> Unit,
        private val onRatingNoMeetingClicked: (ScheduleItem, () -> Unit) -> Unit,
        private val isSameDayAsPreviousItem: (ScheduleItem, Int) -> Boolean,
        private val hasFeedback: (ScheduleItem) -> Boolean
    ) : MeetingViewHolder(binding.root) {

        init {
            // The item is read from the root view's tag rather than from bind's argument; if the
            // tag is missing or not a ScheduleItem the safe cast yields null and the click does
            // nothing, including no analytics call.
            binding.root.setOnClickListener {
                val scheduleItem = it.getTag(R.id.tag_schedule_item) as? ScheduleItem
                scheduleItem?.let {
                    onMeetingClicked(scheduleItem)
                    MeetingAnalytics.track(bindingAdapterPosition)
                }
            }

            val mediumFont = App.instance.mediumTypeface
            FontApplier.applyFont(
                mediumFont,
                binding.meetingTitle,
                binding.meetingButtons.meetingAcceptButton,
                binding.meetingButtons.meetingRescheduleButton,
                binding.meetingButtons.meetingDeclineButton,
                binding.mandatoryAttendance,
                binding.recommendedBadge,
                binding.recommendedButtons.recommendedAddButton,
                binding.recommendedButtons.recommendedSkipButton,
                binding.liveBadge
            )

            val regularFont = App.instance.regularTypeface
            FontApplier.applyFont(regularFont,
                binding.meetingDate, binding.meetingLocation, binding.meetingTrack, binding.meetingTime)
        }

        // Only toggles visibility; the tag labels come from setTranslatedLabels and their style
        // from applyItemStyling.
        private fun MeetingItemBinding.setBadgeVisibility(
            isVirtual: Boolean,
            isInPerson: Boolean
        ) {
            hybridTagVirtual.isVisible = isVirtual
            hybridTagInPerson.isVisible = isInPerson
        }

        // Passed as a callback to the rating handlers so they decide when the bar disappears, for
        // example only after their work finishes.
        private fun hideRatingBar() {
            binding.ratingBar.root.isVisible = false
        }

        private fun MeetingItemBinding.hideRecommendedViews() {
            recommendedButtons.root.isVisible = false
            recommendedBadge.isVisible = false
        }

        // Builds the title from the attendees other than the current user, joined by " & ",
        // stopping after two names. With attendees Me, A (company Acme), B and C, filtering leaves
        // A, B, C, and the result is the prefix, then "A (Acme) & B & ", then the more-attendees
        // label. The loop breaks at index 2, before any company for that attendee is added. A null
        // collection gives just the prefix.
        private fun setAttendeeNames(collection: Collection<Attendee>?) {
            val titleBuilder = SpannableStringBuilder(translation?.attendeesPrefix)

            for ((index, attendee) in collection?.filter { !isCurrentUser(it.thingId.orEmpty()) }
                .orEmpty().withIndex()) {
                // Captured before the separator is appended, so every span on this attendee starts
                // at the " & " text rather than at the name.
                val segmentStart = titleBuilder.length

                if (index > 0) {
                    titleBuilder.append(" & ")
                }

                when {
                    index >= 2 -> {
                        titleBuilder.append(translation?.moreAttendeesLabel)
                        titleBuilder.setSpan(
                            ForegroundColorSpan(textIconColor),
                            segmentStart,
                            segmentStart + (translation?.moreAttendeesLabel?.length ?: 0),
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                        break
                    }

                    else -> {
                        titleBuilder.append(attendee.name)
                        titleBuilder.setSpan(
                            ForegroundColorSpan(textIconColor),
                            segmentStart,
                            segmentStart + (attendee.name?.length ?: 0),
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                    }
                }

                // The company span covers " (" + company + ")", which is two characters, the name,
                // then one more, hence the +3; for "Acme" that is 7 characters. Blank company
                // names are skipped entirely.
                val companyStart = titleBuilder.length
                attendee.companyName?.takeIf { it.isNotBlank() }?.let { company ->
                    titleBuilder.append(" (").append(company).append(")")
                    titleBuilder.setSpan(
                        ForegroundColorSpan(textIconColor),
                        companyStart,
                        companyStart + company.length + 3,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                }
            }

            binding.meetingTitle.text = titleBuilder
        }

        // Each call replaces the previous listeners, so after a rebind every button reports the
        // new item.
        private fun MeetingItemBinding.bindActionListeners(data: ScheduleItem) {
            meetingButtons.meetingAcceptButton.setOnClickListener {
                onAcceptMeetingClicked(data)
            }

            meetingButtons.meetingDeclineButton.setOnClickListener {
                onDeclineMeetingClicked(data)
            }

            meetingButtons.meetingRescheduleButton.setOnClickListener {
                onRescheduleMeetingClicked(data)
            }

            // Recommended meetings / Add
            recommendedButtons.recommendedAddButton.setOnClickListener {
                onRecommendedAddClicked(data)
                hideRecommendedViews()
            }

            recommendedButtons.recommendedSkipButton.setOnClickListener {
                onRecommendedSkipClicked(data)
                hideRecommendedViews()
            }

            // The rating callbacks receive hideRatingBar instead of the holder hiding the bar
            // itself, so the bar stays until the callee calls it.
            ratingBar.ratingGoodButton.setOnClickListener { onRatingGoodClicked(data, this@MeetingItemViewHolder::hideRatingBar) }
            ratingBar.ratingBadButton.setOnClickListener { onRatingBadClicked(data, this@MeetingItemViewHolder::hideRatingBar) }
            ratingBar.ratingNoMeetingButton.setOnClickListener { onRatingNoMeetingClicked(data, this@MeetingItemViewHolder::hideRatingBar) }
        }

        // Cancel and decline share one button. It shows if either flag is set, and the cancel
        // label wins when both are. This runs after setTranslatedLabels in bind; in the other
        // order the cancel text would be replaced by the decline label.
        private fun MeetingItemBinding.setActionButtons(
            shouldShowAccept: Boolean,
            shouldShowDecline: Boolean,
            shouldShowCancel: Boolean,
            shouldShowReschedule: Boolean
        ) {
            meetingButtons.meetingAcceptButton.isVisible = shouldShowAccept
            meetingButtons.meetingRescheduleButton.isVisible = shouldShowReschedule
            meetingButtons.meetingDeclineButton.isVisible = shouldShowDecline || shouldShowCancel
            meetingButtons.meetingDeclineButton.text = when {
                shouldShowCancel -> translation?.cancelLabel
                else -> translation?.declineLabel
            }
        }

        // Applies the row-wide colors first, then the item's own color parsed from data.color. The
        // recommended badge is tinted with textIconColor and then gets tagColor as both background
        // tint and text color, so the later calls decide its final look.
        private fun MeetingItemBinding.applyItemStyling(data: ScheduleItem) {
            arrayOf(
                meetingTrack,
            ).let { textViews ->
                root.run { ViewUtils.applyBackgroundColor(this, backgroundColor) }
                ViewStyles.applyTint(
                    textIconColor,
                    meetingTitle,
                    recommendedBadge,
                    hybridTagInPerson,
                    hybridTagVirtual,
                    waveBadge,
                    meetingDate,
                    meetingLocation,
                    meetingTime,
                    meetingButtons.meetingDeclineButton,
                    meetingButtons.meetingAcceptButton,
                    meetingButtons.meetingRescheduleButton,
                    recommendedButtons.recommendedSkipButton,
                    recommendedButtons.recommendedAddButton
                )
                ViewUtils.applyBadgeStyle(liveBadge, textIconColor)

                val tagColor = ColorUtils.parseColor(data.color)

                ViewStyles.applyTint(
                    tagColor,
                    *textViews
                )

                ViewStyles.applyBackgroundTint(tagColor, colorIndicator, recommendedBadge, mandatoryAttendance)

                ViewUtils.applyTextColor(recommendedBadge, tagColor)

                ViewUtils.applyTextColor(mandatoryAttendance, tagColor)
            }

            // Both hybrid tags use the holder's background color at half alpha, applied after the
            // tint calls above.
            ViewUtils.applyTagStyle(hybridTagInPerson, backgroundColor, alpha = 0.5f)
            ViewUtils.applyTagStyle(hybridTagVirtual, backgroundColor, alpha = 0.5f)
        }

        // The badge shows only for mandatory items. Its text depends on attendance: mandatoryLabel
        // when attending, optionalLabel otherwise.
        private fun MeetingItemBinding.setMandatoryAttendance(
            isMandatory: Boolean,
            isAttending: Boolean
        ) = with(mandatoryAttendance) {
            mandatoryAttendance.isVisible = isMandatory
            mandatoryAttendance.text = if (isAttending) {
                translation?.mandatoryLabel
            } else {
                translation?.optionalLabel
            }
        }

        // Ended items check accepted, then declined, then fall back to the generic ended label.
        // Items that have not ended check accepted, then declined; every other case, pending or
        // not, gets the pending label and colors. isRequestor does not affect the result.
        private fun MeetingItemBinding.setStatusBadge(
            hasEnded: Boolean,
            isAccepted: Boolean,
            isDeclined: Boolean,
            isPending: Boolean,
            isRequestor: Boolean
        ) = when {
            hasEnded -> when {
                isAccepted -> styleBadge(
                    translation?.endedAcceptedLabel,
                    "#007E33",
                    "#FFFFFF"
                )

                isDeclined -> styleBadge(
                    translation?.endedDeclinedLabel,
                    "#CC0000",
                    "#FFFFFF"
                )

                else -> styleBadge(
                    translation?.endedLabel,
                    "#CC0000",
                    "#FFFFFF"
                )
            }

            isAccepted -> styleBadge(translation?.acceptedLabel, "#007E33", "#FFFFFF")
            isDeclined -> styleBadge(translation?.declinedLabel, "#CC0000", "#FFFFFF")
            isPending -> styleBadge(
                translation?.pendingLabel,
                "#FFBB33",
                "#FFFFFF"
            )
            else -> styleBadge(translation?.pendingLabel, "#FFBB33", "#FFFFFF")
        }

        // Sets the status text and tints the badge background and text from the given hex strings,
        // both parsed through ColorUtils.parseColor.
        private fun MeetingItemBinding.styleBadge(
            labelText: String?,
            backgroundColor: String,
            textColor: String,
        ) = meetingStatus.apply {
            text = labelText

            ViewStyles.applyBackgroundTint(
                ColorUtils.parseColor(backgroundColor),
                this
            )

            setTextColor(ColorUtils.parseColor(textColor))
        }

        // The status badge follows the first flag and the accept/decline/reschedule container
        // follows the second; bind passes data.isMeeting and data.isVirtual.
        private fun MeetingItemBinding.setStatusVisibility(
            isAttending: Boolean,
            shouldShowStatusContainer: Boolean
        ) {
            meetingStatus.isVisible = isAttending
            meetingButtons.root.isVisible = shouldShowStatusContainer
        }

        // Hides the recommended badge as a default before setDateTimeText decides its visibility.
        // If setDateTimeText returns early on negative times, the badge stays hidden.
        private fun MeetingItemBinding.setButtonLabels() {
            recommendedBadge.isVisible = false
            recommendedBadge.text = translation?.recommendedBadgeLabel
            recommendedButtons.recommendedAddButton.text = translation?.addLabel
            recommendedButtons.recommendedSkipButton.text = translation?.skipLabel
        }

        // Chooses the icon by whether the item was seen, and shows it only when isAttending is
        // true. The image is tinted again on every bind because setImageResource swaps the
        // drawable.
        private fun MeetingItemBinding.setIconImage(isAttending: Boolean, isSeen: Boolean) =
            meetingIcon.apply {
                isVisible = isAttending
                setImageResource(
                    when {
                        isSeen -> R.drawable.heading_icon
                        else -> R.drawable.heading_icon_unseen
                    }
                )
                ViewStyles.applyImageTint(textIconColor, this)
            }

        // A blank or null track name gives an empty string, so no stray bullet appears. The
        // location drawable takes the item's color. The binding is returned so calls can chain.
        private fun MeetingItemBinding.setLocationAndTrack(data: ScheduleItem): MeetingItemBinding {
            val track = data.trackName
                ?.takeIf { it.isNotBlank() }
                ?.let { "• $it" }
                ?: ""

            meetingLocation.text = data.location
            ViewUtils.applyDrawableTint(meetingLocation, ColorUtils.parseColor(data.color))
            meetingTrack.text = track
            return this
        }

        // A negative start or end second skips everything below: date and time text, the rating
        // bar, the recommended views and the wave badge.
        private fun MeetingItemBinding.setDateTimeText(
            meeting: ScheduleItem,
            position: Int,
            use24HourFormat: Boolean
        ) {
            if (meeting.dateStartSec < 0 || meeting.dateEndSec < 0) return

            val formattedDate = timeDateUseCase.formatDateRange(meeting, use24HourFormat)
            val formattedTimeRange = timeDateUseCase.formatTimeRange(meeting, use24HourFormat)

            meetingDate.text = formattedDate
            meetingTime.text = formattedTimeRange

            // isInvisible keeps the date's layout space, so rows of the same day stay aligned
            // while only the first of the day shows the date.
            meetingDate.isInvisible = isSameDayAsPreviousItem(meeting, position)

            val meetingHasFeedback = hasFeedback(meeting)
            val isTeamMeeting = meeting.type.equals("team_meeting", ignoreCase = true)
            val isMeetingAccepted =
                meeting.status.equals(MeetingStatus.MEETING_ACCEPTED.value, ignoreCase = true)

            // Display the feedback rating bar if it's in the past and hasn't been sent yet.
            if (meeting.dateEnd != null) {
                // The rating bar shows only for an accepted, non-team meeting that is in the past
                // and has no feedback yet. If any of these fails, it is hidden.
                ratingBar.root.isVisible =
                    meeting.isInPast && !meetingHasFeedback && !isTeamMeeting && isMeetingAccepted
                recommendedBadge.isVisible =
                    !meeting.isInPast && !meeting.isAttending && meeting.isRecommended
                recommendedButtons.root.isVisible =
                    !meeting.isInPast && !meeting.isAttending && meeting.isRecommended
                waveBadge.isVisible = meeting.isWaveSession && !meeting.isInPast
            } else {
                // With no end date, the past check is dropped: a recommended item the user is not
                // attending shows its badge and buttons whatever its time. The rating bar and wave
                // badge are not changed in this branch.
                recommendedBadge.isVisible = !meeting.isAttending && meeting.isRecommended
                recommendedButtons.root.isVisible = !meeting.isAttending && meeting.isRecommended
            }
        }

        // Sets the default labels. The decline button text set here is overwritten later by
        // setActionButtons, so the cancel label can take its place.
        private fun MeetingItemBinding.setTranslatedLabels(translation: ChatUiStrings?): MeetingItemBinding {
            meetingButtons.meetingAcceptButton.text = translation?.acceptLabel
            meetingButtons.meetingDeclineButton.text = translation?.declineLabel
            meetingButtons.meetingRescheduleButton.text = translation?.rescheduleLabel
            waveBadge.text = translation?.waveLabel

            hybridTagInPerson.text = translation?.inPersonLabel
            hybridTagVirtual.text = translation?.virtualLabel

            return this
        }

        // Workshops get a title with company, sessions and team meetings get the plain title, and
        // all other items get the attendee list built by setAttendeeNames.
        private fun MeetingItemBinding.bindSubtitle(data: ScheduleItem) {
            val title = data.title
            val attendees = data.attendees

            when {
                data.isWorkshop -> setWorkshopTitle(title, attendees)
                data.isSession || data.isTeamMeeting -> meetingTitle.text = title
                else -> setAttendeeNames(attendees)
            }
        }

        private fun MeetingItemBinding.setWorkshopTitle(
            title: String?,
            attendees: Collection<Attendee>?
        ) {
            // For title "Intro" and company "Acme", splitSpanIndex is 5 and companyNameEndOffset
            // is 5 + 4 + 3 = 12, the full length. Characters 0 to 5 get the medium font, and 5 to
            // 12, " (Acme)", get the regular font and textIconColor.
            val titleBuilder = SpannableStringBuilder(title)

            // Company of the last attendee who is not the current user
            val companyName = attendees?.lastOrNull {
                val thingId = it.thingId.orEmpty()
                !isCurrentUser(thingId)
            }?.companyName

            // A null or blank company, or no attendee other than the current user, leaves the
            // plain title with no spans.
            if (companyName.isNullOrBlank()) {
                meetingTitle.text = title
                return
            }

            val splitSpanIndex = titleBuilder.length
            titleBuilder.append(" (").append(companyName).append(")")

            val companyNameEndOffset = splitSpanIndex + companyName.length + 3

            titleBuilder.setSpan(
                CustomTypefaceSpan(
                    "",
                    App.instance.mediumTypeface
                ),
                0,
                splitSpanIndex,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )

            titleBuilder.setSpan(
                // The company part uses the secondary font.
                CustomTypefaceSpan(
                    "",
                    App.instance.regularTypeface
                ),
                splitSpanIndex,
                companyNameEndOffset,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            titleBuilder.setSpan(
                ForegroundColorSpan(textIconColor),
                splitSpanIndex,
                companyNameEndOffset,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            meetingTitle.text = titleBuilder
        }

        // Binds one item. The order matters: setTranslatedLabels must run before setActionButtons,
        // and setButtonLabels must run before setDateTimeText, because each later step overwrites
        // text or visibility set by the earlier one.
        fun bind(
            data: ScheduleItem,
            limitInfo: MeetingLimitInfo?,
            position: Int,
            use24HourFormat: Boolean
        ) = with(binding) {
            setIconImage(data.isMeeting, isSeen(data))

            // If the container flags overlap, the virtual check comes first. In a hybrid container
            // only meetings whose locationType is "virtual" get the virtual tag. The in-person tag
            // needs an in-person container, or a hybrid one with an in-person location, and always
            // requires data.isMeeting.
            setBadgeVisibility(
                isVirtual = when {
                    isContainerEventVirtual -> data.isMeeting
                    isContainerEventHybrid -> data.locationType == "virtual" && data.isMeeting

                    else -> false
                },
                isInPerson = (isContainerEventInPerson || isContainerEventHybrid && data.isInPersonLocation) && data.isMeeting
            )

            bindSubtitle(data)

            setStatusVisibility(data.isMeeting, data.isVirtual)

            setStatusBadge(
                hasEnded = data.hasEnded(),
                isAccepted = data.isAccepted,
                isDeclined = data.isDeclined,
                isPending = data.isPending,
                isRequestor = data.isRequestor
            )

            setTranslatedLabels(translation)

            setMandatoryAttendance(
                isMandatory = data.isMandatory,
                isAttending = data.isAttending
            )

            // Since && binds tighter than ||, reschedule shows when the item allows it and either
            // a limitInfo exists without an organizer meeting limit, or the user is the organizer.
            // With a null limitInfo and a non-organizer, the button is hidden.
            setActionButtons(
                shouldShowAccept = data.canAcceptMeeting,
                shouldShowDecline = data.canDeclineMeeting,
                shouldShowCancel = data.canCancelMeeting,
                shouldShowReschedule = data.canRescheduleMeeting &&
                            (limitInfo != null && !limitInfo.isOrganizerMeetingLimitSet || data.isOrganizer),
            )

            setButtonLabels()

            bindActionListeners(data)

            setLocationAndTrack(data)

            applyItemStyling(data)

            setDateTimeText(data, position, use24HourFormat)

            // The last expression of `with`, so bind returns the binding.
            this
        }
    }
}
