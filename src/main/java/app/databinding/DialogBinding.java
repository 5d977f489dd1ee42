/*
 * Binds the popup dialog layout's views to typed fields. inflate builds
 * R.layout.layout_popup_dialog and passes the root to bind. bind looks up each required child id
 * in a fixed order and either returns a binding holding all of them or throws, naming the first id
 * it could not find. The root is kept as a ConstraintLayout and returned by getRoot. The fields
 * are final, so a binding stays tied to the views of one inflated tree.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.networkr.R;

public final class DialogBinding implements ViewBinding {

    @NonNull
    public final Button actionButton;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView footerText;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView titleText;

    /**
     * Arguments arrive in bind's lookup order, not field order. Three of them are TextViews, so
     * swapping two here would still compile and would bind titleText, messageText or footerText to
     * the wrong view.
     */
    private DialogBinding(@NonNull ConstraintLayout constraintLayout, @NonNull Button button, @NonNull TextView textView, @NonNull TextView textView2, @NonNull ImageView imageView, @NonNull TextView textView3, @NonNull Guideline guideline) {
        this.rootView = constraintLayout;
        this.actionButton = button;
        this.titleText = textView;
        this.messageText = textView2;
        this.iconImage = imageView;
        this.footerText = textView3;
        this.guideline = guideline;
    }

    @NonNull
    public static DialogBinding bind(@NonNull View view) {
        // i always holds the id about to be looked up, so when a lookup returns null the throw
        // below names that exact id. For example, a missing dialog_title_text leaves i at
        // R.id.dialog_title_text.
        int i = R.id.action_button;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.action_button);
        if (button != null) {
            i = R.id.dialog_title_text;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.dialog_title_text);
            if (textView != null) {
                i = R.id.message_text;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.message_text);
                if (textView2 != null) {
                    i = R.id.dialog_icon_image;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.dialog_icon_image);
                    if (imageView != null) {
                        i = R.id.footer_text;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.footer_text);
                        if (textView3 != null) {
                            i = R.id.guideline;
                            Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.guideline);
                            if (guideline != null) {
                                // The root cast runs only after every child was found. A root that
                                // is not a ConstraintLayout therefore fails with
                                // ClassCastException, not with the missing-view message.
                                return new DialogBinding((ConstraintLayout) view, button, textView, textView2, imageView, textView3, guideline);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * inflate is called with attachToRoot false so it returns the inflated view itself. With true
     * it would return viewGroup, and bind would then search and cast the parent.
     */
    @NonNull
    public static DialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attach) {
        // When attach is true, viewGroup must be non-null. The view is added before bind, so a failure
        // leaves it attached.
        View view = layoutInflater.inflate(R.layout.layout_popup_dialog, viewGroup, false);
        if (attach) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
