/*
 * Binds a rating_card. The card holds a container with the title, description and rating buttons,
 * an existing-feedback container with icon, label and text, and an extended-feedback label and
 * text. bind finds every child by id in that order and throws a NullPointerException naming the
 * first missing id. The rating buttons are bound through RatingButtonsBinding.bind, which requires
 * its own three TextViews and a LinearLayout root. inflate creates the card from
 * R.layout.rating_card, optionally attaches it to the parent, and calls bind; the result keeps
 * each found view in a final field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.networkr.R;

/**
 * References for the views in rating_card. The root must be a LinearLayout.
 */
public final class RatingCardBinding implements ViewBinding {

    /**
     * Typed as LinearLayout, so the view under rating_card_buttons_container must be one;
     * existingFeedbackContainer carries the same rule.
     */
    @NonNull
    public final LinearLayout buttonsAndTitleContainer;

    @NonNull
    public final TextView description;

    @NonNull
    public final LinearLayout existingFeedbackContainer;

    @NonNull
    public final ImageView existingFeedbackIcon;

    @NonNull
    public final TextView existingFeedbackLabel;

    @NonNull
    public final TextView existingFeedbackText;

    @NonNull
    public final TextView extendedFeedbackLabel;

    @NonNull
    public final TextView extendedFeedbackText;

    /**
     * A nested binding whose good, didntHappen and bad fields reach the buttons inside the card.
     */
    @NonNull
    public final RatingButtonsBinding ratingButtons;

    @NonNull
    public final TextView title;

    @NonNull
    private final LinearLayout rootView;

    /**
     * Only bind calls this, after all ten lookups and the nested bind succeed, so every field is
     * non-null.
     */
    private RatingCardBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout buttonsAndTitleContainer, @NonNull TextView title, @NonNull TextView description, @NonNull RatingButtonsBinding ratingButtons, @NonNull LinearLayout existingFeedbackContainer, @NonNull ImageView existingFeedbackIcon, @NonNull TextView existingFeedbackLabel, @NonNull TextView existingFeedbackText, @NonNull TextView extendedFeedbackLabel, @NonNull TextView extendedFeedbackText) {
        this.rootView = rootView;
        this.buttonsAndTitleContainer = buttonsAndTitleContainer;
        this.title = title;
        this.description = description;
        this.ratingButtons = ratingButtons;
        this.existingFeedbackContainer = existingFeedbackContainer;
        this.existingFeedbackIcon = existingFeedbackIcon;
        this.existingFeedbackLabel = existingFeedbackLabel;
        this.existingFeedbackText = existingFeedbackText;
        this.extendedFeedbackLabel = extendedFeedbackLabel;
        this.extendedFeedbackText = extendedFeedbackText;
    }

    @NonNull
    public static RatingCardBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        id = R.id.rating_card_buttons_container;
        // A view of another class under this id throws ClassCastException at this assignment
        // rather than the missing-view exception.
        LinearLayout buttonsAndTitleContainer = ViewBindings.findChildViewById(view, id);
        if (buttonsAndTitleContainer == null) {
            throw missing(view, id);
        }
        id = R.id.rating_card_title;
        TextView title = ViewBindings.findChildViewById(view, id);
        if (title == null) {
            throw missing(view, id);
        }
        id = R.id.rating_card_description;
        TextView description = ViewBindings.findChildViewById(view, id);
        if (description == null) {
            throw missing(view, id);
        }
        id = R.id.rating_card_buttons;
        View ratingButtonsView = ViewBindings.findChildViewById(view, id);
        if (ratingButtonsView == null) {
            throw missing(view, id);
        }
        // A missing or mistyped button inside rating_card_buttons throws from
        // RatingButtonsBinding.bind here, before any existing or extended feedback id is checked.
        RatingButtonsBinding ratingButtons = RatingButtonsBinding.bind(ratingButtonsView);
        // For example, with rating_card_existing and rating_card_extended_text both absent, the
        // message names rating_card_existing, since it is looked up first.
        id = R.id.rating_card_existing;
        LinearLayout existingFeedbackContainer = ViewBindings.findChildViewById(view, id);
        if (existingFeedbackContainer == null) {
            throw missing(view, id);
        }
        id = R.id.rating_card_existing_icon;
        ImageView existingFeedbackIcon = ViewBindings.findChildViewById(view, id);
        if (existingFeedbackIcon == null) {
            throw missing(view, id);
        }
        id = R.id.rating_card_existing_label;
        TextView existingFeedbackLabel = ViewBindings.findChildViewById(view, id);
        if (existingFeedbackLabel == null) {
            throw missing(view, id);
        }
        id = R.id.rating_card_existing_text;
        TextView existingFeedbackText = ViewBindings.findChildViewById(view, id);
        if (existingFeedbackText == null) {
            throw missing(view, id);
        }
        id = R.id.rating_card_extended_label;
        TextView extendedFeedbackLabel = ViewBindings.findChildViewById(view, id);
        if (extendedFeedbackLabel == null) {
            throw missing(view, id);
        }
        id = R.id.rating_card_extended_text;
        TextView extendedFeedbackText = ViewBindings.findChildViewById(view, id);
        if (extendedFeedbackText == null) {
            throw missing(view, id);
        }
        // The root cast to LinearLayout comes after every lookup, so a wrong root type shows up
        // only as a ClassCastException once all children were found.
        return new RatingCardBinding((LinearLayout) view, buttonsAndTitleContainer, title, description, ratingButtons, existingFeedbackContainer, existingFeedbackIcon, existingFeedbackLabel, existingFeedbackText, extendedFeedbackLabel, extendedFeedbackText);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static RatingCardBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attach) {
        // attachToRoot false means the card itself is returned; the parent, which may be null,
        // only supplies layout params.
        View view = layoutInflater.inflate(R.layout.rating_card, viewGroup, false);
        if (attach) {
            // Attaching happens before bind, so a card with a missing child is already in the
            // parent when the exception is thrown; attach true also needs a non-null viewGroup.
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
