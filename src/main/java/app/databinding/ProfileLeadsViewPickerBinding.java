/*
 * Wraps the root of profile_leads_view_picker, a FrameLayout, and binds no child views. inflate
 * creates the layout and optionally attaches it to the parent; bind only casts the root.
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
 * References for the views in profile_leads_view_picker. The root must be a FrameLayout.
 */
public final class ProfileLeadsViewPickerBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    private ProfileLeadsViewPickerBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static ProfileLeadsViewPickerBinding bind(@NonNull View view) {
        // No lookups happen, so no missing child can make this throw; a root that is not a
        // FrameLayout throws ClassCastException.
        return new ProfileLeadsViewPickerBinding((FrameLayout) view);
    }

    @NonNull
    public static ProfileLeadsViewPickerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attach) {
        View view = layoutInflater.inflate(R.layout.profile_leads_view_picker, viewGroup, false);
        // With attach true, viewGroup must be non-null or addView throws.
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
