/*
 * Turns a mixed list of feed entries into RecyclerView rows: a String becomes a banner logo image,
 * and each BlockWithItems becomes one of eight block layouts. The layout is chosen from the
 * block's type, design and display, and from whether the block has items. getItemViewType picks a
 * number from 0 to 8, onCreateViewHolder inflates the matching FeedViewHolder subclass, and
 * onBindViewHolder fills it from the block's colors, texts and items, building nested adapters for
 * carousel and grid blocks. Translations, a placeholder and two colors are adapter-wide state set
 * by setTranslations and setColors, and each setter, like setItems, rebinds every row. Holders
 * keep the bound block or agenda item as a view tag, and their click listeners read that tag back
 * and hand it to the callbacks, with whole-block taps flattened into the eight-string
 * onBlockClicked call.
 */
package app.feed

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import at.intros.api.models.meeting.MeetingStatus
import com.networkr.App
import com.networkr.R
import app.databinding.ItemFeedBannerLogoBinding
import app.databinding.ItemFeedCarouselBinding
import app.databinding.ItemFeedCollapsedBinding
import app.databinding.ItemFeedExpandedBinding
import app.databinding.ItemFeedExpandedSectionBinding
import app.databinding.ItemFeedLargeCarouselBinding
import app.databinding.ItemFeedSmallCarouselBinding
import app.databinding.ItemFeedStaticBannerBinding
import app.image.AvatarSize
import app.image.ImageLoader
import app.image.ImageScaleType
import app.agenda.ItemKind
import app.agenda.statusOf
import localization.ChatUiStrings as Translations
import model.AgendaItem
import models.BlockWithItems
import ui.FontApplier.applyFont
import util.layoutInflater
import util.DimensionUtils.screenWidth
import app.util.ViewUtils
import app.barcode.scan.setTextAndToggleVisibility as setTextOrHide
import util.ColorUtils.toColor
import util.DimensionUtils.toPx
import kotlin.math.roundToInt

/**
 * Takes three callbacks. onBlockClicked receives eight nullable strings built by dispatchBlock or
 * dispatchBlockItem. onBlockItemClicked receives an agenda item tapped in a section or carousel.
 * formattedTime supplies the time text shown for sessions and meetings.
 */
