/*
 * Covers the profile reached from the More tab, with each change checked against the server's
 * store. The tests cover viewing, changing the avatar, editing, the password, teams, links and the
 * support mail. The seed adds user 2 to the first user's first subgroup and a client_id to the
 * first link; the team and link tests depend on these. The h2000dp qualifier gives every test a
 * screen 2000dp tall.
 */
package com.dorralia.library.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.dorralia.library.AppTest
import com.dorralia.library.R
import com.dorralia.library.stub.arr
import com.dorralia.library.stub.json
import com.dorralia.library.stub.jsonArray
import com.dorralia.library.stub.str
import com.dorralia.library.ui.view.activities.MainActivity
import com.dorralia.library.ui.view.fragments.ProfileDetailFragment
import com.dorralia.library.ui.view.fragments.ProfileSocialFragment
import com.dorralia.library.ui.view.fragments.TechSupportResultFragment
import com.dorralia.library.utils.ui.InputLayoutView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@Config(qualifiers = "h2000dp")
class ProfileTest : AppTest() {
    override fun seed() = super.seed().apply {
        // The added member gives the team screen someone to list and mail.
        getAsJsonArray("users")[0].asJsonObject.arr("_subgroups")[0].asJsonObject.add("users", jsonArray(listOf(
            json("id" to 2, "name" to "Boris", "last_name" to "Ivanov", "fullname" to "Boris Ivanov", "email" to "boris@example.org"))))
        // The client_id in this link's URL is what sends it through the access link in moreLinks.
        getAsJsonArray("links")[0].asJsonObject.addProperty("url", "https://kb.example/?client_id=kb")
    }

    /**
     * Reads user 1 from the store on every call, so waits see later server updates.
     */
    private fun user() = server.store.byId("users", 1)!!

    private fun openProfile(): MainActivity {
        signIn()
        val main = launch(MainActivity::class.java)
        clickText(main, "More")
        // The idle after the click lets the posted fragment change run before the name is awaited.
        main.top<Fragment>().requireView().findViewById<View>(R.id.appUser).performClick(); idle()
        waitForText(main, "Anna Petrova")
        return main
    }

    private fun open(main: MainActivity, button: Int) {
        // Clicks a button in the top fragment's view, then idles so that the screen it opens is in
        // place.
        main.top<Fragment>().requireView().findViewById<View>(button).performClick(); idle()
    }

    /** J1: the profile shows the user, their groups, competences, fields and the sign-ins the platform offers. */
    @Test
    fun viewProfile() {
        val main = openProfile()
        val shown = texts(main.top<Fragment>().requireView())
        for (t in listOf("anna@example.org", "+70000000001", "Sales manager", "Sales team", "Mentors", "Negotiation", "Department", "Sales"))
            // t in shown looks for an exact element of the text list, not a substring.
            assertTrue("$t in $shown", t in shown)
        // The socials are awaited on their own. One network must then be hidden.
        waitFor("the socials") { main.top<Fragment>().requireView().findViewById<View>(R.id.vk).isShown }
        assertFalse(main.top<Fragment>().requireView().findViewById<View>(R.id.facebook).isShown)
    }

