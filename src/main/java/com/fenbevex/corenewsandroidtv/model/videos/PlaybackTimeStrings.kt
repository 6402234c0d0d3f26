/*
 * Holds a playback position and duration as display strings, with an empty instance for when
 * neither is set.
 */
package com.fenbevex.corenewsandroidtv.model.videos

data class PlaybackTimeStrings(val currentPositionString:String = "", val durationString:String = ""){
    fun isEmpty():Boolean{
        return currentPositionString.isEmpty() && durationString.isEmpty()
    }
    companion object{
        val EMPTY = PlaybackTimeStrings()
    }
}
