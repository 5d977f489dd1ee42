/*
 * Renders paging load-state rows, and each row's retry action calls retry on the wrapped paging
 * adapter.
 */
package app.leads2

import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter

class MembersLoadStateAdapter(
    private val adapter: LeadsPagingAdapter
) : LoadStateAdapter<LoadStateViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LoadStateViewHolder {
        // Retry is wired only when the holder is created; binding passes just the new load state.
        return LoadStateViewHolder(parent) { adapter.retry() }
    }

    override fun onBindViewHolder(holder: LoadStateViewHolder, loadState: LoadState) {
        holder.bindLoadState(loadState)
    }
}
