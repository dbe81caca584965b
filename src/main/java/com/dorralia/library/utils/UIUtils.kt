/*
 * Shared helpers that activities and views call directly for keyboard control, top-of-screen
 * alerts, dialogs, image loading, launching links, files and mail, date, size and interval
 * formatting, and saving picked photos to the cache folder. Nearly every helper stands alone and
 * keeps no state between calls. Most of them catch their own exceptions and return an empty
 * string, null or nothing. A few chain together: showRateDialog uses showDialog and openMarketApp,
 * openWebInner falls back to openWebExternal, and the Uri form of drawFinalImage ends in the
 * Bitmap form.
 */
package com.dorralia.library.utils

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.text.format.DateUtils
import android.util.DisplayMetrics
import android.util.Patterns
import android.util.TypedValue
import android.view.View
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.snackbar.Snackbar
import com.dorralia.library.R
import com.dorralia.library.TbApp
import com.dorralia.library.models.Document
import com.dorralia.library.ui.view.activities.BaseActivity
import com.dorralia.library.utils.ui.AlertView
import com.dorralia.library.utils.ui.AlertView.AlertTypes.*

import java.io.File
import java.text.SimpleDateFormat
import java.text.StringCharacterIterator
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

fun hideSoftKeyboard(activity: Activity?){
    // A null activity returns here and does nothing.
    val inputMethodManager = activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
    // The keyboard is hidden only while an input method is accepting text and some view in the
    // activity holds focus, since hideSoftInputFromWindow needs that view's window token.
    if (inputMethodManager.isAcceptingText) {
        if (activity?.currentFocus?.windowToken != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    activity?.currentFocus?.windowToken,
                    0
            )

        }
    }}

/**
 * Set focus on EditText and show keyboard
 */
fun openKeyboard(current : View?) {
    current?.apply {
        current.requestFocus()
        // The show call is posted 100 ms later so it runs after requestFocus has been handled by
        // the view.
        current.postDelayed({
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.showSoftInput(current, 0)
        }, 100L)
    }
}

fun showErrorAlert(activity: BaseActivity, message: String?, title: String? = null, alertType : AlertView.AlertTypes = ALERT_ERROR) {
   // Nothing is shown when both message and title are null or blank.
   if(!message.isNullOrBlank() || !title.isNullOrBlank()) {
       // The snackbar's own text is empty because the visible content is the inflated AlertView
       // added below. Success, info and connection alerts get LENGTH_LONG, and every other type
       // stays until it is dismissed.
       val snackbar = Snackbar.make(activity.findViewById(android.R.id.content), "",
               if (alertType == ALERT_SUCCESS || alertType == ALERT_NO_CONNECTION ||
                       alertType == ALERT_INFO || alertType == ALERT_HAS_CONNECTION)
               /* for not hide it immediately after showing */
                       com.google.android.material.snackbar.Snackbar.LENGTH_LONG
               else
                   com.google.android.material.snackbar.Snackbar.LENGTH_INDEFINITE)
       // Info alerts replace LENGTH_LONG with a fixed 15000 ms.
       if(alertType == ALERT_INFO) snackbar.duration = 15000
       val snackbarLayout = snackbar.view as  com.google.android.material.snackbar.Snackbar.SnackbarLayout
       val layoutParams = snackbarLayout.layoutParams as FrameLayout.LayoutParams

        // The snackbar's frame params are changed so it appears at the top of the content view,
        // offset by base_margin, instead of at the bottom.
        layoutParams.gravity = android.view.Gravity.TOP
        layoutParams.topMargin = activity.resources.getDimensionPixelOffset(R.dimen.base_margin)

       snackbarLayout.layoutParams = layoutParams
       val alertView = activity.layoutInflater.inflate(R.layout.item_alert, null) as AlertView
       // The AlertView is handed the snackbar together with the type, title and message it
       // displays.
       alertView.setAlertParams(snackbar, alertType, title, message)

        // The transparent background and zero padding leave only the AlertView visible, with no
        // snackbar frame around it.
        snackbar.view.setBackgroundColor(Color.TRANSPARENT)
       snackbarLayout.setPadding(0, 0, 0, 0)
       snackbarLayout.addView(alertView)
       snackbar.show()
   }
}

