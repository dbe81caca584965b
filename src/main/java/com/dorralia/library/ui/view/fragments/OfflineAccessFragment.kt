/*
 * Lists the courses saved for offline use, shows their combined size, and lets the user
 * re-download courses that have an update or delete one or all of them. setData builds an empty
 * adapter and asks UserTokenPresenter for a new token. On success the course presenter fetches
 * DataManager.downloadCourses, and the result reaches renderCourses. If that request reports error
 * code 8888, sizes are read from local folders instead and the same rendering path is used. Every
 * change to the list ends in updateTotalCount, which refreshes the size label and both buttons.
 */
package com.dorralia.library.ui.view.fragments

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.database.DataManager
import com.dorralia.library.databinding.FragmentOfflineAccessBinding
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.Course
import com.dorralia.library.ui.presenter.CoursesPresenter
import com.dorralia.library.ui.presenter.UserTokenPresenter
import com.dorralia.library.ui.view.adapters.CourseOfflineAccessAdapter
import com.dorralia.library.ui.view.dialog.CustomDialog
import com.dorralia.library.ui.view.loaddata.CourseDataView
import com.dorralia.library.ui.view.loaddata.SimpleDataView
import com.dorralia.library.utils.getDirSize
import com.dorralia.library.utils.setTextViewDrawableColor
import com.dorralia.library.utils.visible
import java.io.File
import kotlin.math.roundToLong

class OfflineAccessFragment : BaseMainFragment(), CourseOfflineAccessAdapter.CourseOfflineListener, CourseDataView, SimpleDataView {

    /**
     * Both presenters are created in setData and released in onDestroyView; a successful response
     * from this token presenter is what starts the course request.
     */
    private var presenter: UserTokenPresenter? = null
    private var coursePresenter: CoursesPresenter? = null
    /**
     * lateinit and assigned in setData, so any click or render callback that reaches it before
     * setData has run throws.
     */
    private lateinit var courseAdapter: CourseOfflineAccessAdapter

    companion object {
        fun getInstance(): OfflineAccessFragment = OfflineAccessFragment()
    }

    private val binding: FragmentOfflineAccessBinding
        get() = viewBinding as FragmentOfflineAccessBinding

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentOfflineAccessBinding.inflate(inflater, container, false)

    override fun onDestroyView() {
        presenter?.destroyPresenter()
        coursePresenter?.destroyPresenter()
        super.onDestroyView()
    }

    override fun setData() {
        binding.mainAppBar.titleCenter.setText(R.string.offline_access_settings)
        binding.mainAppBar.titleCenter.visible()
        coursePresenter = CoursesPresenter(this)
        presenter = UserTokenPresenter(this)
        // Starts with an empty list; rows arrive only through renderCourses.
        courseAdapter = CourseOfflineAccessAdapter(ArrayList(), this)
        binding.coursesList.adapter = courseAdapter
        // Starts the loading chain: a successful token response calls renderResponseSuccess, which
        // requests the courses.
        presenter?.getNewToken()
    }

