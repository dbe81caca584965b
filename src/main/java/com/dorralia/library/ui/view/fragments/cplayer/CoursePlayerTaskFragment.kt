/*
 * Shows a preview card for a task material in the course player and opens the task detail screen
 * from it. getTask picks where the data comes from. A downloaded material is rendered at once,
 * while a non-downloaded one is requested through MaterialsPresenter, which answers through
 * renderSectionItem or showError. getTask runs in three cases: when a non-null click listener is
 * set, when an upload for the current material completes, and when the activity's back stack
 * becomes empty, which refreshes the card after leaving the detail screen. setData creates the
 * presenter and registers the back-stack listener, and onDestroyView releases both.
 */
package com.dorralia.library.ui.view.fragments.cplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentManager
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.database.DataManager
import com.dorralia.library.databinding.ItemPreviewTaskBinding
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.PassingType
import com.dorralia.library.models.SectionItem
import com.dorralia.library.models.SectionStatus
import com.dorralia.library.models.SectionType
import com.dorralia.library.models.TaskItem
import com.dorralia.library.ui.presenter.MaterialsPresenter
import com.dorralia.library.ui.view.activities.CoursePlayerActivity
import com.dorralia.library.ui.view.loaddata.SectionItemDataView
import com.dorralia.library.utils.NetworkUtil
import com.dorralia.library.utils.visible

internal class CoursePlayerTaskFragment : CoursePlayerFragment(), SectionItemDataView, FragmentManager.OnBackStackChangedListener {

    private var materialPresenter: MaterialsPresenter<TaskItem>? = null
    /**
     * Position read from the "data" argument written by getInstance; missing arguments give 0.
     */
    override val itemPosition: Int
        get() = arguments?.getInt("data", 0) ?: 0

    /**
     * Undoes what setData set up, so the fragment stops reacting to back-stack changes once its
     * view is gone.
     */
    override fun onDestroyView() {
        materialPresenter?.destroyPresenter()
        baseActivity.supportFragmentManager.removeOnBackStackChangedListener(this)
        super.onDestroyView()
    }

    /**
     * setData must run before getTask, because the presenter is created here and a null presenter
     * makes the network request silently do nothing.
     */
    override fun setData() {
        super.setData()
        materialPresenter = MaterialsPresenter(TaskItem::class.java, this)
        baseActivity.supportFragmentManager.addOnBackStackChangedListener(this)
    }

    /**
     * Passing null only clears the listener; a real listener also triggers loading the task.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        super.setOnClickListener(listener)
        if (listener != null) {
            getTask()
        }
    }

    /**
     * Reloads only when the finished upload belongs to the shown material: an upload for id 42
     * while 42 is displayed reloads, and uploads for other ids are ignored.
     */
    override fun uploadResultComplete(materialId: Long, timeSpent: Float) {
        if (materialId == currentObject?.id)
            getTask()
    }

    /**
     * Does nothing when no course is loaded. The offline return exits getTask itself, not just the
     * run block, so the course refresh at the end is skipped in that case.
     */
    private fun getTask() {
        val course = courseViewModel?.course ?: return
        currentObject?.run {
            if (isDownloaded) {
                // Fallback order is the task already attached, then the copy stored in the
                // downloaded course, then the current object itself; whichever is used is marked
                // downloaded before rendering.
                val sectionItem = task ?: getTaskFromDB(course.id, id) ?: this
                sectionItem.isDownloaded = true
                renderSectionItem(sectionItem)
            } else {
                if (!NetworkUtil.isConnected(baseActivity)) {
                    visible(binding.cpNotAvailable)
                    return
                } else {
                    // renderSectionItem hides this progress again when the presenter delivers the
                    // task.
                    showMaterialProgress()
                    materialPresenter?.getTaskById(course.id, id)
                }
            }
        }
        (baseActivity as? CoursePlayerActivity)?.getCourse(false)
    }

    /**
     * Searches the downloaded course's materials for one matching both the id and the TASK type.
     * Returns null if the course isn't stored, no material matches, or the match has no task.
     */
    private fun getTaskFromDB(courseId: Long, materialId: Long): TaskItem? {
        val course = DataManager.getDownloadCourse(courseId)
        val currentMaterial = course?.allMaterials?.find { it.id == materialId && it.type == SectionType.TASK }
        return currentMaterial?.task
    }

    /**
     * Reloads only once every back-stack entry is popped, for example after leaving the detail
     * screen opened by the action button, so the shown status is current.
     */
    override fun onBackStackChanged() {
        if (baseActivity.supportFragmentManager.backStackEntryCount == 0) {
            getTask()
        }
    }

