/*
 * Drives a RecyclerView chat list from the in-memory dataSet list of ChatData. It picks one of
 * four row layouts by comparing each message's sentBy with the current role and checking for the
 * loading marker text. The list-taking addMessage puts a batch in front of existing rows, while
 * the single-message overload appends at the end. dataSetMap indexes the same objects by id so
 * that messageSend and sendingMessageFailure can find a row and update its send flags. Binding
 * compacts a row when the previous row is on the same side, and shows a relative timestamp from
 * getDifference in the role's preferred language.
 */
package com.ixlanex.chat.ui

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixlanex.chat.R
import com.ixlanex.chat.databinding.LayoutChatIncomingBinding
import com.ixlanex.chat.databinding.LayoutChatIncomingLoadingBinding
import com.ixlanex.chat.databinding.LayoutChatOutgoingBinding
import com.ixlanex.chat.databinding.LayoutChatOutgoingLoadingBinding
import com.ixlanex.common.Util.TimeDifference
import com.ixlanex.common.Util.TimeUtil
import com.ixlanex.common.config.preferences.PreferenceClient
import com.ixlanex.common.config.preferences.PreferenceDriver
import com.ixlanex.common.pojo.chat.ChatData
import com.ixlanex.session.methods.AuthSession
import com.squareup.picasso.Picasso
import java.text.SimpleDateFormat
import java.util.Date

/**
 * myRole.toString() is the value compared against every chat's sentBy, so it decides which
 * messages count as mine (outgoing) and which as incoming.
 */
