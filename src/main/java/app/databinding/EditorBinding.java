/*
 * Gives the editor screen typed access to its views. inflate builds R.layout.activity_editor and
 * passes the root to bind, which walks a long chain of id lookups under that root. It either
 * returns one binding holding every view found or throws, naming the first id that was missing.
 * Two included views are handed to SectionBinding.bind and FooterBinding.bind, and the results are
 * kept as nested bindings. The root must be a LinearLayout; it is cast once and is what getRoot
 * returns.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.networkr.R;

/**
 * Field names often differ from the layout ids that fill them. The comment on each field gives the
 * id bind uses, which is the thing to match when the layout changes.
 */
public final class EditorBinding implements ViewBinding {

    /**
     * Filled from tv_info_right, which bind looks up right after badgeIcon. It is the last of the
     * info-area views checked before the toolbar.
     */
    @NonNull
    public final TextView badgeCaption;

    /**
     * Filled from iv_info_right and cast to ImageView. A view with that id of another class fails
     * the cast in bind with ClassCastException instead of the missing-view message.
     */
    @NonNull
    public final ImageView badgeIcon;

    /**
     * Filled from rl_info_left and cast to RelativeLayout. bind looks it up after the two info
     * texts that fill statusOne and statusTwo.
     */
    @NonNull
    public final RelativeLayout badgeLayout;

    /**
     * Filled from tv_invite_text, looked up between badgeLayout and badgeIcon.
     */
    @NonNull
    public final TextView badgeText;

    /**
     * Filled from ll_button_group. It is a different view from footerRow, which comes from
     * ll_cancel_apply_buttons.
     */
    @NonNull
    public final LinearLayout buttonRow;

    /**
     * Filled from caption_text, the last of the three text lookups before bind moves on to the
     * scroll view.
     */
    @NonNull
    public final TextView captionText;

    /**
     * No lookup fills this field. bind passes the root LinearLayout here, so this field and the
     * value of getRoot() are the same object, and changes to one show on the other.
     */
    @NonNull
    public final LinearLayout columnLayout;

    /**
     * Filled from layout_editor_root, a ConstraintLayout found under the inflated root. The
     * inflated root itself is held in rootLayout, not here.
     */
    @NonNull
    public final ConstraintLayout bodyLayout;

    /**
     * Filled from layout_editor_header, the first id bind looks up. A layout without it fails at
     * once, with that id in the message.
     */
    @NonNull
    public final ConstraintLayout headerLayout;

    /**
     * Filled from cv_editor, the first lookup after the root is cast to LinearLayout.
     */
    @NonNull
    public final ConstraintLayout cardLayout;

    /**
     * Filled from compose_main. bind only checks that the view exists and is a ComposeView; it
     * sets no content on it.
     */
    @NonNull
    public final ComposeView composeView;

    /**
     * Filled from tv_drag_file_subtitle, looked up right after extrasTitle.
     */
    @NonNull
    public final TextView extrasSubtitle;

    /**
     * Filled from ll_drag_info, the first lookup after the nested footerBinding is built.
     */
    @NonNull
    public final LinearLayout extrasRow;

    /**
     * Filled from dv_eighth_divider. It is typed only as View, so any view class with that id is
     * accepted.
     */
    @NonNull
    public final View extrasDivider;

    /**
     * Filled from tv_drag_file_title, looked up right after extrasDivider.
     */
    @NonNull
    public final TextView extrasTitle;

    /**
     * Filled from et_column. bind finds it just after labelFour and before dividerFive.
     */
    @NonNull
    public final EditText inputFive;

    /**
     * Filled from et_top_layout, found just after labelThree and before dividerFour.
     */
    @NonNull
    public final EditText inputFour;

    /**
     * Filled from et_button, the last EditText in the chain. It is found after labelSix and before
     * dividerSeven.
     */
    @NonNull
    public final EditText inputSeven;

    /**
     * Filled from et_card, found after labelFive and before dividerSix.
     */
    @NonNull
    public final EditText inputSix;

