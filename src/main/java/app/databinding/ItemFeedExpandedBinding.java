/*
 * Binds the expanded feed card: a CardView with a header, an AvatarView-built image, a title, a
 * view-all text and three repeated sections. bind finds each child by id and hands the three
 * section children to ItemFeedExpandedSectionBinding.bind, so every section view must itself
 * contain all of that class's required children. inflate builds item_feed_expanded and hands it to
 * bind, and getRoot returns the card.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.networkr.R;

/**
 * References for the views in item_feed_expanded. The root must be a CardView.
 */
public final class ItemFeedExpandedBinding implements ViewBinding {

    /**
     * Each of the three section fields is a separate ItemFeedExpandedSectionBinding over its own
     * child, so its inner lookups search only beneath that child.
     */
    @NonNull
    public final ItemFeedExpandedSectionBinding expandedSection1;

    @NonNull
    public final ItemFeedExpandedSectionBinding expandedSection2;

    @NonNull
    public final ItemFeedExpandedSectionBinding expandedSection3;

    /**
     * Kept as plain View, so only View methods are available; the header's concrete type is never
     * checked.
     */
    @NonNull
    public final View header;

    @NonNull
    public final AvatarView imageItem;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView viewAll;

    @NonNull
    private final CardView rootView;

    private ItemFeedExpandedBinding(@NonNull CardView rootView, @NonNull View header, @NonNull AvatarView imageItem, @NonNull TextView title, @NonNull TextView viewAll, @NonNull ItemFeedExpandedSectionBinding expandedSection1, @NonNull ItemFeedExpandedSectionBinding expandedSection2, @NonNull ItemFeedExpandedSectionBinding expandedSection3) {
        this.rootView = rootView;
        this.header = header;
        this.imageItem = imageItem;
        this.title = title;
        this.viewAll = viewAll;
        this.expandedSection1 = expandedSection1;
        this.expandedSection2 = expandedSection2;
        this.expandedSection3 = expandedSection3;
    }

    /**
     * The order is header, image, title, view-all, then sections 1 to 3; each section is fully
     * bound, with its own nine lookups, before the next section's id is searched.
     */
    @NonNull
    public static ItemFeedExpandedBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        id = R.id.feed_expanded_header;
        View header = ViewBindings.findChildViewById(view, id);
        if (header == null) {
            throw missing(view, id);
        }
        id = R.id.feed_expanded_image;
        View imageItemView = ViewBindings.findChildViewById(view, id);
        if (imageItemView == null) {
            throw missing(view, id);
        }
        AvatarView imageItem = AvatarView.bind(imageItemView);
        id = R.id.feed_expanded_title;
        TextView title = ViewBindings.findChildViewById(view, id);
        if (title == null) {
            throw missing(view, id);
        }
        id = R.id.feed_expanded_view_all;
        TextView viewAll = ViewBindings.findChildViewById(view, id);
        if (viewAll == null) {
            throw missing(view, id);
        }
        id = R.id.expanded_section_1;
        View expandedSection1View = ViewBindings.findChildViewById(view, id);
        if (expandedSection1View == null) {
            throw missing(view, id);
        }
        // A section lacking an inner view throws from ItemFeedExpandedSectionBinding.missing,
        // whose message names the inner id, such as section_title, rather than expanded_section_1.
        ItemFeedExpandedSectionBinding expandedSection1 = ItemFeedExpandedSectionBinding.bind(expandedSection1View);
        id = R.id.expanded_section_2;
        View expandedSection2View = ViewBindings.findChildViewById(view, id);
        if (expandedSection2View == null) {
            throw missing(view, id);
        }
        ItemFeedExpandedSectionBinding expandedSection2 = ItemFeedExpandedSectionBinding.bind(expandedSection2View);
        id = R.id.expanded_section_3;
        View expandedSection3View = ViewBindings.findChildViewById(view, id);
        if (expandedSection3View == null) {
            throw missing(view, id);
        }
        ItemFeedExpandedSectionBinding expandedSection3 = ItemFeedExpandedSectionBinding.bind(expandedSection3View);
        // The sections are passed in order, so expandedSection1 always wraps expanded_section_1,
        // and likewise for 2 and 3.
        return new ItemFeedExpandedBinding((CardView) view, header, imageItem, title, viewAll, expandedSection1, expandedSection2, expandedSection3);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ItemFeedExpandedBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attach) {
        // attachToRoot false makes inflate return the new card itself, which bind then casts to
        // CardView.
        View view = layoutInflater.inflate(R.layout.item_feed_expanded, viewGroup, false);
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
