package settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import channel.archive.ui.DpadKeyListener
import com.ixvoro.iptv.presentation.dialogs.personal_account.PersonalAccountInfoDialogFragment

/**
 * The main menu's personal account screen: it shows the account dialog over an empty screen;
 * closing the dialog (BACK or OK) goes back to the menu, as LEFT does (DpadKeyListener type 5).
 */
class SettingsMainFragment : Fragment() {
    companion object {
        const val INIT_MARKER = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fires for any child fragment, the account dialog included; false limits it to direct
        // children.
        childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                // Only while resumed, so a dialog torn down together with this fragment pops
                // nothing.
                if (isResumed) parentFragmentManager.popBackStack()
            }
        }, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply {
            // Needed for requestFocus to take, so the key listener receives D-pad keys.
            isFocusable = true
            // INIT_MARKER + 5 is type 5, the LEFT-back-to-menu handling.
            setOnKeyListener(DpadKeyListener(INIT_MARKER + 5, this@SettingsMainFragment))
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.requestFocus()
        // Only on first creation; after recreation the dialog is restored by childFragmentManager.
        if (savedInstanceState == null) {
            PersonalAccountInfoDialogFragment().show(childFragmentManager, "PersonalAccountInfoDialog")
        }
    }
}
