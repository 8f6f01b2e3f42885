package com.ixvoro.iptv.presentation.dialogs.personal_account

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.ixvoro.iptv.presentation.fragments.startup.StartupFragment
import com.uspehru.iptv.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import session.SessionStore
import stubs.host.Launcher

/** The account dialog: the main menu's account item shows the server's account data. */
@RunWith(stubs.host.AppTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PersonalAccountInfoDialogFragmentTest {

    /**
     * Texts of the topmost window joined by newlines, so contains() can match any one line.
     */
    private fun text(activity: Activity): String =
        mutableListOf<String>().also { Launcher.texts(Launcher.windows(activity).last(), it) }.joinToString("\n")

    /** The main menu's "Личный кабинет" item, six to the right of TV. */
    private fun openAccount(activity: FragmentActivity) {
        // Six RIGHTs from TV land on "Личный кабинет".
        listOf("RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "OK").forEach { Launcher.press(activity, it) }
        Launcher.settle(500)
    }

    /** Job 3: alice's id, name, dates, balance, device limit, status and transactions; OK closes it and returns to the menu. An unknown token shows the defaults. */
    @Test
    fun showsServerAccountInfo() {
        val activity = Launcher.start(RuntimeEnvironment.getApplication()) as FragmentActivity
        Launcher.signIn(activity, "alice", "sunrise42")
        openAccount(activity)
        val shown = text(activity)
        listOf("ID: 1001", "Имя: alice", "Регистрация: 2023-03-14", "Подписка до: 31 декабря", "Баланс: 350€", "Лимит устройств: 3",
            "Подписка: ✅ Активна", "Блокировка: ✅ Нет", "Пополнение через card: +500€", "Подписка Премиум: -150€")
            .forEach { assertTrue("$it in $shown", shown.contains(it)) }
        // DOWN moves focus to the dialog's OK button.
        Launcher.press(activity, "DOWN")
        Launcher.press(activity, "OK")
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.root_container) is StartupFragment)
        // Back on the menu, the update offer comes again; BACK closes it.
        while (Launcher.windows(activity).size > 1) Launcher.press(activity, "BACK")

        // A token the stub server does not know; the account request then fills the dialog with
        // defaults.
        SessionStore(activity).setToken("nonexistent1")
        // Opened directly, since the menu walk above would depend on the focus left behind.
        PersonalAccountInfoDialogFragment().show(activity.supportFragmentManager, "PersonalAccountInfoDialog")
        // Gives the account request time to finish before the texts are read.
        Launcher.settle(2000)
        val defaults = text(activity)
        // The name is still alice with the unknown token; only the server's fields fall back to
        // defaults.
        listOf("ID: 0", "Имя: alice", "Регистрация: N/A", "Подписка до: N/A", "Баланс: 0€", "Лимит устройств: 0")
            .forEach { assertTrue("$it in $defaults", defaults.contains(it)) }
    }
}
