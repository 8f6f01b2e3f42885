/*
 * Confirmation dialog that restarts the app. OK relaunches the package's launch activity in a
 * fresh task and finishes the current activity; Cancel only closes the dialog.
 */
package app.dialogs

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * "Перезапуск портала": after confirmation the app starts again from its launch screen.
 */
class PortalRestartDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle("Перезапуск портала")
            .setMessage("Перезапустить портал?")
            .setPositiveButton("OK") { _, _ ->
                val activity = requireActivity()
                // Null when the package has no launch activity; then the current activity only
                // finishes.
                val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName)
                if (intent != null) {
                    // CLEAR_TASK with NEW_TASK clears the existing back stack, so the launch
                    // screen starts alone.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    activity.startActivity(intent)
                }
                activity.finish()
            }
            .setNegativeButton("Отмена", null)
            .create()
}
