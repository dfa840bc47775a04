/*
 * Binds a list of ChatMessage rows to a RecyclerView, and on construction attaches itself and a
 * bottom-stacked LinearLayoutManager to that view. Each row's view type is its ChatAuthorType
 * ordinal. onCreateViewHolder maps the ordinal back to one of three layouts, and onBindViewHolder
 * fills in the text. Only unsent messages get a click handler that reaches the Listener.
 */
package chat.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.MessageHeaderBinding
import chat.ChatAuthorType
import chat.ChatMessage
import com.dortanex.mobile.apps.R

/**
 * Shows the chat history in the given list, newest at the bottom: day headers, the front desk's messages and the
 * guest's, with "not sent" under a message that did not reach the server; tapping that one hands it to the listener.
 */
class ChatHistoryAdapter(
    recyclerView: RecyclerView,
    val items: List<ChatMessage>,
    private val listener: Listener
) : RecyclerView.Adapter<ChatHistoryAdapter.MessageViewHolder>() {

    interface Listener {
        fun onMessageSelected(chatMessageDataModel: ChatMessage)
    }

    class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view)

    init {
        /**
         * stackFromEnd fills the list from the bottom edge, so a short history sits at the bottom
         * rather than the top.
         */
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context).apply { stackFromEnd = true }
        recyclerView.adapter = this
    }

    override fun getItemCount() = items.size

    /**
     * Using the ordinal lets onCreateViewHolder recover the enum with entries[viewType]; for
     * example, HEADER is ordinal 2 and selects the header binding.
     */
    override fun getItemViewType(position: Int) = items[position].messageType.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return MessageViewHolder(
            when (ChatAuthorType.entries[viewType]) {
                ChatAuthorType.HEADER -> MessageHeaderBinding.inflate(inflater, parent).root
                // attachToRoot is false because RecyclerView adds the item view to the list
                // itself.
                ChatAuthorType.SENT -> inflater.inflate(R.layout.rv_message_sent_item, parent, false)
                ChatAuthorType.RECEIVED -> inflater.inflate(R.layout.rv_message_received_item, parent, false)
            }
        )
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val message = items[position]
        val view = holder.itemView
        // Header rows set only their text and return early, so they never look up the time,
        // not-sent or bubble views.
        if (message.messageType == ChatAuthorType.HEADER) {
            view.findViewById<TextView>(R.id.textView_header).text = message.message
            return
        }
        view.findViewById<TextView>(R.id.textViewMessageText).text = message.message
        view.findViewById<TextView>(R.id.textViewTime).text = message.date
        // The safe call tolerates a layout without textView_notSent; where that view exists, it is
        // hidden for sent messages and shown for unsent ones.
        view.findViewById<View>(R.id.textView_notSent)?.visibility = if (message.isSent) View.GONE else View.VISIBLE
        // The click handler is set or cleared on every bind because holders are recycled; passing
        // null keeps a reused bubble from holding the click of an earlier unsent message.
        view.findViewById<View>(R.id.messageBubble).setOnClickListener(
            if (message.isSent) null else View.OnClickListener { listener.onMessageSelected(message) }
        )
    }
}
