/*
 * setData sets up the link list and asks SimplePresenter for the user's links. The answer comes
 * back as a JSON array in renderResponseSuccess, which replaces the adapter's contents. A tapped
 * link either opens at once in an external browser or, when it carries a client_id, first goes
 * through getAccessLink, whose JSON object answer comes back in renderJsonResponse. Navigation
 * taps go through the shared listener that setOnClickListener attaches to four views.
 */
package com.dorralia.library.ui.view.fragments

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.dorralia.library.database.ColorManager
import com.dorralia.library.database.DataManager
import com.dorralia.library.databinding.FragmentMoreBinding
import com.dorralia.library.models.Link
import com.dorralia.library.ui.presenter.SimplePresenter
import com.dorralia.library.ui.view.adapters.BaseAdapter
import com.dorralia.library.ui.view.adapters.LinkAdapter
import com.dorralia.library.ui.view.loaddata.NotificationsCountDataView
import com.dorralia.library.ui.view.loaddata.SimpleDataView
import com.dorralia.library.utils.openWebExternal

/**
 * The MORE tab: profile, notifications, documents, tech support and the user's links. A link with
 * a client_id query parameter is opened through the access link the server gives for that client.
 */
class MoreFragment : BaseMainFragment(), SimpleDataView, NotificationsCountDataView,
    BaseAdapter.BaseItemClicked<Link> {

    private var presenter: SimplePresenter? = null
    private lateinit var adapter: LinkAdapter

    /**
     * Valid only while the view exists; reading it once viewBinding is null throws.
     */
    private val binding: FragmentMoreBinding
        get() = viewBinding!! as FragmentMoreBinding

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentMoreBinding.inflate(inflater, container, false)

    override fun onDestroyView() {
        presenter?.destroyPresenter()
        super.onDestroyView()
    }

    override fun getData() {
        presenter?.getUserLinks()
    }

    override fun setData() {
        presenter = SimplePresenter(this)
        // Comparing with false means that a missing account, features object or flag still shows
        // the row; only an explicit false hides it.
        binding.documents.isVisible = DataManager.userAccount?.features?.documents != false
        binding.techSupport.isVisible = DataManager.userAccount?.features?.support != false
        // adapter is lateinit, so setData must run before any render callback touches it.
        adapter = LinkAdapter(arrayListOf(), this)
        binding.recyclerView.layoutManager = LinearLayoutManager(baseActivity)
        binding.recyclerView.adapter = adapter
        // getData is called after the presenter exists, because it does nothing while the
        // presenter is null.
        getData()
    }

    override fun setAccountColors() {
        super.setAccountColors()
        binding.root.setBackgroundColor(ColorManager.colorWhite(baseActivity))
        binding.headerLayout.setBackgroundColor(ColorManager.colorHeader(baseActivity))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.appUser.id -> baseActivity.replaceFragment(ProfileDetailFragment.getInstance())
            binding.notification.root.id -> baseActivity.replaceFragment(NotificationsFragment.getInstance())
            binding.documents.id -> baseActivity.replaceFragment(DocumentsListFragment.getInstance())
            binding.techSupport.id -> baseActivity.replaceFragment(TechSupportFragment.getInstance(true))
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.appUser.setOnClickListener(listener)
        binding.notification.root.setOnClickListener(listener)
        binding.documents.setOnClickListener(listener)
        binding.techSupport.setOnClickListener(listener)
    }

    override fun onBaseItemClicked(item: Link, position: Int) {
        // A link without a url is ignored.
        val url = item.url ?: return
        Uri.parse(url).getQueryParameter("client_id")?.let { presenter?.getAccessLink(it, url) }
            ?: openWebExternal(baseActivity, url)
    }

    // The list of links (getUserLinks) comes as an array.
    override fun renderResponseSuccess(jsonElement: JsonElement?) {
        // Answers that are not arrays are ignored; the list is cleared first, so a refresh
        // replaces the rows instead of duplicating them.
        if (jsonElement?.isJsonArray == true) {
            adapter.clear()
            adapter.addAll(Gson().fromJson(jsonElement, Array<Link>::class.java).toList())
        }
    }

    // The access link (getAccessLink) comes as an object; link is the url that was tapped.
    override fun renderJsonResponse(jsonObject: JsonObject, additionalInfo: String?) {
        // The url field is used only when it is a primitive; when it is missing or of another
        // kind, additionalInfo is used, and if both are null nothing opens.
        val url = jsonObject.get("url")?.takeIf { it.isJsonPrimitive }?.asString ?: additionalInfo
        url?.let { openWebExternal(baseActivity, it) }
    }

    override fun renderNotificationsCount(count: Int) {
        // The badge is GONE for a count of zero or below.
        binding.notification.badge.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    companion object {
        fun getInstance(): MoreFragment = MoreFragment()
    }
}
