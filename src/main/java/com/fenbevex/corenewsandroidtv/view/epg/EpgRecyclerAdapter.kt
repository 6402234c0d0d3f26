/*
 * Binds EpgItem entries to focusable TV cards that show an image, a start time and a title, with a
 * live label on the first card only. The adapter keeps its own mutable copy of the list.
 * setEpgItems diffs that copy against a new list through EpgDiffUtilCallback, swaps the contents
 * and dispatches the changes. A card that gains focus scales up, rises and passes its item to the
 * listener from setOnFocusListener, and losing focus reverses the animation.
 */
package com.fenbevex.corenewsandroidtv.view.epg

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.mobdub.channel.KSBY.R
import com.fenbevex.corenewsandroidtv.model.epg.EpgItem
import com.fenbevex.corenewsandroidtv.util.EpgDiffUtilCallback
import com.fenbevex.corenewsandroidtv.util.Utils

class EpgRecyclerAdapter(private val dataSource: List<EpgItem>): RecyclerView.Adapter<EpgRecyclerAdapter.EpgCardViewHolder>() {
    private var onItemFocusListener: ((EpgItem) -> Unit)? = null
    /**
     * A separate copy of the constructor list, so setEpgItems can clear and refill it without
     * changing dataSource.
     */
    private var epgItems: MutableList<EpgItem> = dataSource.toMutableList()

    fun setOnFocusListener(listener: (EpgItem) -> Unit) {
        onItemFocusListener = listener
    }
    class EpgCardViewHolder(itemView:View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val startTime = itemView.findViewById(R.id.startTimeTV) as TextView
        val image = itemView.findViewById(R.id.epgImageIV) as ImageView
        val showTitle = itemView.findViewById(R.id.showNameTV) as TextView
        val liveLabel = itemView.findViewById(R.id.liveCardLabelTV) as TextView
        val rootView = itemView.rootView

        init {
            // Clips the card and its image to their outlines, so drawing stays inside the shape
            // the background defines.
            itemView.clipToOutline=true
            image.clipToOutline=true
            itemView.setOnClickListener(this)
        }

        /**
         * Clicks only write the card's title to the debug log.
         */
        override fun onClick(v: View?) {
            Log.d("other7", "clicked view holder: " + showTitle.text)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpgCardViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.view_epg, parent, false)
        // Lets the card take focus, which drives the focus animation and the listener set in
        // onBindViewHolder.
        v.setFocusable(true)
        v.setFocusableInTouchMode(true)
        return EpgCardViewHolder(v)

    }

    override fun getItemCount(): Int {
        return epgItems.size
    }

    fun setEpgItems(newEpgItems: List<EpgItem>) {
        val diffCallback = EpgDiffUtilCallback(epgItems, newEpgItems)
        // The diff must run before epgItems is cleared, because the callback holds this same list
        // as its old side; clearing first would make the old list look empty.
        val result = DiffUtil.calculateDiff(diffCallback)
        epgItems.clear()
        epgItems.addAll(newEpgItems)
        // Dispatched only once the list holds the new items, so the rebinds that follow read the
        // new data.
        result.dispatchUpdatesTo(this)
    }


    override fun onBindViewHolder(holder: EpgCardViewHolder, position: Int) {
        val item=epgItems[position]
        val context=holder.itemView.context


        // INVISIBLE keeps the label's space on the other cards, so every card has the same layout.
        if (position==0)
            holder.liveLabel.visibility= View.VISIBLE
        else
            holder.liveLabel.visibility= View.INVISIBLE

        // Caches both the source and the decoded image on disk, shows grey while loading and skips
        // the fade-in.
        Glide.with(context).load(item.icon).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(ColorDrawable(Color.GRAY)).dontAnimate().into(holder.image)
        holder.startTime.text = Utils.convertUnixToTime(item.time)
        holder.showTitle.text = item.title
        // Each bind replaces the listener from the card's previous item, so focus reports the item
        // currently bound.
        holder.rootView.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                ViewCompat.animate(holder.rootView)
                    .scaleX(1.05f)
                    .scaleY(1.05f)
                    .setDuration(30)
                    .translationZ(1.0f)
                    .start()
                if (onItemFocusListener !== null) {
                    onItemFocusListener?.invoke(item)
                }

            } else {
                ViewCompat.animate(holder.rootView)
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .setDuration(10)
                    .translationZ(0.0f)
                    .start()
                // hasFocus is false in this branch, so this clears the selected state.
                holder.rootView.isSelected = hasFocus

            }
        }
    }

}
