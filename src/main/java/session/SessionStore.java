package session;

import android.content.Context;

import androidx.security.crypto.EncryptedSharedPreferences;

import data.cache.AppSettingsSource;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

import securestorage.MasterKeyBuilder;
import securestorage.PrefsEditor;

import logging.AppLogger;

/**
 * Session values live in encrypted preferences under the file name "sstorage"; keys are plain
 * strings shared across getters and setters.
 */
public final class SessionStore implements ChannelDataSource {
    public final EncryptedSharedPreferences prefs;
    public final AppSettingsSource config;

    public SessionStore(Context ctx, AppSettingsSource config) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        this.config = config;
        MasterKeyBuilder builder = new MasterKeyBuilder(ctx);
        builder.setKeyScheme();
        prefs = EncryptedSharedPreferences.a(ctx, "sstorage", builder.build());
    }

    public final String getToken() {
        // getString may still return null, so the fallback keeps the result non-null; an absent
        // token reads as the empty string.
        String string = prefs.getString("token", "");
        if (string != null) {
            return string;
        }
        return "";
    }

    public final boolean isAdultSessionValid() {
        // A stored 0 means no adult session; the expiry is in epoch milliseconds, compared against
        // the wall clock.
        long l = prefs.getLong("adult_session_expiration", 0L);
        long currentTimeMillis = System.currentTimeMillis();
        boolean z = l > currentTimeMillis;
        Date expDate = new Date(l);
        Date currentDate = new Date(currentTimeMillis);
        AppLogger.logDebug("\ud83d\udd10 Adult session check: expires at " + expDate + ", current: " + currentDate + ", valid: " + z);
        // Only a real expired entry is removed, so a missing key does not trigger a write or log
        // on every check.
        if (!z && l != 0) {
            PrefsEditor edit = (PrefsEditor) this.prefs.edit();
            edit.remove("adult_session_expiration");
            edit.apply();
            AppLogger.logMessage("\ud83d\udd10 Adult session cleared", "/internal/message", "INTERNAL");
            AppLogger.logMessage("\ud83d\udd10 Adult session expired - cleared", "/internal/message", "INTERNAL");
        }
        return z;
    }

    public final void setAuthType(String value) {
        Intrinsics.checkNotNullParameter(value, "authType");
        PrefsEditor edit = (PrefsEditor) this.prefs.edit();
        edit.putString("auth_type", value);
        edit.apply();
    }

    public final void setToken(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        PrefsEditor edit = (PrefsEditor) this.prefs.edit();
        edit.putString("token", value);
        edit.apply();
    }
}
