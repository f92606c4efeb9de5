/*
 * Three transaction states; their ordinals follow NEW, PENDING, COMPLETED.
 */
package com.dorvolin.client.ui.activities.mywallet.payment

enum class TransactionState {
    NEW, PENDING, COMPLETED,
}
