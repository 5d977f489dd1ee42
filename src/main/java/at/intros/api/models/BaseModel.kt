package at.intros.api.models

/** The server's envelope around one object. */
data class BaseModel<T>(val data: T? = null, val message: String? = null)