fun showDialog(context: Context, message: String, title: String? = null, btnText: Int = R.string.ok,
                        showCancel: Boolean = true, listener: DialogInterface.OnClickListener? = null){
    val builder = AlertDialog.Builder(context)
    if (title != null) builder.setTitle(title)
    builder.setMessage(message)
    // The negative button has no listener, so it only closes the dialog.
    if(showCancel)
        builder.setNegativeButton(R.string.cancel,null)
    builder.setPositiveButton(btnText,listener)
    builder.create().show()
}

fun showArrayDialogPhoto(context: Context, array:Array<String>, openGallery: () -> Unit,
                                      openPhoto: () -> Unit, cancelPhoto: () -> Unit){
    val builder = AlertDialog.Builder(context)
    val adapter = ArrayAdapter<String>(context,
            android.R.layout.simple_list_item_1, array)
    // Actions follow the array's order: index 0 runs openGallery, 1 runs openPhoto and 2 runs
    // cancelPhoto. Any other index only dismisses, so the labels must be given in that order.
    builder.setAdapter(adapter, DialogInterface.OnClickListener { dialog, button ->
        when(button){
            0 ->openGallery()
            1 ->openPhoto()
            2 ->cancelPhoto()
            else -> dialog.dismiss()
        }
    })
    builder.create().show()
}

fun showTaskAttachmentsDialog(context: Context, array:Array<String>, openGallery: () -> Unit,
                                      openPhoto: () -> Unit){
    val builder = AlertDialog.Builder(context)
    val adapter = ArrayAdapter<String>(context,
            android.R.layout.simple_list_item_1, array)
    // Index 0 runs openGallery and index 1 runs openPhoto. Any further entries only dismiss the
    // dialog.
    builder.setAdapter(adapter, DialogInterface.OnClickListener { dialog, button ->
        when(button){
            0 ->openGallery()
            1 ->openPhoto()
            else -> dialog.dismiss()
        }
    })
    builder.create().show()
}

fun loadImage(path: String?, imageView: ImageView, placeholder: Int = 0,
              transform: BitmapTransformation = CenterCrop()){
    // A non-null path is loaded with the given transformation and returns early.
    if (path != null) {
        val options = RequestOptions().transform(transform)
        if (Glide.with(imageView.context).load(path).apply(options).into(imageView) != null) return
    }
    // With no path, the placeholder resource id is loaded in its place with the same
    // transformation.
    val options = RequestOptions().transform(transform)
    Glide.with(imageView.context).load(placeholder).apply(options).into(imageView)
}

/**
 * Applies no transformation or placeholder, and a null path leaves the ImageView untouched.
 */
fun loadImage(path: String?, imageView: ImageView){
    if (path != null) {
        val options = RequestOptions()
        Glide.with(imageView.context).load(path).apply(options).into(imageView)
    }
}

fun loadCornersImage(path: String?, imageView: ImageView, corner: Int, placeholder: Int = 0){
    if (path != null) {
        // CenterCrop runs before RoundedCorners, so the corners are cut into the already cropped
        // image.
        val options = RequestOptions().transform(CenterCrop(), RoundedCorners(corner))
        if (Glide.with(imageView.context).load(path).apply(options).placeholder(placeholder).into(imageView) != null) return
    }
    // A null path loads the placeholder resource with the same crop and corner radius.
    val options = RequestOptions().transform(CenterCrop(), RoundedCorners(corner))
    Glide.with(imageView.context).load(placeholder).apply(options).into(imageView)
}

fun loadCornersImage(path: String?, imageView: ImageView, transform: BitmapTransformation,
                     topLeft: Float, topRight: Float, bottomRight: Float = 0f, bottomLeft: Float = 0f){
    // Each corner radius is set separately, and the two bottom corners default to square. A null
    // path loads nothing.
    if (path != null) {
        val options = RequestOptions()
                .transform(transform,
                        GranularRoundedCorners(topLeft, topRight, bottomRight, bottomLeft))
        Glide.with(imageView.context).load(path).apply(options).into(imageView)
    }
}

