/*
 * Routes every click through one View.OnClickListener whose integer kind picks a branch and fixes
 * the runtime types of target and payload. Those values are cast only when the click happens, so a
 * wrong pairing shows up then as a ClassCastException. Most branches forward the clicked item to a
 * callback held by an adapter or captured as a function. Kind 1 opens a startup screen or dialog
 * by menu type, and kind 8 checks the parental password and records a one-hour session. Any kind
 * outside 0 to 8 opens genre selection on the show-select fragment.
 */
package ui.listeners;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import android.content.SharedPreferences;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.security.crypto.EncryptedSharedPreferences;

import app.series.ui.TrackListAdapter;
import app.tv.channels.ChannelViewHolder;
import app.tv.channels.EpgAdapter;
import app.tv.model.TvChannelToSelectDto;
import app.alterex.list.DialogListItemViewHolder;
import app.alterex.list.SeasonViewHolder;
import app.alterex.list.AlterexItemViewHolder;

import com.ixvoro.iptv.framework.data.enums.StartupMenuItemType;
import com.ixvoro.iptv.framework.domain.model.dto.alterex.AlterexEpisodeDTO;
import com.ixvoro.iptv.framework.domain.model.dto.alterex.AlterexSeasonDTO;
import com.ixvoro.iptv.presentation.activities.MainActivity;
import com.ixvoro.iptv.presentation.adapters.startup.StartupFragmentMenuAdapter;
import com.ixvoro.iptv.presentation.dialogs.password.PasswordDialogFragment;
import com.ixvoro.iptv.presentation.dialogs.settings.main.SettingsDialogFragment;
import com.ixvoro.iptv.presentation.fragments.syvelor.SyveLorWebViewFragment;
import com.ixvoro.iptv.presentation.fragments.startup.StartupFragment;
import com.ixvoro.iptv.presentation.fragments.alterex_start.StartAlterexShowSelectFragment;
import com.uspehru.iptv.R;

import content.StartupContentFragment;

import diagnostics.ErrorLogger;

import epg.serializer.TvChannelTvShowDTO;

import kotlin.jvm.functions.Function1;

import java.util.Date;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import logging.AppLogger;

import menu.StartupMenuItem;

import navigation.MainNavigator;

import radio.RadioFragment;

import androidx.security.crypto.MasterKey;

import settings.SettingsMainFragment;
import settings.dto.SettingsListItem;

import startup.FragmentHolder;

import ui.broadcast.BroadcastMessageViewHolder;

import ui.model.ShowUI;

// Shared click listener; "kind" selects which target/payload pair is handled.
public final class ClickHandler implements View.OnClickListener {

    /**
     * Usually the owner: an adapter, holder, fragment or callback. For kind 1 the roles swap, so
     * this is the menu item and payload is the adapter.
     */
    public final Object target;
    public final int kind;
    /**
     * The item or view the branch needs; it is never checked against kind before the cast.
     */
    public final Object payload;