    /**
     * Filled from et_description, found after labelTwo. No divider lookup comes right after it;
     * the next id is tv_description_label.
     */
    @NonNull
    public final EditText inputThree;

    /**
     * Filled from et_url, found after labelOne and before dividerThree.
     */
    @NonNull
    public final EditText inputTwo;

    /**
     * Filled from dv_fifth_divider. Like the other divider fields it is typed View, so bind
     * accepts any view with that id without a narrowing cast.
     */
    @NonNull
    public final View dividerFive;

    /**
     * Filled from dv_fourth_divider, looked up between inputFour and labelFour.
     */
    @NonNull
    public final View dividerFour;

    /**
     * Filled from dv_first_divider, the first view looked up after composeView.
     */
    @NonNull
    public final View dividerOne;

    /**
     * Filled from dv_seventh_divider, looked up between inputSeven and labelSeven.
     */
    @NonNull
    public final View dividerSeven;

    /**
     * Filled from dv_sixth_divider, looked up between inputSix and labelSix.
     */
    @NonNull
    public final View dividerSix;

    /**
     * Filled from dv_third_divider, looked up between inputTwo and labelTwo.
     */
    @NonNull
    public final View dividerThree;

    /**
     * Filled from dv_second_divider, found between nameInput and labelOne.
     */
    @NonNull
    public final View dividerTwo;

    /**
     * Filled from layout_editor_main, the only view bind casts to FrameLayout.
     */
    @NonNull
    public final FrameLayout frameContainer;

    /**
     * Filled from bt_more and typed TextView, not Button. It is found after footerLayout.
     */
    @NonNull
    public final TextView footerFour;

    /**
     * Filled from bt_cancel and typed TextView. It is the first of three consecutive bt_ ids
     * looked up after footerRow.
     */
    @NonNull
    public final TextView footerOne;

    /**
     * Filled from ll_additional_layout but cast to ConstraintLayout, so the view with that id must
     * be a ConstraintLayout or a subclass for the cast to pass.
     */
    @NonNull
    public final ConstraintLayout footerLayout;

    /**
     * Filled from ll_cancel_apply_buttons, looked up just before footerOne, footerTwo and
     * footerThree.
     */
    @NonNull
    public final LinearLayout footerRow;

    /**
     * Filled from bt_delete, the third bt_ lookup, just before footerLayout.
     */
    @NonNull
    public final TextView footerThree;

    /**
     * Filled from bt_apply, looked up between footerOne and footerThree.
     */
    @NonNull
    public final TextView footerTwo;

    /**
     * Filled from et_title, the first EditText bind finds. labelTwo, not labelOne, is the field
     * filled from tv_title_label.
     */
    @NonNull
    public final EditText nameInput;

    /**
     * Filled from tv_columns_label, looked up after dividerFive.
     */
    @NonNull
    public final TextView labelFive;

    /**
     * Filled from tv_top_layout_label, looked up after dividerFour.
     */
    @NonNull
    public final TextView labelFour;

    /**
     * Filled from tv_url_label, which bind finds just before inputTwo (et_url).
     */
    @NonNull
    public final TextView labelOne;

    /**
     * Filled from tv_button_label, the last lookup before footerRow.
     */
    @NonNull
    public final TextView labelSeven;

    /**
     * Filled from tv_card_label, looked up after dividerSix.
     */
    @NonNull
    public final TextView labelSix;

    /**
     * Filled from tv_description_label, looked up right after inputThree.
     */
    @NonNull
    public final TextView labelThree;

    /**
     * Filled from tv_title_label, looked up after dividerThree.
     */
    @NonNull
    public final TextView labelTwo;

    /**
     * Filled from sc_editor_scroll_root, looked up right after scrollView. bind does not check
     * that it lies inside that scroll view, only that it exists under the root.
     */
    @NonNull
    public final ConstraintLayout topLayout;

    /**
     * Filled from progress_loader. bind leaves its visibility and progress as the layout set them.
     */
    @NonNull
    public final ProgressBar loadingBar;

