/*
 * Holds the single label TextView of the feedback_item layout under a FrameLayout root; inflate
 * builds it through bind, which throws a NullPointerException naming the id if the label is
 * absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.networkr.R;

/**
 * References for the views in feedback_item. The root must be a FrameLayout.
 */
public final class FeedbackItemBinding implements ViewBinding {

    @NonNull
    public final TextView label;

    @NonNull
    private final FrameLayout rootView;

    private FeedbackItemBinding(@NonNull FrameLayout rootView, @NonNull TextView label) {
        this.rootView = rootView;
        this.label = label;
    }

    /**
     * The root must be a FrameLayout. findChildViewById searches below the root, so the root's own
     * id cannot stand in for the label.
     */
    @NonNull
    public static FeedbackItemBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        id = R.id.feedback_item_label;
        TextView label = ViewBindings.findChildViewById(view, id);
        if (label == null) {
            throw missing(view, id);
        }
        return new FeedbackItemBinding((FrameLayout) view, label);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static FeedbackItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attach) {
        // The parent is given only for layout params; addView runs when attach is true and needs a
        // non-null parent.
        View view = layoutInflater.inflate(R.layout.feedback_item, viewGroup, false);
        if (attach) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
