/*
 * Hosts the app's tab bar and swaps the chosen tab's fragment into a container. onCreate registers
 * the home, search, EPG and settings tabs in the adapter. onCreateView wires the adapter into the
 * horizontal grid and listens for selections. onViewCreated opens the first tab and starts
 * watching the shared view model's content. Tab selections are acted on only after that content
 * has arrived once. selectedTab gets outOfView and inView on each switch, and fullscreen and
 * search events are passed on to it.
 */
package com.fenbevex.corenewsandroidtv.fragment.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.leanback.widget.HorizontalGridView

import com.mobdub.channel.KSBY.R
import com.fenbevex.corenewsandroidtv.R.id
import com.fenbevex.corenewsandroidtv.model.appcontent.AppContent
import com.fenbevex.corenewsandroidtv.tab.TVTab
import com.fenbevex.corenewsandroidtv.tab.epg.EpgTab
import com.fenbevex.corenewsandroidtv.tab.home.HomeTab
import com.fenbevex.corenewsandroidtv.tab.search.SearchTab
import com.fenbevex.corenewsandroidtv.tab.settings.SettingsTab
import com.fenbevex.corenewsandroidtv.view.tabs.adapter.TVTabsAdapter
import com.fenbevex.corenewsandroidtv.viewmodel.TvAppViewModel

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class MainFragment : Fragment(),
    TVTabsAdapter.OnTabSelectedListener {

    private lateinit var fragmentContainer: FrameLayout
    /**
     * The tab whose fragment is in the container. It stays null until onViewCreated opens the
     * first one.
     */
    private var selectedTab: TVTab<*>? = null
    private val appViewModel: TvAppViewModel by sharedViewModel()
    private val tabsAdapter = TVTabsAdapter()
    /**
     * Set by the first content emission and never cleared, so tabs stay selectable for the rest of
     * this fragment's life.
     */
    private var hasLoadedContent = false
    private lateinit var horizontalTabsView: HorizontalGridView

    /**
     * Holds the latest content from either the observer or setAppContent, whichever wrote last.
     */
    private var appContent = AppContent.EMPTY

    // Home Tab
    private val homeTab = HomeTab()

    // Search Tab
    private val searchTab = SearchTab()

    // Settings Tab
    private val settingsTab = SettingsTab()

    // EPG
    private val epgTab = EpgTab()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Add existing tabs to the adapter
        tabsAdapter.addTab(homeTab)
        tabsAdapter.addTab(searchTab)
        tabsAdapter.addTab(epgTab)
        tabsAdapter.addTab(settingsTab)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view =  inflater.inflate(R.layout.fragment_main, container, false)

        // Add fragment container
        fragmentContainer = view.findViewById(R.id.fragmentContainer)

        // Add tab selection listener
        tabsAdapter.setOnTabSelectedListener(this)

        // Add the horizontal tabs view
        horizontalTabsView = view.findViewById(R.id.horizontalTabsView)
        horizontalTabsView.adapter = tabsAdapter

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Load first tab
        moveToTab(tabsAdapter.tabAtPosition(0))

        // Observe the app content
        appViewModel.appContent.observe(viewLifecycleOwner) { content ->
            hasLoadedContent = true
            appContent = content
        }
    }

    fun setAppContent(
        appContent: AppContent
    ) {
        this.appContent = appContent
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun backFromFullscreenPlayer() {
        selectedTab?.backFromFullscreenPlayer()
    }

    fun openedFullScreenPlayer() {
        selectedTab?.openedFullScreenPlayer()
    }

    fun openedSearchResults() {
        selectedTab?.openedSearchResults()
    }

    private fun moveToTab(tab: TVTab<*>) {
        // The old tab is told it left view before selectedTab is replaced. The new tab is told
        // only after its replace transaction is queued.
        selectedTab?.outOfView()
        selectedTab = tab
        val fragment = tab.createFragment()
        replaceFragment(fragment)
        selectedTab?.inView()
    }

    private fun replaceFragment(activityFragment: Fragment) {
        childFragmentManager.beginTransaction().run {
            // Replace removes whatever fragment the container held, so only one tab fragment lives
            // there under the fixed tag.
            replace(R.id.fragmentContainer, activityFragment, selectedFragmentTag)
            commit()
        }
    }

    override fun onTabSelected(tab: TVTab<*>): Boolean {
        // Move to tab if the app content has finished loading
        if(hasLoadedContent) {
            moveToTab(tab)
        }
        // Returning false reports the selection as not handled. For example, a press before the
        // first emission yields false and the current tab stays.
        return hasLoadedContent
    }

    companion object {
        private const val selectedFragmentTag = "selected_fragment"
    }
}
