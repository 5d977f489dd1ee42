package models

import model.AgendaItem

/** A home-feed block and its items. */
data class BlockWithItems(val block: Block, val items: List<AgendaItem>)

/**
 * A home-feed block: what it is (type, design, display), where a tap leads, and its colours as
 * colour strings.
 */
data class Block(
    val id: String? = null,
    val type: String = "",
    val design: String? = null,
    val display: String? = null,
    val layoutSize: Int? = null,
    val title: String? = null,
    val iconUrl: String? = null,
    val imageUrl: String? = null,
    val entityId: String? = null,
    val entityType: String? = null,
    val externalUrl: String? = null,
    val viewAllLink: String? = null,
    val parameters: String? = null,
    val iconColor: String? = null,
    val backgroundColor: String? = null,
    val textColor: String? = null,
    val titleColor: String? = null,
    val highlightColor: String? = null,
    val itemTextColor: String? = null,
    val itemBackgroundColor: String? = null,
    val itemDescriptionColor: String? = null,
)
