/*
 * Shows the list of the test's questions inside the results screen, with a back button and a
 * title. getInstance stores the start position and ResultMode in the arguments, and setData reads
 * them back when it builds QuestionResultContentAdapter over the questions from DataManager.
 * Tapping a row hands its position to the hosting QuestionsResultActivity and then pops the back
 * stack to leave this list.
 */
package com.dorralia.library.ui.view.fragments.qresults

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.dorralia.library.R
import com.dorralia.library.database.DataManager
import com.dorralia.library.databinding.FragmentCoursePlayerContentBinding
import com.dorralia.library.models.AttemptQuestion
import com.dorralia.library.models.ResultMode
import com.dorralia.library.ui.view.activities.QuestionsResultActivity
import com.dorralia.library.ui.view.adapters.BaseAdapter
import com.dorralia.library.ui.view.adapters.QuestionResultContentAdapter
import com.dorralia.library.ui.view.fragments.qplayer.BaseQuestionFragment
import com.dorralia.library.utils.gone

class QuestionResultContentFragment: BaseQuestionFragment(), BaseAdapter.BaseItemClicked<AttemptQuestion> {

    private val binding: FragmentCoursePlayerContentBinding
        get() = viewBinding!! as FragmentCoursePlayerContentBinding

    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return FragmentCoursePlayerContentBinding.inflate(inflater, container, false)
    }

    override fun getData() {

    }

    override fun setData() {
        binding.apply {
            (baseActivity as? QuestionsResultActivity)?.prepareProgressView(contentProgress)
            contentProgress.gone()
            courseName.gone()
            contentTitle.setText(R.string.test_content)
            // A null question list becomes an empty adapter, and a missing "position" falls back
            // to 0. "mode" is cast without a null check, so the fragment must be built through
            // getInstance.
            recyclerView.adapter = QuestionResultContentAdapter((DataManager.getListQuestions() ?: arrayListOf()).toMutableList(), arguments?.getInt("position", 0) ?: 0, arguments?.getSerializable("mode") as ResultMode, this@QuestionResultContentFragment)
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        // The listener passed to the base class is also attached to the back button, so a tap on
        // contentBack reaches onClick below.
        super.setOnClickListener(listener)
        binding.contentBack.setOnClickListener(listener)
    }

    override fun onClick(v: View?) {
        baseActivity.onBackPressed()
    }

    override fun onBaseItemClicked(item: AttemptQuestion, position: Int) {
        (baseActivity as? QuestionsResultActivity)?.openByPosition(position)
        baseActivity.popBackStack()
    }

    companion object {

        fun getInstance(position: Int, mode: ResultMode): QuestionResultContentFragment {
            val fragment = QuestionResultContentFragment()
            val bundle = Bundle()
            bundle.putInt("position", position)
            bundle.putSerializable("mode", mode)
            fragment.arguments = bundle
            return fragment
        }
    }
}
