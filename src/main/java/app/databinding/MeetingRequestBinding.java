/*
 * Binds a meeting_request row made of an icon, a text and a chevron image. inflate creates the row
 * from R.layout.meeting_request and optionally attaches it. bind then finds the three children by
 * id, throws a NullPointerException naming the first that is missing, and casts the root to
 * LinearLayout.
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
 * References for the views in meeting_request. The root must be a LinearLayout.
 */
public final class MeetingRequestBinding implements ViewBinding {

    @NonNull
    public final ImageView chevronView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView requestText;

    @NonNull
    private final LinearLayout rootView;

    /**
     * Private; instances come only from bind, which passes the views after the icon, text and
     * chevron lookups all succeed.
     */
    private MeetingRequestBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView, @NonNull TextView requestText, @NonNull ImageView chevronView) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.requestText = requestText;
        this.chevronView = chevronView;
    }

    @NonNull
    public static MeetingRequestBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        // Lookup order decides the error: with request_icon and request_chevron both absent, the
        // message names request_icon.
        id = R.id.request_icon;
        ImageView iconView = ViewBindings.findChildViewById(view, id);
        if (iconView == null) {
            throw missing(view, id);
        }
        id = R.id.request_text;
        // A request_text view of a class other than TextView throws ClassCastException at this
        // assignment instead.
        TextView requestText = ViewBindings.findChildViewById(view, id);
        if (requestText == null) {
            throw missing(view, id);
        }
        id = R.id.request_chevron;
        ImageView chevronView = ViewBindings.findChildViewById(view, id);
        if (chevronView == null) {
            throw missing(view, id);
        }
        return new MeetingRequestBinding((LinearLayout) view, iconView, requestText, chevronView);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static MeetingRequestBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attach) {
        // attachToRoot is false even when attach is true, so the parent only supplies layout
        // params and the inflater returns the row, not the parent.
        View view = layoutInflater.inflate(R.layout.meeting_request, viewGroup, false);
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
