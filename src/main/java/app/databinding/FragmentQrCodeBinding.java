/*
 * Holds typed references to the views of the fragment_qr_code layout under a LinearLayout root: a
 * header view, an event name TextView, a back ImageView, an image view and a content view. inflate
 * builds the tree and calls bind, which finds each child by id in that order. bind throws a
 * NullPointerException naming the first absent id before the private constructor stores the views.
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
 * References for the views in fragment_qr_code. The root must be a LinearLayout.
 */
public final class FragmentQrCodeBinding implements ViewBinding {

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final View contentView;

    @NonNull
    public final TextView eventNameView;

    @NonNull
    public final View headerView;

    @NonNull
    public final ImageView image;

    @NonNull
    private final LinearLayout rootView;

    private FragmentQrCodeBinding(@NonNull LinearLayout rootView, @NonNull View headerView, @NonNull TextView eventNameView, @NonNull ImageView backButton, @NonNull ImageView image, @NonNull View contentView) {
        this.rootView = rootView;
        this.headerView = headerView;
        this.eventNameView = eventNameView;
        this.backButton = backButton;
        this.image = image;
        this.contentView = contentView;
    }

    /**
     * Typed lookups such as the event name and the two ImageViews are cast on assignment, so a
     * view of the wrong class under those ids throws ClassCastException instead of the
     * missing-view error. The root's own cast to LinearLayout comes last.
     */
    @NonNull
    public static FragmentQrCodeBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        id = R.id.qr_header;
        View headerView = ViewBindings.findChildViewById(view, id);
        if (headerView == null) {
            throw missing(view, id);
        }
        id = R.id.qr_event_name;
        TextView eventNameView = ViewBindings.findChildViewById(view, id);
        if (eventNameView == null) {
            throw missing(view, id);
        }
        id = R.id.qr_back;
        ImageView backButton = ViewBindings.findChildViewById(view, id);
        if (backButton == null) {
            throw missing(view, id);
        }
        id = R.id.qr_image;
        ImageView image = ViewBindings.findChildViewById(view, id);
        if (image == null) {
            throw missing(view, id);
        }
        id = R.id.qr_content;
        View contentView = ViewBindings.findChildViewById(view, id);
        if (contentView == null) {
            throw missing(view, id);
        }
        return new FragmentQrCodeBinding((LinearLayout) view, headerView, eventNameView, backButton, image, contentView);
    }

    /**
     * Creates the exception without throwing it. The message is built from getResourceName, which
     * throws Resources.NotFoundException for an unknown id.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * The parent supplies layout params only; when attach is true the view is added by addView,
     * which requires a non-null parent.
     */
    @NonNull
    public static FragmentQrCodeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attach) {
        View view = layoutInflater.inflate(R.layout.fragment_qr_code, viewGroup, false);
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
