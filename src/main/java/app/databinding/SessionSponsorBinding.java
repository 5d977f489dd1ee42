/*
 * Typed references to the views of session_sponsor: a logo held as a nested AvatarBinding, plus
 * title, name and event title texts. bind looks these up in that order and throws a
 * NullPointerException naming the first missing id. The logo's view is handed straight to
 * AvatarBinding.bind once found. inflate builds the layout, optionally adds it to a parent, then
 * calls bind.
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
 * References for the views in session_sponsor. The root must be a LinearLayout.
 */
public final class SessionSponsorBinding implements ViewBinding {

    @NonNull
    public final TextView eventTitle;

    /**
     * Nested binding made by AvatarBinding.bind from the view with id session_sponsor_logo, kept
     * instead of that view.
     */
    @NonNull
    public final AvatarBinding sessionSponsorLogo;

    @NonNull
    public final TextView sessionSponsorName;

    @NonNull
    public final TextView sessionSponsorTitle;

    @NonNull
    private final LinearLayout rootView;

    /**
     * Parameters follow the lookup order logo, title, name, event title, unlike the field
     * declaration order.
     */
    private SessionSponsorBinding(@NonNull LinearLayout rootView, @NonNull AvatarBinding sessionSponsorLogo, @NonNull TextView sessionSponsorTitle, @NonNull TextView sessionSponsorName, @NonNull TextView eventTitle) {
        this.rootView = rootView;
        this.sessionSponsorLogo = sessionSponsorLogo;
        this.sessionSponsorTitle = sessionSponsorTitle;
        this.sessionSponsorName = sessionSponsorName;
        this.eventTitle = eventTitle;
    }

    @NonNull
    public static SessionSponsorBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        id = R.id.session_sponsor_logo;
        View sessionSponsorLogoView = ViewBindings.findChildViewById(view, id);
        if (sessionSponsorLogoView == null) {
            throw missing(view, id);
        }
        // Runs before any text lookup, so anything the nested bind throws is raised ahead of a
        // missing title, name or event title.
        AvatarBinding sessionSponsorLogo = AvatarBinding.bind(sessionSponsorLogoView);
        id = R.id.session_sponsor_title;
        TextView sessionSponsorTitle = ViewBindings.findChildViewById(view, id);
        if (sessionSponsorTitle == null) {
            throw missing(view, id);
        }
        id = R.id.session_sponsor_name;
        TextView sessionSponsorName = ViewBindings.findChildViewById(view, id);
        if (sessionSponsorName == null) {
            throw missing(view, id);
        }
        id = R.id.session_sponsor_event_title;
        TextView eventTitle = ViewBindings.findChildViewById(view, id);
        if (eventTitle == null) {
            throw missing(view, id);
        }
        return new SessionSponsorBinding((LinearLayout) view, sessionSponsorLogo, sessionSponsorTitle, sessionSponsorName, eventTitle);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static SessionSponsorBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attach) {
        // The parent supplies layout params only; attach true adds the view here and so requires a
        // non-null parent.
        View view = layoutInflater.inflate(R.layout.session_sponsor, viewGroup, false);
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
