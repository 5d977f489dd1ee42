/*
 * Holds typed references to the views of an inflated meeting_item row so callers can reach them
 * without searching. inflate creates the row from R.layout.meeting_item, optionally attaches it,
 * and passes it to bind. bind finds each required child by id and throws on the first one absent.
 * It hands three nested views to MeetingButtonsBinding, RecommendedButtonsBinding and
 * MeetingRatingBarBinding so that their children are bound too. The private constructor only
 * stores what bind found, so every field of a returned instance is set and none changes
 * afterwards.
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
 * References for the views in meeting_item. The root must be a LinearLayout.
 */
public final class MeetingItemBinding implements ViewBinding {

    /**
     * Typed as plain View, so the layout may use any view class under meeting_color_indicator.
     */
    @NonNull
    public final View colorIndicator;

    @NonNull
    public final TextView hybridTagInPerson;

    @NonNull
    public final TextView hybridTagVirtual;

    @NonNull
    public final TextView liveBadge;

    @NonNull
    public final TextView mandatoryAttendance;

    /**
     * A nested binding, not a view: bind builds it from the view found under meeting_buttons.
     */
    @NonNull
    public final MeetingButtonsBinding meetingButtons;

    @NonNull
    public final TextView meetingDate;

    @NonNull
    public final ImageView meetingIcon;

    @NonNull
    public final TextView meetingLocation;

    @NonNull
    public final TextView meetingStatus;

    @NonNull
    public final TextView meetingTime;

    @NonNull
    public final TextView meetingTitle;

    @NonNull
    public final TextView meetingTrack;

    /**
     * Built by MeetingRatingBarBinding.bind, which needs the meeting_rating_bar view to be a
     * LinearLayout holding the good, bad and no-meeting images.
     */
    @NonNull
    public final MeetingRatingBarBinding ratingBar;

    @NonNull
    public final TextView recommendedBadge;

    @NonNull
    public final RecommendedButtonsBinding recommendedButtons;

    @NonNull
    public final TextView waveBadge;

    @NonNull
    private final LinearLayout rootView;

    /**
     * Only bind calls this, and only after every lookup has succeeded, which is why all parameters
     * can be non-null.
     */
    private MeetingItemBinding(@NonNull LinearLayout rootView, @NonNull View colorIndicator, @NonNull ImageView meetingIcon, @NonNull TextView meetingTitle, @NonNull TextView meetingStatus, @NonNull TextView liveBadge, @NonNull TextView waveBadge, @NonNull TextView recommendedBadge, @NonNull TextView mandatoryAttendance, @NonNull TextView hybridTagVirtual, @NonNull TextView hybridTagInPerson, @NonNull TextView meetingDate, @NonNull TextView meetingTime, @NonNull TextView meetingLocation, @NonNull TextView meetingTrack, @NonNull MeetingButtonsBinding meetingButtons, @NonNull RecommendedButtonsBinding recommendedButtons, @NonNull MeetingRatingBarBinding ratingBar) {
        this.rootView = rootView;
        this.colorIndicator = colorIndicator;
        this.meetingIcon = meetingIcon;
        this.meetingTitle = meetingTitle;
        this.meetingStatus = meetingStatus;
        this.liveBadge = liveBadge;
        this.waveBadge = waveBadge;
        this.recommendedBadge = recommendedBadge;
        this.mandatoryAttendance = mandatoryAttendance;
        this.hybridTagVirtual = hybridTagVirtual;
        this.hybridTagInPerson = hybridTagInPerson;
        this.meetingDate = meetingDate;
        this.meetingTime = meetingTime;
        this.meetingLocation = meetingLocation;
        this.meetingTrack = meetingTrack;
        this.meetingButtons = meetingButtons;
        this.recommendedButtons = recommendedButtons;
        this.ratingBar = ratingBar;
    }

