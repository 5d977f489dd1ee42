/*
 * Binds a contributor row rooted in a LinearLayout: a highlight view, an avatar, an icon, a name
 * and a headline. inflate builds contributor_item and passes its root to bind. bind finds the
 * children in that order and constructs the instance only when all are present. The avatar is
 * wrapped at once by AvatarBinding.bind, so any failure from it ends bind before the icon, name
 * and headline are checked.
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
 * References for the views in contributor_item. The root must be a LinearLayout.
 */
public final class ContributorItemBinding implements ViewBinding {

    @NonNull
    public final TextView headline;

    /**
     * A plain View, so only its presence under contributor_highlight is required, not its class.
     */
    @NonNull
    public final View highlight;

    @NonNull
    public final ImageView icon;

    /**
     * A nested binding over contributor_image, not the image view itself.
     */
    @NonNull
    public final AvatarBinding imageWrapper;

    @NonNull
    public final TextView name;

    @NonNull
    private final LinearLayout rootView;

    private ContributorItemBinding(@NonNull LinearLayout rootView, @NonNull View highlight, @NonNull AvatarBinding imageWrapper, @NonNull ImageView icon, @NonNull TextView name, @NonNull TextView headline) {
        this.rootView = rootView;
        this.highlight = highlight;
        this.imageWrapper = imageWrapper;
        this.icon = icon;
        this.name = name;
        this.headline = headline;
    }

    @NonNull
    public static ContributorItemBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        // highlight is checked first, so a row missing both highlight and name reports
        // contributor_highlight.
        id = R.id.contributor_highlight;
        View highlight = ViewBindings.findChildViewById(view, id);
        if (highlight == null) {
            throw missing(view, id);
        }
        id = R.id.contributor_image;
        View imageWrapperView = ViewBindings.findChildViewById(view, id);
        if (imageWrapperView == null) {
            throw missing(view, id);
        }
        AvatarBinding imageWrapper = AvatarBinding.bind(imageWrapperView);
        id = R.id.contributor_icon;
        ImageView icon = ViewBindings.findChildViewById(view, id);
        if (icon == null) {
            throw missing(view, id);
        }
        id = R.id.contributor_name;
        TextView name = ViewBindings.findChildViewById(view, id);
        if (name == null) {
            throw missing(view, id);
        }
        id = R.id.contributor_headline;
        TextView headline = ViewBindings.findChildViewById(view, id);
        if (headline == null) {
            throw missing(view, id);
        }
        // Constructor arguments follow the lookup order, so adding a view means extending the
        // constructor, the bind sequence and this call together.
        return new ContributorItemBinding((LinearLayout) view, highlight, imageWrapper, icon, name, headline);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ContributorItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attach) {
        // With attach true the view is added to viewGroup after inflation, so viewGroup must be
        // non-null in that case.
        View view = layoutInflater.inflate(R.layout.contributor_item, viewGroup, false);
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