fun openWebInner(context: Context, url: String) {
    // If launching a custom tab throws, the URL is passed to openWebExternal as a plain
    // ACTION_VIEW intent.
    try {
        val builder = CustomTabsIntent.Builder()
        val customTabsIntent = builder.build()
        customTabsIntent.launchUrl(context, Uri.parse(url))
    } catch (e: Exception) {
        openWebExternal(context, url)
    }
}

fun openWebExternal(context: Context, url: String) {
    // A failure to start a viewer, such as having no app able to handle the URL, is swallowed and
    // nothing is shown.
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: Exception) {
    }
}

fun openFile(context: Context, filePath: String){
    try {
        val file = File(filePath)
        val intent = Intent(Intent.ACTION_VIEW)
        val uri: Uri?
        uri = FileProvider.getUriForFile(context,
                "${context.packageName}.fileprovider",
                file)
        // The MIME type comes from the content resolver for the provider Uri, so the receiving app
        // is chosen by type.
        intent.setDataAndType(uri,
                context.contentResolver.getType(uri))
        // The two flags are distinct bits, so adding them equals OR-ing them. They grant the
        // receiving app read and write access to this one Uri.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION +
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        context.startActivity(intent)
    }
    catch (e : Exception){
        e.toString()
    }
}

/**
 * Derives a name-based UUID from the bytes of the device's ANDROID_ID, so the same device and app
 * signing always give the same string.
 */
fun getDeviceID() = UUID.nameUUIDFromBytes(Settings.Secure.getString(TbApp.app.contentResolver,
        Settings.Secure.ANDROID_ID).toByteArray()).toString()

fun sendEmail(activity: BaseActivity, email: String = "", subject: String = "") {
    try {
        // The intent is first aimed at one fixed mail-app package. If that app is missing,
        // startActivity throws and the catch opens a general share chooser instead.
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.type = "text/html"
        intent.setPackage("com.google.android.gm")
        activity.startActivity(intent)
    }
    catch (e: Exception) {
        // The fallback uses the message/rfc822 type so that mainly email apps appear in the
        // chooser.
        val builder = ShareCompat.IntentBuilder.from(activity)
        builder
                .setType("message/rfc822")
                .addEmailTo(email)
                .setSubject(subject)
                .startChooser()
    }
}

fun openMarketApp(context: Context, pkg: String = context.packageName) {
    try {
        // Opens the store details page for pkg, which defaults to this app's own package. Failures
        // are ignored.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$pkg")))
    } catch (e: Exception) {
    }
}

fun getCurrentISODate(date : Date = Date()): String{
    // The Z pattern writes the zone offset without a colon, for example +0300, using the device's
    // default zone.
    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())

    return sdf.format(date)
}

fun getFormattedDate(date: Long, format: String, withTZ: Boolean = false): String {
    return try {
        // Zero or negative timestamps give an empty string, as does an invalid format pattern
        // through the catch.
        if (date <= 0) { "" }
        else {
            val sdf = SimpleDateFormat(format)
            // With withTZ the time is shown in GMT. Otherwise the device's default zone is used.
            if (withTZ) sdf.timeZone = TimeZone.getTimeZone("GMT")
            val netDate = Date()
            netDate.time = date
            sdf.format(netDate)
        }
    } catch (e: Exception) {
        ""
    }
}

fun getCustomFieldDate(d: String?, format: String = "dd.MM.yyyy"): String {
    // Input is parsed and formatted as a GMT calendar date, so the day shown does not depend on
    // the device zone.
    val parser = SimpleDateFormat("yyyy-MM-dd")
    parser.timeZone = TimeZone.getTimeZone("GMT")
    val formatter = SimpleDateFormat(format)
    formatter.timeZone = TimeZone.getTimeZone("GMT")
    return try {
        // A null or malformed input makes parse throw, and the result is an empty string. With the
        // default format, a year-month-day input is written back as day.month.year.
        formatter.format(parser.parse(d))
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
        ""
    }
}

