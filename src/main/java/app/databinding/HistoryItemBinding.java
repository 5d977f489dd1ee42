/*
 * Collects typed references to the views of one history row so a caller can fill them without
 * searching by id. inflate creates history_item and passes it to bind. bind can also be called on
 * an existing row view: it checks all eight required children, binds the avatar child through
 * AvatarBinding, casts the root to LinearLayout and hands the results to the private constructor.
 * The fields are final, so one instance stays tied to the row it was built from.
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
 * References for the views in history_item. The root must be a LinearLayout.
 */
public final class HistoryItemBinding implements ViewBinding {

    /**
     * Kept as plain View with no narrower type, so callers can only use View methods such as
     * setVisibility on it; textContainer and userProfileContainer are typed the same way.
     */
    @NonNull
    public final View iconContainer;

    /**
     * Nested binding created from the child with id history_avatar, not the avatar view itself.
     */
    @NonNull
    public final AvatarBinding imageUser;

    @NonNull
    public final View textContainer;

    @NonNull
    public final TextView tvDetails;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View userProfileContainer;

    /**
     * Returned as LinearLayout by getRoot; the cast in bind is what guarantees that type.
     */
    @NonNull
    private final LinearLayout rootView;

    private HistoryItemBinding(@NonNull LinearLayout rootView, @NonNull View iconContainer, @NonNull View userProfileContainer, @NonNull AvatarBinding imageUser, @NonNull TextView tvName, @NonNull TextView tvTime, @NonNull View textContainer, @NonNull TextView tvTitle, @NonNull TextView tvDetails) {
        this.rootView = rootView;
        this.iconContainer = iconContainer;
        this.userProfileContainer = userProfileContainer;
        this.imageUser = imageUser;
        this.tvName = tvName;
        this.tvTime = tvTime;
        this.textContainer = textContainer;
        this.tvTitle = tvTitle;
        this.tvDetails = tvDetails;
    }

    /**
     * The order is icon, profile, avatar, name, time, text, title, details, so a row lacking
     * several views reports only the earliest of them in that order.
     */
    @NonNull
    public static HistoryItemBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        id = R.id.history_icon;
        View iconContainer = ViewBindings.findChildViewById(view, id);
        if (iconContainer == null) {
            throw missing(view, id);
        }
        id = R.id.history_profile;
        View userProfileContainer = ViewBindings.findChildViewById(view, id);
        if (userProfileContainer == null) {
            throw missing(view, id);
        }
        id = R.id.history_avatar;
        View imageUserView = ViewBindings.findChildViewById(view, id);
        if (imageUserView == null) {
            throw missing(view, id);
        }
        // Binding the avatar happens before the remaining lookups, so an exception from
        // AvatarBinding.bind stops the method before history_name is checked.
        AvatarBinding imageUser = AvatarBinding.bind(imageUserView);
        id = R.id.history_name;
        TextView tvName = ViewBindings.findChildViewById(view, id);
        if (tvName == null) {
            throw missing(view, id);
        }
        id = R.id.history_time;
        TextView tvTime = ViewBindings.findChildViewById(view, id);
        if (tvTime == null) {
            throw missing(view, id);
        }
        id = R.id.history_text;
        View textContainer = ViewBindings.findChildViewById(view, id);
        if (textContainer == null) {
            throw missing(view, id);
        }
        id = R.id.history_title;
        TextView tvTitle = ViewBindings.findChildViewById(view, id);
        if (tvTitle == null) {
            throw missing(view, id);
        }
        id = R.id.history_details;
        TextView tvDetails = ViewBindings.findChildViewById(view, id);
        if (tvDetails == null) {
            throw missing(view, id);
        }
        // Casting last means a root that is not a LinearLayout throws ClassCastException only
        // after every child lookup has passed.
        return new HistoryItemBinding((LinearLayout) view, iconContainer, userProfileContainer, imageUser, tvName, tvTime, textContainer, tvTitle, tvDetails);
    }

    /**
     * Builds the exception rather than throwing it, so callers can write throw missing(...) and
     * the compiler treats the branch as ending; getResourceName turns the integer id into its
     * readable resource name for the message.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static HistoryItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attach) {
        View view = layoutInflater.inflate(R.layout.history_item, viewGroup, false);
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
