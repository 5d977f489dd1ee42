package app.nativelist

import androidx.paging.PagingSource
import androidx.paging.PagingState
import at.intros.api.NetworkResponse
import at.intros.api.apiCall
import at.intros.api.list
import at.intros.api.models.NativeListModel
import at.intros.api.service.ApiService

/**
 * A native list from the server, a page at a time: its users under a header for each group, the
 * first page opened by an ad row.
 */
class NativeListPagingSource(private val apiService: ApiService, private val url: String) :
    PagingSource<Int, NativeListModel>() {

    /** Each loaded page's last group, so that the next page heads only a group that changes. */
    private val lastGroups = HashMap<Int, String?>()

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, NativeListModel> {
        val page = params.key ?: 1
        val separator = if (url.contains('?')) '&' else '?'
        val users = when (val response = apiCall { apiService.getDynamicList("$url${separator}page=$page") }.list()) {
            is NetworkResponse.Success -> response.data.orEmpty()
            is NetworkResponse.Error -> return LoadResult.Error(IllegalStateException(response.message))
        }
        val rows = ArrayList<NativeListModel>()
        if (page == 1) rows += NativeListModel.NativeListAdd
        var group: String? = lastGroups[page - 1]
        users.forEach { user ->
            if (page == 1 && rows.size == 1 || user.group != group) rows += NativeListModel.NativeListHeader(user.group.orEmpty())
            group = user.group
            rows += user
        }
        lastGroups[page] = group
        return LoadResult.Page(rows, prevKey = null, nextKey = if (users.isEmpty()) null else page + 1)
    }

    override fun getRefreshKey(state: PagingState<Int, NativeListModel>): Int? = null
}
