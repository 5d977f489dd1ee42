/*
 * Binds a link block layout made of a card, a title text, and two children, for the icon and the
 * image, that are each passed through AvatarView.bind. bind looks up the card first, then the icon
 * and image children, wrapping each with AvatarView.bind as soon as it is found, and the title
 * last. It casts the root to FrameLayout only after all of that. inflate builds link_block and
 * returns bind's result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.networkr.R;

/**
 * References for the views in link_block. The root must be a FrameLayout.
 */
public final class LinkBlockBinding implements ViewBinding {

    @NonNull
    public final CardView card;

    /**
     * Both AvatarView fields hold the value AvatarView.bind returned for a looked-up child, not
     * the child view itself.
     */
    @NonNull
    public final AvatarView imageBackgroundContainer;

    @NonNull
    public final AvatarView imageIconContainer;

    @NonNull
    public final TextView textTitle;

    @NonNull
    private final FrameLayout rootView;

    /**
     * The AvatarView parameters come in icon-then-background order, the reverse of their field
     * declarations. The call in bind must keep this order, since both share one type.
     */
    private LinkBlockBinding(@NonNull FrameLayout rootView, @NonNull CardView card, @NonNull AvatarView imageIconContainer, @NonNull AvatarView imageBackgroundContainer, @NonNull TextView textTitle) {
        this.rootView = rootView;
        this.card = card;
        this.imageIconContainer = imageIconContainer;
        this.imageBackgroundContainer = imageBackgroundContainer;
        this.textTitle = textTitle;
    }

    @NonNull
    public static LinkBlockBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        id = R.id.link_block_card;
        CardView card = ViewBindings.findChildViewById(view, id);
        if (card == null) {
            throw missing(view, id);
        }
        id = R.id.link_block_icon;
        View imageIconContainerView = ViewBindings.findChildViewById(view, id);
        if (imageIconContainerView == null) {
            throw missing(view, id);
        }
        // Called as soon as the icon child is found, so a failure inside AvatarView.bind stops the
        // method before the image and title are checked.
        AvatarView imageIconContainer = AvatarView.bind(imageIconContainerView);
        id = R.id.link_block_image;
        View imageBackgroundContainerView = ViewBindings.findChildViewById(view, id);
        if (imageBackgroundContainerView == null) {
            throw missing(view, id);
        }
        AvatarView imageBackgroundContainer = AvatarView.bind(imageBackgroundContainerView);
        id = R.id.link_block_title;
        TextView textTitle = ViewBindings.findChildViewById(view, id);
        if (textTitle == null) {
            throw missing(view, id);
        }
        // The root cast runs last, after both AvatarView.bind calls have returned.
        return new LinkBlockBinding((FrameLayout) view, card, imageIconContainer, imageBackgroundContainer, textTitle);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static LinkBlockBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attach) {
        // Attaching happens through addView after inflation, so bind always receives the link
        // block's own root.
        View view = layoutInflater.inflate(R.layout.link_block, viewGroup, false);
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
