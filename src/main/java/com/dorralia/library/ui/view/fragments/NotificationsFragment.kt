/*
 * Shows a paged list of notifications, which it loads through NotificationsPresenter and renders
 * into NotificationsAdapter. setData builds the presenter, the adapter, the scroll listener and
 * the swipe helper, then starts a request. The presenter answers through renderNotificationsList,
 * renderNotificationsRemoved or showError. The page counter and the isScroll flag from the base
 * fragment are shared between getData and renderNotificationsList, which advances the page after
 * each response. Tapping an item marks it read and opens a screen chosen by its meta action.
 */
package com.dorralia.library.ui.view.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.database.EventsManager
import com.dorralia.library.databinding.FragmentNotificationsBinding
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.EduLauncherContentType
import com.dorralia.library.models.NotificationModel
import com.dorralia.library.models.NotificationsType
import com.dorralia.library.models.ReadType
import com.dorralia.library.models.SectionType
import com.dorralia.library.ui.presenter.NotificationsPresenter
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.ui.view.activities.MainActivity
import com.dorralia.library.ui.view.adapters.BaseAdapter
import com.dorralia.library.ui.view.adapters.NotificationsAdapter
import com.dorralia.library.ui.view.adapters.helper.SimpleItemTouchHelperCallback
import com.dorralia.library.ui.view.dialog.CustomDialog
import com.dorralia.library.ui.view.loaddata.NotificationsDataView
import com.dorralia.library.utils.gone
import com.dorralia.library.utils.visible
import java.lang.ref.WeakReference

