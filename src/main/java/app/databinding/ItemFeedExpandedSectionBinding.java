/*
 * Binds one section of the expanded feed card: a LinearLayout root with a colour bar, an
 * AvatarView-built image, an avatar ImageView, four texts, another ImageView and a divider.
 * ItemFeedExpandedBinding.bind calls bind three times, once per section child, and inflate offers
 * the same path for a standalone item_feed_expanded_section. Every lookup searches beneath the
 * view passed in, so the three sections, which use the same ids, do not interfere.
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
 * References for the views in item_feed_expanded_section. The root must be a LinearLayout.
 */
public final class ItemFeedExpandedSectionBinding implements ViewBinding {

    /**
     * colorBar and divider stay plain View, so only View methods such as setBackgroundColor or
     * setVisibility apply to them.
     */
    @NonNull
    public final View colorBar;

    /**
     * description and textDescription are two distinct TextViews, found by section_description and
     * section_text_description respectively; mixing them up writes to the wrong one.
     */
    @NonNull
    public final TextView description;

    @NonNull
    public final View divider;

    /**
     * A plain ImageView from section_avatar, distinct from imageItem, which comes from
     * AvatarView.bind.
     */
    @NonNull
    public final ImageView imageAvatar;

    @NonNull
    public final AvatarView imageItem;

    @NonNull
    public final ImageView rightImage;

    @NonNull
    public final TextView textDescription;

    @NonNull
    public final TextView textLocation;

    @NonNull
    public final TextView title;

    @NonNull
    private final LinearLayout rootView;

    private ItemFeedExpandedSectionBinding(@NonNull LinearLayout rootView, @NonNull View colorBar, @NonNull AvatarView imageItem, @NonNull ImageView imageAvatar, @NonNull TextView title, @NonNull TextView description, @NonNull TextView textLocation, @NonNull TextView textDescription, @NonNull ImageView rightImage, @NonNull View divider) {
        this.rootView = rootView;
        this.colorBar = colorBar;
        this.imageItem = imageItem;
        this.imageAvatar = imageAvatar;
        this.title = title;
        this.description = description;
        this.textLocation = textLocation;
        this.textDescription = textDescription;
        this.rightImage = rightImage;
        this.divider = divider;
    }

    /**
     * Nine lookups run from colour bar to divider; when called from ItemFeedExpandedBinding, a
     * failure here also stops the whole card binding.
     */
    @NonNull
    public static ItemFeedExpandedSectionBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        id = R.id.section_color_bar;
        View colorBar = ViewBindings.findChildViewById(view, id);
        if (colorBar == null) {
            throw missing(view, id);
        }
        id = R.id.section_image;
        View imageItemView = ViewBindings.findChildViewById(view, id);
        if (imageItemView == null) {
            throw missing(view, id);
        }
        AvatarView imageItem = AvatarView.bind(imageItemView);
        id = R.id.section_avatar;
        ImageView imageAvatar = ViewBindings.findChildViewById(view, id);
        if (imageAvatar == null) {
            throw missing(view, id);
        }
        id = R.id.section_title;
        TextView title = ViewBindings.findChildViewById(view, id);
        if (title == null) {
            throw missing(view, id);
        }
        id = R.id.section_description;
        TextView description = ViewBindings.findChildViewById(view, id);
        if (description == null) {
            throw missing(view, id);
        }
        id = R.id.section_location;
        TextView textLocation = ViewBindings.findChildViewById(view, id);
        if (textLocation == null) {
            throw missing(view, id);
        }
        id = R.id.section_text_description;
        TextView textDescription = ViewBindings.findChildViewById(view, id);
        if (textDescription == null) {
            throw missing(view, id);
        }
        id = R.id.section_right_image;
        ImageView rightImage = ViewBindings.findChildViewById(view, id);
        if (rightImage == null) {
            throw missing(view, id);
        }
        id = R.id.section_divider;
        View divider = ViewBindings.findChildViewById(view, id);
        if (divider == null) {
            throw missing(view, id);
        }
        // Cast to LinearLayout after the lookups; a section child of another type fails here with
        // ClassCastException even if all nine children exist.
        return new ItemFeedExpandedSectionBinding((LinearLayout) view, colorBar, imageItem, imageAvatar, title, description, textLocation, textDescription, rightImage, divider);
    }

    /**
     * Uses the full resource name, such as one ending in id/section_divider, so a failure names
     * the exact inner view even though the section itself came from an outer lookup.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ItemFeedExpandedSectionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attach) {
        // attachToRoot false returns the section root itself for bind; attach=true calls addView
        // on viewGroup, so viewGroup must then be non-null.
        View view = layoutInflater.inflate(R.layout.item_feed_expanded_section, viewGroup, false);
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
