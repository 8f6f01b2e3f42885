package settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import channel.archive.ui.DpadKeyListener
import com.ixvoro.iptv.presentation.dialogs.personal_account.PersonalAccountInfoDialogFragment

/**
 * The main menu's personal account screen: it shows the account dialog over an empty screen;
 * LEFT goes back (DpadKeyListener type 5).
 */
class SettingsMainFragment : Fragment() {
    companion object {
        const val INIT_MARKER = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply {
            isFocusable = true
            setOnKeyListener(DpadKeyListener(INIT_MARKER + 5, this@SettingsMainFragment))
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.requestFocus()
        if (savedInstanceState == null) {
            PersonalAccountInfoDialogFragment().show(childFragmentManager, "PersonalAccountInfoDialog")
        }
    }
}
