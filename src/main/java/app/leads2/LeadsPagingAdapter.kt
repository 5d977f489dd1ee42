package app.leads2

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import app.databinding.ButtonBinding
import app.databinding.CommentItemBinding
import app.databinding.HistoryItemBinding
import app.databinding.QualificationsItemBinding

import app.leads.LeadItem
import app.leads.TaggedMember
import util.rebuildHolders

/**
 * Paging adapter of the leads list.
 * It works with four holders:
 * - [ItemViewHolder.QualificationsViewHolder] for qualification items.
 * - [ItemViewHolder.CommentViewHolder] for comment items, which can be edited.
 * - [ItemViewHolder.HistoryViewHolder] for all other items.
 * - [ItemViewHolder.ButtonViewHolder] for the button that opens the qualification screen.
 */
class LeadsPagingAdapter(
    //text using in [ItemViewHolder.CommentViewHolder]
    private val saveLabel: String,
    private val cancelLabel: String,
    //text using in [ItemViewHolder.ButtonViewHolder]
    private val editQualificationLabel: String,
    //listeners passed to the holders
    private val onUserNameClicked: (LeadItem) -> Unit,
    private val onMenuOpened: (LeadItem) -> Unit,
    private val onTextLongPressed: (String) -> Unit,
    //Used in [ItemViewHolder.CommentViewHolder] and [ItemViewHolder.HistoryViewHolder]
    private val formatLeadsProfileTime: (Long) -> String,
    //Used in [ItemViewHolder.CommentViewHolder].
    private val onEditLeadSaved: (LeadItem, String) -> Unit,
    private val onEditLeadCanceled: (LeadItem) -> Unit,
    //Used in [ItemViewHolder.ButtonViewHolder]
    private val openQualificationScreen: () -> Unit,
    //Used in [ItemViewHolder.CommentViewHolder]
    private val filterOutTeamMembersByTag: (String?) -> List<TaggedMember>,
    //Used in [ItemViewHolder.ButtonViewHolder]
    private val isNetworkAvailable: () -> Boolean
) : PagingDataAdapter<LeadItem, ItemViewHolder>(DIFF_CALLBACK) {
    /** @suppress */
    companion object {
        /**
         * Rows are first matched by id alone. A matched pair is then compared with ==, so an item
         * that keeps its id but changes any field is redrawn in place rather than removed and
         * re-added.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<LeadItem>() {
            /**
             * Items are the same when their ids are equal.
             */
            override fun areItemsTheSame(oldItem: LeadItem, newItem: LeadItem): Boolean {
                return oldItem.id == newItem.id
            }

            /**
             * Compares the two items for structural equality.
             */
            override fun areContentsTheSame(oldItem: LeadItem, newItem: LeadItem): Boolean {
                return oldItem == newItem
            }
        }
    }

    // Colors set by [updateStyle] and passed to the holders when they are created
    private var qualificationDefaultColor = 0
    private var tagTextDefaultColor = 0
    private var contactColorSecondary = 0
    private var contactColorPrimary = 0
    private var titleTextScheme = 0
    private var subtitleTextScheme = 0
    private var dateSeparatorColor = 0

    /**
     * Using in method onBindViewHolder. The method checks what holder used and binding it to item
     * @param holder - recyclerview holder
     * @param position - item position
     */
    private fun bindItem(holder: ItemViewHolder, position: Int) {
        // If there is no item at this position, binding is skipped and a reused holder keeps
        // whatever it showed before.
        when (holder) {
            is ItemViewHolder.ButtonViewHolder -> {
                (getItem(position) as LeadItem?)?.let { leadItem ->
                    holder.binding.root.tag = leadItem
                    // bind() takes no item, so the root's tag is assigned before it is called.
                    holder.bind()
                }
            }

            is ItemViewHolder.QualificationsViewHolder -> {
                (getItem(position) as LeadItem?)?.let { leadItem ->
                    holder.binding.root.tag = leadItem
                    holder.bind()
                }
            }

            is ItemViewHolder.CommentViewHolder -> {
                (getItem(position) as LeadItem?)?.let { leadItem ->
                    holder.binding.root.tag = leadItem
                    holder.bind()
                }
            }


            is ItemViewHolder.HistoryViewHolder -> {
                (getItem(position) as LeadItem?)?.let { leadItem ->
                    holder.binding.root.tag = leadItem
                    holder.bind()
                }
            }

        }
    }

    //Binds the holder through bindItem(holder: ItemViewHolder, position: Int)
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        bindItem(holder, position)
    }

    /**
     * The method onCreateViewHolder is responsible for ItemViewHolder creating. It creates 4 holders:
     * 0 - [ItemViewHolder.QualificationsViewHolder], 1 - [ItemViewHolder.CommentViewHolder],
     * 2 - [ItemViewHolder.HistoryViewHolder], any other view type - [ItemViewHolder.ButtonViewHolder]
     * @param parent - ViewGroup object
     * @param viewType - int holding view type
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // These numbers must match what getItemViewType returns. 3, like any other unknown value,
        // falls through to the button holder.
        return when (viewType) {
            0 -> {
                val binding = QualificationsItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                // The colors are read here, when the holder is created. A holder created before
                // updateStyle runs gets the zero defaults and keeps them.
                ItemViewHolder.QualificationsViewHolder(
                    binding,
                    tagTextDefaultColor,
                    contactColorPrimary,
                    qualificationDefaultColor,
                    dateSeparatorColor,
                    onTextLongPressed
                )
            }

            1 -> {
                val binding = CommentItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ItemViewHolder.CommentViewHolder(
                    binding,
                    saveLabel,
                    cancelLabel,
                    tagTextDefaultColor,
                    titleTextScheme,
                    contactColorPrimary,
                    contactColorSecondary,
                    qualificationDefaultColor,
                    dateSeparatorColor,
                    filterOutTeamMembersByTag,
                    formatLeadsProfileTime,
                    onUserNameClicked,
                    onMenuOpened,
                    onTextLongPressed,
                    onEditLeadSaved,
                    onEditLeadCanceled
                )
            }

            2 -> {
                val binding = HistoryItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ItemViewHolder.HistoryViewHolder(
                    binding,
                    formatLeadsProfileTime,
                    tagTextDefaultColor,
                    contactColorPrimary,
                    dateSeparatorColor,
                    qualificationDefaultColor,
                    onUserNameClicked,
                    onTextLongPressed

                )
            }
            else -> {
                val binding = ButtonBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ItemViewHolder.ButtonViewHolder(
                    binding,
                    editQualificationLabel,
                    contactColorPrimary,
                    titleTextScheme,
                    contactColorPrimary,
                    qualificationDefaultColor,
                    dateSeparatorColor,
                    openQualificationScreen,
                    isNetworkAvailable
                )
            }
        }
    }

    /**
     * Redraws the first row, the button, whose look follows the network.
     */
    fun resetLoadState() {
        notifyItemChanged(0)
    }

    /**
     * The method saves the given colors to the fields passed to newly created holders and redraws the list
     */
    fun updateStyle(
        tagColor: Int,
        qualificationColor: Int,
        textColor: Int,
        dateSeparatorColor: Int,
        titleColor: Int,
        subtitleColor: Int,
        pinnedColor: Int
    ) {
        this.contactColorPrimary = textColor
        this.qualificationDefaultColor = qualificationColor
        this.tagTextDefaultColor = tagColor
        this.dateSeparatorColor = dateSeparatorColor
        this.titleTextScheme = titleColor
        this.subtitleTextScheme = subtitleColor
        this.contactColorSecondary = pinnedColor

        // Holders take these colors in their constructors, so the list builds its holders again.
        recyclerView?.rebuildHolders() ?: notifyDataSetChanged()
    }

    /** The list this adapter is shown in, directly or inside another adapter. */
    private var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    /**
     * This overrided method returns int type value.
     * The view type depends on the LeadItem flags of the list item and matches the branches of onCreateViewHolder
     */
    override fun getItemViewType(position: Int): Int {
        // A missing item, or one with none of the three flags, gets 2 and therefore a history
        // holder.
        return when {
            // Order matters here. The button flag is checked first, then qualification, then
            // comment, so an item with several flags set takes the earliest match.
            getItem(position)?.isButton == true -> 3

            getItem(position)?.isQualification == true -> 0

            getItem(position)?.isComment == true -> 1

            else -> 2
        }
    }
}
