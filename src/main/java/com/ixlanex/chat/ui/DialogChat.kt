/*
 * Shows a ride's chat as a bottom sheet that opens fully expanded and cannot be dragged, and acts
 * as the View half of a presenter that loads history, sends messages and marks messages read.
 * instance() sets the ride id, role and listener. onCreateView then builds the UI and calls
 * getRideChat, whose reply arrives in onRideChatResponse and fills the adapter. Sent messages
 * enter the adapter at once as pending, and onSendRideChatResponse confirms or fails them by id.
 * Pushed messages from onRideChatReceived are added only after history has loaded, and the
 * isRideChatFetched flag shared by these paths keeps history from being added twice.
 */
package com.ixlanex.chat.ui

import android.app.Dialog
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixlanex.chat.R
import com.ixlanex.chat.apis.Model
import com.ixlanex.chat.apis.Presenter
import com.ixlanex.chat.apis.View
import com.ixlanex.chat.databinding.DialogChatBinding
import com.ixlanex.common.KeyBoard
import com.ixlanex.common.config.Notifications
import com.ixlanex.common.config.preferences.PreferenceClient
import com.ixlanex.common.config.preferences.PreferenceDriver
import com.ixlanex.common.config.pubnub.message.PubNubMessage
import com.ixlanex.common.pojo.chat.ChatData
import com.ixlanex.common.pojo.chat.RideChatResponse
import com.ixlanex.common.pojo.chat.SendChatResponse
import com.ixlanex.common.pojo.error.ErrorResponse
import com.ixlanex.session.methods.AuthSession.Role

import java.util.Date

