/*
 * Binds one row layout's views to typed fields. inflate builds R.layout.layout_editmenu_item_row
 * and passes its root to bind. bind looks up each child id in turn, casts it to the expected
 * widget class, and returns a binding only if none is missing; otherwise it throws, naming the
 * first absent id. The root is cast to RelativeLayout and returned by getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.networkr.R;

public final class ItemRowBinding implements ViewBinding {

    @NonNull
    public final LinearLayout actionsLayout;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * Arguments follow bind's lookup order. With four TextView parameters, reordering them would
     * still compile and would bind titleText, subtitleText, detailText and footerText to the wrong
     * views.
     */
    private ItemRowBinding(@NonNull RelativeLayout relativeLayout, @NonNull TextView textView, @NonNull ImageView imageView, @NonNull FrameLayout frameLayout, @NonNull TextView textView2, @NonNull ProgressBar progressBar, @NonNull LinearLayout linearLayout, @NonNull TextView textView3, @NonNull TextView textView4) {
        this.rootView = relativeLayout;
        this.titleText = textView;
        this.iconImage = imageView;
        this.contentFrame = frameLayout;
        this.subtitleText = textView2;
        this.progressBar = progressBar;
        this.actionsLayout = linearLayout;
        this.detailText = textView3;
        this.footerText = textView4;
    }

    @NonNull
    public static ItemRowBinding bind(@NonNull View view) {
        // i is set before each lookup, so the final throw reports the id that came back null. For
        // example, a layout lacking progress_bar but holding the four views before it leaves i at
        // R.id.progress_bar.
        int i = R.id.item_title_text;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.item_title_text);
        if (textView != null) {
            i = R.id.item_icon_image;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.item_icon_image);
            if (imageView != null) {
                i = R.id.rl_item_row_main;
                // rl_item_row_main is cast to FrameLayout and stored in contentFrame, so the view
                // with that id must be a FrameLayout or a subclass, or this line throws
                // ClassCastException.
                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.rl_item_row_main);
                if (frameLayout != null) {
                    i = R.id.item_subtitle_text;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.item_subtitle_text);
                    if (textView2 != null) {
                        i = R.id.progress_bar;
                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progress_bar);
                        if (progressBar != null) {
                            i = R.id.actions_layout;
                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.actions_layout);
                            if (linearLayout != null) {
                                i = R.id.detail_text;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.detail_text);
                                if (textView3 != null) {
                                    i = R.id.footer_text;
                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.footer_text);
                                    if (textView4 != null) {
                                        // The root cast runs last, after every child was found. A
                                        // wrong root class therefore shows up as
                                        // ClassCastException only when no child is missing.
                                        return new ItemRowBinding((RelativeLayout) view, textView, imageView, frameLayout, textView2, progressBar, linearLayout, textView3, textView4);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The one exit for every null lookup above. getResourceName turns the numeric id in i into
        // its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates with attachToRoot false so the call returns the row itself rather than viewGroup,
     * while viewGroup still supplies the layout params. Attaching is then done by hand below.
     */
    @NonNull
    public static ItemRowBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attach) {
        // When attach is true, viewGroup must be non-null. bind runs after the view is added, so a
        // failure leaves it attached.
        View view = layoutInflater.inflate(R.layout.layout_editmenu_item_row, viewGroup, false);
        if (attach) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