    override fun setAccountColors() {
        super.setAccountColors()
        binding.root.setBackgroundColor(ColorManager.colorWhite(baseActivity))
        binding.mainAppBar.root.setBackgroundColor(ColorManager.colorHeader(baseActivity))
        binding.deleteCoursesTv.setTextViewDrawableColor(ColorManager.colorDark(baseActivity))
        binding.mainAppBar.back.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                baseActivity,
                R.color.header_text_color
            )
        )
        binding.mainAppBar.titleCenter.setTextColor(
            ContextCompat.getColor(
                baseActivity,
                R.color.header_text_color
            )
        )
    }


    override fun onClick(p0: View?) {
        // Any click whose id is neither update nor delete, including the back arrow and a null
        // view, falls through to a back press.
        when (p0?.id) {
            binding.updateCourses.id -> {
                // Every row is passed to onUpdateClicked with position 0; rows without an
                // updatedCourse are skipped there, so only updatable courses are re-downloaded.
                courseAdapter.all.forEach { onUpdateClicked(it, 0) }
            }
            // Nothing is removed until the user confirms; afterwards an empty list is rendered,
            // which zeroes the total and disables the delete button.
            binding.deleteCourses.id -> {
                // show dialog with confirmation
                CustomDialog(baseActivity.getString(R.string.remove_offline_courses_title),
                    baseActivity.getString(R.string.remove_offline_courses_text),
                    R.string.remove, R.string.cancel, true,
                    {
                        // remove all courses
                        courseAdapter.all.forEach {
                            removeCourse(it, false)
                        }
                        // update courses
                        renderCourses(ArrayList(), 0)
                    }
                ).show(childFragmentManager, javaClass.javaClass.simpleName)
            }
            else -> baseActivity.onBackPressed()
        }
    }

    /**
     * Only these three views get the listener, so onClick sees clicks from just them.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.mainAppBar.back.setOnClickListener(listener)
        binding.updateCourses.setOnClickListener(listener)
        binding.deleteCourses.setOnClickListener(listener)
    }

    override fun getData() {
        // not implemented
    }

    override fun onSuccessCourseLeave() {
        // not implemented
    }

    override fun renderCourse(course: Course) {
        // not implemented
    }

    override fun renderJsonResponse(jsonObject: JsonObject, additionalInfo: String?) {
        // not implemented
    }

    /**
     * The old files are removed first, then the updatedCourse object, not the original, is
     * downloaded; position is not used.
     */
    override fun onUpdateClicked(course: Course, position: Int) {
        // delete already downloaded files and download new files
        course.updatedCourse?.let {
            removeCourse(course)
            downloadCourse(it)
        }
    }

    /**
     * The position captured when the dialog opens is the one removeAt uses after confirmation.
     */
    override fun onDeleteClicked(course: Course, position: Int) {
        // show dialog with confirmation
        CustomDialog(baseActivity.getString(R.string.remove_offline_course_title),
            baseActivity.getString(R.string.remove_offline_course_text),
            R.string.remove, R.string.cancel, true,
            {
                // remove course
                removeCourse(course, false)
                // update list item
                courseAdapter.removeAt(position)
                // Recomputed after the row is gone so the total and button states no longer count
                // this course.
                updateTotalCount()
            }).show(childFragmentManager,
            javaClass.javaClass.simpleName)
    }

    /**
     * Calculate total size of downloaded courses and enable/disable buttons
     */
    private fun updateTotalCount() {
        // Each course is rounded to whole megabytes before summing, so two courses of 0.4 MB show
        // 0Mb, while 0.6 and 0.6 show 2Mb.
        var totalCount = 0L
        courseAdapter.all.forEach {
            totalCount += it.fileSizeInMB.roundToLong()
        }
        binding.totalSpace.text = "${totalCount}Mb"

        // Delete is disabled and dimmed to 30% opacity when the list is empty.
        binding.deleteCourses.isEnabled = !courseAdapter.isEmpty
        binding.deleteCourses.alpha = if (courseAdapter.isEmpty) 0.3F else 1F

        // Update is enabled only if at least one course has a newer version attached; its text and
        // icon turn grey otherwise.
        val hasUpdates = courseAdapter.all.any { it.updatedCourse != null }
        binding.updateCourses.isEnabled = hasUpdates
        val color = if (hasUpdates) ColorManager.colorDark(baseActivity) else ColorManager.colorGrey(baseActivity)
        binding.updateCoursesTv.setTextColor(color)
        binding.updateCoursesTv.setTextViewDrawableColor(color)

    }

    /**
     * New token received, load list of downloaded courses
     */
    override fun renderResponseSuccess(jsonElement: JsonElement?) {
            // The stored download list is handed to the presenter, whose result comes back through
            // renderCourses or showError.
            coursePresenter?.getCourses(
                DataManager.downloadCourses
            )
    }

    /**
     * Render list of downloaded courses
     */
    override fun renderCourses(list: List<Course>, totalCount: Int) {
        // The totalCount argument is ignored; the size label is computed from the list itself.
        courseAdapter.all = list
        updateTotalCount()
    }

    override fun showError(message: ApiError) {
        // For code 8888 the stored list is shown with sizes measured from each folder
        // filesDir/<user id>/<course id>; any other error goes to the base handler.
        if (message.code == 8888) {
            val result = DataManager.downloadCourses
            // Directory size is divided by 0x100000 (1,048,576), so a 5,242,880-byte folder gives
            // 5.0.
            result.forEach { course ->
                course.fileSizeInMB = File("${baseActivity.filesDir?.absolutePath}/${DataManager.userAccount?.id}/${course.id}").getDirSize() /
                        0x100000L.toDouble().toFloat()
            }
            renderCourses(result, result.size)
        } else super.showError(message)
    }

}
