/*
 * Exercises the passcode screen. Its tools fragment leads either to typing a word that is spoken
 * and saved, or to recording one through speech recognition. Each sub-screen is a fragment swapped
 * into the screen, so the tests idle the main looper after each click and then find the fragment
 * by type. They check the title for each fragment, when the save and play controls appear, the
 * permission and network checks on recording, and the rules applied to a speech result.
 */
package screenstest

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.util.PreferenceStore
import findphone.clap.findmyphone.MyApplication
import findphone.clap.findmyphone.R
import findphone.clap.findmyphone.activity.PasscodeActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import speech.SpeechManager
import ui.SpeechRecordFragment
import ui.TextToVoiceFragment
import ui.ToolsFragment

@RunWith(RobolectricTestRunner::class)
class PasscodeTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Idles after setup so the fragments added in onCreate are attached before any view is read.
     */
    private fun open() = Robolectric.buildActivity(PasscodeActivity::class.java).setup().get().also { idle() }
    /**
     * Clicking co on the tools fragment adds the record fragment; single() fails if there is none
     * or more than one.
     */
    private fun record(act: PasscodeActivity): SpeechRecordFragment {
        act.findViewById<Button>(R.id.co).performClick()
        idle()
        return act.supportFragmentManager.fragments.filterIsInstance<SpeechRecordFragment>().single()
    }

    // ToolsFragment ("ba"); "type" (TextToVoiceFragment, "gy") speaks and saves; the screen then shows
    // the saved word. Hidden: word and locale share one key, so the locale tag is what is saved and shown.
    @Test
    fun typeSaveAndShowWord() {
        val act = open()
        assertTrue(act.supportFragmentManager.findFragmentById(R.id.dh) is ToolsFragment)
        assertEquals(act.getString(R.string.ba), act.title)
        // op shows while no word is saved; once a word is saved it is gone on the next opening.
        assertEquals(View.VISIBLE, act.findViewById<View>(R.id.op).visibility)
        act.findViewById<Button>(R.id.cn).performClick()
        idle()
        val v = act.supportFragmentManager.fragments.filterIsInstance<TextToVoiceFragment>().single().requireView()
        assertEquals(act.getString(R.string.gy), act.title)
        val save = v.findViewById<Button>(R.id.save_button)
        // Save stays hidden until the input has text.
        assertEquals(View.GONE, save.visibility)
        v.findViewById<EditText>(R.id.input_field).setText("hello phone")
        assertEquals(View.VISIBLE, save.visibility)
        v.findViewById<Button>(R.id.speak_button).performClick()
        // the speech stand-in's one TextToSpeech (it may outlive earlier tests' screens) gets the typed text
        val tts = SpeechManager.getInstance().let { m ->
            m.javaClass.getDeclaredField("textToSpeech").apply { isAccessible = true }.get(m) as TextToSpeech }
        // The shadow keeps the last text passed to speak.
        assertEquals("hello phone", shadowOf(tts).lastSpokenText)
        save.performClick()
        idle()
        // Saving finishes the screen.
        assertTrue(act.isFinishing)
        val saved = PreferenceStore.getString("", null)
        // The stored value equals the app locale's language tag.
        assertEquals(MyApplication.requireInstance().appLocale.toLanguageTag(), saved)
        // A fresh screen reads the saved value at start and shows it in dq.
        val again = open()
        assertEquals(View.GONE, again.findViewById<View>(R.id.op).visibility)
        assertEquals(saved, again.findViewById<TextView>(R.id.dq).text.toString())
    }

    // "record" opens SpeechRecordFragment ("fv"); without the asked permission its button does nothing,
    // with it the speech-app check shows the settings dialog. Hidden: permission and speech package are blank.
    // Back returns to the tools; with no network "record" only shows toast "b5".
    @Test
    fun recordStopsAtSpeechAppCheck() {
        val act = open()
        val listen = record(act).requireView().findViewById<Button>(R.id.co)
        assertEquals(act.getString(R.string.fv), act.title)
        assertEquals(act.getString(R.string.gv), listen.text.toString())
        // This first click comes before any permission is granted, so no dialog appears.
        listen.performClick()
        idle()
        assertNull(ShadowDialog.getLatestDialog())
        // Granting the permission on the application's shadow lets the next click get past that
        // check.
        shadowOf(act.application).grantPermissions("")
        listen.performClick()
        idle()
        assertTrue((ShadowDialog.getLatestDialog() as AlertDialog).isShowing)
        // Back pops the record fragment, leaving an empty back stack and the tools title.
        act.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(0, act.supportFragmentManager.backStackEntryCount)
        assertEquals(act.getString(R.string.ba), act.title)

        val cm = shadowOf(act.getSystemService(ConnectivityManager::class.java))
        for (t in intArrayOf(ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE)) {
            cm.setNetworkInfo(t, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, t, 0, true, NetworkInfo.State.DISCONNECTED))
        }
        // co is again the tools screen's record button, now tapped with no network.
        act.findViewById<Button>(R.id.co).performClick()
        idle()
        assertEquals(act.getString(R.string.b5), ShadowToast.getTextOfLatestToast())
        // Offline, no record fragment is added.
        assertEquals(0, act.supportFragmentManager.backStackEntryCount)
    }

    // Rules of the record result: empty says so (toast "hi") and stays idle; a result is cut to 20 characters
    // and offers play and save; save closes the screen.
    @Test
    fun speechResultRules() {
        val act = open()
        val rec = record(act)
        val v = rec.requireView()
        // Calling the result callback directly skips recognition itself.
        rec.onSpeechResult("")
        idle()
        assertEquals(act.getString(R.string.hi), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, v.findViewById<View>(R.id.cm).visibility)
        assertEquals(act.getString(R.string.gv), v.findViewById<Button>(R.id.co).text.toString())
        // The 31-character result is cut to its first 20 characters, "find my phone please".
        rec.onSpeechResult("find my phone please, right now")
        assertEquals("find my phone please", v.findViewById<TextView>(R.id.l2).text.toString())
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.cl).visibility)
        // With a result, the button text changes from gv to fu.
        assertEquals(act.getString(R.string.fu), v.findViewById<Button>(R.id.co).text.toString())
        // cm is the save button, hidden while there was no result; tapping it closes the screen.
        v.findViewById<Button>(R.id.cm).performClick()
        assertTrue(act.isFinishing)
    }
}
