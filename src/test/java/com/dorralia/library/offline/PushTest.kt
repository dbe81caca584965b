/*
 * Checks push handling: FcmListenerService turning a message into a notification and an analytics
 * event, and MainActivity registering and deleting the device's token. Firebase and AppMetrica are
 * replaced by the two shadow classes, whose static state records what the app did; each test
 * resets that state before acting, because it survives from one test to the next.
 */
package com.dorralia.library.offline

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import com.dorralia.library.AppTest
import com.dorralia.library.R
import com.dorralia.library.fcm.FcmListenerService
import com.dorralia.library.stub.arr
import com.dorralia.library.ui.view.activities.MainActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Push: a message shown as a notification (I2) and the device's token handed to the server (I4). */
class PushTest : AppTest() {

    /**
     * I2: a push is posted on channel "225-331" as notification 1 with its title and text; a tap opens the main screen
     * with its data. P4: its arrival is reported to analytics with its title (AppMetrica itself is stood in for).
     */
    @Test
    @Config(shadows = [ShadowYandexMetrica::class], instrumentedPackages = ["com.yandex.metrica"])
    fun pushShownAsNotification() {
        // The event list is static, so earlier tests' events are cleared first.
        ShadowYandexMetrica.events.clear()
        val message = RemoteMessage(Bundle().apply {
            // The gcm.n.title and gcm.n.body keys give the notification's title and body; action
            // and news_id are the message's data, carried into the tap intent.
            putString("gcm.n.e", "1"); putString("gcm.n.title", "News published"); putString("gcm.n.body", "Summer schedule")
            putString("action", "open_news"); putString("news_id", "702")
        })
        // setupService creates the service, and onMessageReceived is called directly, as Firebase
        // would on delivery.
        Robolectric.setupService(FcmListenerService::class.java).onMessageReceived(message)
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1)
        assertEquals("225-331", posted.channelId)
        assertEquals("News published", posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Summer schedule", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // single fails unless the pending intent wraps exactly one intent.
        val tap = shadowOf(posted.contentIntent).savedIntents.single()
        assertEquals(MainActivity::class.java.name, tap.component?.className)
        // Masking keeps only the two flags, so other flags on the intent don't matter.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP, tap.flags and (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        assertEquals("open_news", tap.getStringExtra("action"))
        assertEquals("702", tap.getStringExtra("news_id"))
        // One event named push, whose JSON value holds only the title.
        assertEquals(listOf("push {\"title\":\"News published\"}"), ShadowYandexMetrica.events)
    }

    /** I4: the main screen hands the device's push token to the server; logging out deletes it. Firebase's token service is stood in for. */
    @Test
    @Config(shadows = [ShadowFirebaseMessaging::class], instrumentedPackages = ["com.google.firebase.messaging"])
    fun pushTokenRegistered() {
        signIn()
        val main = launch(MainActivity::class.java)
        val anna = server.store.objects("users").first { it.get("id").asLong == 1L }
        // The token is awaited on user 1's record, since it is sent in the background after
        // launch.
        waitFor("the token on the server") { anna.arr("_push_tokens").any { it.asString == ShadowFirebaseMessaging.TOKEN } }
        tab(main, 4)
        click(main, R.id.appUser)
        // Reset right before logout, so only the logout's deletion sets the flag.
        ShadowFirebaseMessaging.deleted = false
        click(main, R.id.logout)
        assertTrue(ShadowFirebaseMessaging.deleted)
    }
}
