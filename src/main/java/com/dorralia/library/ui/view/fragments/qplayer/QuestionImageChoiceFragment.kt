/*
 * Shows a question's images in a two-column grid and turns the checked ones into the question's
 * answer. setData restores checks from a saved quizAnswer, and onImageSelected keeps the checks
 * and the answer button in step as the user taps. actionBtnClicked validates the choice and builds
 * a RequestPollAnswers before applyAnswer. Once the question is answered, blockViews detaches the
 * adapter listener so the images stay as they are.
 */
package com.dorralia.library.ui.view.fragments.qplayer

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.models.Question
import com.dorralia.library.models.QuestionOption
import com.dorralia.library.models.QuestionType
import com.dorralia.library.models.RequestPollAnswers
import com.dorralia.library.ui.view.activities.PhotoActivity
import com.dorralia.library.ui.view.adapters.ImageChoiceAdapter
import com.dorralia.library.utils.showErrorAlert

/**
 * Single or multiple choice among images; an image's key is the key of its option.
 */
class QuestionImageChoiceFragment : QuestionItemFragment(), ImageChoiceAdapter.ChoiceImageListener {

    private var adapter: ImageChoiceAdapter? = null

    override fun getItemPosition(): Int = arguments?.getInt("data", 0) ?: 0

    override fun setData() {
        super.setData()
        binding.cpContainer.removeAllViews()
        currentObject?.let { question ->
            val recyclerView = RecyclerView(baseActivity)
            // Nested scrolling is off so the grid scrolls with the outer page.
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.layoutManager = GridLayoutManager(baseActivity, 2)
            // Saved keys from both answer kinds are merged: a single answer "b" with a multiple
            // answer of "a" and "c" checks a, b and c.
            val answers = listOfNotNull(question.quizAnswer?.singleChoiceAnswer) +
                    (question.quizAnswer?.multipleChoiceAnswer ?: emptyList())
            question.questionImages?.let { images ->
                images.forEach { it.isChecked = answers.contains(it.key) }
                adapter = ImageChoiceAdapter(images, this)
            }
            recyclerView.adapter = adapter
            binding.cpContainer.addView(recyclerView)
        }
        blockViews()
        ColorManager.setupUIColors(binding.cpContainer)
    }

    override fun blockViews() {
        super.blockViews()
        // When noAnswer is false the listener is removed, so taps no longer change the checks.
        if (currentObject?.noAnswer == false) adapter?.removeListener()
    }

    override fun actionBtnClicked(question: Question) {
        val q = currentObject ?: return
        val checked = q.questionImages?.filter { it.isChecked } ?: emptyList()
        // An empty choice is refused when qType is 1 or the question is required. Otherwise it
        // passes, giving an empty array for multiple choice or an option with a null name for
        // single choice.
        if (checked.isEmpty() && (qType == 1 || q.required)) {
            showErrorAlert(baseActivity, baseActivity.getString(R.string.single_choice_validation_message))
            return
        }
        // Option names are found by matching keys in q.data; a key with no match gives a null
        // name.
        val names = checked.map { image -> q.data?.firstOrNull { it.key == image.key }?.name }
        val multiple = q.type == QuestionType.MULTIPLE_CHOICE
        // With qType 1, the answer is keyed by the type's apiKey and carries option keys plus
        // updateTime. Otherwise it is a list of name objects, or a single one. For example, a
        // checked key matched to "Cat" gives name "Cat" with own false.
        q.answer = when {
            qType == 1 && multiple -> RequestPollAnswers(q.id, JsonObject().apply {
                add(QuestionType.MULTIPLE_CHOICE.apiKey, JsonArray().apply { checked.forEach { add(it.key) } })
            }, null, updateTime(q))
            qType == 1 -> RequestPollAnswers(q.id, JsonObject().apply {
                addProperty(QuestionType.SINGLE_CHOICE.apiKey, checked.firstOrNull()?.key ?: "")
            }, null, updateTime(q))
            multiple -> RequestPollAnswers(q.id, JsonArray().apply { names.forEach { add(pollOption(it)) } })
            else -> RequestPollAnswers(q.id, pollOption(names.firstOrNull()))
        }
        applyAnswer(q)
    }

    private fun pollOption(name: String?) = JsonObject().apply {
        addProperty("name", name)
        addProperty("own", false)
    }

    override fun onImageSelected(item: QuestionOption, position: Int, answerSelected: Boolean) {
        // For anything but multiple choice, the other images are unchecked first, so a tap leaves
        // at most one checked, and tapping the checked one leaves none.
        if (currentObject?.type != QuestionType.MULTIPLE_CHOICE) {
            adapter?.all?.filter { it !== item }?.forEach { it.isChecked = false }
        }
        item.isChecked = !item.isChecked
        adapter?.notifyDataSetChanged()
        // The button follows the checks: it is enabled when any image is checked.
        setAnswerBtnEnabled(currentObject?.questionImages?.any { it.isChecked } == true)
    }

    override fun onImageZoomClicked(item: QuestionOption, position: Int) {
        item.imageUrl?.let { baseActivity.startActivity(PhotoActivity.newIntent(baseActivity, it)) }
    }

    override fun onImageRemoveClicked(item: QuestionOption, position: Int) {}

    companion object {
        fun getInstance(position: Int) = QuestionImageChoiceFragment().apply {
            arguments = Bundle().apply { putInt("data", position) }
        }
    }
}
