/*
 * Shows a chat as a RecyclerView list, putting each message in a right-hand bubble when
 * isMyMessage accepts its sender id and in a left-hand bubble otherwise. The adapter owns the
 * message list: setMessages replaces it, addMessage appends one message and asks the caller to
 * scroll to it, and both redraw every row. setColors stores the bubble and text colors that each
 * bind reads, then repaints the rows already shown. Each bound row carries its message as a view
 * tag, which the long-click handler reads back.
 */
package app.chat

import android.text.Spanned
import android.text.util.Linkify
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ChatMessageBinding
import at.intros.api.models.ChatMessage
import com.networkr.App
import com.networkr.R
import util.DimensionUtils
import ui.FontApplier
import util.applyBackground
import util.layoutInflater
import util.toSpanned

class ChatAdapter(
    private val onChatItemLongClicked: (ChatMessage) -> Unit,
    private val isMyMessage: (Long?) -> Boolean,
) : RecyclerView.Adapter<ChatAdapter.MessageViewHolder>() {

    /**
     * The adapter's own list; setMessages copies into it, so later changes to the caller's list do
     * not show here.
     */
    private val messages = ArrayList<ChatMessage>()

    /**
     * All four colors stay 0 until setColors is called.
     */
    private var leftBackgroundColor = 0
    private var leftTextColor = 0
    private var rightBackgroundColor = 0
    private var rightTextColor = 0

    fun addMessage(
        message: ChatMessage,
        scrollToPosition: (Int) -> Unit,
    ) {
        messages.add(message)
        notifyDataSetChanged()
        // lastIndex is the position of the message just added, for example 2 after the third
        // message.
        scrollToPosition.invoke(messages.lastIndex)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder =
        ChatMessageBinding.inflate(parent.layoutInflater(), parent, false)
            .let { MessageViewHolder(it, onChatItemLongClicked, isMyMessage) }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val message = messages[position]
        // A row ends its sender's run when it is the last row or the next row has a different
        // senderId; for sender ids 5, 5, 7, rows 0, 1 and 2 give false, true and true.
        val isLastInGroup = message.senderId.run {
            position >= messages.size - 1
                    || position < messages.size - 1 && this != messages[position + 1].senderId
        }
        // bind returns the binding, so the tag is set on the same root view that the long-click
        // listener reads.
        holder.bind(message, isLastInGroup)
            .root.setTag(R.id.chatMessageId, message)
    }

    fun setColors(
        leftBackgroundColor: Int,
        leftTextColor: Int,
        rightBackgroundColor: Int,
        rightTextColor: Int
    ) {
        this.leftBackgroundColor = leftBackgroundColor
        this.leftTextColor = leftTextColor
        this.rightBackgroundColor = rightBackgroundColor
        this.rightTextColor = rightTextColor
        notifyDataSetChanged()
    }

    fun setMessages(newMessages: List<ChatMessage>) {
        messages.clear()
        messages.addAll(newMessages)
        notifyDataSetChanged()
    }

    override fun getItemCount() = messages.size

    /**
     * An inner class, so bind reads the adapter's current colors each time a row is bound.
     */
    inner class MessageViewHolder(
        val binding: ChatMessageBinding,
        private val onChatItemLongClicked: (ChatMessage) -> Unit,
        private val isMyMessage: (Long?) -> Boolean,
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            FontApplier.applyFont(App.instance.bodyFont, binding.leftMessageText, binding.rightMessageText)
            // Registered once per holder; because the message comes from the tag, a recycled
            // holder reports whichever message it was last bound to.
            binding.root.setOnLongClickListener(::onLongClick)
        }

        private fun onLongClick(view: View): Boolean {
            val message = view.getTag(R.id.chatMessageId) as? ChatMessage ?: return false
            onChatItemLongClicked(message)
            return true
        }

        /**
         * Only one of the two containers is left visible, but both have their backgrounds painted
         * on every bind.
         */
        fun bind(item: ChatMessage, isLastInGroup: Boolean) = binding.apply {
            val text: Spanned = item.message.toSpanned()

            if (isMyMessage(item.senderId)) {
                rightMessageContainer.visibility = View.VISIBLE
                leftMessageContainer.visibility = View.GONE

                rightMessageText.text = text
                rightMessageText.setTextColor(this@ChatAdapter.rightTextColor)
                Linkify.addLinks(rightMessageText, Linkify.WEB_URLS).also {
                    rightMessageText.setLinkTextColor(this@ChatAdapter.rightTextColor)
                }
            } else {
                rightMessageContainer.visibility = View.GONE
                leftMessageContainer.visibility = View.VISIBLE

                leftMessageText.text = text
                leftMessageText.setTextColor(this@ChatAdapter.leftTextColor)
                Linkify.addLinks(leftMessageText, Linkify.WEB_URLS).also {
                    leftMessageText.setLinkTextColor(this@ChatAdapter.rightBackgroundColor)
                }
            }

            applyPadding(isLastInGroup)

            rightMessageContainer.run { applyBackground(this@ChatAdapter.rightBackgroundColor) }
            leftMessageContainer.run { applyBackground(this@ChatAdapter.leftBackgroundColor) }

        }


        // Larger bottom gap after the last message of a sender's run
        private fun applyPadding(isLastInGroup: Boolean) =
            binding.root.setPadding(0, 0, 0, DimensionUtils.dp(if (isLastInGroup) 16 else 4))

    }
}
