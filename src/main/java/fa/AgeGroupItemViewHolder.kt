package fa

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.uspehru.iptv.R

/**
 * A settings row of the age-group spinner; the focus handler stores the focus flag, then
 * refreshes the row, and closes its list when focus leaves.
 */
class AgeGroupItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var hasRowFocus: Boolean = false
    var isListShown: Boolean = false

    /**
     * Reads only the stored hasRowFocus, not the view's live focus, so set that flag before
     * calling.
     */
    fun refresh() {
        itemView.setBackgroundResource(
            if (hasRowFocus) R.drawable.bg_spinner_focused else R.drawable.bg_spinner_not_focused
        )
    }

    /**
     * Activation picks the row's activated drawable state; isListShown is not changed here, so
     * callers keep it in step.
     */
    fun showList(shown: Boolean) {
        itemView.isActivated = shown
    }
}
