/*
 * Gathers typed references to every view of the user details layout so callers reach them without
 * repeated id lookups. A caller either inflates fragment_user_details through inflate, which hands
 * the new view to bind, or passes an already inflated view straight to bind. bind checks the
 * eleven required children, binds the avatar and rating card through their own binding classes,
 * casts the root to ScrollView and hands everything to the private constructor. The stored
 * references never change, and getRoot returns the ScrollView for attaching to a fragment or
 * parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.networkr.R;

/**
 * References for the views in fragment_user_details. The root must be a ScrollView.
 */
public final class FragmentUserDetailsBinding implements ViewBinding {

    /**
     * Built by AvatarBinding.bind from the child with id user_avatar rather than stored as a plain
     * view.
     */
    @NonNull
    public final AvatarBinding avatar;

    @NonNull
    public final Button chatButton;

    @NonNull
    public final TextView companyText;

    @NonNull
    public final TextView headlineText;

    @NonNull
    public final Button leadsButton;

    @NonNull
    public final Button meetingButton;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final Button quickMessageButton;

    @NonNull
    public final EditText quickMessageInput;

    /**
     * Built by RatingCardBinding.bind from the child with id user_rating_card, the second nested
     * binding besides avatar.
     */
    @NonNull
    public final RatingCardBinding ratingCard;

    @NonNull
    public final TextView swipeMessageText;

    /**
     * Returned by getRoot, which narrows the ViewBinding return type from View to ScrollView.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Private so bind is the only way in, which means every reference passed here has already been
     * checked for null.
     */
    private FragmentUserDetailsBinding(@NonNull ScrollView rootView, @NonNull AvatarBinding avatar, @NonNull TextView nameText, @NonNull TextView headlineText, @NonNull TextView companyText, @NonNull TextView swipeMessageText, @NonNull RatingCardBinding ratingCard, @NonNull Button chatButton, @NonNull Button meetingButton, @NonNull Button leadsButton, @NonNull EditText quickMessageInput, @NonNull Button quickMessageButton) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.nameText = nameText;
        this.headlineText = headlineText;
        this.companyText = companyText;
        this.swipeMessageText = swipeMessageText;
        this.ratingCard = ratingCard;
        this.chatButton = chatButton;
        this.meetingButton = meetingButton;
        this.leadsButton = leadsButton;
        this.quickMessageInput = quickMessageInput;
        this.quickMessageButton = quickMessageButton;
    }

    /**
     * Children beneath the given view are checked in field order from user_avatar to
     * user_quick_message_button, and nothing after the failing one is examined. The root cast
     * comes after all lookups, so a root of the wrong type surfaces as ClassCastException only
     * when every child exists.
     */
    @NonNull
    public static FragmentUserDetailsBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        id = R.id.user_avatar;
        View avatarView = ViewBindings.findChildViewById(view, id);
        if (avatarView == null) {
            throw missing(view, id);
        }
        // Any exception from AvatarBinding.bind propagates out of this method, so the user_avatar
        // child must also satisfy that binding or the whole bind aborts.
        AvatarBinding avatar = AvatarBinding.bind(avatarView);
        id = R.id.user_name;
        TextView nameText = ViewBindings.findChildViewById(view, id);
        if (nameText == null) {
            throw missing(view, id);
        }
        id = R.id.user_headline;
        TextView headlineText = ViewBindings.findChildViewById(view, id);
        if (headlineText == null) {
            throw missing(view, id);
        }
        id = R.id.user_company;
        TextView companyText = ViewBindings.findChildViewById(view, id);
        if (companyText == null) {
            throw missing(view, id);
        }
        id = R.id.user_swipe_message;
        TextView swipeMessageText = ViewBindings.findChildViewById(view, id);
        if (swipeMessageText == null) {
            throw missing(view, id);
        }
        id = R.id.user_rating_card;
        View ratingCardView = ViewBindings.findChildViewById(view, id);
        if (ratingCardView == null) {
            throw missing(view, id);
        }
        RatingCardBinding ratingCard = RatingCardBinding.bind(ratingCardView);
        id = R.id.user_chat_button;
        Button chatButton = ViewBindings.findChildViewById(view, id);
        if (chatButton == null) {
            throw missing(view, id);
        }
        id = R.id.user_meeting_button;
        Button meetingButton = ViewBindings.findChildViewById(view, id);
        if (meetingButton == null) {
            throw missing(view, id);
        }
        id = R.id.user_leads_button;
        Button leadsButton = ViewBindings.findChildViewById(view, id);
        if (leadsButton == null) {
            throw missing(view, id);
        }
        id = R.id.user_quick_message;
        EditText quickMessageInput = ViewBindings.findChildViewById(view, id);
        if (quickMessageInput == null) {
            throw missing(view, id);
        }
        id = R.id.user_quick_message_button;
        Button quickMessageButton = ViewBindings.findChildViewById(view, id);
        if (quickMessageButton == null) {
            throw missing(view, id);
        }
        return new FragmentUserDetailsBinding((ScrollView) view, avatar, nameText, headlineText, companyText, swipeMessageText, ratingCard, chatButton, meetingButton, leadsButton, quickMessageInput, quickMessageButton);
    }

    /**
     * Returns the exception instead of throwing it so each call site can write throw missing(...),
     * which tells the compiler the branch ends. The message appends the full name from
     * getResourceName, so a missing user_name produces a message ending in id/user_name.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static FragmentUserDetailsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attach) {
        // attachToRoot is false so viewGroup, when given, only supplies layout parameters;
        // attaching happens through addView below, so attach=true needs a non-null viewGroup.
        View view = layoutInflater.inflate(R.layout.fragment_user_details, viewGroup, false);
        if (attach) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }
}
