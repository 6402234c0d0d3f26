package com.fenbevex.corenewsandroidtv.mediator

import android.view.View
import android.widget.TextView

import com.fenbevex.corenewsandroidtv.view.shelf.adapter.ShelfTabsRecyclerAdapter
import com.fenbevex.corenewsandroidtv.view.video.holder.VideoViewHolder

/**
 * Mediates nextFocusUpId between selected Tab
 * and VideoViewHolders when necessary
 */
class ShelfTabsMediator {

    private lateinit var tabsAdapter: ShelfTabsRecyclerAdapter

    /**
     * This must run before setNextFocusUpId, or the lateinit adapter throws
     * UninitializedPropertyAccessException.
     */
    fun mediateNextFocusUp(tabsAdapter: ShelfTabsRecyclerAdapter) {
        this.tabsAdapter = tabsAdapter
    }

    fun setNextFocusUpId(vh: VideoViewHolder) {
        // View.NO_ID clears any explicit up target when no tab is selected or the
        // selected view is not a TextView.
        val selectedTabId = (tabsAdapter.selectedVH?.itemView as? TextView)?.id ?: View.NO_ID
        vh.itemView.nextFocusUpId = selectedTabId
    }
}
