/*
 * Maps a card type string to its constant; fromType returns null for an unknown or null string.
 */
package app.mapper

enum class CardType(val type: String) {
    PROFILE("profile"),
    LINK("link"),
    BANNER("banner");

    companion object {
        fun fromType(type: String?): CardType? {
            return entries.find { it.type == type }
        }
    }
}
