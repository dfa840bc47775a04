/*
 * Shows a chat screen that requires its host context to implement ChatHost, styles its views from
 * Firebase Remote Config values and connects view-model flows to the progress bar, the
 * empty-message text, the history adapter and the scroll position. A connectivity broadcast
 * receiver is registered in onViewCreated, feeds connection state into viewModel.setTyping and is
 * unregistered in onDestroyView. Flow collectors and the send button read binding with !!, so they
 * depend on running only while the view exists. Network checks count only Wi‑Fi or cellular
 * transport as connected and show a toast otherwise.
 */
package app.navigation2

import android.content.Context
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.binding.FragmentChatBinding
import app.checkin.util.FlowObserver
import app.network.ConnectivityReceiver
import app.offers.card.RemoteTextStyler
import app.prefs.ViewVisibilityAnimator
import app.ui.components.DebouncedClickListener
import chat.ChatViewModel
import chat.ChatViewModel2
import chat.adapters.ChatHistoryAdapter
import chat.ChatMessage
import chat.listeners.ChatHost
import chat.listeners.FinishOnBackListener
import com.dortanex.mobile.apps.chat.coordinator.ChatActivity
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.dortanex.mobile.apps.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements ChatHistoryAdapter.Listener so the adapter built from the status flow can pass
 * selected messages back to this fragment.
 */
class ChatFragment : Fragment(), ChatHistoryAdapter.Listener {

    /**
     * Set from the context in onAttach and not cleared in onDetach.
     */
    private var host: ChatHost? = null

    /**
     * Non-null only between onCreateView and onDestroyView, and every !! access below relies on
     * that window.
     */
    private var binding: FragmentChatBinding? = null
    private var connectivityReceiver: ConnectivityReceiver? = null

    /**
     * Resolved through Koin's viewModel delegate with the ChatViewModel type and exposed as
     * ChatViewModel2.
     */
    private val viewModel: ChatViewModel2 by viewModel<ChatViewModel>()

    /**
     * Stays null until the first status emission creates it, so the unread-count collector does
     * nothing before then.
     */
    private var adapter: ChatHistoryAdapter? = null

