/*
 * Wraps a FrameLayout-rooted button layout whose only direct reference is a nested
 * ButtonContainerBinding. bind finds the button_container view and binds it in turn, so the nested
 * binding's own lookups run inside this bind. inflate creates the button layout and routes it
 * through bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.networkr.R;

/**
 * References for the views in button. The root must be a FrameLayout.
 */
public final class ButtonBinding implements ViewBinding {

    /**
     * A nested binding rather than a View; its views are reached through it, e.g.
     * buttonContainer.button.
     */
    @NonNull
    public final ButtonContainerBinding buttonContainer;

    @NonNull
    private final FrameLayout rootView;

    private ButtonBinding(@NonNull FrameLayout rootView, @NonNull ButtonContainerBinding buttonContainer) {
        this.rootView = rootView;
        this.buttonContainer = buttonContainer;
    }

    @NonNull
    public static ButtonBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        id = R.id.button_container;
        View buttonContainerView = ViewBindings.findChildViewById(view, id);
        if (buttonContainerView == null) {
            throw missing(view, id);
        }
        // A failure inside the nested bind, such as an absent lead_button, surfaces from here with
        // that child's id, before the root cast below.
        ButtonContainerBinding buttonContainer = ButtonContainerBinding.bind(buttonContainerView);
        return new ButtonBinding((FrameLayout) view, buttonContainer);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ButtonBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attach) {
        // Inflated with attachToRoot false so that bind always sees this layout's own root. When
        // attach is true, the view is added to viewGroup afterward, which must then be non-null.
        View view = layoutInflater.inflate(R.layout.button, viewGroup, false);
        if (attach) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
