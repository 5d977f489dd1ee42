/*
 * Typed references to the add and skip buttons of the recommended_buttons layout, built by bind
 * from a view that is already inflated. bind looks up the add button and then the skip button,
 * throwing a NullPointerException that names the first missing id. It then keeps the view itself
 * as the root.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.networkr.R;

/**
 * References for the views in recommended_buttons. The root must be a LinearLayout.
 */
public final class RecommendedButtonsBinding implements ViewBinding {

    @NonNull
    public final TextView recommendedAddButton;

    @NonNull
    public final TextView recommendedSkipButton;

    @NonNull
    private final LinearLayout rootView;

    private RecommendedButtonsBinding(@NonNull LinearLayout rootView, @NonNull TextView recommendedAddButton, @NonNull TextView recommendedSkipButton) {
        this.rootView = rootView;
        this.recommendedAddButton = recommendedAddButton;
        this.recommendedSkipButton = recommendedSkipButton;
    }

    /**
     * Takes an inflated view and searches below it; the final cast fails with a ClassCastException
     * if the root is not a LinearLayout.
     */
    @NonNull
    public static RecommendedButtonsBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        id = R.id.recommended_add_button;
        TextView recommendedAddButton = ViewBindings.findChildViewById(view, id);
        if (recommendedAddButton == null) {
            throw missing(view, id);
        }
        id = R.id.recommended_skip_button;
        TextView recommendedSkipButton = ViewBindings.findChildViewById(view, id);
        if (recommendedSkipButton == null) {
            throw missing(view, id);
        }
        return new RecommendedButtonsBinding((LinearLayout) view, recommendedAddButton, recommendedSkipButton);
    }

    /**
     * Returns the exception for bind to throw, with the missing id's full resource name in its
     * message.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
