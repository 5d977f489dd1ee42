/*
 * Binds a native_list_profile_item row whose root is a ConstraintLayout. Its children are a
 * background image, a profile icon, a name, a featured badge, a headline, a location and a
 * separator. bind finds each child by id in a fixed order and throws a NullPointerException naming
 * the first absent one. The profile icon is not stored as found; it is passed through
 * AvatarView.bind and only the result is kept. inflate creates the row, optionally attaches it,
 * and then runs bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.networkr.R;

/**
 * References for the views in native_list_profile_item. The root must be a ConstraintLayout.
 */
public final class NativeListProfileItemBinding implements ViewBinding {

    @NonNull
    public final ImageView background;

    @NonNull
    public final TextView featuredBadge;

    @NonNull
    public final TextView headline;

    @NonNull
    public final TextView location;

    @NonNull
    public final TextView name;

    /**
     * Holds the value AvatarView.bind returned for the native_list_profile_icon view, not that
     * view itself.
     */
    @NonNull
    public final AvatarView profileIcon;

    /**
     * Typed as plain View, so any view class may serve under native_list_separator.
     */
    @NonNull
    public final View separator;

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Reached only after all seven lookups pass, so every field of a returned binding is non-null.
     */
    private NativeListProfileItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView background, @NonNull AvatarView profileIcon, @NonNull TextView name, @NonNull TextView featuredBadge, @NonNull TextView headline, @NonNull TextView location, @NonNull View separator) {
        this.rootView = rootView;
        this.background = background;
        this.profileIcon = profileIcon;
        this.name = name;
        this.featuredBadge = featuredBadge;
        this.headline = headline;
        this.location = location;
        this.separator = separator;
    }

    @NonNull
    public static NativeListProfileItemBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        id = R.id.native_list_background;
        ImageView background = ViewBindings.findChildViewById(view, id);
        if (background == null) {
            throw missing(view, id);
        }
        id = R.id.native_list_profile_icon;
        View profileIconView = ViewBindings.findChildViewById(view, id);
        if (profileIconView == null) {
            throw missing(view, id);
        }
        // AvatarView.bind runs before the name lookup, so anything it throws surfaces ahead of a
        // missing name, badge, headline, location or separator.
        AvatarView profileIcon = AvatarView.bind(profileIconView);
        id = R.id.native_list_name;
        TextView name = ViewBindings.findChildViewById(view, id);
        if (name == null) {
            throw missing(view, id);
        }
        id = R.id.native_list_featured_badge;
        TextView featuredBadge = ViewBindings.findChildViewById(view, id);
        if (featuredBadge == null) {
            throw missing(view, id);
        }
        id = R.id.native_list_headline;
        TextView headline = ViewBindings.findChildViewById(view, id);
        if (headline == null) {
            throw missing(view, id);
        }
        id = R.id.native_list_location;
        TextView location = ViewBindings.findChildViewById(view, id);
        if (location == null) {
            throw missing(view, id);
        }
        id = R.id.native_list_separator;
        View separator = ViewBindings.findChildViewById(view, id);
        if (separator == null) {
            throw missing(view, id);
        }
        // The ConstraintLayout cast comes last, so a root of another type is caught only after
        // every child was found.
        return new NativeListProfileItemBinding((ConstraintLayout) view, background, profileIcon, name, featuredBadge, headline, location, separator);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static NativeListProfileItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attach) {
        // The parent, which may be null, only provides layout params; attachToRoot stays false so
        // this call returns the row.
        View view = layoutInflater.inflate(R.layout.native_list_profile_item, viewGroup, false);
        if (attach) {
            // A null parent with attach true makes this throw NullPointerException, and the row is
            // attached before bind checks its children.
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
