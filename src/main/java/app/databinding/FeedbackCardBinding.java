/*
 * Holds typed references to the views of the feedback_card layout under a ConstraintLayout root.
 * These are a title and description, a not-yet-left block with rate labels and an included row of
 * rating icons, and an existing-feedback block with a rating image and text. inflate builds the
 * tree and hands it to bind, which finds each child by id, throws a NullPointerException naming
 * the first one missing, and passes the views to the private constructor. ratingIcons holds a
 * FeedbackRatingIconsBinding built from the included view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.networkr.R;

/**
 * References for the views in feedback_card. The root must be a ConstraintLayout.
 */
public final class FeedbackCardBinding implements ViewBinding {

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView dontRateFeedbackLabel;

    @NonNull
    public final LinearLayout existingFeedbackContainer;

    @NonNull
    public final LinearLayout feedbackNotLeft;

    @NonNull
    public final TextView rateFeedbackLabel;

    @NonNull
    public final FeedbackRatingIconsBinding ratingIcons;

    @NonNull
    public final ImageView ratingImage;

    @NonNull
    public final TextView ratingText;

    @NonNull
    public final TextView title;

    /**
     * Typed as ConstraintLayout because bind casts the given view to it, so getRoot needs no
     * further cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    private FeedbackCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title, @NonNull TextView description, @NonNull LinearLayout feedbackNotLeft, @NonNull TextView rateFeedbackLabel, @NonNull FeedbackRatingIconsBinding ratingIcons, @NonNull TextView dontRateFeedbackLabel, @NonNull LinearLayout existingFeedbackContainer, @NonNull ImageView ratingImage, @NonNull TextView ratingText) {
        this.rootView = rootView;
        this.title = title;
        this.description = description;
        this.feedbackNotLeft = feedbackNotLeft;
        this.rateFeedbackLabel = rateFeedbackLabel;
        this.ratingIcons = ratingIcons;
        this.dontRateFeedbackLabel = dontRateFeedbackLabel;
        this.existingFeedbackContainer = existingFeedbackContainer;
        this.ratingImage = ratingImage;
        this.ratingText = ratingText;
    }

    /**
     * Checks children in order: the header texts, then the not-left block and its nested icons,
     * then the existing-feedback views. A root that is not a ConstraintLayout fails at the final
     * cast.
     */
    @NonNull
    public static FeedbackCardBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        id = R.id.feedback_card_title;
        TextView title = ViewBindings.findChildViewById(view, id);
        if (title == null) {
            throw missing(view, id);
        }
        id = R.id.feedback_card_description;
        TextView description = ViewBindings.findChildViewById(view, id);
        if (description == null) {
            throw missing(view, id);
        }
        id = R.id.feedback_not_left;
        LinearLayout feedbackNotLeft = ViewBindings.findChildViewById(view, id);
        if (feedbackNotLeft == null) {
            throw missing(view, id);
        }
        id = R.id.feedback_rate_label;
        TextView rateFeedbackLabel = ViewBindings.findChildViewById(view, id);
        if (rateFeedbackLabel == null) {
            throw missing(view, id);
        }
        id = R.id.feedback_rating_icons;
        View ratingIconsView = ViewBindings.findChildViewById(view, id);
        if (ratingIconsView == null) {
            throw missing(view, id);
        }
        // The nested bind runs before the remaining lookups, so a missing icon inside the included
        // row is reported ahead of any missing view after it here.
        FeedbackRatingIconsBinding ratingIcons = FeedbackRatingIconsBinding.bind(ratingIconsView);
        id = R.id.feedback_dont_rate_label;
        TextView dontRateFeedbackLabel = ViewBindings.findChildViewById(view, id);
        if (dontRateFeedbackLabel == null) {
            throw missing(view, id);
        }
        id = R.id.feedback_existing;
        LinearLayout existingFeedbackContainer = ViewBindings.findChildViewById(view, id);
        if (existingFeedbackContainer == null) {
            throw missing(view, id);
        }
        id = R.id.feedback_rating_image;
        ImageView ratingImage = ViewBindings.findChildViewById(view, id);
        if (ratingImage == null) {
            throw missing(view, id);
        }
        id = R.id.feedback_rating_text;
        TextView ratingText = ViewBindings.findChildViewById(view, id);
        if (ratingText == null) {
            throw missing(view, id);
        }
        // Arguments follow the constructor's parameter order. With five TextViews among them, a
        // swap would still type-check but would wire the wrong views.
        return new FeedbackCardBinding((ConstraintLayout) view, title, description, feedbackNotLeft, rateFeedbackLabel, ratingIcons, dontRateFeedbackLabel, existingFeedbackContainer, ratingImage, ratingText);
    }

    /**
     * Builds the exception only. getResourceName gives the full name, for example one ending in
     * id/feedback_rate_label, and throws Resources.NotFoundException for an unknown id.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * The parent supplies layout params only. The view is attached by addView when attach is true,
     * which needs a non-null parent.
     */
    @NonNull
    public static FeedbackCardBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attach) {
        View view = layoutInflater.inflate(R.layout.feedback_card, viewGroup, false);
        if (attach) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
