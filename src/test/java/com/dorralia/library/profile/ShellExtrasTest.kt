/*
 * Covers shell features of the main activity: the periodic rate prompt, web pages opened in the
 * in-app browser from a model value or a home banner, and the account's colour theme. seed() gives
 * the first account an app_styles block of hex colours without alpha, and accountBranding expects
 * each one back as an opaque colour on a different part of the screen. The webView helper is
 * shared by the browser tests and fails unless a WebViewFragment is on top.
 */
package com.dorralia.library.profile

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.dorralia.library.AppTest
import com.dorralia.library.R
import com.dorralia.library.database.SharedPrefsHelper
import com.dorralia.library.stub.json
import com.dorralia.library.ui.view.activities.MainActivity
import com.dorralia.library.ui.view.fragments.WebViewFragment
import com.dorralia.library.ui.view.viewmodels.MainViewModel
import com.dorralia.library.utils.RateDataManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class ShellExtrasTest : AppTest() {
    override fun seed() = super.seed().apply {
        // primary tints the checked bottom tab, header the toolbars, white the page backgrounds
        // and dark the default text.
        getAsJsonArray("accounts")[0].asJsonObject.add("app_styles", json("primary" to "D81B60", "header" to "123456", "white" to "FAFAFA", "dark" to "0D47A1"))
    }

    private fun webView(main: MainActivity): WebView {
        val top = main.supportFragmentManager.fragments.last()
        assertTrue(top is WebViewFragment)
        return top.requireView().findViewById(R.id.webView)
    }

    /** P1: every 10th start asks for a rating; with no store review here the app's own dialog asks, and agreeing opens the store once for all. */
    @Test
    fun ratePromptOnTenthStart() {
        signIn()
        SharedPrefsHelper.put("rate_confirmed", false)
        // With the counter at 8, the first launch below passes without a dialog and the second
        // reaches the tenth start.
        SharedPrefsHelper.put("rate_launches", 8)
        launch(MainActivity::class.java)
        assertTrue(ShadowDialog.getShownDialogs().none { it is AlertDialog })
        val main = launch(MainActivity::class.java)
        waitFor("the rate dialog") { ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(main.getString(R.string.rate_app_text) in texts(dialog.window!!.decorView))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        // Agreeing starts a view intent for the app's store page, built from its package name.
        assertEquals("https://play.google.com/store/apps/details?id=${app.packageName}", shadowOf(app).nextStartedActivity.data.toString())
        SharedPrefsHelper.put("rate_launches", 9)
        // Even with the counter set back to 9, showRate() now answers no, because agreeing ends
        // the prompting.
        assertFalse(RateDataManager.showRate())
    }

    /** P2: a survey address the main screen's model publishes opens in the in-app browser. */
    @Test
    fun surveyWebPage() {
        signIn()
        val main = launch(MainActivity::class.java)
        // The same ViewModelProvider owner returns the activity's own MainViewModel, so setting
        // its LiveData reaches the activity's observer once idle() runs the main looper.
        ViewModelProvider(main)[MainViewModel::class.java].showWebViewSurveyUrl.value = "https://survey.example/s/901"
        idle()
        assertEquals("https://survey.example/s/901", shadowOf(webView(main)).lastLoadedUrl)
    }

    /** P3: the home page's assessment banner opens the user's assessment session in the in-app browser. */
    @Test
    fun assessmentWebSession() {
        signIn()
        val main = launch(MainActivity::class.java)
        waitFor("the assessment banner") { main.findViewById<View>(R.id.bannerAssessmentLayout).isShown }
        main.findViewById<View>(R.id.bannerAssessmentLayout).performClick(); idle()
        assertEquals("https://assessment.example/sessions/1", shadowOf(webView(main)).lastLoadedUrl)
    }

    /** P5: the account's colours dress the shell and its screens: tab tint, headers, backgrounds and default text colours. */
    @Test
    fun accountBranding() {
        signIn()
        val main = launch(MainActivity::class.java)
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        // The colour for the checked state must be primary with full alpha; a missing state falls
        // back to 0 and fails.
        assertEquals(0xFFD81B60.toInt(), tabs.itemIconTintList!!.getColorForState(intArrayOf(android.R.attr.state_checked), 0))
        clickText(main, "More")
        clickText(main, "Documents")
        val docs = main.supportFragmentManager.fragments.last().requireView()
        // Each cast to ColorDrawable throws if that view's background is any other kind of
        // drawable.
        assertEquals(0xFF123456.toInt(), (docs.findViewById<View>(R.id.toolbar).background as ColorDrawable).color)
        assertEquals(0xFFFAFAFA.toInt(), (docs.background as ColorDrawable).color)
        val title = find(docs.findViewById(R.id.placeholderNoConnection)) { it is TextView && it.text == main.getString(R.string.no_connection_title) } as TextView
        assertEquals(0xFF0D47A1.toInt(), title.currentTextColor)
    }
}
