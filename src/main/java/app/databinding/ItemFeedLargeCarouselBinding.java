/*
 * Holds the title TextView and RecyclerView of item_feed_large_carousel under a LinearLayout root.
 * inflate builds the layout and forwards to bind, which checks both children by id, casts the root
 * and stores the three references.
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
 * References for the views in item_feed_large_carousel. The root must be a LinearLayout.
 */
public final class ItemFeedLargeCarouselBinding implements ViewBinding {

    /**
     * Typed as RecyclerView, so a view with id large_carousel_recycler_view of another type fails
     * with ClassCastException at its assignment in bind.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView textTitle;

    @NonNull
    private final LinearLayout rootView;

    private ItemFeedLargeCarouselBinding(@NonNull LinearLayout rootView, @NonNull TextView textTitle, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.textTitle = textTitle;
        this.recyclerView = recyclerView;
    }

    /**
     * The title is checked first, so when both children are absent the exception names
     * large_carousel_title.
     */
    @NonNull
    public static ItemFeedLargeCarouselBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        id = R.id.large_carousel_title;
        TextView textTitle = ViewBindings.findChildViewById(view, id);
        if (textTitle == null) {
            throw missing(view, id);
        }
        id = R.id.large_carousel_recycler_view;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
        if (recyclerView == null) {
            throw missing(view, id);
        }
        return new ItemFeedLargeCarouselBinding((LinearLayout) view, textTitle, recyclerView);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ItemFeedLargeCarouselBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attach) {
        // attachToRoot false keeps inflate returning the new root rather than the parent;
        // attaching waits for the attach flag and then requires a non-null viewGroup.
        View view = layoutInflater.inflate(R.layout.item_feed_large_carousel, viewGroup, false);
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
