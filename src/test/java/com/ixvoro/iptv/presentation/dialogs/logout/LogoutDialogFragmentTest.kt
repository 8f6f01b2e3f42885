package com.ixvoro.iptv.presentation.dialogs.logout

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.ixvoro.iptv.presentation.fragments.authorization.NewAuthorizationFragment
import com.uspehru.iptv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import session.SessionStore
import stubs.host.Launcher

/** Logout: MENU on the main menu asks; Cancel closes, OK clears the session and returns to sign-in. */
@RunWith(stubs.host.AppTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LogoutDialogFragmentTest {

    /**
     * Texts of the topmost window only, which is the dialog whenever one is open.
     */
    private fun top(activity: Activity): List<String> =
        mutableListOf<String>().also { Launcher.texts(Launcher.windows(activity).last(), it) }

    /** Job 4: Cancel keeps the session; OK empties the stored token and shows sign-in, where BACK leaves the app and a second start comes back. */
    @Test
    fun cancelKeepsAndOkSignsOut() {
        val activity = Launcher.start(RuntimeEnvironment.getApplication()) as FragmentActivity
        Launcher.signIn(activity, "alice", "sunrise42")
        Launcher.press(activity, "MENU")
        assertEquals(listOf("Выход из аккаунта", "Выйти из аккаунта?", "Выйти", "Отмена"), top(activity))
        // RIGHT moves from "Выйти" to "Отмена", in the order asserted above.
        Launcher.press(activity, "RIGHT")
        Launcher.press(activity, "OK")
        assertEquals(1, Launcher.windows(activity).size)
        // Cancel leaves the stored token in place.
        assertTrue(SessionStore(activity).getToken().isNotEmpty())
        Launcher.press(activity, "MENU")
        Launcher.press(activity, "OK")
        // OK empties the stored token rather than leaving the old one behind.
        assertEquals("", SessionStore(activity).getToken())
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.root_container) is NewAuthorizationFragment)
        assertTrue(top(activity).toString(), top(activity).contains("Войти"))
        // BACK on sign-in finishes the activity instead of going back to the menu.
        Launcher.press(activity, "BACK")
        assertTrue(activity.isFinishing)
        // With the token emptied, a restart opens on sign-in, not on the splash.
        val second = Launcher.restart(activity) as FragmentActivity
        assertTrue(second.supportFragmentManager.findFragmentById(R.id.root_container) is NewAuthorizationFragment)
    }
}
