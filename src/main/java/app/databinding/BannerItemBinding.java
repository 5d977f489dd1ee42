/*
 * Gathers the two images and two text views of a LinearLayout-rooted banner item into final
 * fields. inflate creates banner_item under an optional parent and passes the root to bind. bind
 * finds the children in the order image, icon, title, description, and hands them to the private
 * constructor only when all four exist. An absent child ends bind with a NullPointerException
 * whose message carries the resource name of that child's id, so no partly filled instance is
 * returned.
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
 * References for the views in banner_item. The root must be a LinearLayout.
 */
public final class BannerItemBinding implements ViewBinding {

    /**
     * Bound to banner_item_icon, a separate view from imageView (banner_item_image), although both
     * are ImageViews.
     */
    @NonNull
    public final ImageView icon;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textDescription;

    @NonNull
    public final TextView textTitle;

    @NonNull
    private final LinearLayout rootView;

    private BannerItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView, @NonNull ImageView icon, @NonNull TextView textTitle, @NonNull TextView textDescription) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.icon = icon;
        this.textTitle = textTitle;
        this.textDescription = textDescription;
    }

    @NonNull
    public static BannerItemBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        id = R.id.banner_item_image;
        ImageView imageView = ViewBindings.findChildViewById(view, id);
        if (imageView == null) {
            throw missing(view, id);
        }
        id = R.id.banner_item_icon;
        ImageView icon = ViewBindings.findChildViewById(view, id);
        if (icon == null) {
            throw missing(view, id);
        }
        id = R.id.banner_item_title;
        TextView textTitle = ViewBindings.findChildViewById(view, id);
        if (textTitle == null) {
            throw missing(view, id);
        }
        id = R.id.banner_item_description;
        TextView textDescription = ViewBindings.findChildViewById(view, id);
        if (textDescription == null) {
            throw missing(view, id);
        }
        // If the root is not a LinearLayout, the cast throws ClassCastException after the children
        // were already found.
        return new BannerItemBinding((LinearLayout) view, imageView, icon, textTitle, textDescription);
    }

    private static NullPointerException missing(View view, int id) {
        // getResourceName turns the int id into a readable name of the form
        // package:id/banner_item_title, so a missing title is reported by that name rather than by
        // a bare number.
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static BannerItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attach) {
        View view = layoutInflater.inflate(R.layout.banner_item, viewGroup, false);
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
