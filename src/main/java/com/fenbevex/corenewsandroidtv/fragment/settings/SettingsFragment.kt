/*
 * Lists the settings items from the app configuration in a RecyclerView next to a scrollable
 * multiline text view. Clicking an item fetches the text for its URL and renders it there as HTML,
 * or shows the URL itself if the fetch throws. Focus changes and a D-pad left press on the text
 * view are reported to the adapter through notifyFocusDetailsTextView, together with the recycler
 * view. The fragment passes itself to the adapter as the click listener, so onItemClicked relies
 * on onCreateView having already assigned settingsMultilineTextView.
 */
package com.fenbevex.corenewsandroidtv.fragment.settings

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenbevex.corenewsandroidtv.R
import com.fenbevex.corenewsandroidtv.application.TvApplication
import com.fenbevex.corenewsandroidtv.model.configuration.Configuration
import com.fenbevex.corenewsandroidtv.model.settings.SettingsItem
import com.fenbevex.corenewsandroidtv.view.settings.adapter.SettingsItemRecyclerAdapter

class SettingsFragment : Fragment(), SettingsItemClickListener {

    /**
     * Read once when the fragment object is constructed, before any view exists; dataSource takes
     * its settings list from it.
     */
    private val configuration: Configuration = TvApplication().getAppConfiguration()

    private val dataSource: List<SettingsItem> = configuration.settings


    /**
     * All four lateinit fields are assigned in onCreateView, and reading any of them before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var viewManager: RecyclerView.LayoutManager

    private lateinit var viewAdapter: SettingsItemRecyclerAdapter

    private lateinit var settingsRecyclerView: RecyclerView

    private lateinit var settingsMultilineTextView: TextView

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View {

        val view = inflater.inflate(R.layout.fragment_settings, group, false)

        viewManager =
            LinearLayoutManager(activity)

        // Passing this as the listener routes item clicks back to onItemClicked below.
        viewAdapter = SettingsItemRecyclerAdapter(
            dataSource,
            this
        )

        settingsRecyclerView = view.findViewById<RecyclerView>(R.id.settingsRecyclerView).apply {
            layoutManager = viewManager
            adapter = viewAdapter
        }

        //Have to make the text view scrollable
        settingsMultilineTextView = view.findViewById<TextView>(R.id.settingsMultiLineTextView)
        settingsMultilineTextView.movementMethod = ScrollingMovementMethod()

        // Mirrors the text view's focus to the adapter: true when it gains focus, false when it
        // loses it.
        settingsMultilineTextView.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                viewAdapter.notifyFocusDetailsTextView(settingsRecyclerView, true)
            } else {
                viewAdapter.notifyFocusDetailsTextView(settingsRecyclerView, false)
            }
        }

        // On the key-down of D-pad left, focus loss is reported before focus actually moves.
        // Returning false leaves the event unhandled, so the default focus navigation still runs.
        settingsMultilineTextView.setOnKeyListener { view, keyCode, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    viewAdapter.notifyFocusDetailsTextView(settingsRecyclerView, false)
                }
            }
            false
        }

        return view
    }

    /**
     * Fetches the item text with getSettingsItemText and renders it with legacy HTML mode. Any
     * exception is logged, using toString when localizedMessage is null, and the raw URL is shown
     * instead.
     */
    override fun onItemClicked(settingsUrl: String) {
        try {
            val fetchResult = TvApplication().getSettingsItemText(settingsUrl)
            val htmlDetailsString = fetchResult.holder.htmlDetailsString
            this.settingsMultilineTextView.text = HtmlCompat.fromHtml(htmlDetailsString, HtmlCompat.FROM_HTML_MODE_LEGACY)
            // ScrollingMovementMethod keeps the previous offset, so each new item is scrolled back
            // to its first line; the error path does the same.
            this.settingsMultilineTextView.scrollTo(0,0)


        } catch (e: Exception) {
            val message = e.localizedMessage ?: e.toString()
            Log.d("Test", message)
            this.settingsMultilineTextView.text = settingsUrl
            this.settingsMultilineTextView.scrollTo(0,0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
