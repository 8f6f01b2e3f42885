/*
 * Handles focus changes for many different views with one listener class. Each instance pairs a
 * FocusChangeListener kind with an untyped dataHolder, and onFocusChange picks the branch for that
 * kind and casts dataHolder to the type that branch expects. The branches recolor text, toggle
 * selection, scale items, swap backgrounds, log, or show and hide the soft keyboard. The kind is
 * fixed at construction, so the caller must pass a holder of the matching type, or the cast
 * throws.
 */
package app.focus

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.ContextCompat.getColor
import diagnostics.DiagnosticsLogger
import logging.AppLogger
import app.player.events.SimpleEvent
import app.search.dialog.AlterexSearchDialogFragment
import app.ui.sorting.SortingOptionViewHolder as AlterexSortingOptionViewHolder
import app.alterex.list.AlterexItemViewHolder
import channel.archive.ui.DateViewHolder
import com.ixvoro.iptv.presentation.custom_view.IPTVPlayerView
import com.ixvoro.iptv.presentation.dialogs.password.PasswordDialogFragment
import com.ixvoro.iptv.presentation.fragments.authorization.NewAuthorizationFragment
import com.uspehru.iptv.R
import fa.SwitchSpinnerItemViewHolder as c_2
import fa.AgeGroupItemViewHolder as j_2
import sortmenu.SortingOptionViewHolder
import tvchannel.ui.TvChannelTvShowViewHolder
import app.ui.search.TvChannelSearchDialog

