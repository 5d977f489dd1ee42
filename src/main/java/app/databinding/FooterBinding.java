/*
 * Holds typed references to an icon image, a category background view and a camera icon inside the
 * layout_footer layout, whose root must be a FrameLayout. bind looks them up by id in that order
 * and throws a NullPointerException naming the first absent id; inflate builds the tree and hands
 * it to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.networkr.R;

/**
 * References for the views in layout_footer. The root must be a FrameLayout.
 */
public final class FooterBinding implements ViewBinding {

    @NonNull
    public final ImageView cameraIcon;

    /**
     * Typed as plain View, so any view class in the layout satisfies this lookup; only the id has
     * to match.
     */
    @NonNull
    public final View categoryBackground;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    private final FrameLayout rootView;

    private FooterBinding(@NonNull FrameLayout rootView, @NonNull ImageView iconImage, @NonNull View categoryBackground, @NonNull ImageView cameraIcon) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.categoryBackground = categoryBackground;
        this.cameraIcon = cameraIcon;
    }

    /**
     * A root that is not a FrameLayout passes every lookup and then fails at the cast with
     * ClassCastException.
     */
    @NonNull
    public static FooterBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        id = R.id.footer_icon_image;
        ImageView iconImage = ViewBindings.findChildViewById(view, id);
        if (iconImage == null) {
            throw missing(view, id);
        }
        id = R.id.footer_category_background;
        View categoryBackground = ViewBindings.findChildViewById(view, id);
        if (categoryBackground == null) {
            throw missing(view, id);
        }
        id = R.id.footer_camera_icon;
        ImageView cameraIcon = ViewBindings.findChildViewById(view, id);
        if (cameraIcon == null) {
            throw missing(view, id);
        }
        return new FooterBinding((FrameLayout) view, iconImage, categoryBackground, cameraIcon);
    }

    private static NullPointerException missing(View view, int id) {
        // The message carries the full resource name from getResourceName, so a failure points at
        // the exact id that was missing.
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * The parent is used for layout params only; with attach true the view is added by addView,
     * which needs a non-null parent.
     */
    @NonNull
    public static FooterBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attach) {
        View view = layoutInflater.inflate(R.layout.layout_footer, viewGroup, false);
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
