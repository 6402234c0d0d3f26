/*
 * Shows a grid or row of video cards and tracks which one is selected. It binds each Video to a
 * VideoViewHolder and forwards that holder's click and focus events to the Listener, resolved to
 * the Video at the holder's position. Selection is held as a videoItem.id. selectVideo and
 * deselect rebind the affected cards so the current-video overlay follows the selection. Setters
 * for the key listener and tabs mediator only reach cards bound after the call, and
 * setAnimateFocusChange only reaches cards created after it.
 */
package com.fenbevex.corenewsandroidtv.view.video.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.leanback.widget.HorizontalGridView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.mobdub.channel.KSBY.R
import com.fenbevex.corenewsandroidtv.mediator.ShelfTabsMediator
import com.fenbevex.corenewsandroidtv.model.videos.Video
import com.fenbevex.corenewsandroidtv.util.VideoDiffUtilCallback
import com.fenbevex.corenewsandroidtv.view.video.holder.VideoViewHolder

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.LinkedList
import java.util.concurrent.TimeUnit

/**
 * columns is the number of items per row; nextFocusDownId is applied to cards only when
 * recyclerView is a HorizontalGridView.
 */
class VideosRecyclerAdapter(
    private val recyclerView: RecyclerView,
    private val columns: Int,
    private val listener: Listener,
    private val nextFocusDownId: Int = View.NO_ID
) : RecyclerView.Adapter<VideoViewHolder>(), VideoViewHolder.Listener {

    interface Listener {
        fun videoSelected(video: Video)

        fun videoFocusChanged(video: Video, focused: Boolean)
    }

    init {
        // getItemId returns each Video's id, so those ids must stay unique and tied to the same
        // item for stable ids to hold.
        setHasStableIds(true)
    }

    private var tabsMediator: ShelfTabsMediator? = null

    private var itemOnKeyListener: View.OnKeyListener? = null

    /**
     * Read only in onCreateViewHolder, so a change reaches newly created holders only.
     */
    private var animateFocusChange = true

    private val videos = ArrayList<Video>()
    /**
     * Compared against videoItem.id, not Video.id; deselect resets it to 0.
     */
    private var selectedVideoId: Long = 0

    private val stableIds = true

    fun setAnimateFocusChange(animateFocusChange: Boolean) {
        this.animateFocusChange = animateFocusChange
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.view_video_card, parent, false)
        return VideoViewHolder(parent.context, v, this, animateFocusChange)
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        val video = videos[position]
        // Only the item whose videoItem.id matches the selection gets the current-video overlay.
        holder.bind(video, selectedVideoId == video.videoItem.id, itemOnKeyListener)
        holder.setIsRecyclable(false)

        if(recyclerView is HorizontalGridView)
            holder.itemView.nextFocusDownId = nextFocusDownId
        // Positions below columns form the first row; with 4 columns, positions 0 to 3 get their
        // up-focus target from the mediator, if one is set.
        if(position < columns)
            tabsMediator?.setNextFocusUpId(holder) //sets next focus up
    }

    override fun getItemCount(): Int {
        return videos.size
    }

    override fun getItemId(position: Int): Long {
        if(stableIds) {
            return videos[position].id
        }
        return super.getItemId(position);
    }

    override fun viewHolderClicked(videoViewHolder: VideoViewHolder) {
        // A holder no longer tied to an adapter position reports a negative position, so the event
        // is dropped.
        var position = videoViewHolder.adapterPosition
        if (position < 0) {
            return
        }
        var video = videos[position]

        Log.d("other6", "CLICKED ADAPTER " + video.title)
        listener.videoSelected(video)
    }

    override fun viewHolderFocusChanged(videoViewHolder: VideoViewHolder, focused: Boolean) {
        var position = videoViewHolder.adapterPosition
        if (position < 0 || position >= videos.size) {
            return
        }
        var video = videos[position]
        if(focused) {
            Log.d("other6", "FOCUS ADAPTER " + video.title)
        }
        listener.videoFocusChanged(video, focused)
    }

    fun setVideos(newVideos: List<Video>) {
        // The diff must be computed before the old contents are cleared, and the updates are
        // dispatched only after the new list is in place.
        var diffResult = DiffUtil.calculateDiff(VideoDiffUtilCallback(videos, newVideos))
        videos.clear()
        videos.addAll(newVideos)
        diffResult.dispatchUpdatesTo(this)
    }

    fun getVideos(): List<Video> {
        // Returns a copy, so callers cannot change the adapter's list.
        return videos.toList()
    }

    private val disposables = LinkedList<Disposable>()

    /**
     * With index 10 and columnCount 4, the first scroll goes to row start 8, and 100 ms later a
     * second scroll goes to 10.
     */
    fun selectVideo(recyclerView: RecyclerView, columnCount: Int, video: Video, animate: Boolean) {
        val index = videos.indexOfFirst {
                item -> item.videoItem.id == video.videoItem.id
        }
        if (index >= 0) {
            if (animate) {
                // scroll to the start of the row first, then to the item itself after a short delay
                recyclerView.scrollToPosition(index / columnCount * columnCount)
                // A newer selection's scroll replaces any still pending.
                disposables.forEach { it.dispose() }
                disposables.clear()
                // The delayed scroll runs on the main thread because it touches the view.
                disposables.add(Observable.timer(100, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        recyclerView.scrollToPosition(index)
                    })
            }

            // The previous selection is looked up before selectedVideoId is overwritten, so both
            // the old and the new card are rebound.
            val selectedIndex = videos.indexOfFirst {
                item -> item.videoItem.id == selectedVideoId
            }
            selectedVideoId = video.videoItem.id
            notifyItemChanged(selectedIndex)
            notifyItemChanged(index)
        }
    }

    fun deselect() {
        val index = videos.indexOfFirst {
                item -> item.videoItem.id == selectedVideoId
        }
        selectedVideoId = 0
        notifyItemChanged(index)
    }

    /**
     * Reuses selectVideo with animation, so the selected card is scrolled back into view and
     * rebound.
     */
    fun resetToSelection(recyclerView: RecyclerView, columnCount: Int) {
        val index = videos.indexOfFirst {
                item -> item.videoItem.id == selectedVideoId
        }
        if (index >= 0) {
            selectVideo(recyclerView, columnCount, videos[index], true)
        }
    }

    fun setItemOnKeyListener(listener: View.OnKeyListener) {
        // Applied during binding, so only cards bound after this call receive it.
        itemOnKeyListener = listener
    }

    fun setTabsMediator(tabsMediator: ShelfTabsMediator) {
        this.tabsMediator = tabsMediator
    }
}
