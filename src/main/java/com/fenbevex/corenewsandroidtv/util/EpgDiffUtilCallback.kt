/*
 * Compares two EpgItem lists by position for DiffUtil, treating a pair as the same item and as
 * unchanged only when they are equal by ==, so the diff depends on EpgItem's equals.
 */
package com.fenbevex.corenewsandroidtv.util

import androidx.recyclerview.widget.DiffUtil
import com.fenbevex.corenewsandroidtv.model.epg.EpgItem

class EpgDiffUtilCallback(private val oldList:List<EpgItem>, private val newList:List<EpgItem>) : DiffUtil.Callback()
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

    /**
     * Uses the same test as areItemsTheSame, so a pair DiffUtil has matched is never reported as
     * changed.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

            return newList[newItemPosition] == oldList[oldItemPosition]

    }

}
