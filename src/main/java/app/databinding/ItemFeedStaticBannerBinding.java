/*
 * Gives typed access to the title, card and image views of the static feed banner, so callers
 * don't look them up again. An instance comes from inflate, which builds the tree and passes its
 * root to bind, or from calling bind on a tree that is already inflated. bind finds each child by
 * id, stops at the first one that is absent, and only then casts the root. The fields are final,
 * so the views chosen at bind time stay fixed for the object's life.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.networkr.R;

/**
 * References for the views in item_feed_static_banner. The root must be a LinearLayout.
 */
public final class ItemFeedStaticBannerBinding implements ViewBinding {

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView textTitle;

    /**
     * Private and reached through getRoot, whose return type is the root's layout class rather
     * than plain View.
     */
    @NonNull
    private final LinearLayout rootView;

    private ItemFeedStaticBannerBinding(@NonNull LinearLayout rootView, @NonNull TextView textTitle, @NonNull CardView cardView, @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.textTitle = textTitle;
        this.cardView = cardView;
        this.imageView = imageView;
    }

    @NonNull
    public static ItemFeedStaticBannerBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        id = R.id.static_banner_title;
        TextView textTitle = ViewBindings.findChildViewById(view, id);
        if (textTitle == null) {
            throw missing(view, id);
        }
        id = R.id.static_banner_card;
        CardView cardView = ViewBindings.findChildViewById(view, id);
        if (cardView == null) {
            throw missing(view, id);
        }
        id = R.id.static_banner_image;
        ImageView imageView = ViewBindings.findChildViewById(view, id);
        if (imageView == null) {
            throw missing(view, id);
        }
        // The cast comes after every child lookup. A tree that lacks a child fails with the
        // exception naming that id, before a wrong root type could raise a ClassCastException.
        return new ItemFeedStaticBannerBinding((LinearLayout) view, textTitle, cardView, imageView);
    }

    /**
     * Returns the exception instead of throwing it, so each call site ends in its own throw and
     * the local checked just before it is known to be non-null afterwards.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ItemFeedStaticBannerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attach) {
        // Passing the parent with attach false still lets the inflater build layout parameters
        // suited to that parent from the root's layout attributes. Adding the view to the parent
        // is then left to addView.
        View view = layoutInflater.inflate(R.layout.item_feed_static_banner, viewGroup, false);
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
