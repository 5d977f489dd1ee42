package sorting

import preferences.SharedPreferencesWrapper

/** How the user last sorted each native list: by the name of its grouping. */
class NativeListSortRepository(private val prefs: SharedPreferencesWrapper) {
    fun saveSort(name: String, group: String) = prefs.putString(KEY + name, group)

    private companion object {
        const val KEY = "native_list_sort_"
    }
}
