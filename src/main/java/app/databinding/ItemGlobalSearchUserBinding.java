/*
 * Binds the views of one person row in global search results: name, headline, meeting location and
 * location texts, a location icon, a background layout, an indicator view and a nested avatar
 * binding. bind turns the profile_picture child into an AvatarBinding as soon as it is found, then
 * goes on to the text and icon lookups. inflate builds item_global_search_user and forwards its
 * root to bind, so an instance exists only once every reference has been found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.networkr.R;

/**
 * References for the views in item_global_search_user. The root must be a FrameLayout.
 */
public final class ItemGlobalSearchUserBinding implements ViewBinding {

    @NonNull
    public final TextView defaultMeetingLocation;

    @NonNull
    public final TextView headline;

    @NonNull
    public final LinearLayout profileBackground;

    @NonNull
    public final View profileEventAssigned;

    @NonNull
    public final TextView profileLocation;

    @NonNull
    public final ImageView profileLocationIcon;

    @NonNull
    public final TextView profileName;

    /**
     * Nested binding over the profile_picture child. Its inner views come from AvatarBinding.bind,
     * not from this class's own lookups.
     */
    @NonNull
    public final AvatarBinding profilePicture;

    @NonNull
    private final FrameLayout rootView;

    /**
     * Four parameters are TextView, three of them side by side, so the argument order in bind must
     * match these positions. A swap of two texts would compile and go unnoticed.
     */
    private ItemGlobalSearchUserBinding(@NonNull FrameLayout rootView, @NonNull View profileEventAssigned, @NonNull LinearLayout profileBackground, @NonNull AvatarBinding profilePicture, @NonNull TextView profileName, @NonNull TextView headline, @NonNull TextView defaultMeetingLocation, @NonNull ImageView profileLocationIcon, @NonNull TextView profileLocation) {
        this.rootView = rootView;
        this.profileEventAssigned = profileEventAssigned;
        this.profileBackground = profileBackground;
        this.profilePicture = profilePicture;
        this.profileName = profileName;
        this.headline = headline;
        this.defaultMeetingLocation = defaultMeetingLocation;
        this.profileLocationIcon = profileLocationIcon;
        this.profileLocation = profileLocation;
    }

    @NonNull
    public static ItemGlobalSearchUserBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        id = R.id.profile_event_assigned;
        View profileEventAssigned = ViewBindings.findChildViewById(view, id);
        if (profileEventAssigned == null) {
            throw missing(view, id);
        }
        id = R.id.profile_background;
        LinearLayout profileBackground = ViewBindings.findChildViewById(view, id);
        if (profileBackground == null) {
            throw missing(view, id);
        }
        id = R.id.profile_picture;
        View profilePictureView = ViewBindings.findChildViewById(view, id);
        if (profilePictureView == null) {
            throw missing(view, id);
        }
        // The avatar is bound before profile_name is looked up, so a problem inside the avatar's
        // own views is raised even if later children are also absent.
        AvatarBinding profilePicture = AvatarBinding.bind(profilePictureView);
        id = R.id.profile_name;
        TextView profileName = ViewBindings.findChildViewById(view, id);
        if (profileName == null) {
            throw missing(view, id);
        }
        id = R.id.profile_headline;
        TextView headline = ViewBindings.findChildViewById(view, id);
        if (headline == null) {
            throw missing(view, id);
        }
        id = R.id.profile_default_meeting_location;
        TextView defaultMeetingLocation = ViewBindings.findChildViewById(view, id);
        if (defaultMeetingLocation == null) {
            throw missing(view, id);
        }
        id = R.id.profile_location_icon;
        ImageView profileLocationIcon = ViewBindings.findChildViewById(view, id);
        if (profileLocationIcon == null) {
            throw missing(view, id);
        }
        id = R.id.profile_location;
        TextView profileLocation = ViewBindings.findChildViewById(view, id);
        if (profileLocation == null) {
            throw missing(view, id);
        }
        // Casting to FrameLayout happens only after all eight lookups and the avatar binding
        // succeed.
        return new ItemGlobalSearchUserBinding((FrameLayout) view, profileEventAssigned, profileBackground, profilePicture, profileName, headline, defaultMeetingLocation, profileLocationIcon, profileLocation);
    }

    private static NullPointerException missing(View view, int id) {
        // The message names the missing id by its resource name, not its integer value. An id
        // unknown to these resources makes getResourceName throw Resources.NotFoundException
        // instead.
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ItemGlobalSearchUserBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attach) {
        // The parent is used only to build layout parameters here. The inflated root, not the
        // parent, is what reaches bind.
        View view = layoutInflater.inflate(R.layout.item_global_search_user, viewGroup, false);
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
