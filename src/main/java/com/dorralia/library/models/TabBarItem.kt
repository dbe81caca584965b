/*
 * Describes one tab bar entry: an integer name, a drawable resource icon and its TabBarType.
 */
package com.dorralia.library.models

import androidx.annotation.DrawableRes

data class TabBarItem(val name: Int, @DrawableRes val icon: Int, val type: TabBarType)
