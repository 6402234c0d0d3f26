/*
 * Binds one settings row: it sets the title text, keeps the item's details, and registers itself
 * as the row's click and focus listener. When focus changes, it switches the title font between
 * extra-bold and regular and toggles the row's selected state. The adapter calls selectBackground
 * and unselectBackground directly to show the last-clicked row while it is not focused.
 */
package com.fenbevex.corenewsandroidtv.view.settings.holder

import android.content.Context
import android.graphics.Typeface
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.mobdub.channel.KSBY.R
import com.fenbevex.corenewsandroidtv.R.id
import com.fenbevex.corenewsandroidtv.model.settings.SettingsItem
import com.fenbevex.corenewsandroidtv.view.settings.adapter.SettingsItemRecyclerAdapter

class SettingsItemViewHolder(
        private val context: Context,
        itemView: View,
        private val listener: SettingsItemRecyclerAdapter.Listener) : RecyclerView.ViewHolder(itemView), View.OnClickListener, View.OnFocusChangeListener {

    private var settingsUrl: String? = null

    fun bind(settingsItem: SettingsItem) {
        itemView.findViewById<TextView>(id.settingsTextView).text = settingsItem.title
        settingsUrl = settingsItem.details
        itemView.setOnClickListener(this)
        itemView.onFocusChangeListener = this
    }

    override fun onClick(v: View?) {
    }

    /**
     * Gaining focus sets the bold font and the plain selected drawable. Losing focus sets the
     * regular font and clears the selected flag.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        Log.d("Test","Focus changed")
        val typeface: Typeface? = if(hasFocus) {
            ResourcesCompat.getFont(context, R.font.proxima_nova_xbold)
        } else {
            ResourcesCompat.getFont(context, R.font.proxima_nova_reg)
        }
        itemView.findViewById<TextView>(id.settingsTextView).typeface = typeface
        if(hasFocus) {
            selectBackground(false)
        } else {
            unselectBackground()
        }
    }

    /**
     * true picks the right-focus selector drawable and false picks the normal selector. Both set
     * the view as selected, so the drawable shows its selected state.
     */
    fun selectBackground(doesFocussed: Boolean) {
        if(doesFocussed) {
            itemView.background = ContextCompat.getDrawable(context,
                    R.drawable.settings_item_right_focus_selector)
        } else {
            itemView.background = ContextCompat.getDrawable(context,
                    R.drawable.settings_item_selector)
        }
        itemView.isSelected = true
    }

    /**
     * Only clears the selected flag. The background stays as the drawable last set by
     * selectBackground.
     */
    fun unselectBackground() {
        itemView.isSelected = false
    }
}
