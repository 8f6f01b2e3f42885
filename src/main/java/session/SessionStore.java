/*
 * Keeps session data. The token, auth type and adult-session expiry live in an encrypted
 * preferences file named "sstorage", while username and password are read from and written to the
 * preferences of an AppSettingsSource. The constructor creates an AES-256-GCM master key and opens
 * the encrypted file, and any setup failure becomes an IllegalStateException, so a SessionStore
 * either exists with working storage or is never built. Every write goes through apply, which
 * queues the change instead of waiting for it to be written.
 */
package session;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;

import data.cache.AppSettingsSource;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

import androidx.security.crypto.MasterKey;

import logging.AppLogger;

public final class SessionStore {
    public final EncryptedSharedPreferences prefs;
    public final AppSettingsSource config;

    public SessionStore(Context ctx) {
        // This convenience form builds its own AppSettingsSource from the same context.
        this(ctx, new AppSettingsSource(ctx));
    }

    public SessionStore(Context ctx, AppSettingsSource config) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        this.config = config;
        MasterKey.Builder builder = new MasterKey.Builder(ctx);
        builder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
        try {
            // Preference keys are encrypted with AES256_SIV and values with AES256_GCM.
            prefs = (EncryptedSharedPreferences) EncryptedSharedPreferences.create(ctx, "sstorage", builder.build(),
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (java.security.GeneralSecurityException | java.io.IOException e) {
            // Checked key or file errors are rethrown unchecked, with the original cause kept.
            throw new IllegalStateException(e);
        }
    }

    public final String getToken() {
        // A token that was never set comes back as an empty string; the null check also covers a
        // null result from getString.
        String string = prefs.getString("token", "");
        if (string != null) {
            return string;
        }
        return "";
    }

    public final boolean isAdultSessionValid() {
        // 0 means no expiry has been stored.
        long l = prefs.getLong("adult_session_expiration", 0L);
        long currentTimeMillis = System.currentTimeMillis();
        // Valid only while the expiry is strictly in the future; expiry 1000 checked at time 1000
        // is already invalid.
        boolean z = l > currentTimeMillis;
        Date expDate = new Date(l);
        Date currentDate = new Date(currentTimeMillis);
        AppLogger.logDebug("\ud83d\udd10 Adult session check: expires at " + expDate + ", current: " + currentDate + ", valid: " + z);
        // A stored but expired entry is removed, so later checks read 0 and do not clear or log
        // again; with nothing stored, nothing is removed or logged.
        if (!z && l != 0) {
            SharedPreferences.Editor edit = this.prefs.edit();
            edit.remove("adult_session_expiration");
            edit.apply();
            AppLogger.logMessage("\ud83d\udd10 Adult session cleared", "/internal/message", "INTERNAL");
            AppLogger.logMessage("\ud83d\udd10 Adult session expired - cleared", "/internal/message", "INTERNAL");
        }
        return z;
    }

    public final void setAuthType(String value) {
        Intrinsics.checkNotNullParameter(value, "authType");
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putString("auth_type", value);
        edit.apply();
    }

    public final void setToken(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putString("token", value);
        edit.apply();
    }

    public final String getAuthType() {
        // Returns an empty string when no auth type has been saved.
        return prefs.getString("auth_type", "");
    }

    public final String getUsername() {
        // Returns null when no username has been saved.
        return config.preferences.getString("username", null);
    }

    public final void setUsername(String value) {
        config.preferences.edit().putString("username", value).apply();
    }

    public final String getPassword() {
        return config.preferences.getString("password", null);
    }

    public final void setPassword(String value) {
        config.preferences.edit().putString("password", value).apply();
    }
}
