/*
 * Collects eleven child references for a chat screen rooted in a ConstraintLayout. These are a
 * toolbar with name, picture and back button, a content background, a message RecyclerView, a
 * meeting overlay, a divider, and an input row with a text field and a send button. inflate builds
 * chat_fragment and passes the root to bind, which looks up each child in order and stops at the
 * first one absent. The toolbar picture is handed to AvatarBinding.bind as soon as it is found, so
 * that nested binding's lookups run in the middle of this sequence. Only a fully resolved set
 * reaches the private constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.networkr.R;

/**
 * References for the views in chat_fragment. The root must be a ConstraintLayout.
 */
public final class ChatFragmentBinding implements ViewBinding {

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final View contentBackground;

    @NonNull
    public final View divider;

    @NonNull
    public final View inputContainer;

    @NonNull
    public final EditText inputMessageEt;

    /**
     * Looked up with a FrameLayout type, so a view of another class under meeting_overlay fails
     * the cast at its assignment in bind.
     */
    @NonNull
    public final FrameLayout meetingOverlay;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ImageView sendButton;

    @NonNull
    public final View toolbar;

    @NonNull
    public final TextView toolbarName;

    /**
     * A nested binding over the toolbar_picture view, not the view itself; its root and children
     * are reached through it.
     */
    @NonNull
    public final AvatarBinding toolbarPicture;

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Parameters follow the lookup order rather than the field order, so a new view must be added
     * to both this signature and the bind call.
     */
    private ChatFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull View toolbar, @NonNull TextView toolbarName, @NonNull AvatarBinding toolbarPicture, @NonNull ImageView backButton, @NonNull View contentBackground, @NonNull RecyclerView recyclerView, @NonNull FrameLayout meetingOverlay, @NonNull View divider, @NonNull View inputContainer, @NonNull EditText inputMessageEt, @NonNull ImageView sendButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.toolbarName = toolbarName;
        this.toolbarPicture = toolbarPicture;
        this.backButton = backButton;
        this.contentBackground = contentBackground;
        this.recyclerView = recyclerView;
        this.meetingOverlay = meetingOverlay;
        this.divider = divider;
        this.inputContainer = inputContainer;
        this.inputMessageEt = inputMessageEt;
        this.sendButton = sendButton;
    }

    @NonNull
    public static ChatFragmentBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        id = R.id.toolbar;
        View toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar == null) {
            throw missing(view, id);
        }
        id = R.id.toolbar_name;
        TextView toolbarName = ViewBindings.findChildViewById(view, id);
        if (toolbarName == null) {
            throw missing(view, id);
        }
        id = R.id.toolbar_picture;
        View toolbarPictureView = ViewBindings.findChildViewById(view, id);
        if (toolbarPictureView == null) {
            throw missing(view, id);
        }
        // The nested bind runs before back_button is looked up, so a problem inside the picture
        // layout is reported ahead of any later missing view on this screen.
        AvatarBinding toolbarPicture = AvatarBinding.bind(toolbarPictureView);
        id = R.id.back_button;
        ImageView backButton = ViewBindings.findChildViewById(view, id);
        if (backButton == null) {
            throw missing(view, id);
        }
        id = R.id.content_background;
        View contentBackground = ViewBindings.findChildViewById(view, id);
        if (contentBackground == null) {
            throw missing(view, id);
        }
        id = R.id.recycler_view;
        // findChildViewById returns a generic type, so this assignment casts to RecyclerView; a
        // different class under recycler_view throws ClassCastException rather than yielding null.
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
        if (recyclerView == null) {
            throw missing(view, id);
        }
        id = R.id.meeting_overlay;
        FrameLayout meetingOverlay = ViewBindings.findChildViewById(view, id);
        if (meetingOverlay == null) {
            throw missing(view, id);
        }
        id = R.id.divider;
        View divider = ViewBindings.findChildViewById(view, id);
        if (divider == null) {
            throw missing(view, id);
        }
        id = R.id.input_container;
        View inputContainer = ViewBindings.findChildViewById(view, id);
        if (inputContainer == null) {
            throw missing(view, id);
        }
        id = R.id.input_message_et;
        EditText inputMessageEt = ViewBindings.findChildViewById(view, id);
        if (inputMessageEt == null) {
            throw missing(view, id);
        }
        id = R.id.send_button;
        ImageView sendButton = ViewBindings.findChildViewById(view, id);
        if (sendButton == null) {
            throw missing(view, id);
        }
        // The ConstraintLayout cast comes last, after all eleven lookups succeeded.
        return new ChatFragmentBinding((ConstraintLayout) view, toolbar, toolbarName, toolbarPicture, backButton, contentBackground, recyclerView, meetingOverlay, divider, inputContainer, inputMessageEt, sendButton);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ChatFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attach) {
        // Inflating with viewGroup as parent but attachToRoot false gives the root layout
        // parameters from viewGroup, while the attach flag alone decides whether it is added.
        View view = layoutInflater.inflate(R.layout.chat_fragment, viewGroup, false);
        if (attach) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
