/*
 * Key listener shared by two broadcast dialogs, with the variant choosing the behaviour. For the
 * history dialog, releasing BACK dismisses it. For the message dialog, releasing BACK dismisses it
 * only when the current message exists and is dismissible, and DPAD left and right presses move
 * focus between the action and close buttons. onKey returns true when it has consumed the key,
 * following the DialogInterface.OnKeyListener contract.
 */
package ui.broadcast;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.ixvoro.iptv.framework.domain.model.dto.broadcast.BroadcastMessageDTO;
import com.ixvoro.iptv.presentation.dialogs.broadcast.BroadcastHistoryDialogFragment;
import com.ixvoro.iptv.presentation.dialogs.broadcast.BroadcastMessageDialogFragment;

import kotlin.jvm.internal.Intrinsics;

import logging.AppLogger;

public final class BroadcastMessageDialogKeyListener implements DialogInterface.OnKeyListener
{
  // 0 - history dialog, otherwise - message dialog
  public final int variant;
  
  /**
   * The fragment must be an instance of the class the variant expects, or the cast in onKey throws
   * ClassCastException.
   */
  public final DialogFragment fragment;
  
  public BroadcastMessageDialogKeyListener(final DialogFragment fragment, final int variant) {
    this.variant = variant;
    this.fragment = fragment;
  }
  
  @Override
  public final boolean onKey(final DialogInterface dialogInterface, final int n, final KeyEvent keyEvent) {
    final int variant = this.variant;
    // Starts as consumed; each path that does not act on the key resets it to false.
    boolean b = true;
    final DialogFragment fragment = this.fragment;
    switch (variant) {
      case 0: {
        final DialogFragment historyFragment = (BroadcastHistoryDialogFragment) fragment;
        final int defaultArg = BroadcastHistoryDialogFragment.DEFAULT_ARG;
        Intrinsics.checkNotNullParameter(historyFragment, "this$0");
        // Key code 4 is KEYCODE_BACK and action 1 is ACTION_UP, so the dialog closes on release;
        // the key-down event and every other key are not consumed.
        if (n == 4 && keyEvent.getAction() == 1) {
          historyFragment.dismiss();
        }
        else {
          b = false;
        }
        return b;
      }
      default: {
        final BroadcastMessageDialogFragment messageFragment = (BroadcastMessageDialogFragment) fragment;
        final int defaultArg = BroadcastMessageDialogFragment.DEFAULT_ARG;
        Intrinsics.checkNotNullParameter(messageFragment, "this$0");
        // On BACK release the key stays consumed whether or not the dialog closes, so a
        // non-dismissible message also keeps BACK from reaching other handling.
        if (n == 4 && keyEvent.getAction() == 1) {
          final BroadcastMessageDTO message = messageFragment.getMessage();
          // A null message is treated the same as a non-dismissible one.
          if (message != null && message.getDismissible()) {
            AppLogger.log("BroadcastMessageDialog: BACK button pressed - dismissing", "/internal/message",
                    "INTERNAL");
            messageFragment.dismiss();
          }
          else {
            AppLogger.log("BroadcastMessageDialog: BACK button blocked (non-dismissible)",
                    "/internal/message", "INTERNAL");
          }
        }
        else {
          // Key code 21 is DPAD_LEFT on key-down (action 0). When the action button is visible
          // (visibility 0 is View.VISIBLE) and the close button has focus, focus jumps to the
          // action button.
          if (n == 21 && keyEvent.getAction() == 0) {
            final View actionButton = messageFragment.actionButton;
            // An unset lateinit view throws UninitializedPropertyAccessException; that call always
            // throws, so the following throw null is never reached.
            if (actionButton == null) {
              Intrinsics.throwUninitializedPropertyAccessException("actionButton");
              throw null;
            }
            if (actionButton.getVisibility() == 0) {
              final View closeButton = messageFragment.closeButton;
              if (closeButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("closeButton");
                throw null;
              }
              if (closeButton.hasFocus()) {
                final View actionButtonToFocus = messageFragment.actionButton;
                if (actionButtonToFocus == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("actionButton");
                  throw null;
                }
                actionButtonToFocus.requestFocus();
                return b;
              }
            }
          }
          else if (n == 22 && keyEvent.getAction() == 0) {
            final View actionButton = messageFragment.actionButton;
            if (actionButton == null) {
              Intrinsics.throwUninitializedPropertyAccessException("actionButton");
              throw null;
            }
            if (actionButton.hasFocus()) {
              final View closeButton = messageFragment.closeButton;
              if (closeButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("closeButton");
                throw null;
              }
              closeButton.requestFocus();
              return b;
            }
          }
          // Any other key, or a direction press that did not move focus, is left unconsumed.
          b = false;
        }
        return b;
      }
    }
  }
}
