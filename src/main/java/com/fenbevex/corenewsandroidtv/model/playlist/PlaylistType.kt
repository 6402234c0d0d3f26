/*
 * Two playlist kinds, each carrying a lowercase string in type.
 */
package com.fenbevex.corenewsandroidtv.model.playlist

enum class PlaylistType(val type: String) {
  HOME("home"),
  SEARCH("search")
}
