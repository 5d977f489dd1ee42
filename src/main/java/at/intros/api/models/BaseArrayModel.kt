package at.intros.api.models

/** The server's envelope around a list. */
data class BaseArrayModel<T>(val data: List<T>? = null, val message: String? = null)
