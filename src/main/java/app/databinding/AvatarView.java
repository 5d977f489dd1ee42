/*
 * Finds the four child views of a card-rooted avatar layout and keeps them in final fields, so
 * callers reach them without repeated lookups. inflate builds layout_avatar_view and hands its
 * root to bind. bind can also be called on a view inflated elsewhere. bind checks each child in a
 * fixed order and stops at the first one absent. Only a complete set reaches the private
 * constructor, so every field of a built instance is non-null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.networkr.R;

/**
 * References for the views in layout_avatar_view. The root must be a CardView.
 */
public final class AvatarView implements ViewBinding {

    @NonNull
    public final View avatarBadge;

    @NonNull
    public final View categoryBackground;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final View imageGradient;

    /**
     * Holds the view passed to bind, after its cast to CardView; getRoot hands it back with that
     * narrower type.
     */
    @NonNull
    private final CardView rootView;

    private AvatarView(@NonNull CardView rootView, @NonNull ImageView iconImage, @NonNull View categoryBackground, @NonNull View imageGradient, @NonNull View avatarBadge) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.categoryBackground = categoryBackground;
        this.imageGradient = imageGradient;
        this.avatarBadge = avatarBadge;
    }

    @NonNull
    public static AvatarView bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        id = R.id.avatar_view_icon_image;
        ImageView iconImage = ViewBindings.findChildViewById(view, id);
        if (iconImage == null) {
            throw missing(view, id);
        }
        id = R.id.avatar_view_category_background;
        View categoryBackground = ViewBindings.findChildViewById(view, id);
        if (categoryBackground == null) {
            throw missing(view, id);
        }
        id = R.id.avatar_view_gradient;
        View imageGradient = ViewBindings.findChildViewById(view, id);
        if (imageGradient == null) {
            throw missing(view, id);
        }
        id = R.id.avatar_view_badge;
        View avatarBadge = ViewBindings.findChildViewById(view, id);
        if (avatarBadge == null) {
            throw missing(view, id);
        }
        // The cast throws ClassCastException if the root is not a CardView, and only after all
        // four children were found.
        return new AvatarView((CardView) view, iconImage, categoryBackground, imageGradient, avatarBadge);
    }

    /**
     * Builds the exception without throwing it; each caller writes throw itself, so bind never
     * continues past a failed lookup.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static AvatarView inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attach) {
        // Passing viewGroup as parent with attachToRoot false lets the inflater take layout
        // parameters from it without adding the view. Adding happens below only when attach is
        // true, which then needs a non-null viewGroup.
        View view = layoutInflater.inflate(R.layout.layout_avatar_view, viewGroup, false);
        if (attach) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }
}
