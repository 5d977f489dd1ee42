/*
 * Gives typed access to a progress bar, an error text and a retry button. The class has no inflate
 * method, so the caller must obtain the inflated tree and pass its root to bind. bind checks
 * progress, error and retry in that order, throws on the first one that is absent, and casts the
 * root to LinearLayout last.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.networkr.R;

/**
 * References for the views in load_state_item. The root must be a LinearLayout.
 */
public final class LoadStateItemBinding implements ViewBinding {

    @NonNull
    public final TextView errorMsg;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final Button retryButton;

    @NonNull
    private final LinearLayout rootView;

    private LoadStateItemBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar, @NonNull TextView errorMsg, @NonNull Button retryButton) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.errorMsg = errorMsg;
        this.retryButton = retryButton;
    }

    /**
     * The view passed in is both searched and stored as the root, so it must be the top of this
     * layout's tree; a view that is not a LinearLayout makes the final cast throw.
     */
    @NonNull
    public static LoadStateItemBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        id = R.id.load_state_progress;
        ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
        if (progressBar == null) {
            throw missing(view, id);
        }
        id = R.id.load_state_error;
        TextView errorMsg = ViewBindings.findChildViewById(view, id);
        if (errorMsg == null) {
            throw missing(view, id);
        }
        id = R.id.load_state_retry;
        Button retryButton = ViewBindings.findChildViewById(view, id);
        if (retryButton == null) {
            throw missing(view, id);
        }
        // Reached only when all three children exist.
        return new LoadStateItemBinding((LinearLayout) view, progressBar, errorMsg, retryButton);
    }

    private static NullPointerException missing(View view, int id) {
        // The resource name in the message identifies which of the three ids was absent.
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
