/*
 * Presents an available app update from updateInfo, which must be set before the view is created
 * because onCreateView reads it only at that point. The mandatory flag decides whether the dialog
 * can be cancelled and whether the cancel button shows. The update and cancel buttons both route
 * clicks to ButtonClickListener with this fragment and the codes 0 and 1. After creation,
 * showDownloadProgress reuses the notes text view for progress, and onDismiss forwards each
 * dismissal to onDismissCallback.
 */
package com.ixvoro.iptv.presentation.dialogs.update

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import com.ixvoro.iptv.framework.domain.model.dto.update.UpdateInfo
import com.uspehru.iptv.R
import dialoglisteners.ButtonClickListener
import dialoglisteners.DialogKeyListener

class UpdateAvailableDialogFragment : DialogFragment() {

    companion object {
        const val INITIAL_VALUE: Int = 0
    }

    /**
     * The lateinit views are assigned in onCreateView, so showDownloadProgress must not be called before it
     * runs.
     */
    lateinit var myView: View
    lateinit var titleTextView: TextView
    lateinit var progressBar: ProgressBar
    lateinit var okButton: AppCompatButton
    lateinit var cancelButton: AppCompatButton
    lateinit var updateButton: AppCompatButton
    lateinit var linkLabelTextView: TextView
    lateinit var linkValueTextView: TextView

    var updateInfo: UpdateInfo? = null
    /**
     * These default to no-op lambdas, so invoking a callback the caller never assigned does
     * nothing.
     */
    var onUpdateClick: () -> Unit = {}
    var onCancelClick: () -> Unit = {}
    var onDismissCallback: () -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        myView = inflater.inflate(R.layout.update_app_dialog_fragment, container, false)

        // Set transparent background
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        // Mandatory updates cannot be cancelled
        val cancelable = !(updateInfo?.mandatory ?: false)
        // A null updateInfo counts as non-mandatory, so the dialog stays cancelable; only
        // mandatory true makes it non-cancelable.
        dialog?.setCancelable(cancelable)

        titleTextView = myView.findViewById(R.id.updateAppDialogFragment_Title_TextView)
        progressBar = myView.findViewById(R.id.updateAppDialogFragment_ProgressBar)
        linkLabelTextView = myView.findViewById(R.id.updateAppDialogFragment_UpdateAppLink_Label_TextView)
        linkValueTextView = myView.findViewById(R.id.updateAppDialogFragment_UpdateAppLink_Value_TextView)
        updateButton = myView.findViewById(R.id.updateAppDialogFragment_UpdateApp_Button)
        okButton = myView.findViewById(R.id.updateAppDialogFragment_Ok_Button)
        cancelButton = myView.findViewById(R.id.updateAppDialogFragment_Cancel_Button)

        // Focus on update button
        updateButton.requestFocus()

        updateButton.setOnClickListener(ButtonClickListener(
            this,
            0
        ))

        okButton.visibility = View.GONE // Hide OK button

        cancelButton.setOnClickListener(ButtonClickListener(
            this,
            1
        ))

        // Hide cancel button for mandatory updates
        cancelButton.visibility = if (updateInfo?.mandatory == true) View.GONE else View.VISIBLE

        // Intercept key events of the dialog
        dialog?.setOnKeyListener(DialogKeyListener())

        // Update UI
        updateInfo?.let { info ->
            // Рассчитываем доступные метаданные
            val sizeMb = (info.sizeBytes / (1024 * 1024))

            // Update title based on mandatory flag
            if (info.mandatory) {
                titleTextView.text = "Обязательное обновление"
            } else {
                titleTextView.text = "Доступно обновление"
            }

            // Keep only the first two parts of the version name
            val bareVer = try {
                // For example, 2.14.3 becomes 2.14, while a single-part name such as 7 is kept as
                // it is.
                info.versionName.split(".").let { parts ->
                    if (parts.size >= 2) "${parts[0]}.${parts[1]}" else info.versionName
                }
            } catch (_: Exception) { info.versionName }

            // With an integer sizeBytes the division above truncates, so 5,500,000 bytes shows as
            // 5 MB and anything under 1,048,576 bytes shows as 0.
            linkLabelTextView.text = "Версия: $bareVer (${info.versionCode}) • Размер: $sizeMb МБ"

            // Show notes if provided, otherwise a hint to update
            if (info.notes.isNotEmpty()) {
                // Both branches make the value view visible, since showDownloadProgress later
                // writes into this same view.
                linkValueTextView.text = info.notes
                linkValueTextView.visibility = View.VISIBLE
            } else {
                linkValueTextView.text = "Нажмите \"Обновить\" для установки новой версии"
                linkValueTextView.visibility = View.VISIBLE
            }

            // Set button texts
            updateButton.text = "Обновить до $bareVer"
        }

        return myView
    }

    fun showDownloadProgress(progress: Int) {
        // Replaces the notes or hint with progress text; for example, 42 gives Скачивание: 42%.
        // The value is not clamped, so numbers outside 0 to 100 are shown as given.
        linkValueTextView.text = "Скачивание: $progress%"
    }

    override fun onDismiss(dialog: android.content.DialogInterface) {
        // The base class handling runs before the caller's callback.
        super.onDismiss(dialog)
        onDismissCallback()
    }
}
