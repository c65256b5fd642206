/*
 * Tests of the Settings tab, each opened from a signed-in app: the instructor's name and status
 * shown and refreshed after a server change, the details link sent as a VIEW intent, and grade
 * colours picked in a dialog, then kept in the instructor storage and over a profile reload.
 */
package com.bravera.assessmentapp

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import com.bravera.assessmentapp.main.Utils
import com.flask.colorpicker.ColorPickerView
import com.ixlatec.Const
import com.ixlatec.ui.view.ColorPickerCell
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The Settings tab: instructor info and reload, details page, grade colours. */
class SettingsTabTest : AppTestBase() {
    private fun openSettings() {
        startSignedIn()
        tap("Settings")
        waitUntil("the settings") { shows("Open details web page") }
    }

    @Test
    fun showsTheInstructorAndReloadsIt() {
        openSettings()
        // Status and description share one text view, split by a blank line.
        assertTrue(texts().containsAll(listOf("Alex", "Active\n\nTeaches dinghy and powerboat courses.")))
        // Changes the server's profile only; the screen shows it after the top-left reload.
        server.edit { instructors[0].profile.addProperty("firstName", "Sam"); instructors[0].profile.addProperty("bravera_status", "On leave") }
        tap(Const.TopMenu.leftId)
        waitUntil("the reloaded profile") { shows("Sam") && shows("On leave\n\nTeaches") }
    }

    @Test
    fun detailsOpensTheTutorialPage() {
        openSettings()
        tap("Open details web page")
        // Robolectric records the started activity instead of launching it.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(server.baseUrl + "sailing-blog/rubrics-assessment-app-for-instructors-assessors/", intent.dataString)
    }

    @Test
    fun gradeColoursArePickedAndStored() {
        openSettings()
        tap("Change color Theme")
        waitUntil("the grade kinds") { texts().containsAll(listOf("Not assessed", "Bad", "Medium", "Good", "Excellent")) }
        val bad = rowColor("Bad")
        tap("Bad")
        pickSwatch()
        // Cancel drops the tapped swatch, so the row keeps its old colour.
        tap("Cancel")
        assertEquals(bad, rowColor("Bad"))
        tap("Bad")
        val picked = pickSwatch()
        tap("Ok")
        waitUntil("the new colour") { rowColor("Bad") == picked }
        assertNotEquals(bad, picked)
        // The picked colour is stored under the grade's title.
        assertEquals(picked, Utils.storages.instructors.item!!.gradeColors["Bad"])
        // Kept over a reload of the profile and shown again on the colour screen.
        tap(Const.TopMenu.leftId)
        val before = Utils.storages.instructors.item
        tap(Const.TopMenu.leftId)
        // Compared by identity, so the wait ends when the storage holds a new instructor object,
        // not merely equal contents.
        waitUntil("the reload") { Utils.storages.instructors.item !== before }
        tap("Change color Theme")
        waitUntil("the kept colour") { shows("Excellent") && rowColor("Bad") == picked }
    }

    /** Taps the picker dialog's first swatch; returns its colour. */
    private fun pickSwatch(): Int {
        // Reaches the swatches by position in the picker view: its second child's first child.
        val swatch = views(dialog!!.window!!.decorView).filterIsInstance<ColorPickerView>().single().let { (it.getChildAt(1) as ViewGroup).getChildAt(0) }
        swatch.performClick()
        return (swatch.background as GradientDrawable).color!!.defaultColor
    }

    /**
     * Colour of the shown row with that title, read from its colour view's background.
     */
    private fun rowColor(title: String) = views(activity.window.decorView).filterIsInstance<ColorPickerCell>()
        .first { it.isShown && it.textView.text == title }.let { (it.colorView.background as GradientDrawable).color!!.defaultColor }
}
