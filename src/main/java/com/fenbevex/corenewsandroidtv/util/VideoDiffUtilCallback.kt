package com.fenbevex.corenewsandroidtv.util

import androidx.recyclerview.widget.DiffUtil
import com.fenbevex.corenewsandroidtv.model.videos.Video

/**
 * Both checks use equals on the whole video, so a changed video shows as a remove plus an insert.
 */
class VideoDiffUtilCallback(private val oldList:List<Video>, private val newList:List<Video>) : DiffUtil.Callback()
{
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return newList[newItemPosition] == oldList[oldItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return newList[newItemPosition] == oldList[oldItemPosition]
    }

}
