/*
 * Shows an event's sessions in a RecyclerView as session rows, "happening now" and "upcoming"
 * header rows, and an optional banner-ad footer row. setEvents turns the sessions into a mixed
 * list of EventProgramItem objects and header marker strings. getItemViewType maps each position
 * to 0 (session), 1 or 2 (headers) or 3 (footer), and onCreateViewHolder builds the matching
 * holder. Each holder copies the adapter's current colors when it is created, so setColors should
 * run before rows are first created. Only session rows are rebound per position; headers and the
 * footer are fully set up when they are created.
 */
package app.ui.lists

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.R
import ads.AdContainer
import ads.AdManager
import app.databinding.EventProgramHeaderBinding
import app.databinding.EventProgramItemBinding
import timedate.TimeDateUseCase
import app.image.AvatarSize
import app.image.ImageLoader
import localization.ChatUiStrings
import ui.EventColors
import ui.FontApplier
import ui.ViewStyles
import app.util.ViewUtils
import at.intros.api.models.AdLocation
import at.intros.api.models.EventProgramItem
import at.intros.api.models.SessionRole
import at.intros.api.models.SessionSpecialSponsor
import at.intros.api.models.User
import at.intros.api.models.isHappeningNow
import at.intros.api.models.isInFuture
import at.intros.api.models.isInPast
import com.networkr.App
import com.networkr.ui.main.other.bannerAd.BannerAdView

