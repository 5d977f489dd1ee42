/*
 * Maps each sync state to a fixed integer code and back; fromValue returns null for an unknown
 * code.
 */
package session

enum class SyncStatus(private val value: Int) {
    REMOTE(0),
    LOCAL(1),
    DELETED(2);

    companion object {
        fun fromValue(value: Int): SyncStatus? {
            return entries.firstOrNull { it.value == value }
        }

        fun toValue(status: SyncStatus): Int {
            return status.value
        }
    }
}
