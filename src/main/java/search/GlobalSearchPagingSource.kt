package search

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.mapper.SessionSearchMapper
import at.intros.api.NetworkResponse
import at.intros.api.apiCall
import at.intros.api.list
import at.intros.api.orNull
import at.intros.api.service.ApiService
import at.intros.api.service.ThingService

/**
 * Search results of an event, a page at a time: the people whose name or headline has the text,
 * and on the first page also the sessions that have it.
 */
class GlobalSearchPagingSource(
    private val thingService: ThingService,
    private val apiService: ApiService,
    private val containerId: Long,
    private val search: String,
) : PagingSource<Int, Any>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
        val page = params.key ?: 1
        val users = when (val response = apiCall { thingService.searchThings(containerId, search, page) }.list()) {
            is NetworkResponse.Success -> response.data.orEmpty().map(SessionSearchMapper::toUserSearchItem)
            is NetworkResponse.Error -> return LoadResult.Error(IllegalStateException(response.message))
        }
        val sessions = if (page == 1) {
            apiCall { apiService.getEventProgram(containerId, emptyList(), null, null, search, null) }.list().orNull().orEmpty()
                .map(SessionSearchMapper::toSessionSearchItem)
        } else emptyList()
        return LoadResult.Page(users + sessions, prevKey = null, nextKey = if (users.isEmpty()) null else page + 1)
    }

    override fun getRefreshKey(state: PagingState<Int, Any>): Int? = null
}
