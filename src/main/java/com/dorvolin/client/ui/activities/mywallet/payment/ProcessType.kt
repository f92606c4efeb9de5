/*
 * Three kinds of payment process, used as-is: charge, addCard, outstandingBalance.
 */
package com.dorvolin.client.ui.activities.mywallet.payment

enum class ProcessType{
        charge,
        addCard,
        outstandingBalance
}