class ChatAdapter(
    val context: Context,
    val myRole: AuthSession.Role
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The four view-type codes are returned by getItemViewType and matched in onCreateViewHolder,
     * so they must stay distinct; any other code falls through to an EmptyViewHolder.
     */
    var INCOMING_CHAT_VIEW = 0
        private set
    val OUTGOING_CHAT_VIEW = 1
    val INCOMING_CHAT_VIEW_LOADING = 2
    val OUTGOING_CHAT_VIEW_LOADING = 4

    /**
     * Set by loadingViews when it adds placeholders; while true, loadingViews(true) adds nothing.
     */
    var isLoading = false
    /**
     * Avatar for incoming rows; when null, ic_client_chat_icon is shown instead of loading a URL.
     */
    var userPhotoUrl: String? = null
    var myPhotoUrl: String? = null

    /**
     * A row whose message equals this exact string renders with a loading layout instead of its
     * text.
     */
    val LOADING_TEXT = "@onLoading@"
    /**
     * Display order, top to bottom: index 0 is the first row drawn.
     */
    val dataSet: java.util.ArrayList<ChatData> = java.util.ArrayList<ChatData>()
    /**
     * Maps an id to the same ChatData object held in dataSet, so changes made through either are
     * visible in both.
     */
    private val dataSetMap: MutableMap<String, ChatData> = HashMap()

    override fun getItemCount(): Int {
        return dataSet.size
    }

    /**
     * For example, if myRole.toString() is "driver", a chat with sentBy "driver" and message "hi"
     * gives OUTGOING_CHAT_VIEW (1), and the same sender with LOADING_TEXT gives
     * OUTGOING_CHAT_VIEW_LOADING (4).
     */
    override fun getItemViewType(position: Int): Int {
        val chat = dataSet[position]
        return if (chat.sentBy == myRole.toString()) {
            if (chat.message == LOADING_TEXT) OUTGOING_CHAT_VIEW_LOADING else OUTGOING_CHAT_VIEW
        } else {
            if (chat.message == LOADING_TEXT) INCOMING_CHAT_VIEW_LOADING else INCOMING_CHAT_VIEW
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == INCOMING_CHAT_VIEW) {
            val binding = LayoutChatIncomingBinding.inflate(
                LayoutInflater.from(
                    parent.context
                )
            )
            return IncomingChatViewHolder(binding)
        } else if (viewType == OUTGOING_CHAT_VIEW) {
            val binding = LayoutChatOutgoingBinding.inflate(
                LayoutInflater.from(
                    parent.context
                )
            )
            return OutgoingChatViewHolder(binding)
        } else if (viewType == INCOMING_CHAT_VIEW_LOADING) {
            val binding = LayoutChatIncomingLoadingBinding.inflate(
                LayoutInflater.from(
                    parent.context
                )
            )
            return IncomingChatLoadingViewHolder(binding)
        } else if (viewType == OUTGOING_CHAT_VIEW_LOADING) {
            val binding = LayoutChatOutgoingLoadingBinding.inflate(
                LayoutInflater.from(
                    parent.context
                )
            )
            return OutgoingChatLoadingViewHolder(binding)
        }
        return EmptyViewHolder(View(parent.context))
    }

    /**
     * Only the two message holders are bound; loading and empty holders keep their inflated layout
     * as-is.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val chat = dataSet[position]

        if (holder is IncomingChatViewHolder) {
            // For an incoming row, this is true when the row above is also not from me. Row 0
            // always gets the full layout with avatar.
            val lasMessageFromMe =
                if (position == 0) false else dataSet[position - 1].sentBy != myRole.toString()
            holder.bind(chat, context, userPhotoUrl, lasMessageFromMe, myRole.toString())
        } else if (holder is OutgoingChatViewHolder) {
            // For an outgoing row, this is true when the row above is also mine, so in both
            // branches the flag means the previous bubble is on the same side.
            val lasMessageFromMe =
                if (position == 0) false else dataSet[position - 1].sentBy == myRole.toString()
            holder.bind(chat, context, myPhotoUrl, lasMessageFromMe, myRole.toString())
        }
    }

    /**
     * Used for a batch of older history. The batch is reversed, then inserted at index 0, so chats
     * [c3, c2, c1] end up as c1, c2, c3 ahead of the existing rows.
     */
    fun addMessage(chats: List<ChatData>) {
        Log.d(TAG, "addMessage: ${chats.size}")

        val dataSet = chats.reversed()
        this.dataSet.addAll(0, dataSet)

        // A duplicate id overwrites its map entry, but both objects stay in the list.
        dataSet.forEach { chat ->
            this.dataSetMap[chat.id] = chat
        }

        // A full refresh is needed because the position of every existing row has shifted.
        notifyDataSetChanged()
    }

    fun addMessage(chat: ChatData) {
        Log.d(TAG, "addMessage: $chat")
        // The old size is the index of the new last row, which is the position passed to
        // notifyItemInserted.
        val lastIndex = dataSet.size

        this.dataSet.add(lastIndex, chat)
        this.dataSetMap[chat.id] = chat

        notifyItemInserted(lastIndex)
    }

    /**
     * Returns true when the list changed. add=false removes every row, real messages included.
     * add=true inserts 7 placeholder rows carrying LOADING_TEXT, but only when the list is empty
     * and no placeholders are already in place.
     */
    fun loadingViews(add: Boolean): Boolean {
        Log.d(TAG, "loadingViews: $add")
        if (!add) {
            // The count is captured before clear(), since the size is 0 afterwards and the removal
            // range would otherwise be empty.
            val lastIndex = this.dataSet.size
            this.dataSet.clear()
            notifyItemRangeRemoved(0, lastIndex)
            return true
        }

        if (this.dataSet.size <= 0 && !isLoading) {
            repeat(7) {
                this.dataSet.add(
                    ChatData(
                        "id", 0, 0, "",
                        false, false, "driver", LOADING_TEXT,
                        false, false
                    )
                )
            }
            notifyItemRangeInserted(0, this.dataSet.size)
            isLoading = true
            return true
        }
        return false
    }

    /**
     * Marks a pending message as sent. It finds the row by messageId, clears the sending and
     * failure flags, sets isSent and takes the id from chat. If the id is unknown or the object is
     * no longer in dataSet, nothing changes.
     */
    fun messageSend(messageId: String, chat: ChatData) {
        val chatData1 = dataSetMap[messageId]
        if (chatData1 != null) {
            val index = dataSet.indexOf(chatData1)
            if (index != -1) {
                dataSet[index].onSending = false
                dataSet[index].onSendFailure = false
                dataSet[index].isSent = true
                dataSet[index].id = chat.id

                // The map key stays messageId even though the object's id is now chat.id.
                dataSetMap[messageId] = dataSet[index]
                notifyItemChanged(index)
            }
        }
    }

    /**
     * A failed send stops the progress indicator and makes the failure icon visible when the row
     * is rebound; the row keeps its id and position.
     */
    fun sendingMessageFailure(messageId: String) {
        val chatData1 = dataSetMap[messageId]
        if (chatData1 != null) {
            val index = dataSet.indexOf(chatData1)
            if (index != -1) {
                dataSet[index].onSending = false
                dataSet[index].onSendFailure = true

                dataSetMap[messageId] = dataSet[index]
                notifyItemChanged(index)
            }
        }
    }

    /**
     * myMessages=true marks rows sent by my role as read, and false marks everyone else's. Every
     * row is then notified, whether or not its flag changed.
     */
    fun setMessagesAsRead(myMessages: Boolean) {
        for (i in 0 until dataSet.size) {
            if (myMessages && dataSet[i].sentBy == myRole.toString()) {
                dataSet[i].isRead = true
            } else if (!myMessages && dataSet[i].sentBy != myRole.toString()) {
                dataSet[i].isRead = true
            }
            notifyItemChanged(i)
        }
    }

    /**
     * True as soon as one row from the other side has isRead false; an empty list gives false.
     */
    fun isIncomingMessagesUnRead(): Boolean {
        return dataSet.any { chat ->
            chat.sentBy != myRole.toString() && !chat.isRead
        }
    }

    class IncomingChatViewHolder(

        private var binding: LayoutChatIncomingBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            chat: ChatData,
            context: Context,
            driverPhotoUrl: String?,
            lasMessageFromMe: Boolean,
            myRole: String
        ) {

            binding.message.text = chat.message
            // A follow-up on the same side gets a 5 px top margin and a hidden avatar that still
            // takes up space. Otherwise the row gets 40 px, the speech-bubble background and a
            // visible avatar.
            if (lasMessageFromMe) {
                // Follow-up message from the same sender: small top margin, no avatar
                binding.mainLayout.layoutParams = binding.mainLayout.layoutParams.let {
                    // The margin is only applied when the parent's params are
                    // RelativeLayout.LayoutParams.
                    if (it is RelativeLayout.LayoutParams) {
                        it
                    } else {
                        null
                    }
                }?.apply {
                    topMargin = 5
                }

                binding.image.visibility = View.INVISIBLE
            } else {
                binding.mainLayout.layoutParams = binding.mainLayout.layoutParams.let {
                    if (it is RelativeLayout.LayoutParams) {
                        it
                    } else {
                        null
                    }
                }?.apply {
                    topMargin = 40
                }

                binding.relLayout.background =
                    ContextCompat.getDrawable(context, R.drawable.incoming_speech_bubble)
                binding.image.visibility = View.VISIBLE

                if (driverPhotoUrl != null)
                    // Picasso shows ic_client_chat_icon while the image loads and also if the load
                    // fails.
                    Picasso.with(context).load(driverPhotoUrl).placeholder(
                        R.drawable
                            .ic_client_chat_icon
                    )
                        .error(R.drawable.ic_client_chat_icon).into(
                            binding.image
                        )
                else binding.image.setImageResource(R.drawable.ic_client_chat_icon)
            }

            // Returns an empty string when createdAt is 0 or negative.
            binding.time.text = getDifference(context, myRole, chat.createdAt)
        }

    }

    private class OutgoingChatViewHolder(
        private var binding: LayoutChatOutgoingBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            chat: ChatData,
            context: Context,
            myPhotoUrl: String?,
            lasMessageFromMe: Boolean,
            myRole: String
        ) {

            binding.message.text = chat.message

            // After messageSend, both this icon and the progress bar are hidden, because both
            // flags are false.
            binding.sendFailureIcon.visibility =
                if (chat.onSendFailure) View.VISIBLE else View.GONE

            binding.progressBar.visibility =
                if (chat.onSending) View.VISIBLE else View.GONE


            // The read icon is always shown; only its tint switches between the cyan and gray
            // colour resources.
            if (chat.isRead) {
                binding.readIcon.setColorFilter(
                    ContextCompat.getColor(context, R.color.primary_ego_color_cyan),
                    PorterDuff.Mode.SRC_IN
                );
            } else {
                binding.readIcon.setColorFilter(
                    ContextCompat.getColor(context, R.color.primary_ego_color_gary),
                    PorterDuff.Mode.SRC_IN
                );
            }

            if (lasMessageFromMe) {
                // Follow-up message from the same sender: small top margin, no avatar
                binding.mainLayout.layoutParams = binding.mainLayout.layoutParams.let {
                    if (it is RelativeLayout.LayoutParams) {
                        it
                    } else {
                        null
                    }
                }?.apply {
                    topMargin = 5
                }

                binding.image.visibility = View.INVISIBLE
            } else {
                binding.mainLayout.layoutParams = binding.mainLayout.layoutParams.let {
                    if (it is RelativeLayout.LayoutParams) {
                        it
                    } else {
                        null
                    }
                }?.apply {
                    topMargin = 40
                }

                binding.relLayout.background =
                    ContextCompat.getDrawable(context, R.drawable.outgoing_speech_bubble)
                binding.image.visibility = View.VISIBLE

                if (myPhotoUrl != null)
                    Picasso.with(context).load(myPhotoUrl).placeholder(
                        R.drawable
                            .ic_client_chat_icon
                    ).error(R.drawable.ic_client_chat_icon)
                        .into(binding.image)
                else binding.image.setImageResource(R.drawable.ic_client_chat_icon)
            }

            binding.time.text = getDifference(context, myRole, chat.createdAt)
        }

    }

    /**
     * Holds a blank View for any view type that onCreateViewHolder does not recognise.
     */
    class EmptyViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    /**
     * The loading holders only carry their inflated layout; onBindViewHolder puts no data into
     * them.
     */
    class IncomingChatLoadingViewHolder(

        private var binding: LayoutChatIncomingLoadingBinding
    ) :
        RecyclerView.ViewHolder(binding.root)

    class OutgoingChatLoadingViewHolder(
        private var binding: LayoutChatOutgoingLoadingBinding
    ) :
        RecyclerView.ViewHolder(binding.root)

    companion object {

        private const val TAG = "ChatAdapter"

        /**
         * getDifference compares the role string against this value to choose between the driver
         * and client preference stores.
         */
        val DRIVER_ROLE = AuthSession.Role.driver

        var simpleDateFormat = SimpleDateFormat("MM/dd/yyyy")

        /**
         * Turns a message time in milliseconds into a label. If TimeUtil returns an empty type,
         * diff is formatted as an MM/dd/yyyy date. Otherwise the unit string (hours, minutes or
         * seconds) is built around diff. An unknown type returns "".
         */
        fun getDifference(context: Context, myRole: String, time: Long): String {
            if (time <= 0) return ""

            val messageTime = Date(time)
            val differenceFromHours: TimeDifference = TimeUtil.getDifferenceFromHours(messageTime)
            val diff = differenceFromHours.diff
            val type = differenceFromHours.type

            if (TextUtils.isEmpty(type)) {
                return simpleDateFormat.format(Date(diff))
            }

            // The language is read from the preference store that matches the caller's role; only
            // "ar" switches the phrasing.
            val isArLanguage = if (myRole == DRIVER_ROLE.toString()) {
                PreferenceDriver.open(context).defaultLanguage == "ar"
            } else {
                PreferenceClient.open(context).defaultLanguage == "ar"
            }

            return when (type) {
                TimeUtil.hours -> {
                    // For Arabic, the "ago" text is built with a filler argument and the unit
                    // string is appended after a space. Other languages nest the unit string
                    // inside "ago".
                    if (isArLanguage) {
                        context.getString(R.string.ago, " ") + " " +
                                context.getString(R.string.hours_h, diff)
                    } else {
                        context.getString(R.string.ago, context.getString(R.string.hours_h, diff))
                    }
                }
                TimeUtil.minutes -> {
                    if (isArLanguage) {
                        context.getString(R.string.ago, "") + " " +
                                context.getString(R.string.minutes_m, diff)
                    } else {
                        context.getString(R.string.ago, context.getString(R.string.minutes_m, diff))
                    }
                }
                TimeUtil.seconds -> {
                    if (isArLanguage) {
                        context.getString(R.string.ago, " ") + " " +
                                context.getString(R.string.seconds_s, diff)
                    } else {
                        context.getString(R.string.ago, context.getString(R.string.seconds_s, diff))
                    }
                }
                else -> ""
            }
        }

    }

    val d: Drawable? = ContextCompat.getDrawable(context, R.drawable.incoming_speech_bubble)

}
