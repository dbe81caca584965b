/*
 * Image view that draws circle markers and an optional rectangle over its image. All positions are
 * stored as percentages of the view's width and height, so they scale with its size. A touch down
 * converts the point to percent and stores it, replacing earlier markers because isSingleSelect
 * stays true. It then redraws and notifies the listener. One shared Paint styles every marker, so
 * setPointWithColor changes how all markers look.
 */
package com.dorralia.library.utils.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.dorralia.library.R
import com.dorralia.library.models.Marker

class PointImageView : AppCompatImageView, View.OnTouchListener {
    private val pointColor = Paint()
    private var isSingleSelect = true
    private var restoredMarkers = arrayListOf<Marker>()
    private var rectangle: RectF? = null
    private var pointImageListener: PointImageListener? = null

    constructor(context: Context) : super(context) {
        constructionDetails(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        constructionDetails(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        constructionDetails(context)
    }

    private fun constructionDetails(context: Context) {
        setOnTouchListener(this)
        setLayerType(LAYER_TYPE_HARDWARE, null)
        pointColor.color = Color.parseColor("#318CFF")
        pointColor.strokeWidth =
            resources.getDimensionPixelOffset(R.dimen.elevation).toFloat()
        pointColor.style = Paint.Style.STROKE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Percent becomes pixels at draw time. For example, a marker at (50, 25) on a 400x200 view
        // is drawn at (200, 50).
        restoredMarkers.forEach {
            canvas.drawCircle(
                (width / 100f) * it.x,
                (height / 100f) * it.y,
                resources.getDimensionPixelOffset(R.dimen.question_image_point).toFloat(),
                pointColor
            )
        }
        // The rectangle's edges are also in percent and are scaled the same way as the markers.
        rectangle?.let { rect ->
            val left = (width / 100f) * rect.left
            val top = (height / 100f) * rect.top
            val right = (width / 100f) * rect.right
            val bottom = (height / 100f) * rect.bottom

            val paint = Paint().apply {
                color = context.getColor(R.color.green)
                strokeWidth = resources.getDimensionPixelOffset(R.dimen.elevation).toFloat()
                style = Paint.Style.STROKE
            }
            canvas.drawRect(left, top, right, bottom, paint)
        }
    }

    /**
     * Does not invalidate, so the new marker appears on the next draw.
     */
    fun setPointFromPercent(x: Float, y: Float) {
        if (isSingleSelect) restoredMarkers.clear()
        restoredMarkers.add(Marker(x = x, y = y))
    }

    /**
     * Unlike the other setters, it adds without clearing. It also switches the shared paint to a
     * filled style in the given color, which applies to every marker.
     */
    fun setPointWithColor(x: Float, y: Float, color: Int) {
        pointColor.color = context.getColor(color)
        pointColor.style = Paint.Style.FILL
        restoredMarkers.add(Marker(x, y))
    }

    /**
     * Arguments are in percent and go in the order height, width, x, y. For example, (10, 20, 5,
     * 5) gives edges 5, 5, 25, 15.
     */
    fun drawRectangle(height: Float, width: Float, x: Float, y: Float) {
        rectangle = RectF(x, y, x + width, y + height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Markers are kept in percent of the view size, so a new size only needs a redraw; a
        // zero size draws nothing.
        if (w == 0 || h == 0) return
        invalidate()
    }

    /**
     * The first stored marker, or null when none are stored.
     */
    val singlePointInPercent: Marker?
        get() = restoredMarkers.firstOrNull()

    private fun setPoint(x: Float, y: Float) {
        if (isSingleSelect) restoredMarkers.clear()
        // Touch pixels become percent. For example, a touch at (100, 50) on a 400x200 view stores
        // (25, 25).
        restoredMarkers.add(Marker(x = (x / width) * 100f, y = (y / height) * 100f))
        invalidate()
    }

    fun enableTouch(enable: Boolean) {
        // Passing false removes the listener, so touches stop placing points.
        setOnTouchListener(if (enable) this else null)
    }

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        // Only ACTION_DOWN is consumed. Every other action returns false.
        if (event?.action == MotionEvent.ACTION_DOWN) {
            setPoint(event.x, event.y)
            pointImageListener?.onPointSet()
            return true
        }
        return false
    }

    fun setPointImageListener(listener: PointImageListener) {
        this.pointImageListener = listener
    }

    fun reset() {
        restoredMarkers.clear()
        invalidate()
    }

    interface PointImageListener {
        fun onPointSet()
    }

}