class EventProgramAdapter(
    private val onSessionClicked: (EventProgramItem) -> Unit,
    private val isContributor: (EventProgramItem) -> Boolean,
    private val onCalendarIconClicked: (Boolean, EventProgramItem, Int) -> Unit,
    private val getNextAd: (AdLocation) -> Any?,
    private val logAdClicked: (Any) -> Unit,
    private val openThingProfile: (String) -> Unit,
    private val openSessionDetails: (String) -> Unit,
    private val openLink: (String, Boolean) -> Unit,
    private val translations: ChatUiStrings?,
    private val timeDateUseCase: TimeDateUseCase,
    private val compact: Boolean,
) : RecyclerView.Adapter<EventProgramAdapter.EventProgramViewHolder>(), EventProgramList {
    /**
     * Theme colors stay 0 until setColors runs; holders built before then keep these zero values,
     * because they copy them at construction.
     */
    private var headerBackgroundColor = 0
    private var headerTextColor = 0
    private var backgroundColor = 0
    private var textIconColor = 0
    private var contentBgColorHighContrast10 = 0
    private var contentTextColorOpacity50 = 0
    /**
     * When true, getItemCount reports one extra position past the end of items, which becomes the
     * ad footer.
     */
    private var showFooter = false

    /**
     * Sealed so onBindViewHolder can switch over the three row kinds: ad footer, header and
     * session.
     */
    sealed class EventProgramViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {
        data class EventProgramAdViewHolder(
            private val adViewHolder: AdContainer
        ) : EventProgramViewHolder(adViewHolder.itemView)

        /**
         * Color and title are applied once in init; onBindViewHolder never rebinds headers, so a
         * later setColors does not reach headers that already exist.
         */
        data class EventProgramHeaderType(
            private val binding: EventProgramHeaderBinding,
            private val backgroundColor: Int,
            private val textIconColor: Int,
            private val headerTitle: String,
        ) : EventProgramViewHolder(binding.root) {
            init {
                with(binding) {
                    headerText.setBackgroundColor(backgroundColor)
                    headerText.text = headerTitle
                    headerText.setTextColor(textIconColor)
                }
            }
        }

        /**
         * The four colors are copied from the adapter at creation, while bind runs again for each
         * session the holder shows.
         */
        data class EventProgramItemViewHolder(
            val binding: EventProgramItemBinding,
            private val backgroundColor: Int,
            private val textIconColor: Int,
            private val contentBgColorHighContrast10: Int,
            private val contentTextColorOpacity50: Int,
            private val onSessionClicked: (EventProgramItem) -> Unit,
            private val isContributor: (EventProgramItem) -> Boolean,
            private val onCalendarIconClicked: (Boolean, EventProgramItem, Int) -> Unit,
            private val translation: ChatUiStrings?,
            ) : EventProgramViewHolder(binding.root) {
            init {
                // The click handler reads the session from the view tag that onBindViewHolder
                // sets, so a click before the first bind finds no tag and does nothing.
                binding.root.setOnClickListener { view ->
                    (view.getTag(R.id.event_program_nav_item) as? EventProgramItem)?.let {
                        onSessionClicked(it)
                    }
                }
                // Runs only once per holder; every visibility it sets is set again by bindStatus
                // on each bind.
                binding.resetViews()
            }

            /**
             * Applies all per-session state in order; most helpers use the session color from
             * EventColors, and text set here may be hidden again by the visibility helpers.
             */
            private fun EventProgramItemBinding.bindItem(
                eventProgramItem: EventProgramItem,
                needsDateHeader: Boolean,
                time: String
            ) = apply {
                titleText.text = eventProgramItem.name
                locationText.text = eventProgramItem.sessionLocation
                timeText.text = time
                val colors = EventColors.colorFor(eventProgramItem)
                bindStatus(needsDateHeader, eventProgramItem)
                bindHosts(eventProgramItem.roles, colors)
                bindAttendButton(eventProgramItem, isContributor(eventProgramItem), colors)
                bindTrackName(eventProgramItem.sessionTrackName)
                bindLocation(eventProgramItem.sessionLocation)
                applyTypefaces()
                applyColors(colors)
                bindAttendanceLabel(eventProgramItem, colors)
                bindWaveBadge(eventProgramItem.isWaveSession)
                bindSponsor(eventProgramItem.sessionSpecialSponsor, colors)
                // Runs last, so its isEnabled result replaces the one bindAttendButton set from
                // isInPast, and keeps a past session's button disabled.
                this.updatePlacesVisibility(eventProgramItem.placesLeft, eventProgramItem.isAttending, isInPast(eventProgramItem))
            }

            /**
             * Example: placesLeft 0 and isAttending true goes to the else branch, so the label is
             * hidden and the button stays usable for a session that is not past.
             */
            private fun EventProgramItemBinding.updatePlacesVisibility(
                placesLeft: Int,
                isAttending: Boolean,
                isPast: Boolean
            ) = apply {
                // Full and not attending: shows the places-left label and disables the button.
                // Otherwise the label is hidden and the button enabled unless the session is past.
                if (placesLeft <= 0 && !isAttending) {
                    this.placesLeft.visibility = View.VISIBLE
                    attendButton.isEnabled = false
                } else {
                    this.placesLeft.visibility = View.GONE
                    attendButton.isEnabled = !isPast
                }
            }

            /**
             * A null sponsor hides the whole sponsor block; otherwise the name takes the session
             * color and the logo loads with the two content colors copied at creation.
             */
            private fun EventProgramItemBinding.bindSponsor(
                sponsor: SessionSpecialSponsor?,
                colors: Int
            ) {
                if (sponsor != null) {
                    this.sponsor.root.visibility = View.VISIBLE
                    this.sponsor.sessionSponsorName.text = sponsor.name
                    this.sponsor.sessionSponsorName.setTextColor(colors)
                    ImageLoader.loadIcon(
                        this.sponsor.sessionSponsorLogo,
                        sponsor.pictureUrl,
                        AvatarSize.Icon40,
                        contentTextColorOpacity50,
                        contentBgColorHighContrast10
                    )
                } else {
                    this.sponsor.root.visibility = View.GONE
                }
            }

            /**
             * hostsLabel receives the session color first and then textIconColor through the later
             * applyTextTint call.
             */
            private fun EventProgramItemBinding.applyColors(colors: Int) = apply {
                background.setBackgroundColor(colors)
                ViewStyles.applyIconTint(colors, locationIcon)
                ViewStyles.applyTextTint(colors, trackText)
                ViewStyles.applyTextColor(colors, hostsLabel, trackIcon)
                ViewStyles.applyTextTint(
                    textIconColor,
                    titleText, attendeesText, sponsor.sessionSponsorTitle, locationText, timeText, hostsLabel
                )
            }

            /**
             * Null or blank locations hide both text and icon; the text was already set in
             * bindItem, so the branch only needs visibility for blank input.
             */
            private fun EventProgramItemBinding.bindLocation(location: String?) =
                location?.ifBlank { null }?.let {
                    locationText.text = it
                    locationText.visibility = View.VISIBLE
                    locationIcon.visibility = View.VISIBLE
                } ?: run {
                    locationText.visibility = View.GONE
                    locationIcon.visibility = View.GONE
                }

            /**
             * Sets the label texts once from the translations; bindAttendanceLabel later replaces
             * statusLabel's text on every bind.
             */
            private fun EventProgramItemBinding.resetViews() = apply {
                progress.visibility = View.GONE
                statusLabel.visibility = View.GONE
                hostsLabel.visibility = View.GONE
                root.setBackgroundColor(backgroundColor)
                divider.setBackgroundColor(textIconColor)
                titleText.setTextColor(textIconColor)
                translation?.let { bindLabels(it) }
            }

            /**
             * Null or blank track names hide both the text and the track icon.
             */
            private fun EventProgramItemBinding.bindTrackName(track: String?) =
                track?.ifBlank { null }?.let {
                    trackText.text = it
                    trackText.visibility = View.VISIBLE
                    trackIcon.visibility = View.VISIBLE
                } ?: run {
                    trackText.visibility = View.GONE
                    trackIcon.visibility = View.GONE
                }

            /**
             * With no translations, the label text becomes null. Its visibility is controlled by
             * bindStatus through isMandatory, not here.
             */
            private fun EventProgramItemBinding.bindAttendanceLabel(
                eventProgramItem: EventProgramItem,
                colors: Int
            ) = statusLabel.apply {
                text = if (eventProgramItem.isAttending)
                    translation?.attendingText
                else translation?.notAttendingText
                ViewStyles.applyTextColor(colors, this)
                ViewUtils.tintTextView(this, colors)
            }

            /**
             * A new listener is set on every bind, so it always refers to the session currently
             * shown. The progress and hidden-button state it sets lasts until bindStatus runs on
             * the next bind.
             */
            private fun EventProgramItemBinding.setupAttendClick(
                eventProgramItem: EventProgramItem
            ) {
                attendButton.setOnClickListener {
                    // No free places left and not attending: nothing to toggle
                    if (eventProgramItem.placesLeft <= 0 && !eventProgramItem.isAttending) return@setOnClickListener
                    progress.visibility = View.VISIBLE
                    attendButton.visibility = View.GONE
                    // bindingAdapterPosition can be RecyclerView.NO_POSITION if the holder is no
                    // longer bound when the click is handled.
                    onCalendarIconClicked(
                        eventProgramItem.isAttending,
                        eventProgramItem,
                        bindingAdapterPosition
                    )
                }
            }

            private fun EventProgramItemBinding.bindLabels(translation: ChatUiStrings) = apply {
                statusLabel.text = translation.notAttendingText
                hostsLabel.text = translation.hostLabel
                waveBadge.text = translation.waveLabel
                sponsor.sessionSponsorTitle.text = translation.sponsorLabel
                placesLeft.text = translation.placesLabel
            }

            /**
             * Joins the things of every role that is not a sponsor role into one list, keeping
             * role order and any duplicates. Null or empty roles give an empty list, which clears
             * the attendee text.
             */
            private fun EventProgramItemBinding.bindHosts(
                roles: List<SessionRole>?,
                colors: Int
            ) {
                val users: MutableList<User> = mutableListOf()

                if (roles?.isNotEmpty() == true)
                    roles.filter { !it.isSponsor() }
                        .forEach { users.addAll(it.things) }

                bindAttendees(users, colors)
            }

            /**
             * Shows the calendar icon only when the user neither attends nor contributes, and the
             * minus icon otherwise. The enabled state set here is later overwritten by
             * updatePlacesVisibility.
             */
            private fun EventProgramItemBinding.bindAttendButton(
                eventProgramItem: EventProgramItem,
                isContributor: Boolean,
                colors: Int
            ) = attendButton.apply {
                setImageResource(
                    if (!eventProgramItem.isAttending && !isContributor) {
                        R.drawable.ic_calendar
                    } else R.drawable.ic_minus
                )
                isEnabled =!isInPast(eventProgramItem)
                ViewUtils.tintProgress(progress, colors)
                ViewStyles.applyIconTint(colors, this)
            }

            private fun EventProgramItemBinding.bindWaveBadge(show: Boolean) = waveBadge.apply {
                isVisible = show
            }

            /**
             * Builds a readable list, such as "A, B (X) and C" for users A, B with company X, and
             * C: ", " goes between names and " and " before the last one. A single user has no
             * separator. The separators and company parts take the session color.
             */
            private fun EventProgramItemBinding.bindAttendees(
                users: MutableList<User>?,
                colors: Int
            ) {
                if (users == null || users.isEmpty()) {
                    attendeesText.text = ""
                } else {
                    val spannable = SpannableStringBuilder("")
                    users.forEachIndexed { index, user ->
                        if (index > 0) {
                            val listBuilderStart = spannable.length
                            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading into text
                            // appended right after the span.
                            if (index == users.size - 1) spannable.append(" and ")
                            else spannable.append(", ")

                            // Tint the separator
                            spannable.setSpan(
                                ForegroundColorSpan(
                                    colors
                                ),
                                listBuilderStart,
                                spannable.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }

                        // A user with a null name adds no name or company text; a blank company
                        // name is treated like a missing one.
                        user.name?.let {
                            spannable.append(it)
                            user.companyName?.ifBlank { null }?.let { company ->
                                val builderStart = spannable.length
                                spannable.append(" ($company)")

                                // Tint the company name
                                spannable.setSpan(
                                    ForegroundColorSpan(colors),
                                    builderStart,
                                    spannable.length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                        }
                    }
                    this.attendeesText.text = spannable
                }
            }

            /**
             * Puts the row back to its idle state on every bind, which undoes the progress and
             * hidden-button state from an earlier attend click on a recycled holder.
             */
            private fun EventProgramItemBinding.bindStatus(
                needsDateHeader: Boolean,
                eventProgramItem: EventProgramItem
            ) {
                // INVISIBLE rather than GONE keeps the time column's space, so rows stay aligned
                // when the time is shown in a date header instead.
                timeText.visibility =
                    if (needsDateHeader) View.INVISIBLE
                    else View.VISIBLE
                attendButton.visibility = View.VISIBLE
                progress.visibility = View.GONE
                // dateEnd is compared in seconds against milliseconds: dateEnd 100 becomes 100000
                // ms. With a positive dateEnd, hostsLabel shows only for recommended sessions that
                // have not ended; with zero or less, recommendation alone decides.
                if (eventProgramItem.dateEnd > 0) {
                    hostsLabel.visibility =
                        if (System.currentTimeMillis() <= eventProgramItem.dateEnd * 1000
                            && eventProgramItem.recommended
                        ) View.VISIBLE else View.GONE
                } else hostsLabel.visibility =
                    if (eventProgramItem.recommended
                    ) View.VISIBLE else View.GONE
                statusLabel.visibility =
                    if (eventProgramItem.isMandatory)
                        View.VISIBLE else View.GONE
            }

            /**
             * The attend listener is set after bindItem, so it captures the same session that was
             * just drawn.
             */
            fun bind(
                eventProgramItem: EventProgramItem,
                needsDateHeader: Boolean,
                time: String
            ) {
                binding.bindItem(eventProgramItem, needsDateHeader, time)
                binding.setupAttendClick(eventProgramItem)
            }

            /**
             * Uses the medium typeface for location, attendees, time and track, and the regular
             * typeface for title, hosts and status.
             */
            private fun EventProgramItemBinding.applyTypefaces() = apply {
                val bold: Typeface = App.instance.mediumTypeface
                arrayOf<TextView>(
                    locationText, attendeesText, timeText, trackText
                ).let { FontApplier.apply(bold, *it) }

                val regular = App.instance.regularTypeface
                arrayOf<TextView>(titleText, hostsLabel, statusLabel).let {
                    FontApplier.apply(regular, *it)
                }

            }
        }
    }

    /**
     * Only updates stored fields and rebinds; existing holders keep the colors they copied at
     * creation, because notifyDataSetChanged rebinds holders without re-running their init blocks.
     */
    override fun setColors(
        headerBackgroundColor: Int,
        headerTextColor: Int,
        textColor: Int,
        iconColor: Int,
        bgColorHighContrast10: Int,
        textColorOpacity50: Int
    ) {
        this.headerBackgroundColor = headerBackgroundColor
        this.headerTextColor = headerTextColor
        this.backgroundColor = textColor
        this.textIconColor = iconColor
        this.contentBgColorHighContrast10 = bgColorHighContrast10
        this.contentTextColorOpacity50 = textColorOpacity50
        notifyDataSetChanged()
    }

    /**
     * Holds EventProgramItem entries and the two marker strings from the companion; the footer is
     * not stored here but comes from showFooter.
     */
    private val items = mutableListOf<Any>()

    // Inserts a header before the first upcoming and the first running session
    private fun buildItemsWithHeaders(eventProgramList: List<EventProgramItem>): List<Any> {
        // Each header is added once, before the first matching session in input order, and past
        // sessions get none. Example: [past P, future F1, now N, future F2] becomes [P, UPCOMING,
        // F1, HAPPENING_NOW, N, F2]. Sessions that match none of the three checks are left out.
        val result = ArrayList<Any>()
        var upcomingHeaderAdded = false
        var happeningNowHeaderAdded = false
        for (item in eventProgramList) {
            when {
                isInPast(item) -> result.add(item)
                isInFuture(item) -> {
                    if (!upcomingHeaderAdded) {
                        result.add(SESSION_HEADER_UPCOMING_VALUE)
                        upcomingHeaderAdded = true
                    }
                    result.add(item)
                }
                isHappeningNow(item) -> {
                    if (!happeningNowHeaderAdded) {
                        result.add(SESSION_HEADER_HAPPENING_NOW_VALUE)
                        happeningNowHeaderAdded = true
                    }
                    result.add(item)
                }
            }
        }
        return result
    }

    /**
     * Replaces the whole list and the footer flag, then redraws everything instead of computing a
     * diff.
     */
    override fun setEvents(eventProgramList: List<EventProgramItem>, showFooter: Boolean) {
        this.showFooter = showFooter
        items.clear()
        items.addAll(buildItemsWithHeaders(eventProgramList))
        notifyDataSetChanged()
    }

    /**
     * The id lookup only confirms that the session is present; the replacement goes to the given
     * position, not to the found index. That position must be inside items, or set throws
     * IndexOutOfBoundsException. Returns null and changes nothing when no entry has the id.
     */
    override fun updateItem(item: EventProgramItem, position: Int) =
        items.firstOrNull { it is EventProgramItem && it.id == item.id }?.let {
            items[position] = item
            notifyItemChanged(position)
        }

    /**
     * Example: 5 entries with showFooter true give 6 positions, and position 5 is the footer.
     */
    override fun getItemCount(): Int = items.size + if (showFooter) 1 else 0

    override fun getItemViewType(position: Int): Int = when {
        // position equals items.size only when the footer is counted, so items[position] below is
        // never read out of range.
        position == items.size -> 3 // Footer
        items[position] is String -> when (items[position]) {
            SESSION_HEADER_HAPPENING_NOW_VALUE -> 1
            SESSION_HEADER_UPCOMING_VALUE -> 2
            else -> -1
        }
        else -> 0 // Session item
    }

    override fun onBindViewHolder(holder: EventProgramViewHolder, position: Int) {
        when (holder) {
            is EventProgramViewHolder.EventProgramItemViewHolder -> {
                (items[position] as? EventProgramItem)?.let {
                    // The previous entry may be a header string, in which case the cast passes
                    // null as the previous session. The first position never needs a date header.
                    val needsDateHeader =
                        if (position > 0) timeDateUseCase.needsDateHeader(
                            it,
                            items[position - 1] as? EventProgramItem,
                            compact
                        ) else false
                    holder.bind(
                        eventProgramItem = it,
                        needsDateHeader = needsDateHeader,
                        time = timeDateUseCase.formatTime(
                            it,
                            compact
                        ),
                    )
                    // Set after bind so the root click listener created in the holder's init block
                    // can find the session.
                    holder.binding.root.setTag(R.id.event_program_nav_item, it)
                }
            }

            else -> {}
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): EventProgramViewHolder {
        // Current colors and callbacks are copied into each new holder, so later color changes
        // affect only holders created afterwards.
        return when (viewType) {
            0 -> EventProgramViewHolder.EventProgramItemViewHolder(
                binding = EventProgramItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                backgroundColor = backgroundColor,
                textIconColor = textIconColor,
                contentBgColorHighContrast10 = contentBgColorHighContrast10,
                contentTextColorOpacity50 = contentTextColorOpacity50,
                onSessionClicked = onSessionClicked,
                isContributor = isContributor,
                onCalendarIconClicked = onCalendarIconClicked,
                translation = translations
            )

            1 -> EventProgramViewHolder.EventProgramHeaderType(
                binding = EventProgramHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                backgroundColor = headerBackgroundColor,
                textIconColor = headerTextColor,
                headerTitle = translations?.happeningNowHeader ?: "Happening now"
            )

            2 -> EventProgramViewHolder.EventProgramHeaderType(
                binding = EventProgramHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                backgroundColor = headerBackgroundColor,
                textIconColor = headerTextColor,
                headerTitle = translations?.upcomingHeader ?: "Upcoming"
            )

            else -> {
                // Footer
                val bannerAdView = BannerAdView(
                    getNextAd,
                    logAdClicked,
                    openThingProfile,
                    openSessionDetails,
                    openLink,
                    parent.context,
                    null,
                    0,
                    headerBackgroundColor
                )
                // Each new footer holder registers its own banner view with AdManager under the
                // agenda location.
                val location = AdLocation.EVENT_AGENDA
                AdManager.register(location, bannerAdView)
                val adViewHolder = AdContainer(bannerAdView, location)
                // Color resource for the banner background
                adViewHolder.setBackgroundColorRes(R.color.program_ad_background)
                EventProgramViewHolder.EventProgramAdViewHolder(adViewHolder)
            }
        }
    }

    /**
     * The marker strings are stored in items and matched by string equality in getItemViewType.
     */
    companion object {
        const val SESSION_HEADER_HAPPENING_NOW_VALUE = "SESSION_HEADER_HAPPENING_NOW_VALUE"
        const val SESSION_HEADER_UPCOMING_VALUE = "SESSION_HEADER_UPCOMING_VALUE"
    }
}
