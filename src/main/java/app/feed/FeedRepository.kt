package app.feed

import at.intros.api.apiCall
import at.intros.api.list
import at.intros.api.orNull
import at.intros.api.service.ApiService

/** The home feed of an event: banner logo URLs and blocks with their items, in order. */
class FeedRepository(private val apiService: ApiService) {

    suspend fun loadFeed(containerId: Long): List<Any> =
        apiCall { apiService.getHomeFeed(containerId) }.list().orNull().orEmpty().mapNotNull { it.toFeedItem() }
}
