/*
 * Builds the menu screen from the host activity's entries. Each entry becomes a row whose click
 * records its index as the dashboard's selection and then runs the entry's action. The observed
 * selection then recolours the rows so only the matching one gets a background.
 */
package com.networkr.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.databinding.ItemRowBinding
import com.networkr.R

/**
 * The main menu: one row per entry of [MainFragmentActivity.menuEntries].
 */
class MenuFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_menu, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<LinearLayout>(R.id.menuList)
        // Under any other activity the menu stays empty.
        val host = activity as? MainFragmentActivity ?: return
        // Inflating with attach set to true adds each row to menuList in entry order. rows keeps
        // the bindings so the observer can recolour them by index.
        val rows = host.menuEntries().mapIndexed { index, (label, open) ->
            ItemRowBinding.inflate(layoutInflater, list, true).apply {
                titleText.setText(label)
                iconImage.setImageResource(R.drawable.ic_photo)
                root.setOnClickListener { host.dashboard.setSelectedItem(index); open() }
            }
        }
        // The entry last opened stands out.
        host.dashboard.selectedItemStateLive.observe(viewLifecycleOwner) { selected ->
            rows.forEachIndexed { index, row -> row.root.setBackgroundColor(if (index == selected) 0xFFDBEAFE.toInt() else 0) }
        }
    }
}
