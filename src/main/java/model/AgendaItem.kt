package model

/**
 * One entry of an agenda or home-feed block, as the server sends it.
 */
data class AgendaItem(
    val type: String? = null,
    val subtype: String? = null,
    val status: String? = null,
    val category: String? = null,
)
