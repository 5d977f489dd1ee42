/*
 * Binds the compact feed card layout item_feed_collapsed: a CardView root with an AvatarView-built
 * image, a title TextView and an ImageView. Instances come from inflate, which forwards to bind,
 * or from bind on an existing card. bind checks the three children, casts the root and fills the
 * final fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.networkr.R;

/**
 * References for the views in item_feed_collapsed. The root must be a CardView.
 */
public final class ItemFeedCollapsedBinding implements ViewBinding {

    /**
     * Produced by AvatarView.bind from the feed_collapsed_image child, unlike title and
     * rightImage, which are the found views themselves.
     */
    @NonNull
    public final AvatarView imageItem;

    @NonNull
    public final ImageView rightImage;

    @NonNull
    public final TextView title;

    @NonNull
    private final CardView rootView;

    private ItemFeedCollapsedBinding(@NonNull CardView rootView, @NonNull AvatarView imageItem, @NonNull TextView title, @NonNull ImageView rightImage) {
        this.rootView = rootView;
        this.imageItem = imageItem;
        this.title = title;
        this.rightImage = rightImage;
    }

    /**
     * The lookup for the image is typed View because AvatarView.bind takes the raw child; the
     * other two lookups cast straight to TextView and ImageView at assignment.
     */
    @NonNull
    public static ItemFeedCollapsedBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        id = R.id.feed_collapsed_image;
        View imageItemView = ViewBindings.findChildViewById(view, id);
        if (imageItemView == null) {
            throw missing(view, id);
        }
        AvatarView imageItem = AvatarView.bind(imageItemView);
        id = R.id.feed_collapsed_title;
        TextView title = ViewBindings.findChildViewById(view, id);
        if (title == null) {
            throw missing(view, id);
        }
        id = R.id.feed_collapsed_right_image;
        ImageView rightImage = ViewBindings.findChildViewById(view, id);
        if (rightImage == null) {
            throw missing(view, id);
        }
        // The CardView cast runs only after all three children are found, so a wrong root type
        // surfaces as ClassCastException after the id checks.
        return new ItemFeedCollapsedBinding((CardView) view, imageItem, title, rightImage);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ItemFeedCollapsedBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attach) {
        View view = layoutInflater.inflate(R.layout.item_feed_collapsed, viewGroup, false);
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
