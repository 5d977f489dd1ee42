/*
 * Binds a chat message row whose FrameLayout root holds a left and a right message container, each
 * with its own TextView. inflate builds chat_message and passes it to bind, which finds the four
 * children in left-then-right order. The instance is built only when all four exist. Both sides
 * are resolved every time, so every instance holds references to both.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.networkr.R;

/**
 * References for the views in chat_message. The root must be a FrameLayout.
 */
public final class ChatMessageBinding implements ViewBinding {

    /**
     * Found under left_message_container and typed FrameLayout. leftMessageText is looked up from
     * the root, not from inside this container.
     */
    @NonNull
    public final FrameLayout leftMessageContainer;

    @NonNull
    public final TextView leftMessageText;

    @NonNull
    public final FrameLayout rightMessageContainer;

    @NonNull
    public final TextView rightMessageText;

    @NonNull
    private final FrameLayout rootView;

    private ChatMessageBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout leftMessageContainer, @NonNull TextView leftMessageText, @NonNull FrameLayout rightMessageContainer, @NonNull TextView rightMessageText) {
        this.rootView = rootView;
        this.leftMessageContainer = leftMessageContainer;
        this.leftMessageText = leftMessageText;
        this.rightMessageContainer = rightMessageContainer;
        this.rightMessageText = rightMessageText;
    }

    @NonNull
    public static ChatMessageBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        // The left side is checked first, so if both a left and a right view are absent, the
        // message names the left one.
        id = R.id.left_message_container;
        FrameLayout leftMessageContainer = ViewBindings.findChildViewById(view, id);
        if (leftMessageContainer == null) {
            throw missing(view, id);
        }
        id = R.id.left_message_text;
        TextView leftMessageText = ViewBindings.findChildViewById(view, id);
        if (leftMessageText == null) {
            throw missing(view, id);
        }
        id = R.id.right_message_container;
        FrameLayout rightMessageContainer = ViewBindings.findChildViewById(view, id);
        if (rightMessageContainer == null) {
            throw missing(view, id);
        }
        id = R.id.right_message_text;
        TextView rightMessageText = ViewBindings.findChildViewById(view, id);
        if (rightMessageText == null) {
            throw missing(view, id);
        }
        // The cast to FrameLayout happens only after all four lookups, so an absent child is
        // reported before a wrong root type.
        return new ChatMessageBinding((FrameLayout) view, leftMessageContainer, leftMessageText, rightMessageContainer, rightMessageText);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ChatMessageBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attach) {
        // viewGroup may be null when attach is false; when attach is true it must not be, since
        // addView is called on it.
        View view = layoutInflater.inflate(R.layout.chat_message, viewGroup, false);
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
