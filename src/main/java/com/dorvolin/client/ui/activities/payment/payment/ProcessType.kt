/*
 * Kind of payment operation; decides which onCheckoutIdReceived path goes on.
 */
package com.dorvolin.client.ui.activities.payment.payment

enum class ProcessType {
    charge,
    addCard,
    outstandingBalance
}
