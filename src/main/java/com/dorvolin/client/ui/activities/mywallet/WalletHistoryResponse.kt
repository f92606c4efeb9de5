package com.dorvolin.client.ui.activities.mywallet

/**
 * One page of the wallet history, with the wallet balance.
 */
class WalletHistoryResponse(val balance: Double?, val data: List<TransactionData?>?)
