package status

/** How a scan ended: saved, refused, refused for the scanned person's type, or not sent. */
enum class ErrorType { SUCCESS, ERROR, USER_TYPE_ERROR, ERROR_NETWORK, OFFLINE_LIMIT_REACHED }
