package at.intros.api.models

/** A row of a native list: an ad banner, a section header or a user. */
sealed class NativeListModel {

    data object NativeListAdd : NativeListModel()

    data class NativeListHeader(val title: String) : NativeListModel()

    data class NativeListUser(
        val id: Long? = null,
        val name: String? = null,
        val headline: String? = null,
        val pictureUrl: String? = null,
        val defaultMeetingLocation: String? = null,
        val promoted: Int? = null,
        val group: String? = null,
    ) : NativeListModel() {
        /** The server marks a promoted user with 1. */
        val isPromoted: Boolean? get() = promoted?.let { it == 1 }
    }
}
