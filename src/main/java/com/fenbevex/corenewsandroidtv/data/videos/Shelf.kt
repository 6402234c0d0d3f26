/*
 * Holds a titled, positioned list of videos. Identity is based on position, title, slug and
 * videos.
 */
package com.fenbevex.corenewsandroidtv.data.videos

import com.fenbevex.corenewsandroidtv.model.videos.Video
import java.util.Collections

open class Shelf(
  val position : Int,
  val title: String,
  private val slug: String,
  val videos: List<Video>
) {
  /**
   * Taken from hashCode once at construction: title "A" (65), slug "B" (66) and position 2 give
   * 133.
   */
  val id = hashCode().toLong()

  fun isEmpty() = videos.isEmpty()

  override fun hashCode(): Int = title.hashCode() + slug.hashCode() + position

  /**
   * Equality also compares videos, which hashCode leaves out, so equal shelves still share a hash.
   */
  override fun equals(other: Any?): Boolean {
    return other is Shelf
      && other.position == position
      && other.title == title
      && other.slug == slug
      && other.videos == videos
  }

  companion object {
    val EMPTY = Shelf(-1, "", "", Collections.emptyList<Video>())
  }
}
