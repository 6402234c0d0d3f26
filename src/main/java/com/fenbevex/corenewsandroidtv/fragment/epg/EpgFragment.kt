package com.fenbevex.corenewsandroidtv.fragment.epg

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mobdub.channel.KSBY.R
import com.fenbevex.corenewsandroidtv.application.TvApplication
import com.fenbevex.corenewsandroidtv.model.epg.EpgItem
import com.fenbevex.corenewsandroidtv.util.Utils.Companion.convertUnixToFullDate
import com.fenbevex.corenewsandroidtv.view.base.StartSnapHelper
import com.fenbevex.corenewsandroidtv.view.epg.EpgRecyclerAdapter
import com.fenbevex.corenewsandroidtv.viewmodel.TvAppViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class EpgFragment : Fragment() {
    lateinit var dateTextView: TextView
    private lateinit var epgRecyclerView: RecyclerView
    private lateinit var viewManager: RecyclerView.LayoutManager
    private lateinit var viewAdapter: EpgRecyclerAdapter

    private val configuration = TvApplication().getAppConfiguration()
    private val appViewModel: TvAppViewModel by sharedViewModel()

    private val epgContent = arrayListOf<EpgItem>()

    /**
     * Posts to the main looper, so refreshes run on the UI thread.
     */
    private val refreshHandler = Handler(Looper.getMainLooper())

    private var isFirstLaunch = true
    /**
     * The header date is set from the first non-empty emission after each view is created. Later
     * changes come from the focus listener.
     */
    private val epgContentObserver = Observer<List<EpgItem>> { listEpgItems ->
            if (isFirstLaunch && listEpgItems.isNotEmpty()) {
                dateTextView.text = "TODAY - " + convertUnixToFullDate(listEpgItems[0].time)
                isFirstLaunch = false
            }


            // Replaces the whole list on each emission, so the adapter always shows the latest
            // data and never the previous list plus the new one.
            if(epgContent.isNotEmpty()){
                epgContent.clear()
                epgContent.addAll(listEpgItems)
            }else{
                epgContent.addAll(listEpgItems)
            }
            viewAdapter.setEpgItems(epgContent)
            epgRecyclerView.adapter = viewAdapter
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fetches once at creation. The periodic refresh only starts in onResume.
        appViewModel.getEpgData()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_epg, container, false)

        viewManager = GridLayoutManager(activity, 4)
        viewManager = LinearLayoutManager(activity)

        viewAdapter = EpgRecyclerAdapter(epgContent)

        epgRecyclerView = view.findViewById(R.id.epgRecyclerView)

        // Snap items to the start of the list
        val snapHelper = StartSnapHelper()
        snapHelper.attachToRecyclerView(epgRecyclerView)

        epgRecyclerView.apply {
            layoutManager = viewManager
        }
        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // LiveData delivers only once the view lifecycle is started, after onViewCreated returns.
        // That is why dateTextView is already set when the observer first runs.
        appViewModel.epgData.observe(viewLifecycleOwner, epgContentObserver)
        dateTextView = view.findViewById(R.id.dateTV)

        // Current time in seconds
        val unixTime = (System.currentTimeMillis() / 1000)

        viewAdapter.setOnFocusListener {

            // Any item whose date differs from today's is labelled tomorrow.
            if(convertUnixToFullDate(it.time) == convertUnixToFullDate(unixTime.toString())){
                dateTextView.text = "TODAY - " + convertUnixToFullDate(it.time)
            } else{
                dateTextView.text = "TOMORROW - " + convertUnixToFullDate(it.time)
            }
            

        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        appViewModel.epgData.removeObserver(epgContentObserver)
        // The next view's header is filled from the data again.
        isFirstLaunch = true
    }

    // This runnable will be executed every [delayTime] milliseconds
    private val refreshRunnable = object : Runnable {
        override fun run() {
            // Refresh EPG every [delayTime] milliseconds
            appViewModel.getEpgData()

            // 300000 ms is 5 minutes.
            val delayTime: Long = 300000
            // Reuse the runnable, at a new time (every [delayTime] milliseconds)
            refreshHandler.postDelayed(this, delayTime)
        }
    }

    // When this fragment is shown, enable handler.
    override fun onResume() {
        super.onResume()

        // The first refresh comes a full delay after resume, not immediately. Each run then
        // reposts itself.
        val delayTime: Long = 300000
        // Enable periodic refresh of EPG data (every [delayTime] milliseconds)
        refreshHandler.postDelayed(refreshRunnable, delayTime)
    }

    // When this fragment is hidden, disable the handler, so it doesn't keep running.
    override fun onPause() {
        super.onPause()

        // Disable refresh
        refreshHandler.removeCallbacks(refreshRunnable)
    }

    // When this fragment's activity is stopped, disable the handler, so it doesn't keep running.
    override fun onStop() {
        super.onStop()

        // Disable refresh
        refreshHandler.removeCallbacks(refreshRunnable)
    }
}
