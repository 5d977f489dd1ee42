/*
 * Holds typed references to the views of the extended_feedback_dialog layout: a FrameLayout root
 * wrapping a container with an accent view, a title, a description, an included rating row, a
 * loading indicator, and a content area holding a RecyclerView and skip and submit text views.
 * inflate creates the tree and bind looks up each child by id, throwing at the first one absent.
 * The private constructor then stores the views, so every field of a built instance is non-null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.networkr.R;

/**
 * References for the views in extended_feedback_dialog. The root must be a FrameLayout.
 */
public final class ExtendedFeedbackDialogBinding implements ViewBinding {

    @NonNull
    public final View accentView;

    @NonNull
    public final TextView description;

    @NonNull
    public final LinearLayout dialogContainer;

    @NonNull
    public final LinearLayout feedbackContent;

    @NonNull
    public final RecyclerView feedbackList;

    @NonNull
    public final ProgressBar loadingIndicator;

    /**
     * Nested ExtendedRatingButtonsBinding bound from the included view; its three buttons are
     * reached through it.
     */
    @NonNull
    public final ExtendedRatingButtonsBinding ratingButtons;

    @NonNull
    public final TextView skipButton;

    @NonNull
    public final TextView submitButton;

    @NonNull
    public final TextView title;

    @NonNull
    private final FrameLayout rootView;

    private ExtendedFeedbackDialogBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout dialogContainer, @NonNull View accentView, @NonNull TextView title, @NonNull TextView description, @NonNull ExtendedRatingButtonsBinding ratingButtons, @NonNull ProgressBar loadingIndicator, @NonNull LinearLayout feedbackContent, @NonNull RecyclerView feedbackList, @NonNull TextView skipButton, @NonNull TextView submitButton) {
        this.rootView = rootView;
        this.dialogContainer = dialogContainer;
        this.accentView = accentView;
        this.title = title;
        this.description = description;
        this.ratingButtons = ratingButtons;
        this.loadingIndicator = loadingIndicator;
        this.feedbackContent = feedbackContent;
        this.feedbackList = feedbackList;
        this.skipButton = skipButton;
        this.submitButton = submitButton;
    }

    /**
     * Checks children in a fixed order, from the container to the submit button. The root must be
     * a FrameLayout, which is checked only by the cast at the end, after every lookup has passed.
     */
    @NonNull
    public static ExtendedFeedbackDialogBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        id = R.id.extended_dialog_container;
        LinearLayout dialogContainer = ViewBindings.findChildViewById(view, id);
        if (dialogContainer == null) {
            throw missing(view, id);
        }
        id = R.id.extended_accent;
        View accentView = ViewBindings.findChildViewById(view, id);
        if (accentView == null) {
            throw missing(view, id);
        }
        id = R.id.extended_title;
        TextView title = ViewBindings.findChildViewById(view, id);
        if (title == null) {
            throw missing(view, id);
        }
        id = R.id.extended_description;
        TextView description = ViewBindings.findChildViewById(view, id);
        if (description == null) {
            throw missing(view, id);
        }
        id = R.id.extended_rating_buttons;
        View ratingButtonsView = ViewBindings.findChildViewById(view, id);
        if (ratingButtonsView == null) {
            throw missing(view, id);
        }
        // ExtendedRatingButtonsBinding.bind checks its own three buttons and can throw before the
        // loading indicator here is looked up.
        ExtendedRatingButtonsBinding ratingButtons = ExtendedRatingButtonsBinding.bind(ratingButtonsView);
        id = R.id.extended_loading;
        ProgressBar loadingIndicator = ViewBindings.findChildViewById(view, id);
        if (loadingIndicator == null) {
            throw missing(view, id);
        }
        id = R.id.extended_content;
        LinearLayout feedbackContent = ViewBindings.findChildViewById(view, id);
        if (feedbackContent == null) {
            throw missing(view, id);
        }
        id = R.id.extended_feedback_list;
        RecyclerView feedbackList = ViewBindings.findChildViewById(view, id);
        if (feedbackList == null) {
            throw missing(view, id);
        }
        id = R.id.extended_skip;
        TextView skipButton = ViewBindings.findChildViewById(view, id);
        if (skipButton == null) {
            throw missing(view, id);
        }
        id = R.id.extended_submit;
        TextView submitButton = ViewBindings.findChildViewById(view, id);
        if (submitButton == null) {
            throw missing(view, id);
        }
        // Several arguments share the TextView or LinearLayout type, so their order must track the
        // constructor's parameter list exactly.
        return new ExtendedFeedbackDialogBinding((FrameLayout) view, dialogContainer, accentView, title, description, ratingButtons, loadingIndicator, feedbackContent, feedbackList, skipButton, submitButton);
    }

    /**
     * Returned for the caller to throw. The message ends with the full resource name, such as one
     * ending in id/extended_title.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Shortcut with no parent and no attach. The inflater then has no parent to build layout
     * params from, so the root comes back without them.
     */
    @NonNull
    public static ExtendedFeedbackDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Passes the parent only for layout params. addView runs when attach is true, so the parent
     * must then be non-null.
     */
    @NonNull
    public static ExtendedFeedbackDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attach) {
        View view = layoutInflater.inflate(R.layout.extended_feedback_dialog, viewGroup, false);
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
