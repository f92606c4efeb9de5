/*
 * RecyclerView adapter that lists wallet transactions and ends the list with a footer row. Callers
 * append transactions with addTransaction, then call noContent once loading stops, which appends a
 * null entry. getItemViewType turns that null into the footer type, so onCreateViewHolder and
 * onBindViewHolder pick the footer layout and text for it. reset empties the list and clears both
 * flags before a fresh load.
 */
package com.dorvolin.client.ui.activities.mywallet

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.dorvolin.client.R
import com.ixlanex.common.config.preferences.PreferenceClient
import com.ixlanex.common.strings.WalletHistoryDescriptions
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale

class WalletHistoryAdapter(
        context: Context,
        var currency: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View-type codes returned by getItemViewType; the two values must stay distinct or footers
     * would be inflated as transaction rows.
     */
    val NO_CONTENT = 1
    var ITEM_VIEW = 0

    private val context: Context?
    private val dataset: MutableList<TransactionData?> = mutableListOf()
    private var noMoreContent: Boolean = false
    /**
     * Chosen by noContent(results) and read when binding the footer to pick its message.
     */
    private var noContent: Boolean = false
    private val plusSign: Drawable? = AppCompatResources.getDrawable(context, R.drawable.ic_plus_recharge_wallet)
    private val minusSign: Drawable? = AppCompatResources.getDrawable(context, R.drawable.ic_minus_recharge_wallet)
    /**
     * Formats dates as day, abbreviated month and year, with month names in the language stored in
     * preferences.
     */
    private val format: SimpleDateFormat = SimpleDateFormat("dd MMM yyyy", Locale(PreferenceClient.open(context).getDefaultLanguage()))
    /**
     * Maps a transaction code to its display text; read in onBindViewHolder.
     */
    private var descriptions:HashMap<String,String> = WalletHistoryDescriptions.getDescriptions(context)

    init{
        this.context = context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val vh :RecyclerView.ViewHolder
        // Any type other than ITEM_VIEW gets the footer layout.
        if(viewType == ITEM_VIEW){

            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_wallet_history, parent, false)

            vh = ItemViewHolder(view)

        }else{

            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_no_more_content, parent, false)

            vh = NoItemsViewHolder(view)
        }

        return vh
    }

    override fun getItemViewType(position: Int): Int {

        // A null entry is the footer appended by noContent, or a null inside a list passed to
        // addTransaction.
        return if(dataset[position] == null){ NO_CONTENT } else ITEM_VIEW

    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if(holder is ItemViewHolder){

            dataset[position]?.let{ transaction ->

                var value = transaction.settlement ?: 0.0

                // Negative amounts are shown as their absolute value with the minus icon. A null
                // settlement is shown as 0.0 with the plus icon, as in the layout.
                holder.sign.setImageDrawable(plusSign)
                // For example, a settlement of -12.5 with currency EUR shows "12.5 EUR" with the
                // minus icon.
                transaction.settlement?.let {
                    if(it < 0.0){
                        value = Math.abs(value)
                        holder.sign.setImageDrawable(minusSign)
                    }else{
                        holder.sign.setImageDrawable(plusSign)
                    }
                }

                holder.amount.text = value.toString() + " " + currency
                // A missing createdAt formats as epoch millisecond 0.
                holder.time.text = format.format(transaction.createdAt ?: 0L).toString()
                // Shows "-" when the code is null or has no entry in descriptions.
                holder.descr.text = transaction.code?.let{
                    descriptions[it]
                } ?: "-"
            }

        }else if(holder is NoItemsViewHolder){

            // Zero results gives the no_content string; any other count gives no_more_content.
            holder.textView.text = context!!.getString(if(noContent) R.string.no_content else R.string.no_more_content)

        }
    }

    override fun getItemCount(): Int {
        return dataset.size
    }


    fun addTransaction(transaction: TransactionData?){
        // A null transaction is ignored and nothing is notified.
        transaction?.let{
            val insertAt = dataset.size
            dataset.add(insertAt, it)
            notifyItemInserted(insertAt)
        }
    }

    /**
     * The list is appended as is, nulls included. With 5 rows and a list of 3, rows 5 to 7 are
     * reported as inserted.
     */
    fun addTransaction(list:List<TransactionData?>?){
        list?.let{
            val insertAt = dataset.size
            dataset.addAll(it)
            notifyItemRangeInserted(insertAt,it.size)
        }
    }


    fun reset(){
        noContent = false
        noMoreContent = false
        // The size is read before clearing, because notifyItemRangeRemoved needs the number of
        // removed rows.
        val length = dataset.size
        dataset.clear()
        notifyItemRangeRemoved(0, length)
    }

    /**
     * Each call appends one more footer, so calling it twice shows two footers.
     */
    fun noContent(results:Int){
        noContent = results == 0
        noMoreContent = !noContent

        val pos = dataset.size
        dataset.add(pos, null)
        notifyItemInserted(pos)

    }

    class ItemViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        val amount: TextView = view.findViewById(R.id.amount)
        val sign: ImageView = view.findViewById(R.id.sign)
        val time: TextView = view.findViewById(R.id.time)
        val descr: TextView = view.findViewById(R.id.descr)
    }

    class NoItemsViewHolder(private val view: View) : RecyclerView.ViewHolder(view){
        val textView: TextView = view.findViewById(R.id.textView)
    }

}
