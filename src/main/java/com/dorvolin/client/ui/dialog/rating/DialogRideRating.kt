/*
 * Shows a ride rating bottom sheet whose tags are laid out in centered, wrapping rows. onCreate
 * sets the style, onCreateDialog builds the sheet with that theme, and onCreateView inflates the
 * layout and fills the tag list. Once shown, the sheet opens fully expanded and cannot be dragged.
 * The shared onProgress flag, set by playProgress, blocks the back key, dismiss() and onDismiss()
 * while it is true.
 */
package com.dorvolin.client.ui.dialog.rating

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import com.dorvolin.client.R
import com.dorvolin.client.databinding.DialogRideRatingBinding
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixlanex.common.pojo.client_files.client.ClientData

class DialogRideRating : BottomSheetDialogFragment() {
    /**
     * Set only through instance() as a plain property, so a fragment recreated by the system
     * starts with null here.
     */
    var clientData: ClientData? = null
    private lateinit var binding: DialogRideRatingBinding
    /**
     * While true, the back key, dismiss() and onDismiss() all do nothing.
     */
    var onProgress: Boolean = false
    private var rideRatingTagsAdapter: RideRatingTagsAdapter? = null


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // theme returns the style set by setStyle in onCreate, so onCreate must run before the
        // dialog is built.
        val bottomSheetDialog = BottomSheetDialog(requireContext(), theme)

        // expand the sheet once it is shown
        bottomSheetDialog.setOnShowListener {
            setBottomSheetExpanded(bottomSheetDialog)
        }

        // handle back click
        bottomSheetDialog.setOnKeyListener { _, i, _ ->
            var consumed = false
            // Returns true only when it dismisses; otherwise false leaves the key to default
            // handling, which is blocked by isCancelable when playProgress(true) has run.
            if (i == KeyEvent.KEYCODE_BACK && !onProgress) {
                dismiss()
                consumed = true
            }
            consumed
        }
        return bottomSheetDialog
    }

    private fun setBottomSheetExpanded(bottomSheetDialog: BottomSheetDialog) {
        // If the container id is not found, the safe call skips every change below.
        val bottomSheet: FrameLayout? =
            bottomSheetDialog.findViewById(R.id.design_bottom_sheet)
        bottomSheet?.let {
            val behaviour = BottomSheetBehavior.from(it)
            val layoutParams = bottomSheet.layoutParams
            bottomSheet.layoutParams = layoutParams
            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
            // With dragging off, the user cannot swipe the sheet down; leaving by back key is
            // handled in onCreateDialog.
            behaviour.isDraggable = false

        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onCreateDialog, which reads this style through theme.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requestFeature must happen before the window gets content, which is why it runs here
        // before the layout is attached. The !! throws if there is no dialog.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.statusBarColor = requireContext().getColor(R.color.status_bar_offline)
        binding = DialogRideRatingBinding.inflate(inflater, container, false)
        initViews()
        return binding.root
    }

    private fun initViews() {
        setupTagAdapter()
    }

    private fun setupTagAdapter() {
        // ROW direction with CENTER justify fills each line with as many tags as fit, then wraps,
        // centering every line.
        val flexboxLayoutManager = FlexboxLayoutManager(context)
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        flexboxLayoutManager.justifyContent = JustifyContent.CENTER
        flexboxLayoutManager.alignItems = AlignItems.CENTER
        // The generated binding field is nullable, so each use of recyclerView is null-checked and
        // quietly skipped if absent.
        binding.recyclerView?.layoutManager = flexboxLayoutManager

        // Tag texts are fixed in code and shown in this order.
        val dataList = ArrayList<String>()
        dataList.add("Friendly service")
        dataList.add("Good communicatio")
        dataList.add("Followed lorem ipsumoving trip")
        dataList.add("Handled with care")
        dataList.add("Perfect loremov")
        rideRatingTagsAdapter = RideRatingTagsAdapter(requireContext(), dataList)

        // false lets the RecyclerView re-measure itself whenever its content changes.
        binding.recyclerView?.setHasFixedSize(false)
        binding.recyclerView?.adapter = rideRatingTagsAdapter

    }


    private fun playProgress(show: Boolean) {
        // true makes the sheet non-cancelable and blocks every dismiss path; false restores both.
        // Either way, any error shown is cleared.
        isCancelable = !show
        onProgress = show
        setErrorMessage(null)
    }

    private fun setErrorMessage(msg: String?) {
        // Stops binding from being touched when the fragment is not attached, for example before
        // onCreateView has set it.
        if (!isAdded) return
        // Hidden first, so a null message leaves the error hidden and any other message replaces
        // the old one.
        binding.error.visibility = View.GONE
        if (msg != null) {
            binding.error.text = msg
            binding.error.visibility = View.VISIBLE
        }
    }


    override fun onDestroy() {
        super.onDestroy()
    }


    override fun dismiss() {
        // Also covers the back key handler, which calls this method.
        if (onProgress)
            return
        super.dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // While in progress, the fragment's own dismissal handling is skipped.
        if (onProgress)
            return
        super.onDismiss(dialog)
    }

    companion object {
        const val TAG = "DialogRideRating"

        @JvmStatic
        fun instance(clientData: ClientData?): DialogRideRating =
            DialogRideRating().apply {
                this.clientData = clientData
            }
    }
}
