/*
 * Maps a bundle of arguments onto QuestionsActivity's launch intent, adds the "meetings" flag, and
 * returns that activity's extras only on RESULT_OK.
 */
package com.dorralia.library.ui.view.activities.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import com.dorralia.library.ui.view.activities.QuestionsActivity

/**
 * Opens the registration questionnaire (input: "data" course or meeting id, "source" survey id,
 * "type"); the result's boolean "data" tells whether it was accepted.
 */
class OpenCourseContract : ActivityResultContract<Bundle, Bundle?>() {
    /**
     * Missing keys fall back to the Bundle defaults: 0 for "data", "source" and "type", false for
     * "meetings".
     */
    override fun createIntent(context: Context, input: Bundle): Intent = QuestionsActivity.newIntent(
        context, input.getLong("data"), input.getLong("source"), input.getInt("type")
    ).putExtra("meetings", input.getBoolean("meetings"))

    override fun parseResult(resultCode: Int, intent: Intent?): Bundle? =
        if (resultCode == Activity.RESULT_OK) intent?.extras else null
}
