/*
 * Shows a list of strings as rating tags in a RecyclerView, one tag view per string. Every
 * position reports the same view type, so onCreateViewHolder builds a TagViewHolder and
 * onBindViewHolder writes that position's text into it. The list is held by reference in dataSet;
 * the adapter has no notify calls of its own.
 */
package com.dorvolin.client.ui.dialog.rating

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dorvolin.client.R
import com.dorvolin.client.databinding.ItemRatingTagBinding

class RideRatingTagsAdapter(
    val context: Context, var dataSet: ArrayList<String>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val d: Drawable? = ContextCompat.getDrawable(context, R.drawable.incoming_speech_bubble)

    /**
     * The view type getItemViewType returns for every position.
     */
    val HOLDER_VIEW = 0

    override fun getItemCount(): Int {
        return dataSet.size
    }

    override fun getItemViewType(position: Int): Int {
        return HOLDER_VIEW
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any other viewType gets a bare View that shows nothing.
        return if (viewType == HOLDER_VIEW) {
            TagViewHolder(
                ItemRatingTagBinding.inflate(
                    LayoutInflater.from(parent.context)
                )
            )
        } else {
            EmptyViewHolder(View(parent.context))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The item is read before the type check, so position must be within dataSet.
        val item = dataSet[position]
        // Only tag holders show text; the empty holder ignores the item.
        if (holder is TagViewHolder) {
            holder.bind(item)
        }
    }

    /**
     * Holds the tag layout binding and writes one string into its tag view.
     */
    class TagViewHolder(private val binding: ItemRatingTagBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(text: String) {
            binding.tag.text = text
        }
    }

    class EmptyViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    companion object {
        private const val TAG = "RideRatingTagsAdapter"
    }
}
