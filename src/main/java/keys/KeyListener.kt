package keys

import android.view.KeyEvent

/**
 * A fragment in the activity's slot that gets the first chance at a key press; true consumes it.
 */
interface KeyListener {
    /**
     * Return false to let the activity handle the key itself.
     */
    fun onKeyListener(keyCode: Int, event: KeyEvent): Boolean
}
