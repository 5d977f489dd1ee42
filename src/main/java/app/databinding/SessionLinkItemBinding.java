/*
 * Typed references to the views of session_link_item: an icon, a title and a description text.
 * inflate creates the layout, optionally adds it to a parent, and calls bind. bind looks up the
 * icon, title and description, in that order, throwing a NullPointerException that names the first
 * missing id. The root view is cast to LinearLayout and returned by getRoot.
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
 * References for the views in session_link_item. The root must be a LinearLayout.
 */
public final class SessionLinkItemBinding implements ViewBinding {

    @NonNull
    public final ImageView icon;

    /**
     * Filled from id link_item_description, the last of the three lookups in bind.
     */
    @NonNull
    public final TextView linkRtmDescription;

    @NonNull
    public final TextView title;

    @NonNull
    private final LinearLayout rootView;

    /**
     * Parameters follow the lookup order icon, title, description, not the field declaration
     * order.
     */
    private SessionLinkItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextView title, @NonNull TextView linkRtmDescription) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.linkRtmDescription = linkRtmDescription;
    }

    @NonNull
    public static SessionLinkItemBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        id = R.id.link_item_icon;
        // Assignment to ImageView casts the result, so a view with this id of another type throws
        // ClassCastException rather than the missing-view error.
        ImageView icon = ViewBindings.findChildViewById(view, id);
        if (icon == null) {
            throw missing(view, id);
        }
        id = R.id.link_item_title;
        TextView title = ViewBindings.findChildViewById(view, id);
        if (title == null) {
            throw missing(view, id);
        }
        id = R.id.link_item_description;
        TextView linkRtmDescription = ViewBindings.findChildViewById(view, id);
        if (linkRtmDescription == null) {
            throw missing(view, id);
        }
        return new SessionLinkItemBinding((LinearLayout) view, icon, title, linkRtmDescription);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static SessionLinkItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attach) {
        // The parent gives layout params only; attach true adds the view here and so requires a
        // non-null parent.
        View view = layoutInflater.inflate(R.layout.session_link_item, viewGroup, false);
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
