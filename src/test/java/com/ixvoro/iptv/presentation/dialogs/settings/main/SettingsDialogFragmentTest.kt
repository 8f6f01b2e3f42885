package com.ixvoro.iptv.presentation.dialogs.settings.main

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.dialogs.SettingsFragment
import com.uspehru.iptv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.host.Launcher

/** Settings: the grid from the main menu, its rows' dialogs, and what OK and Cancel keep. */
@RunWith(stubs.host.AppTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsDialogFragmentTest {

    /**
     * Row titles in the grid's order. The save test uses an index into this list as each row's
     * name.
     */
    private val rows = listOf("Родительское", "Локализация", "Видео", "Воспроизведение", "Локальный TimeShift", "Стилизация",
        "Расширенные настройки", "Информация по устройству", "Обновление ПО", "Перезапуск портала", "Состояние сети")

    /** Signs in and picks the main menu's Settings item (five to the right of TV). */
    private fun openSettings(): FragmentActivity {
        val activity = Launcher.start(RuntimeEnvironment.getApplication()) as FragmentActivity
        Launcher.signIn(activity, "alice", "sunrise42")
        // Five RIGHTs from TV land on Settings.
        press(activity, "RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "OK")
        return activity
    }

    private fun settings(activity: FragmentActivity) =
        activity.supportFragmentManager.findFragmentByTag("SettingsDialog") as SettingsDialogFragment

    private fun top(activity: Activity): List<String> =
        mutableListOf<String>().also { Launcher.texts(Launcher.windows(activity).last(), it) }

    private fun press(activity: Activity, vararg keys: String) = keys.forEach { Launcher.press(activity, it) }

    /** Job 1: the rows in the code's order; UP on the first row and DOWN on the last stay put; OK opens the row. */
    @Test
    fun gridMovesAndOpensRows() {
        val activity = openSettings()
        val grid = settings(activity).verticalGrid
        assertEquals(rows, settings(activity).items.map { it.title })
        // UP on row 0 must leave the selection at 0.
        press(activity, "UP")
        assertEquals(0, grid.selectedPosition)
        // rows.size DOWNs is one more than the last row needs, so the extra press checks that DOWN
        // stops at the bottom.
        repeat(rows.size) { press(activity, "DOWN") }
        assertEquals(rows.size - 1, grid.selectedPosition)
        // UP from the last row lands on "Перезапуск портала", whose dialog title leads the top
        // window.
        press(activity, "UP", "OK")
        assertEquals("Перезапуск портала", top(activity).first())
    }

    /** Job 2: each row opens the dialog it is routed to; the network dialog measures the local test files. */
    @Test
    fun eachRowOpensItsDialog() {
        val activity = openSettings()
        val titles = listOf("Родительский контроль", "Локализация", "Видео", "Воспроизведение", "Локальный TimeShift",
            "Стилизация", "Расширенные настройки", "Информация по устройству", "Доступно обновление", "Перезапуск портала", "Состояние сети")
        // For each row: OK opens its dialog, the top window is read, then BACK closes it and DOWN
        // goes to the next row.
        val shown = titles.indices.map { row ->
            press(activity, "OK")
            // The last row's network dialog needs time to measure its speeds.
            if (row == titles.size - 1) Launcher.settle(3000)
            top(activity).also { press(activity, "BACK", "DOWN") }
        }
        assertEquals(titles, shown.map { it.first() })
        assertTrue(shown[7].toString(), shown[7].containsAll(listOf("a1b2c3d4e5f60718", "robolectric", "VANILLA_ICE_CREAM")))
        // Matches lines such as "12.34 Mbps до VOD сервер".
        assertTrue(shown[10].toString(), shown[10].any { Regex("""\d+\.\d\d Mbps до (Основной|VOD|EPG) сервер""").matches(it) })
    }

    /** Every field of a settings dialog: spinner positions, check states and texts. */
    private fun fields(view: View): List<Any> = when (view) {
        is Spinner -> listOf(view.selectedItemPosition)
        is CheckBox -> listOf(view.isChecked)
        is EditText -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { fields(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Sets every field to another value (the last spinner entry, the other check state, a text). */
    private fun change(view: View, text: String) {
        when (view) {
            is Spinner -> view.setSelection(view.count - 1)
            is CheckBox -> view.isChecked = !view.isChecked
            is EditText -> view.setText(text)
            is ViewGroup -> (0 until view.childCount).forEach { change(view.getChildAt(it), text) }
        }
    }

    /**
     * The topmost dialog that isn't the settings grid, i.e. the one the row opened.
     */
    private fun dialog(activity: FragmentActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last { it !is SettingsDialogFragment }

    /**
     * Dialogs name their buttons differently, so the first of the given ids found in the view
     * wins; firstNotNullOf throws when none is found.
     */
    private fun button(view: View, vararg names: String): View =
        names.firstNotNullOf { view.findViewById<View>(view.resources.getIdentifier(it, "id", view.context.packageName)) }

    /** OK keeps each group's values (the first entries when nothing was saved) in its preferences and reopening shows them; Cancel keeps the old ones. */
    @Test
    fun okSavesAndCancelLeavesEachGroup() {
        val activity = openSettings()
        // Nothing saved yet: the dialog shows the first entries, and OK keeps them.
        press(activity, "DOWN", "OK")
        button(dialog(activity).requireView(), "okButton").performClick()
        Launcher.settle(500)
        assertEquals(activity.resources.getStringArray(R.array.zones)[0],
            activity.getSharedPreferences("LocalizationPrefs", Context.MODE_PRIVATE).getString("zone", null))
        // Back to row 0, so each pass counts its DOWNs from the top.
        press(activity, "UP")
        // Rows 1 to 6, Локализация through Расширенные настройки.
        for (row in listOf(1, 2, 3, 4, 5, 6)) {
            press(activity, *Array(row) { "DOWN" }, "OK")
            val first = dialog(activity).requireView()
            // Changes every field; each text field gets "2048", checked as bufferSize at the end.
            change(first, "2048")
            val chosen = fields(first)
            button(first, "okButton", "videoSettingsDialog_Ok_Button").performClick()
            Launcher.settle(500)
            // OK on the same row reopens its dialog, which must show the saved values.
            press(activity, "OK")
            val again = dialog(activity).requireView()
            assertEquals(rows[row], chosen, fields(again))
            // Other values then Cancel. The reopened dialog must still show what OK kept.
            change(again, "99")
            button(again, "cancelButton", "videoSettingsDialog_Cancel_Button").performClick()
            Launcher.settle(500)
            press(activity, "OK")
            assertEquals(rows[row], chosen, fields(dialog(activity).requireView()))
            // Closes the dialog and returns to row 0.
            press(activity, "BACK", *Array(row) { "UP" })
        }
        val prefs = activity.getSharedPreferences("LocalizationPrefs", Context.MODE_PRIVATE)
        // bufferSize and multicast both live in LocalizationPrefs, though a different row's dialog
        // set them.
        assertEquals(listOf("2048", true), listOf(prefs.getString("bufferSize", null), prefs.getBoolean("multicast", false)))
        assertTrue(activity.getSharedPreferences("LocalTimeShiftPrefs", Context.MODE_PRIVATE).getBoolean("turnOn", false))
    }

    /** Parental: OK stores a new password for the adult prompt; IME Done on the advanced address field moves to OK. */
    @Test
    fun parentalPasswordAndAdvancedImeDone() {
        val activity = openSettings()
        // Opens row 0, the parental dialog, and types the new password.
        press(activity, "OK", "text:4321")
        button(dialog(activity).requireView(), "okButton").performClick()
        Launcher.settle(500)
        assertEquals("4321", activity.getSharedPreferences("PasswordPrefs", Context.MODE_PRIVATE).getString("password", null))
        // Six DOWNs from row 0 reach Расширенные настройки.
        press(activity, "DOWN", "DOWN", "DOWN", "DOWN", "DOWN", "DOWN", "OK")
        val advanced = dialog(activity) as SettingsFragment
        val address = advanced.requireView().findViewById<TextView>(R.id.multicastAddressEditText)
        address.requestFocus()
        // Done on the address field should move focus to the OK button.
        address.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals(R.id.okButton, advanced.requireView().findFocus()?.id)
    }
}
