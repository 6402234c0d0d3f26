/*
 * Runs the search screen of a TV app. Each edit to the text field sends a non-empty query to a
 * shared view model, and the result list it publishes is shown in a four-column grid. Selecting a
 * result stores the grid's current list as the search playlist in the view model, then passes the
 * clicked video and that list to the host through the Listener interface. The host is captured in
 * onAttach, views and adapter are set up in onViewCreated, and observers and binding are dropped
 * in onDestroyView.
 */
package com.fenbevex.corenewsandroidtv.fragment.search

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.Observer
import com.fenbevex.corenewsandroidtv.databinding.FragmentSearchBinding
import com.fenbevex.corenewsandroidtv.model.playlist.Playlist
import com.fenbevex.corenewsandroidtv.model.playlist.PlaylistType
import com.fenbevex.corenewsandroidtv.model.videos.Video
import com.fenbevex.corenewsandroidtv.util.Utils
import com.fenbevex.corenewsandroidtv.view.video.adapter.VideosRecyclerAdapter
import com.fenbevex.corenewsandroidtv.viewmodel.TvAppViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SearchFragment : Fragment(), VideosRecyclerAdapter.Listener {

    /**
     * Must be implemented by the context this fragment attaches to, because onAttach casts that
     * context to this type.
     */
    interface Listener {
        fun searchResultClicked(view: View, video: Video, videos: List<Video>)
    }

    /**
     * Koin's sharedViewModel returns the activity-scoped instance, so search results and playlists
     * are shared with other fragments of the same activity.
     */
    private val appViewModel: TvAppViewModel by sharedViewModel()

    private var listener: Listener? = null
    private var _viewBinding: FragmentSearchBinding? = null
    /**
     * Valid only from onCreateView to onDestroyView; reading it outside throws a
     * NullPointerException.
     */
    private val viewBinding: FragmentSearchBinding
        get() = _viewBinding!!

    private lateinit var searchContainer: LinearLayoutCompat

    private lateinit var searchEditText: EditText
    private lateinit var searchResultsGridView: VerticalGridView
    private lateinit var videoAdapter: VideosRecyclerAdapter

    private var onceAutoShowKeyboard: Boolean = true

    /**
     * Each emitted list replaces the adapter's videos, and the adapter is then set on the grid
     * again.
     */
    private val searchResultsObserver = Observer<List<Video>> {
        videoAdapter.setVideos(it)
        searchResultsGridView.adapter = videoAdapter
    }

    private val searchErrorObserver = Observer<Exception> {

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException when the context does not implement Listener, so a
        // host that lacks it fails as soon as it attaches.
        listener = context as SearchFragment.Listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _viewBinding = FragmentSearchBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        searchResultsGridView = viewBinding.searchResultsGrid
        searchResultsGridView.setHasFixedSize(true)
        // The adapter below is given the same column count of 4.
        searchResultsGridView.setNumColumns(4)
        // Offsets of 0 percent align the focused row with the top of the window rather than the
        // middle.
        searchResultsGridView.setWindowAlignmentOffsetPercent(0.0f)
        searchResultsGridView.setItemAlignmentOffsetPercent(0.0f)

        videoAdapter = VideosRecyclerAdapter(
            searchResultsGridView,
            4,
            this)
        videoAdapter.setAnimateFocusChange(true)
        searchResultsGridView.adapter = videoAdapter


        searchContainer = viewBinding.frameLayoutSearchContainer

        searchEditText = viewBinding.searchEditText

        viewBinding.searchEditText.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Every edit triggers a search, so typing "news" issues four searches: "n", "ne",
            // "new" and "news". Deleting all text clears the results instead.
            override fun afterTextChanged(s: Editable?) {
                val query = s.toString()
                if (query.count() >= 1) {
                    appViewModel.search(query)
                } else if (query.isEmpty()) {
                    appViewModel.clearSearchResults()
                }

            }
        })

        // The search key only hides the keyboard, since querying already happened as the text
        // changed. Returning true consumes that action, and any other action returns false so
        // default handling still runs.
        searchEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Hide your keyboard here
                Utils.hideKeyboard(requireContext(), searchEditText)

                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        // Using viewLifecycleOwner ties both observers to the view, not to the fragment, so
        // updates stop with the view.
        appViewModel.searchResults.observe(viewLifecycleOwner, searchResultsObserver)
        appViewModel.searchError.observe(viewLifecycleOwner, searchErrorObserver)

    }

    override fun onDestroyView() {
        super.onDestroyView()

        appViewModel.searchResults.removeObserver(searchResultsObserver)
        appViewModel.searchError.removeObserver(searchErrorObserver)
        // The binding is cleared last, so any read of viewBinding after this throws until
        // onCreateView runs again.
        _viewBinding = null
    }


    override fun videoSelected(video: Video) {
        Log.d("test", "searchVideoSelected")
        // Acts only while the view exists. The playlist is assigned before the listener is called,
        // so the SEARCH iterator already holds the shown results when the host reacts.
        view?.let {
            val searchPlaylistIterator = appViewModel.getPlaylistIterator(PlaylistType.SEARCH)
            searchPlaylistIterator.playlist = Playlist(title = "Search Results", videos = videoAdapter.getVideos())
            listener?.searchResultClicked(it, video, videoAdapter.getVideos())
        }
    }

    override fun videoFocusChanged(video: Video, hasFocus: Boolean) {
    }


}
