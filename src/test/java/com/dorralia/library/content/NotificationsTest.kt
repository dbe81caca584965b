/*
 * Tests the notification centre, push messages and notification settings through MainActivity.
 * push runs a data message through FcmListenerService and returns the intent its posted
 * notification would start. Tests pass that intent to the main screen either as the launch intent
 * or as a new intent to an already open activity. Other tests open the centre from More and check
 * order and read status on the server, delete all or one by swipe, and save settings and the
 * notice e-mail. NotificationPagesTest adds 20 older notifications to test pages of 15.
 */
package com.dorralia.library.content

import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dorralia.library.AppTest
import com.dorralia.library.R
import com.dorralia.library.fcm.FcmListenerService
import com.dorralia.library.models.SectionType
import com.dorralia.library.stub.arr
import com.dorralia.library.stub.json
import com.dorralia.library.stub.obj
import com.dorralia.library.stub.str
import com.dorralia.library.ui.view.activities.MainActivity
import com.dorralia.library.ui.view.dialog.NotificationSuccessDialog
import com.dorralia.library.ui.view.fragments.CourseDetailFragment
import com.dorralia.library.ui.view.fragments.MeetingDetailFragment
import com.dorralia.library.ui.view.fragments.NewsDetailFragment
import com.dorralia.library.ui.view.fragments.NewsFragment
import com.dorralia.library.ui.view.fragments.NotificationsFragment
import com.dorralia.library.ui.view.fragments.TaskDetailFragment
import com.dorralia.library.ui.view.fragments.TestDetailFragment
import com.dorralia.library.utils.ui.InputLayoutView
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * A tall screen, so the rows and settings checked below are all laid out at once.
 */
@Config(qualifiers = "h2000dp")
class NotificationsTest : AppTest() {

    /**
     * Signs in and opens More, where the entries to the centre and the profile are found.
     */
    private fun openMore(): MainActivity {
        signIn()
        val main = launch(MainActivity::class.java)
        clickText(main, "More")
        return main
    }

    /** The intent that tapping the posted notification of a push with this data payload starts. */
    private fun push(vararg data: Pair<String, String>): Intent {
        // Creates the service through Robolectric and hands it a message that carries only the
        // data map.
        Robolectric.setupService(FcmListenerService::class.java).onMessageReceived(RemoteMessage.Builder("app@fcm").setData(mapOf(*data)).build())
        // Reads the posted notification back under id 1. Its content PendingIntent must have saved
        // exactly one intent, and that intent is returned.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1)
        return shadowOf(notification.contentIntent).savedIntents.single()
    }

    /** I1: the notification centre lists the user's notifications newest first, marks them read, and a tap opens its content. */
    @Test
    fun centreListsMarksReadAndOpens() {
        val main = openMore()
        main.top<Fragment>().requireView().findViewById<View>(R.id.notification).performClick(); idle()
        waitForText(main, "Webinar tomorrow")
        // Filters to the three seeded titles so other texts are ignored, then checks they appear
        // newest first.
        val titles = texts(main.top<Fragment>().requireView()).filter { it in listOf("New course assigned", "News published", "Webinar tomorrow") }
        assertEquals(listOf("New course assigned", "News published", "Webinar tomorrow"), titles)
        // Opening the centre marks every notification read on the server.
        waitFor("all read on the server") { server.store.objects("notifications").all { it.str("status") == "read" } }
        clickText(main, "News published")
        waitForText(main, "New courses in the library.")
        // A tap on the news notification opens the news detail screen.
        assertTrue(main.top<Fragment>() is NewsDetailFragment)
    }

    /** I3: a push's data, as the posted notification hands it to the main screen, opens the content it names. */
    @Test
    fun pushOpensItsContent() {
        signIn()
        // The push intent is used as the launch intent, as a tap on the notification with the app
        // closed would deliver it.
        val main = launch(MainActivity::class.java, push("action" to "open_news", "news_id" to "702"))
        waitForText(main, "Summer schedule.")
        assertTrue(main.top<Fragment>() is NewsDetailFragment)
    }

