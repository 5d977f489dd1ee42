/*
 * Shows paged global search results, mixing people and sessions in one list, with each row built
 * from an inflated view binding. getItemViewType sorts each item into a user or session type, and
 * onCreateViewHolder builds the matching holder, handing it the adapter's current colors and click
 * callback. onBindViewHolder fills that holder and stores the item in the row's root tag, where
 * the holder's click listener reads it back. Colors are copied into holders when they are created,
 * so setColors has to rebuild the holders before a change shows. The diff callback matches items
 * by equality, then compares their id and name.
 */
package search

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import at.intros.api.models.SessionSearchItem
import at.intros.api.models.SessionSearchRole
import at.intros.api.models.SessionSpecialSponsor
import at.intros.api.models.UserSearchItem
import com.networkr.App
import com.networkr.R
import app.databinding.ItemGlobalSearchSessionBinding
import app.databinding.ItemGlobalSearchUserBinding
import app.image.AvatarSize
import app.image.ImageLoader
import ui.EventColors
import ui.FontApplier
import ui.ViewStyles
import ui.ViewStyles.tintLink
import ui.ViewStyles.tintText
import util.rebuildHolders

/**
 * The click handlers receive the item read back from a row's tag. The two formatters turn a
 * session into the strings shown in its date and time fields.
 */
