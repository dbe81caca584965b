/*
 * Shows a poll material inside the course player. It renders the item straight away when it is
 * marked downloaded, reading the poll from the item or the downloaded course. Otherwise it asks
 * MaterialsPresenter to fetch the poll over the network. Loading first starts when a non-null
 * click listener is attached, and runs again when an upload for the shown item finishes. The local
 * path and renderSectionItem both build a poll card whose image, button text and enabled state
 * follow the item status and the course status, and the card's button opens QuestionsActivity.
 */
package com.dorralia.library.ui.view.fragments.cplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.database.DataManager
import com.dorralia.library.databinding.ItemPreviewPollBinding
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.CourseStatus
import com.dorralia.library.models.Poll
import com.dorralia.library.models.SectionItem
import com.dorralia.library.models.SectionStatus
import com.dorralia.library.models.SectionType
import com.dorralia.library.ui.presenter.MaterialsPresenter
import com.dorralia.library.ui.view.activities.CoursePlayerActivity
import com.dorralia.library.ui.view.activities.QuestionsActivity
import com.dorralia.library.ui.view.loaddata.SectionItemDataView
import com.dorralia.library.utils.NetworkUtil
import com.dorralia.library.utils.gone
import com.dorralia.library.utils.visible

class CoursePlayerPollFragment : CoursePlayerFragment(), SectionItemDataView {

    /**
     * Created in setData and released in onDestroyView; while it is still null, the network
     * request in getPoll is skipped without any error.
     */
    private var materialPresenter: MaterialsPresenter<Poll>? = null

    /**
     * Reads the position stored under "data" by getInstance, and falls back to 0 when no arguments
     * were set.
     */
    override val itemPosition: Int
        get() = arguments?.getInt("data", 0) ?: 0

    override fun onDestroyView() {
        materialPresenter?.destroyPresenter()
        super.onDestroyView()
    }

    override fun setData() {
        super.setData()
        materialPresenter = MaterialsPresenter(Poll::class.java, this)
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        super.setOnClickListener(listener)
        // Passing null only clears the listener, while a real listener also triggers the first
        // poll load.
        if (listener != null) {
            getPoll()
        }
    }

    override fun uploadResultComplete(materialId: Long, timeSpent: Float) {
        // Reloads only for an upload of the item on screen, so an upload for id 42 while id 17 is
        // shown is ignored.
        if (currentObject != null && materialId == currentObject?.id) {
            getPoll()
        }
    }

    private fun getPoll() {
        // Without a loaded course nothing happens, not even the course refresh at the end.
        val course = courseViewModel?.course ?: return
        val currentObject = currentObject
        if (currentObject != null) {
            if (currentObject.isDownloaded) {
                // Prefers the poll already attached to the item and searches the downloaded course
                // only when it is absent.
                var poll: SectionItem? = currentObject.poll
                if (poll == null) {
                    poll = getPollFromDB(course.id, currentObject.id)
                }
                // Falls back to the section item itself when no poll is stored
                val item = poll ?: currentObject
                // Whichever object was chosen, including a poll read from the database, is flagged
                // downloaded before rendering.
                item.isDownloaded = true
                renderSectionItem(item)
            } else if (NetworkUtil.isConnected(baseActivity)) {
                binding.cpNotAvailable.gone()
                showMaterialProgress()
                materialPresenter?.getPollById(course.id, currentObject.id)
            } else {
                binding.cpNotAvailable.visible()
                // Offline and not downloaded, this returns early, so the course refresh below is
                // skipped.
                return
            }
        }
        (baseActivity as? CoursePlayerActivity)?.getCourse(false)
    }

    private fun getPollFromDB(courseId: Long, materialId: Long): Poll? {
        val course = DataManager.getDownloadCourse(courseId)
        // Both the id and the POLL type must match, so another material type that shares the id is
        // not returned.
        val downloadSectionItem = course?.allMaterials?.firstOrNull { it.id == materialId && it.type == SectionType.POLL }
        return downloadSectionItem?.poll
    }

    override fun showError(message: ApiError) {
        // This one error code shows the not-available notice instead of the generic material
        // error.
        if (message.code == 8888) {
            binding.cpNotAvailable.visible()
        } else {
            showMaterialError()
        }
    }