    /** The routing of each push action into an open main screen; a malformed id or unknown action leaves the screen as it is. */
    @Test
    fun pushActionsRoute() {
        signIn()
        // The activity is fully set up first, so later pushes arrive through newIntent instead of
        // a fresh launch.
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        val main = controller.get()
        // Each route delivers the push as a new intent, runs pending work and returns the top
        // fragment. Cases that must change nothing are checked by identity with the previous top.
        fun route(vararg data: Pair<String, String>): Fragment { controller.newIntent(push(*data)); idle(); return main.top<Fragment>() }
        assertTrue(route("action" to "open_course_session", "course_session_id" to "101") is CourseDetailFragment)
        // The quiz action opens a course screen whose arguments carry the QUIZZES section type.
        assertEquals(SectionType.QUIZZES, route("action" to "open_quiz", "course_sesion_id" to "101", "quiz_id" to "2002").requireArguments().getSerializable("type"))
        assertTrue(route("action" to "open_webinar", "webinar_id" to "501") is MeetingDetailFragment)
        assertTrue(route("action" to "open_notifications") is NotificationsFragment)
        val before = main.top<Fragment>()
        // "x" cannot be read as a webinar id, so the screen stays the same. So does a task with id
        // "x1", and an unknown action.
        assertTrue(route("action" to "open_webinar", "webinar_id" to "x") === before)
        assertTrue(route("action" to "open_task", "course_sesion_id" to "x1") === before)
        assertTrue(route("action" to "no_such_action") === before)
        assertTrue(route("action" to "open_edu_launcher_content", "content_id" to "6602", "context_id" to "9602",
            "edu_launcher_session_id" to "602", "content_type" to "edu_launcher_task") is TaskDetailFragment)
        assertTrue(route("action" to "open_edu_launcher_content", "content_id" to "6601", "context_id" to "9601",
            "edu_launcher_session_id" to "601", "content_type" to "edu_launcher_quiz") is TestDetailFragment)
        // open_news switches to the News tab instead of pushing a detail screen, hence the wait
        // for a NewsFragment in the manager.
        route("action" to "open_news")
        waitFor("the news tab") { main.supportFragmentManager.fragments.any { it is NewsFragment } }
        // Drains the activity starts recorded so far, so the next read is the one caused by the
        // external link.
        while (shadowOf(app).nextStartedActivity != null) Unit
        route("action" to "open_external_link", "url" to "https://example.org/page")
        // An external link leaves the app through an activity start that carries the URL as its
        // data.
        assertEquals("https://example.org/page", shadowOf(main).nextStartedActivity.data.toString())
    }

    /** "Delete all" asks first, then empties the centre on the server and on screen. */
    @Test
    fun deleteAllAfterConfirmation() {
        val main = openMore()
        main.top<Fragment>().requireView().findViewById<View>(R.id.notification).performClick(); idle()
        waitForText(main, "Webinar tomorrow")
        main.top<Fragment>().requireView().findViewById<View>(R.id.delete).performClick(); idle()
        // The confirmation is the single child fragment of the centre; nothing is deleted before
        // its OK.
        val dialog = main.top<Fragment>().childFragmentManager.fragments.single() as DialogFragment
        dialog.requireView().findViewById<View>(R.id.btnOk).performClick(); idle()
        // Every notification of user 1 must be gone from the server, and the screen must show the
        // empty text with no rows.
        waitFor("the centre emptied on the server") { server.store.objects("notifications").none { it.str("_user_id") == "1" } }
        waitForText(main, "Empty folder")
        assertEquals(0, main.top<Fragment>().requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }

    /** A row swiped to the start reveals a delete icon; tapping it deletes that notification on the server. */
    @Test
    fun swipeThenTapDeletesOne() {
        val main = openMore()
        main.top<Fragment>().requireView().findViewById<View>(R.id.notification).performClick(); idle()
        waitForText(main, "Webinar tomorrow")
        val list = main.top<Fragment>().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The first row is the one whose record, 751, the test expects to be deleted.
        val row = list.getChildAt(0)
        val y = (row.top + row.bottom) / 2f
        // Each event is at the row's vertical middle, with both times and the meta state set to 0.
        fun touch(action: Int, x: Float) = list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN, row.right - 10f)
        // Ten moves of 20 px, starting 10 px inside the right edge, take x from right − 10 to
        // right − 210: a 200 px swipe toward the start.
        for (step in 1..10) touch(MotionEvent.ACTION_MOVE, row.right - 10f - step * 20)
        // Draws the list once onto an offscreen bitmap, so whatever a draw pass paints during the
        // swipe is painted before the finger lifts.
        list.draw(Canvas(Bitmap.createBitmap(list.width, list.height, Bitmap.Config.ARGB_8888)))
        touch(MotionEvent.ACTION_UP, row.right - 210f)
        val margin = main.resources.getDimensionPixelOffset(R.dimen.base_margin)
        val background = AppCompatResources.getDrawable(main, R.drawable.ic_delete_swipe)!!.intrinsicWidth
        // Taps the midpoint between right − background − margin and right − margin/2. Example:
        // right 1080, a 96 px icon and a 32 px margin give (2160 − 96 − 16 − 32) / 2 = 1008.
        touch(MotionEvent.ACTION_DOWN, (2 * row.right - background - margin / 2 - margin) / 2f); idle()
        waitFor("the notification deleted on the server") { server.store.byId("notifications", 751) == null }
        // Of the 3 seeded notifications, 2 remain.
        assertEquals(2, server.store.objects("notifications").size)
        waitFor("the list without it") { list.adapter!!.itemCount == 2 }
    }

