/*
 * Shows a search dialog with one text field and delivers the submitted text to the parent fragment
 * manager as a fragment result. onCreateView inflates the layout, places the window full width
 * near the top, and wires a text watcher, the editor-action listener and a focus handler. It then
 * focuses the field and asks for the soft keyboard. When DONE is pressed,
 * SearchEditorActionListener calls submitQuery and then dismisses the dialog.
 */
package app.ui.search

import android.content.Context
import android.os.Bundle
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import app.focus.FocusChangeHandler
import androidx.core.os.bundleOf
import com.uspehru.iptv.R
import app.search.dialog.SearchTextWatcher

class TvChannelSearchDialog : DialogFragment() {

    /**
     * Set in onCreateView, so calling submitQuery before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var searchQueryEditText: EditText
    lateinit var myView: View


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        myView = inflater.inflate(R.layout.tv_channel_search_dialog_fragment, container, false)

        // The dialog is null when the fragment is not shown as a dialog, and then the window setup
        // is skipped.
        dialog?.apply {

            window?.apply {
                attributes = attributes.apply {

                    width = WindowManager.LayoutParams.MATCH_PARENT

                    height = WindowManager.LayoutParams.WRAP_CONTENT

                    gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP

                    // With TOP gravity this is an offset from the top edge: on a 1080-pixel-tall
                    // display the window starts 360 pixels down.
                    y = resources.displayMetrics.heightPixels / 3
                }
                // A transparent window background leaves only the inflated layout visible.
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }

        }

        searchQueryEditText = myView.findViewById<EditText>(R.id.tvChannelSearchDialogFragment_Search_EditText)
        searchQueryEditText.apply {

            addTextChangedListener(SearchTextWatcher())

            // EDITOR_ACTION_TYPE makes the listener take the branch that casts its owner back to
            // this class.
            setOnEditorActionListener(
                SearchEditorActionListener(
                    this@TvChannelSearchDialog,
                    EDITOR_ACTION_TYPE
                )
            )

            onFocusChangeListener = FocusChangeHandler(9, this@TvChannelSearchDialog)
            requestFocus()

            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)

        }

        return myView
    }


    /**
     * Sends the field's current text under TV_CHANNEL_SEARCH_QUERY with the request key
     * TV_CHANNEL_SEARCH_DIALOG_RESULT; an empty field sends an empty string.
     */
    fun submitQuery() {
        parentFragmentManager.setFragmentResult(
            TV_CHANNEL_SEARCH_DIALOG_RESULT, bundleOf(
                TV_CHANNEL_SEARCH_QUERY to searchQueryEditText.text.toString()
            )
        )
    }

    companion object {
        const val TV_CHANNEL_SEARCH_DIALOG_RESULT = "tvChannelSearchDialog_Result"

        const val TV_CHANNEL_SEARCH_QUERY = "tvChannelSearchQuery"

        /**
         * Any other action type makes the listener cast its owner to
         * AlterexSearchDialogFragment.
         */
        const val EDITOR_ACTION_TYPE = 0
    }
}
