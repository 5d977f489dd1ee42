/*
 * Holds the views of a card-rooted menu with a name, a dismiss icon, a divider, and save and edit
 * texts. bind resolves the five children in the order name, dismiss, divider, save, edit, and
 * casts the root to MaterialCardView last. The one-argument inflate forwards to the three-argument
 * one with no parent and no attach. That one inflates leads_menu and calls bind on the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.networkr.R;

/**
 * References for the views in leads_menu. The root must be a com.google.android.material.card.MaterialCardView.
 */
public final class LeadsMenuBinding implements ViewBinding {

    @NonNull
    public final ImageView dismissView;

    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView editView;

    @NonNull
    public final TextView nameView;

    @NonNull
    public final TextView saveView;

    /**
     * Declared with the fully qualified MaterialCardView type instead of an import; getRoot
     * returns the same type.
     */
    @NonNull
    private final com.google.android.material.card.MaterialCardView rootView;

    /**
     * Three parameters share the TextView type, so their positions here and in the call from bind
     * must agree. A swap would bind the wrong texts without a compile error.
     */
    private LeadsMenuBinding(@NonNull com.google.android.material.card.MaterialCardView rootView, @NonNull TextView nameView, @NonNull ImageView dismissView, @NonNull View dividerView, @NonNull TextView saveView, @NonNull TextView editView) {
        this.rootView = rootView;
        this.nameView = nameView;
        this.dismissView = dismissView;
        this.dividerView = dividerView;
        this.saveView = saveView;
        this.editView = editView;
    }

    @NonNull
    public static LeadsMenuBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        id = R.id.leads_menu_name;
        TextView nameView = ViewBindings.findChildViewById(view, id);
        if (nameView == null) {
            throw missing(view, id);
        }
        id = R.id.leads_menu_dismiss;
        ImageView dismissView = ViewBindings.findChildViewById(view, id);
        if (dismissView == null) {
            throw missing(view, id);
        }
        id = R.id.leads_menu_divider;
        View dividerView = ViewBindings.findChildViewById(view, id);
        if (dividerView == null) {
            throw missing(view, id);
        }
        id = R.id.leads_menu_save;
        TextView saveView = ViewBindings.findChildViewById(view, id);
        if (saveView == null) {
            throw missing(view, id);
        }
        id = R.id.leads_menu_edit;
        TextView editView = ViewBindings.findChildViewById(view, id);
        if (editView == null) {
            throw missing(view, id);
        }
        // The MaterialCardView cast runs only after all five children are found, so a missing
        // child is always reported ahead of a wrong root type.
        return new LeadsMenuBinding((com.google.android.material.card.MaterialCardView) view, nameView, dismissView, dividerView, saveView, editView);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * With a null parent, the inflater has no ViewGroup to build layout parameters from. The card
     * root's layout attributes are therefore not applied until a caller adds it to a parent.
     */
    @NonNull
    public static LeadsMenuBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LeadsMenuBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attach) {
        // Inflating with false and attaching separately keeps bind working on the inflated card
        // itself.
        View view = layoutInflater.inflate(R.layout.leads_menu, viewGroup, false);
        if (attach) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public com.google.android.material.card.MaterialCardView getRoot() {
        return rootView;
    }
}