fun getFormattedTimeInterval(context: Context, milliSec: Long): String {
    return when {
        // 604800000 ms is one week. Counts are floored, so ten days (864000000 ms) gives "1" week.
        milliSec >= 604800000L -> {
            val weeksCount = (milliSec / 604800000L).toInt()
            context.resources.getQuantityString(R.plurals.array_weeks, weeksCount, weeksCount)
        }
        // 86400000 ms is one day.
        milliSec >= 86400000L -> {
            val daysCount = (milliSec / 86400000L).toInt()
            context.resources.getQuantityString(R.plurals.array_days, daysCount, daysCount)
        }
        else -> {
            val milliToSeconds = 1000
            val secondsToMinutes = 60
            val minutesToHours = 60
            // Under one day the value is split into whole hours and leftover minutes, with seconds
            // dropped. For example, 5400000 ms gives 5400 s, so 1 hour and 5400 % 3600 / 60 = 30
            // minutes. Anything under a minute gives 0 minutes.
            val countSeconds = (milliSec / milliToSeconds)
            val hours = (countSeconds / (secondsToMinutes * 60))
            val minutes = (countSeconds % (secondsToMinutes * minutesToHours) / secondsToMinutes)
            return if (hours > 0) {
                "${context.resources.getQuantityString(
                    R.plurals.array_hours,
                    hours.toInt(),
                    hours
                )} ${context.resources.getQuantityString(
                    R.plurals.array_minutes,
                    minutes.toInt(),
                    minutes
                )}"
            } else context.resources.getQuantityString(
                R.plurals.array_minutes,
                minutes.toInt(),
                minutes
            )
        }
    }
}

/**
 * timeInSecond time in second!
 */
fun getNotificationFormattedDate(context: Context, timeInSecond: Long): String{
    // The input is in seconds and is converted to milliseconds for DateUtils and getFormattedDate.
    val time = timeInSecond * 1000
    val date = if (DateUtils.isToday(time)){
        context.getString(R.string.meeting_today)
    } else{
        getFormattedDate(time, "dd.MM.yyyy")
    }
    // The result is either the "today" string or dd.MM.yyyy, then the "at" string, then HH:mm in
    // the device zone.
    return date + context.getString(R.string.at) + getFormattedDate(time, "HH:mm")
}

@Suppress("DEPRECATION")
fun getScreenWidth(activity: Activity): Int {
    // On API 30 and above, the window bounds minus the left and right system-bar insets are
    // returned. Older versions return the default display's full pixel width.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val windowMetrics = activity.windowManager.currentWindowMetrics
        val insets = windowMetrics.windowInsets
                .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
        windowMetrics.bounds.width() - insets.left - insets.right
    } else {
        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        displayMetrics.widthPixels
    }
}

/**
 * Get Icon by document type
 */
fun getIconDocument(source : String?): Int{
    // The match is a case-sensitive substring test, so ".PNG" or a name merely containing ".jpg"
    // mid-string is treated differently than an exact extension check would be.
    return if(source != null &&
            (source.contains(".png") || source.contains(".jpg") ||
                    source.contains(".jpeg")))
        R.drawable.ic_file_image
    else
        R.drawable.ic_file
}

/**
 * Converts dp to pixels using the system display metrics, not an activity's own resources.
 */
val Number.toPx get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics)

fun humanReadableByteCountSI(bytesOrigin: Long): String {

    // Values between -999 and 999 are returned as plain bytes.
    if (-1000 < bytesOrigin && bytesOrigin < 1000) {
        return "$bytesOrigin B"
    }
    val ci= StringCharacterIterator("kMGTPE")
    var bytes = bytesOrigin
    // Each pass divides by 1000 and moves to the next prefix, starting at k. The bound 999950
    // stops rounding from showing "1000.0 kB". For example, 1234567 becomes 1234 with prefix M,
    // which prints "1.2 MB". 999949 stays at k and prints "999.9 kB".
    while (bytes <= -999950 || bytes >= 999950) {
        bytes /= 1000
        ci.next()
    }
    return String.format(Locale.getDefault(), "%.1f %cB", bytes / 1000.0, ci.current())
}

