/*
 * Shows the selected event's home feed under a title bar. Taps on the menu button and on feed
 * entries go to the hosting MainFragmentActivity. Translations and the event are observed for the
 * view's lifetime, and each event emitted sets the title and colours and loads that event's feed
 * again.
 */
package com.networkr.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.FeedAdapter
import app.feed.LastItemBottomSpacing
import app.meeting.ui.BaseFragment
import com.networkr.App
import com.networkr.R
import kotlinx.coroutines.launch
import util.ColorUtils
import util.DimensionUtils

/**
 * The home screen: a title bar with the menu button above the event's home feed, whose blocks and
 * items open what they link to.
 */
class HomeFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only MainFragmentActivity can host this fragment; under any other activity this cast
        // throws ClassCastException.
        val host = activity as MainFragmentActivity
        val module = App.instance.module
        view.findViewById<View>(R.id.menuButton).setOnClickListener { host.openMenu() }
        val adapter = FeedAdapter(host::openFeedLink, host::openAgendaItem, module.timeDateUseCase::formatTime)
        view.findViewById<RecyclerView>(R.id.feedList).apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(LastItemBottomSpacing(DimensionUtils.dpToPx(24)))
            this.adapter = adapter
        }
        module.translationsRepository.getTranslations().observe(viewLifecycleOwner, adapter::setTranslations)
        // A null event, or one with no id, returns early, so the title, colours and items already
        // shown stay as they were.
        module.containerRepository.getContainer().observe(viewLifecycleOwner) { container ->
            val id = container?.id ?: return@observe
            view.findViewById<android.widget.TextView>(R.id.homeTitle).text = container.name
            adapter.setColors(
                ColorUtils.parseColor(container.theme?.tertiaryColor),
                ColorUtils.parseColor(container.theme?.textColor),
                ColorUtils.parseColor(container.theme?.accentColor)
            )
            // The load runs in the view's lifecycle scope, so it is cancelled when the view is
            // destroyed.
            viewLifecycleOwner.lifecycleScope.launch { adapter.setItems(module.feedRepository.loadFeed(id)) }
        }
    }
}
