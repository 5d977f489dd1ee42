/*
 * Typed references to the views of session_custom_field_link: a background view, a label and a
 * container for the link values. bind looks up the background, label and container by id, in that
 * order, and throws a NullPointerException naming the first one missing. inflate builds the
 * layout, optionally adds it to the parent, then calls bind. Fields are set only in the private
 * constructor, so a binding exists only when every view was found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.networkr.R;

/**
 * References for the views in session_custom_field_link. The root must be a LinearLayout.
 */
public final class SessionCustomFieldLinkBinding implements ViewBinding {

    @NonNull
    public final View highContrastBackground;

    @NonNull
    public final TextView label;

    /**
     * Found by id link_field_values and typed as LinearLayout, so the view with that id must be a
     * LinearLayout or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final LinearLayout valueContainer;

    @NonNull
    private final LinearLayout rootView;

    private SessionCustomFieldLinkBinding(@NonNull LinearLayout rootView, @NonNull View highContrastBackground, @NonNull TextView label, @NonNull LinearLayout valueContainer) {
        this.rootView = rootView;
        this.highContrastBackground = highContrastBackground;
        this.label = label;
        this.valueContainer = valueContainer;
    }

    @NonNull
    public static SessionCustomFieldLinkBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        id = R.id.link_field_background;
        View highContrastBackground = ViewBindings.findChildViewById(view, id);
        if (highContrastBackground == null) {
            throw missing(view, id);
        }
        id = R.id.link_field_label;
        TextView label = ViewBindings.findChildViewById(view, id);
        if (label == null) {
            throw missing(view, id);
        }
        id = R.id.link_field_values;
        LinearLayout valueContainer = ViewBindings.findChildViewById(view, id);
        if (valueContainer == null) {
            throw missing(view, id);
        }
        // The root is cast only after all three lookups succeed, so a missing child is reported
        // before a wrong root type.
        return new SessionCustomFieldLinkBinding((LinearLayout) view, highContrastBackground, label, valueContainer);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static SessionCustomFieldLinkBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attach) {
        // The parent supplies layout params without attaching. When attach is true the view is
        // added here, so attach true needs a non-null parent.
        View view = layoutInflater.inflate(R.layout.session_custom_field_link, viewGroup, false);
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
