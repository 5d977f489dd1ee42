/*
 * Shows a session's custom fields as a list in which each field becomes one of three row kinds:
 * free-form text, a set of predefined values, or a set of clickable links. getItemViewType picks
 * the kind from the runtime type of the field's value, onCreateViewHolder builds the matching
 * holder, and onBindViewHolder hands the field to that holder's bind. The four colors are adapter
 * state that setColors fills and each holder copies when it is built, so setColors has to make the
 * list build its holders again. Link taps go to the constructor's callback with the link's url and
 * title.
 */
package app.ui.lists

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import at.intros.api.models.SessionCustomField
import at.intros.api.models.SessionLinkCustomField
import app.databinding.SessionCustomFieldFreeFormBinding
import app.databinding.SessionCustomFieldLinkBinding
import app.databinding.SessionCustomFieldPredefinedBinding
import app.databinding.SessionLinkItemBinding
import app.databinding.SessionPredefinedValueBinding
import com.networkr.App
import ui.FontApplier
import ui.ViewStyles
import util.DimensionUtils.dpToPx
import app.barcode.scan.setTextAndToggleVisibility as setTextOrGone
import util.rebuildHolders

/**
 * onLinkItemClick receives the tapped link's url and then its title, and either may be null.
 */
class SessionCustomFieldsAdapter(
    private val onLinkItemClick: (String?, String?) -> Unit
) : RecyclerView.Adapter<SessionCustomFieldsAdapter.ViewHolder>() {
    /**
     * The adapter keeps its own list of fields, which only setCustomFields changes; an index into
     * it is the adapter position.
     */
    private val customFields = ArrayList<SessionCustomField>()

    /**
     * All four colors start at 0, which as an ARGB int is fully transparent, so holders built
     * before setColors runs paint transparent backgrounds and text.
     */
    @ColorInt
    private var trackColor = 0
    @ColorInt
    private var contentBgColor = 0
    @ColorInt
    private var contentTextColor = 0
    @ColorInt
    private var contentBgColorHighContrast10: Int = 0

    /**
     * Sealed, so these three subclasses are the only row kinds, and onBindViewHolder's when names
     * each of them.
     */
    sealed class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        data class SessionCustomFieldsFreeForm constructor(
            private val binding: SessionCustomFieldFreeFormBinding,
            private val trackColor: Int,
            private val contentBgColor: Int,
            private val contentBgColorHighContrast10: Int,
            private val contentTextColor: Int
        ) : ViewHolder(binding.root) {
            @SuppressLint("SetTextI18n")
            fun bind(data: SessionCustomField): SessionCustomFieldFreeFormBinding = binding.apply {
                FontApplier.apply(App.instance.bodyFont, label)
                FontApplier.apply(App.instance.titleFont, value)

                root.setBackgroundColor(contentBgColor)
                highContrastBackground.setBackgroundColor(contentBgColorHighContrast10)

                label.setTextColor(trackColor)
                value.setTextColor(contentTextColor)

                label.text = data.label
                // A value that is not a String becomes null here, which leaves the value text
                // empty.
                value.text = (data.value as? String)
            }
        }

        data class SessionCustomFieldsPredefined constructor(
            private val binding: SessionCustomFieldPredefinedBinding,
            private val trackColor: Int,
            private val contentBgColor: Int,
            private val contentBgColorHighContrast10: Int,
            private val contentTextColor: Int
        ) : ViewHolder(binding.root) {
            /**
             * The row is inflated without being attached to group, so bind can set its margins
             * before it adds the row.
             */
            private fun createValueView(
                context: Context,
                group: ViewGroup,
                value: String
            ): LinearLayout =
                SessionPredefinedValueBinding.inflate(LayoutInflater.from(context), group, false).also {
                    FontApplier.apply(App.instance.bodyFont, it.value)
                    it.value.text = value
                    it.value.setTextColor(contentTextColor)
                    ViewStyles.setBackgroundColor(contentBgColorHighContrast10, it.root)
                }.root

            fun bind(data: SessionCustomField): SessionCustomFieldPredefinedBinding = binding.apply {
                FontApplier.apply(App.instance.bodyFont, label)

                root.setBackgroundColor(contentBgColor)
                highContrastBackground.setBackgroundColor(contentBgColorHighContrast10)
                // A recycled holder still has the rows of the field it showed before; without this
                // they would pile up with each bind.
                valueContainer.removeAllViews()

                (data.value as? ArrayList<*>)?.takeIf { it.isNotEmpty() }?.let {
                    // The label and its color are set only in this branch, that is, when the value
                    // is a non-empty ArrayList.
                    label.text = data.label
                    label.setTextColor(trackColor)
                    it.forEach {
                        (it as? String)?.apply {
                            // Elements that are not Strings are skipped: for ["A", 3, "B"] two
                            // rows, A and B, are added in list order.
                            createValueView(root.context, valueContainer, this).run {
                                // These margins are assigned as plain numbers, so 12 here is taken
                                // as 12 pixels.
                                updateLayoutParams<ViewGroup.MarginLayoutParams> {
                                    leftMargin = 0
                                    topMargin = 12
                                    rightMargin = 12
                                }
                                valueContainer.addView(this)
                            }
                        }
                    }
                }
            }
        }

        data class SessionCustomFieldsLink(
            private val binding: SessionCustomFieldLinkBinding,
            private val onItemClicked: (String?, String?) -> Unit,
            private val trackColor: Int,
            private val contentBgColor: Int,
            private val contentBgColorHighContrast10: Int,
            private val contentTextColor: Int
        ) : ViewHolder(binding.root) {

            /**
             * The row shows the title, or the url when the title is null; the click still reports
             * url and title unchanged, so either may arrive as null.
             */
            private fun createLinkView(context: Context, group: ViewGroup, field: SessionLinkCustomField) =
                SessionLinkItemBinding.inflate(LayoutInflater.from(context), group, false).also {
                    it.title.text = field.title ?: field.url
                    it.linkRtmDescription.setTextOrGone(field.description)

                    FontApplier.apply(App.instance.bodyFont, it.title)
                    FontApplier.apply(App.instance.titleFont, it.linkRtmDescription)

                    ViewStyles.setBackgroundColor(contentBgColorHighContrast10, it.root)
                    ViewStyles.setTextColors(contentTextColor, it.title, it.linkRtmDescription)
                    ViewStyles.setIconTint(contentTextColor, it.icon)

                    it.root.setOnClickListener {
                        onItemClicked(field.url, field.title)
                    }
                }.root

            fun bind(data: SessionCustomField): SessionCustomFieldLinkBinding = binding.apply {
                FontApplier.apply(App.instance.bodyFont, label)

                root.setBackgroundColor(contentBgColor)
                highContrastBackground.setBackgroundColor(contentBgColorHighContrast10)
                // The same reset as in the predefined holder: old link rows go first, so a rebind
                // does not add to them.
                valueContainer.removeAllViews()

                (data.value as? ArrayList<*>)?.takeIf { it.isNotEmpty() }?.let {
                    label.text = data.label
                    label.setTextColor(trackColor)
                    it.forEach {
                        (it as? SessionLinkCustomField)?.apply {
                            // Only SessionLinkCustomField elements become rows, and the view type
                            // was chosen from the first element alone, so a list such as [link,
                            // "x"] shows a single link row.
                            createLinkView(root.context, valueContainer, this).run {
                                updateLayoutParams<ViewGroup.MarginLayoutParams> {
                                    leftMargin = 0
                                    // dpToPx turns 16 and 12 into pixels for the current screen
                                    // density.
                                    topMargin = dpToPx(16)
                                    rightMargin = dpToPx(12)
                                }
                                valueContainer.addView(this)
                            }
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setCustomFields(customFields: List<SessionCustomField>) {
        // Element references from the caller's list are copied in, so later changes to the
        // caller's list reach the adapter only when this is called again; notifyDataSetChanged
        // then rebinds every row.
        this.customFields.clear()
        this.customFields.addAll(customFields)
        notifyDataSetChanged()
    }

    /**
     * The parameter order differs from the order the holder constructors take, so the four values
     * are matched by name.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setColors(
        @ColorInt contentBgColorParam: Int,
        @ColorInt contentTextColorParam: Int,
        @ColorInt contentBgColorHighContrast10Param: Int,
        @ColorInt trackColorParam: Int
    ) {
        contentBgColor = contentBgColorParam
        contentTextColor = contentTextColorParam
        contentBgColorHighContrast10 = contentBgColorHighContrast10Param
        trackColor = trackColorParam
        // Holders take the colors when they are created, so the list builds its holders again.
        recyclerView?.rebuildHolders() ?: notifyDataSetChanged()
    }

    /** The list this adapter is shown in. */
    private var recyclerView: RecyclerView? = null

    /**
     * The list is stored so that setColors can ask it to rebuild its holders; after detaching it
     * is null, and setColors falls back to notifyDataSetChanged.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    override fun getItemCount(): Int = customFields.size

    // 0: free-form text, 1: predefined values, 2: links, -1: list value that is empty or not an ArrayList
    override fun getItemViewType(position: Int): Int {
        // Only the first element decides: a non-empty ArrayList whose element 0 is a
        // SessionLinkCustomField gives 2, and any other first element gives 1.
        return if (customFields[position].value is List<*>) {
            (customFields[position].value as? ArrayList<*>)?.takeIf { it.isNotEmpty() }?.let {
                when (it[0]) {
                    is SessionLinkCustomField -> 2
                    else -> 1
                }
            } ?: -1
        } else {
            // Any value that is not a List, null included, is treated as free-form text.
            0
        }

    }

    /**
     * The holder's class already matches the view type, so each branch only forwards the field at
     * position.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is ViewHolder.SessionCustomFieldsFreeForm -> holder.bind(customFields[position])
            is ViewHolder.SessionCustomFieldsPredefined -> holder.bind(customFields[position])
            is ViewHolder.SessionCustomFieldsLink -> holder.bind(customFields[position])
        }
    }

    /**
     * View type -1 has no branch of its own and falls to else, so it gets a link holder, whose
     * bind then adds no rows because the value is not a non-empty ArrayList.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        when (viewType) {
            0 -> SessionCustomFieldFreeFormBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).let {
                // The colors are copied into each holder when it is created, and bind uses those
                // copies. setColors therefore has the list create its holders again.
                ViewHolder.SessionCustomFieldsFreeForm(
                    it,
                    trackColor,
                    contentBgColor,
                    contentBgColorHighContrast10,
                    contentTextColor
                )
            }
            1 -> SessionCustomFieldPredefinedBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).let {
                ViewHolder.SessionCustomFieldsPredefined(
                    it,
                    trackColor,
                    contentBgColor,
                    contentBgColorHighContrast10,
                    contentTextColor
                )
            }
            else -> SessionCustomFieldLinkBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).let {
                // Only the link holder takes onLinkItemClick; it is captured here, and every link
                // row that the holder later creates calls this same callback.
                ViewHolder.SessionCustomFieldsLink(
                    it,
                    onLinkItemClick,
                    trackColor,
                    contentBgColor,
                    contentBgColorHighContrast10,
                    contentTextColor
                )
            }
        }
}
