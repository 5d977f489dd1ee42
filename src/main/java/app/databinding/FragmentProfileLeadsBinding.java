/*
 * Holds typed references to the views of the fragment_profile_leads layout under a LinearLayout
 * root. These are a header, a ComposeView picker, a RecyclerView list, an empty-state view and a
 * second ComposeView for the empty state. inflate builds the tree and calls bind, which looks up
 * each child by id in that order and throws a NullPointerException naming the first one absent.
 * The views then go to the private constructor, so every field of an instance is non-null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.networkr.R;

/**
 * References for the views in fragment_profile_leads. The root must be a LinearLayout.
 */
public final class FragmentProfileLeadsBinding implements ViewBinding {

    /**
     * The ComposeView fields are only located here; this code sets no content on them.
     */
    @NonNull
    public final ComposeView emptyItemsCompose;

    @NonNull
    public final View emptyItemsScreen;

    @NonNull
    public final View header;

    @NonNull
    public final ComposeView pickerCompose;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    private final LinearLayout rootView;

    private FragmentProfileLeadsBinding(@NonNull LinearLayout rootView, @NonNull View header, @NonNull ComposeView pickerCompose, @NonNull RecyclerView recyclerView, @NonNull View emptyItemsScreen, @NonNull ComposeView emptyItemsCompose) {
        this.rootView = rootView;
        this.header = header;
        this.pickerCompose = pickerCompose;
        this.recyclerView = recyclerView;
        this.emptyItemsScreen = emptyItemsScreen;
        this.emptyItemsCompose = emptyItemsCompose;
    }

    /**
     * The ComposeView and RecyclerView lookups are cast on assignment. A view of another class
     * under the same id throws ClassCastException at that line, not the missing-view error.
     */
    @NonNull
    public static FragmentProfileLeadsBinding bind(@NonNull View view) {
        // Each lookup checks its view, so the first missing one is reported by its id.
        int id;
        id = R.id.leads_header;
        View header = ViewBindings.findChildViewById(view, id);
        if (header == null) {
            throw missing(view, id);
        }
        id = R.id.leads_picker;
        ComposeView pickerCompose = ViewBindings.findChildViewById(view, id);
        if (pickerCompose == null) {
            throw missing(view, id);
        }
        id = R.id.leads_list;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
        if (recyclerView == null) {
            throw missing(view, id);
        }
        id = R.id.leads_empty;
        View emptyItemsScreen = ViewBindings.findChildViewById(view, id);
        if (emptyItemsScreen == null) {
            throw missing(view, id);
        }
        id = R.id.leads_empty_compose;
        ComposeView emptyItemsCompose = ViewBindings.findChildViewById(view, id);
        if (emptyItemsCompose == null) {
            throw missing(view, id);
        }
        return new FragmentProfileLeadsBinding((LinearLayout) view, header, pickerCompose, recyclerView, emptyItemsScreen, emptyItemsCompose);
    }

    /**
     * Returned for the caller to throw; getResourceName yields the full resource name, such as one
     * ending in id/leads_list.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates against the parent without attaching, then calls addView only when attach is true,
     * which needs a non-null parent.
     */
    @NonNull
    public static FragmentProfileLeadsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attach) {
        View view = layoutInflater.inflate(R.layout.fragment_profile_leads, viewGroup, false);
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
