/*
 * Extension helpers for views, text views and timestamp strings. Each one acts only on its
 * receiver, and no state is shared between them. From getFormattedDate down, the functions only
 * pass their receiver as the first argument to same-named top-level functions, so the real
 * behaviour lives there.
 */
package com.dorralia.library.utils

import android.app.Activity
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Handler
import android.os.Looper
import android.view.View
import android.util.Patterns
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.dorralia.library.models.Document
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.utils.ui.AlertView
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Reads the private fields mRecyclerView and mTouchSlop by name, so if the library renames either
 * field, getDeclaredField throws. Each call multiplies the current slop again: 8 px becomes 64 px,
 * and a second call makes it 512 px.
 */
fun ViewPager2.reduceDragSensitivity() {
    val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
    recyclerViewField.isAccessible = true
    val recyclerView = recyclerViewField.get(this) as RecyclerView

    val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
    touchSlopField.isAccessible = true
    val touchSlop = touchSlopField.get(recyclerView) as Int
    touchSlopField.set(recyclerView, touchSlop * 8)       // a larger touch slop needs a longer drag to start paging
}

/**
 * Setting the width field alone does not relayout. Passing the same params object back through
 * setLayoutParams makes the view request a new layout.
 */
fun View.setWidth(width: Int) {
    val layoutParams = layoutParams
    layoutParams.width = width
    setLayoutParams(layoutParams)
}

/**
 * The re-enable is first posted to the view and then delayed 1000 ms on the main looper. So the
 * view stays disabled for at least a second, counted from when its queue runs the first post. Each
 * call schedules its own re-enable.
 */
fun View.disableForASecond() {
    isEnabled = false
    post {
        Handler(Looper.getMainLooper()).postDelayed({
            isEnabled = true
        }, 1000)
    }
}

fun View.gone() {
    this.visibility = View.GONE
}

fun View.invisible() {
    this.visibility = View.INVISIBLE
}

fun View.visible() {
    this.visibility = View.VISIBLE
}

/**
 * Both the relative (start/end) and absolute (left/right) drawable arrays are tinted, so drawables
 * set through either API are covered. Empty slots come back null and are skipped. SRC_IN keeps
 * each drawable's shape but replaces its colour.
 */
fun TextView.setTextViewDrawableColor(color: Int) {
    for (drawable in this.compoundDrawablesRelative) {
        drawable?.colorFilter =
            PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    for (drawable in this.compoundDrawables) {
        drawable?.colorFilter =
            PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
    }
}

/**
 * Only two forms are handled, and both need milliseconds. A 'Z' anywhere is rewritten to +0000, so
 * a value ending in .000Z is parsed as .000+0000. A string containing '+' is parsed unchanged.
 * Null input, '-' offsets, any other form and any parse failure all return null.
 */
fun String?.convertRFC3339StringTimeToLong(): Long? {
    if (this != null) {
        try {
            when {
                contains("Z") -> {
                    val text = replace("Z", "+0000")
                    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault())
                    val date = format.parse(text)
                    return date?.time
                }
                contains("+") -> {
                    val text = this
                    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault())
                    val date = format.parse(text)
                    return date?.time
                }
                else -> null
            }
        } catch (e: Exception) {
            return null

        }
    }

    return null
}

// Receiver forms of the helpers in UIUtils.kt, for the callers that use them that way.
fun Long.getFormattedDate(format: String, withTZ: Boolean = false) = getFormattedDate(this, format, withTZ)
fun BaseActivity.showErrorAlert(msg: String?, title: String? = null, type: AlertView.AlertTypes = AlertView.AlertTypes.ALERT_ERROR) =
    showErrorAlert(this, msg, title, type)
fun String?.loadImage(imageView: ImageView, placeholder: Int = 0) = loadImage(this, imageView, placeholder)
fun String?.loadCornersImage(imageView: ImageView, corner: Int, placeholder: Int = 0) = loadCornersImage(this, imageView, corner, placeholder)
/**
 * Bottom corners default to 0f, so by default only the top two corners get the given radii.
 */
fun String?.loadCornersImage(imageView: ImageView, transform: BitmapTransformation, topLeft: Float, topRight: Float, bottomRight: Float = 0f, bottomLeft: Float = 0f) =
    loadCornersImage(this, imageView, transform, topLeft, topRight, bottomRight, bottomLeft)
fun Activity.hideSoftKeyboard() = hideSoftKeyboard(this)
fun View.openKeyboard() = openKeyboard(this)
fun Context.openWebInner(url: String) = openWebInner(this, url)
fun BaseActivity.sendEmail(email: String = "", subject: String = "") = sendEmail(this, email, subject)
fun Activity.getScreenWidth() = getScreenWidth(this)
fun Context.getFormattedTimeInterval(milliSec: Long) = getFormattedTimeInterval(this, milliSec)
fun Context.getNotificationFormattedDate(timeInSecond: Long) = getNotificationFormattedDate(this, timeInSecond)
fun Document.fileDownloaded() = fileDownloaded(this)
fun File.getDirSize() = getDirSize(this)
/**
 * Nullable receivers are passed on unchanged, so null handling rests with the top-level functions.
 */
fun String?.getInt() = getInt(this)
fun String?.getFloat() = getFloat(this)
fun CharSequence?.isValidEmail() = isValidEmail(this)
/**
 * This is the only check implemented here. Null or blank text is false. Otherwise matches() needs
 * the whole text to fit Patterns.PHONE, so a phone number inside other text fails.
 */
fun CharSequence?.isValidPhone() = !isNullOrBlank() && Patterns.PHONE.matcher(this).matches()
