/*
 * Shows a full-screen prompt for one video, which is parsed from a JSON argument, telling the user
 * which key to press to watch it or dismiss it. Confirm keys move the HOME playlist iterator in
 * the shared view model to that video and then go back, while Back only goes back. If no key is
 * pressed, a handler posts a back press after configuration.snipeTimeout seconds, and
 * onDestroyView cancels it. Build the fragment with create, since onCreate reads the "video"
 * argument that create sets.
 */
package com.fenbevex.corenewsandroidtv.fragment.snipe

import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.fenbevex.corenewsandroidtv.R
import com.fenbevex.corenewsandroidtv.application.TvApplication
import com.fenbevex.corenewsandroidtv.model.configuration.Configuration
import com.fenbevex.corenewsandroidtv.model.playlist.PlaylistType
import com.fenbevex.corenewsandroidtv.model.videos.Video
import com.fenbevex.corenewsandroidtv.util.Utils
import com.fenbevex.corenewsandroidtv.viewmodel.TvAppViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SnipeFragment : Fragment() {

    lateinit var video: Video // initialized during onCreate.

    private val configuration: Configuration = TvApplication().getAppConfiguration()

    // Shared ViewModel into the fragment.
    private val appViewModel: TvAppViewModel by sharedViewModel()

    /**
     * Timer that dismisses the snipe with the same back press as dismiss(). It is posted in
     * onViewCreated and removed in onDestroyView.
     */
    private val dismissHandler = Handler()
    private val dismissRunnable = Runnable { activity?.onBackPressed() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the JSON string that create stored under "video".
        val serializedVideo = arguments?.getString("video")
        video = Gson().fromJson(serializedVideo, Video::class.java)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_snipe, container, false)
        // Amazon remotes get the play/pause symbol and others get OK; the key listener accepts
        // both MEDIA_PLAY_PAUSE and DPAD_CENTER.
        val message = if (Utils.isAmazon()) "Press ▶|| to watch or ↩ to dismiss" else "Press OK to watch or ↩ to dismiss"
        view.findViewById<TextView>(R.id.pressPlayLabel).text = message
        view.findViewById<TextView>(R.id.videoTitleLabel).text = video.title
        view.setOnKeyListener(onKeyListener)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The root view must hold focus for onKeyListener to receive remote keys. The timeout is
        // in seconds, so a snipeTimeout of 15 posts the back press after 15000 ms.
        view.requestFocus()
        // Set up a timeout to automatically dismiss this video snipe if the user does not act on it.
        dismissHandler.postDelayed(dismissRunnable, configuration.snipeTimeout.toLong() * 1000)
    }

    /**
     * Acts only on ACTION_DOWN, so one press triggers once rather than again on key-up. Every key,
     * including the ignored ones, is consumed.
     */
    private val onKeyListener = View.OnKeyListener { v, keyCode, event ->
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_CENTER,
            KeyEvent.KEYCODE_ENTER,
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
            KeyEvent.KEYCODE_MEDIA_PLAY,
            KeyEvent.KEYCODE_NUMPAD_ENTER -> {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    goToLiveVideo()
                    }
            }
            KeyEvent.KEYCODE_BACK -> {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    dismiss()
                }
            }
            else -> {} // Ignore any other key events.
        }
        true // We handle everything here, so consume event.
    }

    private fun goToLiveVideo() {
        // Positions the HOME playlist iterator held by the shared view model at this video, then
        // leaves the snipe the same way Back does.
        appViewModel.getPlaylistIterator(PlaylistType.HOME).jumpToVideo(video)
        dismiss()
    }

    private fun dismiss() {
        // Does nothing if the fragment is detached and activity is null.
        activity?.onBackPressed()
    }

    companion object {
        fun create(video: Video): SnipeFragment {
            val snipeFragment = SnipeFragment()
            val bundle = Bundle()
            // onCreate reads this JSON string back with getString.
            bundle.putSerializable("video", Gson().toJson(video))
            snipeFragment.arguments = bundle
            return snipeFragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The pending timeout must not press back again once this view is gone.
        dismissHandler.removeCallbacks(dismissRunnable)
    }

}
