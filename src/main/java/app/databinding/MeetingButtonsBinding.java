/*
 * Binds the accept, reschedule and decline texts of a row of meeting actions. There is no inflate
 * method, so the caller passes an inflated tree to bind. bind resolves the three texts in that
 * order and casts the root to LinearLayout only after all are present.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.networkr.R;

/**
 * References for the views in meeting_buttons. The root must be a LinearLayout.
 */
public final class MeetingButtonsBinding implements ViewBinding {

    @NonNull
    public final TextView meetingAcceptButton;

    @NonNull
    public final TextView meetingDeclineButton;

    @NonNull
    public final TextView meetingRescheduleButton;

    @NonNull
    private final LinearLayout rootView;

    /**
     * All three parameters are TextView and follow accept, reschedule, decline order. The call in
     * bind must match these positions, because a swap still compiles.
     */
    private MeetingButtonsBinding(@NonNull LinearLayout rootView, @NonNull TextView meetingAcceptButton, @NonNull TextView meetingRescheduleButton, @NonNull TextView meetingDeclineButton) {
        this.rootView = rootView;
        this.meetingAcceptButton = meetingAcceptButton;
        this.meetingRescheduleButton = meetingRescheduleButton;
        this.meetingDeclineButton = meetingDeclineButton;
    }

    @NonNull
    public static MeetingButtonsBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        // MeetingCardBinding assigns the result for this same id to Button. Here the generic
        // lookup is assigned to TextView, so a child of an incompatible type would throw
        // ClassCastException at this assignment rather than be reported as missing.
        id = R.id.meeting_accept_button;
        TextView meetingAcceptButton = ViewBindings.findChildViewById(view, id);
        if (meetingAcceptButton == null) {
            throw missing(view, id);
        }
        id = R.id.meeting_reschedule_button;
        TextView meetingRescheduleButton = ViewBindings.findChildViewById(view, id);
        if (meetingRescheduleButton == null) {
            throw missing(view, id);
        }
        id = R.id.meeting_decline_button;
        TextView meetingDeclineButton = ViewBindings.findChildViewById(view, id);
        if (meetingDeclineButton == null) {
            throw missing(view, id);
        }
        // The root cast happens after the third lookup, so an incomplete row fails with the
        // missing-id message first.
        return new MeetingButtonsBinding((LinearLayout) view, meetingAcceptButton, meetingRescheduleButton, meetingDeclineButton);
    }

    private static NullPointerException missing(View view, int id) {
        // The message gives the id's resource name, so a failure shows which of the three texts
        // was absent.
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
