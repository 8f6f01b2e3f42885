package fa

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.uspehru.iptv.R

/**
 * A settings row holding an on/off spinner; a focus change redraws it with its current value.
 */
class SwitchSpinnerItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var isOn: Boolean = false

    /**
     * The background follows the view's focus at call time, so call again after a focus change to
     * redraw.
     */
    fun showValue(on: Boolean) {
        isOn = on
        itemView.isActivated = on
        itemView.setBackgroundResource(
            if (itemView.hasFocus()) R.drawable.bg_spinner_focused else R.drawable.bg_spinner_not_focused
        )
    }
}
