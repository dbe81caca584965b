/*
 * Bottom sheet that summarises a course's ratings: the average as stars and as text, plus five
 * bars with counts and star labels, one per mark. Everything is filled in onViewCreated, and only
 * when the context is a BaseActivity and courseRates is not null; otherwise the inflated layout
 * shows as it is.
 */
package com.dorralia.library.ui.view.dialog

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.BottomSheetCourseRatingDialogBinding
import com.dorralia.library.models.CourseRates
import com.dorralia.library.ui.view.activities.BaseActivity

class CourseRatingDialog(private val courseRates: CourseRates? = null): BottomSheetDialogFragment() {
    private lateinit var binding: BottomSheetCourseRatingDialogBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // What the sheet was made with is not kept over a recreation, so a restored sheet closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BottomSheetCourseRatingDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (context as? BaseActivity)?.let { activity ->
            binding.root.backgroundTintList = ColorStateList.valueOf(ColorManager.colorWhite(activity))
            courseRates?.let { rates ->
                binding.alertRating.rating = rates.rating
                // The average is formatted with one decimal in the default locale and put before
                // the text the layout already holds, so 4.0 gives "4.0" followed by that text.
                binding.rating.text = "${String.format("%.1f", rates.rating)} ${binding.rating.text}"
                arrayOf(binding.bar1, binding.bar2, binding.bar3, binding.bar4, binding.bar5).forEachIndexed { i, bar ->
                    bar.progressTintList = ColorStateList.valueOf(ColorManager.colorPrimary(activity))
                    // Each bar's max is the total number of marks and its progress is the count at
                    // its index, so marks of 1, 0, 2, 3, 4 give the fourth bar 3 of 10;
                    // listOfMarks must hold at least five entries.
                    bar.max = rates.listOfMarks().sum()
                    bar.progress = rates.listOfMarks()[i]
                }
                arrayOf(binding.mark1, binding.mark2, binding.mark3, binding.mark4, binding.mark5).forEachIndexed { i, mark ->
                    mark.text = rates.listOfMarks()[i].toString()
                }
                // Index i labels i + 1 stars, using the plural form for that count.
                arrayOf(binding.star1, binding.star2, binding.star3, binding.star4, binding.star5).forEachIndexed { i, star ->
                    star.text = activity.resources.getQuantityString(R.plurals.rating_stars, i + 1, i + 1)
                }
            }
        }
    }
}
