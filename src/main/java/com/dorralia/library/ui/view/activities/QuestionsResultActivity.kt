/*
 * Shows the questions of a finished attempt one per page, in a ViewPager2 the user cannot swipe,
 * with a row of progress segments and a "question N of M" header above it. newIntent puts the
 * question list in DataManager and passes only the start position and mode as extras, so onCreate
 * reads the list back from DataManager. renderQuestions picks a result fragment for each question,
 * fills the adapter and builds one progress child per question. On every page change the callback
 * recolours those children and rewrites the header. Pages change through setCurrentItem, as
 * openNext, openPrevious and openByPosition do.
 */
package com.dorralia.library.ui.view.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.database.DataManager
import com.dorralia.library.databinding.ActivityCoursePlayerBinding
import com.dorralia.library.databinding.ItemCourseProgressViewBinding
import com.dorralia.library.models.AttemptQuestion
import com.dorralia.library.models.QuestionType
import com.dorralia.library.models.ResultMode
import com.dorralia.library.ui.view.adapters.QuestionsResultPagerAdapter
import com.dorralia.library.ui.view.fragments.qresults.QuestionResultContentFragment
import com.dorralia.library.ui.view.fragments.qresults.QuestionResultImageChoiceFragment
import com.dorralia.library.ui.view.fragments.qresults.QuestionResultImagePointFragment
import com.dorralia.library.ui.view.fragments.qresults.QuestionResultImagePositionFragment
import com.dorralia.library.ui.view.fragments.qresults.QuestionResultItemFragment
import com.dorralia.library.ui.view.fragments.qresults.QuestionResultMultiChoiceFragment
import com.dorralia.library.ui.view.fragments.qresults.QuestionResultNumericFragment
import com.dorralia.library.ui.view.fragments.qresults.QuestionResultPositionFragment
import com.dorralia.library.ui.view.fragments.qresults.QuestionResultSingleChoiceFragment
import com.dorralia.library.ui.view.fragments.qresults.QuestionResultSkippedFragment
import com.dorralia.library.ui.view.fragments.qresults.QuestionResultTextFragment

class QuestionsResultActivity : BaseActivity() {

    private lateinit var binding: ActivityCoursePlayerBinding

    private lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    private lateinit var pagerAdapter: QuestionsResultPagerAdapter
    /**
     * NONE only until onCreate reads the intent. The value is handed to every result fragment and
     * picks the progress colour scheme.
     */
    private var mode = ResultMode.NONE
    /**
     * Index i here matches pager page i and progress child i.
     */
    var questions: List<AttemptQuestion> = emptyList()

