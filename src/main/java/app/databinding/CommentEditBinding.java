/*
 * Binds the editing panel of a comment: a LinearLayout with a text input, a wrapper and list for
 * tagged members, and cancel and save buttons. It has no inflate, so instances come only from bind
 * on an existing view; CommentItemBinding does this for its comment_edit child. bind resolves the
 * five children in the order input, members wrapper, members list, cancel, save, and throws at the
 * first one absent.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.networkr.R;

/**
 * References for the views in comment_edit. The root must be a LinearLayout.
 */
public final class CommentEditBinding implements ViewBinding {

    @NonNull
    public final com.google.android.material.button.MaterialButton btnCancel;

    @NonNull
    public final com.google.android.material.button.MaterialButton btnSaveComment;

    /**
     * Bound to comment_members_list, which is looked up alongside taggedMembersListWrapper
     * (comment_members); both are required.
     */
    @NonNull
    public final RecyclerView rvContacts;

    /**
     * Kept as a plain View, so only its presence is checked, not its class.
     */
    @NonNull
    public final View taggedMembersListWrapper;

    @NonNull
    public final com.google.android.material.textfield.TextInputEditText textInput;

    @NonNull
    private final LinearLayout rootView;

    private CommentEditBinding(@NonNull LinearLayout rootView, @NonNull com.google.android.material.textfield.TextInputEditText textInput, @NonNull View taggedMembersListWrapper, @NonNull RecyclerView rvContacts, @NonNull com.google.android.material.button.MaterialButton btnCancel, @NonNull com.google.android.material.button.MaterialButton btnSaveComment) {
        this.rootView = rootView;
        this.textInput = textInput;
        this.taggedMembersListWrapper = taggedMembersListWrapper;
        this.rvContacts = rvContacts;
        this.btnCancel = btnCancel;
        this.btnSaveComment = btnSaveComment;
    }

    @NonNull
    public static CommentEditBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        // When this bind is called from CommentItemBinding, an absent comment_input ends that
        // outer bind here, and the message names comment_input rather than comment_edit.
        id = R.id.comment_input;
        com.google.android.material.textfield.TextInputEditText textInput = ViewBindings.findChildViewById(view, id);
        if (textInput == null) {
            throw missing(view, id);
        }
        id = R.id.comment_members;
        View taggedMembersListWrapper = ViewBindings.findChildViewById(view, id);
        if (taggedMembersListWrapper == null) {
            throw missing(view, id);
        }
        id = R.id.comment_members_list;
        RecyclerView rvContacts = ViewBindings.findChildViewById(view, id);
        if (rvContacts == null) {
            throw missing(view, id);
        }
        id = R.id.comment_cancel;
        com.google.android.material.button.MaterialButton btnCancel = ViewBindings.findChildViewById(view, id);
        if (btnCancel == null) {
            throw missing(view, id);
        }
        id = R.id.comment_save;
        com.google.android.material.button.MaterialButton btnSaveComment = ViewBindings.findChildViewById(view, id);
        if (btnSaveComment == null) {
            throw missing(view, id);
        }
        // All five views were found before this cast, so a root that is not a LinearLayout yields
        // ClassCastException, not the missing-view exception.
        return new CommentEditBinding((LinearLayout) view, textInput, taggedMembersListWrapper, rvContacts, btnCancel, btnSaveComment);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
