/*
 * Fills the menu layout's list with one row per chat once the chat repository's load finishes. The
 * load runs in the view's lifecycle scope, so it stops when the view is destroyed.
 */
package app.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import app.databinding.ItemRowBinding
import app.meeting.ui.BaseFragment
import at.intros.api.models.User
import com.networkr.App
import com.networkr.R
import com.networkr.ui.main.MainFragmentActivity
import kotlinx.coroutines.launch

/**
 * The user's chats, each with its last message; one opens the chat.
 */
class ChatListFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_menu, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<LinearLayout>(R.id.menuList)
        viewLifecycleOwner.lifecycleScope.launch {
            // Rows are inflated straight into the list, in the order loadChats returns them.
            App.instance.module.chatRepository.loadChats().forEach { chat ->
                ItemRowBinding.inflate(layoutInflater, list, true).apply {
                    titleText.text = chat.name
                    subtitleText.text = chat.lastMessage
                    // A null or empty last message hides the subtitle instead of leaving a blank
                    // line.
                    subtitleText.visibility = if (chat.lastMessage.isNullOrEmpty()) View.GONE else View.VISIBLE
                    iconImage.setImageResource(R.drawable.ic_person)
                    // Builds a User carrying only the chat's id and name; the chat opens only when
                    // the host is a MainFragmentActivity.
                    root.setOnClickListener {
                        (activity as? MainFragmentActivity)?.openChat(User(id = chat.thingId, name = chat.name))
                    }
                }
            }
        }
    }
}
