/*
 * Holds references for a feed carousel block: a title container, two text views and a RecyclerView
 * under a LinearLayout root. inflate builds item_feed_carousel and defers to bind, which checks
 * the four children, casts the root and fills the final fields. Callers then configure the
 * RecyclerView and texts through these fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.networkr.R;

/**
 * References for the views in item_feed_carousel. The root must be a LinearLayout.
 */
public final class ItemFeedCarouselBinding implements ViewBinding {

    /**
     * Found by carousel_recycler_view as the last lookup, so it is checked only after all three
     * title views exist.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView textTitle;

    @NonNull
    public final TextView textViewAll;

    /**
     * Typed as LinearLayout, so the generic lookup in bind casts at the assignment and a view with
     * this id of another type fails there with ClassCastException.
     */
    @NonNull
    public final LinearLayout titleContainer;

    @NonNull
    private final LinearLayout rootView;

    private ItemFeedCarouselBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout titleContainer, @NonNull TextView textTitle, @NonNull TextView textViewAll, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.titleContainer = titleContainer;
        this.textTitle = textTitle;
        this.textViewAll = textViewAll;
        this.recyclerView = recyclerView;
    }

    /**
     * Lookups follow title container, title, view-all text, then recycler; a null at any step ends
     * the method with the exception from missing.
     */
    @NonNull
    public static ItemFeedCarouselBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        id = R.id.carousel_title_container;
        LinearLayout titleContainer = ViewBindings.findChildViewById(view, id);
        if (titleContainer == null) {
            throw missing(view, id);
        }
        id = R.id.carousel_title;
        TextView textTitle = ViewBindings.findChildViewById(view, id);
        if (textTitle == null) {
            throw missing(view, id);
        }
        id = R.id.carousel_view_all;
        TextView textViewAll = ViewBindings.findChildViewById(view, id);
        if (textViewAll == null) {
            throw missing(view, id);
        }
        id = R.id.carousel_recycler_view;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
        if (recyclerView == null) {
            throw missing(view, id);
        }
        return new ItemFeedCarouselBinding((LinearLayout) view, titleContainer, textTitle, textViewAll, recyclerView);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ItemFeedCarouselBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attach) {
        // Inflating with attachToRoot false returns the new root itself rather than the parent,
        // which is why bind receives the right view; adding to viewGroup is left to the attach
        // flag.
        View view = layoutInflater.inflate(R.layout.item_feed_carousel, viewGroup, false);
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
