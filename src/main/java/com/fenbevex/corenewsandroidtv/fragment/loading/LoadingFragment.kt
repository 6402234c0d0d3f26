/*
 * Shows a loading screen whose text cycles through three dot counts while the fragment is started.
 * onCreateView styles the text and progress bar and shows the three-dot string. onStart clears the
 * stop flag and posts a runnable to a main-thread handler. The runnable rewrites the text and
 * reposts itself every 500 ms. onStop sets the flag and removes any pending post, so the cycle
 * runs only between onStart and onStop.
 */
package com.fenbevex.corenewsandroidtv.fragment.loading

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.mobdub.channel.KSBY.R
import com.fenbevex.corenewsandroidtv.R.id

class LoadingFragment : Fragment() {

    /**
     * Index of the next string to show. It is kept across stop and start, so a restart continues
     * from where the cycle left off.
     */
    private var loadingTextIndex: Int = 0
    private val handler = Handler(Looper.getMainLooper())
    private val loadingStrings = arrayOf("Loading videos.  ", "Loading videos.. ", "Loading videos...")
    private var stop = false
    private val progressRunnable = object: Runnable {
        override fun run() {
            // The wrap check runs before the read. After the third string the index is 3, so the
            // next run resets it to 0 and shows the one-dot string again.
            if(loadingTextIndex >= loadingStrings.size) {
               loadingTextIndex = 0
            }
            val currentText = loadingStrings[loadingTextIndex]
            // If the view is gone, the ?. chain skips the update instead of throwing.
            view?.findViewById<TextView>(R.id.loadingTextView)?.text = currentText
            loadingTextIndex++
            if (!stop) {
                handler.postDelayed(this, 500)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.loading_fragment_layout, container, false)
        val text = loadingStrings[loadingStrings.size - 1]
        view.findViewById<TextView>(R.id.loadingTextView).setTextColor(Color.BLACK)
        view.findViewById<TextView>(R.id.loadingTextView).typeface = Typeface.DEFAULT_BOLD
        view.findViewById<TextView>(R.id.loadingTextView).text = text
        view.findViewById<ProgressBar>(R.id.loadingProgress).indeterminateTintList = ColorStateList.valueOf(ContextCompat.getColor(activity!!, R.color.station_color))
        view.findViewById<CardView>(R.id.loadingCard).visibility = View.GONE
        return view
    }

    override fun onStart() {
        super.onStart()
        stop = false
        handler.post(progressRunnable)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        stop = true
        // Removing the pending post stops at once a cycle that the flag alone would end only after
        // one more run.
        handler.removeCallbacks(progressRunnable)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
