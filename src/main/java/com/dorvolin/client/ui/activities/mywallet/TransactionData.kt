package com.dorvolin.client.ui.activities.mywallet

/**
 * One wallet transaction: the amount settled (negative when taken from the wallet), when (epoch
 * millis) and its kind, as a WalletHistoryDescriptions code.
 */
class TransactionData(val settlement: Double?, val createdAt: Long?, val code: String?)