    /**
     * An error with code 8888 shows the not-available view; any other code shows the generic
     * material error.
     */
    override fun showError(message: ApiError) {
        if (message.code == 8888) {
            visible(binding.cpNotAvailable)
        } else {
            showMaterialError()
        }
    }

    /**
     * Replaces the container content with a fresh card. The previous current object's type is
     * copied onto the new item before it becomes currentObject, so the shown item keeps the type
     * of the slot it replaces.
     */
    override fun renderSectionItem(sectionItem: SectionItem) {
        binding?.run {
            cpContainer.removeAllViews()
            sectionItem.type = currentObject?.type
            currentObject = sectionItem
            sectionItem.configureSectionType(sectionName)
            val itemBinding = ItemPreviewTaskBinding.inflate(LayoutInflater.from(activity), cpContainer, true)
            // Status picks the background, icon and button label. Any status not listed, including
            // null, is shown as a new task.
            when (sectionItem.status) {
                SectionStatus.NOT_PASSED -> {
                    itemBinding.taskImage.setBackgroundResource(R.color.red_20)
                    itemBinding.taskImage.setImageResource(R.drawable.ic_task_decline)
                    itemBinding.actionBtn.setText(R.string.pass_one_more_time)
                }
                SectionStatus.PASSED -> {
                    itemBinding.taskImage.setBackgroundResource(R.color.green_20)
                    itemBinding.taskImage.setImageResource(R.drawable.ic_task_passed)
                    itemBinding.actionBtn.setText(R.string.view_task)
                }
                SectionStatus.ON_CHECKING -> {
                    itemBinding.taskImage.setBackgroundResource(R.color.grey_40)
                    itemBinding.taskImage.setImageResource(R.drawable.ic_task_checking)
                    itemBinding.actionBtn.setText(R.string.view_task)
                }
                // SYNC depends on connectivity at render time. Online shows the passed look with a
                // sync label, offline shows the checking look with a waiting label, and the button
                // is disabled either way below.
                SectionStatus.SYNC -> {
                    val isConnected = NetworkUtil.isConnected(baseActivity)
                    itemBinding.taskImage.setBackgroundResource(if (isConnected) R.color.green_20 else R.color.grey_40)
                    itemBinding.taskImage.setImageResource(if (isConnected) R.drawable.ic_task_passed else R.drawable.ic_task_checking)
                    itemBinding.actionBtn.setText(if (isConnected) R.string.sync else R.string.waiting_update)
                }
                else -> {
                    itemBinding.taskImage.setBackgroundResource(R.color.secondary_20)
                    itemBinding.taskImage.setImageResource(R.drawable.ic_task_new)
                    itemBinding.actionBtn.setText(R.string.complete_task)
                }
            }
            // When the course reports isFinishedDate, the label becomes view_task whatever the
            // status chose above.
            if (courseViewModel?.course?.isFinishedDate() == true) {
                itemBinding.actionBtn.setText(R.string.view_task)
            }
            itemBinding.run {
                taskTitle.text = sectionItem.name
                taskDesc.text = sectionItem.description
                actionBtn.isEnabled = sectionItem.status != SectionStatus.SYNC
                (sectionItem as? TaskItem)?.run {
                    passType.setText(if (teamPassage == PassingType.TEAM) R.string.command else R.string.independent)
                    numberResponses.text = if (answersCount == 0) "-" else answersCount.toString()
                    scoredScore.text = sectionItem.scoreText
                    completionTime.text = sectionItem.finishedText(baseActivity)
                }
                // Reads currentObject at click time rather than the captured sectionItem, so the
                // detail screen opens for whatever item is current then.
                actionBtn.setOnClickListener {
                    currentObject?.run {
                        baseActivity.replaceFragment(CoursePlayerTaskDetailFragment.getInstance(id))
                    }
                }
            }
            ColorManager.setupUIColors(itemBinding.root)
            itemBinding.actionBtn.setBackgroundTintList(
                ColorManager.getEnabledColorStateList(
                    ColorManager.colorPrimary(baseActivity),
                    ColorManager.colorGrey(baseActivity, "33")
                )
            )
        }
        // Hides the progress shown on the network path; it also runs on the downloaded path, where
        // no progress was shown.
        hideMaterialProgress()
    }

    companion object {
        /**
         * Stores the position under "data", the key itemPosition reads back.
         */
        fun getInstance(position: Int): CoursePlayerTaskFragment {
            val fragment = CoursePlayerTaskFragment()
            val bundle = Bundle()
            bundle.putInt("data", position)
            fragment.arguments = bundle
            return fragment
        }
    }
}
