/*
 * Quiz card inside the course player. Setting a non-null click listener triggers getQuiz, which
 * shows a downloaded quiz from stored data, loads it from the server when online, or shows the
 * not-available panel. renderSectionItem replaces currentObject with the loaded item and works out
 * whether the quiz can be started or its results opened. Those two flags decide the button text,
 * whether it is enabled and what a click does. Results are fetched through attemptsPresenter, and
 * loadAttemptList opens them. A finished upload for the same material reloads the card.
 */
package com.dorralia.library.ui.view.fragments.cplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.database.DataManager
import com.dorralia.library.databinding.ItemPreviewTaskBinding
import com.dorralia.library.models.ApiError
import com.dorralia.library.models.Attempt
import com.dorralia.library.models.CourseStatus
import com.dorralia.library.models.Quizzes
import com.dorralia.library.models.SectionItem
import com.dorralia.library.models.SectionStatus
import com.dorralia.library.models.SectionType
import com.dorralia.library.ui.presenter.AttemptsPresenter
import com.dorralia.library.ui.presenter.MaterialsPresenter
import com.dorralia.library.ui.view.activities.CoursePlayerActivity
import com.dorralia.library.ui.view.activities.QuestionsActivity
import com.dorralia.library.ui.view.fragments.QuizzResultsFragment
import com.dorralia.library.ui.view.loaddata.AttemptDataView
import com.dorralia.library.ui.view.loaddata.SectionItemDataView
import com.dorralia.library.utils.NetworkUtil
import com.dorralia.library.utils.gone
import com.dorralia.library.utils.visible

/**
 * Quiz card of the course player: status, attempts, score and time of the last attempt; the
 * button starts or continues the quiz in QuestionsActivity, or opens the attempts' results.
 */
class CoursePlayerQuizzesFragment : CoursePlayerFragment(), SectionItemDataView, AttemptDataView {

    private var materialPresenter: MaterialsPresenter<Quizzes>? = null
    private var attemptsPresenter: AttemptsPresenter? = null

    /**
     * The position passed to getInstance under "data", or 0 when missing.
     */
    override val itemPosition: Int
        get() = arguments?.getInt("data", 0) ?: 0

    override fun onDestroyView() {
        materialPresenter?.destroyPresenter()
        attemptsPresenter?.destroyPresenter()
        super.onDestroyView()
    }

    override fun setData() {
        super.setData()
        materialPresenter = MaterialsPresenter(Quizzes::class.java, this)
        attemptsPresenter = AttemptsPresenter(this)
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        super.setOnClickListener(listener)
        // A null listener only clears the click handling and loads nothing.
        if (listener != null) getQuiz()
    }

    override fun uploadResultComplete(materialId: Long, timeSpent: Float) {
        // Reloads only when the uploaded material is the one on this card.
        if (currentObject != null && materialId == currentObject?.id) getQuiz()
    }

    /**
     * A downloaded quiz is shown from the stored course, others are loaded when online.
     */
    private fun getQuiz() {
        // Without a course or a current item nothing happens, not even the course refresh below.
        val course = courseViewModel?.course ?: return
        val currentObject = currentObject ?: return
        if (currentObject.isDownloaded) {
            // The item comes from the quiz already attached, then from the stored download course
            // matched by id and QUIZZES type, then from currentObject itself.
            val item = currentObject.quiz ?: DataManager.getDownloadCourse(course.id)?.allMaterials
                ?.firstOrNull { it.id == currentObject.id && it.type == SectionType.QUIZZES }?.quiz ?: currentObject
            // Marked as downloaded so renderSectionItem never offers the results, which need the
            // server.
            item.isDownloaded = true
            renderSectionItem(item)
        } else if (NetworkUtil.isConnected(baseActivity)) {
            binding.cpNotAvailable.gone()
            showMaterialProgress()
            materialPresenter?.getQuizzesById(course.id, currentObject.id)
        } else {
            binding.cpNotAvailable.visible()
            // Offline, the card stops here and the course is not refreshed.
            return
        }
        (baseActivity as? CoursePlayerActivity)?.getCourse(false)
    }

    override fun showError(message: ApiError) {
        // Code 8888 shows the not-available panel; every other error shows the generic material
        // error.
        if (message.code == 8888) binding.cpNotAvailable.visible() else showMaterialError()
    }

