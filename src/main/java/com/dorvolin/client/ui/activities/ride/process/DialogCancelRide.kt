/*
 * Shows a full-height bottom sheet of cancellation reasons and reports the rider's choice through
 * a DialogCancelRideListener. instance stores the reasons and listener on fields, and
 * onCreateDialog makes the sheet open expanded. onCreateView inflates the binding and passes
 * control to initViews, which wires up the list and the buttons. The cancellation-fee notice
 * follows one flag that checkCancellationFeeWaring can set at any time and that initViews applies
 * once the view exists.
 */
package com.dorvolin.client.ui.activities.ride.process

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.dorvolin.client.R
import com.dorvolin.client.databinding.LayoutRideCancellationBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixlanex.common.pojo.cancell.CancellationReasons
import com.ixlanex.common.pojo.driver_files.driver.RidePhase

class DialogCancelRide () : BottomSheetDialogFragment() {
    /**
     * When this is null, initViews returns early, leaving the list empty and both buttons without
     * handlers.
     */
    var cancellationReasons: CancellationReasons? = null
    var dialogCancelRideListener: DialogCancelRideListener? = null
    var binding : LayoutRideCancellationBinding? = null
    /**
     * This is kept apart from the view so that calling checkCancellationFeeWaring before
     * onCreateView still takes effect when initViews runs.
     */
    var withCancellationFeeWaring = false

    companion object{
        const val TAG = "DialogCancelRide"
        /**
         * It sets fields directly rather than using arguments, so neither value survives
         * recreation, which is why onCreate checks for a missing listener.
         */
        @JvmStatic
        fun instance(cancellationReasons: CancellationReasons?,
                     dialogCancelRideListener: DialogCancelRideListener
        ) = DialogCancelRide().apply {
            this.cancellationReasons = cancellationReasons
            this.dialogCancelRideListener = dialogCancelRideListener
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val d = BottomSheetDialog(requireContext(), theme)
        // Expansion waits until the dialog is shown, because the sheet container is looked up
        // inside the dialog's views.
        d.setOnShowListener { dialog: DialogInterface ->
            setBottomSheetExpanded(d)
        }
        return d
    }
    private fun setBottomSheetExpanded(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from<FrameLayout>(bottomSheet)
            val layoutParams = bottomSheet.layoutParams
            bottomSheet.layoutParams = layoutParams
            // The sheet opens fully expanded with dragging turned off, so it cannot be swiped
            // down.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isDraggable = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before onCreateDialog, which reads theme when it builds the dialog.
        setStyle(STYLE_NORMAL,R.style.DialogStyle)
        // A sheet the framework recreates comes back without its listener, which cannot be saved,
        // so it closes before it is shown; the screen opens a new one when asked.
        if (dialogCancelRideListener == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.statusBarColor = requireContext().getColor(R.color.black)
        binding = LayoutRideCancellationBinding.inflate(inflater, container, false)
        initViews()
        return binding!!.root
    }

    private fun initViews() {
        if (cancellationReasons == null)
            return
        val adapter = object : CancellationReasonsAdapter(requireContext(), cancellationReasons) {
            // The adapter calls this when a reason is picked, and it recolours the cancel button
            // to show it is now active.
            override fun selectReason() {
                binding?.cancelRide?.setBackgroundColor(ContextCompat.getColor(requireContext(),R.color.primary_ego_color_cyan))
                binding?.textCancelRide?.setTextColor(ContextCompat.getColor(requireContext(),R.color.white))
            }
        }
        binding!!.rideCancellationRecyclerView.setHasFixedSize(true)
        binding!!.rideCancellationRecyclerView.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding!!.rideCancellationRecyclerView.adapter = adapter

        binding!!.closeCancelationButton.setOnClickListener {
            dismiss()
        }

        // Nothing happens until the adapter holds a selected reason, and the sheet is not
        // dismissed here, so closing it after confirmation is up to the listener.
        binding!!.cancelRide.setOnClickListener{
            val cancellationReason = adapter.cancellationReason
            if (cancellationReason != null)
                dialogCancelRideListener?.onConfirmCancelRide(cancellationReason)
        }

        binding!!.textPartialCharging.visibility = if (withCancellationFeeWaring)
            View.VISIBLE
        else
            View.GONE
    }

    fun checkCancellationFeeWaring(status: RidePhase?){
        // Only arrived and nearby show the warning, and any other phase, null included, hides it;
        // the null-safe binding calls let this run before the view exists.
        if (status == RidePhase.arrived || status == RidePhase.nearby){
            withCancellationFeeWaring = true
            binding?.textPartialCharging?.visibility = View.VISIBLE
        }else{
            withCancellationFeeWaring = false
            binding?.textPartialCharging?.visibility = View.GONE
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This also runs after the dismissal in onCreate, but the listener is null there, so
        // nothing is reported.
        dialogCancelRideListener?.onCloseDialog()
    }
}