fun fileDownloaded(item: Document): Boolean{
    // The check only looks for the item's file name in the public Downloads folder. A null file
    // name is looked up as the text "null".
    val fileDoc = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), item.fileName.toString())
    return fileDoc.exists()
}

fun getCustomUserAgent(): String{
    val isNewAndroid = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    val chromeVersion = if(isNewAndroid) "95.0.4638.50" else "43.0.2357.65"
    // On older versions this is empty, and the trim below removes the space that would otherwise
    // trail the string.
    val operaVersion =  if(isNewAndroid) "OPR/60.0.2254.59405" else ""

    return ("Mozilla/5.0 (Linux; Android ${Build.VERSION.RELEASE}; ${Build.MODEL} Build/${Build.ID}; wv) " +
            "AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 " +
            "Chrome/${chromeVersion} Mobile Safari/537.36 ${operaVersion}").trim()
}

fun gone(view: View) = view.gone()

fun visible(view: View) = view.visible()

fun setTextViewDrawableColor(textView: TextView, color: Int) = textView.setTextViewDrawableColor(color)

// Lenient number parsing: null or unparsable text gives 0.
fun getInt(value: String?): Int = value?.trim()?.toIntOrNull() ?: 0

/**
 * Null, blank or unparsable text gives 0, matching getInt.
 */
fun getLong(value: CharSequence?): Long = value?.toString()?.trim()?.toLongOrNull() ?: 0L

fun getFloat(value: String?): Float = value?.trim()?.toFloatOrNull() ?: 0f

/** Size in bytes of all files under dir. */
fun getDirSize(dir: File): Long = dir.walkBottomUp().filter { it.isFile }.sumOf { it.length() }

/**
 * Returns true only if every file and folder under dir was deleted.
 */
fun deleteDirectory(dir: File) = dir.deleteRecursively()

/**
 * Blank input is rejected before the pattern match.
 */
fun isValidEmail(value: CharSequence?): Boolean = !value.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(value).matches()

/** Saves the photo as a JPEG in the cache folder and returns its file Uri. */
fun drawFinalImage(activity: Activity, bitmap: Bitmap): Uri? = try {
    // The current-time file name keeps each saved photo separate from the earlier ones. The JPEG
    // is written at quality 90.
    val file = File(activity.cacheDir, "photo_${System.currentTimeMillis()}.jpg")
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    // Returns a file-scheme Uri, and any write failure gives null.
    Uri.fromFile(file)
} catch (e: Exception) {
    null
}

/** Copies a picked image into the cache folder, turned upright by its EXIF orientation when rotate is set. */
fun drawFinalImage(activity: Activity, uri: Uri, rotate: Boolean): Uri? {
    // The stream is opened twice because decoding uses up the first one. The second stream is read
    // only for EXIF data.
    val bitmap = activity.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: return null
    // Without rotate, or when no orientation can be read, the degrees are 0 and the bitmap is
    // saved unchanged.
    val degrees = if (!rotate) 0 else activity.contentResolver.openInputStream(uri)?.use { ExifInterface(it).rotationDegrees } ?: 0
    if (degrees == 0) return drawFinalImage(activity, bitmap)
    val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
    // The rotated copy is built with filtering on and then saved through the Bitmap form of
    // drawFinalImage.
    return drawFinalImage(activity, Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true))
}

/** Asks the user to rate the app in the store; the prompt is not shown again once they agree. */
fun showRateDialog(activity: Activity) {
    // Only the positive button records the rating through confirmRate and opens the store page.
    // Cancel, shown by default, does neither.
    showDialog(activity, activity.getString(R.string.rate_app_text), activity.getString(R.string.rate_app_title), R.string.rate_app_btn) { _, _ ->
        RateDataManager.confirmRate()
        openMarketApp(activity)
    }
}
