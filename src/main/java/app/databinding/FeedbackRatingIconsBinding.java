/*
 * Holds typed references to the three rating icons of the feedback_rating_icons layout, under a
 * LinearLayout root. bind finds them by id in the order good, didn't-happen, bad and throws at the
 * first one missing. inflate creates the tree and calls bind, and FeedbackCardBinding calls bind
 * on its included copy of this layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.networkr.R;

/**
 * References for the views in feedback_rating_icons. The root must be a LinearLayout.
 */
public final class FeedbackRatingIconsBinding implements ViewBinding {

    @NonNull
    public final ImageView badIcon;

    @NonNull
    public final ImageView didntHappenIcon;

    @NonNull
    public final ImageView goodIcon;

    @NonNull
    private final LinearLayout rootView;

    private FeedbackRatingIconsBinding(@NonNull LinearLayout rootView, @NonNull ImageView goodIcon, @NonNull ImageView didntHappenIcon, @NonNull ImageView badIcon) {
        this.rootView = rootView;
        this.goodIcon = goodIcon;
        this.didntHappenIcon = didntHappenIcon;
        this.badIcon = badIcon;
    }

    /**
     * A root other than LinearLayout fails at the cast on the return line, after all three lookups
     * pass.
     */
    @NonNull
    public static FeedbackRatingIconsBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        id = R.id.feedback_good_icon;
        ImageView goodIcon = ViewBindings.findChildViewById(view, id);
        if (goodIcon == null) {
            throw missing(view, id);
        }
        id = R.id.feedback_didnt_happen_icon;
        ImageView didntHappenIcon = ViewBindings.findChildViewById(view, id);
        if (didntHappenIcon == null) {
            throw missing(view, id);
        }
        id = R.id.feedback_bad_icon;
        ImageView badIcon = ViewBindings.findChildViewById(view, id);
        if (badIcon == null) {
            throw missing(view, id);
        }
        return new FeedbackRatingIconsBinding((LinearLayout) view, goodIcon, didntHappenIcon, badIcon);
    }

    /**
     * Returned rather than thrown, so each check in bind ends in its own throw; the message holds
     * the full resource name from getResourceName.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * When attach is true the view is added through addView, so the parent must then be non-null.
     */
    @NonNull
    public static FeedbackRatingIconsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attach) {
        View view = layoutInflater.inflate(R.layout.feedback_rating_icons, viewGroup, false);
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
