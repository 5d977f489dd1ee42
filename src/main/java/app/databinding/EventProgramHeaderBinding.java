/*
 * Binds an event program header, a FrameLayout with a single TextView, to a typed field. inflate
 * builds event_program_header and passes it to bind, which either finds header_text and returns a
 * binding or throws.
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
 * References for the views in event_program_header. The root must be a FrameLayout.
 */
public final class EventProgramHeaderBinding implements ViewBinding {

    /**
     * Found under header_text; a view of another class there would throw ClassCastException at its
     * assignment in bind.
     */
    @NonNull
    public final TextView headerText;

    @NonNull
    private final FrameLayout rootView;

    private EventProgramHeaderBinding(@NonNull FrameLayout rootView, @NonNull TextView headerText) {
        this.rootView = rootView;
        this.headerText = headerText;
    }

    @NonNull
    public static EventProgramHeaderBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        // Apart from the root cast, this single check decides whether bind succeeds.
        id = R.id.header_text;
        TextView headerText = ViewBindings.findChildViewById(view, id);
        if (headerText == null) {
            throw missing(view, id);
        }
        return new EventProgramHeaderBinding((FrameLayout) view, headerText);
    }

    private static NullPointerException missing(View view, int id) {
        // Uses the view's resources to turn the id into a name such as package:id/header_text for
        // the message.
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static EventProgramHeaderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attach) {
        View view = layoutInflater.inflate(R.layout.event_program_header, viewGroup, false);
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
