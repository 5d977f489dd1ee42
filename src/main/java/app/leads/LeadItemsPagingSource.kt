/*
 * Pages one lead section's rows out of the lead_items table by offset. When Room reports that the
 * table has changed, the source invalidates itself so the Pager can build a fresh one. The
 * observer is added when the source is built and removed in its invalidated callback. Each source
 * therefore observes the table only while it is live.
 */
package app.leads

import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.InvalidationTracker
import com.networkr.database.GripDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A lead section's cached rows, a page at a time; a change to the rows makes it load again. */
class LeadItemsPagingSource(
    private val db: GripDatabase,
    private val leadId: String,
    private val section: String,
) : PagingSource<Int, LeadItem>() {

    private val observer = object : InvalidationTracker.Observer("lead_items") {
        override fun onInvalidated(tables: Set<String>) = invalidate()
    }

    init {
        db.invalidationTracker.addObserver(observer)
        registerInvalidatedCallback { db.invalidationTracker.removeObserver(observer) }
    }

    /**
     * With no refresh key, every reload starts again at offset 0.
     */
    override fun getRefreshKey(state: PagingState<Int, LeadItem>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, LeadItem> {
        val offset = params.key ?: 0
        // The DAO query runs on the IO dispatcher and reads loadSize rows starting at offset.
        val rows = withContext(Dispatchers.IO) { db.noteDao().page(leadId, section, params.loadSize, offset) }
        // A short page marks the end: if 20 rows are asked for and 13 come back, nextKey is null.
        // A full page from offset 40 gives nextKey 60.
        return LoadResult.Page(rows, prevKey = null, nextKey = if (rows.size < params.loadSize) null else offset + rows.size)
    }
}
