/*
 * Shows a list of settings rows and tracks which row was last clicked. A click stores that row's
 * position, sends the item's details to the outer listener, and rebinds the old and new rows so
 * their backgrounds update. notifyFocusDetailsTextView lets the caller switch the clicked row
 * between its plain selected look and its focused look when focus moves between the list and the
 * details pane.
 */
package com.fenbevex.corenewsandroidtv.view.settings.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mobdub.channel.KSBY.R
import com.fenbevex.corenewsandroidtv.fragment.settings.SettingsItemClickListener
import com.fenbevex.corenewsandroidtv.model.settings.SettingsItem
import com.fenbevex.corenewsandroidtv.util.inflate
import com.fenbevex.corenewsandroidtv.view.settings.holder.SettingsItemViewHolder

class SettingsItemRecyclerAdapter(
        private val dataSource: List<SettingsItem>,
        private val listener: SettingsItemClickListener
    ) : RecyclerView.Adapter<SettingsItemViewHolder>() {

    /**
     * Stays null until the first click. It decides which row gets the selected background when
     * bound and which row notifyFocusDetailsTextView acts on.
     */
    private var selectedItemIndex: Int? = null

    override fun getItemCount() = dataSource.size

    override fun onBindViewHolder(holder: SettingsItemViewHolder, position: Int) {
        val item = dataSource[position]
        holder.bind(item)
        // This is set after holder.bind, so it replaces the listener the holder installed on its
        // own view.
        holder.itemView.setOnClickListener {
            // If nothing was selected before, row 0 is refreshed as the previous item. For
            // example, a first click on row 3 rebinds rows 0 and 3.
            val pastItemIndex = selectedItemIndex ?: 0
            selectedItemIndex = position
            innerListener.onItemClicked(item.details)
            notifyItemChanged(pastItemIndex)
            notifyItemChanged(selectedItemIndex ?: 0)
        }
        if(selectedItemIndex == position) {
            holder.selectBackground(false)
        } else {
            holder.unselectBackground()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingsItemViewHolder {
        return SettingsItemViewHolder(
                parent.context,
                parent.inflate(R.layout.fragment_settings_item, false),
                innerListener
        )
    }

    /**
     * Does nothing if no row has been clicked or if the clicked row has no laid-out view holder.
     */
    fun notifyFocusDetailsTextView(recyclerView: RecyclerView, hasFocus: Boolean) {
        val focusedItemIndex = selectedItemIndex ?: return
        val viewHolder = recyclerView.findViewHolderForAdapterPosition(focusedItemIndex)
                as? SettingsItemViewHolder ?: return
        if(!hasFocus) {
            // Only holders that are laid out are reached. Rows that are not bound keep whatever
            // state they get at their next bind.
            for (i in 0 until itemCount) {
                (recyclerView.findViewHolderForAdapterPosition(i) as? SettingsItemViewHolder)?.unselectBackground()
            }
            viewHolder.itemView.requestFocus()
        } else {
            viewHolder.selectBackground(true)
        }
    }

    /**
     * Forwards clicks to the outer listener. It is also handed to every view holder that gets
     * created.
     */
    private var innerListener: Listener = object : Listener {
        override fun onItemClicked(settingsUrl: String) {
            listener.onItemClicked(settingsUrl)
        }
    }

    interface Listener {
        fun onItemClicked(settingsUrl: String)
    }
}
