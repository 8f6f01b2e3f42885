package com.ixvoro.iptv.presentation.fragments.startup

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ixvoro.iptv.presentation.fragments.tv.select_show.TvChannelShowLiveSelectFragment
import com.uspehru.iptv.R
import content.StartupContentFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import stubs.host.Launcher
import stubs.host.Launcher.texts

/** The main menu, as alice reaches it from the start. */
@RunWith(stubs.host.AppTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainMenuTest {

    private lateinit var activity: Activity

    @Before
    fun signIn() {
        activity = Launcher.start(RuntimeEnvironment.getApplication())
        Launcher.signIn(activity, "alice", "sunrise42")
    }

    /**
     * After sign-in the menu holds root_container. The cast fails if another screen has replaced
     * it.
     */
    private fun menu() = (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.root_container) as StartupFragment

    /**
     * The last window is used so that an open dialog wins over the activity. With no focused
     * TextView this yields "null", not an exception.
     */
    private fun focusedText() = (Launcher.windows(activity).last().findFocus() as? TextView)?.text.toString()

    /** RIGHT and LEFT move along the row, the focused item's genres get the focus, BACK asks before leaving. */
    @Test
    fun rowMovesAndBackAsksToLeave() {
        val start = menu().horizontalGridView.selectedPosition
        Launcher.press(activity, "RIGHT")
        assertEquals(start + 1, menu().horizontalGridView.selectedPosition)
        // The focus leaves the row for the selected item's genres, and the view that holds them is
        // the focused view's parent.
        assertEquals(R.id.alterexSubmenuView, (Launcher.windows(activity).last().findFocus().parent as View).id)
        Launcher.press(activity, "LEFT")
        assertEquals(start, menu().horizontalGridView.selectedPosition)
        Launcher.press(activity, "BACK")
        assertTrue(texts(activity).toString(), texts(activity).contains("Вы действительно хотите выйти?"))
    }

    /** The adult genre asks for the password: a wrong one is refused with a toast, the default one opens the channels. */
    @Test
    fun adultGenreAsksForThePassword() {
        // After sign-in the focus lands on the adult genre.
        assertEquals("Взрослые", focusedText())
        // "1234" is a wrong password, so the dialog stays and the toast appears.
        for (key in listOf("OK", "text:1234", "DOWN", "OK")) Launcher.press(activity, key)
        assertEquals("Неверный пароль", ShadowToast.getTextOfLatestToast())
        // BACK closes the dialog and OK reopens it. "0000" is then accepted.
        for (key in listOf("BACK", "OK", "text:0000", "DOWN", "OK")) Launcher.press(activity, key)
        assertTrue((activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.root_container) is TvChannelShowLiveSelectFragment)
    }

    /** An item without a submenu opens what its click names: the downloads screen over the menu. */
    @Test
    fun downloadsItemOpensItsScreen() {
        for (key in listOf("RIGHT", "RIGHT", "RIGHT", "OK")) Launcher.press(activity, key)
        // Downloads opens in the parent's startupFragment container. root_container still holds
        // the menu.
        assertTrue(menu().parentFragmentManager.findFragmentById(R.id.startupFragment) is StartupContentFragment)
    }
}
