package model

/**
 * The event's colours, each a "#RRGGBB" or "#AARRGGBB" string (null when the event sets none).
 */
data class ChatTheme(
    val primaryColor: String? = null,
    val secondaryColor: String? = null,
    val tertiaryColor: String? = null,
    val quaternaryColor: String? = null,
    val textColor: String? = null,
    val secondaryTextColor: String? = null,
    val accentColor: String? = null,
    val backgroundColor: String? = null,
    val toolbarBackgroundColor: String? = null,
    val toolbarTextColor: String? = null,
    val avatarBackgroundColor: String? = null,
    val avatarTextColor: String? = null,
    val successColor: String? = null,
    val dangerColor: String? = null,
    val background: String? = null,
    val accent: String? = null,
    val surface: String? = null,
    val onSurface: String? = null,
    val cardColor: String? = null,
    val text: String? = null,
    val buttonBackground: String? = null,
    val buttonText: String? = null,
    val illuminate: String? = null,
    val position: String? = null,
)
