/*
 * Wraps the team member row layout, whose only referenced child is the member name text. bind
 * checks that this child exists under the given root before casting the root to FrameLayout.
 * inflate creates the layout from item_team_member and then calls bind.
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
 * References for the views in item_team_member. The root must be a FrameLayout.
 */
public final class ItemTeamMemberBinding implements ViewBinding {

    @NonNull
    public final TextView memberName;

    @NonNull
    private final FrameLayout rootView;

    private ItemTeamMemberBinding(@NonNull FrameLayout rootView, @NonNull TextView memberName) {
        this.rootView = rootView;
        this.memberName = memberName;
    }

    @NonNull
    public static ItemTeamMemberBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        // ViewBindings.findChildViewById searches the children of the view passed in. A root that
        // itself carries member_name, with no such child, is therefore not matched.
        id = R.id.member_name;
        TextView memberName = ViewBindings.findChildViewById(view, id);
        if (memberName == null) {
            throw missing(view, id);
        }
        // If a member_name child exists but the root is not a FrameLayout, this cast throws
        // ClassCastException.
        return new ItemTeamMemberBinding((FrameLayout) view, memberName);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ItemTeamMemberBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attach) {
        // When attach is true, the view is appended as the last child of viewGroup by addView
        // after inflation.
        View view = layoutInflater.inflate(R.layout.item_team_member, viewGroup, false);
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
