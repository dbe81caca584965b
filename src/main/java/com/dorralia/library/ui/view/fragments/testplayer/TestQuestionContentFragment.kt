/*
 * Lists the current test's questions in a RecyclerView, and lets the user jump to one of them.
 * getInstance packs a position and the test name into the arguments. setData reads these back,
 * takes the question list from the shared DetailViewModel and builds the adapter with this
 * fragment as its click callback. A tapped question is opened in QuestionsTestActivity and this
 * screen is popped, but only when the test's navigation is FREE. With any other navigation type,
 * taps are ignored.
 */
package com.dorralia.library.ui.view.fragments.testplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorralia.library.R
import com.dorralia.library.databinding.FragmentCoursePlayerContentBinding
import com.dorralia.library.models.NavigationType
import com.dorralia.library.models.TestQuestion
import com.dorralia.library.ui.view.activities.QuestionsTestActivity
import com.dorralia.library.ui.view.adapters.BaseAdapter
import com.dorralia.library.ui.view.adapters.TestQuestionContentAdapter

class TestQuestionContentFragment :
    BaseTestQuestionFragment(),
    BaseAdapter.BaseItemClicked<TestQuestion> {

    private val binding: FragmentCoursePlayerContentBinding
        get() = viewBinding as FragmentCoursePlayerContentBinding

    override fun setViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCoursePlayerContentBinding =
        FragmentCoursePlayerContentBinding.inflate(inflater, container, false)

    override fun setData() {
        // Without arguments, the position falls back to 0 and the name to an empty string.
        val position = if (arguments != null) requireArguments().getInt("data", 0) else 0
        val courseName = if (arguments != null) requireArguments().getString("text", "") else ""
        if ((baseActivity is QuestionsTestActivity)) {
            (baseActivity as QuestionsTestActivity).prepareProgressView(binding.contentProgress)
        }
        binding.contentProgress.visibility = View.GONE
        binding.contentTitle.setText(R.string.test_content)
        // The view model's test name wins. The argument name shows only when the test or its name
        // is null: for example, test null and argument "Quiz" shows "Quiz".
        binding.courseName.text = testViewModel.test?.name ?: (courseName ?: "")
        // A null question list becomes an empty adapter instead of a crash.
        val questions = testViewModel.getTestQuestions() ?: ArrayList()
        binding.recyclerView.adapter = TestQuestionContentAdapter(questions, position, this)
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        // The base setter is empty, so only the back button gets the listener.
        super.setOnClickListener(listener)
        binding.contentBack.setOnClickListener(listener)
    }

    override fun onClick(p0: View?) {
        // Any click, whatever the view, goes back.
        baseActivity.onBackPressed()
    }

    override fun onBaseItemClicked(item: TestQuestion, position: Int) {
        if (testViewModel.test?.navigation == NavigationType.FREE) {
            (baseActivity as? QuestionsTestActivity)?.openByPosition(position)
            baseActivity.popBackStack()
        }
    }

    override fun getData() {}

    companion object {
        fun getInstance(position: Int, testName: String): TestQuestionContentFragment {
            val fragment = TestQuestionContentFragment()
            val bundle = Bundle()
            bundle.putInt("data", position)
            bundle.putString("text", testName)
            fragment.arguments = bundle
            return fragment
        }
    }
}
