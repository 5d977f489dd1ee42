/*
 * Holds typed references to the three text buttons of the extended_rating_buttons layout, under a
 * LinearLayout root. bind finds them by id in the order good, didn't-happen, bad, throwing at the
 * first one missing; inflate builds the tree and calls bind. ExtendedFeedbackDialogBinding also
 * calls bind on its included copy of this layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.networkr.R;

/**
 * References for the views in extended_rating_buttons. The root must be a LinearLayout.
 */
public final class ExtendedRatingButtonsBinding implements ViewBinding {

    @NonNull
    public final TextView badButton;

    @NonNull
    public final TextView didntHappenButton;

    @NonNull
    public final TextView goodButton;

    @NonNull
    private final LinearLayout rootView;

    private ExtendedRatingButtonsBinding(@NonNull LinearLayout rootView, @NonNull TextView goodButton, @NonNull TextView didntHappenButton, @NonNull TextView badButton) {
        this.rootView = rootView;
        this.goodButton = goodButton;
        this.didntHappenButton = didntHappenButton;
        this.badButton = badButton;
    }

    /**
     * The root must be a LinearLayout; a different root type fails at the cast only after all
     * three lookups succeed.
     */
    @NonNull
    public static ExtendedRatingButtonsBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        id = R.id.extended_good_button;
        TextView goodButton = ViewBindings.findChildViewById(view, id);
        if (goodButton == null) {
            throw missing(view, id);
        }
        id = R.id.extended_didnt_happen_button;
        TextView didntHappenButton = ViewBindings.findChildViewById(view, id);
        if (didntHappenButton == null) {
            throw missing(view, id);
        }
        id = R.id.extended_bad_button;
        TextView badButton = ViewBindings.findChildViewById(view, id);
        if (badButton == null) {
            throw missing(view, id);
        }
        return new ExtendedRatingButtonsBinding((LinearLayout) view, goodButton, didntHappenButton, badButton);
    }

    /**
     * Returned rather than thrown, so each check in bind ends with its own throw; getResourceName
     * turns the id into its full name for the message.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * With attach true the parent must be non-null, since the view is added through
     * viewGroup.addView after inflating.
     */
    @NonNull
    public static ExtendedRatingButtonsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attach) {
        View view = layoutInflater.inflate(R.layout.extended_rating_buttons, viewGroup, false);
        if (attach) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
