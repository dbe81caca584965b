/*
 * Builds the server picker. The list starts with the built-in base address, then each address from
 * the additional servers array, then the addresses kept by DataManager, and only those last ones
 * are flagged removable. The list is shown through a ServerAdapter with an ItemTouchHelper
 * attached for swipe handling. The add button saves a new address to DataManager and appends it to
 * the same adapter, so the screen and storage stay in step without a reload.
 */
package com.dorralia.library.ui.view.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.dorralia.library.R
import com.dorralia.library.database.DataManager
import com.dorralia.library.databinding.FragmentServersBinding
import com.dorralia.library.models.ServerItem
import com.dorralia.library.ui.view.adapters.ServerAdapter
import com.dorralia.library.ui.view.adapters.helper.SimpleItemTouchHelperCallback

class ServersFragment : BaseAuthFragment() {

    /**
     * Assigned in setData before the add button listener is set, so the listener can always use
     * it.
     */
    private lateinit var adapter: ServerAdapter

    private val binding get() = viewBinding as FragmentServersBinding

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentServersBinding.inflate(inflater, container, false)
    }

    override fun setSwipeRefreshLayout(): SwipeRefreshLayout? = null

    override fun setData() {
        binding.appBarLayout.titleCenter.visibility = View.VISIBLE
        binding.appBarLayout.titleCenter.setText(R.string.select_server_title)
        val serverArray = arrayListOf<ServerItem>()
        serverArray.add(ServerItem(baseActivity.getString(R.string.base_url)))
        for (addOrn in baseActivity.resources.getStringArray(R.array.additional_servers)){
            serverArray.add(ServerItem(addOrn))
        }
        // Stored addresses come last and are built with the removable flag set, unlike the two
        // fixed sources above.
        DataManager.getServers().forEach {
            serverArray.add(ServerItem(it, true))
        }
        adapter = ServerAdapter(serverArray)
        binding.recyclerView.adapter = adapter
        val simpleItemTouchHelperCallback = SimpleItemTouchHelperCallback(adapter)
        simpleItemTouchHelperCallback.setDeleteState(baseActivity)
        val touchHelper = ItemTouchHelper(simpleItemTouchHelperCallback)
        touchHelper.attachToRecyclerView(binding.recyclerView)
        binding.appBarLayout.back.setOnClickListener { baseActivity.onBackPressed() }
        binding.addServer.setOnClickListener {
            val text = binding.serverName.text
            // Only entries that look like a URL are stored
            if (text.contains("http")){
                DataManager.addServer(text)
                adapter.add(ServerItem(text, canRemove = true))
                binding.serverName.setText("")
            }
        }
    }

    override fun getData() {
    }

    override fun getSetupUI(): Boolean = true

    override fun getDestroyView(): Boolean = true

    companion object {
        fun getInstance(): ServersFragment {
            return ServersFragment()
        }
    }
}
