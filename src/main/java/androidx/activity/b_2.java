/*
 * Runs one of many unrelated deferred actions, chosen by the int r and applied to the target
 * object s, which each branch casts to the type it expects. Callers build an instance with a
 * matching pair and hand it to a thread or handler as a Runnable. A mismatched pair only fails
 * inside run, as a ClassCastException. Branch 5 delegates to a, which records a network type
 * change and resets the bandwidth sample state. Any throwable raised by a branch leaves run
 * unwrapped through sneakyThrow.
 */
package androidx.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.n0_2;
import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.CoroutineWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.ixvoro.iptv.presentation.custom_view.IPTVPlayerView;
import com.ixvoro.iptv.presentation.adapters.startup.StartupFragmentMenuAdapter;
import com.ixvoro.iptv.presentation.fragments.startup.StartupFragment;
import com.ixvoro.iptv.presentation.fragments.alterex.select_show.AlterexShowSelectFragment;

import events.ErrorEvent;

import quaterio.AppConstants;
import logging.AppLogger;
import app.quaterio.ListenerRecord;
import quaterio.TimeSource;

import diagnostics.DiagnosticsLogger;

import animation.AnimationController;
import app.search.dialog.AlterexSearchDialogFragment;
import app.tv.channels.ChannelsAdapter;

import startup.ScrollFocusRunnable;

import player.AudioSessionController;
import player.PlaybackHolder;
import player.PlayerListenerEntry;
import player.ScheduledTask;

import analytics.DelayedTask;
import analytics.EventHost;
import analytics.EventTime;

import playback.IdleTimer;
import playback.PlayerController;

import recycler.RecyclerLayoutManager;

import kotlin.jvm.internal.Intrinsics;

import compat.ActivityUtils;
import compat.LifecycleCallback;
import compat.RecreateReflection;

import tasks.DelayedAction;

import sync.SyncLock;
import input.ClickHandler;
import counters.TaskCounter;
import video.VideoSurfaceHolder;
import callbacks.CallbackHolder;
import callbacks.Notifier;
import callbacks.ResultCallback;
import network.NetworkMonitor;
import network.NetworkState;
import network.SlidingWindow;

import media.TimeFormatter;

