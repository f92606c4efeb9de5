package com.dorvolin.client.ui.dialog.mywallet

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Vertical list in normal order, with no reverse layout.
 */
class PaymentLayoutManager(context: Context?) : LinearLayoutManager(context, VERTICAL, false)
