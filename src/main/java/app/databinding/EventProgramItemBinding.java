/*
 * Holds typed references to the views of the event_program_item layout, a row with a LinearLayout
 * root containing text, icons, an attend button, a progress bar and an included sponsor section.
 * inflate builds the view tree and hands it to bind. bind finds each child by id, throws a
 * NullPointerException naming the first id it cannot find, and passes the views to the private
 * constructor. Because an instance can only be built through bind, every public field is set and
 * non-null once it exists.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.networkr.R;

/**
 * References for the views in event_program_item. The root must be a LinearLayout.
 */
public final class EventProgramItemBinding implements ViewBinding {

    @NonNull
    public final ImageView attendButton;

    @NonNull
    public final TextView attendeesText;

    @NonNull
    public final View background;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView hostsLabel;

    @NonNull
    public final ImageView locationIcon;

    @NonNull
    public final TextView locationText;

    @NonNull
    public final TextView placesLeft;

    @NonNull
    public final ProgressBar progress;

    /**
     * Nested binding for the included sponsor layout rather than a plain view; the sponsor's own
     * children are reached through this object, not through fields here.
     */
    @NonNull
    public final SessionSponsorBinding sponsor;

    @NonNull
    public final TextView statusLabel;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView trackIcon;

    @NonNull
    public final TextView trackText;

    @NonNull
    public final TextView waveBadge;

    @NonNull
    private final LinearLayout rootView;

    /**
     * Private so that bind is the only way to build an instance; it stores each argument
     * unchanged.
     */
    private EventProgramItemBinding(@NonNull LinearLayout rootView, @NonNull View background, @NonNull TextView timeText, @NonNull TextView titleText, @NonNull ImageView attendButton, @NonNull ProgressBar progress, @NonNull TextView statusLabel, @NonNull TextView hostsLabel, @NonNull TextView waveBadge, @NonNull TextView placesLeft, @NonNull TextView attendeesText, @NonNull ImageView trackIcon, @NonNull TextView trackText, @NonNull ImageView locationIcon, @NonNull TextView locationText, @NonNull SessionSponsorBinding sponsor, @NonNull View divider) {
        this.rootView = rootView;
        this.background = background;
        this.timeText = timeText;
        this.titleText = titleText;
        this.attendButton = attendButton;
        this.progress = progress;
        this.statusLabel = statusLabel;
        this.hostsLabel = hostsLabel;
        this.waveBadge = waveBadge;
        this.placesLeft = placesLeft;
        this.attendeesText = attendeesText;
        this.trackIcon = trackIcon;
        this.trackText = trackText;
        this.locationIcon = locationIcon;
        this.locationText = locationText;
        this.sponsor = sponsor;
        this.divider = divider;
    }

    /**
     * Looks up children in a fixed order, from the background down to the divider. The root must
     * be a LinearLayout; a different root type fails with ClassCastException at the final cast,
     * only after every lookup has succeeded.
     */
    @NonNull
    public static EventProgramItemBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        id = R.id.program_background;
        // ViewBindings.findChildViewById searches below the root, not the root itself, so the
        // root's own id never satisfies a lookup.
        View background = ViewBindings.findChildViewById(view, id);
        if (background == null) {
            throw missing(view, id);
        }
        id = R.id.program_time;
        TextView timeText = ViewBindings.findChildViewById(view, id);
        if (timeText == null) {
            throw missing(view, id);
        }
        id = R.id.program_title;
        TextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw missing(view, id);
        }
        id = R.id.program_attend_button;
        ImageView attendButton = ViewBindings.findChildViewById(view, id);
        if (attendButton == null) {
            throw missing(view, id);
        }
        id = R.id.program_progress;
        ProgressBar progress = ViewBindings.findChildViewById(view, id);
        if (progress == null) {
            throw missing(view, id);
        }
        id = R.id.program_status_label;
        TextView statusLabel = ViewBindings.findChildViewById(view, id);
        if (statusLabel == null) {
            throw missing(view, id);
        }
        id = R.id.program_hosts_label;
        TextView hostsLabel = ViewBindings.findChildViewById(view, id);
        if (hostsLabel == null) {
            throw missing(view, id);
        }
        id = R.id.program_wave_badge;
        TextView waveBadge = ViewBindings.findChildViewById(view, id);
        if (waveBadge == null) {
            throw missing(view, id);
        }
        id = R.id.program_places_left;
        TextView placesLeft = ViewBindings.findChildViewById(view, id);
        if (placesLeft == null) {
            throw missing(view, id);
        }
        id = R.id.program_attendees;
        TextView attendeesText = ViewBindings.findChildViewById(view, id);
        if (attendeesText == null) {
            throw missing(view, id);
        }
        id = R.id.program_track_icon;
        ImageView trackIcon = ViewBindings.findChildViewById(view, id);
        if (trackIcon == null) {
            throw missing(view, id);
        }
        id = R.id.program_track;
        TextView trackText = ViewBindings.findChildViewById(view, id);
        if (trackText == null) {
            throw missing(view, id);
        }
        id = R.id.program_location_icon;
        ImageView locationIcon = ViewBindings.findChildViewById(view, id);
        if (locationIcon == null) {
            throw missing(view, id);
        }
        id = R.id.program_location;
        TextView locationText = ViewBindings.findChildViewById(view, id);
        if (locationText == null) {
            throw missing(view, id);
        }
        id = R.id.program_sponsor;
        // This id marks an included layout: its root view is found here first and then bound by
        // its own binding class.
        View sponsorView = ViewBindings.findChildViewById(view, id);
        if (sponsorView == null) {
            throw missing(view, id);
        }
        // An exception from the nested bind propagates before the divider is checked, so a broken
        // sponsor layout is reported ahead of a missing divider.
        SessionSponsorBinding sponsor = SessionSponsorBinding.bind(sponsorView);
        id = R.id.program_divider;
        View divider = ViewBindings.findChildViewById(view, id);
        if (divider == null) {
            throw missing(view, id);
        }
        // Argument order must match the constructor's parameter list. Many parameters share the
        // TextView type, so swapping two would still type-check but would put the wrong views in
        // the fields.
        return new EventProgramItemBinding((LinearLayout) view, background, timeText, titleText, attendButton, progress, statusLabel, hostsLabel, waveBadge, placesLeft, attendeesText, trackIcon, trackText, locationIcon, locationText, sponsor, divider);
    }

    /**
     * Returns the exception rather than throwing it, so each check in bind ends in its own throw.
     * The message uses getResourceName, giving a full name such as one ending in id/program_time;
     * getResourceName throws Resources.NotFoundException for an id the resources do not know.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * The parent only supplies layout params, because the inflater is never told to attach. When
     * attach is true the view is added afterwards with addView, which needs a non-null parent.
     */
    @NonNull
    public static EventProgramItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attach) {
        View view = layoutInflater.inflate(R.layout.event_program_item, viewGroup, false);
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
