/*
 * Holds typed references to the views of the rating_dialog layout, found once by id so callers
 * need no lookups of their own. inflate creates the layout and hands the new view to bind. bind
 * finds the title, description, rating buttons block and cancel button, in that order. It throws a
 * NullPointerException naming the first id it can't find. The rating buttons view goes on to
 * RatingButtonsBinding.bind, so that nested binding is built inside this one.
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
 * References for the views in rating_dialog. The root must be a LinearLayout.
 */
public final class RatingDialogBinding implements ViewBinding {

    @NonNull
    public final TextView cancelButton;

    @NonNull
    public final TextView description;

    /**
     * Nested binding built from the view with id rating_dialog_buttons, kept in place of that view
     * itself.
     */
    @NonNull
    public final RatingButtonsBinding ratingButtons;

    @NonNull
    public final TextView title;

    /**
     * Returned by getRoot; bind casts the given view to LinearLayout, so a root of another type
     * fails there with a ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    private RatingDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView description, @NonNull RatingButtonsBinding ratingButtons, @NonNull TextView cancelButton) {
        this.rootView = rootView;
        this.title = title;
        this.description = description;
        this.ratingButtons = ratingButtons;
        this.cancelButton = cancelButton;
    }

    @NonNull
    public static RatingDialogBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        id = R.id.rating_dialog_title;
        TextView title = ViewBindings.findChildViewById(view, id);
        if (title == null) {
            throw missing(view, id);
        }
        id = R.id.rating_dialog_description;
        TextView description = ViewBindings.findChildViewById(view, id);
        if (description == null) {
            throw missing(view, id);
        }
        id = R.id.rating_dialog_buttons;
        View ratingButtonsView = ViewBindings.findChildViewById(view, id);
        if (ratingButtonsView == null) {
            throw missing(view, id);
        }
        // Runs only once the block's view has been found; anything this nested bind throws ends
        // this bind before the cancel button is looked up.
        RatingButtonsBinding ratingButtons = RatingButtonsBinding.bind(ratingButtonsView);
        id = R.id.rating_dialog_cancel;
        TextView cancelButton = ViewBindings.findChildViewById(view, id);
        if (cancelButton == null) {
            throw missing(view, id);
        }
        return new RatingDialogBinding((LinearLayout) view, title, description, ratingButtons, cancelButton);
    }

    /**
     * Builds the error but leaves throwing it to bind; the message carries the id's full resource
     * name in package:type/entry form from getResourceName.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static RatingDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static RatingDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attach) {
        // Passing the parent with attachToRoot false gives the root layout params for that parent
        // without adding it yet. When attach is true the parent must be non-null, since addView is
        // then called on it.
        View view = layoutInflater.inflate(R.layout.rating_dialog, viewGroup, false);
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