    /**
     * Filled from sc_editor_scroll, the last lookup before the root cast.
     */
    @NonNull
    public final ScrollView scrollView;

    /**
     * Filled from tv_info_caption, looked up right after loadingBar.
     */
    @NonNull
    public final TextView statusOne;

    /**
     * Filled from tv_info_main, looked up right before badgeLayout.
     */
    @NonNull
    public final TextView statusTwo;

    /**
     * Filled from toolbar_main and cast to the AndroidX Toolbar. A platform android.widget.Toolbar
     * with that id would fail the cast.
     */
    @NonNull
    public final Toolbar toolbar;

    /**
     * Filled from subtitle_text, looked up between titleText and captionText.
     */
    @NonNull
    public final TextView subtitleText;

    /**
     * Filled from iv_menu_nav, looked up right after the toolbar.
     */
    @NonNull
    public final ImageView menuIcon;

    /**
     * Filled from tv_item_name, the last id bind looks up. Only when it is found does bind reach
     * the constructor.
     */
    @NonNull
    public final TextView menuLabel;

    /**
     * Filled from title_text. This is a different id from tv_title_label (labelTwo) and et_title
     * (nameInput).
     */
    @NonNull
    public final TextView titleText;

    /**
     * The view passed to bind, cast to LinearLayout. It is also stored in columnLayout and
     * returned by getRoot().
     */
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Built by SectionBinding.bind on the view found under section_settings. Its views are
     * therefore children of that one view in this same tree, not a separate inflation.
     */
    @NonNull
    public final SectionBinding sectionBinding;

    /**
     * Built by FooterBinding.bind on the view with id section_upload. The field name follows the
     * binding class, not the id.
     */
    @NonNull
    public final FooterBinding footerBinding;

    /**
     * Takes every view in bind's lookup order, which differs from field declaration order.
     * Parameter names do not match their targets; for example, the ConstraintLayout named
     * frameLayout goes to headerLayout. Many parameters share a type, so swapping two TextViews or
     * Views here would compile and silently bind the wrong widgets.
     */
    private EditorBinding(@NonNull LinearLayout linearLayout, @NonNull ConstraintLayout frameLayout, @NonNull FrameLayout frameLayout2, @NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull ScrollView scrollView, @NonNull ConstraintLayout constraintLayout2, @NonNull LinearLayout linearLayout2, @NonNull ConstraintLayout constraintLayout3, @NonNull LinearLayout linearLayout3, @NonNull SectionBinding sectionBinding, @NonNull ComposeView composeView, @NonNull View view, @NonNull EditText editText, @NonNull View view2, @NonNull TextView textView4, @NonNull EditText editText2, @NonNull View view3, @NonNull TextView textView5, @NonNull EditText editText3, @NonNull TextView textView6, @NonNull EditText editText4, @NonNull View view4, @NonNull TextView textView7, @NonNull EditText editText5, @NonNull View view5, @NonNull TextView textView8, @NonNull EditText editText6, @NonNull View view6, @NonNull TextView textView9, @NonNull EditText editText7, @NonNull View view7, @NonNull TextView textView10, @NonNull LinearLayout linearLayout4, @NonNull TextView textView11, @NonNull TextView textView12, @NonNull TextView textView13, @NonNull ConstraintLayout constraintLayout4, @NonNull TextView textView14, @NonNull FooterBinding footerBinding, @NonNull LinearLayout linearLayout5, @NonNull View view8, @NonNull TextView textView15, @NonNull TextView textView16, @NonNull ProgressBar progressBar, @NonNull TextView textView17, @NonNull TextView textView18, @NonNull RelativeLayout relativeLayout, @NonNull TextView textView19, @NonNull ImageView imageView, @NonNull TextView textView20, @NonNull Toolbar toolbar, @NonNull ImageView imageView2, @NonNull TextView textView21) {
        this.rootLayout = linearLayout;
        this.headerLayout = frameLayout;
        this.frameContainer = frameLayout2;
        this.bodyLayout = constraintLayout;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.captionText = textView3;
        this.scrollView = scrollView;
        this.topLayout = constraintLayout2;
        this.columnLayout = linearLayout2;
        this.cardLayout = constraintLayout3;
        this.buttonRow = linearLayout3;
        this.sectionBinding = sectionBinding;
        this.composeView = composeView;
        this.dividerOne = view;
        this.nameInput = editText;
        this.dividerTwo = view2;
        this.labelOne = textView4;
        this.inputTwo = editText2;
        this.dividerThree = view3;
        this.labelTwo = textView5;
        this.inputThree = editText3;
        this.labelThree = textView6;
        this.inputFour = editText4;
        this.dividerFour = view4;
        this.labelFour = textView7;
        this.inputFive = editText5;
        this.dividerFive = view5;
        this.labelFive = textView8;
        this.inputSix = editText6;
        this.dividerSix = view6;
        this.labelSix = textView9;
        this.inputSeven = editText7;
        this.dividerSeven = view7;
        this.labelSeven = textView10;
        this.footerRow = linearLayout4;
        this.footerOne = textView11;
        this.footerTwo = textView12;
        this.footerThree = textView13;
        this.footerLayout = constraintLayout4;
        this.footerFour = textView14;
        this.footerBinding = footerBinding;
        this.extrasRow = linearLayout5;
        this.extrasDivider = view8;
        this.extrasTitle = textView15;
        this.extrasSubtitle = textView16;
        this.loadingBar = progressBar;
        this.statusOne = textView17;
        this.statusTwo = textView18;
        this.badgeLayout = relativeLayout;
        this.badgeText = textView19;
        this.badgeIcon = imageView;
        this.badgeCaption = textView20;
        this.toolbar = toolbar;
        this.menuIcon = imageView2;
        this.menuLabel = textView21;
    }

