/*
 * Keeps the ordered list of tabs and turns a tab's focus into a selection request. Each
 * TVTabViewHolder forwards focus to tabFocusChangeListener, which calls selectTab. The
 * OnTabSelectedListener decides, by returning true, whether the change is accepted. Only an
 * accepted change moves the bold font and updates selectedPosition. onBindViewHolder reads
 * selectedPosition, so rebinding keeps the fonts consistent. The RecyclerView reference comes from
 * onAttachedToRecyclerView and must be set before any focus event reaches selectTab.
 */
package com.fenbevex.corenewsandroidtv.view.tabs.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.mobdub.channel.KSBY.R
import com.fenbevex.corenewsandroidtv.tab.TVTab
import com.fenbevex.corenewsandroidtv.view.tabs.viewholder.TVTabViewHolder

class TVTabsAdapter : RecyclerView.Adapter<TVTabViewHolder>() {

    interface OnTabSelectedListener {
        fun onTabSelected(tab: TVTab<out Fragment>): Boolean
    }

    /**
     * Tab order here is the adapter position order; addTab sends no change notification.
     */
    private val tvTabs = mutableListOf<TVTab<Fragment>>()

    /**
     * Starts at 0, so the first tab is drawn bold on its first bind without the listener being
     * asked.
     */
    private var selectedPosition = 0

    private var onTabSelectedListener: OnTabSelectedListener? = null

    private lateinit var recyclerView: RecyclerView

    private val tabFocusChangeListener = View.OnFocusChangeListener { tabView: View, hasFocus: Boolean ->
        if (hasFocus) selectTab(tabView)
    }

    private fun selectTab(tabView: View) {
        // A view that is not a child of this list gives -1, and the list lookup below then throws.
        val position = recyclerView.getChildAdapterPosition(tabView)
        val tvTab = tvTabs[position]
        // Refocusing the selected tab does nothing. With no listener, or one that returns false,
        // nothing changes either. Example: with selectedPosition 0, focusing tab 2 and the
        // listener returning true makes tab 0 regular and tab 2 bold, and sets selectedPosition to
        // 2.
        if (selectedPosition != position && onTabSelectedListener?.onTabSelected(tvTab) == true) {
            // Move the selected typeface from the previous tab to the focused one. A previous tab
            // scrolled off screen has no holder; it is bound regular again by position.
            (recyclerView.findViewHolderForAdapterPosition(selectedPosition) as? TVTabViewHolder)?.setTypefaceSelected(false)
            val newHolder = recyclerView.findContainingViewHolder(tabView) as TVTabViewHolder
            newHolder.setTypefaceSelected(true)
            selectedPosition = newHolder.adapterPosition
        }
    }

    fun addTab(tvTab: TVTab<out Fragment>) {
        // Unchecked cast, so tabAtPosition can hand tabs back typed as TVTab<Fragment>.
        tvTabs.add(tvTab as TVTab<Fragment>)
    }

    fun tabAtPosition(position: Int): TVTab<Fragment> {
        return tvTabs[position]
    }

    fun setOnTabSelectedListener(onTabSelectedListener: OnTabSelectedListener) {
        this.onTabSelectedListener = onTabSelectedListener
    }


    /**
     * The second argument is the view type; every tab uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): TVTabViewHolder {
        val context = parent.context
        val view = LayoutInflater.from(context)
            .inflate(R.layout.view_tv_tab, parent, false)
        // Every holder gets the same listener, so focus on any tab is routed into selectTab.
        return TVTabViewHolder(context, view, tabFocusChangeListener)
    }

    override fun onBindViewHolder(holder: TVTabViewHolder, position: Int) {
        holder.bind(tvTabs[position])
        // The selected position gets the bold font, the others the regular one.
        holder.setTypefaceSelected(position == selectedPosition)
    }

    override fun getItemCount(): Int {
        return tvTabs.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }
}
