/*
 * Binds one comment row under a LinearLayout root: an icon container with an avatar, a name, a
 * time, a menu icon, the message text, and an edit-mode area. inflate builds comment_item and
 * passes the root to bind, which walks the children in order and stops at the first one absent.
 * Two children become nested bindings as soon as they are found: AvatarBinding for comment_avatar
 * and CommentEditBinding for comment_edit. Their own lookups therefore run inside this bind and
 * can end it. The display and edit containers are both always resolved, so each instance holds
 * both.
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
 * References for the views in comment_item. The root must be a LinearLayout.
 */
public final class CommentItemBinding implements ViewBinding {

    /**
     * A nested binding over the comment_edit view; its input, member list and buttons are reached
     * through it.
     */
    @NonNull
    public final CommentEditBinding containerEditMode;

    @NonNull
    public final View containerText;

    /**
     * A plain View found under comment_edit_container, separate from containerEditMode, which
     * wraps comment_edit.
     */
    @NonNull
    public final View containerTextEditMode;

    @NonNull
    public final View iconContainer;

    @NonNull
    public final ImageView imageMenu;

    @NonNull
    public final AvatarBinding imageUser;

    @NonNull
    public final TextView textMessage;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvTime;

    @NonNull
    private final LinearLayout rootView;

    private CommentItemBinding(@NonNull LinearLayout rootView, @NonNull View iconContainer, @NonNull AvatarBinding imageUser, @NonNull TextView tvName, @NonNull TextView tvTime, @NonNull ImageView imageMenu, @NonNull View containerText, @NonNull TextView textMessage, @NonNull View containerTextEditMode, @NonNull CommentEditBinding containerEditMode) {
        this.rootView = rootView;
        this.iconContainer = iconContainer;
        this.imageUser = imageUser;
        this.tvName = tvName;
        this.tvTime = tvTime;
        this.imageMenu = imageMenu;
        this.containerText = containerText;
        this.textMessage = textMessage;
        this.containerTextEditMode = containerTextEditMode;
        this.containerEditMode = containerEditMode;
    }

    @NonNull
    public static CommentItemBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        id = R.id.comment_icon;
        View iconContainer = ViewBindings.findChildViewById(view, id);
        if (iconContainer == null) {
            throw missing(view, id);
        }
        id = R.id.comment_avatar;
        View imageUserView = ViewBindings.findChildViewById(view, id);
        if (imageUserView == null) {
            throw missing(view, id);
        }
        // Runs before comment_name is checked. If comment_avatar exists but a view inside it is
        // absent, the failure comes from AvatarBinding.bind and the later lookups never run.
        AvatarBinding imageUser = AvatarBinding.bind(imageUserView);
        id = R.id.comment_name;
        TextView tvName = ViewBindings.findChildViewById(view, id);
        if (tvName == null) {
            throw missing(view, id);
        }
        id = R.id.comment_time;
        TextView tvTime = ViewBindings.findChildViewById(view, id);
        if (tvTime == null) {
            throw missing(view, id);
        }
        id = R.id.comment_menu;
        ImageView imageMenu = ViewBindings.findChildViewById(view, id);
        if (imageMenu == null) {
            throw missing(view, id);
        }
        id = R.id.comment_text_container;
        View containerText = ViewBindings.findChildViewById(view, id);
        if (containerText == null) {
            throw missing(view, id);
        }
        id = R.id.comment_message;
        TextView textMessage = ViewBindings.findChildViewById(view, id);
        if (textMessage == null) {
            throw missing(view, id);
        }
        id = R.id.comment_edit_container;
        View containerTextEditMode = ViewBindings.findChildViewById(view, id);
        if (containerTextEditMode == null) {
            throw missing(view, id);
        }
        id = R.id.comment_edit;
        View containerEditModeView = ViewBindings.findChildViewById(view, id);
        if (containerEditModeView == null) {
            throw missing(view, id);
        }
        // The last step before construction. For example, a comment_edit present without its
        // comment_save button throws from CommentEditBinding.bind naming comment_save, after every
        // outer view was already found.
        CommentEditBinding containerEditMode = CommentEditBinding.bind(containerEditModeView);
        return new CommentItemBinding((LinearLayout) view, iconContainer, imageUser, tvName, tvTime, imageMenu, containerText, textMessage, containerTextEditMode, containerEditMode);
    }

    private static NullPointerException missing(View view, int id) {
        // Covers only this layout's own lookups; a missing view inside comment_edit is reported by
        // CommentEditBinding's own helper.
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static CommentItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attach) {
        // Inflated without attaching so that bind works on this layout's own LinearLayout root.
        // With attach true the view is then added to viewGroup, which must be non-null.
        View view = layoutInflater.inflate(R.layout.comment_item, viewGroup, false);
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
