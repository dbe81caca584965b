/*
 * Binds one program entry (a Course, Meeting, Event, Task or Test, all handled as BaseTraining)
 * into a list row. bind first applies ColorManager colours and the locked styling, then hides the
 * views that only some types show. Next it runs one type check per class; these are separate ifs,
 * not else-if, so a class matching two checks would run both branches in order. Last, a planned
 * item overwrites the status line with its start date and time. Every branch reads startedAt and
 * durations as seconds and multiplies them by 1000 for Calendar and the formatters.
 */
package com.dorralia.library.ui.view.adapters

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.R
import com.dorralia.library.database.ColorManager
import com.dorralia.library.databinding.ItemProgramContentBinding
import com.dorralia.library.models.BaseTraining
import com.dorralia.library.models.Course
import com.dorralia.library.models.Event
import com.dorralia.library.models.Meeting
import com.dorralia.library.models.MeetingFrequency
import com.dorralia.library.models.MeetingType
import com.dorralia.library.models.Task
import com.dorralia.library.models.Test
import com.dorralia.library.utils.getFormattedDate
import com.dorralia.library.utils.getFormattedTimeInterval
import com.dorralia.library.utils.setTextViewDrawableColor
import java.util.Calendar

/**
 * Keeps one binding for its whole life; bind runs again with a different item each time the row is
 * recycled.
 */
