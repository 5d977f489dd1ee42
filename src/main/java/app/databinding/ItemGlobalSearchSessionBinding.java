/*
 * Collects the views of one session row in global search results, including a nested binding for
 * the sponsor block inside it. bind looks up nine children of the given root in a fixed order and
 * stops at the first one that is absent. It then binds the sponsor child through
 * SessionSponsorBinding.bind and casts the root to FrameLayout. inflate builds the tree from
 * item_global_search_session and hands the root to bind, so both entry points return an object
 * whose views have all been found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.networkr.R;

/**
 * References for the views in item_global_search_session. The root must be a FrameLayout.
 */
public final class ItemGlobalSearchSessionBinding implements ViewBinding {

    @NonNull
    public final TextView roomView;

    @NonNull
    public final LinearLayout sessionBackgroundInner;

    @NonNull
    public final View sessionEventAssigned;

    @NonNull
    public final TextView sessionLocation;

    /**
     * Wraps the child found under search_session_sponsor. Its inner views are resolved by
     * SessionSponsorBinding.bind, so a failure there also comes out of this class's bind.
     */
    @NonNull
    public final SessionSponsorBinding sessionRowEvent;

    @NonNull
    public final TextView sessionTitle;

    @NonNull
    public final TextView speakerNames;

    @NonNull
    public final TextView timeView;

    @NonNull
    public final TextView trackNameView;

    @NonNull
    private final FrameLayout rootView;

    /**
     * Arguments are positional, and six parameters share the TextView type. Swapping two of them
     * in the call from bind would still compile but would store the wrong views in the fields.
     */
    private ItemGlobalSearchSessionBinding(@NonNull FrameLayout rootView, @NonNull View sessionEventAssigned, @NonNull LinearLayout sessionBackgroundInner, @NonNull TextView sessionTitle, @NonNull TextView timeView, @NonNull TextView roomView, @NonNull TextView speakerNames, @NonNull TextView trackNameView, @NonNull TextView sessionLocation, @NonNull SessionSponsorBinding sessionRowEvent) {
        this.rootView = rootView;
        this.sessionEventAssigned = sessionEventAssigned;
        this.sessionBackgroundInner = sessionBackgroundInner;
        this.sessionTitle = sessionTitle;
        this.timeView = timeView;
        this.roomView = roomView;
        this.speakerNames = speakerNames;
        this.trackNameView = trackNameView;
        this.sessionLocation = sessionLocation;
        this.sessionRowEvent = sessionRowEvent;
    }

    @NonNull
    public static ItemGlobalSearchSessionBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        id = R.id.session_event_assigned;
        View sessionEventAssigned = ViewBindings.findChildViewById(view, id);
        if (sessionEventAssigned == null) {
            throw missing(view, id);
        }
        id = R.id.session_background_inner;
        LinearLayout sessionBackgroundInner = ViewBindings.findChildViewById(view, id);
        if (sessionBackgroundInner == null) {
            throw missing(view, id);
        }
        id = R.id.search_session_title;
        TextView sessionTitle = ViewBindings.findChildViewById(view, id);
        if (sessionTitle == null) {
            throw missing(view, id);
        }
        id = R.id.search_session_time;
        TextView timeView = ViewBindings.findChildViewById(view, id);
        if (timeView == null) {
            throw missing(view, id);
        }
        id = R.id.search_session_room;
        TextView roomView = ViewBindings.findChildViewById(view, id);
        if (roomView == null) {
            throw missing(view, id);
        }
        id = R.id.search_session_speakers;
        TextView speakerNames = ViewBindings.findChildViewById(view, id);
        if (speakerNames == null) {
            throw missing(view, id);
        }
        id = R.id.search_session_track;
        TextView trackNameView = ViewBindings.findChildViewById(view, id);
        if (trackNameView == null) {
            throw missing(view, id);
        }
        id = R.id.search_session_location;
        TextView sessionLocation = ViewBindings.findChildViewById(view, id);
        if (sessionLocation == null) {
            throw missing(view, id);
        }
        id = R.id.search_session_sponsor;
        // Fetched as a plain View because it is handed on to another binding rather than stored
        // directly.
        View sessionRowEventView = ViewBindings.findChildViewById(view, id);
        if (sessionRowEventView == null) {
            throw missing(view, id);
        }
        // Runs only after all eight direct children have been found, so a missing inner sponsor
        // view is reported only once this class's own checks have passed.
        SessionSponsorBinding sessionRowEvent = SessionSponsorBinding.bind(sessionRowEventView);
        // The FrameLayout cast is the last check. A root of another type throws ClassCastException
        // only after all children and the sponsor binding have resolved.
        return new ItemGlobalSearchSessionBinding((FrameLayout) view, sessionEventAssigned, sessionBackgroundInner, sessionTitle, timeView, roomView, speakerNames, trackNameView, sessionLocation, sessionRowEvent);
    }

    private static NullPointerException missing(View view, int id) {
        // getResourceName turns the numeric id into its full package:type/name form for the
        // message. If the view's resources don't know the id, it throws
        // Resources.NotFoundException instead.
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ItemGlobalSearchSessionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attach) {
        // Passes attach as false to the inflater and attaches with addView itself. When attaching,
        // the inflater would return the parent, so doing it this way means bind always gets the
        // inflated root.
        View view = layoutInflater.inflate(R.layout.item_global_search_session, viewGroup, false);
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
