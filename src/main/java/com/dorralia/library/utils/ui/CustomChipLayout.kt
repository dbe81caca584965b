/*
 * Lays out child views in wrapping rows the way a chip group does. At construction it reads chip
 * spacing, single-line mode and a checked-chip id from the ChipGroup style attributes. Every
 * constructor runs constructionDetails once the superclass is built. That method passes the
 * spacing values through the private setters, which update FlowLayout's item and line spacing and
 * request a layout only when a value changes. Accessibility describes the layout as a collection
 * that always uses single selection. Child layout params must be the nested LayoutParams type.
 */
package com.dorralia.library.utils.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.google.android.material.chip.Chip
import com.google.android.material.internal.FlowLayout
import com.google.android.material.internal.ThemeEnforcement
import com.google.android.material.theme.overlay.MaterialThemeOverlay
import com.dorralia.library.R

class CustomChipLayout : FlowLayout {
    private var chipSpacingHorizontal = 0
    private var chipSpacingVertical = 0
    /**
     * Used as the default style resource when the ChipGroup attributes are read, so attributes the
     * caller does not set fall back to that style.
     */
    private val DEF_STYLE_RES = R.style.Widget_MaterialComponents_ChipGroup
    /**
     * Holds the resource id from the checkedChip attribute, or View.NO_ID when the attribute is
     * absent.
     */
    private var defaultCheckedId = 0

    constructor(context: Context) : super(context) {
        constructionDetails(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        constructionDetails(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        MaterialThemeOverlay.wrap(
            context,
            attrs,
            defStyleAttr,
            R.style.Widget_MaterialComponents_ChipGroup
        ), attrs, defStyleAttr
    ) {
        constructionDetails(context, attrs, 0)
    }

    private fun constructionDetails(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val array = ThemeEnforcement.obtainStyledAttributes(
            context, attrs, R.styleable.ChipGroup, defStyleAttr, DEF_STYLE_RES
        )
        // chipSpacing is the fallback for both axes. If only chipSpacing is set, both directions
        // get its pixel offset. An explicit chipSpacingHorizontal or chipSpacingVertical overrides
        // just its own axis.
        val chipSpacing = array.getDimensionPixelOffset(R.styleable.ChipGroup_chipSpacing, 0)
        setChipSpacingHorizontal(
            array.getDimensionPixelOffset(R.styleable.ChipGroup_chipSpacingHorizontal, chipSpacing)
        )
        setChipSpacingVertical(
            array.getDimensionPixelOffset(R.styleable.ChipGroup_chipSpacingVertical, chipSpacing)
        )
        isSingleLine = array.getBoolean(R.styleable.ChipGroup_singleLine, false)
        defaultCheckedId = array.getResourceId(R.styleable.ChipGroup_checkedChip, View.NO_ID)
        // Every read happens before recycle, because the array must not be touched once it is
        // returned to the pool.
        array.recycle()
        // Marking the layout important makes sure its node, carrying the collection info set
        // below, reaches accessibility services.
        ViewCompat.setImportantForAccessibility(
            this,
            ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES
        )
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo?) {
        super.onInitializeAccessibilityNodeInfo(info)
        if (info != null) {
            val infoCompat = AccessibilityNodeInfoCompat.wrap(info)
            // Rows come from FlowLayout's rowCount. The column count is the number of chips only
            // in single-line mode; when lines wrap, -1 is passed because there is no fixed column
            // count. The collection is reported as not hierarchical.
            infoCompat.setCollectionInfo(AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(
                rowCount,
                if (isSingleLine) chipCount else -1,
                false,
                if (isSingleSelection) AccessibilityNodeInfoCompat.CollectionInfoCompat.SELECTION_MODE_SINGLE else AccessibilityNodeInfoCompat.CollectionInfoCompat.SELECTION_MODE_MULTIPLE
            ))
        }
    }

    override fun generateLayoutParams(attrs: AttributeSet?): ViewGroup.LayoutParams {
        return LayoutParams(context, attrs)
    }

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams?): ViewGroup.LayoutParams {
        return LayoutParams(lp)
    }

    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams {
        return LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Returning false for any other params type makes ViewGroup convert them through
     * generateLayoutParams(lp) when a child is added.
     */
    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean {
        return super.checkLayoutParams(p) && p is LayoutParams
    }

    class LayoutParams : ViewGroup.MarginLayoutParams {
        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
        constructor(width: Int, height: Int) : super(width, height)
        constructor(source: ViewGroup.MarginLayoutParams?) : super(source)
        constructor(source: ViewGroup.LayoutParams?) : super(source)
    }

    /**
     * Counts only Chip children. For example, three chips plus one TextView give 3.
     */
    private val chipCount: Int
        get() {
            var chipCount = 0
            for (i in 0 until childCount) {
                if (getChildAt(i) is Chip) {
                    chipCount++
                }
            }
            return chipCount
        }

    /**
     * Always true, so accessibility always reports single selection mode.
     */
    private val isSingleSelection: Boolean
        get() = true

    /**
     * The guard skips redundant layouts. Because the field starts at 0, a resolved spacing of 0
     * never reaches FlowLayout's itemSpacing, which keeps its own value.
     */
    private fun setChipSpacingHorizontal(chipSpacingHorizontal: Int) {
        if (this.chipSpacingHorizontal != chipSpacingHorizontal) {
            this.chipSpacingHorizontal = chipSpacingHorizontal
            itemSpacing = chipSpacingHorizontal
            requestLayout()
        }
    }

    /**
     * Same as the horizontal setter, except that FlowLayout's lineSpacing is updated. A resolved 0
     * also leaves it untouched.
     */
    private fun setChipSpacingVertical(chipSpacingVertical: Int) {
        if (this.chipSpacingVertical != chipSpacingVertical) {
            this.chipSpacingVertical = chipSpacingVertical
            lineSpacing = chipSpacingVertical
            requestLayout()
        }
    }
}
