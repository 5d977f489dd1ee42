package at.intros.api.models.userfeed

import model.AgendaItem
import models.Block
import models.BlockWithItems

/** A home-feed entry as the server sends it: a banner logo, or a block with its items. */
data class UserfeedItem(
    val bannerLogoUrl: String? = null,
    val block: Block? = null,
    val items: List<AgendaItem>? = null,
) {
    /** The logo's URL, or the block with its items; null for an entry that is neither. */
    fun toFeedItem(): Any? = bannerLogoUrl ?: block?.let { BlockWithItems(it, items.orEmpty()) }
}
