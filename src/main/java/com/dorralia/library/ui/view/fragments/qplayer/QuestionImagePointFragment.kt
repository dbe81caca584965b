/*
 * Asks for one point on the question's first image and stores the answer as the point's percent
 * coordinates. While the question is open, the point is set either directly on the inline image or
 * in a full-screen dialog; a choice made in the dialog is copied to the inline image once
 * confirmed. Both paths end in onPointSet, which reveals the edit button and enables the answer
 * button. actionBtnClicked then reads the inline image's point and builds the answer.
 */
package com.dorralia.library.ui.view.fragments.qplayer

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import androidx.core.view.isVisible
import com.google.gson.JsonObject
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.FragmentImageFullscreenBinding
import com.dorralia.library.databinding.ItemQuestionImagePointBinding
import com.dorralia.library.models.Question
import com.dorralia.library.models.QuestionType
import com.dorralia.library.models.RequestPollAnswers
import com.dorralia.library.ui.view.dialog.QuestionImageConfirmDialog
import com.dorralia.library.utils.loadImage
import com.dorralia.library.utils.showErrorAlert
import com.dorralia.library.utils.ui.PointImageView

/**
 * A point to mark on a picture, on the image itself or in full screen with a confirmation; the
 * point is kept in percent of the image size.
 */
class QuestionImagePointFragment : QuestionItemFragment(), PointImageView.PointImageListener {

    /**
     * Binding of the inline image: actionBtnClicked reads the point from it, and the full-screen
     * dialog writes to it.
     */
    private var imageBinding: ItemQuestionImagePointBinding? = null

    override fun getItemPosition(): Int = arguments?.getInt("data", 0) ?: 0

    override fun setData() {
        super.setData()
        binding.cpContainer.removeAllViews()
        currentObject?.let { q ->
            imageBinding = ItemQuestionImagePointBinding.inflate(baseActivity.layoutInflater, binding.cpContainer, true).apply {
                loadImage(q.questionImages?.firstOrNull()?.imageUrl, touchImage)
                // Touch and the full-screen button are on only while noAnswer is true, so an
                // answered question shows its image read-only.
                touchImage.enableTouch(q.noAnswer)
                touchImage.setPointImageListener(this@QuestionImagePointFragment)
                // The edit button stays hidden until a point has been set.
                editImageCheck.isVisible = false
                imageFullScreen.isVisible = q.noAnswer
                imageFullScreen.setOnClickListener { openFullScreen() }
                editImageCheck.setOnClickListener { openFullScreen() }
            }
        }
        blockViews()
        ColorManager.setupUIColors(binding.cpContainer)
    }

    override fun onPointSet() {
        imageBinding?.editImageCheck?.isVisible = true
        setAnswerBtnEnabled(true)
    }

    /**
     * A new dialog and binding are built on every call, and the full-screen image always takes
     * touches.
     */
    private fun openFullScreen() {
        val fullBinding = FragmentImageFullscreenBinding.inflate(baseActivity.layoutInflater)
        val dialog = Dialog(baseActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.setContentView(fullBinding.root)
        loadImage(currentObject?.questionImages?.firstOrNull()?.imageUrl, fullBinding.touchImageFullScreen)
        fullBinding.touchImageFullScreen.enableTouch(true)
        fullBinding.closeTouchImage.setOnClickListener { dialog.dismiss() }
        fullBinding.touchImageFullScreen.setPointImageListener(object : PointImageView.PointImageListener {
            override fun onPointSet() {
                // Confirming copies the full-screen point to the inline image as a percentage,
                // redraws it and closes the dialog. Declining resets the full-screen point and
                // keeps the dialog open. The portrait flag is passed to the confirm dialog.
                QuestionImageConfirmDialog({
                    fullBinding.touchImageFullScreen.singlePointInPercent?.let { point ->
                        imageBinding?.touchImage?.setPointFromPercent(point.x, point.y)
                        imageBinding?.touchImage?.invalidate()
                        this@QuestionImagePointFragment.onPointSet()
                    }
                    dialog.dismiss()
                }, { fullBinding.touchImageFullScreen.reset() },
                    resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                ).show(childFragmentManager, QuestionImageConfirmDialog::class.java.simpleName)
            }
        })
        dialog.show()
    }

    override fun actionBtnClicked(question: Question) {
        val q = currentObject ?: return
        // The answer comes from the inline image only, so a point left unconfirmed in full screen
        // is not read.
        val point = imageBinding?.touchImage?.singlePointInPercent
        if (point == null) {
            showErrorAlert(baseActivity, baseActivity.getString(R.string.point_validation_message))
            return
        }
        // x and y are stored as singlePointInPercent returns them; for example, 25 and 40 give
        // {"x":25,"y":40}.
        val data = JsonObject().apply {
            addProperty("x", point.x)
            addProperty("y", point.y)
        }
        // With qType 1, the object is nested under PLACE_OF_PICTURE's apiKey along with
        // updateTime; otherwise it is sent as is.
        q.answer = if (qType == 1) RequestPollAnswers(q.id, JsonObject().apply {
            add(QuestionType.PLACE_OF_PICTURE.apiKey, data)
        }, null, updateTime(q)) else RequestPollAnswers(q.id, data)
        applyAnswer(q)
    }

    companion object {
        fun getInstance(position: Int) = QuestionImagePointFragment().apply {
            arguments = Bundle().apply { putInt("data", position) }
        }
    }
}