    /**
     * Forwards a message chosen in the history list to the view model's addMessage.
     */
    override fun onMessageSelected(chatMessageDataModel: ChatMessage) {
        viewModel.addMessage(chatMessageDataModel)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast with a RuntimeException that names the context when it does not implement
        // ChatHost.
        if (context !is ChatHost) {
            throw RuntimeException(context.toString() + " must implement " + ChatHost::class.java.name)
        }
        host = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToParent false because the fragment manager adds the returned view
        // itself.
        val view = inflater.inflate(R.layout.fragment_chat, container, false)
        binding = FragmentChatBinding.bind(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        activity?.unregisterReceiver(connectivityReceiver)
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume and passes the simple class name, "ChatFragment", to sendMessage.
        viewModel.sendMessage(ChatFragment::class.java.simpleName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onBackInvokedDispatcher exists only from API 33, and the cast throws if the fragment is
        // hosted by anything other than ChatActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            BackCallbackRegistry.registerBackCallback(
                requireActivity().onBackInvokedDispatcher,
                FinishOnBackListener(requireActivity() as ChatActivity)
            )
        }

        // Color.parseColor throws IllegalArgumentException if the remote "primary" string is not a
        // color such as "#RRGGBB".
        binding!!.root.setBackgroundColor(
            Color.parseColor(Firebase.remoteConfig.getString("primary"))
        )
        binding!!.progressBar.indeterminateTintList = ColorStateList.valueOf(
            Color.parseColor(Firebase.remoteConfig.getString("primary"))
        )

        // Remote strings store line breaks as a backslash followed by n, and replace turns them
        // into real newlines, so "Type\\nhere" shows on two lines.
        binding!!.messageInputField.setHint(
            Firebase.remoteConfig.getString("chat_type_here").replace("\\n", "\n")
        )

        binding!!.textViewEmptyMessageView.text = Firebase.remoteConfig.getString(
            "chat_no_previous_messages"
        ).replace("\\n", "\n")
        RemoteTextStyler.applyColor(Firebase, "primaryText", binding!!.textViewEmptyMessageView)

        binding!!.sendButton.text = Firebase.remoteConfig.getString(
            "chat_button_title"
        ).replace("\\n", "\n")

        binding!!.sendButton.setTextColor(
            ColorStateList.valueOf(Color.parseColor("#FFFFFF"))
        )

        binding!!.sendButton.isAllCaps = Firebase
            .remoteConfig.getBoolean("uppercasedButtons")

        // Create our broadcast receiver here and close it/unregister in fragment onDestroyView().
        activity?.let {
            // Each connectivity broadcast passes the connected flag to setTyping, which drives the
            // progress bar through observeTyping.
            connectivityReceiver = ConnectivityReceiver { isConnected ->
                viewModel.setTyping(isConnected)
            }
            it.registerReceiver(
                connectivityReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            )
        }


        // The first emission hides the spinner and builds an adapter bound to the recycler view
        // with this fragment as listener, and each later emission builds a new one.
        FlowObserver.observe(this, viewModel.getStatus()) {
            binding!!.progressBar.visibility = View.GONE

            adapter = ChatHistoryAdapter(binding!!.chatHistoryRecyclerView, it, this)
        }

        FlowObserver.observe(this, viewModel.observeUnread()) {
            // True shows the empty-state text and false hides it, and the visibility checks skip
            // assignments that would change nothing.
            if (it) {
                if (binding!!.textViewEmptyMessageView.visibility == View.GONE ||
                    binding!!.textViewEmptyMessageView.visibility == View.INVISIBLE
                ) {
                    binding!!.textViewEmptyMessageView.visibility = View.VISIBLE
                }
            } else {
                if (binding!!.textViewEmptyMessageView.visibility == View.VISIBLE) {
                    binding!!.textViewEmptyMessageView.visibility = View.GONE
                }
            }
        }

        // On each error event, tell the user when there is no network connection.
        FlowObserver.observe(this, viewModel.observeErrors()) {
            // Does nothing when the fragment is not attached to an activity.
            activity?.let { currentActivity ->
                var throwable: Throwable? = null
                val connectivityManager = currentActivity.getSystemService(
                    Context.CONNECTIVITY_SERVICE
                ) as ConnectivityManager
                val networkCapabilities = connectivityManager
                    .getNetworkCapabilities(connectivityManager.activeNetwork)

                // Counts as offline when there are no capabilities for the active network or
                // neither Wi‑Fi nor cellular transport is present, so an Ethernet-only network is
                // also reported as offline.
                if (networkCapabilities == null ||
                    !networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) &&
                    !networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                ) {
                    throwable = Error("No network available, please check your WiFi or Data connection")
                }
                // Only the offline case hides the spinner and shows a short toast, and errors
                // raised while online produce no feedback here.
                if (throwable != null) {
                    binding!!.progressBar.visibility = View.GONE
                    Toast.makeText(currentActivity, throwable.message, Toast.LENGTH_SHORT).show()
                }
            }
        }

        // Refreshes the last item and scrolls to it; nothing is done when there are no items.
        FlowObserver.observe(this, viewModel.getUnreadCount()) {
            adapter?.apply {
                // With three items it refreshes position 2 and smooth-scrolls to position 2.
                if (items.size == 0) return@apply
                notifyItemChanged(items.size - 1)
                binding!!.chatHistoryRecyclerView.run {
                    smoothScrollToPosition(items.size - 1)
                }
            }
        }

        FlowObserver.observe(this, viewModel.observeTyping()) {
            if (it) {
                binding!!.progressBar.visibility = View.VISIBLE
            } else {
                // The spinner fades out over 120 ms instead of disappearing at once.
                val animDuration = 120
                ViewVisibilityAnimator.setVisibilityAnimated(
                    context, binding!!.progressBar, R.anim.fade_out, null, animDuration
                )
            }
        }

        binding!!.sendButton.setOnClickListener(DebouncedClickListener {
            // The typed text goes to showError and the field is cleared before the connectivity
            // check, so the text is handed on even when offline.
            viewModel.showError(binding!!.messageInputField.text.toString())
            binding!!.messageInputField.setText("")

            var throwable: Throwable? = null
            val connectivityManager = requireActivity().getSystemService(
                Context.CONNECTIVITY_SERVICE
            ) as ConnectivityManager
            val networkCapabilities = connectivityManager
                .getNetworkCapabilities(connectivityManager.activeNetwork)

            // Uses the same offline test as the error collector, with the same Wi‑Fi or cellular
            // rule.
            if (networkCapabilities == null ||
                !networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) &&
                !networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            ) {
                throwable = Error("No network available, please check your WiFi or Data connection")
            }
            if (throwable != null) {
                binding!!.progressBar.visibility = View.GONE
                Toast.makeText(requireContext(), throwable.message, Toast.LENGTH_SHORT).show()
            }
        })
    }
}