    override fun renderSectionItem(sectionItem: SectionItem) {
        binding.cpContainer.removeAllViews()
        // Type and name are copied from the old item before currentObject is replaced, since the
        // old values are gone after that.
        sectionItem.type = currentObject?.type
        sectionItem._name = currentObject?.name
        currentObject = sectionItem
        sectionItem.configureSectionType(binding.sectionName)
        val quiz = sectionItem as? Quizzes
        val itemBinding = ItemPreviewTaskBinding.inflate(LayoutInflater.from(activity), binding.cpContainer, true)
        // Once the course has SUCCESS or FAILED status, the quiz can no longer be started.
        val isActionEnable = courseViewModel?.course?.status != CourseStatus.SUCCESS &&
                courseViewModel?.course?.status != CourseStatus.FAILED
        // For example, NOT_PASSED with availableAttempts 0, or no quiz data, gives false;
        // INCOMPLETE or a new quiz gives true while the course is open.
        val canStart = isActionEnable && when (sectionItem.status) {
            SectionStatus.PASSED, SectionStatus.ON_CHECKING, SectionStatus.SYNC -> false
            SectionStatus.NOT_PASSED -> (quiz?.availableAttempts ?: 0) > 0
            else -> true
        }
        // Results need the server flag and a quiz that was not shown from downloaded data.
        val canSeeResults = quiz?.resultsAvailable == true && !sectionItem.isDownloaded
        itemBinding.run {
            when (sectionItem.status) {
                SectionStatus.PASSED -> {
                    taskImage.setBackgroundResource(R.color.green_20)
                    taskImage.setImageResource(R.drawable.ic_test_passed)
                }
                SectionStatus.NOT_PASSED -> {
                    taskImage.setBackgroundResource(R.color.red_20)
                    taskImage.setImageResource(R.drawable.ic_test_failed)
                }
                SectionStatus.ON_CHECKING, SectionStatus.SYNC -> {
                    taskImage.setBackgroundResource(R.color.grey_40)
                    taskImage.setImageResource(R.drawable.ic_test_on_checking)
                }
                else -> {
                    taskImage.setBackgroundResource(R.color.secondary_20)
                    taskImage.setImageResource(R.drawable.ic_poll_new)
                }
            }
            actionBtn.setText(
                when {
                    sectionItem.status == SectionStatus.SYNC -> R.string.sync
                    canStart && sectionItem.status == SectionStatus.INCOMPLETE -> R.string.proceed
                    canStart && sectionItem.status == SectionStatus.NOT_PASSED -> R.string.pass_one_more_time
                    canStart -> R.string.test_start
                    canSeeResults -> R.string.quiz_results
                    sectionItem.status == SectionStatus.ON_CHECKING -> R.string.test_on_checking
                    else -> R.string.test_completed
                }
            )
            // A button that can neither start the quiz nor show results is disabled.
            actionBtn.isEnabled = canStart || canSeeResults
            taskTitle.text = sectionItem.name
            taskDesc.text = sectionItem.description
            quiz?.let {
                passType.setText(it.getGradingMethodText())
                numberResponses.text = it.triesText(baseActivity)
                scoredScore.text = it.resultPointsText(baseActivity)
                completionTime.text = it.finishedText(baseActivity)
            }
            actionBtn.setOnClickListener {
                val course = courseViewModel?.course ?: return@setOnClickListener
                // Starting opens QuestionsActivity; otherwise the attempts are loaded and
                // loadAttemptList takes over.
                if (canStart) baseActivity.startActivity(
                    QuestionsActivity.newIntent(baseActivity, course.id, sectionItem.id, 1)
                ) else attemptsPresenter?.getAttempts(course.id, sectionItem.id)
            }
            // The score opens the results also while attempts are left.
            scoredScore.setOnClickListener {
                val course = courseViewModel?.course
                if (canSeeResults && course != null) attemptsPresenter?.getAttempts(course.id, sectionItem.id)
            }
        }
        // The account colours are applied to the new card, and then the button gets its own
        // enabled and disabled tint.
        ColorManager.setupUIColors(itemBinding.root)
        itemBinding.actionBtn.backgroundTintList = ColorManager.getEnabledColorStateList(
            ColorManager.colorPrimary(baseActivity),
            ColorManager.colorGrey(baseActivity, "33")
        )
        hideMaterialProgress()
    }

    /**
     * Opens the results only when the current item is a quiz and the list is not empty; otherwise
     * nothing happens.
     */
    override fun loadAttemptList(list: List<Attempt>) {
        val course = courseViewModel?.course ?: return
        val quiz = currentObject as? Quizzes ?: return
        if (list.isNotEmpty()) baseActivity.replaceFragment(
            QuizzResultsFragment.getInstance(list, course.id, quiz.id, quiz.totalScore)
        )
    }

    companion object {
        /**
         * Stores the position under "data", where itemPosition reads it.
         */
        fun getInstance(position: Int) = CoursePlayerQuizzesFragment().apply {
            arguments = Bundle().apply { putInt("data", position) }
        }
    }
}
