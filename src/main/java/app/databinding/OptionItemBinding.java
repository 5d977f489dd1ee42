/*
 * Binds an option_item row with an indicator view and a title text. inflate creates it from
 * R.layout.option_item and optionally attaches it. bind finds both children by id, throws on the
 * first that is missing, then casts the root to LinearLayout.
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
 * References for the views in option_item. The root must be a LinearLayout.
 */
public final class OptionItemBinding implements ViewBinding {

    /**
     * Found under option_indicator and typed as plain View, so the layout may use any view class
     * there.
     */
    @NonNull
    public final View categoryBtn;

    @NonNull
    public final TextView titleText;

    @NonNull
    private final LinearLayout rootView;

    private OptionItemBinding(@NonNull LinearLayout rootView, @NonNull View categoryBtn, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.categoryBtn = categoryBtn;
        this.titleText = titleText;
    }

    @NonNull
    public static OptionItemBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        // If option_indicator and option_title are both absent, the message names
        // option_indicator, because it is looked up first.
        id = R.id.option_indicator;
        View categoryBtn = ViewBindings.findChildViewById(view, id);
        if (categoryBtn == null) {
            throw missing(view, id);
        }
        id = R.id.option_title;
        TextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw missing(view, id);
        }
        return new OptionItemBinding((LinearLayout) view, categoryBtn, titleText);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static OptionItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attach) {
        View view = layoutInflater.inflate(R.layout.option_item, viewGroup, false);
        if (attach) {
            viewGroup.addView(view);
        }
        // bind runs on the new row after the optional addView, so a failed lookup leaves the row
        // attached to the parent.
        return bind(view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
