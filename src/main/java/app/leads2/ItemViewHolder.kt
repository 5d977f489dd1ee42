/*
 * Binds lead entries to list rows in four forms: a history entry, a qualifications text block, a
 * comment that can switch into an inline editor, and a button that opens the qualification screen.
 * Every holder except the button reads its LeadItem from the root view's tag, so the tag must be
 * set before bind is called; with no LeadItem there, bind returns and leaves the row as it was.
 * Typefaces are set once per holder in init, while content, colours and listeners are set again on
 * every bind. User actions leave the holders only through the lambdas passed to their
 * constructors.
 */
package app.leads2

import android.graphics.Typeface
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AvatarBinding
import app.databinding.ButtonBinding
import app.databinding.CommentItemBinding
import app.databinding.HistoryItemBinding
import app.databinding.QualificationsItemBinding
import app.image.AvatarSize
import app.image.ImageLoader
import app.leads.LeadItem
import app.leads.TaggedMember
import util.DimensionUtils
import ui.FontApplier as FontUtil
import ui.ViewStyles
import app.util.ViewUtils
import com.networkr.App

/**
 * Common base for the row holders; it adds only the shared avatar loader, and each subclass has
 * its own bind with no arguments.
 */
sealed class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Loads the avatar at the 40 size. ImageLoader.loadIcon takes the text colour before the
     * background colour, so the arguments are reordered here, while callers pass the background
     * colour first.
     */
    fun bindAvatar(imageBinding: AvatarBinding, url: String?, backgroundColor: Int, textColor: Int) {
        ImageLoader.loadIcon(
            imageBinding,
            url,
            AvatarSize.Icon40,
            textColor,
            backgroundColor,
        )
    }

    /**
     * Shows a history entry either as plain text or as a user line with avatar, name and time, and
     * reports taps on the name or avatar and long presses on the details text.
     */
    data class HistoryViewHolder(
        val binding: HistoryItemBinding,
        private val formatLeadsProfileTime: (Long) -> String,
        private val textColor: Int,
        private val backgroundColor: Int,
        private val contentBackgroundColorHighContrast10: Int,
        private val contentTextColorOpacity50: Int,
        private val onUserNameClicked: (LeadItem) -> Unit,
        private val onTextLongPressed: (String) -> Unit,
    ) : ItemViewHolder(binding.root) {

        /**
         * Typefaces don't depend on the item, so they are set once when the holder is created
         * rather than on each bind.
         */
        init {
            applyFonts()
        }

        fun bind() {
            // The name-click listener set after this captures the item read here, so a later
            // change of the tag reaches it only through another bind.
            val item = binding.root.tag as? LeadItem ?: return

            bindContent(item)
            applyStyle()
            bindListeners()
        }

        private fun bindContent(item: LeadItem) = binding.apply {
            // Text mode wins if either field is non-null: with title null and details set, the
            // title view gets null and the details show. Only when both are null is the user line
            // shown.
            if (item.title != null || item.details != null) {
                textContainer.isVisible = true
                userProfileContainer.isVisible = false
                tvTitle.text = item.title
                tvDetails.text = item.details
            } else {
                textContainer.isVisible = false
                userProfileContainer.isVisible = true
                bindAvatar(imageUser, item.avatarUrl, contentBackgroundColorHighContrast10, contentTextColorOpacity50)
                tvName.text = item.userName
                // A null timestamp leaves the time view empty; otherwise its Long value is passed
                // to the supplied formatter.
                tvTime.text = item.timestamp?.toLong()?.let(formatLeadsProfileTime)
            }
        }

        private fun applyFonts() = binding.apply {
            FontUtil.setTypeface(
                App.instance.boldTypeface,
                tvName,
            )
            FontUtil.setTypeface(
                App.instance.regularTypeface,
                tvTime, tvTitle, tvDetails,
            )
        }

        /**
         * The views of both layouts are coloured on every bind, whichever of them is visible.
         */
        private fun applyStyle() = binding.apply {
            ViewStyles.setTextColors(textColor, tvName)
            tvDetails.setTextColor(textColor)
            tvTitle.setTextColor(contentTextColorOpacity50)
            tvTime.setTextColor(contentTextColorOpacity50)
            textContainer.setBackgroundColor(backgroundColor)
            tvDetails.setBackgroundColor(backgroundColor)
            ViewStyles.setBackgroundTint(contentBackgroundColorHighContrast10, iconContainer)
        }

        private fun bindListeners() = binding.apply {
            // Without a LeadItem no listeners are attached here, and those set by an earlier bind
            // stay in place.
            val item = binding.root.tag as? LeadItem ?: return@apply

            fun onUserNameClickAction(it: View) {
                onUserNameClicked(item)
            }

            // The bound item is read again from the root tag when the long click happens.
            fun onTextLongClicked(it: View): Boolean {
                if (root.tag is LeadItem) {
                    // The text passed on is what the details view shows at the moment of the
                    // press, not a field read from the item.
                    onTextLongPressed(tvDetails.text.toString())
                }
                return true
            }

            // Name text and avatar share one handler, so both report the same item.
            tvName.setOnClickListener(::onUserNameClickAction)
            imageUser.root.setOnClickListener(::onUserNameClickAction)
            tvDetails.setOnLongClickListener(::onTextLongClicked)
        }
    }

    /**
     * Shows an item's title and details as text only and reports long presses on the details text.
     */
    data class QualificationsViewHolder(
        val binding: QualificationsItemBinding,
        private val textColor: Int,
        private val backgroundColor: Int,
        private val contentTextColorOpacity50: Int,
        private val contentBackgroundColorHighContrast10: Int,
        private val onTextLongPressed: (String) -> Unit,
    ) : ItemViewHolder(binding.root) {

        fun bind() {
            val item = binding.root.tag as? LeadItem ?: return

            bindContent(item)
            applyStyle()
            bindLongClick()
        }

        private fun bindContent(item: LeadItem) = binding.apply {
            // The text container is made visible on each bind, since this row has no other layout
            // to switch to.
            textContainer.isVisible = true
            tvTitle.text = item.title
            tvDetails.text = item.details
        }

        private fun applyStyle() = binding.apply {
            tvDetails.setTextColor(textColor)
            tvTitle.setTextColor(contentTextColorOpacity50)
            textContainer.setBackgroundColor(backgroundColor)
            tvDetails.setBackgroundColor(backgroundColor)
            ViewStyles.setBackgroundTint(contentBackgroundColorHighContrast10, iconContainer)
        }

        private fun bindLongClick() = binding.apply {
            fun onTextLongClicked(it: View): Boolean {
                if (root.tag is LeadItem) {
                    onTextLongPressed(tvDetails.text.toString())
                }
                return true
            }

            tvDetails.setOnLongClickListener(::onTextLongClicked)
        }
    }

    /**
     * Shows a comment with avatar, name, time and an optional menu, and swaps the message for an
     * inline editor while the item is being edited. Typing a mention in the editor filters team
     * members through filterOutTeamMembersByTag and lists the matches under the input.
     */
    data class CommentViewHolder(
        val binding: CommentItemBinding,
        private val saveLabel: String,
        private val cancelLabel: String,
        private val textColor: Int,
        private val primaryBgColor: Int,
        private val backgroundColor: Int,
        private val primaryTextIconColor: Int,
        private val contentTextColorOpacity50: Int,
        private val contentBackgroundColorHighContrast10: Int,
        private val filterOutTeamMembersByTag: (String?) -> List<TaggedMember>,
        private val formatLeadsProfileTime: (Long) -> String,
        private val onUserNameClicked: (LeadItem) -> Unit,
        private val onMenuOpened: (LeadItem) -> Unit,
        private val onTextLongPressed: (String) -> Unit,
        private val onEditLeadSaved: (LeadItem, String) -> Unit,
        private val onEditLeadCanceled: (LeadItem) -> Unit,
    ) : ItemViewHolder(binding.root) {

        init {
            applyFonts()
            // Added once per holder: it filters into whichever member adapter the current bind set.
            binding.containerEditMode.textInput.addMentionListener { text ->
                val taggedMembers = filterOutTeamMembersByTag(text)
                (binding.containerEditMode.rvContacts.adapter as? TeamMemberAdapter)?.setMembers(taggedMembers)
                // An empty result hides the member list and any match shows it.
                binding.containerEditMode.taggedMembersListWrapper.isVisible = taggedMembers.isNotEmpty()
            }
        }

        fun bind() {
            val item = binding.root.tag as? LeadItem ?: return

            bindContent(item)
            // Styling runs after content because the message colour depends on the item's deleted
            // state.
            applyEditingStyle(item)
            bindListeners()
        }

        private fun bindContent(item: LeadItem) = binding.apply {
            bindAvatar(imageUser, item.avatarUrl, contentBackgroundColorHighContrast10, contentTextColorOpacity50)
            tvName.text = item.userName
            tvTime.text = item.timestamp?.toLong()?.let(formatLeadsProfileTime)

            // The menu needs all three conditions: not deleted, and isAuthor and isEditable both
            // exactly true. A null flag counts as false, so isAuthor null hides the menu.
            imageMenu.isVisible = !item.isDeleted && item.isAuthor == true && item.isEditable == true
            textMessage.text = item.message
            textMessage.setTypeface(null, if (item.isDeleted) Typeface.ITALIC else Typeface.NORMAL)
            // The message view and the editor are switched in opposition by the same isEditing
            // test, with null treated as not editing.
            textMessage.isGone = item.isEditing == true

            containerEditMode.root.isVisible = item.isEditing == true
            containerEditMode.rvContacts.layoutManager = LinearLayoutManager(root.context)
            // A new layout manager and adapter are created on each bind. Choosing a member
            // replaces the input's text after its first '@' with the member's name.
            containerEditMode.rvContacts.adapter = TeamMemberAdapter(backgroundColor, textColor) { member ->
                containerEditMode.textInput.replaceMention(member.name)
            }
            // The editor is filled from the message view, so the message must already be set above
            // for this item. Any unsaved text in the editor is replaced whenever the row is bound.
            containerEditMode.textInput.setText(textMessage.text.toString())
            containerEditMode.btnSaveComment.text = saveLabel
            containerEditMode.btnCancel.text = cancelLabel
        }

        private fun applyFonts() = binding.apply {
            FontUtil.setTypeface(
                App.instance.boldTypeface,
                tvName, containerEditMode.btnSaveComment, containerEditMode.btnCancel,
            )
            FontUtil.setTypeface(
                App.instance.regularTypeface,
                tvTime, textMessage, containerEditMode.textInput,
            )
        }

        private fun applyEditingStyle(item: LeadItem) = binding.apply {
            ViewStyles.setTextColors(textColor, tvName, containerEditMode.textInput)
            // Deleted comments get the dimmed colour here; bindContent has already made them
            // italic.
            textMessage.setTextColor(if (item.isDeleted) contentTextColorOpacity50 else textColor)
            ViewStyles.setIconTint(textColor, imageMenu)
            tvTime.setTextColor(contentTextColorOpacity50)
            containerText.setBackgroundColor(backgroundColor)
            containerTextEditMode.setBackgroundColor(backgroundColor)
            textMessage.setBackgroundColor(backgroundColor)
            ViewStyles.setBackgroundTint(contentBackgroundColorHighContrast10, iconContainer)
            ViewUtils.setBorder(containerEditMode.textInput, contentBackgroundColorHighContrast10, DimensionUtils.dpToPx(1))
            ViewUtils.setBorder(containerEditMode.taggedMembersListWrapper, contentBackgroundColorHighContrast10, DimensionUtils.dpToPx(1))
            // Cancel takes the primary colour for its text and stroke, while Save takes it as
            // background with primaryTextIconColor for its content.
            containerEditMode.btnCancel.setTextColor(primaryBgColor)
            ViewStyles.setStrokeColor(primaryBgColor, containerEditMode.btnCancel)
            ViewStyles.setButtonBackgroundColor(primaryBgColor, containerEditMode.btnSaveComment)
            ViewStyles.setButtonContentColor(primaryTextIconColor, containerEditMode.btnSaveComment)
        }

        private fun bindListeners() = binding.apply {
            val item = binding.root.tag as? LeadItem ?: return@apply

            fun onUserNameClickAction(it: View) {
                onUserNameClicked(item)
            }

            fun onMenuClicked(view: View) {
                // The menu reads the tag at click time, unlike the name, save and cancel handlers,
                // which use the item captured at bind.
                val taggedItem = root.tag as? LeadItem ?: return
                onMenuOpened(taggedItem)
            }

            fun onTextLongClicked(it: View): Boolean {
                if (root.tag is LeadItem) {
                    onTextLongPressed(textMessage.text.toString())
                }
                return true
            }

            fun onEditSaved(it: View) {
                // This saves the item captured at bind time together with the input's text at the
                // moment of the click. A new comment, handed on, leaves the box empty.
                onEditLeadSaved(item, containerEditMode.textInput.text.toString())
                if (item.noteId == null) containerEditMode.textInput.setText("")
            }

            fun onEditCanceled(it: View) {
                // Cancelling only reports the item; if the row is bound again, the editor is
                // refilled from the message view.
                onEditLeadCanceled(item)
            }

            tvName.setOnClickListener(::onUserNameClickAction)
            imageUser.root.setOnClickListener(::onUserNameClickAction)
            imageMenu.setOnClickListener(::onMenuClicked)
            textMessage.setOnLongClickListener(::onTextLongClicked)
            containerEditMode.btnSaveComment.setOnClickListener(::onEditSaved)
            containerEditMode.btnCancel.setOnClickListener(::onEditCanceled)
        }
    }

    /**
     * Shows the edit-qualification button. It reads no item from the tag, and both its look and
     * its action depend on isNetworkAvailable.
     */
    data class ButtonViewHolder(
        val binding: ButtonBinding,
        private val editQualificationLabel: String,
        private val backgroundColor: Int,
        private val primaryBgColor: Int,
        private val primaryBgColorOpacity30: Int,
        private val contentTextColorOpacity50: Int,
        private val contentBackgroundColorHighContrast10: Int,
        private val openQualificationScreen: () -> Unit,
        private val isNetworkAvailable: () -> Boolean,
    ) : ItemViewHolder(binding.root) {

        init {
            applyFont()
        }

        /**
         * Unlike the other holders, this bind has no early return and always sets label, colours
         * and click handler.
         */
        fun bind() {
            bindLabel()
            applyColors()
            bindClick()
        }

        private fun bindLabel() = binding.apply {
            buttonContainer.button.text = editQualificationLabel
        }

        private fun applyFont() = binding.apply {
            FontUtil.setTypeface(
                App.instance.boldTypeface,
                buttonContainer.button,
            )
        }

        private fun applyColors() = binding.apply {
            buttonContainer.root.setBackgroundColor(backgroundColor)
            // Network state is sampled at bind time for the colours: offline gives the dimmed text
            // and the high-contrast stroke, online gives the primary colour to both. These colours
            // stay until the next bind.
            buttonContainer.button.setTextColor(if (isNetworkAvailable()) primaryBgColor else contentTextColorOpacity50)
            ViewStyles.setStrokeColor(if (isNetworkAvailable()) primaryBgColor else contentBackgroundColorHighContrast10, buttonContainer.button)
        }

        private fun bindClick() = binding.apply {
            fun onButtonClicked(it: View) {
                // The network is checked again at click time, so a tap while offline does nothing
                // even if the button is still drawn in its online colours.
                if (isNetworkAvailable()) openQualificationScreen()
            }

            buttonContainer.button.setOnClickListener(::onButtonClicked)
        }
    }
}
