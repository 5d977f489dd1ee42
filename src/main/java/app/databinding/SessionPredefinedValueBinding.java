/*
 * Typed reference to the single value text of session_predefined_value. inflate builds the layout,
 * optionally adds it to the given parent, and passes it to bind. bind requires a TextView with id
 * predefined_value below the root and throws a NullPointerException naming that id otherwise.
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
 * References for the views in session_predefined_value. The root must be a LinearLayout.
 */
public final class SessionPredefinedValueBinding implements ViewBinding {

    @NonNull
    public final TextView value;

    @NonNull
    private final LinearLayout rootView;

    private SessionPredefinedValueBinding(@NonNull LinearLayout rootView, @NonNull TextView value) {
        this.rootView = rootView;
        this.value = value;
    }

    @NonNull
    public static SessionPredefinedValueBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        id = R.id.predefined_value;
        TextView value = ViewBindings.findChildViewById(view, id);
        if (value == null) {
            throw missing(view, id);
        }
        // The root cast runs after the value lookup, so a non-LinearLayout root throws
        // ClassCastException only once the value was found.
        return new SessionPredefinedValueBinding((LinearLayout) view, value);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static SessionPredefinedValueBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attach) {
        // Inflates with the parent for layout params but without attaching; attach true then calls
        // addView on the parent, which must be non-null.
        View view = layoutInflater.inflate(R.layout.session_predefined_value, viewGroup, false);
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
