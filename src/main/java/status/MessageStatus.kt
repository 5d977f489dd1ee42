package status

/** How sending a chat message ended. */
enum class MessageStatus { SUCCESS, ERROR, ERROR_NETWORK }