    override fun renderSectionItem(sectionItem: SectionItem) {

        // Clearing first keeps repeated renders, such as one after each upload, from stacking
        // cards.
        binding.cpContainer.removeAllViews()
        // Type and name are copied from the previous item before currentObject is replaced,
        // because a fetched poll may lack them.
        sectionItem.type = currentObject?.type
        sectionItem._name = currentObject?.name
        this.currentObject = sectionItem
        sectionItem.configureSectionType(binding.sectionName)
        val inflater = LayoutInflater.from(activity)

        val pollBinding = ItemPreviewPollBinding.inflate(inflater, binding.cpContainer, true)

        // Actions are disabled once the course status is SUCCESS or FAILED; a null course leaves
        // them enabled.
        val isActionEnable =
            courseViewModel?.course?.status != CourseStatus.SUCCESS && courseViewModel?.course?.status != CourseStatus.FAILED

        pollBinding.actionBtn.isEnabled = isActionEnable

        when {
            // SYNC wins only for a Poll with every question answered, and any other SYNC item
            // falls through to the else branch and looks new.
            sectionItem.status == SectionStatus.SYNC && (sectionItem as? Poll)?.isAllAnswered == true -> {
                pollBinding.pollImage.setBackgroundResource(R.color.green_20)
                pollBinding.pollImage.setImageResource(R.drawable.ic_poll_completed)
                pollBinding.actionBtn.setText(R.string.sync)
                pollBinding.actionBtn.isEnabled = false
            }
            sectionItem.status == SectionStatus.PASSED -> {
                pollBinding.pollImage.setBackgroundResource(R.color.green_20)
                pollBinding.pollImage.setImageResource(R.drawable.ic_poll_completed)
                pollBinding.actionBtn.setText(R.string.test_completed)
                pollBinding.actionBtn.isEnabled = false
            }
            sectionItem.status == SectionStatus.NOT_PASSED -> {
                pollBinding.pollImage.setBackgroundResource(R.color.blue_link_20)
                pollBinding.pollImage.setImageResource(R.drawable.ic_poll_not_completed)
                if (!isActionEnable) {
                    pollBinding.actionBtn.setText(R.string.test_completed)
                } else {
                    pollBinding.actionBtn.setText(R.string.proceed)
                }
            }
            else -> {
                pollBinding.pollImage.setBackgroundResource(R.color.secondary_20)
                pollBinding.pollImage.setImageResource(R.drawable.ic_poll_new)
                if (!isActionEnable) {
                    pollBinding.actionBtn.setText(R.string.test_completed)
                } else {
                    pollBinding.actionBtn.setText(R.string.take_poll)
                }
            }
        }

        pollBinding.pollTitle.text = sectionItem.name ?: currentObject?.name
        val poll = sectionItem as? Poll

        // Description and question count are filled only for Poll instances, so a plain
        // SectionItem keeps the layout's defaults.
        if (poll != null) {
            val message = poll.descMessage
            // A null or blank description hides the view rather than showing an empty line.
            pollBinding.pollDesc.visibility = if (message.isNullOrBlank()) View.GONE else View.VISIBLE
            pollBinding.pollDesc.text = message

            pollBinding.numberQuestions.text = poll.questionsCount.toString()
        }

        pollBinding.actionBtn.setOnClickListener {
            val course = courseViewModel?.course
            // Course and item are read at click time, so the latest rendered item is the one
            // opened.
            val currentObject = currentObject
            if (course != null && currentObject != null) {
                val intent = QuestionsActivity.newIntent(baseActivity, course.id, currentObject.id, 0)
                baseActivity.startActivity(intent)
            }
        }

        ColorManager.setupUIColors(pollBinding.root)

        // Set action button color
        pollBinding.actionBtn.backgroundTintList = ColorManager.getEnabledColorStateList(
            ColorManager.colorPrimary(baseActivity),
            ColorManager.colorGrey(baseActivity, "33")
        )

        // Hides the progress shown before a network request once the card is built.
        hideMaterialProgress()
    }

    companion object {

        /**
         * Stores the position under "data", the key itemPosition reads back.
         */
        fun getInstance(position: Int): CoursePlayerPollFragment {
            val fragment = CoursePlayerPollFragment()
            val args = Bundle()
            args.putInt("data", position)
            fragment.arguments = args
            return fragment
        }
    }
}
