/*
 * Callbacks through which the cancel-ride sheet reports confirmation and closing.
 */
package com.dorvolin.client.ui.activities.ride.process

interface DialogCancelRideListener {
    fun onConfirmCancelRide(cancellationReason: String)
    fun onCloseDialog()
}