    /**
     * Works on a view that is already inflated, such as one reused by a list.
     * ViewBindings.findChildViewById searches only the view's children and their descendants, so
     * the ids must sit below the root, and a root that is not a ViewGroup fails on the first
     * lookup.
     */
    @NonNull
    public static MeetingItemBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        // For example, if meeting_icon and meeting_title are both absent, the exception names
        // meeting_icon, because the lookups run in this order and stop at the first failure.
        id = R.id.meeting_color_indicator;
        View colorIndicator = ViewBindings.findChildViewById(view, id);
        if (colorIndicator == null) {
            throw missing(view, id);
        }
        id = R.id.meeting_icon;
        // Assigning to ImageView casts the found view, so a view of another class under
        // meeting_icon throws ClassCastException here rather than the missing-view exception.
        ImageView meetingIcon = ViewBindings.findChildViewById(view, id);
        if (meetingIcon == null) {
            throw missing(view, id);
        }
        id = R.id.meeting_title;
        TextView meetingTitle = ViewBindings.findChildViewById(view, id);
        if (meetingTitle == null) {
            throw missing(view, id);
        }
        id = R.id.meeting_status;
        TextView meetingStatus = ViewBindings.findChildViewById(view, id);
        if (meetingStatus == null) {
            throw missing(view, id);
        }
        id = R.id.meeting_live_badge;
        TextView liveBadge = ViewBindings.findChildViewById(view, id);
        if (liveBadge == null) {
            throw missing(view, id);
        }
        id = R.id.meeting_wave_badge;
        TextView waveBadge = ViewBindings.findChildViewById(view, id);
        if (waveBadge == null) {
            throw missing(view, id);
        }
        id = R.id.meeting_recommended_badge;
        TextView recommendedBadge = ViewBindings.findChildViewById(view, id);
        if (recommendedBadge == null) {
            throw missing(view, id);
        }
        id = R.id.meeting_mandatory;
        TextView mandatoryAttendance = ViewBindings.findChildViewById(view, id);
        if (mandatoryAttendance == null) {
            throw missing(view, id);
        }
        id = R.id.meeting_tag_virtual;
        TextView hybridTagVirtual = ViewBindings.findChildViewById(view, id);
        if (hybridTagVirtual == null) {
            throw missing(view, id);
        }
        id = R.id.meeting_tag_in_person;
        TextView hybridTagInPerson = ViewBindings.findChildViewById(view, id);
        if (hybridTagInPerson == null) {
            throw missing(view, id);
        }
        id = R.id.meeting_date;
        TextView meetingDate = ViewBindings.findChildViewById(view, id);
        if (meetingDate == null) {
            throw missing(view, id);
        }
        id = R.id.meeting_time;
        TextView meetingTime = ViewBindings.findChildViewById(view, id);
        if (meetingTime == null) {
            throw missing(view, id);
        }
        id = R.id.meeting_location;
        TextView meetingLocation = ViewBindings.findChildViewById(view, id);
        if (meetingLocation == null) {
            throw missing(view, id);
        }
        id = R.id.meeting_track;
        TextView meetingTrack = ViewBindings.findChildViewById(view, id);
        if (meetingTrack == null) {
            throw missing(view, id);
        }
        id = R.id.meeting_buttons;
        View meetingButtonsView = ViewBindings.findChildViewById(view, id);
        if (meetingButtonsView == null) {
            throw missing(view, id);
        }
        // The nested binding is created before the remaining lookups, so anything it throws
        // surfaces ahead of a missing recommended_buttons or meeting_rating_bar.
        MeetingButtonsBinding meetingButtons = MeetingButtonsBinding.bind(meetingButtonsView);
        id = R.id.recommended_buttons;
        View recommendedButtonsView = ViewBindings.findChildViewById(view, id);
        if (recommendedButtonsView == null) {
            throw missing(view, id);
        }
        RecommendedButtonsBinding recommendedButtons = RecommendedButtonsBinding.bind(recommendedButtonsView);
        id = R.id.meeting_rating_bar;
        View ratingBarView = ViewBindings.findChildViewById(view, id);
        if (ratingBarView == null) {
            throw missing(view, id);
        }
        MeetingRatingBarBinding ratingBar = MeetingRatingBarBinding.bind(ratingBarView);
        // The cast to LinearLayout runs last, so a root of another type is detected only after all
        // children were found, as a ClassCastException.
        return new MeetingItemBinding((LinearLayout) view, colorIndicator, meetingIcon, meetingTitle, meetingStatus, liveBadge, waveBadge, recommendedBadge, mandatoryAttendance, hybridTagVirtual, hybridTagInPerson, meetingDate, meetingTime, meetingLocation, meetingTrack, meetingButtons, recommendedButtons, ratingBar);
    }

    /**
     * Resolves the id to its full resource name in package:type/entry form, so the message names
     * the layout id rather than a bare integer; the exception is returned for the caller to throw.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static MeetingItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attach) {
        // Passing the parent lets the inflater build layout params from it, while attachToRoot
        // false keeps the call returning the row itself rather than the parent.
        View view = layoutInflater.inflate(R.layout.meeting_item, viewGroup, false);
        // With attach true the parent must not be null, or addView throws; the view is added
        // before bind, so a failed bind leaves it attached.
        if (attach) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Narrowed from View to LinearLayout so callers can use layout methods without casting.
        return rootView;
    }
}