    private val pagerListener: ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            // Colours every progress child. The selected page is black. In RESULTS mode every
            // other child is grey. Otherwise a success result is green, a failed result red, a
            // skipped question with no result red, and anything else grey. Example with three
            // questions, where question 0 succeeded and question 1 was skipped, on page 2: the
            // children are green, red, black.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Current question is black, the others show their answer state
                binding.cpProgress.children.forEachIndexed { index, child ->
                    if (index == position) child.setBackgroundResource(R.color.black) else {
                        child.setBackgroundResource(
                            when {
                                mode == ResultMode.RESULTS -> R.color.grey_20
                                questions[index].quizAnswer?.result?.success == true -> R.color.green
                                questions[index].quizAnswer?.result?.success == false -> R.color.red
                                questions[index].skipped -> R.color.red
                                else -> R.color.grey_20
                            }
                        )
                    }
                }
                setHeaderTitle()
            }
        }

    override fun onDestroy() {
        // Unregistered before super so the callback, which reads binding, stops receiving page
        // events.
        binding.viewPager.unregisterOnPageChangeCallback(pagerListener)
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCoursePlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bottomSheetBehavior = BottomSheetBehavior.from(binding.hintSheet.root)
        // Falls back to an empty list when newIntent was not used to fill DataManager.
        questions = DataManager.listQuestions ?: emptyList()
        // newIntent always puts this extra. The non-null cast requires it.
        mode = intent.getSerializableExtra("mode") as ResultMode

        binding.viewPager.apply {
            // Swiping is off, so pages only move through setCurrentItem calls.
            isUserInputEnabled = false
            registerOnPageChangeCallback(pagerListener)
        }
        // Must exist before renderQuestions, which adds fragments to it.
        pagerAdapter = QuestionsResultPagerAdapter(this)

        renderQuestions(questions)
        val position = intent.getIntExtra("position", 0)
        // Jumps without animation. Position defaults to 0 when the extra is absent.
        openByPosition(position)
        // Also set directly so the header is filled even if no page-selected event changes it.
        setHeaderTitle()
        setAccountColors()
    }

    private fun setAccountColors() {
        binding.apply {
            root.setBackgroundColor(ColorManager.colorWhite(context = this@QuestionsResultActivity))
            cpTitleLayout.setBackgroundColor(ColorManager.colorWhite(context = this@QuestionsResultActivity))
        }
    }

    /**
     * Moves forward one page with smooth scroll, then sets the same item again. ViewPager2 clamps
     * the item to the adapter range, so on the last page it stays put.
     */
    fun openNext() {
        binding.viewPager.apply {
            setCurrentItem(currentItem + 1)
            setCurrentItem(currentItem)
        }
    }

    /**
     * Mirror of openNext. On page 0 it stays on page 0.
     */
    fun openPrevious() {
        binding.viewPager.apply {
            setCurrentItem(currentItem - 1)
            setCurrentItem(currentItem)
        }
    }

    fun openByPosition(position: Int) {
        binding.viewPager.setCurrentItem(position, false)
    }

    override fun setClickListeners(listener: View.OnClickListener?) {
        // The listener argument is not used. Both buttons report to this activity's onClick.
        binding.cpClose.setOnClickListener(this@QuestionsResultActivity)
        binding.cpMenu.setOnClickListener(this@QuestionsResultActivity)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.cpClose.id -> onBackPressed()
            binding.cpMenu.id -> {
                // Opens the content fragment for the page currently shown, with the same mode.
                replaceFragment(QuestionResultContentFragment.getInstance(binding.viewPager.currentItem, mode))
            }
        }
    }

    /**
     * Builds one fragment per question, in list order, so each fragment's index is also its page.
     * A skipped question always gets the skipped view whatever its type. Choice, match and
     * position types switch to image variants when questionImages is non-empty. PLACE_OF_PICTURE
     * always uses the image-point view. Any type not listed falls back to the text view.
     */
    private fun renderQuestions(list: List<AttemptQuestion>) {
        list.forEachIndexed { index, question ->
            val questionFragment: QuestionResultItemFragment = when {
                question.skipped ->
                    QuestionResultSkippedFragment.getInstance(index, mode)
                else ->
                    when (question.questionType) {
                        QuestionType.SINGLE_CHOICE, QuestionType.TRUE_FALSE -> {
                            if (question.questionImages.isEmpty()) {
                                QuestionResultSingleChoiceFragment.getInstance(index, mode)
                            } else {
                                QuestionResultImageChoiceFragment.getInstance(index, mode)
                            }
                        }
                        QuestionType.MULTIPLE_CHOICE -> {
                            if (question.questionImages.isEmpty()) {
                                QuestionResultMultiChoiceFragment.getInstance(index, mode)
                            } else {
                                QuestionResultImageChoiceFragment.getInstance(index, mode)
                            }
                        }
                        QuestionType.NUMERIC -> {
                            QuestionResultNumericFragment.getInstance(index, mode)
                        }
                        QuestionType.PLACE_OF_PICTURE -> {
                            QuestionResultImagePointFragment.getInstance(index, mode)
                        }
                        QuestionType.MATCH, QuestionType.POSITION -> {
                            if (question.questionImages.isEmpty())
                                QuestionResultPositionFragment.getInstance(index, mode)
                            else QuestionResultImagePositionFragment.getInstance(index, mode)
                        }
                        else -> {
                            QuestionResultTextFragment.getInstance(index, mode)
                        }
                    }
            }
            pagerAdapter.addFragment(questionFragment)
        }
        binding.viewPager.apply {
            adapter = pagerAdapter
            // Builds the progress row only after the adapter is set, with one child per question.
            prepareProgressView(binding.cpProgress)
            // Keeps every page alive offscreen. The guard skips the empty case, since zero is not
            // an accepted limit.
            if (pagerAdapter.itemCount > 0)
                binding.viewPager.offscreenPageLimit = pagerAdapter.itemCount
        }
    }

    /**
     * Clears old children first, so repeated calls do not pile up segments. weightSum equals the
     * question count.
     */
    fun prepareProgressView(prView: LinearLayout) {
        prView.apply {
            weightSum = questions.size.toFloat()
            removeAllViews()
            for (i in 0 until questions.size) {
                ItemCourseProgressViewBinding.inflate(layoutInflater, this, true)
            }
        }
    }

    /**
     * Back closes things in order: the progress dialog, then an expanded hint sheet (collapsed
     * instead of leaving), then a stacked fragment such as the content view, and only then the
     * activity.
     */
    override fun onBackPressed() {
        dismissProgressDialog()
        when {
            bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED -> {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
            supportFragmentManager.backStackEntryCount > 0 -> popBackStack()
            else -> finish()
        }
    }

    private fun setHeaderTitle() {
        // Concatenates with no space around the "from" string. On page index 2 of 5 questions it
        // reads title_question + " 3" + from + "5".
        binding.cpTitle.text = this.getString(R.string.title_question)
            .plus(" ").plus(binding.viewPager.currentItem + 1).plus(getString(R.string.from))
            .plus(questions.size)
    }

    companion object {
        fun newIntent(
            context: Context,
            listQuestions: List<AttemptQuestion>,
            position: Int,
            mode: ResultMode
        ): Intent {
            // The list travels through DataManager rather than the intent, and each call replaces
            // it.
            DataManager.listQuestions = listQuestions
            return Intent(context, QuestionsResultActivity::class.java)
                .putExtra("position", position)
                .putExtra("mode", mode)
        }
    }

}