class FocusChangeHandler(
	private val focusChangeListener: FocusChangeListener,
	private val dataHolder: Any?,
) : View.OnFocusChangeListener {
	/**
	 * Picks the kind by its position in the enum, so the int must follow the declaration order.
	 * For example, kind 2 gives TV_CHANNEL_ITEM_ON_FOCUS_CHANGE_LISTENER, and any value outside
	 * 0..13 makes the entries lookup throw. Reordering or inserting constants changes what
	 * existing ints mean.
	 */
	constructor(kind: Int, dataHolder: Any?) : this(FocusChangeListener.entries[kind], dataHolder)

	enum class FocusChangeListener {
		RADIO_ITEM_ON_FOCUS_CHANGE_LISTENER,
		DATE_ITEM_ON_FOCUS_CHANGE_LISTENER,
		TV_CHANNEL_ITEM_ON_FOCUS_CHANGE_LISTENER,
		SORTING_DIALOG_ITEM_ON_FOCUS_CHANGE_LISTENER,
		ALTEREX_MOVIE_ITEM_LISTENER,
		ALTEREX_SORTING_DIALOG_ITEM_LISTENER,
		PLAYER_VIEW_BUTTON_FOCUS_CHANGE_LISTENER,
		PLAYER_VIEW_TIME_BAR_FOCUS_CHANGE_LISTENER,
		PASSWORD_EDIT_TEXT_ON_FOCUS_CHANGE_LISTENER,
		TV_CHANNEL_SEARCH_DIALOG_ON_FOCUS_CHANGE_LISTENER,
		ALTEREX_SEARCH_DIALOG_ON_FOCUS_CHANGE_LISTENER,
		BROADCAST_SERVER_ITEM_LISTENER,
		SETTINGS_SWITCH_SPINNER_FOCUS_CHANGE_LISTENER,
		SETTINGS_AGE_GROUP_SPINNER_ITEM_FOCUS_CHANGE_LISTENER
	}

	override fun onFocusChange(view: View?, hasFocus: Boolean) {
		when (focusChangeListener) {
			FocusChangeListener.RADIO_ITEM_ON_FOCUS_CHANGE_LISTENER -> {
				val radioItemViewHolder = dataHolder as RadioItemViewHolder
				val radioItemView = radioItemViewHolder.itemView
				val radioItemViewName = radioItemViewHolder.name
				// A focused radio item shows its name in blue and turns back to white when focus
				// leaves; both colors are looked up through the item view's context.
				if (hasFocus) radioItemViewName.setTextColor(
					getColor(
						radioItemView.context,
						R.color.blue_color
					)
				)
				else radioItemViewName.setTextColor(getColor(radioItemView.context, R.color.white_color))
			}

			FocusChangeListener.DATE_ITEM_ON_FOCUS_CHANGE_LISTENER -> {
				// Date item focus change listener
				val dateItemHolder = dataHolder as DateViewHolder
				
				// Update background based on focus state
				dateItemHolder.updateBackground(hasFocus)
				
				AppLogger.info("\uD83D\uDCC5 Date Focus: hasFocus=$hasFocus, isCurrentDate=${dateItemHolder.isCurrent}")
			}

			FocusChangeListener.TV_CHANNEL_ITEM_ON_FOCUS_CHANGE_LISTENER -> {
				val tvChannelViewHolder = dataHolder as TvChannelTvShowViewHolder
				// isSelected is stored before updateColors runs, so that call happens after the
				// new focus state is already set on the holder.
				tvChannelViewHolder.isSelected = hasFocus
				tvChannelViewHolder.updateColors()
			}

			FocusChangeListener.SORTING_DIALOG_ITEM_ON_FOCUS_CHANGE_LISTENER -> {
				val sortingDialogItemViewHolder = dataHolder as SortingOptionViewHolder
				val itemView = sortingDialogItemViewHolder.itemView
				val textView = sortingDialogItemViewHolder.label
				// A focused option gets black text with a white shadow of radius 1 offset by (1,
				// 1). On loss the text goes back to white, and the zero radius clears the shadow.
				if (hasFocus) {
					textView.setTextColor(getColor(itemView.context, R.color.black_color))
					textView.setShadowLayer(1f, 1f, 1f, getColor(itemView.context, R.color.white_color))
				} else {
					textView.setTextColor(getColor(itemView.context, R.color.white_color))
					textView.setShadowLayer(0f, 0f, 0f, getColor(itemView.context, R.color.black_color))
				}
			}

			FocusChangeListener.ALTEREX_MOVIE_ITEM_LISTENER -> {
				val movieItemViewHolder = dataHolder as AlterexItemViewHolder
				
				// Mark title and watch time as selected
				movieItemViewHolder.titleView.setSelected(hasFocus)
				movieItemViewHolder.whenView.setSelected(hasFocus)
				
				// Scale animation for focus feedback
				val scaleAmount = if (hasFocus) 1.02f else 1.0f
				val itemView = movieItemViewHolder.itemView
				
				if (hasFocus) {
					itemView.animate()
						.scaleX(scaleAmount)
						.scaleY(scaleAmount)
						.setDuration(300L)
						.start()
				} else {
					itemView.animate()
						.scaleX(1.0f)
						.scaleY(1.0f)
						.setDuration(300L)
						.start()
				}
			}

			FocusChangeListener.ALTEREX_SORTING_DIALOG_ITEM_LISTENER -> {
				// Applies the same black text and white shadow styling as the sorting branch
				// above, here to the aliased AlterexSortingOptionViewHolder type.
				val alterexSortingDialogItemViewHolder = dataHolder as AlterexSortingOptionViewHolder
				val itemView = alterexSortingDialogItemViewHolder.itemView
				val textView = alterexSortingDialogItemViewHolder.textViewSortingOption
				if (hasFocus) {
					textView.setTextColor(getColor(itemView.context, R.color.black_color))
					textView.setShadowLayer(1f, 1f, 1f, getColor(itemView.context, R.color.white_color))
				} else {
					textView.setTextColor(getColor(itemView.context, R.color.white_color))
					textView.setShadowLayer(0f, 0f, 0f, getColor(itemView.context, R.color.black_color))
				}
			}

			FocusChangeListener.PLAYER_VIEW_BUTTON_FOCUS_CHANGE_LISTENER -> {
				val button = dataHolder as AppCompatButton
				DiagnosticsLogger.logWithId(if (hasFocus) "\uD83D\uDD0D Button focused: " else "\uD83D\uDD0D Button unfocused: ", button.id)
			}

			FocusChangeListener.PLAYER_VIEW_TIME_BAR_FOCUS_CHANGE_LISTENER -> {
				val iptvPlayerView = dataHolder as IPTVPlayerView
				if (hasFocus) {
					// TimeBar got focus - reset timer
					AppLogger.logMessage("\uD83C\uDFAE TimeBar focused - reset timer", "/internal/message", "INTERNAL")
					iptvPlayerView.showCurrPlayingTimeBar.setScrubberColor(
						ContextCompat.getColor(iptvPlayerView.context, R.color.scrubber_focused_color)
					)
					
					// Fall back to the player event listener if the focus request callback does not handle the event
					if (iptvPlayerView.onEvent?.invoke(SimpleEvent.RESET_TIMER_AND_KEEP_VISIBLE) != true) {
						// Runs when onEvent is null or returns anything but true, because only an
						// explicit true counts as handled.
						iptvPlayerView.onPlayerEvent?.invoke(SimpleEvent.RESET_TIMER_AND_KEEP_VISIBLE)
					}
				} else {
					// Reset color when TimeBar loses focus
					iptvPlayerView.showCurrPlayingTimeBar.setScrubberColor(
						ContextCompat.getColor(iptvPlayerView.context, R.color.white_color)
					)
					AppLogger.logMessage("\uD83C\uDFAE TimeBar lost focus", "/internal/message", "INTERNAL")
				}
			}

			FocusChangeListener.PASSWORD_EDIT_TEXT_ON_FOCUS_CHANGE_LISTENER -> {
				val passwordDialogFragment = dataHolder as PasswordDialogFragment
				// Only focus loss is handled here. If the fragment has no context, the null and
				// safe casts turn the keyboard hiding into a no-op.
				if (!hasFocus) {
					val inputMethodManager = passwordDialogFragment.context?.getSystemService(
						Context.INPUT_METHOD_SERVICE
					) as? InputMethodManager
					inputMethodManager?.hideSoftInputFromWindow(view?.windowToken, 0)
				}
			}

			FocusChangeListener.TV_CHANNEL_SEARCH_DIALOG_ON_FOCUS_CHANGE_LISTENER -> {
				val tvChannelSearchDialog = dataHolder as TvChannelSearchDialog
				// requireActivity needs the dialog to be attached when focus leaves the field.
				// HIDE_IMPLICIT_ONLY leaves a keyboard that was shown explicitly on screen.
				if (!hasFocus) {
					(tvChannelSearchDialog.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
						view?.windowToken,
						InputMethodManager.HIDE_IMPLICIT_ONLY
					)
				}
			}

			FocusChangeListener.ALTEREX_SEARCH_DIALOG_ON_FOCUS_CHANGE_LISTENER -> {
				val alterexSearchDialogFragment = dataHolder as AlterexSearchDialogFragment
				AppLogger.info("AlterexSearchDialog: Focus changed - hasFocus=$hasFocus")
				
				// Both directions call back into the fragment's own helpers, which catch and log
				// their own failures.
				if (hasFocus) {
					// Show keyboard when EditText gains focus
					alterexSearchDialogFragment.showKeyboard(view!!)
				} else {
					// Hide keyboard when EditText loses focus
					alterexSearchDialogFragment.hideKeyboard(view!!)
				}
			}

			FocusChangeListener.BROADCAST_SERVER_ITEM_LISTENER -> {
				val newAuthorizationFragment = dataHolder as NewAuthorizationFragment
				// The container is found through the fragment's myView; if it is missing, the safe
				// call skips the background swap.
				val backgroundResourceRef = if (hasFocus) R.drawable.bg_spinner_focused
				else R.drawable.bg_spinner_not_focused
				val spinnerLayout = newAuthorizationFragment.myView.findViewById<ConstraintLayout>(
					R.id.authorizationFragment_BroadcastServer_Spinner_Container
				)
				spinnerLayout?.setBackgroundResource(backgroundResourceRef)
			}

			FocusChangeListener.SETTINGS_SWITCH_SPINNER_FOCUS_CHANGE_LISTENER -> {
				val spinnerItemViewHolder = dataHolder as c_2
				// Calls showValue with the holder's current isOn and ignores hasFocus, so gaining
				// and losing focus both redraw the same value.
				spinnerItemViewHolder.showValue(spinnerItemViewHolder.isOn)
			}

			FocusChangeListener.SETTINGS_AGE_GROUP_SPINNER_ITEM_FOCUS_CHANGE_LISTENER -> {
				val ageGroupItemViewHolder = dataHolder as j_2
				// Row focus is stored before refresh, so the redraw sees the new flag. On loss the
				// list is hidden and isListShown is cleared together, so the view and the flag
				// agree.
				ageGroupItemViewHolder.hasRowFocus = hasFocus
				ageGroupItemViewHolder.refresh()
				
				// Reset state when focus is lost
				if (!hasFocus) {
					ageGroupItemViewHolder.showList(false)
					ageGroupItemViewHolder.isListShown = false
				}
			}
		}
	}
}