class FeedAdapter(
    private val onBlockClicked: (String?, String?, String?, String?, String?, String?, String?, String?) -> Unit,
    private val onBlockItemClicked: (AgendaItem) -> Unit,
    private val formattedTime: (AgendaItem) -> CharSequence?
) : RecyclerView.Adapter<FeedAdapter.FeedViewHolder>() {

    /**
     * Holds Strings and BlockWithItems objects in display order and is replaced as a whole by
     * setItems. Any other type maps to view type -1, which makes onCreateViewHolder throw.
     */
    private val items = arrayListOf<Any>()
    /**
     * Adapts dispatchBlock to the (BlockWithItems) -> Unit shape the holders take, so every
     * whole-block tap ends in onBlockClicked with the block's own fields.
     */
    private val itemClickListener: (BlockWithItems) -> Unit =
        { data ->
            dispatchBlock(data)
        }

    /**
     * Null until setTranslations is called. While it is null, meeting subtitles are null and newly
     * created holders fall back to the literal "View all".
     */
    private var translations: Translations? = null
    /**
     * Null until setColors is called. The banner logo then uses 0, while the static and carousel
     * banners pass the null on.
     */
    private var placeholderRes: Int? = null
    /**
     * Both colors stay 0 until setColors is called. They feed icon and avatar loading in
     * bindBlockItem, and accentColor also goes to the company grid adapter.
     */
    private var iconTint: Int = 0
    private var accentColor: Int = 0

    init {
        // Stable ids come from getItemId, which returns the position, so an item's id is simply
        // its index in items.
        setHasStableIds(true)
    }

    /**
     * Fills one of the three sections of an expanded block from a single agenda item, choosing
     * texts, color bar, icon or avatar by the item's kind. showSchedule and showMeeting are
     * derived from the block type in onBindViewHolder.
     */
    private fun bindBlockItem(
        binding: ItemFeedExpandedSectionBinding,
        blockItem: AgendaItem?,
        showSchedule: Boolean,
        showMeeting: Boolean,
        formattedTime: (AgendaItem) -> CharSequence?
    ) {
        // The tag is written even when blockItem is null. A recycled section therefore loses its
        // previous item, and the shared section click listener finds nothing to report.
        binding.root.setTag(R.id.tag_key_agenda_item, blockItem)

        if (blockItem == null) {
            // An expanded block with fewer than three items hides the unused sections here; for
            // example, two items leave the third section gone.
            binding.root.visibility = View.GONE
        } else {
            // set textviews
            when (ItemKind.kindOf(blockItem)) {
                // Things show their title and subtitle with an icon in the item image slot, and
                // the location and description lines stay hidden.
                ItemKind.THING -> {
                    binding.title.text = blockItem.title
                    binding.description.text = blockItem.subtitle
                    binding.textLocation.visibility = View.GONE
                    binding.textDescription.visibility = View.GONE

                    ImageLoader.loadIcon(
                        binding.imageItem,
                        blockItem.imageUrl,
                        AvatarSize.MediumIcon,
                        accentColor,
                        iconTint
                    )

                    //accessibility
                    binding.root.contentDescription = "item${blockItem.id}"
                    binding.description.contentDescription = "imageFor" +
                            "item${blockItem.id}"
                    binding.imageItem.root.contentDescription = "imageFor" +
                            "item${blockItem.id}"
                    // Only the icon slot is shown for things; the avatar and the color bar are
                    // hidden so a recycled section does not keep them.
                    binding.imageItem.root.visibility = View.VISIBLE
                    binding.imageAvatar.visibility = View.GONE
                    binding.colorBar.visibility = View.GONE
                }

                // Sessions use sessionTitle when present and title otherwise, and show
                // formattedTime's text as the description. The session color goes on the color
                // bar, which is the only visual they show.
                ItemKind.SESSION -> {
                    binding.title.text = blockItem.sessionTitle ?: blockItem.title
                    binding.description.text = formattedTime(blockItem)
                    binding.textLocation.visibility = View.GONE
                    binding.textDescription.visibility = View.GONE
                    val color = blockItem.sessionColor
                    binding.colorBar.setBackgroundColor(color.toColor())

                    //accessibility
                    binding.root.contentDescription = "item${blockItem.id}"
                    binding.colorBar.visibility = View.VISIBLE
                    binding.imageAvatar.visibility = View.GONE
                    binding.imageItem.root.visibility = View.GONE
                }

                // The name shown is the other party's: participantName when isOrganizer is true,
                // and organizerName when it is false or null.
                ItemKind.MEETING -> {
                    val name =
                        if (blockItem.isOrganizer == true) blockItem.participantName else blockItem.organizerName
                    // The count above two is what gets appended: 4 participants give "name +2
                    // more", 5 give "+3 more", and 2 or fewer give just the name.
                    val fullName =
                        if (blockItem.participantCount > 2) "$name +${blockItem.participantCount - 2} more" else name
                    // locationAddress is used only when locationName is null or empty. The
                    // visibility check below accepts either field being non-empty.
                    val location = blockItem.locationName?.ifEmpty { null } ?: blockItem.locationAddress
                    binding.title.text = fullName
                    binding.description.text = formattedTime(blockItem)
                    // The location and subtitle lines only appear for blocks whose type contains
                    // "meeting".
                    binding.textLocation.isVisible = showMeeting &&
                            (!blockItem.locationName.isNullOrEmpty() || !blockItem.locationAddress.isNullOrEmpty())
                    binding.textLocation.text = location
                    binding.textDescription.visibility =
                        if (showMeeting) View.VISIBLE else View.GONE
                    // Confirmed or pending label from getMeetingSubtitle; it stays null while
                    // translations are unset.
                    binding.textDescription.text = getMeetingSubtitle(blockItem)
                    val color = blockItem.meetingColor
                    binding.colorBar.setBackgroundColor(color.toColor())

                    // With showSchedule the meeting gets the color bar and a circular avatar;
                    // without it, the meeting gets an icon in the item image slot and no color
                    // bar.
                    binding.imageItem.root.visibility = if (!showSchedule) View.VISIBLE else View.GONE
                    binding.colorBar.visibility = if (showSchedule) View.VISIBLE else View.GONE

                    if (showSchedule) {
                        ImageLoader.loadImage(
                            binding.imageAvatar,
                            blockItem.imageUrl,
                            accentColor,
                            ImageScaleType.CIRCLE
                        )

                        // imageItem was hidden a few lines up whenever showSchedule is true, so in
                        // this branch the avatar always ends up visible. The result depends on
                        // that order of steps.
                        binding.imageAvatar.visibility =
                            if (!binding.imageItem.root.isVisible) View.VISIBLE
                            else View.GONE
                        binding.imageAvatar.contentDescription = "imageFor" +
                                "item${blockItem.id}"
                    } else {
                        binding.imageAvatar.visibility = View.GONE

                        ImageLoader.loadIcon(
                            binding.imageItem,
                            blockItem.imageUrl,
                            AvatarSize.MediumIcon,
                            accentColor,
                            iconTint
                        )
                        binding.imageItem.root.contentDescription = "imageFor" +
                                "item${blockItem.id}"
                    }

                    //accessibility
                    binding.root.contentDescription = "item${blockItem.id}"
                }

                else -> {
                }
            }
            // These descriptions apply to every kind, including kinds that reach the empty else
            // branch, whose texts and images are left as the recycled section last had them.
            binding.title.contentDescription = "titleFor" +
                    "item${blockItem.id}"
            binding.description.contentDescription = "descriptionFor" +
                    "item${blockItem.id}"
            binding.rightImage.contentDescription = "rightImageFor" +
                    "item${blockItem.id}"

            // Undoes a GONE that was set when this section last held no item.
            binding.root.visibility = View.VISIBLE
        }
    }

    /**
     * Accepted and scheduled meetings both count as confirmed, and every other status gets the
     * pending label. Both labels are null until setTranslations supplies them.
     */
    private fun getMeetingSubtitle(blockItem: AgendaItem): String? {
        return when {
            blockItem.statusOf() == MeetingStatus.MEETING_ACCEPTED ||
                    blockItem.statusOf() == MeetingStatus.MEETING_SCHEDULED ->
                translations?.meetingConfirmed
            else -> translations?.meetingPending
        }
    }

    /**
     * Company blocks are profile blocks displayed as a row with one of the two company designs.
     * getItemViewType checks isProfileRow first, but the two design sets do not overlap, so the
     * order does not decide between them.
     */
    private fun isCompanyBlock(block: BlockWithItems): Boolean {
        return block.block.type == "profile"
                && (block.block.design == "company_image_only" || block.block.design == "company_image_and_description")
                && block.block.display == "row"
    }

    /**
     * Hides the divider under the third section and under the last item. With two items, index 0
     * shows it because 1 < 2, and index 1 hides it. With five items, indexes 0 and 1 show it and
     * index 2 hides it.
     */
    private fun isDividerVisible(index: Int, list: List<*>): Boolean {
        return index != 2 && index + 1 < list.size
    }

    /**
     * Flattens an agenda item into the same eight-argument order that dispatchBlock uses:
     * sessionTitle goes in the title slot, link in the view-all link slot and blockId in the id
     * slot. It is used only for taps in the links grid.
     */
    private fun dispatchBlockItem(blockItem: AgendaItem): Unit = onBlockClicked(
        blockItem.entityId,
        blockItem.sessionTitle,
        blockItem.design,
        blockItem.entityType,
        blockItem.externalUrl,
        blockItem.link,
        blockItem.blockId,
        blockItem.parameters
    )

    /**
     * Block taps send the block's own id and viewAllLink, so a listener receives the same argument
     * order whether a whole block or a single item was tapped.
     */
    private fun dispatchBlock(block: BlockWithItems): Unit = onBlockClicked(
        block.block.entityId,
        block.block.title,
        block.block.design,
        block.block.entityType,
        block.block.externalUrl,
        block.block.viewAllLink,
        block.block.id,
        block.block.parameters
    )

    /**
     * Each view type from getItemViewType maps to one holder class. Types 3, 4 and 5 share the
     * carousel layout and differ only in holder class and in how onBindViewHolder fills them.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedViewHolder {
        val layoutInflater = parent.layoutInflater()
        // Read when a holder is created and written into the view-all text in that holder's init,
        // not in onBindViewHolder.
        val viewAllTranslation = translations?.viewAll ?: "View all"

        // -1, which getItemViewType returns for any item that is neither a String nor a
        // BlockWithItems, falls to the else branch and throws.
        return when (viewType) {
            0 -> FeedViewHolder.FeedBannerLogoViewHolder(
                ItemFeedBannerLogoBinding.inflate(
                    layoutInflater, parent, false
                )
            )
            1 -> FeedViewHolder.FeedCollapsedViewHolder(
                ItemFeedCollapsedBinding.inflate(
                    layoutInflater, parent, false
                ),
                onBlockClicked = itemClickListener
            )
            2 -> FeedViewHolder.FeedExpandedViewHolder(
                ItemFeedExpandedBinding.inflate(layoutInflater, parent, false),
                itemClickListener,
                onBlockItemClicked,
                viewAllTranslation
            )
            3 -> FeedViewHolder.FeedProfileViewHolder(
                ItemFeedCarouselBinding.inflate(layoutInflater, parent, false),
                itemClickListener,
                viewAllTranslation
            )
            4 -> FeedViewHolder.FeedCompanyViewHolder(
                ItemFeedCarouselBinding.inflate(layoutInflater, parent, false),
                itemClickListener,
                viewAllTranslation
            )
            // Links holders take no click callback; taps on their items go through the
            // LinkBlockAdapter lambda set at bind time.
            5 -> FeedViewHolder.FeedLinksViewHolder(
                ItemFeedCarouselBinding.inflate(layoutInflater, parent, false)
            )
            6 -> FeedViewHolder.FeedStaticBannerViewHolder(
                ItemFeedStaticBannerBinding.inflate(layoutInflater, parent, false),
                itemClickListener
            )
            7 -> FeedViewHolder.FeedSmallCarouselBannerViewHolder(
                ItemFeedSmallCarouselBinding.inflate(layoutInflater, parent, false),
                itemClickListener
            )
            8 -> FeedViewHolder.FeedLargeCarouselBannerViewHolder(
                ItemFeedLargeCarouselBinding.inflate(layoutInflater, parent, false),
                itemClickListener
            )
            else -> throw IllegalStateException("Type not handled in getItemViewType function.")
        }
    }

    /**
     * Every row is rebound so that meeting subtitles pick up the new labels.
     */
    fun setTranslations(translations: Translations?) {
        this.translations = translations
        notifyDataSetChanged()
    }

    /**
     * Stores the shared placeholder and colors, then rebinds every row so icons and banners are
     * loaded again with them.
     */
    fun setColors(placeholderRes: Int, iconTint: Int, accentColor: Int) {
        this.placeholderRes = placeholderRes
        this.iconTint = iconTint
        this.accentColor = accentColor
        notifyDataSetChanged()
    }

    /**
     * Copies data into the adapter's own list, so later changes to the caller's list are not seen
     * until setItems is called again. No diff is computed; every row is rebound.
     */
    fun setItems(data: List<Any>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Because ids equal positions, after setItems an id names whatever now sits at that index
     * rather than a particular block.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Dispatches first on the item's class, then on whether the block has items. For example, a
     * banner block with display "single" and no items gives 6, but the same block with items falls
     * through the carousel checks to 2, the expanded layout.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]

        return when (item) {
            is String -> 0
            is BlockWithItems -> {
                when {
                    item.items.isNotEmpty() -> {
                        when {
                            // Checked in this order, and the first match wins: profile row 3,
                            // company 4, link 5, small banner carousel 7, large banner carousel 8.
                            isProfileRow(item) -> {
                                3
                            }
                            isCompanyBlock(item) -> {
                                4
                            }
                            isLinkBlock(item) -> {
                                5
                            }
                            isBannerSmallCarousel(item) -> {
                                7
                            }
                            isBannerLargeCarousel(item) -> {
                                8
                            }
                            else -> 2
                        }
                    }
                    else -> {
                        // Blocks without items become either a single static banner (6) or the
                        // collapsed card (1). A link or profile block with no items is therefore
                        // shown collapsed.
                        when {
                            isBannerSingle(item) -> 6
                            else -> 1
                        }
                    }
                }
            }
            else -> -1
        }
    }

    /**
     * Profile rows are profile blocks with display "row" and one of two image-only designs for
     * users or items; they become view type 3.
     */
    private fun isProfileRow(block: BlockWithItems): Boolean {
        return block.block.type == "profile"
                && (block.block.design == "user_image_only" || block.block.design == "item_image_only")
                && block.block.display == "row"
    }

    /**
     * Any block of type "link" that has items becomes a link grid, whatever its design or display.
     */
    private fun isLinkBlock(block: BlockWithItems) = block.block.type == "link"

    private fun isBannerSingle(block: BlockWithItems) =
        block.block.type == "banner" && block.block.display == "single"

    /**
     * The banner checks differ only in display. A banner with items and some other display value
     * becomes the expanded type 2.
     */
    private fun isBannerSmallCarousel(block: BlockWithItems) =
        block.block.type == "banner" && block.block.display == "small_carousel"

    private fun isBannerLargeCarousel(block: BlockWithItems) =
        block.block.type == "banner" && block.block.display == "large_carousel"

    /**
     * Every branch casts the item with as?, so a holder paired with an unexpected item leaves its
     * views unchanged instead of throwing.
     */
    override fun onBindViewHolder(holder: FeedViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is FeedViewHolder.FeedBannerLogoViewHolder -> {
                val binding = holder.binding
                (item as? String)?.let {
                    // The banner logo's String is passed as the image source, with placeholder 0
                    // when setColors has not run.
                    ImageLoader.loadImage(
                        binding.imageViewBanner,
                        it,
                        placeholderRes ?: 0,
                        ImageScaleType.FIT_CENTER
                    )
                }
            }
            is FeedViewHolder.FeedCollapsedViewHolder -> {
                val binding = holder.binding
                (item as? BlockWithItems)?.let {
                    val title = it.block.title
                    val iconColor = it.block.iconColor.toColor()
                    val backgroundColor = it.block.backgroundColor.toColor()
                    val textColor = it.block.textColor.toColor()

                    // The card takes the block background. The icon's card takes iconColor, the
                    // glyph is tinted with the background color, and loadIcon receives the two
                    // colors in that same order.
                    binding.root.setCardBackgroundColor(backgroundColor)

                    //accessibility
                    binding.root.contentDescription = "Block${it.block.id}"

                    binding.title.setTextColor(textColor)
                    binding.title.text = title
                    binding.title.contentDescription = "titleForBlock${it.block.id}"

                    ViewUtils.setCardColor(binding.imageItem.root, iconColor)
                    binding.imageItem.iconImage.setColorFilter(backgroundColor)

                    //accessibility
                    binding.imageItem.root.contentDescription = "leftImageForBlock${it.block.id}"
                    binding.rightImage.contentDescription = "rightImageForBlock${it.block.id}"

                    ImageLoader.loadIcon(
                        binding.imageItem,
                        it.block.iconUrl,
                        AvatarSize.MediumIcon,
                        backgroundColor,
                        iconColor
                    )

                    // Stored for the holder's root click listener, which reads it back and hands
                    // it to itemClickListener.
                    binding.root.setTag(R.id.tag_key_feed_block_item, item)
                }
            }
            is FeedViewHolder.FeedExpandedViewHolder -> {
                val binding = holder.binding
                (item as? BlockWithItems)?.let {
                    val title = it.block.title
                    val iconColor = it.block.iconColor
                    val backgroundColor = it.block.backgroundColor
                    val textColor = it.block.textColor

                    binding.root.setCardBackgroundColor(backgroundColor.toColor())

                    //accessibility
                    binding.root.contentDescription = "Block${it.block.id}"

                    binding.title.setTextColor(textColor.toColor())

                    binding.title.contentDescription = "titleForBlock${it.block.id}"

                    binding.title.text = title
                    binding.viewAll.setTextColor(textColor.toColor())

                    //accessibility
                    binding.viewAll.contentDescription = "viewAllForBlock${it.block.id}"

                    ViewUtils.setCardColor(binding.imageItem.root, iconColor.toColor())
                    binding.imageItem.iconImage.setColorFilter(backgroundColor.toColor())

                    //accessibility
                    binding.imageItem.root.contentDescription = "leftImageForBlock${it.block.id}"

                    ImageLoader.loadIcon(
                        binding.imageItem,
                        it.block.iconUrl,
                        AvatarSize.MediumIcon,
                        backgroundColor.toColor(),
                        iconColor.toColor()
                    )

                    // The layout has exactly three sections. Items beyond the third are not shown,
                    // and getOrNull hides a section when the block has fewer items.
                    listOf(
                        binding.expandedSection1,
                        binding.expandedSection2,
                        binding.expandedSection3
                    ).forEachIndexed { index, section ->
                        section.title.setTextColor(textColor.toColor())
                        section.description.setTextColor(textColor.toColor())
                        section.textLocation.setTextColor(textColor.toColor())
                        section.textDescription.setTextColor(textColor.toColor())
                        // The color bar starts out in the text color; session and meeting items
                        // then overwrite it with their own color in bindBlockItem.
                        section.colorBar.setBackgroundColor(textColor.toColor())
                        section.divider.isVisible = isDividerVisible(index, it.items)
                        // Matching ignores case on the block type, so a type such as
                        // "Schedule_Meeting" sets both flags. The flags are the same for all three
                        // sections.
                        val showSchedule = it.block.type.contains("schedule", true)
                        val showMeeting = it.block.type.contains("meeting", true)

                        bindBlockItem(
                            binding = section,
                            blockItem = it.items.getOrNull(index),
                            showSchedule = showSchedule,
                            showMeeting = showMeeting,
                            formattedTime = formattedTime
                        )
                    }

                    // Only the header's click listener reads this tag; section taps use the agenda
                    // item tag set in bindBlockItem.
                    binding.root.setTag(R.id.tag_key_feed_block_item, item)
                }
            }
            is FeedViewHolder.FeedProfileViewHolder -> {
                val binding = holder.binding
                (item as? BlockWithItems)?.let {
                    val title = it.block.title
                    val backgroundColor = it.block.backgroundColor
                    val iconColor = it.block.iconColor
                    val titleColor = it.block.titleColor
                    val textColor = it.block.textColor
                    val itemTextColor = it.block.itemTextColor

                    //accessibility
                    binding.root.contentDescription = "carouselContainer${it.block.id}"

                    binding.textTitle.setTextColor(titleColor.toColor())
                    binding.textTitle.contentDescription = "titleForProfileBlock${it.block.id}"
                    binding.textTitle.setTextOrHide(title)
                    binding.textViewAll.setTextColor(titleColor.toColor())
                    // View all shows only for a non-blank viewAllLink, and the title row is hidden
                    // when neither the title nor view all is visible.
                    binding.textViewAll.isVisible = it.block.viewAllLink.isNullOrBlank().not()

                    //accessibility
                    binding.textViewAll.contentDescription = "viewAllForProfileBlock${it.block.id}"

                    binding.titleContainer.isVisible = binding.textTitle.isVisible || binding.textViewAll.isVisible
                    // A new horizontal layout manager and a new ProfileRowAdapter are built on
                    // every bind, so a recycled holder never keeps the previous block's items.
                    binding.recyclerView.layoutManager =
                        LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)

                    //accessibility
                    binding.recyclerView.contentDescription = "carouselForProfileBlock${it.block.id}"
                    binding.recyclerView.adapter =
                        ProfileRowAdapter(
                            it.items,
                            backgroundColor.toColor(),
                            iconColor.toColor(),
                            textColor.toColor(),
                            itemTextColor.toColor(),
                            onBlockItemClicked
                        )

                    binding.root.setTag(R.id.tag_key_feed_block_item, item)
                }
            }
            is FeedViewHolder.FeedCompanyViewHolder -> {
                val binding = holder.binding
                (item as? BlockWithItems)?.let {
                    val title = it.block.title
                    val titleColor = it.block.titleColor
                    val backgroundColor = it.block.backgroundColor
                    val itemTextColor = it.block.itemTextColor

                    //accessibility
                    binding.root.contentDescription = "carouselContainer${it.block.id}"

                    binding.textTitle.setTextColor(titleColor.toColor())
                    binding.textTitle.setTextOrHide(title)

                    //accessibility
                    binding.textTitle.contentDescription = "titleForProfileBlock${it.block.id}"

                    binding.textViewAll.setTextColor(titleColor.toColor())
                    binding.textViewAll.isVisible = it.block.viewAllLink.isNullOrBlank().not()

                    //accessibility
                    binding.textViewAll.contentDescription = "viewAllForProfileBlock${it.block.id}"

                    binding.titleContainer.isVisible = binding.textTitle.isVisible || binding.textViewAll.isVisible
                    // Span count for the vertical grid: layoutSize 1 gives 2, and any other value,
                    // such as 3, gives 4.
                    val rows = when (it.block.layoutSize) {
                        1 -> 2
                        else -> 4
                    }
                    binding.recyclerView.layoutManager =
                        GridLayoutManager(binding.root.context, rows, GridLayoutManager.VERTICAL, false)

                    binding.recyclerView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        rightMargin = 8.toPx()
                        leftMargin = 12.toPx()
                    }

                    // A recycled holder drops its earlier decoration, whose span count may differ.
                    while (binding.recyclerView.itemDecorationCount > 0) binding.recyclerView.removeItemDecorationAt(0)
                    // The spacing decoration gets the same span count as the layout manager, so it
                    // matches the grid just set.
                    binding.recyclerView.addItemDecoration(
                        ItemSpacingDecoration(
                            8.toPx(),
                            rows
                        )
                    )

                    //accessibility
                    binding.recyclerView.contentDescription = "carouselForProfileBlock${it.block.id}"

                    // Unlike the profile row adapter, this one gets no icon or text color, but it
                    // does get the adapter-wide accentColor.
                    binding.recyclerView.adapter =
                        ProfileBlockAdapter(
                            it.items,
                            backgroundColor.toColor(),
                            itemTextColor.toColor(),
                            accentColor,
                            onBlockItemClicked
                        )

                    binding.root.setTag(R.id.tag_key_feed_block_item, item)
                }
            }
            is FeedViewHolder.FeedLinksViewHolder -> {
                val binding = holder.binding
                (item as? BlockWithItems)?.let {
                    val title = it.block.title
                    val iconColor = it.block.iconColor
                    val highlightColor = it.block.highlightColor
                    val titleColor = it.block.titleColor
                    val textColor = it.block.textColor

                    binding.root.contentDescription = "carouselContainer${it.block.id}"

                    binding.textTitle.setTextColor(titleColor.toColor())
                    binding.textTitle.setTextOrHide(title)

                    //accessibility
                    binding.textTitle.contentDescription = "titleForLink${it.block.id}"

                    // View all is hidden once in FeedLinksViewHolder's init. Here it only gets the
                    // title color, so the titleContainer check below comes down to the title
                    // alone.
                    binding.textViewAll.setTextColor(titleColor.toColor())

                    //accessibility
                    binding.textViewAll.contentDescription = "viewAllForLink${it.block.id}"

                    binding.recyclerView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        topMargin = 0.toPx()
                        leftMargin = 12.toPx()
                        rightMargin = 12.toPx()
                        bottomMargin = 0.toPx()
                    }
                    binding.titleContainer.isVisible =
                        binding.textTitle.isVisible || binding.textViewAll.isVisible
                    // Links always lay out in 3 columns.
                    binding.recyclerView.layoutManager =
                        GridLayoutManager(binding.root.context, 3, GridLayoutManager.VERTICAL, false)
                    // A GridSpacingDecoration is added on every bind. The first one, added while
                    // the RecyclerView has no decoration, gets 6.toPx() spacing; any later one is
                    // built with 0.toPx() instead.
                    binding.recyclerView.addItemDecoration(
                        GridSpacingDecoration(
                            6.toPx()
                                .takeIf { binding.recyclerView.itemDecorationCount <= 0 }
                                ?: 0.toPx(),
                            3
                        )
                    )

                    binding.recyclerView.contentDescription = "carouselForLink${it.block.id}"

                    // Link taps are flattened through dispatchBlockItem into onBlockClicked rather
                    // than sent to onBlockItemClicked. This branch sets no block tag on the root.
                    binding.recyclerView.adapter =
                        LinkBlockAdapter(
                            it.items,
                            iconColor.toColor(),
                            highlightColor.toColor(),
                            textColor.toColor()
                        ) { blockItem -> dispatchBlockItem(blockItem) }
                }
            }
            is FeedViewHolder.FeedStaticBannerViewHolder -> {
                val binding = holder.binding
                (item as? BlockWithItems)?.let {

                    binding.root.contentDescription = "BannerItem${it.block.id}"

                    binding.textTitle.setTextOrHide(it.block.title)
                    binding.textTitle.setTextColor(it.block.titleColor.toColor())
                    binding.textTitle.contentDescription = "titleForBannerItem${it.block.id}"
                    // The image spans the screen width minus the card's start and end margins.
                    // Each margin counts as 0 if the card's layout params are not margin params.
                    binding.imageView.layoutParams.width =
                        screenWidth() -
                                (((binding.cardView.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0) +
                                        ((binding.cardView.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd
                                            ?: 0))
                    // Keeps a 375:187 aspect ratio. Example: a screen width of 1080 with margins
                    // of 32 and 32 gives a width of 1016, and a height of 1016 × 187 / 375 =
                    // 506.6, rounded to 507.
                    binding.imageView.layoutParams.height =
                        (187.0 / 375.0 * binding.imageView.layoutParams.width).roundToInt()

                    // Also passes 375 and 187 as the last two arguments, the same pair the view
                    // size above is scaled from.
                    ImageLoader.loadImage(
                        binding.imageView,
                        it.block.imageUrl,
                        placeholderRes,
                        ImageScaleType.FIT_CENTER,
                        375.0.roundToInt(),
                        187.0.roundToInt()
                    )

                    binding.imageView.contentDescription = "imageForBannerItem${it.block.id}"

                    // Read back by the root click listener in FeedStaticBannerViewHolder.
                    binding.root.setTag(R.id.tag_key_feed_block_item, item)
                }
            }
            is FeedViewHolder.FeedSmallCarouselBannerViewHolder -> {
                val binding = holder.binding
                (item as? BlockWithItems)?.let {
                    val titleColor = it.block.titleColor // title
                    val childTitleColor = it.block.itemTextColor
                    val childBackgroundColor = it.block.itemBackgroundColor

                    binding.root.contentDescription = "carouselContainer${it.block.id}"

                    binding.textTitle.setTextColor(titleColor.toColor())
                    binding.textTitle.setTextOrHide(it.block.title)

                    //accessibility
                    binding.textTitle.contentDescription = "titleForBannerItem${it.block.id}"

                    binding.recyclerView.layoutManager =
                        LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)

                    //accessibility
                    binding.recyclerView.contentDescription = "carouselForBannerItem${it.block.id}"

                    // Small banners take the item text and background colors but no description
                    // color; the large carousel below also passes itemDescriptionColor.
                    binding.recyclerView.adapter =
                        SmallBannerAdapter(
                            it.items,
                            placeholderRes,
                            childTitleColor.toColor(),
                            childBackgroundColor.toColor(),
                            onBlockItemClicked
                        )

                    binding.root.setTag(R.id.tag_key_feed_block_item, item)
                }
            }
            is FeedViewHolder.FeedLargeCarouselBannerViewHolder -> {
                val binding = holder.binding
                (item as? BlockWithItems)?.let {
                    val titleColor = it.block.titleColor // title
                    val childTitleColor = it.block.itemTextColor
                    val descriptionColor = it.block.itemDescriptionColor
                    val childBackgroundColor = it.block.itemBackgroundColor

                    binding.root.contentDescription = "carouselContainer${it.block.id}"

                    binding.textTitle.setTextColor(titleColor.toColor())
                    binding.textTitle.setTextOrHide(it.block.title)

                    //accessibility
                    binding.textTitle.contentDescription = "titleForBannerItem${it.block.id}"

                    binding.recyclerView.layoutManager =
                        LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)

                    //accessibility
                    binding.recyclerView.contentDescription = "carouselForBannerItem${it.block.id}"

                    // Each bind builds a new horizontal layout manager and a new
                    // BannerBlockAdapter, and item taps go straight to onBlockItemClicked.
                    binding.recyclerView.adapter =
                        BannerBlockAdapter(
                            it.items,
                            placeholderRes,
                            childTitleColor.toColor(),
                            descriptionColor.toColor(),
                            childBackgroundColor.toColor(),
                            onBlockItemClicked
                        )

                    binding.root.setTag(R.id.tag_key_feed_block_item, item)
                }
            }
        }
    }

    /**
     * Each subclass pairs one generated view binding with the click wiring for its view type.
     * Fonts, fixed texts and listeners are set once in init, while everything that depends on the
     * block is set in onBindViewHolder.
     */
    sealed class FeedViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Has no click listener; this row only shows the logo image.
         */
        data class FeedBannerLogoViewHolder(
            val binding: ItemFeedBannerLogoBinding
        ) : FeedViewHolder(binding.root)

        /**
         * Root taps read the block tag written in onBindViewHolder and, when one is present, pass
         * it to onBlockClicked, which is itemClickListener.
         */
        data class FeedProfileViewHolder(
            val binding: ItemFeedCarouselBinding,
            private val onBlockClicked: (BlockWithItems) -> Unit,
            private val viewAllTranslation: String
        ) :
            FeedViewHolder(binding.root) {
            init {
                applyFont(App.instance.titleFont, binding.textTitle)
                applyFont(App.instance.titleFont, binding.textViewAll)
                // The view-all text stays fixed for the holder's life, taken from the translations
                // that were set when the holder was created.
                binding.textViewAll.text = viewAllTranslation
                binding.root.setOnClickListener {
                    (it.getTag(R.id.tag_key_feed_block_item) as? BlockWithItems)?.let(
                        onBlockClicked
                    )
                }
            }
        }

        /**
         * Wired the same way as FeedProfileViewHolder; only the binding in onBindViewHolder
         * differs.
         */
        data class FeedCompanyViewHolder(
            val binding: ItemFeedCarouselBinding,
            private val onBlockClicked: (BlockWithItems) -> Unit,
            private val viewAllTranslation: String
        ) :
            FeedViewHolder(binding.root) {
            init {
                applyFont(App.instance.titleFont, binding.textTitle)
                applyFont(App.instance.titleFont, binding.textViewAll)
                binding.textViewAll.text = viewAllTranslation
                binding.root.setOnClickListener {
                    (it.getTag(R.id.tag_key_feed_block_item) as? BlockWithItems)?.let(
                        onBlockClicked
                    )
                }
            }
        }

        /**
         * Has no root click listener, and view all stays hidden because onBindViewHolder never
         * shows it.
         */
        data class FeedLinksViewHolder(val binding: ItemFeedCarouselBinding) : FeedViewHolder(binding.root) {
            init {
                applyFont(App.instance.titleFont, binding.textTitle)
                binding.textViewAll.isVisible = false
            }
        }

        /**
         * The block tap is wired to the header only, while each of the three section roots reports
         * its own agenda item.
         */
        data class FeedExpandedViewHolder(
            val binding: ItemFeedExpandedBinding,
            private val onBlockClicked: (BlockWithItems) -> Unit,
            private val onBlockItemClicked: (AgendaItem) -> Unit,
            private val viewAllTranslation: String
        ) : FeedViewHolder(binding.root) {

            init {
                applyFont(App.instance.titleFont, binding.title)
                applyFont(App.instance.titleFont, binding.viewAll)
                binding.viewAll.text = viewAllTranslation

                listOf(
                    binding.expandedSection1,
                    binding.expandedSection2,
                    binding.expandedSection3
                ).forEach(::bindSection)

                // the block is stored on the root view
                binding.header.setOnClickListener {
                    (binding.root.getTag(R.id.tag_key_feed_block_item) as? BlockWithItems)?.let(
                        onBlockClicked
                    )
                }
                // One listener instance serves all three sections because it reads the agenda item
                // from whichever view was tapped. A section whose tag is null reports nothing.
                val sectionListener = View.OnClickListener { v ->
                    (v.getTag(R.id.tag_key_agenda_item) as? AgendaItem)?.let(
                        onBlockItemClicked
                    )
                }
                listOf(
                    binding.expandedSection1,
                    binding.expandedSection2,
                    binding.expandedSection3
                )
                    .forEach { it.root.setOnClickListener(sectionListener) }
            }

            /**
             * Titles use the title font and the three body lines use the body font, both taken
             * from App.instance.
             */
            private fun bindSection(section: ItemFeedExpandedSectionBinding) {
                applyFont(App.instance.titleFont, section.title)
                applyFont(
                    App.instance.bodyFont,
                    section.description,
                    section.textLocation,
                    section.textDescription
                )
            }
        }

        /**
         * Whole-card taps report the block stored in the root's tag; a root without that tag does
         * nothing.
         */
        data class FeedCollapsedViewHolder(
            val binding: ItemFeedCollapsedBinding,
            private val onBlockClicked: (BlockWithItems) -> Unit
        ) : FeedViewHolder(binding.root) {

            init {
                applyFont(App.instance.titleFont, binding.title)

                binding.root.setOnClickListener {
                    (it.getTag(R.id.tag_key_feed_block_item) as? BlockWithItems)?.let {
                        onBlockClicked(
                            it
                        )
                    }
                }
            }
        }

        /**
         * Uses the same root-tag click wiring as the collapsed card.
         */
        data class FeedStaticBannerViewHolder(
            val binding: ItemFeedStaticBannerBinding,
            private val onBlockClicked: (BlockWithItems) -> Unit
        ) :
            FeedViewHolder(binding.root) {

            init {
                applyFont(App.instance.titleFont, binding.textTitle)
                binding.root.setOnClickListener {
                    (it.getTag(R.id.tag_key_feed_block_item) as? BlockWithItems)?.let {
                        onBlockClicked(
                            it
                        )
                    }
                }
            }
        }

        /**
         * Root taps report the whole block, while taps on single banners go through
         * SmallBannerAdapter's onBlockItemClicked callback.
         */
        data class FeedSmallCarouselBannerViewHolder(
            val binding: ItemFeedSmallCarouselBinding,
            private val onBlockClicked: (BlockWithItems) -> Unit
        ) : FeedViewHolder(binding.root) {

            init {
                applyFont(App.instance.titleFont, binding.textTitle)
                binding.root.setOnClickListener {
                    (it.getTag(R.id.tag_key_feed_block_item) as? BlockWithItems)?.let {
                        onBlockClicked(
                            it
                        )
                    }
                }
            }
        }

        /**
         * Wired the same way as the small carousel holder; only the binding type differs.
         */
        data class FeedLargeCarouselBannerViewHolder(
            val binding: ItemFeedLargeCarouselBinding,
            private val onBlockClicked: (BlockWithItems) -> Unit
        ) : FeedViewHolder(binding.root) {

            init {
                applyFont(App.instance.titleFont, binding.textTitle)
                binding.root.setOnClickListener {
                    (it.getTag(R.id.tag_key_feed_block_item) as? BlockWithItems)?.let {
                        onBlockClicked(
                            it
                        )
                    }
                }
            }
        }
    }
}
