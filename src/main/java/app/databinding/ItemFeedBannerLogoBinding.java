/*
 * Wraps the single banner ImageView of item_feed_banner_logo with its FrameLayout root, created
 * either by inflating the layout through inflate or by binding an existing view.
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
 * References for the views in item_feed_banner_logo. The root must be a FrameLayout.
 */
public final class ItemFeedBannerLogoBinding implements ViewBinding {

    @NonNull
    public final ImageView imageViewBanner;

    @NonNull
    private final FrameLayout rootView;

    private ItemFeedBannerLogoBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageViewBanner) {
        this.rootView = rootView;
        this.imageViewBanner = imageViewBanner;
    }

    /**
     * With one required child, the only failures are a missing image_view_banner, reported through
     * missing, or a root that is not a FrameLayout, which fails the cast with ClassCastException.
     */
    @NonNull
    public static ItemFeedBannerLogoBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        id = R.id.image_view_banner;
        ImageView imageViewBanner = ViewBindings.findChildViewById(view, id);
        if (imageViewBanner == null) {
            throw missing(view, id);
        }
        return new ItemFeedBannerLogoBinding((FrameLayout) view, imageViewBanner);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ItemFeedBannerLogoBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attach) {
        // Passing false to the inflater and calling addView only when attach is true keeps the
        // inflated view detached otherwise; attach=true therefore needs a non-null viewGroup.
        View view = layoutInflater.inflate(R.layout.item_feed_banner_logo, viewGroup, false);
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
