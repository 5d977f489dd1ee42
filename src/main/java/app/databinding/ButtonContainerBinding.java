/*
 * Holds the MaterialButton found under a FrameLayout root. It offers no inflate, so it is built
 * only by bind on an existing view, as ButtonBinding does for its button_container child.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.networkr.R;

/**
 * References for the views in button_container. The root must be a FrameLayout.
 */
public final class ButtonContainerBinding implements ViewBinding {

    /**
     * The view found under the id lead_button.
     */
    @NonNull
    public final com.google.android.material.button.MaterialButton button;

    @NonNull
    private final FrameLayout rootView;

    private ButtonContainerBinding(@NonNull FrameLayout rootView, @NonNull com.google.android.material.button.MaterialButton button) {
        this.rootView = rootView;
        this.button = button;
    }

    @NonNull
    public static ButtonContainerBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        id = R.id.lead_button;
        com.google.android.material.button.MaterialButton button = ViewBindings.findChildViewById(view, id);
        if (button == null) {
            throw missing(view, id);
        }
        // The root cast runs only after lead_button was found, so an absent button is reported
        // before a wrong root type.
        return new ButtonContainerBinding((FrameLayout) view, button);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
