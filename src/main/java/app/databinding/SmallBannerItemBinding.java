/*
 * Typed references to the views of small_banner_item: a large image, an icon and a description
 * text. bind looks up the image, icon and description, in that order, throwing a
 * NullPointerException that names the first missing id. The root is then cast to LinearLayout.
 * inflate creates the layout, optionally adds it to a parent, and hands it to bind.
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
 * References for the views in small_banner_item. The root must be a LinearLayout.
 */
public final class SmallBannerItemBinding implements ViewBinding {

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textDescription;

    @NonNull
    private final LinearLayout rootView;

    /**
     * Takes imageView before icon, the reverse of the field order; both are ImageView, so swapped
     * arguments would still compile.
     */
    private SmallBannerItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView, @NonNull ImageView icon, @NonNull TextView textDescription) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.icon = icon;
        this.textDescription = textDescription;
    }

    @NonNull
    public static SmallBannerItemBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        // First lookup: a missing image is reported even if the icon and description are also
        // missing.
        id = R.id.small_banner_image;
        ImageView imageView = ViewBindings.findChildViewById(view, id);
        if (imageView == null) {
            throw missing(view, id);
        }
        id = R.id.small_banner_icon;
        ImageView icon = ViewBindings.findChildViewById(view, id);
        if (icon == null) {
            throw missing(view, id);
        }
        id = R.id.small_banner_description;
        TextView textDescription = ViewBindings.findChildViewById(view, id);
        if (textDescription == null) {
            throw missing(view, id);
        }
        return new SmallBannerItemBinding((LinearLayout) view, imageView, icon, textDescription);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static SmallBannerItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attach) {
        // attachToRoot is false so only layout params come from the parent. The attach step that
        // follows needs a non-null parent.
        View view = layoutInflater.inflate(R.layout.small_banner_item, viewGroup, false);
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
