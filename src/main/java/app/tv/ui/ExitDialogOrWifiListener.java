/*
 * Handles a dialog click whose mode picks the action. Modes 0 and 1 dismiss the dialog and open
 * the system Wi-Fi settings, and any other mode confirms exit. The exit path removes the stored
 * adult session expiry from encrypted preferences, then removes the task and ends the process.
 */
package app.tv.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;

import com.ixvoro.iptv.presentation.activities.MainActivity;

import logging.AppLogger;

import diagnostics.ErrorLogger;

import kotlin.jvm.internal.Intrinsics;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

public final class ExitDialogOrWifiListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    public ExitDialogOrWifiListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0: {
                MainActivity owner = activity;
                int defaultFlag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // Dismissing first means the dialog closes even if the settings screen cannot be
                // opened.
                dialogInterface.dismiss();
                try {
                    owner.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                } catch (Exception e) {
                    ErrorLogger.logError("MainActivity: Failed to open wifi settings - ", e.getMessage());
                }
                break;
            }
            case 1: {
                MainActivity owner = activity;
                int defaultFlag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                dialogInterface.dismiss();
                try {
                    owner.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                } catch (Exception e) {
                    ErrorLogger.logError("MainActivity: Failed to open wifi settings - ", e.getMessage());
                }
                break;
            }
            default: {
                MainActivity owner = activity;
                int defaultFlag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                AppLogger.log("✅ MainActivity: User confirmed exit - closing app completely", "/internal/message", "INTERNAL");
                // Both preference files are opened with an AES256_GCM master key and the
                // AES256_SIV and AES256_GCM schemes for keys and values, which must match how the
                // files were written or they cannot be read.
                try {
                    MasterKey.Builder securePrefsKeyBuilder = new MasterKey.Builder(owner);
                    securePrefsKeyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
                    EncryptedSharedPreferences.create(owner, "secure_prefs", securePrefsKeyBuilder.build(), EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                    MasterKey.Builder storageKeyBuilder = new MasterKey.Builder(owner);
                    storageKeyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
                    // Only the adult_session_expiration entry is removed, and apply queues the
                    // write without blocking.
                    EncryptedSharedPreferences.create(owner, "sstorage", storageKeyBuilder.build(), EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM).edit().remove("adult_session_expiration").apply();
                    AppLogger.log("🔐 Adult session cleared", "/internal/message", "INTERNAL");
                    AppLogger.log("🔐 Adult session cleared on app exit", "/internal/message", "INTERNAL");
                } catch (Exception e) {
                    ErrorLogger.logError("❌ Error clearing adult session on exit: ", e.getMessage());
                }
                // The clearing must come before these calls, because killProcess ends the process
                // and code placed after it does not run.
                owner.finishAndRemoveTask();
                Process.killProcess(Process.myPid());
                System.exit(0);
                break;
            }
        }
    }
}