    /** J2: a picture from the gallery is uploaded and becomes the avatar; removing it clears it on the server. */
    @Test
    fun changeAndRemoveAvatar() {
        val main = openProfile()
        open(main, R.id.profileAvatarEditBtn)
        val picture = Uri.parse("content://media/external/images/1")
        // Encodes an 8 by 8 PNG in memory and registers it for the content Uri, so the app can
        // read the picked picture through the content resolver.
        val png = java.io.ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        shadowOf(app.contentResolver).registerInputStreamSupplier(picture) { png.inputStream() }
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it, 0, 0) }; idle()
        // Item 0 of the avatar dialog must start a content picker. Later, item 2 removes the
        // avatar.
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // Showing the copied file goes through ImageDecoder, which Robolectric can't decode from a file on SDK 35:
        // the upload goes on, and a plain drawable takes the picture's place so that layout passes don't retry it
        runCatching { shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picture)) }.exceptionOrNull()?.let { e ->
            if (e.stackTrace.none { it.className == "android.graphics.ImageDecoder" }) throw e
            // Only a failure from ImageDecoder gets here; any other exception was rethrown above.
            main.top<Fragment>().requireView().findViewById<ImageView>(R.id.profileAvatarIV).setImageDrawable(ColorDrawable())
        }
        waitFor("the avatar on the server") { user().str("avatar_url") != null }
        // The avatar URL must end with the key of a stored file, which ties the profile to the
        // uploaded bytes.
        assertTrue(server.store.files.keys.any { user().str("avatar_url")!!.endsWith(it) })
        open(main, R.id.profileAvatarEditBtn)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it, 2, 2) }; idle()
        // Waits for the server to drop the avatar. The name holder then takes the picture's place.
        waitFor("the avatar removed") { user().str("avatar_url") == null }
        assertTrue(main.top<Fragment>().requireView().findViewById<View>(R.id.profileAvatarNameHolder).isShown)
    }

    /** J3: edited name, about and a custom field are saved on the server and the profile shows the new name; the e-mail that is set stays locked. */
    @Test
    fun editProfile() {
        val main = openProfile()
        open(main, R.id.editProfileIcBtn)
        // Waits until the form has been filled from the profile before typing.
        waitFor("the form") { main.findViewById<InputLayoutView>(R.id.nameEdit).text == "Anna" }
        assertFalse(main.findViewById<InputLayoutView>(R.id.emailEdit).isEnabled)
        type(main, R.id.nameEdit, "Anne")
        type(main, R.id.aboutEdit, "Team lead")
        (find(main.top<Fragment>().requireView().findViewById(R.id.list)) { it is InputLayoutView } as InputLayoutView).text = "Marketing"
        // The custom field list's first InputLayoutView was set to "Marketing" just above.
        click(main, R.id.save)
        waitFor("the profile saved") { user().str("name") == "Anne" }
        assertEquals("Team lead", user().str("description"))
        assertEquals("Marketing", user().arr("custom_fields")[0].asJsonObject.str("value"))
        // After the save, the screen returns to the profile detail.
        waitFor("back on the profile") { main.top<Fragment>() is ProfileDetailFragment }
        waitForText(main, "Anne Petrova")
    }

    /** J4: a new password typed twice with the current one replaces it on the server. */
    @Test
    fun changePassword() {
        val main = openProfile()
        open(main, R.id.profileChangePasswordBtn)
        type(main, R.id.currentPassword, "secret123")
        type(main, R.id.newPassword, "newsecret1")
        type(main, R.id.confirmPassword, "newsecret1")
        click(main, R.id.save)
        // _password is the server's stored password, so this shows that the change reached the
        // server.
        waitFor("the new password") { user().str("_password") == "newsecret1" }
    }

    /** J5: the linked-accounts screen is a placeholder that goes back to the profile. */
    @Test
    fun socialScreenGoesBack() {
        val main = openProfile()
        open(main, R.id.profileConnectSocial)
        assertTrue(main.top<Fragment>() is ProfileSocialFragment)
        click(main, R.id.backBtn)
        assertTrue(main.top<Fragment>() is ProfileDetailFragment)
    }

    /** J6: a team of the profile lists its members; tapping one writes them an e-mail. */
    @Test
    fun teamMembersAndMail() {
        val main = openProfile()
        // Clicks the parent of the team's title rather than the title itself.
        find(main.top<Fragment>().requireView().findViewById(R.id.profileMyTeamsList)) { it.id == R.id.myTeamTitle }!!.let { (it.parent as View).performClick() }; idle()
        waitForText(main, "Boris Ivanov")
        // The opened screen is titled with the my_teams string.
        assertTrue(main.getString(R.string.my_teams) in texts(main.top<Fragment>().requireView()))
        clickText(main, "Boris Ivanov")
        val mail = shadowOf(app).nextStartedActivity
        // The member's address must be the only EXTRA_EMAIL entry.
        assertEquals(listOf("boris@example.org"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
    }

    /** J7: the More tab lists the user's links; a plain one opens in the browser, one with a client id through the server's access link. */
    @Test
    fun moreLinks() {
        signIn()
        val main = launch(MainActivity::class.java)
        clickText(main, "More")
        waitForText(main, "Support portal")
        clickText(main, "Support portal")
        // A plain link starts a view intent with its URL unchanged.
        assertEquals("https://support.example/", shadowOf(app).nextStartedActivity.data.toString())
        clickText(main, "Knowledge base")
        // The access link needs a request to the server first, so this waits for a stored token
        // before looking for the browser.
        waitFor("the access link") { server.store.objects("_sso_tokens").isNotEmpty() }
        var opened: Intent? = null
        // Polls, because the browser intent only starts after the server answers.
        waitFor("the browser") { opened = shadowOf(app).nextStartedActivity; opened != null }
        val token = server.store.objects("_sso_tokens").single().str("code")
        // The token's code is appended after the link's own query: "?client_id=kb" becomes
        // "?client_id=kb&token=" followed by the code.
        assertEquals("https://kb.example/?client_id=kb&token=$token", opened!!.data.toString())
    }

    /** L1 from the More tab: the form comes filled from the profile; sent, the mail service holds it, without the user's token. */
    @Test
    fun techSupportMail() {
        val main = main(4)
        click(main, R.id.techSupport)
        // Waits for the form to be filled from the profile.
        waitFor("the form filled") { main.findViewById<InputLayoutView>(R.id.email).text == "anna@example.org" }
        type(main, R.id.detail, "Cannot open a course")
        click(main, R.id.send)
        waitFor("the sent screen") { main.top<Fragment>() is TechSupportResultFragment }
        val mail = server.store.objects("emails").single()
        assertEquals(app.getString(R.string.support_email), mail.str("to"))
        // The mail's text must hold the details, the user's full name and the account id line.
        assertTrue(listOf("Cannot open a course", "Anna Petrova", "id аккаунта: 1").all { it in mail.str("text")!! })
        // A null _authorization shows that the mail request carried no user token.
        assertNull(mail.str("_authorization"))
    }

    /** The edit form checks the name first; a server answer that is no success (a 500, a 401) keeps the form with its error. */
    @Test
    fun editProfileRules() {
        val main = openProfile()
        open(main, R.id.editProfileIcBtn)
        waitFor("the form") { main.findViewById<InputLayoutView>(R.id.nameEdit).text == "Anna" }
        // A single space counts as empty, so the name check refuses it before any request.
        type(main, R.id.nameEdit, " ")
        click(main, R.id.save)
        assertTrue(main.getString(R.string.cant_be_empty) in texts(main.top<Fragment>().requireView()))
        // With custom_fields set to an array holding a bare number, the server fails to read the
        // fields. Its error text, Gson's "Not a JSON Object", is then shown on the form.
        user().add("custom_fields", jsonArray(listOf(com.google.gson.JsonPrimitive(1))))
        type(main, R.id.nameEdit, "Anne")
        click(main, R.id.save)
        waitFor("the server error shown") { texts(main).any { "Not a JSON Object" in it } }
        assertTrue(main.top<Fragment>() !is ProfileDetailFragment)
        // Removing every stored token makes the next request unauthorised.
        server.store.all("_tokens").apply { while (size() > 0) remove(0) }
        type(main, R.id.aboutEdit, "Team lead")
        click(main, R.id.save)
        waitFor("the 401 shown") { texts(main).any { "Invalid token" in it } }
        assertTrue(main.top<Fragment>() !is ProfileDetailFragment)
        // The description still holds its seeded value, so neither failed save changed the user.
        assertEquals("Sales manager", user().str("description"))
    }

    /** The new password needs 6 characters and the same text twice; a wrong current one is refused by the server. */
    @Test
    fun changePasswordRules() {
        val main = openProfile()
        open(main, R.id.profileChangePasswordBtn)
        type(main, R.id.currentPassword, "wrong-one")
        // "short" has 5 characters, one under the minimum of 6, so password_min is shown.
        type(main, R.id.newPassword, "short")
        click(main, R.id.save)
        assertTrue(main.getString(R.string.password_min) in texts(main.top<Fragment>().requireView()))
        type(main, R.id.newPassword, "newsecret1")
        // The confirmation differs in its last character, so passwords_mismatch is shown and
        // nothing is sent.
        type(main, R.id.confirmPassword, "newsecret2")
        click(main, R.id.save)
        assertTrue(main.getString(R.string.passwords_mismatch) in texts(main.top<Fragment>().requireView()))
        type(main, R.id.confirmPassword, "newsecret1")
        click(main, R.id.save)
        // Only once both local checks pass does the wrong current password reach the server, which
        // refuses it.
        waitForText(main, "Wrong current password")
        // The stored password keeps its seeded value.
        assertEquals("secret123", user().str("_password"))
    }
}
