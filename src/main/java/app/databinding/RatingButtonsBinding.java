/*
 * Binds the three rating text buttons of rating_buttons: good, didn't happen and bad.
 * RatingCardBinding.bind builds one from the view under rating_card_buttons. inflate offers a
 * standalone path that creates the layout and optionally attaches it. bind looks up the buttons in
 * good, didnt_happen, bad order, throws on the first missing id, and casts the root to
 * LinearLayout.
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
 * References for the views in rating_buttons. The root must be a LinearLayout.
 */
public final class RatingButtonsBinding implements ViewBinding {

    @NonNull
    public final TextView bad;

    @NonNull
    public final TextView didntHappen;

    @NonNull
    public final TextView good;

    @NonNull
    private final LinearLayout rootView;

    /**
     * Only bind calls this, after all three lookups pass.
     */
    private RatingButtonsBinding(@NonNull LinearLayout rootView, @NonNull TextView good, @NonNull TextView didntHappen, @NonNull TextView bad) {
        this.rootView = rootView;
        this.good = good;
        this.didntHappen = didntHappen;
        this.bad = bad;
    }

    @NonNull
    public static RatingButtonsBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        // If rating_good_button and rating_bad_button are both absent, the error names
        // rating_good_button.
        id = R.id.rating_good_button;
        TextView good = ViewBindings.findChildViewById(view, id);
        if (good == null) {
            throw missing(view, id);
        }
        id = R.id.rating_didnt_happen_button;
        TextView didntHappen = ViewBindings.findChildViewById(view, id);
        if (didntHappen == null) {
            throw missing(view, id);
        }
        id = R.id.rating_bad_button;
        TextView bad = ViewBindings.findChildViewById(view, id);
        if (bad == null) {
            throw missing(view, id);
        }
        // When reached from RatingCardBinding, a rating_card_buttons view that is not a
        // LinearLayout fails here with ClassCastException.
        return new RatingButtonsBinding((LinearLayout) view, good, didntHappen, bad);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static RatingButtonsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attach) {
        // The parent only informs the layout params; attachToRoot false keeps the row as the
        // return value.
        View view = layoutInflater.inflate(R.layout.rating_buttons, viewGroup, false);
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