    /**
     * Each step sets i, then fetches and casts; a null result falls out of every nested if to the
     * single throw at the end. The lookups run strictly in order, so only the first missing id is
     * reported, even when several are absent.
     */
    @NonNull
    public static EditorBinding bind(@NonNull View view) {
        // Example: if every view up to title_text is found but subtitle_text is not, i was last
        // set to R.id.subtitle_text. The message names that id, and the later ids are never
        // checked.
        int i = R.id.layout_editor_header;
        // The cast is applied before the null check, which Java allows on null. A missing view
        // therefore reaches the throw, while a present view of the wrong class fails right at its
        // cast with ClassCastException.
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.layout_editor_header);
        if (constraintLayout != null) {
            i = R.id.layout_editor_main;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.layout_editor_main);
            if (frameLayout != null) {
                i = R.id.layout_editor_root;
                ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.layout_editor_root);
                if (constraintLayout2 != null) {
                    i = R.id.title_text;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.title_text);
                    if (textView != null) {
                        i = R.id.subtitle_text;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.subtitle_text);
                        if (textView2 != null) {
                            i = R.id.caption_text;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.caption_text);
                            if (textView3 != null) {
                                i = R.id.sc_editor_scroll;
                                ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, R.id.sc_editor_scroll);
                                if (scrollView != null) {
                                    i = R.id.sc_editor_scroll_root;
                                    ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.sc_editor_scroll_root);
                                    if (constraintLayout3 != null) {
                                        // The inflated root itself is the LinearLayout.
                                        LinearLayout linearLayout = (LinearLayout) view;
                                        // The root cast above comes after eight lookups. A root
                                        // that is not a LinearLayout therefore surfaces as
                                        // ClassCastException only when those eight views exist;
                                        // otherwise the missing-id message is thrown first.
                                        i = R.id.cv_editor;
                                        ConstraintLayout constraintLayout4 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cv_editor);
                                        if (constraintLayout4 != null) {
                                            i = R.id.ll_button_group;
                                            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_button_group);
                                            if (linearLayout2 != null) {
                                                i = R.id.section_settings;
                                                // Looked up as plain View, so the included view can
                                                // be of any class. Checking its inner views is left
                                                // to SectionBinding.bind.
                                                View findChildViewById = ViewBindings.findChildViewById(view, R.id.section_settings);
                                                if (findChildViewById != null) {
                                                    // The included view is bound at once, before the
                                                    // remaining lookups. If SectionBinding.bind throws,
                                                    // that exception leaves this method unchanged; it
                                                    // does not come from the throw below, even though i
                                                    // names section_settings.
                                                    SectionBinding bind = SectionBinding.bind(findChildViewById);
                                                    i = R.id.compose_main;
                                                    ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(view, R.id.compose_main);
                                                    if (composeView != null) {
                                                        // The form rows follow, with dividers, labels and
                                                        // inputs interleaved. This chain fixes the order,
                                                        // and it is also the order in which the constructor
                                                        // expects its arguments.
                                                        i = R.id.dv_first_divider;
                                                        View findChildViewById2 = ViewBindings.findChildViewById(view, R.id.dv_first_divider);
                                                        if (findChildViewById2 != null) {
                                                            i = R.id.et_title;
                                                            // Cast to EditText, so a plain TextView under
                                                            // et_title fails here. The reverse holds for the
                                                            // TextView casts elsewhere: EditText is a TextView
                                                            // subclass and would pass them.
                                                            EditText editText = (EditText) ViewBindings.findChildViewById(view, R.id.et_title);
                                                            if (editText != null) {
                                                                i = R.id.dv_second_divider;
                                                                View findChildViewById3 = ViewBindings.findChildViewById(view, R.id.dv_second_divider);
                                                                if (findChildViewById3 != null) {
                                                                    i = R.id.tv_url_label;
                                                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_url_label);
                                                                    if (textView4 != null) {
                                                                        i = R.id.et_url;
                                                                        EditText editText2 = (EditText) ViewBindings.findChildViewById(view, R.id.et_url);
                                                                        if (editText2 != null) {
                                                                            i = R.id.dv_third_divider;
                                                                            View findChildViewById4 = ViewBindings.findChildViewById(view, R.id.dv_third_divider);
                                                                            if (findChildViewById4 != null) {
                                                                                i = R.id.tv_title_label;
                                                                                TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_title_label);
                                                                                if (textView5 != null) {
                                                                                    i = R.id.et_description;
                                                                                    EditText editText3 = (EditText) ViewBindings.findChildViewById(view, R.id.et_description);
                                                                                    if (editText3 != null) {
                                                                                        i = R.id.tv_description_label;
                                                                                        TextView textView6 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_description_label);
                                                                                        if (textView6 != null) {
                                                                                            i = R.id.et_top_layout;
                                                                                            EditText editText4 = (EditText) ViewBindings.findChildViewById(view, R.id.et_top_layout);
                                                                                            if (editText4 != null) {
                                                                                                i = R.id.dv_fourth_divider;
                                                                                                View findChildViewById5 = ViewBindings.findChildViewById(view, R.id.dv_fourth_divider);
                                                                                                if (findChildViewById5 != null) {
                                                                                                    i = R.id.tv_top_layout_label;
                                                                                                    TextView textView7 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_top_layout_label);
                                                                                                    if (textView7 != null) {
                                                                                                        i = R.id.et_column;
                                                                                                        EditText editText5 = (EditText) ViewBindings.findChildViewById(view, R.id.et_column);
                                                                                                        if (editText5 != null) {
                                                                                                            i = R.id.dv_fifth_divider;
                                                                                                            View findChildViewById6 = ViewBindings.findChildViewById(view, R.id.dv_fifth_divider);
                                                                                                            if (findChildViewById6 != null) {
                                                                                                                i = R.id.tv_columns_label;
                                                                                                                TextView textView8 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_columns_label);
                                                                                                                if (textView8 != null) {
                                                                                                                    i = R.id.et_card;
                                                                                                                    EditText editText6 = (EditText) ViewBindings.findChildViewById(view, R.id.et_card);
                                                                                                                    if (editText6 != null) {
                                                                                                                        i = R.id.dv_sixth_divider;
                                                                                                                        View findChildViewById7 = ViewBindings.findChildViewById(view, R.id.dv_sixth_divider);
                                                                                                                        if (findChildViewById7 != null) {
                                                                                                                            i = R.id.tv_card_label;
                                                                                                                            TextView textView9 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_card_label);
                                                                                                                            if (textView9 != null) {
                                                                                                                                i = R.id.et_button;
                                                                                                                                EditText editText7 = (EditText) ViewBindings.findChildViewById(view, R.id.et_button);
                                                                                                                                if (editText7 != null) {
                                                                                                                                    i = R.id.dv_seventh_divider;
                                                                                                                                    View findChildViewById8 = ViewBindings.findChildViewById(view, R.id.dv_seventh_divider);
                                                                                                                                    if (findChildViewById8 != null) {
                                                                                                                                        i = R.id.tv_button_label;
                                                                                                                                        TextView textView10 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_button_label);
                                                                                                                                        if (textView10 != null) {
                                                                                                                                            // The button ids that follow are cast to TextView.
                                                                                                                                            // Any TextView subclass, Button included, passes
                                                                                                                                            // those casts.
                                                                                                                                            i = R.id.ll_cancel_apply_buttons;
                                                                                                                                            LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_cancel_apply_buttons);
                                                                                                                                            if (linearLayout3 != null) {
                                                                                                                                                i = R.id.bt_cancel;
                                                                                                                                                TextView textView11 = (TextView) ViewBindings.findChildViewById(view, R.id.bt_cancel);
                                                                                                                                                if (textView11 != null) {
                                                                                                                                                    i = R.id.bt_apply;
                                                                                                                                                    TextView textView12 = (TextView) ViewBindings.findChildViewById(view, R.id.bt_apply);
                                                                                                                                                    if (textView12 != null) {
                                                                                                                                                        i = R.id.bt_delete;
                                                                                                                                                        TextView textView13 = (TextView) ViewBindings.findChildViewById(view, R.id.bt_delete);
                                                                                                                                                        if (textView13 != null) {
                                                                                                                                                            i = R.id.ll_additional_layout;
                                                                                                                                                            ConstraintLayout constraintLayout5 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.ll_additional_layout);
                                                                                                                                                            if (constraintLayout5 != null) {
                                                                                                                                                                i = R.id.bt_more;
                                                                                                                                                                TextView textView14 = (TextView) ViewBindings.findChildViewById(view, R.id.bt_more);
                                                                                                                                                                if (textView14 != null) {
                                                                                                                                                                    i = R.id.section_upload;
                                                                                                                                                                    View findChildViewById9 = ViewBindings.findChildViewById(view, R.id.section_upload);
                                                                                                                                                                    if (findChildViewById9 != null) {
                                                                                                                                                                        // As with section_settings, the found view goes to
                                                                                                                                                                        // FooterBinding.bind before any later lookup. Its
                                                                                                                                                                        // result becomes footerBinding, and an exception it
                                                                                                                                                                        // throws passes straight out of bind.
                                                                                                                                                                        FooterBinding bind2 = FooterBinding.bind(findChildViewById9);
                                                                                                                                                                        i = R.id.ll_drag_info;
                                                                                                                                                                        LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_drag_info);
                                                                                                                                                                        if (linearLayout4 != null) {
                                                                                                                                                                            i = R.id.dv_eighth_divider;
                                                                                                                                                                            View findChildViewById10 = ViewBindings.findChildViewById(view, R.id.dv_eighth_divider);
                                                                                                                                                                            if (findChildViewById10 != null) {
                                                                                                                                                                                i = R.id.tv_drag_file_title;
                                                                                                                                                                                TextView textView15 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_drag_file_title);
                                                                                                                                                                                if (textView15 != null) {
                                                                                                                                                                                    i = R.id.tv_drag_file_subtitle;
                                                                                                                                                                                    TextView textView16 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_drag_file_subtitle);
                                                                                                                                                                                    if (textView16 != null) {
                                                                                                                                                                                        i = R.id.progress_loader;
                                                                                                                                                                                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progress_loader);
                                                                                                                                                                                        if (progressBar != null) {
                                                                                                                                                                                            i = R.id.tv_info_caption;
                                                                                                                                                                                            TextView textView17 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_info_caption);
                                                                                                                                                                                            if (textView17 != null) {
                                                                                                                                                                                                i = R.id.tv_info_main;
                                                                                                                                                                                                TextView textView18 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_info_main);
                                                                                                                                                                                                if (textView18 != null) {
                                                                                                                                                                                                    i = R.id.rl_info_left;
                                                                                                                                                                                                    RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rl_info_left);
                                                                                                                                                                                                    if (relativeLayout != null) {
                                                                                                                                                                                                        i = R.id.tv_invite_text;
                                                                                                                                                                                                        TextView textView19 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_invite_text);
                                                                                                                                                                                                        if (textView19 != null) {
                                                                                                                                                                                                            i = R.id.iv_info_right;
                                                                                                                                                                                                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_info_right);
                                                                                                                                                                                                            if (imageView != null) {
                                                                                                                                                                                                                i = R.id.tv_info_right;
                                                                                                                                                                                                                TextView textView20 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_info_right);
                                                                                                                                                                                                                if (textView20 != null) {
                                                                                                                                                                                                                    i = R.id.toolbar_main;
                                                                                                                                                                                                                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar_main);
                                                                                                                                                                                                                    if (toolbar != null) {
                                                                                                                                                                                                                        i = R.id.iv_menu_nav;
                                                                                                                                                                                                                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_menu_nav);
                                                                                                                                                                                                                        if (imageView2 != null) {
                                                                                                                                                                                                                            i = R.id.tv_item_name;
                                                                                                                                                                                                                            // Adding a required view means adding one more
                                                                                                                                                                                                                            // nested step here and a constructor parameter in
                                                                                                                                                                                                                            // the matching position. A new final field must also
                                                                                                                                                                                                                            // be assigned in the constructor, or the class does
                                                                                                                                                                                                                            // not compile.
                                                                                                                                                                                                                            TextView textView21 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_item_name);
                                                                                                                                                                                                                            if (textView21 != null) {
                                                                                                                                                                                                                                // Reached only when every lookup succeeded.
                                                                                                                                                                                                                                // linearLayout is passed first, for rootLayout, and
                                                                                                                                                                                                                                // again tenth, for columnLayout. bind and bind2 are
                                                                                                                                                                                                                                // the nested bindings built earlier from
                                                                                                                                                                                                                                // section_settings and section_upload.
                                                                                                                                                                                                                                return new EditorBinding(linearLayout, constraintLayout, frameLayout, constraintLayout2, textView, textView2, textView3, scrollView, constraintLayout3, linearLayout, constraintLayout4, linearLayout2, bind, composeView, findChildViewById2, editText, findChildViewById3, textView4, editText2, findChildViewById4, textView5, editText3, textView6, editText4, findChildViewById5, textView7, editText5, findChildViewById6, textView8, editText6, findChildViewById7, textView9, editText7, findChildViewById8, textView10, linearLayout3, textView11, textView12, textView13, constraintLayout5, textView14, bind2, linearLayout4, findChildViewById10, textView15, textView16, progressBar, textView17, textView18, relativeLayout, textView19, imageView, textView20, toolbar, imageView2, textView21);
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name for the message. This
        // is the one exit for every null lookup above, and it throws NullPointerException although
        // nothing null was dereferenced.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * inflate is called with viewGroup as parent but with attachToRoot false. The parent supplies
     * layout params, and the call returns the inflated root itself; true would return viewGroup,
     * and bind would then cast the parent.
     */
    @NonNull
    public static EditorBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attach) {
        View view = layoutInflater.inflate(R.layout.activity_editor, viewGroup, false);
        // When attach is true, viewGroup must be non-null, or addView throws NullPointerException.
        if (attach) {
            viewGroup.addView(view);
        }
        // Binding happens after any attach, so a missing view throws with the inflated layout
        // already added to viewGroup.
        return bind(view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Each call returns the same instance, which the binding never replaces.
        return this.rootLayout;
    }
}