class ViewHolderProgramContent(
        private val itemBinding: ItemProgramContentBinding
): RecyclerView.ViewHolder(itemBinding.root) {


    /**
     * Recycled holders keep earlier state, so every view that only some types change is reset
     * before the type branches run. Views that no branch resets (openHours, materialsCount,
     * timeInterval, certificate) keep whatever the previous item left unless a branch sets them
     * again.
     */
    fun bind(item: BaseTraining){
        ColorManager.setupUIColors(itemBinding.name)
        ColorManager.setupUIColors(itemBinding.tag)
        ColorManager.setupUIColors(itemBinding.metaLayoutMeeting)
        ColorManager.setupUIColors(itemBinding.metaLayoutCourse)
        ColorManager.setupUIColors(itemBinding.progressCount)
        // All seven icon text views get the dark tint, including ones that the item's type later
        // hides.
        itemBinding.roomPin.setTextViewDrawableColor(ColorManager.colorDark(itemBinding.root.context))
        itemBinding.token.setTextViewDrawableColor(ColorManager.colorDark(itemBinding.root.context))
        itemBinding.password.setTextViewDrawableColor(ColorManager.colorDark(itemBinding.root.context))
        itemBinding.duration.setTextViewDrawableColor(ColorManager.colorDark(itemBinding.root.context))
        itemBinding.materialsCount.setTextViewDrawableColor(ColorManager.colorDark(itemBinding.root.context))
        itemBinding.timeInterval.setTextViewDrawableColor(ColorManager.colorDark(itemBinding.root.context))
        itemBinding.certificate.setTextViewDrawableColor(ColorManager.colorDark(itemBinding.root.context))
        itemBinding.progressBar.progressTintList = ColorStateList.valueOf(ColorManager.colorPrimary(itemBinding.root.context))
        // sectionClosed sets both the lock icon and the background, grey_light when closed and
        // ColorManager white otherwise. The else value matters because a recycled row may have
        // come from a closed item.
        itemBinding.lock.visibility = if (item.sectionClosed) View.VISIBLE else View.GONE
        itemBinding.root.setBackgroundColor(if (item.sectionClosed){
            ContextCompat.getColor(itemBinding.root.context, R.color.grey_light)
        } else {
            ColorManager.colorWhite(itemBinding.root.context)
        })
        itemBinding.record.visibility = View.GONE
        itemBinding.progressLayout.visibility = View.GONE
        itemBinding.metaLayoutCourse.visibility = View.GONE
        itemBinding.metaLayoutMeeting.visibility = View.GONE
        itemBinding.download.visibility = View.GONE
        itemBinding.status.visibility = View.GONE

        if (item is Course){
            // This writes to the model itself, so after one bind of a course with lockRatingBar,
            // startedAt keeps the value of started. The date logic below then works from started.
            if (item.lockRatingBar) item.startedAt = item.started
            itemBinding.tag.setText(R.string.course)
            itemBinding.name.text = item.name
            // result is getDate's Boolean return, which also fills openHours and status. A null
            // startedAt skips getDate and gives false. Example: startedAt 60 becomes 60000 ms in
            // the Calendar.
            val result = item.startedAt?.let { startedAt ->
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = startedAt * 1000
                return@let item.getDate(calendar, itemBinding.openHours, itemBinding.status, true)
            } ?: false

            item.startedAt?.let {
                // dateTint is read after getDate has run on this item. Meeting and Event instead
                // ask getDateTint(calendar) for their tint.
                itemBinding.openHours.backgroundTintList = ContextCompat.getColorStateList(itemBinding.openHours.context, item.dateTint)
                itemBinding.openHours.visibility = View.VISIBLE
            } ?: run {
                itemBinding.openHours.visibility = View.GONE
            }
            // When getDate returned true the course meta row is hidden; when false it is shown
            // again, undoing the reset above.
            itemBinding.metaLayoutCourse.visibility = if (result) View.GONE else View.VISIBLE
            // Progress is shown only when getDate returned false and lockRatingBar is false.
            itemBinding.progressLayout.visibility = if (result || item.lockRatingBar) View.GONE else View.VISIBLE
            itemBinding.download.visibility = if (item.hasOfflineAccess) View.VISIBLE else View.GONE
            itemBinding.materialsCount.text = item.materialsTaskCount(itemBinding.materialsCount.context)
            itemBinding.materialsCount.visibility = View.VISIBLE
            // The text below is set whatever the duration, but it stays hidden unless duration is
            // above zero.
            itemBinding.timeInterval.visibility = if (item.duration > 0) View.VISIBLE else View.GONE
            itemBinding.timeInterval.text = item.getTimeInterval(itemBinding.timeInterval.context)
            itemBinding.certificate.visibility = if (item.hasCertificate) View.VISIBLE else View.GONE
            itemBinding.progressCount.text = item.progressCount
            itemBinding.progressBar.progress = item.progress
        }

        if (item is Meeting){
            // Any meetingType other than MEETING is labelled as a webinar.
            itemBinding.tag.setText(if (item.meetingType == MeetingType.MEETING) R.string.meeting_meeting else R.string.webinar)
            itemBinding.name.text = item.name
            itemBinding.metaLayoutMeeting.visibility = View.VISIBLE
            itemBinding.record.visibility = if (item.recordAvailable) View.VISIBLE else View.GONE
            // Each access field is hidden when it is null or blank, yet its text is still
            // assigned, so a blank value leaves a hidden empty view.
            itemBinding.roomPin.visibility = if (item.roomPin.isNullOrBlank()) View.GONE else View.VISIBLE
            itemBinding.roomPin.text = item.roomPin
            itemBinding.token.visibility = if (item.token.isNullOrBlank()) View.GONE else View.VISIBLE
            itemBinding.token.text = item.token
            itemBinding.password.visibility = if (item.password.isNullOrBlank()) View.GONE else View.VISIBLE
            itemBinding.password.text = item.password
            // duration is in seconds, so 90 becomes 90000 ms before formatting. It is hidden for
            // PERMANENT meetings and when duration is null, which resets any visibility left by a
            // recycled row.
            item.duration?.let {
                itemBinding.duration.visibility = if (item.frequency != MeetingFrequency.PERMANENT) View.VISIBLE else View.GONE
                itemBinding.duration.text = itemBinding.duration.context.getFormattedTimeInterval(it * 1000L)
            } ?: run {
                itemBinding.duration.visibility = View.GONE
            }
            item.startedAt?.let {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = it * 1000
                // Unlike the Course branch, getDate's return value is ignored here, so the meta
                // and progress layouts stay as the reset left them.
                item.getDate(calendar, itemBinding.openHours, itemBinding.status, true)
                itemBinding.openHours.backgroundTintList = ContextCompat.getColorStateList(itemBinding.openHours.context, item.getDateTint(calendar))
                itemBinding.openHours.visibility = View.VISIBLE
            } ?: run {
                itemBinding.openHours.visibility = View.GONE
            }
        }

        if (item is Event){
            itemBinding.tag.setText(R.string.event)
            itemBinding.name.text = item.name
            item.startedAt?.let {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = it * 1000
                // Same date flow as for meetings: getDate fills openHours and status, and the tint
                // is taken from the same Calendar.
                item.getDate(calendar, itemBinding.openHours, itemBinding.status, true)
                itemBinding.openHours.backgroundTintList = ContextCompat.getColorStateList(itemBinding.openHours.context, item.getDateTint(calendar))
                itemBinding.openHours.visibility = View.VISIBLE
            } ?: run {
                itemBinding.openHours.visibility = View.GONE
            }
        }

        if (item is Task){
            itemBinding.tag.setText(R.string.task)
            itemBinding.name.text = item.name
            item.startedAt?.let {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = it * 1000
                // Task and Test call a getDate form that takes an extra true before status, and
                // read dateTint afterwards.
                item.getDate(calendar, itemBinding.openHours, true, itemBinding.status, true)
                itemBinding.openHours.backgroundTintList = ContextCompat.getColorStateList(itemBinding.openHours.context, item.dateTint)
                itemBinding.openHours.visibility = View.VISIBLE
            } ?: run {
                itemBinding.openHours.visibility = View.GONE
            }
            // withCert is nullable; comparing with true treats null as false. materialsCount and
            // timeInterval are hidden here because the shared reset does not cover them and a
            // recycled course row may have shown them.
            itemBinding.metaLayoutCourse.visibility = if (item.withCert == true) View.VISIBLE else View.GONE
            itemBinding.certificate.visibility = if (item.withCert == true) View.VISIBLE else View.GONE
            itemBinding.materialsCount.visibility = View.GONE
            itemBinding.timeInterval.visibility = View.GONE
        }

        if (item is Test){
            itemBinding.tag.setText(R.string.test)
            itemBinding.name.text = item.name
            item.startedAt?.let {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = it * 1000
                item.getDate(calendar, itemBinding.openHours, true, itemBinding.status, true)
                itemBinding.openHours.backgroundTintList = ContextCompat.getColorStateList(itemBinding.openHours.context, item.dateTint)
                itemBinding.openHours.visibility = View.VISIBLE
            } ?: run {
                itemBinding.openHours.visibility = View.GONE
            }
            // Same certificate and hidden-count rules as for Task.
            itemBinding.metaLayoutCourse.visibility = if (item.withCert == true) View.VISIBLE else View.GONE
            itemBinding.certificate.visibility = if (item.withCert == true) View.VISIBLE else View.GONE
            itemBinding.materialsCount.visibility = View.GONE
            itemBinding.timeInterval.visibility = View.GONE
        }

        // This runs after every type branch, so for planned items it overrides any status text or
        // colour that getDate set. status is never hidden here, so when this is false it keeps the
        // visibility that getDate or the reset above gave it.
        if (item.isPlanned){
            // The parts are joined with no separator, so any spacing must come from the
            // program_access_planned and at strings. A null startedAt falls back to 0, which is
            // still formatted rather than skipped.
            itemBinding.status.text =
                    "${itemBinding.status.context.getString(R.string.program_access_planned)}" +
                    "${(item.startedAt ?: 0L).times(1000).getFormattedDate("dd.MM.yyyy")}" +
                    "${itemBinding.status.context.getString(R.string.at)}" +
                    "${(item.startedAt ?: 0L).times(1000).getFormattedDate("HH:mm")}"
            // blue_link replaces any colour getDate put on status, and the view is forced visible
            // even if the type branch hid it.
            itemBinding.status.setTextColor(ContextCompat.getColor(itemBinding.status.context, R.color.blue_link))
            itemBinding.status.visibility = View.VISIBLE
        }
    }
}