class DialogChat : BottomSheetDialogFragment(), View {
    private var mDialogChatListener: DialogChatListener? = null
    var binding: DialogChatBinding? = null
    /**
     * Created on first read with the current context and role; the field then stays set, so later
     * reads return the same instance.
     */
    private var presenter: Presenter? = null
        get() {
            if (field == null) field = Model(this.context, this, role)
            return field
        }
    private var role: Role? = null
    private var chatAdapter: ChatAdapter? = null
    private var rideId: String? = null
    /**
     * Set once the first history list has been added; it gates setChatData and the pushed-message
     * path, and decides whether getRideChat fetches or only marks messages read.
     */
    private var isRideChatFetched = false
    var textChangedListener: TextWatcher? = null
    var userPhotoUrl: String? = null
    var myPhotoUrl: String? = null
    /**
     * Kept so setTitle can be called before the view exists; initViews applies it again to the
     * title view.
     */
    private var chatWith = ""

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)

        // Expansion is applied on show, when the sheet's container view exists and can be found.
        dialog.setOnShowListener { dialogInterface ->
            setBottomSheetExpanded(dialog)
        }

        return dialog
    }

    private fun setBottomSheetExpanded(bottomSheetDialog: BottomSheetDialog) {
        // design_bottom_sheet is the container id used by the Material bottom sheet dialog; if it
        // is not found, nothing changes.
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            bottomSheet.apply {
                layoutParams = layoutParams
            }
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // With dragging off, the sheet cannot be swiped down to close.
            behavior.setDraggable(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle)
        // A chat the framework recreates comes back without its listener, which cannot be saved,
        // so it closes before it is shown; the screen opens a new one when asked.
        if (mDialogChatListener == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View? {
        // Runs before the inflated view is returned and set as the dialog content, as
        // requestFeature requires.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.statusBarColor = requireContext().getColor(R.color.black)
        binding = DialogChatBinding.inflate(inflater, container, false)
        initViews()
        // initViews must run first, so the adapter exists when chatLoadingView adds its loading
        // rows.
        getRideChat()
        return binding!!.root
    }

    private fun initViews() {
        // A role passed through instance() is kept; only an unset role is taken from the app's
        // package name, and an unmatched package leaves it null.
        if (role == null) {
            when (this.context?.packageName) {
                "ego.now.driver" -> role = Role.driver
                "ego.now.client" -> role = Role.client
            }
        }

        setTitle(chatWith)
        canChat()
        setupRecyclerView()
        setupTextfield()

        // The language preference is read from the driver or client store according to role; only
        // Arabic rotates the send icon, so it points the other way for right-to-left text.
        var languageCode = if (role == Role.driver) PreferenceDriver.open(context).defaultLanguage
        else PreferenceClient.open(context).defaultLanguage

        if (languageCode == "ar") binding?.sendIcon?.rotation = 180f


        binding?.sendChatButton?.setOnClickListener {
            val text = binding?.rideChatEdittext?.text.toString()
            // Empty input is ignored, though whitespace-only text is still sent; the text is
            // captured before the field is cleared.
            if (text.isNotEmpty()) {
                KeyBoard.hideKeyboard(
                    requireContext(), binding?.rideChatEdittext
                )
                binding?.rideChatEdittext?.setText("")
                sendRideChat(text)
            }
        }

        // Only the driver gets the call controls, and a click is forwarded to the listener's
        // callUser.
        if (role == Role.driver) {
            binding?.callAnimationIcon?.visibility = android.view.View.VISIBLE
            binding?.callButton?.visibility = android.view.View.VISIBLE
            binding?.callAnimationIcon?.setOnClickListener { view: android.view.View? ->
                KeyBoard.hideKeyboard(
                    requireContext(), binding?.rideChatEdittext
                )
                if (mDialogChatListener != null)
                    mDialogChatListener!!.callUser()
            }
        }

        (binding?.topBarBottomSheet?.findViewById<CardView>(R.id.close_chat_button) as CardView).setOnClickListener {
            KeyBoard.hideKeyboard(
                requireContext(), binding?.rideChatEdittext
            )
            this@DialogChat.dismiss()
        }
    }

    private fun setupTextfield() {
        // The watcher is built once and then re-added to each new EditText when the view is
        // recreated.
        if (textChangedListener == null) {
            val gray = ContextCompat.getColor(requireContext(), R.color.primary_ego_color_gary)
            val cyan = ContextCompat.getColor(requireContext(), R.color.primary_ego_color_cyan)
            val green = Color.parseColor("#409587")

            textChangedListener = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                // Tints the send button from the text: gray when empty, otherwise a role color.
                // For example, a driver typing "a" turns it green, and deleting it turns it gray
                // again.
                override fun afterTextChanged(s: Editable) {
                    binding?.sendChatButton?.backgroundTintList =
                        ColorStateList.valueOf(
                            if (s.isEmpty()) gray else if (role == Role.driver) green else cyan
                        )
                }
            }
        }

        binding?.rideChatEdittext?.addTextChangedListener(textChangedListener)
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(requireContext())
        layoutManager.isAutoMeasureEnabled = false
        binding?.rideChatRecyclerView?.layoutManager = layoutManager
        // The adapter outlives the view, so a recreated view reattaches the existing adapter and
        // scrolls to its last item instead of rebuilding it, which keeps loaded messages.
        if (chatAdapter == null) {
            chatAdapter = ChatAdapter(requireContext(), role!!)

            chatAdapter?.apply {
                myPhotoUrl = this@DialogChat.myPhotoUrl
                userPhotoUrl = this@DialogChat.userPhotoUrl
            }
            chatAdapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    super.onItemRangeInserted(positionStart, itemCount)
                    val totalRowsCount = chatAdapter!!.itemCount
                    val lastCompletelyVisibleItemPosition =
                        (binding?.rideChatRecyclerView?.layoutManager as LinearLayoutManager?)!!.findLastCompletelyVisibleItemPosition()
                    // Scrolls only when new rows start past the last fully visible row. For
                    // example, with rows 0 to 9 fully visible and one row inserted at 10 of 11, it
                    // scrolls to 10; an insert inside the visible range leaves the scroll alone.
                    if (lastCompletelyVisibleItemPosition < positionStart &&
                        positionStart < totalRowsCount
                    )
                        binding?.rideChatRecyclerView?.scrollToPosition(positionStart)
                }

                override fun onChanged() {
                    super.onChanged()
                    // A full data change jumps to the last item, so 25 items scroll to position
                    // 24; an empty list does nothing.
                    if (chatAdapter?.itemCount ?: 0 > 0) binding?.rideChatRecyclerView?.scrollToPosition(
                        chatAdapter!!.itemCount - 1
                    )
                }
            })
        } else if (chatAdapter!!.itemCount > 0) binding?.rideChatRecyclerView?.scrollToPosition(
            chatAdapter!!.itemCount - 1
        )
        binding?.rideChatRecyclerView?.adapter = chatAdapter
    }

    private fun toggleRideChatShimmerLayout(play: Boolean) {
        if (play) binding?.rideChatShimmerLayout?.startShimmerAnimation()
        else binding?.rideChatShimmerLayout?.stopShimmerAnimation()
    }

    /**
     * The shimmer is toggled only when loadingViews returns true; with no adapter, nothing
     * happens.
     */
    private fun chatLoadingView(show: Boolean) {
        if (chatAdapter != null) {
            val result = chatAdapter!!.loadingViews(show)
            if (result) toggleRideChatShimmerLayout(show)
        }
    }

    /**
     * Puts the view in its chatting state: the shimmer area is shown, the can't-chat layout is
     * hidden and the call animation is paused.
     */
    private fun canChat() {
        binding?.rideChatShimmerLayout?.visibility = android.view.View.VISIBLE
        binding?.layoutCantChat?.visibility = android.view.View.GONE
        binding?.callAnimationIcon?.pauseAnimation()
    }

    fun setTitle(name: String) {
        chatWith = name
        // With no context attached, the title is set to an empty string.
        binding?.rideChatTitleLayout?.text = context?.getString(R.string.chat_with_, chatWith) ?: ""
    }

    fun setMyPhotoToChatPage(url: String?) {
        myPhotoUrl = url
        // The adapter may not exist yet, so the URL is also kept here and copied in by
        // setupRecyclerView when the adapter is built.
        chatAdapter?.myPhotoUrl = myPhotoUrl
    }

    fun setUserPhotoToChatPage(url: String?) {
        userPhotoUrl = url
        chatAdapter?.userPhotoUrl = userPhotoUrl
    }

    private fun setChatData(data: List<ChatData>?) {
        // Null data or a second load is ignored, so a repeated response cannot duplicate the
        // history.
        if (data != null && !isRideChatFetched) {
            chatAdapter?.addMessage(data)
            isRideChatFetched = true
        }
    }

    /**
     * Fetches history only until it has loaded; after that it only asks for incoming messages to
     * be marked read, subject to the check in setIncomingMessagesRead. Without a rideId nothing
     * happens.
     */
    fun getRideChat() {
        if (!isRideChatFetched)
            rideId?.let { rideId ->
                chatLoadingView(true)
                this.presenter?.getRideChat(rideId)
            }
        else setIncomingMessagesRead(true)
    }

    override fun onRideChatResponse(rideChatResponse: RideChatResponse?) {
        // The loading rows are removed even on a null response, but the read request is sent only
        // when data came back.
        chatLoadingView(false)
        if (rideChatResponse != null) {
            rideChatResponse.data?.let { rideChatData ->
                setChatData(rideChatData.chat)
                setIncomingMessagesRead(true)
            }
        }
    }

    private fun sendRideChat(text: String) {
        rideId?.let { rideId ->
            val date = Date()
            val timeStamp = date.time
            // Shown at once as a pending message; the timestamp doubles as its temporary id
            val data = ChatData(
                timeStamp.toString(), 0L, timeStamp, rideId, false, false, role.toString(),
                text, true, false
            )
            // The request carries the timestamp id, which onSendRideChatResponse later uses to
            // confirm or fail this same row.
            presenter?.sendRideChat(rideId, timeStamp.toString(), data)
            chatAdapter?.addMessage(data)
        }
    }

    override fun onSendRideChatResponse(messageId: String, sendChatResponse: SendChatResponse?) {
        // Only code 200 confirms the message; a null response or any other code marks the pending
        // message failed.
        if (sendChatResponse != null && sendChatResponse.code == 200) {
            chatAdapter?.messageSend(messageId, sendChatResponse.data)
        } else chatAdapter?.sendingMessageFailure(messageId)
    }

    fun onRideChatReceived(pubNubMessage: PubNubMessage?) {
        val pubNubData = pubNubMessage?.data
        // Pushed messages that arrive before history has loaded are dropped, and createdAt is the
        // local receive time.
        if (pubNubData != null && isRideChatFetched) {
            val id = pubNubData.id
            val createdAt = Date().time
            val rideId = pubNubData.rideId
            val sentBy = pubNubData.sentBy
            val message = pubNubData.message
            val data = ChatData(
                id, 0L, createdAt, rideId, false, true, sentBy,
                message, false, false
            )
            chatAdapter?.addMessage(data)
            // Marks messages read only while the sheet is visible; passing false skips the unread
            // test, so a request goes out whenever rideId is set.
            if (isVisible()) {
                setIncomingMessagesRead(false)
            }
        }
    }

    private fun setIncomingMessagesRead(check: Boolean) {
        // Skips the request only when history is loaded, the caller asked for the check and the
        // adapter reports no unread incoming messages. For example, reopening the chat with
        // nothing unread sends nothing.
        if (isRideChatFetched && check && chatAdapter != null && !chatAdapter!!.isIncomingMessagesUnRead()) return
        rideId?.let { rideId ->
            presenter?.setIncomingMessagesRead(rideId)
        }
    }

    /**
     * Called when the request marking incoming messages as read responds
     */
    override fun onSetReadMessagesRideChatResponse() {
        // Once the read request responds, the ride chat notification is cleared.
        removeChatNotification()
    }

    fun setMyMessagesAsRead() {
        chatAdapter?.setMessagesAsRead(true)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener is told of each dismiss while it is set.
        if (mDialogChatListener != null) mDialogChatListener!!.onDismiss()
    }

    override fun onRequestError(errorResponse: ErrorResponse?) {}

    override fun onDestroy() {
        super.onDestroy()
        this.presenter?.unbind()
    }

    private fun removeChatNotification() {
        try {
            // The system service is type-checked before the cast, and any exception is swallowed,
            // so clearing the notification cannot break the read flow.
            val notificationManager =
                if (context?.getSystemService(Context.NOTIFICATION_SERVICE) is NotificationManager)
                    context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                else null
            notificationManager?.cancel(Notifications.RIDE_CHAT_NOTIFICATION_ID)
        } catch (ignored: Exception) {
        }
    }

    companion object {
        const val TAG: String = "DialogChat"

        @JvmStatic
        fun instance(
            rideId: String?,
            role: Role,
            dialogChatListener: DialogChatListener
        ): DialogChat {
            // Arguments go into plain fields, not the arguments Bundle, so a fragment the framework
            // recreates has none of them; onCreate closes it.
            val chat = DialogChat()
            chat.rideId = rideId
            chat.role = role
            chat.mDialogChatListener = dialogChatListener
            return chat
        }
    }
}
