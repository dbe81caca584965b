/*
 * Resolves the app's colors and recolors text in a view tree. A color comes from the current
 * user's appStyles in DataManager when DataManager.userAccount and its appStyles are non-null, and
 * otherwise from the library's color resources. setupUIColors walks a hierarchy, compares each
 * TextView's text color with known resource colors, and replaces any match with the result of the
 * matching color* function. Each color* function takes an optional alfa string, passes it to the
 * style, and on fallback uses it to choose a variant resource. Two helpers build two-state
 * ColorStateLists for the checked and enabled states.
 */
package com.dorralia.library.database

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat.getColor

import com.dorralia.library.R

object ColorManager {
    /** Рекурсивно заменяет стандартные цвета текста во View на цвета из стилей пользователя */
    fun setupUIColors(view: View?) {
        // A null view is ignored, so callers may pass the result of a lookup that found nothing.
        if (view != null) {
            // Only leaf TextViews are recolored; a ViewGroup is not checked itself and only passes
            // the walk down to each of its children.
            if (view is ViewGroup) {
                for (idx in 0 until view.childCount)
                    setupUIColors(view.getChildAt(idx))
            } else if (view is TextView) {
                // The current text color is bound to the color label, and the inner with supplies
                // the TextView as receiver for context and setTextColor. Matching compares exact
                // color ints. A text color equal to none of the listed resources is left
                // unchanged. If two resources resolve to the same int, the first branch listed
                // wins.
                with(view.currentTextColor) color@{
                    with(view as TextView) {
                        when (this@color) {
                            context.getColor(R.color.white) -> setTextColor(ColorManager.colorWhite(context))
                            context.getColor(R.color.black) -> setTextColor(ColorManager.colorBlack(context))
                            // The alfa string passed here is the one colorBlack's fallback maps
                            // back to this same resource: "66" gives R.color.black_40, so without
                            // a user style the color does not change.
                            context.getColor(R.color.black_40) -> setTextColor(
                                ColorManager.colorBlack(
                                    context,
                                    "66",
                                )
                            )
                            context.getColor(R.color.black_70) -> setTextColor(
                                ColorManager.colorBlack(
                                    context,
                                    "B2",
                                )
                            )
                            context.getColor(R.color.dark) -> setTextColor(ColorManager.colorDark(context))
                            // Passing "33" makes colorDark fall back to R.color.dark_20, the
                            // resource that matched.
                            context.getColor(R.color.dark_20) -> setTextColor(
                                ColorManager.colorDark(
                                    context,
                                    "33",
                                )
                            )
                            context.getColor(R.color.primary) -> setTextColor(
                                ColorManager.colorPrimary(
                                    context,
                                )
                            )
                            context.getColor(R.color.primary_20) -> setTextColor(
                                ColorManager.colorPrimary(
                                    context,
                                    "33",
                                )
                            )
                            context.getColor(R.color.secondary) -> setTextColor(
                                ColorManager.colorSecondary(
                                    context,
                                )
                            )
                            context.getColor(R.color.secondary_20) -> setTextColor(
                                ColorManager.colorSecondary(
                                    context,
                                    "33",
                                )
                            )
                            context.getColor(R.color.purple) -> setTextColor(
                                ColorManager.colorPurple(
                                    context,
                                )
                            )
                            context.getColor(R.color.purple_20) -> setTextColor(
                                ColorManager.colorPurple(
                                    context,
                                    "33",
                                )
                            )
                            context.getColor(R.color.grey) -> setTextColor(ColorManager.colorGrey(context))
                            // The three grey variants pass "1A", "33" and "66", which colorGrey
                            // maps back to grey_10, grey_20 and grey_40.
                            context.getColor(R.color.grey_10) -> setTextColor(
                                ColorManager.colorGrey(
                                    context,
                                    "1A",
                                )
                            )
                            context.getColor(R.color.grey_20) -> setTextColor(
                                ColorManager.colorGrey(
                                    context,
                                    "33",
                                )
                            )
                            context.getColor(R.color.grey_40) -> setTextColor(
                                ColorManager.colorGrey(
                                    context,
                                    "66",
                                )
                            )
                            context.getColor(R.color.header) -> setTextColor(
                                ColorManager.colorHeader(
                                    context,
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * White and header take no alfa. The style's property is used as it is, or else the base
     * resource.
     */
    fun colorWhite(context: Context): Int = DataManager.userAccount?.appStyles?.white ?: getColor(context, R.color.white)

    /**
     * alfa goes unchanged to the style's black function. On fallback only "66" and "B2" pick a
     * variant: colorBlack(ctx, "B2") with no account gives R.color.black_70, and any other alfa,
     * null included, gives R.color.black.
     */
    fun colorBlack(context: Context, alfa: String? = null): Int =
        DataManager.userAccount?.appStyles?.black(alfa) ?: getColor(
            context, when (alfa) {
                "66" -> R.color.black_40
                "B2" -> R.color.black_70
                else -> R.color.black
            }
        )

    /**
     * On fallback only "33" selects the dark_20 resource. Every other alfa gives the base dark
     * color.
     */
    fun colorDark(context: Context, alfa: String? = null): Int =
        DataManager.userAccount?.appStyles?.dark(alfa) ?: getColor(context, when (alfa) {
            "33" -> R.color.dark_20
            else -> R.color.dark
        })

    fun colorPrimary(context: Context, alfa: String? = null): Int =
        DataManager.userAccount?.appStyles?.primary(alfa) ?: getColor(context, when (alfa) {
            "33" -> R.color.primary_20
            else -> R.color.primary
        })

    fun colorSecondary(context: Context, alfa: String? = null): Int =
        DataManager.userAccount?.appStyles?.secondary(alfa) ?: getColor(context, when (alfa) {
            "33" -> R.color.secondary_20
            else -> R.color.secondary
        })

    fun colorPurple(context: Context, alfa: String? = null): Int = DataManager.userAccount?.appStyles?.purple(alfa) ?: getColor(context, when (alfa) {
        "33" -> R.color.purple_20
        else -> R.color.purple
    })

    /**
     * On fallback colorGrey(ctx, "66") gives R.color.grey_40 and colorGrey(ctx, "40") gives
     * R.color.grey, because only "1A", "33" and "66" have variants.
     */
    fun colorGrey(context: Context, alfa: String? = null): Int = DataManager.userAccount?.appStyles?.grey(alfa) ?: getColor(context, when (alfa) {
        "1A" -> R.color.grey_10
        "33" -> R.color.grey_20
        "66" -> R.color.grey_40
        else -> R.color.grey
    })

    fun colorHeader(context: Context): Int = DataManager.userAccount?.appStyles?.header ?: getColor(context, R.color.header)

    /** Получение цветового ColorStateList с заданными параметрами
     * @param colorChecked - цвет CheckBox при значении checked == true
     * @param colorOpposite - цвет CheckBox при значении checked == false
     * @return ColorStateList - цвета элемента, соответствующие всем его возможным состояниям
     */
    fun getCheckedColorStateList(colorChecked: Int, colorOpposite: Int): ColorStateList {
        // ColorStateList uses the first spec that matches the view's state. A negative attribute
        // matches when that state is absent, so the two specs cover every state between them.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked)
        )
        // Each color lines up by index with the state spec at the same position: checked gets
        // colorChecked, unchecked gets colorOpposite.
        val colors = intArrayOf(
            colorChecked,
            colorOpposite
        )
        return ColorStateList(states, colors)
    }

    /** Получение цветового ColorStateList с заданными параметрами
     * @param colorEnabled - цвет View при значении enabled == true
     * @param colorOpposite - цвет View при значении enabled == false
     * @return ColorStateList - цвета элемента, соответствующие всем его возможным состояниям
     */
    fun getEnabledColorStateList(colorEnabled: Int, colorOpposite: Int): ColorStateList {
        // The same pattern for the enabled state: the positive spec matches enabled views and the
        // negated one matches disabled views.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled)
        )
        val colors = intArrayOf(
            colorEnabled,
            colorOpposite,
        )
        return ColorStateList(states, colors)
    }
}
