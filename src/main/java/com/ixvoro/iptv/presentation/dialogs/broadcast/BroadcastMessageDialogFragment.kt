/*
 * Shows one broadcast message as a dialog with a tinted icon, a title, the body, an optional
 * timestamp and an optional action button. The caller sets message and the callbacks before the
 * dialog is shown. onCreateView reads message to decide whether the dialog is cancelable, wires
 * the buttons, and then fills the views through displayMessage. Closing by the close button, by
 * the action button or by a cancel all pass through onDismiss, which runs onDismissCallback.
 */
package com.ixvoro.iptv.presentation.dialogs.broadcast

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import com.ixvoro.iptv.framework.domain.model.dto.broadcast.BroadcastMessageDTO
import com.uspehru.iptv.R
import diagnostics.ErrorLogger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ui.broadcast.BroadcastMessageDialogKeyListener

class BroadcastMessageDialogFragment : DialogFragment() {
    companion object {
        const val DEFAULT_ARG = 0
        const val DEFAULT_FLAGS = 0
    }
    
    /**
     * These views are lateinit and are assigned only in onCreateView, so displayMessage and the
     * click listeners must not run before it.
     */
    private lateinit var rootView: View
    private lateinit var iconImageView: ImageView
    private lateinit var titleTextView: TextView
    private lateinit var messageTextView: TextView
    private lateinit var timestampTextView: TextView
    lateinit var actionButton: AppCompatButton
    lateinit var closeButton: AppCompatButton
    
    /**
     * Read only inside onCreateView, so it must be set before the dialog is shown; a null message
     * leaves the views unfilled and the dialog cancelable.
     */
    var message: BroadcastMessageDTO? = null
    var onDismissCallback: () -> Unit = {}
    val onActionCallback: (String) -> Unit = {}
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = inflater.inflate(R.layout.broadcast_message_dialog_fragment, container, false)
        
        // Прозрачный фон диалога
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Uses the message's dismissible flag, and falls back to cancelable when there is no
        // message; when false, back press and outside taps do not close the dialog.
        isCancelable = message?.dismissible ?: true
        
        // Инициализация элементов
        iconImageView = rootView.findViewById(R.id.broadcastMessageDialog_Icon_ImageView)
        titleTextView = rootView.findViewById(R.id.broadcastMessageDialog_Title_TextView)
        messageTextView = rootView.findViewById(R.id.broadcastMessageDialog_Message_TextView)
        timestampTextView = rootView.findViewById(R.id.broadcastMessageDialog_Timestamp_TextView)
        actionButton = rootView.findViewById(R.id.broadcastMessageDialog_Action_Button)
        closeButton = rootView.findViewById(R.id.broadcastMessageDialog_Close_Button)
        val progressBar = rootView.findViewById<ProgressBar>(R.id.broadcastMessageDialog_ProgressBar)
        val scrollView = rootView.findViewById<ScrollView>(R.id.broadcastMessageDialog_Message_ScrollView)
        
        // Обработчики кликов
        closeButton.requestFocus()
        closeButton.setOnClickListener {
            // onDismiss runs the callback.
            dismiss()
        }
        
        actionButton.setOnClickListener {
            val actionUrl = message?.actionUrl
            // A click with no URL does nothing and leaves the dialog open; otherwise the URL goes
            // to onActionCallback before the dialog closes.
            if (!actionUrl.isNullOrEmpty()) {
                onActionCallback(actionUrl)
                dismiss()
            }
        }
        
        // Обработка клавиш
        dialog?.setOnKeyListener(BroadcastMessageDialogKeyListener(this, 1))
        
        // Загрузка и отображение сообщения
        message?.let { displayMessage(it) }
        
        return rootView
    }
    
    private fun displayMessage(msg: BroadcastMessageDTO) {
        ErrorLogger.log("BroadcastMessageDialog: Populating message - ", msg.title)
        // An empty title falls back to a localized title chosen by type, so a WARNING message with
        // no title shows the warning title string.
        titleTextView.text = msg.title.ifEmpty {
            val type = msg.type
            when (type) {
                BroadcastMessageDTO.MessageType.INFO -> getString(R.string.broadcast_message_info_title)
                BroadcastMessageDTO.MessageType.WARNING -> getString(R.string.broadcast_message_warning_title)
                BroadcastMessageDTO.MessageType.ERROR -> getString(R.string.broadcast_message_error_title)
                BroadcastMessageDTO.MessageType.SUCCESS -> getString(R.string.broadcast_message_success_title)
                BroadcastMessageDTO.MessageType.PROMO -> getString(R.string.broadcast_message_promo_title)
            }
        }
        
        messageTextView.text = msg.message
        
        val type = msg.type
        // Every type maps to the same drawable, so the type shows only through the tint applied
        // below.
        val iconRes = when (type) {
            BroadcastMessageDTO.MessageType.INFO,
            BroadcastMessageDTO.MessageType.WARNING,
            BroadcastMessageDTO.MessageType.ERROR,
            BroadcastMessageDTO.MessageType.SUCCESS,
            BroadcastMessageDTO.MessageType.PROMO -> R.drawable.ic_settings_network
        }
        iconImageView.setImageResource(iconRes)
        
        val color = when (type) {
            BroadcastMessageDTO.MessageType.INFO -> Color.WHITE
            BroadcastMessageDTO.MessageType.WARNING -> Color.YELLOW
            BroadcastMessageDTO.MessageType.ERROR -> Color.RED
            BroadcastMessageDTO.MessageType.SUCCESS -> Color.GREEN
            BroadcastMessageDTO.MessageType.PROMO -> Color.CYAN
        }
        
        iconImageView.setColorFilter(color)
        
        // createdAt is treated as epoch milliseconds by Date; zero or a negative value hides the
        // timestamp row instead of showing the epoch start.
        if (msg.createdAt > 0) {
            val dateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
            timestampTextView.text = dateFormat.format(Date(msg.createdAt))
            timestampTextView.visibility = View.VISIBLE
        } else {
            timestampTextView.visibility = View.GONE
        }
        
        // Show/hide action button
        if (msg.actionUrl.isNullOrEmpty()) {
            actionButton.visibility = View.GONE
            closeButton.requestFocus()
        } else {
            actionButton.visibility = View.VISIBLE
            actionButton.text = msg.actionText ?: getString(R.string.broadcast_message_action_button)
            actionButton.requestFocus()
        }
        
        closeButton.visibility = View.VISIBLE
        if (actionButton.visibility == View.GONE) {
            closeButton.requestFocus()
        }
    }
    
    /**
     * Set after super.onStart, once the dialog window is showing, so the fixed width from the
     * dimension and a content-wrapping height take effect.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            resources.getDimensionPixelSize(R.dimen.settings_dialog_width),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
    
    /**
     * Runs on every dismissal, including a cancel when the dialog is cancelable, so
     * onDismissCallback fires whichever path closed the dialog.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback()
    }
}
