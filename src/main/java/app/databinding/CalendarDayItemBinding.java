/*
 * Binds a calendar day item, a FrameLayout holding one TextView, to a typed reference. inflate
 * builds calendar_day_item and passes the root to bind, which looks up day_label and either
 * returns a complete binding or throws.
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
 * References for the views in calendar_day_item. The root must be a FrameLayout.
 */
public final class CalendarDayItemBinding implements ViewBinding {

    @NonNull
    public final TextView dayLabel;

    @NonNull
    private final FrameLayout rootView;

    private CalendarDayItemBinding(@NonNull FrameLayout rootView, @NonNull TextView dayLabel) {
        this.rootView = rootView;
        this.dayLabel = dayLabel;
    }

    @NonNull
    public static CalendarDayItemBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        // With one required child, this single check decides the outcome: an absent day_label
        // gives a NullPointerException naming it, and nothing is constructed.
        id = R.id.day_label;
        TextView dayLabel = ViewBindings.findChildViewById(view, id);
        if (dayLabel == null) {
            throw missing(view, id);
        }
        return new CalendarDayItemBinding((FrameLayout) view, dayLabel);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static CalendarDayItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attach) {
        // attach true calls viewGroup.addView, so a null viewGroup is acceptable only with attach
        // false.
        View view = layoutInflater.inflate(R.layout.calendar_day_item, viewGroup, false);
        if (attach) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the same FrameLayout passed to bind, typed more narrowly than the View that
        // ViewBinding declares.
        return rootView;
    }
}
