/*
 * Binds the three rating images of an already inflated meeting_rating_bar view; the class offers
 * no inflate, and MeetingItemBinding.bind builds one from the child it finds under
 * meeting_rating_bar. bind looks up the good, bad and no-meeting images in that order, throws a
 * NullPointerException naming the first absent id, then casts the view itself to LinearLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.networkr.R;

/**
 * References for the views in meeting_rating_bar. The root must be a LinearLayout.
 */
public final class MeetingRatingBarBinding implements ViewBinding {

    @NonNull
    public final ImageView ratingBadButton;

    @NonNull
    public final ImageView ratingGoodButton;

    @NonNull
    public final ImageView ratingNoMeetingButton;

    @NonNull
    private final LinearLayout rootView;

    /**
     * Reached from bind only after all three lookups succeed, so no field of a returned binding is
     * null.
     */
    private MeetingRatingBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView ratingGoodButton, @NonNull ImageView ratingBadButton, @NonNull ImageView ratingNoMeetingButton) {
        this.rootView = rootView;
        this.ratingGoodButton = ratingGoodButton;
        this.ratingBadButton = ratingBadButton;
        this.ratingNoMeetingButton = ratingNoMeetingButton;
    }

    @NonNull
    public static MeetingRatingBarBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        id = R.id.meeting_rating_good;
        ImageView ratingGoodButton = ViewBindings.findChildViewById(view, id);
        if (ratingGoodButton == null) {
            throw missing(view, id);
        }
        id = R.id.meeting_rating_bad;
        ImageView ratingBadButton = ViewBindings.findChildViewById(view, id);
        if (ratingBadButton == null) {
            throw missing(view, id);
        }
        id = R.id.meeting_rating_no_meeting;
        ImageView ratingNoMeetingButton = ViewBindings.findChildViewById(view, id);
        if (ratingNoMeetingButton == null) {
            throw missing(view, id);
        }
        // A rating bar view that is not a LinearLayout passes every lookup and then fails here
        // with ClassCastException.
        return new MeetingRatingBarBinding((LinearLayout) view, ratingGoodButton, ratingBadButton, ratingNoMeetingButton);
    }

    /**
     * Uses the same message form as the other bindings, so a failure inside the nested rating bar
     * is told apart only by the id it names.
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
