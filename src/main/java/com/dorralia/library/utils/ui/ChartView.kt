/*
 * Draws a seven-day stacked bar chart from ChartData entries plus an average level, all within the
 * constructor. Nothing is kept afterwards, so new data needs a new view. The largest day total or
 * the average, whichever is larger, sets the scale. That value picks hour or minute axis labels in
 * four equal steps, and each segment's time is divided by it to get a share of the chart height.
 * Days run from the first entry's date in GMT, and entries are matched to days by exact date
 * string.
 */
package com.dorralia.library.utils.ui

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemChartBarBinding
import com.dorralia.library.databinding.ItemChartBinding
import com.dorralia.library.databinding.ItemChartVerticalBinding
import com.dorralia.library.models.ChartData
import com.dorralia.library.utils.getCustomFieldDate
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import kotlin.math.ceil

class ChartView(context: Context, list: List<ChartData>, averageTime: Long) : RelativeLayout(context) {
    private val stepsCount = 4
    private val binding = ItemChartBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // maxOf throws on an empty list, so the list must hold at least one entry. All times are
        // treated as seconds.
        val max = Math.max(list.maxOf { it.courseTime + it.programTime + it.meetingTime + it.eventTime }, averageTime)
        val steps = max.toFloat()
        var hours = steps / 3600f
        var minutes = steps / 60f
        // Hours are used once max reaches four hours. Example: 5400 s is 1.5 h, so minutes apply:
        // ceil(90)/4 = 22, giving labels 88, 66, 44 and 22. Example: 18000 s is 5 h, so the step
        // is 1 and the labels are 4, 3, 2 and 1.
        val step = when {
            hours >= stepsCount -> {
                hours = ceil(hours)
                (hours / stepsCount).toInt()
            }
            else -> {
                minutes = ceil(minutes)
                (minutes / stepsCount).toInt()
            }
        }
        val dim = if (hours >= stepsCount) context.getString(R.string.hours_short)
        else context.getString(R.string.minutes_short)

        val items = ArrayList<String>()
        // Labels run from top to bottom, and the last, empty row marks the baseline.
        items.add("${step * 4}$dim")
        items.add("${step * 3}$dim")
        items.add("${step * 2}$dim")
        items.add("$step$dim")
        items.add("")
        items.forEach {
            val item = ItemChartVerticalBinding
                .inflate(LayoutInflater.from(context), binding.vertical, true)
            item.verticalTitle.text = it
        }

        // Получаем высоту вью чарта
        val containerHeight = resources.getDimensionPixelOffset(R.dimen.chart_horizontal_height)

        val offset = resources.getDimensionPixelOffset(R.dimen.base_margin) / 2

        binding.middleLayout.isVisible = averageTime > 0
        if (averageTime > 0) {
            // Multiplying before dividing keeps precision. Example: a 400 px height, a 1800 s
            // average and a 3600 s max give 200 px, minus the offset, as the bottom margin.
            val averageHeight = (containerHeight * averageTime / max) - offset
            (binding.middleLayout.layoutParams as? LayoutParams)?.setMargins(0, 0, 0, averageHeight.toInt())
        }

        // Строим даты
        val calendar = Calendar.getInstance()
        // This time is kept only when the first entry's date is null. A parsed date replaces it
        // with midnight GMT of that day. A first date not in yyyy-MM-dd form makes parse throw out
        // of the constructor.
        calendar.set(Calendar.HOUR_OF_DAY, 8)
        calendar.timeZone = TimeZone.getTimeZone("GMT")
        list.firstOrNull()?.date?.run {
            val format = SimpleDateFormat("yyyy-MM-dd")
            format.timeZone = TimeZone.getTimeZone("GMT")
            format.parse(this)?.let { calendar.time = it }
        }
        val dates = ArrayList<String>()
        // Builds seven consecutive dates from the start date. Entries outside this window are
        // never drawn, and for a repeated date only the first entry counts.
        for (i in 1..7) {
            val date = SimpleDateFormat("yyyy-MM-dd").apply { timeZone = TimeZone.getTimeZone("GMT") }
                .format(calendar.time)
            dates.add(date)
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }

        dates.forEachIndexed { index, date ->
            val info = list.firstOrNull { date == it.date }
            // Day names go only to TextViews the days layout already holds. Extra dates still get
            // bars.
            if (index < binding.days.childCount) {
                (binding.days.getChildAt(index) as? TextView)?.text =
                    getCustomFieldDate(date, "EEE")
            }

            val item = ItemChartBarBinding
                .inflate(LayoutInflater.from(context), binding.horizontal, true)
            // Days without data, and a week without tracked time, keep the bar's default segment heights.
            info?.takeIf { max > 0 }?.let {
                // Each segment gets its share of the chart height. Example: 1800 s of a 3600 s max
                // in 400 px is 200 px. Since no day total exceeds max, a day's segment heights sum
                // to at most the chart height.
                val timeCourse = containerHeight * it.courseTime / max
                item.course.layoutParams.height = timeCourse.toInt()
                item.course.backgroundTintList =
                    ColorStateList.valueOf(ColorManager.colorPrimary(context))
                val timeProgram = containerHeight * it.programTime / max
                item.program.layoutParams.height = timeProgram.toInt()
                item.program.backgroundTintList =
                    ColorStateList.valueOf(ColorManager.colorSecondary(context))
                val timeMeeting = containerHeight * it.meetingTime / max
                item.meeting.layoutParams.height = timeMeeting.toInt()
                item.meeting.backgroundTintList =
                    ColorStateList.valueOf(ColorManager.colorPurple(context))
                val timeEvent = containerHeight * it.eventTime / max
                item.event.layoutParams.height = timeEvent.toInt()
                item.event.backgroundTintList =
                    ColorStateList.valueOf(ColorManager.colorGrey(context))
            }
        }
    }
}
