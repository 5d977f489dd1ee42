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
        (activity as? MainFragmentActivity)?.menuEntries()?.forEach { (label, open) ->
            ItemRowBinding.inflate(layoutInflater, list, true).apply {
                titleText.setText(label)
                iconImage.setImageResource(R.drawable.ic_photo)
                root.setOnClickListener { open() }
            }
        }
    }
}
