/*
 * Binds a profile_block view made of an avatar container and a title text. bind finds
 * profile_block_image, passes it to AvatarBinding.bind and keeps the result, then finds
 * profile_block_title. A missing id throws a NullPointerException naming it. inflate creates the
 * block from R.layout.profile_block, optionally attaches it, and calls bind.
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
 * References for the views in profile_block. The root must be a LinearLayout.
 */
public final class ProfileBlockBinding implements ViewBinding {

    /**
     * A nested binding built from the view under profile_block_image, not that view itself.
     */
    @NonNull
    public final AvatarBinding imageContainer;

    @NonNull
    public final TextView textTitle;

    @NonNull
    private final LinearLayout rootView;

    private ProfileBlockBinding(@NonNull LinearLayout rootView, @NonNull AvatarBinding imageContainer, @NonNull TextView textTitle) {
        this.rootView = rootView;
        this.imageContainer = imageContainer;
        this.textTitle = textTitle;
    }

    @NonNull
    public static ProfileBlockBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        id = R.id.profile_block_image;
        View imageContainerView = ViewBindings.findChildViewById(view, id);
        if (imageContainerView == null) {
            throw missing(view, id);
        }
        // Runs before the title lookup, so whatever AvatarBinding.bind throws comes ahead of a
        // missing profile_block_title.
        AvatarBinding imageContainer = AvatarBinding.bind(imageContainerView);
        id = R.id.profile_block_title;
        TextView textTitle = ViewBindings.findChildViewById(view, id);
        if (textTitle == null) {
            throw missing(view, id);
        }
        return new ProfileBlockBinding((LinearLayout) view, imageContainer, textTitle);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ProfileBlockBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attach) {
        // attachToRoot false makes the call return the block; attaching, when asked, is done by
        // addView below.
        View view = layoutInflater.inflate(R.layout.profile_block, viewGroup, false);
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
