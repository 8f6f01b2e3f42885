/*
 * Shows a search field in a dialog anchored near the top of the screen, opens the keyboard on it,
 * and hands the typed query to the parent fragment manager as a fragment result. onCreateView
 * inflates the layout, styles the window and wires the EditText. onViewCreated then posts the
 * focus and keyboard request. Focus changes go through FocusChangeHandler, which calls back into
 * showKeyboard and hideKeyboard.
 */
package app.search.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import diagnostics.ErrorLogger
import app.focus.FocusChangeHandler
import logging.AppLogger
import com.uspehru.iptv.R
import app.ui.search.SearchEditorActionListener

class AlterexSearchDialogFragment : DialogFragment() {
	lateinit var myView: View
	lateinit var searchQueryEditText: EditText

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		myView = inflater.inflate(R.layout.alterex_search_dialog_fragment, container, false)


		dialog?.window?.apply {
			attributes = attributes.apply {
				width = ViewGroup.LayoutParams.MATCH_PARENT
				height = ViewGroup.LayoutParams.WRAP_CONTENT
				gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
				// Moves the top-anchored dialog down by a third of the screen height; for example,
				// a screen 1920 px tall gives y = 640.
				y = resources.displayMetrics.heightPixels / 3
			}
			setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
			setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
			)
		}

		// Must come after the inflate above, because initView looks up the EditText inside myView.
		initView()
		return myView
	}

	private fun initView() {
		searchQueryEditText = myView.findViewById(R.id.alterexSearchDialogFragment_Search_EditText)


		searchQueryEditText.apply {
			isFocusable = true
			isFocusableInTouchMode = true
			addTextChangedListener(SearchTextWatcher())
			setOnEditorActionListener(SearchEditorActionListener(this@AlterexSearchDialogFragment, 1))
			onFocusChangeListener = FocusChangeHandler(
				FocusChangeHandler.FocusChangeListener.ALTEREX_SEARCH_DIALOG_ON_FOCUS_CHANGE_LISTENER,
				this@AlterexSearchDialogFragment
			)
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)


		// Posted so the focus and keyboard request run once the view is attached and has a window
		// token.
		searchQueryEditText.post {
			searchQueryEditText.requestFocus()
			showKeyboard(searchQueryEditText)
		}
	}

	fun showKeyboard(view: View) {
		// requireActivity throws once the fragment is detached. The catch logs that, or any input
		// manager failure, instead of crashing.
		try {
			val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE)
				as InputMethodManager
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)


			AppLogger.logMessage(
				"AlterexSearchDialog: Keyboard show requested",
				"/internal/message",
				"INTERNAL"
			)
		} catch (e: Exception) {
			ErrorLogger.logError("AlterexSearchDialog: Error showing keyboard - ", e.message)
		}
	}

	fun hideKeyboard(view: View) {
		try {
			val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE)
				as InputMethodManager
			imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_IMPLICIT_ONLY)
		} catch (e: Exception) {
			ErrorLogger.logError("AlterexSearchDialog: Error hiding keyboard - ", e.message)
		}
	}

	fun sendSearchResult() {
		val searchQuery = searchQueryEditText.text.toString()
		AppLogger.info("AlterexSearchDialog: Setting fragment result - '$searchQuery'")


		// Publishes the text, which can be empty when this is called directly, under a fixed key
		// for whichever listener the parent fragment manager has registered.
		parentFragmentManager.setFragmentResult(
			"alterexSearchDialog_Result",
			bundleOf("alterexSearchDialogSearchQuery" to searchQuery)
		)
	}

	override fun onDestroyView() {
		// The text is read before super.onDestroyView. A blank query sends nothing, and a
		// non-empty one is sent again even if sendSearchResult already ran.
		val searchQuery = searchQueryEditText.text.toString()
		if (searchQuery.isNotEmpty()) {
			AppLogger.info("AlterexSearchDialog: Sending result on dismiss - '$searchQuery'")
			sendSearchResult()
		}
		super.onDestroyView()
	}
}
