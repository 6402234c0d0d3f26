/*
 * Moshi model of a live shelf: a title plus its ordered channel list.
 */
package com.fenbevex.corenewsandroidtv.data.videos

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Collections

@JsonClass(generateAdapter = true)
public data class LiveShelfResponse(
  @Json(name = "title")
  val title: String,
  @Json(name = "channels")
  val channels: List<LiveChannelResponse>
) {

  public companion object {
    /**
     * Shared placeholder with no channels. Its list is immutable, so it must not be modified.
     */
    public val EMPTY: LiveShelfResponse = LiveShelfResponse(
      title = "",
      channels = Collections.emptyList<LiveChannelResponse>()
    )
  }
}
