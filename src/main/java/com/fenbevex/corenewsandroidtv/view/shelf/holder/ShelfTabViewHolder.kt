/*
 * Shows one shelf title in a row whose root view is the title TextView, and passes clicks and
 * focus changes on to the owning Listener. Handlers are attached in bind, so a holder reports
 * nothing until it has been bound. When animateFocusChange is set, focus also scales and raises
 * the row. selectShelf and deselectShelf set the view's selected state, which is separate from
 * focus.
 */
package com.fenbevex.corenewsandroidtv.view.shelf.holder

import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenbevex.corenewsandroidtv.data.videos.Shelf

class ShelfTabViewHolder(
    itemView: View,
    private val listener: Listener,
    private val animateFocusChange: Boolean
) : RecyclerView.ViewHolder(itemView), View.OnClickListener,
    View.OnFocusChangeListener {

    interface Listener {
        fun viewHolderClicked(viewHolder: ShelfTabViewHolder)
        fun viewHolderFocusChanged(viewHolder: ShelfTabViewHolder, hasFocus: Boolean)
    }

    /**
     * The root view must itself be a TextView, or this cast fails when the holder is built; title
     * and itemView are the same view.
     */
    private val title: TextView = itemView as TextView

    fun bind(shelf: Shelf) {
        title.text = shelf.title
        title.onFocusChangeListener = this
        title.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        Log.d("other6", "clicked view holder: ${title.text}")
        listener.viewHolderClicked(this)
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (animateFocusChange) {
            animateFocus(hasFocus)
        }
        if (hasFocus) {
            Log.d("other6", "focused view holder ${title.text}")
        }
        // The listener is called on both focus gain and loss, after any animation has started.
        listener.viewHolderFocusChanged(this, hasFocus)
    }

    fun selectShelf() {
        title.isSelected = true
    }

    fun deselectShelf() {
        title.isSelected = false
    }

    private fun animateFocus(hasFocus: Boolean) {
        // Focus gives a 1.1 scale and a 5 px translationZ over 150 ms. The values are absolute, so
        // losing focus returns to 1.0 and 0 however often focus toggles.
        val scale = if (hasFocus) 1.1f else 1.0f
        val elevation = if (hasFocus) 5f else 0f
        itemView.animate()
            .scaleX(scale)
            .scaleY(scale)
            .translationZ(elevation)
            .setDuration(150)
    }
}
