/*
 * Wraps the root FrameLayout of layout_section without looking up any child views; bind only casts
 * the given view, so any other root type fails with a ClassCastException.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * References for the views in layout_section. The root must be a FrameLayout.
 */
public final class SectionBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    private SectionBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static SectionBinding bind(@NonNull View view) {
        return new SectionBinding((FrameLayout) view);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