import java.io.Closeable;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public final class b_2 implements Runnable {
    /**
     * Selects the branch of run: values 0 to 28 have their own case, and any other value reaches
     * the default branch.
     */
    public final int r;
    /**
     * Target of the selected branch. It is cast only when run executes, so its type must match
     * what that branch of r expects.
     */
    public final Object s;

    /**
     * Stores both values without checking them, so a wrong pairing shows up only when run is
     * called.
     */
    public b_2(final int r, final Object s) {
        this.r = r;
        this.s = s;
    }

    /**
     * Records a network type change on the NetworkState of the monitor held by the record. When
     * the new type is not 0, 1 or 8, it also resolves the country once, picks a fresh bitrate
     * estimate, reports the pending sample and clears all sample accumulators.
     */
    private final void a() {
        ListenerRecord record = (ListenerRecord) this.s;
        NetworkMonitor monitor = (NetworkMonitor) record.ref.get();
        // If the reference yields null, no state is read or changed.
        if (monitor == null) {
            return;
        }
        int networkType = record.observer.getNetworkType();
        NetworkState state = monitor.state;
        // The check of previousType and the writes that follow all run holding state's monitor, so
        // other code that locks state sees either none or all of the update.
        synchronized (state) {
            int previousType = state.networkType;
            // Example: previousType 0 and networkType 2 updates. previousType 2 with
            // resetOnNetworkChange false is skipped even on a change. previousType 2, the same
            // type 2, and a known countryCode is also skipped.
            if ((previousType == 0 || state.resetOnNetworkChange)
                    && (previousType != networkType || state.countryCode == null)) {
                state.networkType = networkType;
                // For types 0, 1 and 8, only the new type is stored, and the estimate and sample
                // counters keep their values.
                if (networkType != 1 && networkType != 0 && networkType != 8) {
                    // A country code is looked up only while none is stored, so a resolved code
                    // persists across later network changes.
                    if (state.countryCode == null) {
                        Context context = state.context;
                        int sdk = AppConstants.SDK_INT;
                        String normalizeCountry;
                        TelephonyManager telephonyManager;
                        String networkCountryIso;
                        // The telephony network country is used only when the context exists, the
                        // phone service is returned and the ISO string is non-empty. Otherwise the
                        // default locale's country is used, and both go through the same call.
                        if (context != null
                                && (telephonyManager = (TelephonyManager) context.getSystemService("phone")) != null
                                && !TextUtils.isEmpty(networkCountryIso = telephonyManager.getNetworkCountryIso())) {
                            normalizeCountry = com.google.common.base.a_2.m(networkCountryIso);
                        } else {
                            normalizeCountry = com.google.common.base.a_2.m(Locale.getDefault().getCountry());
                        }
                        state.countryCode = normalizeCountry;
                    }
                    state.bitrateEstimate = state.initialBitrateFor(networkType);
                    ((TimeSource) state.clock).getClass();
                    long now = SystemClock.elapsedRealtime();
                    // The elapsed time is reported only while streamCount is positive, and 0
                    // otherwise. Example: start 10000, now 10500, streamCount 1 reports 500 ms
                    // with the bytes gathered so far.
                    state.notifySample(state.streamCount > 0 ? (int) (now - state.sampleStartTimeMs) : 0,
                            state.sampleBytes, state.bitrateEstimate);
                    // A new sample window starts at now with zero bytes, so bytes from the old
                    // network are not counted again in the next report.
                    state.sampleStartTimeMs = now;
                    state.sampleBytes = 0L;
                    state.totalElapsedMs = 0L;
                    state.totalBytes = 0L;
                    // The window is emptied and its index, weight and sort marker are reset, so
                    // estimates on the new network start from no samples.
                    SlidingWindow window = state.slidingWindow;
                    window.samples.clear();
                    window.sortOrder = -1;
                    window.nextIndex = 0;
                    window.totalWeight = 0;
                }
            }
        }
    }

    @Override
    public final void run() {
        // The try covers every branch, so each throwable reaches the single rethrow below.
        try {
            switch (this.r) {
                case 0:
                    ((i_2) this.s).invalidateOptionsMenu();
                    break;
                case 1:
                    k_2.a((k_2) this.s);
                    break;
                case 2:
                    ((q_2) this.s).b();
                    break;
                case 3: {
                    Activity activity = (Activity) this.s;
                    int flags = ActivityUtils.flags;
                    // An activity that is already finishing is left as it is.
                    if (!activity.isFinishing()) {
                        int sdk = Build.VERSION.SDK_INT;
                        // On API 28 and up, a plain recreate is always used.
                        if (sdk >= 28) {
                            Class activityThreadClass = RecreateReflection.activityThreadClass;
                            activity.recreate();
                        } else {
                            Class activityThreadClass = RecreateReflection.activityThreadClass;
                            // API 26 and 27 relaunch through the activity thread instead of recreate()
                            boolean relaunchThroughThread = sdk == 26 || sdk == 27;
                            Method relaunchMethod = RecreateReflection.requestRelaunchMethod;
                            // The reflective path runs only when its members were found:
                            // requestRelaunch is needed on 26 and 27, and at least one of the two
                            // perform-stop methods is always needed. Otherwise the plain recreate
                            // at the end is used.
                            if ((!relaunchThroughThread || relaunchMethod != null)
                                    && (RecreateReflection.performStopMethod != null
                                            || RecreateReflection.performStopLegacyMethod != null)) {
                                try {
                                    // If the token or the main thread read from the activity is
                                    // null, control falls through to the plain recreate.
                                    Object token = RecreateReflection.tokenField.get(activity);
                                    if (token != null) {
                                        Object mainThread = RecreateReflection.mainThreadField.get(activity);
                                        if (mainThread != null) {
                                            Application application = activity.getApplication();
                                            // The callback is registered and a mode 1
                                            // DelayedAction with the token is posted before
                                            // recreating. The finally block posts a mode 2
                                            // DelayedAction with the application and callback
                                            // whether or not the relaunch throws.
                                            LifecycleCallback callback = new LifecycleCallback(activity);
                                            application.registerActivityLifecycleCallbacks(callback);
                                            Handler handler = RecreateReflection.mainHandler;
                                            handler.post(new DelayedAction(callback, token, 1));
                                            try {
                                                if (!relaunchThroughThread) {
                                                    activity.recreate();
                                                } else {
                                                    // The nine arguments are positional: token first,
                                                    // then nulls, the int 0 and Boolean.FALSE at indexes
                                                    // 4, 7 and 8. Their order must match the resolved
                                                    // requestRelaunch method.
                                                    Object[] args = new Object[9];
                                                    args[0] = token;
                                                    args[1] = null;
                                                    args[2] = null;
                                                    args[3] = 0;
                                                    Boolean no = Boolean.FALSE;
                                                    args[4] = no;
                                                    args[5] = null;
                                                    args[6] = null;
                                                    args[7] = no;
                                                    args[8] = no;
                                                    relaunchMethod.invoke(mainThread, args);
                                                }
                                            } finally {
                                                handler.post(new DelayedAction(application, callback, 2));
                                            }
                                            // Returning here keeps the fallback recreate below
                                            // from running a second time after a successful
                                            // reflective relaunch.
                                            return;
                                        }
                                    }
                                } catch (Throwable ignored) {
                                }
                            }
                            // Reached when the reflective members are missing, when the token or
                            // main thread is null, or when any throwable from the reflective block
                            // was swallowed by the catch.
                            activity.recreate();
                        }
                    }
                    break;
                }
                case 4: {
                    n0_2 owner = (n0_2) this.s;
                    n0_2 instance = n0_2.z;
                    Intrinsics.checkNotNullParameter(owner, "this$0");
                    // The check on s comes first, so that when s and r are both 0, one run sends
                    // ON_PAUSE and then ON_STOP. Example: s 1, r 0 and t false sends nothing.
                    if (owner.s == 0) {
                        owner.t = true;
                        owner.w.e(Lifecycle.Event.ON_PAUSE);
                    }
                    if (owner.r == 0 && owner.t) {
                        owner.w.e(Lifecycle.Event.ON_STOP);
                        owner.u = true;
                    }
                    break;
                }
                case 5:
                    // Network type updates run through the helper a above.
                    a();
                    break;
                case 6: {
                    PlaybackHolder holder = (PlaybackHolder) this.s;
                    // updateState is called only when the holder reports ready. Otherwise the
                    // player is left untouched.
                    if (holder.state.ready) {
                        holder.player.exoPlayer.updateState(3, false);
                    }
                    break;
                }
                case 7:
                    ((SyncLock) this.s).getClass();
                    break;
                case 8:
                    ((ScheduledTask) this.s).getClass();
                    throw null;
                case 9: {
                    AudioSessionController controller = (AudioSessionController) this.s;
                    int sessionId = AudioSessionController.SESSION_ID;
                    controller.getClass();
                    int sdk = AppConstants.SDK_INT;
                    // A new audio session id is generated from the controller's context and handed
                    // straight to sessionListener.
                    Integer audioSessionId = TimeFormatter.forContext(controller.context).generateAudioSessionId();
                    controller.sessionListener.onSessionId(audioSessionId);
                    break;
                }
                case 10:
                    DiagnosticsLogger.reportFailure(((ErrorEvent) this.s).message);
                    throw null;
                case 11: {
                    EventHost eventHost = (EventHost) this.s;
                    EventTime eventTime = eventHost.createEventTime();
                    // Builds one event time and sends event 1028 with a mode 1 DelayedTask for it.
                    // The listeners are then flushed on the same host.
                    eventHost.sendEvent(eventTime, 1028, new DelayedTask(eventTime, 1));
                    eventHost.listeners.flush();
                    break;
                }
                case 12: {
                    IdleTimer idleTimer = (IdleTimer) this.s;
                    // 300000 ms is five minutes. Example: 299999 does nothing, while 300000 flags
                    // idleTimeout and resets elapsedMs to 0, so another full five minutes must
                    // build up before the next flag.
                    if (idleTimer.elapsedMs >= 300000) {
                        ((PlayerController) idleTimer.holder.target).idleTimeout = true;
                        idleTimer.elapsedMs = 0;
                    }
                    break;
                }
                case 13: {
                    CallbackHolder callbackHolder = (CallbackHolder) this.s;
                    callbackHolder.getClass();
                    ResultCallback callback = callbackHolder.callback;
                    if (callback != null) {
                        callbackHolder.getClass();
                        callback.deliver(null);
                    }
                    callbackHolder.getClass();
                    throw null;
                }
                case 14:
                    ((Notifier) this.s).deliver(null);
                    break;
                case 15: {
                    TaskCounter counter = (TaskCounter) this.s;
                    Object lock = counter.lock;
                    // The decrement and its outcome run under counter.lock, and a cancelled
                    // counter is never decremented.
                    synchronized (lock) {
                        if (!counter.cancelled) {
                            long remaining = counter.pendingCount -= 1L;
                            // Example: pendingCount 1 drops to 0 and notifies the waiters.
                            // pendingCount 0 drops to -1 and stores an IllegalStateException as
                            // the failure without notifying.
                            if (remaining <= 0L) {
                                if (remaining < 0L) {
                                    IllegalStateException failure = new IllegalStateException();
                                    synchronized (counter.lock) {
                                        counter.failure = failure;
                                    }
                                } else {
                                    counter.notifyWaiters();
                                }
                            }
                        }
                    }
                    break;
                }
                case 16:
                    ((ClickHandler) this.s).getClass();
                    break;
                case 17: {
                    VideoSurfaceHolder surfaceHolder = (VideoSurfaceHolder) this.s;
                    Surface surface = surfaceHolder.surface;
                    // Each listener's player is detached from the surface before the surface is
                    // released, and this only happens when a surface exists.
                    if (surface != null) {
                        for (PlayerListenerEntry entry : (CopyOnWriteArrayList<PlayerListenerEntry>) surfaceHolder.listeners) {
                            entry.player.setVideoSurface(null);
                        }
                    }
                    SurfaceTexture surfaceTexture = surfaceHolder.surfaceTexture;
                    if (surfaceTexture != null) {
                        surfaceTexture.release();
                    }
                    if (surface != null) {
                        surface.release();
                    }
                    // Both fields are cleared after release, so a later run finds nothing to
                    // release again.
                    surfaceHolder.surfaceTexture = null;
                    surfaceHolder.surface = null;
                    break;
                }
                case 18: {
                    DefaultTimeBar timeBar = (DefaultTimeBar) this.s;
                    int j0 = DefaultTimeBar.j0;
                    timeBar.d(false);
                    break;
                }
                case 19: {
                    AnimationController controller = (AnimationController) this.s;
                    float[] scaleValues = AnimationController.SCALE_VALUES;
                    // Starts the controller's animation. The static SCALE_VALUES read above is not
                    // used by this branch.
                    controller.startAnimation();
                    break;
                }
                case 20:
                    ((PlayerView) this.s).invalidate();
                    break;
                case 21: {
                    androidx.room.o_2 tracker = (androidx.room.o_2) this.s;
                    // The whole reset holds tracker.n, and the flag array in i is also changed
                    // under i's own monitor. Every entry of b becomes false and d becomes true.
                    synchronized (tracker.n) {
                        tracker.g = false;
                        androidx.room.k_2 observed = tracker.i;
                        synchronized (observed) {
                            Arrays.fill(observed.b, false);
                            observed.d = true;
                        }
                        Closeable closeable = tracker.h;
                        if (closeable != null) {
                            // close may throw an IOException. It is not caught here and leaves run
                            // through the rethrow below.
                            closeable.close();
                        }
                    }
                    break;
                }
                case 22:
                    CoroutineWorker.a((CoroutineWorker) this.s);
                    break;
                case 23:
                    ConstraintTrackingWorker.a((ConstraintTrackingWorker) this.s);
                    break;
                case 24: {
                    ChannelsAdapter adapter = (ChannelsAdapter) this.s;
                    Intrinsics.checkNotNullParameter(adapter, "this$0");
                    // Logs the size of the adapter's current list after the list submission.
                    DiagnosticsLogger.logInfo("✅ Channel Adapter: submitList COMPLETED - currentList now has ",
                            adapter.getCurrentList().size(), " items");
                    break;
                }
                case 25: {
                    View seekIndicator = (TextView) this.s;
                    int viewId = IPTVPlayerView.VIEW_ID;
                    Intrinsics.checkNotNullParameter(seekIndicator, "$seekIndicator");
                    // Fades the indicator out to alpha 0 over 800 ms while returning its scale to
                    // 1 on both axes.
                    seekIndicator.animate().alpha(0f).scaleX(1f).scaleY(1f).setDuration(800).start();
                    break;
                }
                case 26: {
                    AlterexSearchDialogFragment dialog = (AlterexSearchDialogFragment) this.s;
                    int initialState = AlterexSearchDialogFragment.INITIAL_STATE;
                    Intrinsics.checkNotNullParameter(dialog, "this$0");
                    // Each read of the text field is checked, and an unset field throws
                    // UninitializedPropertyAccessException before focus or the keyboard is
                    // requested.
                    View searchQueryEditText = dialog.searchQueryEditText;
                    if (searchQueryEditText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("searchQueryEditText");
                        throw null;
                    }
                    searchQueryEditText.requestFocus();
                    EditText searchQueryEditText2 = dialog.searchQueryEditText;
                    if (searchQueryEditText2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("searchQueryEditText");
                        throw null;
                    }
                    dialog.showKeyboard(searchQueryEditText2);
                    AppLogger.logEvent("AlterexSearchDialog: Keyboard requested on dialog open", "/internal/message", "INTERNAL");
                    break;
                }
                case 27: {
                    StartupFragment fragment = (StartupFragment) this.s;
                    int defaultIndex = StartupFragment.DEFAULT_INDEX;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // Recentering is skipped when the grid is null, but the resume steps below
                    // still run.
                    if (fragment.horizontalGridView != null) {
                        StartupFragmentMenuAdapter menuItemAdapter = fragment.menuItemAdapter;
                        if (menuItemAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("menuItemAdapter");
                            throw null;
                        }
                        int itemCount = menuItemAdapter.getItemCount();
                        Integer positiveCount = itemCount;
                        if (itemCount <= 0) {
                            positiveCount = null;
                        }
                        // With no items, 8 is used as the divisor. Example: 5 items gives offset
                        // 1073741823 % 5 = 3 and a centerPosition of 1073741820, which is a
                        // multiple of 5 and so maps to item 0.
                        int offset = 1073741823 % (positiveCount != null ? positiveCount.intValue() : 8);
                        int centerPosition = 1073741823 - offset;
                        RecyclerView horizontalGridView = fragment.horizontalGridView;
                        if (horizontalGridView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("horizontalGridView");
                            throw null;
                        }
                        RecyclerLayoutManager layoutManager = horizontalGridView.getLayoutManager();
                        LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager
                                ? (LinearLayoutManager) layoutManager : null;
                        // A layout manager that is not linear gives -1, which always lies outside
                        // the accepted window and so forces recentering.
                        int position = linearLayoutManager != null ? linearLayoutManager.b1() : -1;
                        // The accepted window is centerPosition - 2 through centerPosition + 2.
                        // With 5 items that is 1073741818 through 1073741822.
                        if (position < 1073741821 - offset || position > 1073741825 - offset) {
                            AppLogger.logWarning("🔄 StartupFragment: Menu position off-center (" + position
                                    + "), centering to " + centerPosition);
                            androidx.leanback.widget.h_2 gridView = fragment.horizontalGridView;
                            if (gridView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("horizontalGridView");
                                throw null;
                            }
                            gridView.f0(centerPosition);
                            View horizontalGridView2 = fragment.horizontalGridView;
                            if (horizontalGridView2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("horizontalGridView");
                                throw null;
                            }
                            // The focus runnable is posted with the same position, so it runs on a
                            // later pass of the view's message queue, after the call above.
                            horizontalGridView2.post(new ScrollFocusRunnable(fragment, centerPosition, 0));
                        }
                    }
                    // The flag is cleared whether or not the grid existed.
                    fragment.resumed = false;
                    Integer selectedIndex = (Integer) fragment.getMenuViewModel().selectedIndex.getValue();
                    // A submenu is reopened only for a stored, non-negative selection.
                    if (selectedIndex != null && selectedIndex.intValue() >= 0) {
                        fragment.openSubmenu2(selectedIndex);
                    }
                    break;
                }
                case 28: {
                    View gridView = (VerticalGridView) this.s;
                    int defaultIndex = StartupFragment.DEFAULT_INDEX;
                    // Moves input focus to the grid.
                    gridView.requestFocus();
                    break;
                }
                default: {
                    AlterexShowSelectFragment fragment = (AlterexShowSelectFragment) this.s;
                    int placeholderId = AlterexShowSelectFragment.PLACEHOLDER_ID;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // Clears restoringScroll at most once, and logs only when the flag was
                    // actually set.
                    if (fragment.restoringScroll) {
                        fragment.restoringScroll = false;
                        AppLogger.logEvent("✅ VOD Select: Auto-scroll enabled (fallback reset)", "/internal/message", "INTERNAL");
                    }
                    break;
                }
            }
        } catch (Throwable thrown) {
            // The original throwable, checked or not, is rethrown unwrapped, so callers see the
            // exact type a branch raised.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
