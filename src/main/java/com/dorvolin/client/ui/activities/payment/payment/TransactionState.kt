/*
 * Lists the three states a payment transaction can be in.
 */
package com.dorvolin.client.ui.activities.payment.payment

enum class TransactionState {
    NEW, PENDING, COMPLETED
}