internal class NotificationsFragment : BaseMainFragment(), BaseAdapter.BaseItemClicked<NotificationModel>,
	NotificationsDataView {

	/**
	 * Nullable because it is created in setData and released in onDestroyView; calls made through
	 * ?. are skipped while it is null.
	 */
	private var presenter: NotificationsPresenter? = null
	private lateinit var adapter: NotificationsAdapter

	/**
	 * Casts the base class's binding, so it is usable only while viewBinding is set, between view
	 * creation and destruction.
	 */
	private val binding: FragmentNotificationsBinding
		get() = (viewBinding!! as FragmentNotificationsBinding)

	companion object {
		// Logs the transition event each time an instance is created, whether or not it is ever
		// shown.
		fun getInstance(): NotificationsFragment {
			val mainFragment = NotificationsFragment()
			EventsManager.logEvent("transition_to_notifications")
			return mainFragment
		}
	}

	override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
		return FragmentNotificationsBinding.inflate(inflater, container, false)
	}

	override fun onDestroyView() {
		presenter?.destroyPresenter()
		super.onDestroyView()
	}

	/**
	 * Requests the current page and also refreshes the notification count held by MainActivity,
	 * when the host activity is one.
	 */
	override fun getData() {
		presenter?.getNotificationsList(page)
		(baseActivity as? MainActivity)?.getNotificationCount()
	}

	override fun setData() {
		// Created before the adapter because the adapter's removal callback forwards each swiped
		// item to the presenter.
		presenter = NotificationsPresenter(this)
		adapter = NotificationsAdapter(arrayListOf(), this){
			presenter?.removeNotification(it)
		}
		binding.recyclerView.adapter = adapter
		val layoutManager = binding.recyclerView.layoutManager

		(layoutManager as? LinearLayoutManager)?.let { linearLayout ->
			binding.recyclerView.addOnScrollListener(OnScrollStateChanged(WeakReference(this), linearLayout))
		}
		val callback = SimpleItemTouchHelperCallback(adapter)
		callback.setDeleteState(baseActivity)
		val touchHelper = ItemTouchHelper(callback)
		touchHelper.attachToRecyclerView(binding.recyclerView)

		// Called last so the adapter and presenter exist before any response reaches
		// renderNotificationsList.
		newRequest()
	}

	override fun setAccountColors() {
		super.setAccountColors()
		binding.root.setBackgroundColor(ColorManager.colorWhite(baseActivity))
		binding.toolbar.setBackgroundColor(ColorManager.colorHeader(baseActivity))
	}

	override fun setSwipeRefreshLayout(): SwipeRefreshLayout {
		return binding.swipeRefreshLayout
	}

	override fun onClick(v: View?) {
		// Any clicked view other than delete, including the back button, pops the back stack.
		when (v?.id) {
			binding.delete.id -> {
				//диалог с вопросом удаления
				val customDeleteDialog = CustomDialog(
					baseActivity.getString(R.string.remove_all_title),
					baseActivity.getString(R.string.remove_all_text),
					R.string.remove_all, showNegativeBtn = true,
					onPositiveClick = {
						presenter?.removeNotifications()
					}
				)
				customDeleteDialog.show(childFragmentManager, javaClass.javaClass.simpleName)
			}
			else -> baseActivity.popBackStack()
		}
	}

	override fun setOnClickListener(listener: View.OnClickListener?) {
		binding.appBack.setOnClickListener(listener)
		binding.delete.setOnClickListener(listener)
	}

	override fun showError(message: ApiError) {
		// Code 8888 hides the list behind the no-connection placeholder; every other error goes to
		// the base handling.
		if (message.code == 8888) {
			binding.placeholderNoConnection.notAvailable.visible()
			binding.swipeRefreshLayout.gone()
		} else {
			super.showError(message)
		}
	}

	override fun renderNotificationsList(list: List<NotificationModel>) {
		binding.placeholderNoConnection.notAvailable.gone()
		binding.swipeRefreshLayout.visible()
		// A first-page response replaces the old items instead of appending to them, as happens
		// after a refresh or a removal.
		if (page == 1 && !adapter.isEmpty()) adapter.clear()
		// A full page of 15 means more may follow. For example, 15 items sets isScroll and moves
		// page from 1 to 2, while 7 items stops further loading.
		isScroll = list.size == 15
		page++
		adapter.addItems(list)
		// Checked after adding, so the empty holder shows only when the whole list is empty, not
		// just this page.
		binding.emptyHolder.isVisible = adapter.isEmpty()
	}

	override fun renderNotificationsRemoved() {
		// Restarts the load after a removal rather than editing the adapter's items locally.
		newRequest()
	}

	override fun onBaseItemClicked(item: NotificationModel, position: Int) {
		(baseActivity as? MainActivity)?.getNotificationCount()
		// Marks the item read in memory; the row is redrawn by notifyItemChanged at the end of
		// this method.
		item.status = ReadType.READ
		// A null meta or a null action falls to the else branch and opens the education screen.
		when (item.meta?.action) {
			NotificationsType.OPEN_COURSE_SESSION -> baseActivity.replaceFragment(
				CourseDetailFragment.getInstance(
					item.meta!!.courseId
				)
			)
			NotificationsType.OPEN_PROGRAM_SESSION -> baseActivity.replaceFragment(
				ProgramDetailFragment.getInstance(item.meta!!.programId)
			)
			NotificationsType.OPEN_QUIZ -> baseActivity.replaceFragment(
				CourseDetailFragment.getInstance(
					item.meta!!.courseId,
					item.meta!!.quizId,
					SectionType.QUIZZES
				)
			)
			NotificationsType.OPEN_TASK -> baseActivity.replaceFragment(
				CourseDetailFragment.getInstance(
							item.meta!!.courseId,
							item.meta!!.taskId,
							SectionType.TASK
						)
			)
			NotificationsType.OPEN_NEWS -> {
				// A positive newsId opens that article; zero or less opens the news list instead.
				if (item.meta!!.newsId > 0){
					baseActivity.replaceFragment(NewsDetailFragment.getInstance(item.meta!!.newsId))
				} else{
					(baseActivity as? MainActivity)?.openNews()
				}

			}
			NotificationsType.OPEN_WEBINAR ->{
				baseActivity.replaceFragment(MeetingDetailFragment.getInstance(item.meta!!.webinarId))
			}
			NotificationsType.OPEN_EDU_LAUNCHER_CONTENT ->{
				// Only the TASK and TEST content types navigate; any other type leaves the screen
				// as it is apart from the read mark.
				when (item.meta!!.contentType) {
					EduLauncherContentType.TASK ->{
						baseActivity.replaceFragment( TaskDetailFragment.getInstance(item.meta!!.contextId, item.meta!!.contentId, item.meta!!.sessionId)
						)
					}
					EduLauncherContentType.TEST ->{
						baseActivity.replaceFragment( TestDetailFragment.getInstance(item.meta!!.contextId, item.meta!!.contentId, item.meta!!.sessionId)
						)
					}
					else -> {}
				}
			}
			else -> {
				(baseActivity as? MainActivity)?.openEducation()
			}
		}
		adapter.notifyItemChanged(position)
	}

}
