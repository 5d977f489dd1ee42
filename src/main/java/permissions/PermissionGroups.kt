package permissions

import android.Manifest

/** The permissions that a feature needs together. */
object PermissionGroups {
    fun calendar(): Array<String> = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
}