    /**
     * Stores the three values without checks; the casts in onClick are the only type enforcement.
     */
    public ClickHandler(
            Object target,
            int kind,
            Object payload
    ) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            // Passes the settings item straight to the adapter's listener.
            case 0: {
                TrackListAdapter adapter = (TrackListAdapter) target;
                SettingsListItem item = (SettingsListItem) payload;
                // Each branch checks its captured values for null first, so a missing one fails
                // with a named exception before any callback runs.
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                adapter.listener.invoke(item);
                return;
            }
            // Acts only when the item type is enabled and the adapter has a loader; otherwise the
            // click is ignored.
            case 1: {
                StartupMenuItem menuItem = (StartupMenuItem) target;
                StartupFragmentMenuAdapter menuAdapter = (StartupFragmentMenuAdapter) payload;
                Intrinsics.checkNotNullParameter(menuAdapter, "this$0");
                StartupMenuItemType itemType = menuItem.type;
                if (itemType.enabled) {
                    FragmentHolder holder = menuAdapter.loader;
                    if (holder != null) {
                        // Dispatch relies on the enum's declaration order. Ordinals 3, 4, 5, 6 and
                        // 9 have actions and all others do nothing, so reordering
                        // StartupMenuItemType changes which screen a button opens.
                        int ordinal = itemType.ordinal();
                        StartupFragment startupFragment = holder.fragment;
                        switch (ordinal) {
                            case 3: {
                                StartupContentFragment contentFragment = new StartupContentFragment();
                                FragmentManager fragmentManager = startupFragment.getParentFragmentManager();
                                FragmentTransaction transaction = fragmentManager.beginTransaction();
                                // Swaps the content in the startup container and keeps the menu on
                                // the back stack, so Back returns to it.
                                transaction.replace(R.id.startupFragment, contentFragment);
                                transaction.addToBackStack(null);
                                transaction.commit();
                                break;
                            }
                            case 4: {
                                RadioFragment optionsFragment = new RadioFragment();
                                FragmentManager fragmentManager = startupFragment.getParentFragmentManager();
                                FragmentTransaction transaction = fragmentManager.beginTransaction();
                                // Same pattern as the content screen, for the radio screen.
                                transaction.replace(R.id.startupFragment, optionsFragment);
                                transaction.addToBackStack(null);
                                transaction.commit();
                                break;
                            }
                            case 5: {
                                // Shown as a dialog rather than a replaced fragment, so the
                                // startup menu stays underneath; the tag lets the manager find it
                                // again.
                                new SettingsDialogFragment()
                                        .show(startupFragment.getParentFragmentManager(), "SettingsDialog");
                                break;
                            }
                            case 6: {
                                MainNavigator navigation = startupFragment.navigation;
                                // The navigation property must already be initialised. If it is
                                // not, this throws UninitializedPropertyAccessException and no
                                // transaction runs.
                                if (navigation == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("navigation");
                                    throw null;
                                }
                                // On the back stack, so that the screen's way back (popBackStack) returns to the menu.
                                startupFragment.getParentFragmentManager().beginTransaction().replace(R.id.root_container, new SettingsMainFragment()).addToBackStack(null).commit();
                                break;
                            }
                            case 9: {
                                // Kind 9 repeats the settings-screen steps for the web view. Both
                                // replace root_container, a different container from the one the
                                // content and radio screens use.
                                MainNavigator navigation = startupFragment.navigation;
                                if (navigation == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("navigation");
                                    throw null;
                                }
                                // On the back stack, so that the screen's way back (popBackStack) returns to the menu.
                                startupFragment.getParentFragmentManager().beginTransaction().replace(R.id.root_container, new SyveLorWebViewFragment()).addToBackStack(null).commit();
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
                return;
            }
            case 2: {
                // Forwards the selected channel to the captured callback.
                Function1 clickListener = (Function1) target;
                TvChannelToSelectDto channel = (TvChannelToSelectDto) payload;
                int viewType = ChannelViewHolder.EMPTY_VIEW_TYPE;
                Intrinsics.checkNotNullParameter(clickListener, "$clickListener");
                Intrinsics.checkNotNullParameter(channel, "$channel");
                clickListener.invoke(channel);
                return;
            }
            case 3: {
                // Passes the programme entry to the adapter's item listener.
                EpgAdapter epgAdapter = (EpgAdapter) target;
                TvChannelTvShowDTO showListItem = (TvChannelTvShowDTO) payload;
                Intrinsics.checkNotNullParameter(epgAdapter, "this$0");
                Intrinsics.checkNotNullParameter(showListItem, "$showListItem");
                (epgAdapter.itemListener).invoke(showListItem);
                return;
            }
            case 4: {
                // Kinds 4, 5 and 6 share this shape: the captured callback receives the episode,
                // the season or the show respectively.
                Function1 clickListener = (Function1) target;
                AlterexEpisodeDTO episode = (AlterexEpisodeDTO) payload;
                int viewType = DialogListItemViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(clickListener, "$clickListener");
                Intrinsics.checkNotNullParameter(episode, "$episode");
                clickListener.invoke(episode);
                return;
            }
            case 5: {
                Function1 clickListener = (Function1) target;
                AlterexSeasonDTO season = (AlterexSeasonDTO) payload;
                int viewType = SeasonViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(clickListener, "$clickListener");
                Intrinsics.checkNotNullParameter(season, "$season");
                clickListener.invoke(season);
                return;
            }
            case 6: {
                Function1 clickListener = (Function1) target;
                ShowUI movie = (ShowUI) payload;
                int viewType = AlterexItemViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(clickListener, "$clickListener");
                Intrinsics.checkNotNullParameter(movie, "$movie");
                clickListener.invoke(movie);
                return;
            }
            case 7: {
                // Here target is the holder and payload is the adapter whose items list the holder
                // indexes.
                RecyclerView.ViewHolder holder = (BroadcastMessageViewHolder) target;
                TrackListAdapter adapter = (TrackListAdapter) payload;
                int viewType = BroadcastMessageViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Intrinsics.checkNotNullParameter(adapter, "this$1");

                // The position is read at click time, so a list that changed after binding still
                // maps the click to the current item. -1 is RecyclerView.NO_POSITION, returned
                // while the holder has no adapter position, and then the click is dropped.
                int position = holder.getAdapterPosition();
                if (position != -1) {
                    Function1 listener = adapter.listener;
                    // A null listener also drops the click.
                    if (listener != null) {
                        listener.invoke(adapter.items.get(position));
                    }
                }
                return;
            }
            case 8: {
                // Compares the typed text with the password stored under "password" in the private
                // PasswordPrefs file. When none has been saved, a fixed default is used instead.
                PasswordDialogFragment dialog = (PasswordDialogFragment) target;
                Button button = (Button) payload;
                int initialValue = PasswordDialogFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                Intrinsics.checkNotNullParameter(button, "$this_apply");

                EditText passwordEditText = dialog.passwordEditText;
                if (passwordEditText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("passwordEditText");
                    throw null;
                }
                // The text is read once per click, so the value checked is whatever the field
                // holds when OK is pressed.
                String enteredPassword = passwordEditText.getText().toString();

                AppLogger.logEvent(
                        "🔐 Password Dialog: OK button clicked - validating password",
                        "/internal/message",
                        "INTERNAL"
                );

                // Validate the password
                boolean isValid = Intrinsics.areEqual(
                    enteredPassword,
                    dialog.requireActivity().getSharedPreferences(
                        "PasswordPrefs",
                        Context.MODE_PRIVATE
                    ).getString(
                        "password",
                        "0000"
                    )
                );

                // Only the boolean result is logged, not the entered text.
                ErrorLogger.logBoolean("🔐 Password Dialog: Validation result: ", isValid);

                // Handle password validation result
                if (isValid) {
                    AppLogger.logEvent(
                            "✅ Password Dialog: Password correct - calling listener and dismissing",
                            "/internal/message",
                            "INTERNAL"
                    );

                    // Any failure creating a master key or opening encrypted preferences is logged
                    // and swallowed. A correct password therefore still reaches the callback with
                    // true even when no session was stored.
                    try {
                        Context context1 = dialog.requireContext();
                        Context context = dialog.requireContext();
                        // Opens the "secure_prefs" encrypted file with its own master key before
                        // the session file; both files use AES-256-SIV for keys and AES-256-GCM
                        // for values.
                        MasterKey.Builder keyBuilder = new MasterKey.Builder(context);
                        keyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
                        EncryptedSharedPreferences.create(
                                context,
                                "secure_prefs",
                                keyBuilder.build(),
                                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                        );
                        MasterKey.Builder sessionKeyBuilder = new MasterKey.Builder(context1);
                        sessionKeyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
                        // The session expiry goes in the encrypted "sstorage" file, keyed by an
                        // AES-256-GCM master key from the Android keystore.
                        SharedPreferences session = EncryptedSharedPreferences.create(
                                context1,
                                "sstorage",
                                sessionKeyBuilder.build(),
                                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                        );

                        // One hour is 60 × 60 × 1000 = 3,600,000 ms. The stored value is an
                        // absolute epoch time, so a click at 1,000,000 ms stores 3,601,000 ms
                        // under "adult_session_expiration".
                        long hourInMillis = 60 * 60 * 1000L;
                        long expirationTime = hourInMillis + System.currentTimeMillis();
                        SharedPreferences.Editor editor = session.edit();
                        editor.putLong(
                                "adult_session_expiration",
                                expirationTime
                        );
                        // apply writes to disk in the background, but the value is visible to this
                        // preferences object at once.
                        editor.apply();
                        AppLogger.log("🔐 Adult session timer set: expires at " + new Date(expirationTime));
                        AppLogger.logEvent(
                                "✅ Password Dialog: Adult session saved - valid for 60 minutes",
                                "/internal/message",
                                "INTERNAL"
                        );
                    } catch (Exception e) {
                        ErrorLogger.logString("❌ Password Dialog: Error saving session: ", e.getMessage());
                    }
                    // Call the listener with true (success)
                    Function1 listener = dialog.getCallback();
                    // The callback is a late-initialised property; reading it before it is set
                    // throws here instead of invoking anything.
                    if (listener == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("callback");
                        throw null;
                    }
                    listener.invoke(true);
                    // Dismiss comes after the callback, so the listener sees the result before the
                    // dialog is closed.
                    dialog.dismiss();
                } else {
                    // Call the listener with false (failure)
                    Function1 listener = dialog.getCallback();
                    if (listener == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("callback");
                        throw null;
                    }
                    // On failure the dialog stays open for another try; only the message toast
                    // changes.
                    listener.invoke(false);
                    String message = button.getResources().getString(R.string.error_incorrect_password);
                    Intrinsics.checkNotNullExpressionValue(message, "resources.getString(\n   …ord\n                    )");
                    // Cancel any existing toast
                    Toast previousToast = dialog.getToast();
                    // Cancelling first keeps repeated wrong entries from stacking toasts one after
                    // another.
                    if (previousToast != null) {
                        previousToast.cancel();
                    }
                    // Show error message
                    Toast toast = Toast.makeText(
                            dialog.requireContext(),
                            message,
                            Toast.LENGTH_SHORT
                    );
                    Intrinsics.checkNotNullExpressionValue(toast, "toast");
                    // Kept on the dialog so the next failed attempt can cancel this toast.
                    dialog.setToast(toast);
                    toast.show();
                }
                return;
            }
            default: {
                // Reached by any kind other than 0 to 8. Target must be the show-select fragment
                // and payload a View.
                StartAlterexShowSelectFragment fragment = (StartAlterexShowSelectFragment) target;
                View clickedView = (View) payload;
                // The display button's click: the genre grid is looked up on each click.
                androidx.leanback.widget.VerticalGridView genreGrid = fragment.requireView().findViewById(R.id.gvSorting);
                // When the layout has no gvSorting grid, the click does nothing. The button handed
                // on is looked up by its id rather than taken from the clicked view.
                if (genreGrid != null) fragment.showGenreSelection(genreGrid, fragment.requireView().findViewById(R.id.btnDisplay));
                return;
            }
        }
    }
}