    /** I5: notification settings show the server's choices; a changed push category and e-mail digest are saved. */
    @Test
    fun notificationSettingsSaved() {
        val main = openMore()
        main.top<Fragment>().requireView().findViewById<View>(R.id.appUser).performClick(); idle()
        waitForText(main, "Anna Petrova")
        main.top<Fragment>().requireView().findViewById<View>(R.id.profileNotificationBtn).performClick(); idle()
        waitForText(main, "anna@example.org")
        val view = main.top<Fragment>().requireView()
        // The wait ends once the server's choices have been applied to the switches.
        waitFor("the switches set") { view.findViewById<CompoundButton>(R.id.newsSwitch).isChecked }
        assertTrue(view.findViewById<CompoundButton>(R.id.important).isChecked)
        // Turns news off. The saved list still holds every category.
        view.findViewById<View>(R.id.newsSwitch).performClick()
        view.findViewById<View>(R.id.notificationAccept).performClick(); idle()
        waitForText(main, main.getString(R.string.settings_updated))
        val settings = server.store.byId("users", 1)!!.obj("_notification_settings").arr("settings").map { it.asJsonObject }
        // The categories are stored in this order, with only news now false.
        assertEquals(listOf("courses" to true, "news" to false, "programs" to true, "quizzes" to true, "tasks" to true, "webinars" to true),
            settings.map { it.str("type") to it.get("value").asBoolean })
        // Chooses "all" for the e-mail digest, which its own accept button saves to
        // _email_settings.fast_setting.
        view.findViewById<View>(R.id.all).performClick()
        view.findViewById<View>(R.id.notificationEmailAccept).performClick(); idle()
        waitFor("the digest saved") { server.store.byId("users", 1)!!.obj("_email_settings").str("fast_setting") == "all" }
    }

    /** "Change e-mail" checks the address, saves it as the notice e-mail and confirms it on the settings screen. */
    @Test
    fun changeNoticeEmail() {
        val main = openMore()
        main.top<Fragment>().requireView().findViewById<View>(R.id.appUser).performClick(); idle()
        waitForText(main, "Anna Petrova")
        main.top<Fragment>().requireView().findViewById<View>(R.id.profileNotificationBtn).performClick(); idle()
        waitForText(main, "anna@example.org")
        main.top<Fragment>().requireView().findViewById<View>(R.id.noticeEmailText).performClick(); idle()
        // The form opens filled with the current address.
        waitFor("the address form") { main.findViewById<InputLayoutView>(R.id.email)?.text == "anna@example.org" }
        type(main, R.id.email, "anna@")
        click(main, R.id.accept)
        // "anna@" has no domain, so the form rejects it and shows the validation text instead of
        // saving.
        assertTrue(main.getString(R.string.your_email_not_valid) in texts(main.top<Fragment>().requireView()))
        type(main, R.id.email, "anna.work@example.org")
        click(main, R.id.accept)
        waitFor("the notice e-mail saved") { server.store.byId("users", 1)!!.str("notice_email") == "anna.work@example.org" }
        // The success dialog is a child of the settings screen and names the new address.
        waitFor("the confirmation") { main.top<Fragment>().childFragmentManager.fragments.any { it is NotificationSuccessDialog } }
        assertTrue("anna.work@example.org" in texts(main.top<Fragment>().childFragmentManager.fragments.filterIsInstance<NotificationSuccessDialog>().single().requireView()))
        waitFor("the settings showing the new address") { "anna.work@example.org" in texts(main.top<Fragment>().requireView()) }
    }
}

/** The centre's pages, on 20 more older notifications. */
class NotificationPagesTest : AppTest() {
    override fun seed() = super.seed().apply {
        // Adds 20 unread notifications for user 1, ids 2001 to 2020, each opening the centre. With
        // the 3 base ones the centre holds 23.
        for (i in 1..20) getAsJsonArray("notifications").add(json("id" to 2000 + i, "_user_id" to 1, "title" to "Reminder %02d".format(i),
            "body" to "Reminder $i.", "created_at" to 1_000_000 + i, "status" to "unread", "meta" to json("action" to "open_notifications")))
    }

    /** 15 to a page, each shown page marked read; the end of a full page brings the next. */
    @Test
    fun pagesOfFifteenMarkedRead() {
        signIn()
        val main = launch(MainActivity::class.java)
        clickText(main, "More")
        main.supportFragmentManager.fragments.last().requireView().findViewById<View>(R.id.notification).performClick(); idle()
        val list = main.supportFragmentManager.fragments.last().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // ">= 15" lets the wait pass as soon as a page shows. The exact 15 is asserted after the
        // read marking.
        waitFor("the first page") { list.adapter!!.itemCount >= 15 }
        // Only the shown page is marked read: exactly 15 read while the other 8 stay unread.
        waitFor("the first page read") { server.store.objects("notifications").count { it.str("status") == "read" } == 15 }
        assertEquals(15, list.adapter!!.itemCount)
        // Row 14 is the last one loaded. Scrolling past it asks for the next page.
        list.scrollToPosition(14); idle()
        list.scrollBy(0, 10000)
        // 23 is 15 plus 8. The rows of the second page are marked read as well.
        waitFor("the second page") { list.adapter!!.itemCount == 23 }
        waitFor("all read") { server.store.objects("notifications").all { it.str("status") == "read" } }
    }
}
