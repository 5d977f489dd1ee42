/*
 * Binds thirteen views of a meeting card: an accent bar, a progress bar, two layouts, an icon,
 * five texts and three buttons. bind walks the ids in a fixed order and halts at the first absent
 * child. It then passes the results positionally to the private constructor, with the root cast to
 * LinearLayout. inflate builds meeting_card and hands its root to bind, so both paths yield either
 * a complete object or an exception.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * References for the views in meeting_card. The root must be a LinearLayout.
 */
public final class MeetingCardBinding implements ViewBinding {

    /**
     * A plain View, so only View-level operations apply to it without a further cast.
     */
    @NonNull
    public final View accentBar;

    @NonNull
    public final Button acceptButton;

    @NonNull
    public final LinearLayout actionsLayout;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final Button declineButton;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView locationText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final Button rescheduleButton;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    private final LinearLayout rootView;

    /**
     * Thirteen child parameters follow the root in lookup order. Five are TextView and three are
     * Button, so positions must stay aligned with the call in bind, or views are silently bound to
     * the wrong fields.
     */
    private MeetingCardBinding(@NonNull LinearLayout rootView, @NonNull View accentBar, @NonNull ProgressBar progressBar, @NonNull LinearLayout contentLayout, @NonNull ImageView icon, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView statusText, @NonNull TextView dateText, @NonNull TextView locationText, @NonNull LinearLayout actionsLayout, @NonNull Button acceptButton, @NonNull Button declineButton, @NonNull Button rescheduleButton) {
        this.rootView = rootView;
        this.accentBar = accentBar;
        this.progressBar = progressBar;
        this.contentLayout = contentLayout;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.statusText = statusText;
        this.dateText = dateText;
        this.locationText = locationText;
        this.actionsLayout = actionsLayout;
        this.acceptButton = acceptButton;
        this.declineButton = declineButton;
        this.rescheduleButton = rescheduleButton;
    }

    /**
     * The view passed in is searched for children and also kept as the root, so it must be the
     * card's top-level LinearLayout.
     */
    @NonNull
    public static MeetingCardBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        id = R.id.accent_bar;
        View accentBar = ViewBindings.findChildViewById(view, id);
        if (accentBar == null) {
            throw missing(view, id);
        }
        id = R.id.meeting_progress_bar;
        ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
        if (progressBar == null) {
            throw missing(view, id);
        }
        id = R.id.meeting_content_layout;
        LinearLayout contentLayout = ViewBindings.findChildViewById(view, id);
        if (contentLayout == null) {
            throw missing(view, id);
        }
        id = R.id.meeting_icon;
        ImageView icon = ViewBindings.findChildViewById(view, id);
        if (icon == null) {
            throw missing(view, id);
        }
        id = R.id.meeting_title_text;
        TextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw missing(view, id);
        }
        id = R.id.meeting_subtitle_text;
        TextView subtitleText = ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) {
            throw missing(view, id);
        }
        // Example: if meeting_status_text is absent, this is the seventh lookup. It fails after
        // six successful ones, and the message ends with this id's resource name.
        id = R.id.meeting_status_text;
        TextView statusText = ViewBindings.findChildViewById(view, id);
        if (statusText == null) {
            throw missing(view, id);
        }
        id = R.id.meeting_date_text;
        TextView dateText = ViewBindings.findChildViewById(view, id);
        if (dateText == null) {
            throw missing(view, id);
        }
        id = R.id.meeting_location_text;
        TextView locationText = ViewBindings.findChildViewById(view, id);
        if (locationText == null) {
            throw missing(view, id);
        }
        id = R.id.meeting_actions_layout;
        LinearLayout actionsLayout = ViewBindings.findChildViewById(view, id);
        if (actionsLayout == null) {
            throw missing(view, id);
        }
        // Uses the same id constants as MeetingButtonsBinding but assigns the lookup to Button. A
        // child of another type here would throw ClassCastException at this assignment instead of
        // being reported as missing.
        id = R.id.meeting_accept_button;
        Button acceptButton = ViewBindings.findChildViewById(view, id);
        if (acceptButton == null) {
            throw missing(view, id);
        }
        id = R.id.meeting_decline_button;
        Button declineButton = ViewBindings.findChildViewById(view, id);
        if (declineButton == null) {
            throw missing(view, id);
        }
        id = R.id.meeting_reschedule_button;
        Button rescheduleButton = ViewBindings.findChildViewById(view, id);
        if (rescheduleButton == null) {
            throw missing(view, id);
        }
        // Casting to LinearLayout is the final step. A wrong root type is detected only once all
        // thirteen children have been found.
        return new MeetingCardBinding((LinearLayout) view, accentBar, progressBar, contentLayout, icon, titleText, subtitleText, statusText, dateText, locationText, actionsLayout, acceptButton, declineButton, rescheduleButton);
    }

    private static NullPointerException missing(View view, int id) {
        // getResourceName needs the id to exist in the view's resources; otherwise it throws
        // Resources.NotFoundException in place of this exception.
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static MeetingCardBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attach) {
        // The parent shapes the layout parameters but is not attached by the inflater. addView
        // does that, so bind gets the card root rather than the parent.
        View view = layoutInflater.inflate(R.layout.meeting_card, viewGroup, false);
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
