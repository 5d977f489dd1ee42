/*
 * Binds a qualifications_item row: an icon container, a text container, and title and details
 * texts. bind finds the four children by id in that order and throws a NullPointerException naming
 * the first absent one. It then casts the root to LinearLayout. inflate creates the row from
 * R.layout.qualifications_item, optionally attaches it and calls bind.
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
 * References for the views in qualifications_item. The root must be a LinearLayout.
 */
public final class QualificationsItemBinding implements ViewBinding {

    /**
     * Typed as plain View, as is textContainer, so those ids may sit on any view class, while the
     * two texts must be TextViews.
     */
    @NonNull
    public final View iconContainer;

    @NonNull
    public final View textContainer;

    @NonNull
    public final TextView tvDetails;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    private final LinearLayout rootView;

    /**
     * Private; bind calls it only once all four children are found.
     */
    private QualificationsItemBinding(@NonNull LinearLayout rootView, @NonNull View iconContainer, @NonNull View textContainer, @NonNull TextView tvTitle, @NonNull TextView tvDetails) {
        this.rootView = rootView;
        this.iconContainer = iconContainer;
        this.textContainer = textContainer;
        this.tvTitle = tvTitle;
        this.tvDetails = tvDetails;
    }

    @NonNull
    public static QualificationsItemBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        id = R.id.qualification_icon;
        View iconContainer = ViewBindings.findChildViewById(view, id);
        if (iconContainer == null) {
            throw missing(view, id);
        }
        id = R.id.qualification_text;
        View textContainer = ViewBindings.findChildViewById(view, id);
        if (textContainer == null) {
            throw missing(view, id);
        }
        // findChildViewById searches the root's children and their descendants, so
        // qualification_title is found whether or not it sits inside qualification_text.
        id = R.id.qualification_title;
        TextView tvTitle = ViewBindings.findChildViewById(view, id);
        if (tvTitle == null) {
            throw missing(view, id);
        }
        id = R.id.qualification_details;
        TextView tvDetails = ViewBindings.findChildViewById(view, id);
        if (tvDetails == null) {
            throw missing(view, id);
        }
        // A LinearLayout root is required only here; another type throws ClassCastException after
        // all the children were found.
        return new QualificationsItemBinding((LinearLayout) view, iconContainer, textContainer, tvTitle, tvDetails);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static QualificationsItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attach) {
        View view = layoutInflater.inflate(R.layout.qualifications_item, viewGroup, false);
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
