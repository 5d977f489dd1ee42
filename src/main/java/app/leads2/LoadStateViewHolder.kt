package app.leads2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView

import app.R
import app.databinding.LoadStateItemBinding

/**
 * Holds the "load state" row: a loading spinner, or an error message with a retry button.
 *
 * @property binding the bound view binding of the load-state row.
 * @property progressBar the spinner shown while a page loads.
 * @property errorMessage the TextView showing the error message.
 * @property retryButton the button that calls the retry callback.
 */
class LoadStateViewHolder(
    parent: ViewGroup,
    private val retryCallback: () -> Unit
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.load_state_item, parent, false)
) {

    private val binding = LoadStateItemBinding.bind(itemView)

    private val progressBar: ProgressBar = binding.progressBar

    private val errorMessage: TextView = binding.errorMsg

    private val retryButton: Button = binding.retryButton

    init {

        // The listener is set once, at creation, so binding a reused row again never adds another
        // listener.
        retryButton.setOnClickListener {
            retryCallback()
        }
    }

    /**
     * Renders the current [loadState] onto the row: the spinner while loading, the retry button
     * on error, and the error message when it is not blank.
     *
     * @param loadState the LoadState being represented.
     */
    fun bindLoadState(loadState: LoadState) {
        // A NotLoading state hides the spinner, the button and the message, which leaves the row
        // empty.
        progressBar.visibility =
            if (loadState is LoadState.Loading) View.VISIBLE
            else View.GONE
        val isError = loadState is LoadState.Error
        retryButton.visibility =
            if (isError) View.VISIBLE
            else View.GONE
        // An Error whose throwable has a null or blank message still shows the retry button. Only
        // the text stays hidden.
        val errorMessageValue =
            (loadState as? LoadState.Error)?.error?.message
        errorMessage.visibility =
            if (errorMessageValue.isNullOrBlank()) View.GONE
            else View.VISIBLE
        // This is set even when the value is null, so a reused row drops the message of an earlier
        // error.
        errorMessage.text = errorMessageValue
    }
}
