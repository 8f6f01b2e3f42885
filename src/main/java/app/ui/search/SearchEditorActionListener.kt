/*
 * Handles IME actions for two search dialogs, choosing the branch by actionType and casting owner
 * to the matching dialog class. In the TvChannelSearchDialog branch only DONE submits the query,
 * hides the keyboard and dismisses. In the other branch SEARCH, GO and DONE send the result, hide
 * the keyboard and dismiss. Returning true consumes the action, and false leaves it to default
 * handling. If owner does not match actionType, the cast throws ClassCastException.
 */
package app.ui.search

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import logging.AppLogger
import app.search.dialog.AlterexSearchDialogFragment

class SearchEditorActionListener(val owner: DialogFragment, val actionType: Int) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        return when (actionType) {
            TvChannelSearchDialog.EDITOR_ACTION_TYPE -> {
                val dialog = owner as TvChannelSearchDialog
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The result is sent before dismiss, while the dialog is still attached to its
                    // fragment manager.
                    dialog.submitQuery()
                    val imm = dialog.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // HIDE_IMPLICIT_ONLY matches the SHOW_IMPLICIT request the dialog makes when
                    // it opens.
                    imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_IMPLICIT_ONLY)
                    dialog.dismiss()
                    true
                } else {
                    false
                }
            }
            else -> {
                val dialog = owner as AlterexSearchDialogFragment

                // Логируем для отладки
                AppLogger.logDebug("AlterexSearchDialog: Editor action - $actionId")

                // Обрабатываем разные типы действий
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH,
                    EditorInfo.IME_ACTION_GO,
                    EditorInfo.IME_ACTION_DONE -> {

                        // The text is read here only for the debug log; sendSearchResult gathers
                        // its own data.
                        var query = dialog.searchQueryEditText.text.toString()

                        AppLogger.logDebug(
                            "AlterexSearchDialog: Search submitted - '$query'"
                        )
                        dialog.sendSearchResult()

                        // Скрываем клавиатуру
                        dialog.hideKeyboard(view)
                        dialog.dismiss()

                        true // Событие обработано
                    }

                    else -> false // Не наша обработка
                }
            }
        }

    }
}
