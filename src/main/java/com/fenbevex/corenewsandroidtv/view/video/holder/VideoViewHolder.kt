/*
 * Holds one video card's views and passes its click and focus events to the Listener. The card's
 * child views are looked up once, and the holder registers itself as the card root's click and
 * focus listener. bind fills the card: a Glide image, the title, the live label or the duration,
 * the current-video overlay and the title's top padding. It also clears any leftover focus
 * scaling. On focus change, the duration shows only while the card is focused and has text, the
 * card optionally scales up, and cardContainer's selected state follows focus.
 */
package com.fenbevex.corenewsandroidtv.view.video.holder

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.mobdub.channel.KSBY.R
import com.fenbevex.corenewsandroidtv.model.videos.Video
import com.fenbevex.corenewsandroidtv.util.Utils

/**
 * animateFocusChange is fixed for the holder's lifetime.
 */
class VideoViewHolder(
        private val context: Context,
        itemView: View,
        private val listener: Listener,
        private val animateFocusChange: Boolean
) : RecyclerView.ViewHolder(itemView), View.OnClickListener, View.OnFocusChangeListener {

    interface Listener {
        fun viewHolderClicked(viewHolder: VideoViewHolder)
        fun viewHolderFocusChanged(viewHolder: VideoViewHolder, focused: Boolean)
    }

    private val cardContainer: ConstraintLayout = itemView.findViewById(R.id.cardContainer)
    private val image: ImageView = itemView.findViewById(R.id.videoImage)
    private val title: TextView = itemView.findViewById(R.id.videoTitle)
    private val duration: TextView = itemView.findViewById(R.id.formatDurationTextView)
    private val liveLabel: TextView = itemView.findViewById(R.id.liveCardLabel)
    private val currentVideoLayout: FrameLayout = itemView.findViewById(R.id.frameLayoutCurrentVideo)

    init {
        // Clipping to the outline keeps the card and image content inside their outline shapes.
        itemView.clipToOutline = true
        image.clipToOutline = true
        itemView.setOnClickListener(this)
        itemView.onFocusChangeListener = this
    }

    /**
     * If the key listener is null, any key listener set by an earlier bind stays on the view.
     */
    fun bind(video: Video, isCurrent: Boolean, listener: View.OnKeyListener?) {
        // A gray placeholder shows until the image loads; DiskCacheStrategy.ALL caches both the
        // source and the transformed image.
        Glide.with(itemView)
             .load(video.imageUrl)
             .diskCacheStrategy(DiskCacheStrategy.ALL)
             .placeholder(ColorDrawable(Color.GRAY))
             .into(image)

        title.text = video.title

        // A live card shows the label and no duration text; any other card the duration alone.
        if (video.isLive) {
            liveLabel.visibility = View.VISIBLE
            // The empty text also keeps the duration hidden when a live card gains focus.
            duration.text = ""
        } else {
            liveLabel.visibility = View.GONE
            setDurationText(video)
        }

        if (isCurrent) {
            this.currentVideoLayout.visibility = View.VISIBLE
        } else {
            this.currentVideoLayout.visibility = View.GONE
        }

        adjustVerticalSpacing(video)

        listener?.let{
            itemView.setOnKeyListener(it)
        }

        // reset any leftover focus animation state
        itemView.translationZ = 0f
        itemView.scaleX = 1f
        itemView.scaleY = 1f
    }

    private fun adjustVerticalSpacing(video: Video) {
        // Live cards get 5 dp of top title padding and others 15 dp, converted to pixels for the
        // device.
        val margin = if (video.isLive) 5 else 15
        title.setPadding(title.paddingLeft, Utils.convertDpToPixel(context, margin), title.paddingRight, title.paddingBottom)
    }

    override fun onClick(view: View) {
        Log.d("other6", "clicked view holder: " + title.text)
        listener.viewHolderClicked(this)
    }

    //Allows focused items to stand out
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // INVISIBLE rather than GONE keeps the duration's layout space when it is hidden.
        val visibility = if (hasFocus) View.VISIBLE else View.INVISIBLE
        duration.visibility = if(duration.text.isNotEmpty()) visibility else View.INVISIBLE

        if (animateFocusChange) {
            animateFocus(hasFocus)
        }

        if (hasFocus) {
            Log.d("other6", "focused view holder " + title.text)
        }
        // The container's selected state mirrors focus.
        cardContainer.isSelected = hasFocus
        // The adapter is told only after the card's own visual state has been updated.
        listener.viewHolderFocusChanged(this, hasFocus)
    }

    private fun animateFocus(hasFocus: Boolean) {
        val scale = if (hasFocus) 1.05f else 1f
        val translationZ = if (hasFocus) 5f else 0f
        // Each call starts from the current values, so a quick focus change redirects the running
        // animation toward the new target over 150 ms.
        itemView.animate()
                .scaleX(scale)
                .scaleY(scale)
                .translationZ(translationZ)
                .setDuration(150L)
    }

    private fun setDurationText(video: Video) {
        val formatDuration = video.formatDuration
        // The text is produced by Utils.secToMinSec from video.formatDuration.
        duration.text = Utils.secToMinSec(formatDuration)
        println("Duration.text: " + duration.text)
        println("hi")

    }
}