class GlobalSearchAdapter(
    private val onUserClicked: (UserSearchItem) -> Unit,
    private val onSessionClicked: (SessionSearchItem) -> Unit,
    private val formatTime: (SessionSearchItem) -> String,
    private val formatDate: (SessionSearchItem) -> String
) : PagingDataAdapter<Any, GlobalSearchAdapter.SearchViewHolder>(ItemDiffCallback) {
    /**
     * These colors stay 0 until setColors runs. Any holder created before then keeps the 0 values
     * until it is rebuilt.
     */
    private var backgroundColor = 0
    private var contentHighContrast10BgColor = 0
    private var contentTextColorOpacity50 = 0
    private var textColor = 0

    /**
     * Row for one session. Its colors are fixed when the holder is built, so a color change needs
     * a new holder, not a rebind.
     */
    class SessionViewHolder(
        val binding: ItemGlobalSearchSessionBinding,
        private val contentBgColor: Int,
        private val contentBgColorHighContrast10: Int,
        private val contentTextColorOpacity50: Int,
        private val textColor: Int,
        private val onSessionClicked: (SessionSearchItem) -> Unit
    ) : SearchViewHolder(binding.root) {
        /**
         * The click listener is set once per holder and finds its session through the root's tag.
         * onBindViewHolder replaces that tag on every bind, so a recycled row reports the session
         * it shows now. A missing tag, or one that is not a SessionSearchItem, makes the click do
         * nothing.
         */
        init {
            applyTypefaces()
            binding.root.setOnClickListener { view ->
                (view.getTag(R.id.sessionResultTag) as? SessionSearchItem)
                    ?.let { onSessionClicked(it) }
            }
        }

        /**
         * Fills every part of the row in a fixed order, with applyColors last, and returns the
         * binding so the caller can tag its root. The track color is read once and used for the
         * track label tint, the sponsor name color and the assigned-event bar.
         */
        fun bind(
            shouldShowEventAssignedIcon: Boolean,
            session: SessionSearchItem,
            formattedTime: String,
            formattedDate: String,
            formattedEventName: String?
        ): ItemGlobalSearchSessionBinding {
            updateContentDescriptions(session.id)
            bindTitles(session, formattedTime, formattedDate)
            val trackColor = EventColors.trackColor(session)
            bindRoles(session.roles)
            bindTrackName(session.sessionTrackName)
            bindTrackNameWithColor(session.sessionTrackName, trackColor)
            bindLocation(session.sessionLocation)
            bindSponsor(shouldShowEventAssignedIcon, session.sessionSpecialSponsor, trackColor, formattedEventName)
            applyColors(trackColor)
            return binding
        }

        /**
         * formattedDate goes into timeView and formattedTime into roomView. The sessionLocation
         * text set here is later replaced or hidden by bindLocation.
         */
        private fun bindTitles(item: SessionSearchItem, formattedTime: String, formattedDate: String): ItemGlobalSearchSessionBinding {
            binding.apply {
                sessionTitle.text = item.name
                sessionLocation.text = item.sessionLocation
                timeView.text = formattedDate
                roomView.text = formattedTime
            }
            return binding
        }

        /**
         * Joins speaker names into one line, with ", " between names, " and " before the last, and
         * a non-blank company in parentheses. Example with A (company Acme), B and C: index 0 adds
         * "A (Acme)", index 1 is not the last of 3 so it adds ", B", and index 2 adds " and C",
         * giving "A (Acme), B and C". The separator is chosen by index before the name is checked,
         * so a speaker with a null name still adds a separator. A null or empty list leaves the
         * text blank and the view hidden.
         */
        private fun bindSpeakers(speakers: List<UserSearchItem>?): TextView {
            val layout = binding.speakerNames
            val joiner = SpannableStringBuilder("")
            speakers?.forEachIndexed { index, speaker ->
                if (index > 0) {
                    if (index == speakers.size - 1) {
                        joiner.append(" and ")
                    } else {
                        joiner.append(", ")
                    }
                }
                speaker.name?.let { name ->
                    joiner.append(name)
                    speaker.companyName
                        ?.takeUnless { it.isBlank() }
                        ?.let {
                            joiner.append(" (").append(it).append(")")
                        }
                }
            }

            layout.text = joiner
            layout.isVisible = !joiner.isBlank()
            return layout
        }

        // Collects the people of all non-sponsor roles and shows them as speakers
        private fun bindRoles(roles: List<SessionSearchRole>?) {
            // Null or empty roles leave this list empty, and bindSpeakers then hides the speaker
            // line.
            val speakers = ArrayList<UserSearchItem>()
            roles
                ?.takeUnless { it.isEmpty() }
                ?.filter { !it.isSponsor }
                ?.forEach { speakers.addAll(it.things) }
            bindSpeakers(speakers)
        }

        /**
         * Called once from init, because the typefaces do not depend on the bound session.
         */
        private fun applyTypefaces(): ItemGlobalSearchSessionBinding {
            val headerTypeface = App.instance.boldTypeface
            FontApplier.applyFont(
                headerTypeface,
                binding.sessionLocation,
                binding.speakerNames,
                binding.roomView,
                binding.trackNameView
            )
            val bodyTypeface = App.instance.regularTypeface
            FontApplier.applyFont(
                bodyTypeface,
                binding.sessionTitle,
                binding.timeView
            )
            return binding
        }

        /**
         * Each description is a localized string with the id appended directly, with no space
         * between them. A null id appends the text "null", as Kotlin's String plus does for null.
         */
        private fun updateContentDescriptions(id: String?): ItemGlobalSearchSessionBinding {
            binding.apply {
                root.contentDescription =
                    ContextCompat.getString(
                        root.context,
                        R.string.accessibility__view_details
                    ) + id
                sessionTitle.contentDescription =
                    ContextCompat.getString(
                        root.context,
                        R.string.accessibility__view_details
                    ) + id
                timeView.contentDescription = ContextCompat.getString(root.context, R.string.accessibility__event_timestamp) + id
                roomView.contentDescription = ContextCompat.getString(root.context, R.string.accessibility__event_time) + id
                speakerNames.contentDescription = ContextCompat.getString(root.context, R.string.accessibility__event_speakers) + id
                sessionLocation.contentDescription =
                    ContextCompat.getString(root.context, R.string.accessibility__event_location) + id
                trackNameView.contentDescription = ContextCompat.getString(root.context, R.string.accessibility__event_track_name) + id
            }
            return binding
        }

        /**
         * A null or blank location hides the line, and the text set by bindTitles stays in the
         * hidden view.
         */
        private fun bindLocation(location: String?): ItemGlobalSearchSessionBinding {
            binding.apply {
                if (!location.isNullOrBlank()) {
                    sessionLocation.isVisible = true
                    sessionLocation.text = location
                } else {
                    sessionLocation.isVisible = false
                }
            }
            return binding
        }

        /**
         * bindTrackNameWithColor runs right after this with the same name and the same visibility
         * rule, then tints the label with the track color.
         */
        private fun bindTrackName(trackName: String?): ItemGlobalSearchSessionBinding {
            binding.apply {
                if (!trackName.isNullOrBlank()) {
                    trackNameView.text = trackName
                    trackNameView.isVisible = true
                } else {
                    trackNameView.isVisible = false
                }
            }
            return binding
        }

        private fun bindTrackNameWithColor(
            trackName: String?,
            trackColor: Int
        ): ItemGlobalSearchSessionBinding {
            binding.apply {
                if (!trackName.isNullOrBlank()) {
                    trackNameView.isVisible = true
                    trackNameView.text = trackName
                    trackNameView.tintLink(trackColor)
                } else {
                    trackNameView.isVisible = false
                }
            }
            return binding
        }

        /**
         * eventColor is the session's track color and paints only the assigned-event bar. The text
         * colors and inner background come from the holder's fields, so they are the same on every
         * row.
         */
        private fun applyColors(eventColor: Int): ItemGlobalSearchSessionBinding {
            binding.apply {
                sessionEventAssigned.setBackgroundColor(eventColor)
                val views = listOf(
                    timeView,
                    sessionTitle,
                    speakerNames,
                    sessionLocation,
                    roomView,
                    trackNameView
                )
                ViewStyles.applyTextColor(textColor, *views.toTypedArray())
                sessionBackgroundInner.setBackgroundColor(contentBgColorHighContrast10)
                sessionLocation.tintText(textColor)
            }
            return binding
        }

        /**
         * The block shows only when the flag is true and a sponsor exists. onBindViewHolder passes
         * false and a null event name, so rows bound by this adapter hide the block. When the
         * block is shown, a null event name becomes an empty title, and the logo loads with the
         * muted text color and the high-contrast color.
         */
        private fun bindSponsor(shouldShowEventAssignedIcon: Boolean, sponsor: SessionSpecialSponsor?, sessionColor: Int, eventName: String?) {
            binding.apply {
                sessionRowEvent.apply {
                    val shownSponsor = sponsor?.takeIf { shouldShowEventAssignedIcon }
                    if (shownSponsor != null) {
                        root.isVisible = true
                        sessionSponsorName.text = shownSponsor.name
                        sessionSponsorName.setTextColor(sessionColor)
                        eventTitle.text = eventName.orEmpty()
                        ImageLoader.loadIcon(
                            sessionSponsorLogo,
                            shownSponsor.pictureUrl,
                            AvatarSize.Icon40,
                            contentTextColorOpacity50,
                            contentBgColorHighContrast10
                        )
                    } else {
                        root.isVisible = false
                    }
                }
            }
        }

        /**
         * Equality covers the binding, every color field and the click callback. hashCode mixes
         * the same six fields with the factor 31, so equal holders hash alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SessionViewHolder) return false

            if (binding != other.binding) return false
            if (contentBgColor != other.contentBgColor) return false
            if (contentBgColorHighContrast10 != other.contentBgColorHighContrast10) return false
            if (contentTextColorOpacity50 != other.contentTextColorOpacity50) return false
            if (textColor != other.textColor) return false
            if (onSessionClicked != other.onSessionClicked) return false

            return true
        }

        override fun hashCode(): Int {
            var result = binding.hashCode()
            result = 31 * result + contentBgColor.hashCode()
            result = 31 * result + contentBgColorHighContrast10.hashCode()
            result = 31 * result + contentTextColorOpacity50.hashCode()
            result = 31 * result + textColor.hashCode()
            result = 31 * result + onSessionClicked.hashCode()
            return result
        }

        override fun toString(): String {
            return "GlobalSearchSessionViewHolder(binding=" + binding + ", contentBgColor=" + contentBgColor +
                    ", contentBgColorHighContrast10=" + contentBgColorHighContrast10 +
                    ", contentTextColorOpacity50=" + contentTextColorOpacity50 + ", textColor=" + textColor +
                    ", onSessionClicked=" + onSessionClicked + ")"
        }

    }

    /**
     * Row for one person. As with the session row, its colors are fixed when the holder is
     * created.
     */
    class UserViewHolder(
        val binding: ItemGlobalSearchUserBinding,
        private val backgroundColor: Int,
        private val contentHighContrast10BgColor: Int,
        private val contentTextColorOpacity50: Int,
        private val textColor: Int,
        private val onUserClicked: (UserSearchItem) -> Unit
    ) : SearchViewHolder(binding.root) {
        /**
         * Reads the user back from the root's tag set by onBindViewHolder, so a recycled row
         * reports the user it shows now. A missing tag makes the click do nothing.
         */
        init {
            binding.root.setOnClickListener {
                (it.getTag(R.id.userResultTag) as? UserSearchItem)?.let(onUserClicked)
            }
        }
        /**
         * Fills the row for one user and returns the binding so the caller can tag its root.
         * Content descriptions update only when the id is non-null, so with a null id a recycled
         * row keeps the descriptions of the user it showed before.
         */
        fun bind(user: UserSearchItem): ItemGlobalSearchUserBinding {
            binding.apply {
                profileName.text = user.name
                setTextOrHide(headline, user.headlineOrJobTitle)
                setTextOrHide(defaultMeetingLocation, user.defaultMeetingLocation)
                ImageLoader.loadIcon(
                    profilePicture,
                    user.pictureUrl,
                    AvatarSize.Icon40,
                    contentTextColorOpacity50,
                    contentHighContrast10BgColor
                )
                bindLocation(user.location, user.defaultMeetingLocation)
                applyColors()
                user.id?.let { updateContentDescriptions(it.toLong()) }
            }
            return binding
        }

        /**
         * Each description is a localized string followed directly by the numeric id.
         */
        private fun updateContentDescriptions(id: Long) {
            binding.apply {
                root.contentDescription =
                    ContextCompat.getString(root.context, R.string.accessibility__view_details) + id
                profileName.contentDescription =
                    ContextCompat.getString(root.context, R.string.accessibility__user_name) + id
                headline.contentDescription =
                    ContextCompat.getString(root.context, R.string.accessibility__user_headline) + id
                profileLocationIcon.contentDescription =
                    ContextCompat.getString(root.context, R.string.accessibility__user_location) + id
            }
        }

        /**
         * backgroundColor paints both the root and the assigned-event marker, and the inner
         * profile background takes the high-contrast color.
         */
        private fun applyColors(): ItemGlobalSearchUserBinding {
            binding.apply {
                val views = listOf(
                    profileName,
                    headline,
                    defaultMeetingLocation,
                    profileLocation
                )
                ViewStyles.applyBackground(backgroundColor, root)
                profileEventAssigned.setBackgroundColor(backgroundColor)
                profileBackground.setBackgroundColor(contentHighContrast10BgColor)
                ViewStyles.applyTextColor(textColor, *views.toTypedArray())
            }
            return binding
        }

        /**
         * The location icon shows for any non-null location, even an empty one. The assigned-event
         * marker needs both location and meeting location to be non-empty. Example: location ""
         * with meeting location "Hall A" shows the icon beside blank text and hides the marker.
         */
        private fun bindLocation(location: String?, defaultMeetingLocation: String?): ItemGlobalSearchUserBinding {
            binding.apply {
                profileLocation.text = location.orEmpty()
                profileLocationIcon.isVisible = location != null
                profileEventAssigned.isVisible = !defaultMeetingLocation.isNullOrEmpty() && !location.isNullOrEmpty()
            }
            return binding
        }

        /**
         * Visibility depends on null, not on blank, so an empty string still shows the view with
         * no text.
         */
        private fun setTextOrHide(view: TextView, text: String?) {
            view.text = text.orEmpty()
            view.isVisible = text != null
        }

        /**
         * Same pattern as the session holder: six fields are compared here, and the same six are
         * mixed into hashCode.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UserViewHolder) return false

            if (binding != other.binding) return false
            if (backgroundColor != other.backgroundColor) return false
            if (contentHighContrast10BgColor != other.contentHighContrast10BgColor) return false
            if (contentTextColorOpacity50 != other.contentTextColorOpacity50) return false
            if (textColor != other.textColor) return false
            if (onUserClicked != other.onUserClicked) return false

            return true
        }

        override fun hashCode(): Int {
            var result = binding.hashCode()
            result = 31 * result + backgroundColor.hashCode()
            result = 31 * result + contentHighContrast10BgColor.hashCode()
            result = 31 * result + contentTextColorOpacity50.hashCode()
            result = 31 * result + textColor.hashCode()
            result = 31 * result + onUserClicked.hashCode()
            return result
        }

        override fun toString(): String {
            return "GlobalSearchProfileViewHolder(binding=" + binding + ", backgroundColor=" + backgroundColor +
                    ", contentHighContrast10BgColor=" + contentHighContrast10BgColor +
                    ", contentTextColorOpacity50=" + contentTextColorOpacity50 + ", textColor=" + textColor +
                    ", onUserClicked=" + onUserClicked + ")"
        }
    }

    /**
     * viewType 1 builds a user row, and every other type builds a session row, including -1 for
     * unknown or null items. Each holder gets the colors held at this moment, and the adapter's
     * backgroundColor becomes the session holder's contentBgColor.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
        return if (viewType == 1) UserViewHolder(
            binding = ItemGlobalSearchUserBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            backgroundColor = backgroundColor,
            contentHighContrast10BgColor = contentHighContrast10BgColor,
            contentTextColorOpacity50 = contentTextColorOpacity50,
            textColor = textColor,
            onUserClicked = onUserClicked
        ) else SessionViewHolder(
            binding = ItemGlobalSearchSessionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            contentBgColor = backgroundColor,
            contentBgColorHighContrast10 = contentHighContrast10BgColor,
            contentTextColorOpacity50 = contentTextColorOpacity50,
            textColor = textColor,
            onSessionClicked = onSessionClicked
        )
    }

    /**
     * Stores the new colors for every holder built from now on. When the adapter is not attached
     * to a list, notifyDataSetChanged is the fallback.
     */
    fun setColors(
        backgroundColor: Int,
        contentHighContrast10BgColor: Int,
        contentTextColorOpacity50: Int,
        textColor: Int
    ) {
        this.backgroundColor = backgroundColor
        this.contentHighContrast10BgColor = contentHighContrast10BgColor
        this.contentTextColorOpacity50 = contentTextColorOpacity50
        this.textColor = textColor
        // Holders take the colors when they are built, so the list builds its holders again.
        recyclerView?.rebuildHolders() ?: notifyDataSetChanged()
    }

    /** The list this adapter is shown in. */
    private var recyclerView: RecyclerView? = null

    /**
     * Kept so setColors can reach the list that shows this adapter.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    /**
     * Cleared so the adapter holds no list it no longer feeds.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    /**
     * getItem returns null for a paging placeholder, which maps to -1 like any other unknown item.
     */
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is UserSearchItem -> 1
            is SessionSearchItem -> 0
            else -> -1
        }

    /**
     * Binds only when the item's class matches the holder. A session holder built for a -1 type
     * receives a null or foreign item and is left unchanged. After each bind the item is stored in
     * the root's tag under its own id, where the holder's click listener reads it. Sessions bound
     * here get no sponsor block and no event name.
     */
    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
        getItem(position)?.apply {
            when (holder) {
                is UserViewHolder -> {
                    (this as? UserSearchItem)?.also { item ->
                        holder.bind(item).also {
                            it.root.setTag(R.id.userResultTag, item)
                        }
                    }
                }
                is SessionViewHolder -> {
                    (this as? SessionSearchItem)?.also { item ->
                        val formattedTime = formatTime(item)
                        val formattedDate = formatDate(item)
                        holder.bind(false, item, formattedTime, formattedDate, null).also {
                            it.root.setTag(R.id.sessionResultTag, item)
                        }
                    }
                }
            }
        }
    }

    /**
     * Common base that onCreateViewHolder returns and onBindViewHolder splits into its two row
     * kinds.
     */
    sealed class SearchViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Typed on Any because the list mixes two item classes.
     */
    private object ItemDiffCallback : DiffUtil.ItemCallback<Any>() {
        /**
         * Two items are the same only when both are users or both are sessions and equals holds
         * between them. A user never matches a session.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            return if (oldItem is UserSearchItem && newItem is UserSearchItem) {
                oldItem == newItem
            } else if (oldItem is SessionSearchItem && newItem is SessionSearchItem) {
                oldItem == newItem
            } else {
                false
            }
        }

        /**
         * Runs for pairs that areItemsTheSame accepted, and compares only the id and name read
         * through the extensions below.
         */
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            return oldItem.sessionOrUserIdValue == newItem.sessionOrUserIdValue &&
                    oldItem.sessionOrUserNameValue == newItem.sessionOrUserNameValue
        }

        /**
         * Tries the user id first, then the session id. Any other class gives null, so two items
         * of unknown classes compare equal here.
         */
        private val Any.sessionOrUserIdValue: Any?
            get() = (this as? UserSearchItem)?.id ?: (this as? SessionSearchItem)?.id

        private val Any.sessionOrUserNameValue: String?
            get() = (this as? UserSearchItem)?.name ?: (this as? SessionSearchItem)?.name
    }

    /**
     * Submits empty paging data bound to the given lifecycle, then makes every row redraw.
     */
    fun clearItems(lifecycle: Lifecycle) {
        submitData(lifecycle, PagingData.empty())
        notifyDataSetChanged()
    }

    companion object {
        const val DEFAULT_PADDING = 8
    }
}
