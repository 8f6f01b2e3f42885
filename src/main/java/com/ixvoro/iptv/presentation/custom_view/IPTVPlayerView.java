/*
 * Custom TV player view that inflates a video-and-toolbar layout and wires each toolbar button to
 * a fixed player event. It turns remote keys, touches and button presses into PlayerEvent values
 * passed to two host callbacks. onEvent returns a Boolean and is asked first for some events;
 * onPlayerEvent receives those events when onEvent declines or is missing, and is the only target
 * for the rest. Two shared flags, toolbarVisible and archiveMode, set through setToolbarVisibility
 * and setArchiveMode, decide what arrow, channel and OK keys mean. A host attaches an ExoPlayer
 * through setupExoPlayer and pushes titles, times, progress and play state through the update
 * methods, all on the main thread that the handler also uses.
 */
package com.ixvoro.iptv.presentation.custom_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.common.C;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.PlayerView;

import com.ixvoro.iptv.framework.data.enums.PlayerScreenSizeType;
import com.ixvoro.iptv.framework.data.enums.ScrollDirectionType;
import com.ixvoro.iptv.framework.data.enums.VolumeAdjustmentType;
import com.ixvoro.iptv.framework.util.player.PlayerType;
import com.uspehru.iptv.R;

import dagger.hilt.android.AndroidEntryPoint;
import dagger.hilt.internal.UnsafeCasts;

import diagnostics.ErrorLogger;

import app.alterex.list.ButtonKeyListener;

import playerevents.ArchiveShowToolbar;
import playerevents.BackKeyDown;
import app.player.events.ButtonClickListener;
import app.player.events.ComponentFrameLayout;
import app.player.events.KeyEventListener;
import playerevents.MenuPress;
import playerevents.NextChannel;
import playerevents.OkPressed;
import app.player.events.OnBackPress;
import playerevents.OnDeleteDigit;
import app.player.events.OnDigitPress;
import playerevents.OnHomePress;
import app.player.events.OnVolumeChange;
import playerevents.PlayPause;
import app.player.events.PlayerEvent;
import app.player.events.PlayerRunnable;
import app.player.events.PlayerViewEntryPoint;
import playerevents.PreviousChannel;
import playerevents.RestartShow;
import playerevents.SelectAudioTrack;
import playerevents.SelectSubtitles;
import app.player.events.ShowScrollEnd;
import app.player.events.ShowScrollStart;
import playerevents.ShowToolbar;
import playerevents.ToggleFavourite;
import playerevents.ToggleFullscreen;

import app.focus.FocusChangeHandler;

import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import diagnostics.DiagnosticsLogger;
import logging.AppLogger;

/**
 * IPTV player view: hosts the ExoPlayer view and toolbar and routes remote-control keys to event callbacks.
 */
@AndroidEntryPoint
@SuppressLint("ClickableViewAccessibility")
public final class IPTVPlayerView extends ComponentFrameLayout {

    /**
     * When true, channel keys and vertical arrows send ArchiveShowToolbar instead of switching
     * channels. setArchiveMode sets it and also hides the favourite button in the same step.
     */
    public boolean archiveMode;

    /**
     * Toolbar and player views are resolved in the constructor. None is null once construction
     * ends, because a missing id gets a new unattached view instead.
     */
    public ConstraintLayout iptvPlayerToolbar;

    public LinearLayout toolbarButtonsContainer;

    /**
     * Toolbar buttons. The constructor wires each one to a fixed event or scroll direction for
     * both touch clicks and remote keys.
     */
    public AppCompatButton showPlayPauseBtn;

    public AppCompatButton showRestartBtn;

    public AppCompatButton showScrollBackBtn;

    public AppCompatButton showScrollForwardBtn;

    public AppCompatButton showToggleFavouriteBtn;

    public AppCompatButton showSelectSubtitlesBtn;

    public AppCompatButton audioTrackSelectBtn;

    public AppCompatButton toggleFullscreenModeBtn;

    public TextView channelTitle;

    public TextView currentTime;

    public TextView showCurrPlayingTimeToPlay;

    public TextView showCurrPlayingTimePlayed;

    public TextView showCurrPlayingSeriesNumber;

    public TextView showCurrPlayingTitle;

    public TextView showAfterCurrPlayingTitle;

    /**
     * Shows the channel digits typed so far; showChannelNumberInput shows or hides it.
     */
    public TextView channelNumberInputTextView;

    /**
     * Time bar on a fixed 0 to 1000 scale set by updateTimeBarProgress. The constructor gives it
     * its own key and focus listeners.
     */
    public DefaultTimeBar showCurrPlayingTimeBar;

    public ImageView clockImage;

    /**
     * Shared by setLoadingVisibility and setBufferingState.
     */
    public ProgressBar exoBufferingProgressBar;

    /**
     * The video surface. setupExoPlayer attaches the player here, and setScreenSize later changes
     * its resize mode.
     */
    public PlayerView exoPlayerView;

    /**
     * Event sink whose return value is ignored. Every key branch checks it for null, so a missing
     * callback drops the event while the key is still consumed.
     */
    public Function1<PlayerEvent, Unit> onPlayerEvent;

    /**
     * Filter asked first for scroll starts, show-toolbar, menu, back, home and touch events. A
     * true result stops the same event from also reaching onPlayerEvent.
     */
    public Function1<PlayerEvent, Boolean> onEvent;

    /**
     * Main-looper handler used in the shown code only for the delayed scroll-end task, so posting
     * and removing it happen on the UI thread.
     */
    public final Handler handler;

    /**
     * The most recently scheduled scroll-end task. It is kept so the next scheduleScrollEnd can
     * remove it before posting a new one.
     */
    public PlayerRunnable scrollEndRunnable;

    /**
     * Toolbar state as last passed to setToolbarVisibility. It is not read back from the views, so
     * it stays false until the host calls that method.
     */
    public boolean toolbarVisible;



    /**
     * Builds the view in a fixed order: injection, inflation, view lookup, focus and click wiring,
     * then claiming focus for itself. The wiring reads fields through getters, so it must come
     * after lookup. Each stage has its own try block, so a failure in one stage is logged and the
     * later stages still run.
     */
    public IPTVPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Member injection runs at most once per instance, guarded by the injected flag inherited
        // from the superclass.
        if (!injected) {
            injected = true;
            ((PlayerViewEntryPoint) generatedComponent()).injectIPTVPlayerView(UnsafeCasts.<IPTVPlayerView>unsafeCast(this));
        }

        new Handler(Looper.getMainLooper());
        handler = new Handler(Looper.getMainLooper());
        // Inflating with this view as root adds the layout's views as children, so the
        // findViewById calls below search that inflated tree.
        View.inflate(context, R.layout.iptv_player_layout, this);

            // Each lookup falls back to a new view that is never added to the hierarchy. Text or
            // visibility set on such a fallback shows nothing on screen, but calls on it never
            // meet a null.
            try {
                // Initialize toolbar elements with safe fallbacks
                ConstraintLayout toolbar = (ConstraintLayout)this.findViewById(R.id.iptvPlayerToolbar);
                setIptvPlayerToolbar(toolbar != null ? toolbar : new ConstraintLayout(this.getContext()));

                LinearLayout buttonsContainer = (LinearLayout)this.findViewById(R.id.iptvPlayerToolbar_Buttons_Container);
                setToolbarButtonsContainer(buttonsContainer != null ? buttonsContainer : new LinearLayout(this.getContext()));

                AppCompatButton playPauseButton = (AppCompatButton)this.findViewById(R.id.iptvPlayerToolbar_PauseShow_Button);
                setShowPlayPauseBtn(playPauseButton != null ? playPauseButton : new AppCompatButton(this.getContext(), null));

                AppCompatButton restartButton = (AppCompatButton)this.findViewById(R.id.iptvPlayerToolbar_Show_Restart_Button);
                setShowRestartBtn(restartButton != null ? restartButton : new AppCompatButton(this.getContext(), null));

                AppCompatButton scrollBackButton = (AppCompatButton)this.findViewById(R.id.iptvPlayerToolbar_Show_ScrollBack_Button);
                setShowScrollBackBtn(scrollBackButton != null ? scrollBackButton : new AppCompatButton(this.getContext(), null));

                AppCompatButton scrollForwardButton = (AppCompatButton)this.findViewById(R.id.iptvPlayerToolbar_Show_ScrollForward_Button);
                setShowScrollForwardBtn(scrollForwardButton != null ? scrollForwardButton : new AppCompatButton(this.getContext(), null));

                AppCompatButton favouriteButton = (AppCompatButton)this.findViewById(R.id.iptvPlayerToolbar_Show_Toggle_Favourite_Button);
                setShowToggleFavouriteBtn(favouriteButton != null ? favouriteButton : new AppCompatButton(this.getContext(), null));

                AppCompatButton subtitlesButton = (AppCompatButton)this.findViewById(R.id.iptvPlayerToolbar_Show_Select_Subtitles_Button);
                setShowSelectSubtitlesBtn(subtitlesButton != null ? subtitlesButton : new AppCompatButton(this.getContext(), null));

                AppCompatButton audioTrackButton = (AppCompatButton)this.findViewById(R.id.iptvPlayerToolbar_AudioTrackSelect_Btn);
                setAudioTrackSelectBtn(audioTrackButton != null ? audioTrackButton : new AppCompatButton(this.getContext(), null));

                AppCompatButton fullscreenButton = (AppCompatButton)this.findViewById(R.id.iptvPlayerToolbar_Toggle_FullScreen_Mode_Btn);
                setToggleFullscreenModeBtn(fullscreenButton != null ? fullscreenButton : new AppCompatButton(this.getContext(), null));

                // These log lines repeat some lookups only to record which ids exist; they don't
                // change any field.
                AppLogger.logInternal("\ud83d\udd0d IPTVPlayerView: Button initialization:", "/internal/message", "INTERNAL");
                AppLogger.logDebug("  Play/Pause: " + (this.findViewById(R.id.iptvPlayerToolbar_PauseShow_Button) != null));
                AppLogger.logDebug("  ScrollBack: " + (this.findViewById(R.id.iptvPlayerToolbar_Show_ScrollBack_Button) != null));
                AppLogger.logDebug("  ScrollForward: " + (this.findViewById(R.id.iptvPlayerToolbar_Show_ScrollForward_Button) != null));
                AppLogger.logDebug("  Toolbar container: " + (this.findViewById(R.id.iptvPlayerToolbar) != null));

                TextView channelTitleView = (TextView)this.findViewById(R.id.iptvPlayerToolbar_ChannelTitle_TextView);
                setChannelTitle(channelTitleView != null ? channelTitleView : new TextView(this.getContext()));

                TextView currentTimeView = (TextView)this.findViewById(R.id.iptvPlayerToolbar_CurrentTime_TextView);
                setCurrentTime(currentTimeView != null ? currentTimeView : new TextView(this.getContext()));

                TextView timeToPlayView = (TextView)this.findViewById(R.id.iptvPlayerToolbar_Show_CurrPlaying_TimeToPlay_TextView);
                setShowCurrPlayingTimeToPlay(timeToPlayView != null ? timeToPlayView : new TextView(this.getContext()));

                TextView timePlayedView = (TextView)this.findViewById(R.id.iptvPlayerToolbar_Show_CurrPlaying_TimePlayed_TextView);
                setShowCurrPlayingTimePlayed(timePlayedView != null ? timePlayedView : new TextView(this.getContext()));

                TextView seriesNumberView = (TextView)this.findViewById(R.id.iptvPlayerToolbar_SeriesNumber_TextView);
                setShowCurrPlayingSeriesNumber(seriesNumberView != null ? seriesNumberView : new TextView(this.getContext()));

                TextView showTitleView = (TextView)this.findViewById(R.id.iptvPlayerToolbar_Show_CurrPlaying_Title_TextView);
                setShowCurrPlayingTitle(showTitleView != null ? showTitleView : new TextView(this.getContext()));

                TextView nextShowTitleView = (TextView)this.findViewById(R.id.iptvPlayerToolbar_Show_AfterCurrPlaying_Title_TextView);
                setShowAfterCurrPlayingTitle(nextShowTitleView != null ? nextShowTitleView : new TextView(this.getContext()));

                TextView channelNumberView = (TextView)this.findViewById(R.id.iptvPlayer_ChannelNumberInput_TextView);
                setChannelNumberInputTextView(channelNumberView != null ? channelNumberView : new TextView(this.getContext()));

                // The time bar, clock, buffering bar and player view follow the same
                // lookup-or-fallback rule as the buttons.
                DefaultTimeBar timeBar = (DefaultTimeBar)this.findViewById(R.id.iptvPlayerToolbar_Show_CurrPlaying_TimeBar);
            setShowCurrPlayingTimeBar(timeBar != null ? timeBar : new DefaultTimeBar(this.getContext(), null));

            ImageView clockView = (ImageView)this.findViewById(R.id.iptvPlayerToolbar_Clock_ImageView);
            setClockImage(clockView != null ? clockView : new ImageView(this.getContext()));

            ProgressBar bufferingBar = (ProgressBar)this.findViewById(R.id.iptvPlayer_VLC_Buffering_ProgressBar);
            setExoBufferingProgressBar(bufferingBar != null ? bufferingBar : new ProgressBar(this.getContext()));

            // If the player view is a fallback, setupExoPlayer later attaches the player to a view
            // that is not on screen.
            PlayerView playerView = (PlayerView)this.findViewById(R.id.iptvPlayer_ExoPlayerView);
            setExoPlayerView(playerView != null ? playerView : new PlayerView(this.getContext(), null));

            AppLogger.logInternal("IPTVPlayerView: All views initialized successfully (safe mode)", "/internal/message", "INTERNAL");

        } catch (Exception e) {
            // Reached when a cast above fails, for example when an id resolves to a view of
            // another type. Every field is then replaced by a new unattached view, including
            // fields already resolved, so the whole toolbar loses its layout views at once.
            AppLogger.logDebug("IPTVPlayerView: Error initializing views - " + e.getMessage());
            
            // Initialize the fields with defaults if there's an error
            setIptvPlayerToolbar(new ConstraintLayout(this.getContext()));
            setToolbarButtonsContainer(new LinearLayout(this.getContext()));
            setShowPlayPauseBtn(new AppCompatButton(this.getContext(), null));
            setShowRestartBtn(new AppCompatButton(this.getContext(), null));
            setShowScrollBackBtn(new AppCompatButton(this.getContext(), null));
            setShowScrollForwardBtn(new AppCompatButton(this.getContext(), null));
            setShowToggleFavouriteBtn(new AppCompatButton(this.getContext(), null));
            setShowSelectSubtitlesBtn(new AppCompatButton(this.getContext(), null));
            setAudioTrackSelectBtn(new AppCompatButton(this.getContext(), null));
            setToggleFullscreenModeBtn(new AppCompatButton(this.getContext(), null));
            setChannelTitle(new TextView(this.getContext()));
            setCurrentTime(new TextView(this.getContext()));
            setShowCurrPlayingTimeToPlay(new TextView(this.getContext()));
            setShowCurrPlayingTimePlayed(new TextView(this.getContext()));
            setShowCurrPlayingSeriesNumber(new TextView(this.getContext()));
            setShowCurrPlayingTitle(new TextView(this.getContext()));
            setShowAfterCurrPlayingTitle(new TextView(this.getContext()));
            setChannelNumberInputTextView(new TextView(this.getContext()));
            setShowCurrPlayingTimeBar(new DefaultTimeBar(this.getContext(), null));
            setClockImage(new ImageView(this.getContext()));
            setExoBufferingProgressBar(new ProgressBar(this.getContext()));
            setExoPlayerView(new PlayerView(this.getContext(), null));
        }

        try {
            // Eight toolbar buttons get the player-button focus handler. The time bar is not in
            // this list; it gets its own focus handler further down.
            List<AppCompatButton> buttons = CollectionsKt.listOf(
                this.getShowToggleFavouriteBtn(),
                this.getShowScrollForwardBtn(),
                this.getShowScrollBackBtn(),
                this.getShowPlayPauseBtn(),
                this.getToggleFullscreenModeBtn(),
                this.getShowRestartBtn(),
                this.getAudioTrackSelectBtn(),
                this.getShowSelectSubtitlesBtn()
            );
            Iterator<AppCompatButton> iterator = buttons.iterator();

            while (iterator.hasNext()) {
                AppCompatButton button = iterator.next();

                // The per-button try lets one failing button be skipped without losing the
                // listeners on the rest.
                try {
                    button.setOnFocusChangeListener(new FocusChangeHandler(FocusChangeHandler.FocusChangeListener.PLAYER_VIEW_BUTTON_FOCUS_CHANGE_LISTENER, button));
                } catch (Exception e) {
                    AppLogger.logDebug("IPTVPlayerView: Skipping focus listener for button - " + e.getMessage());
                }
            }

            // The logged count is the list size, not the number of buttons that actually got a
            // listener.
            AppLogger.logDebug("\u2705 IPTVPlayerView: Focus listeners set up for " + buttons.size() + " buttons");

        } catch (Exception e) {
            ErrorLogger.logError("\u274c IPTVPlayerView: Error setting up focus listeners - ", e.getMessage());
        }

        // Set up click and key listeners for the toolbar buttons
        try {
            AppLogger.logInternal("\ud83d\ude80 IPTVPlayerView: SINGLE CLICK FIX - Setting up enhanced click listeners...", "/internal/message", "INTERNAL");
            
            // Toolbar buttons that send a single event on click
            List<Pair<AppCompatButton, PlayerEvent>> singleClickButtons = CollectionsKt.listOf(
                new Pair<>(this.getShowToggleFavouriteBtn(), ToggleFavourite.INSTANCE),
                new Pair<>(this.getShowPlayPauseBtn(), PlayPause.INSTANCE),
                new Pair<>(this.getToggleFullscreenModeBtn(), ToggleFullscreen.INSTANCE),
                new Pair<>(this.getShowSelectSubtitlesBtn(), SelectSubtitles.INSTANCE),
                new Pair<>(this.getAudioTrackSelectBtn(), SelectAudioTrack.INSTANCE),
                new Pair<>(this.getShowRestartBtn(), RestartShow.INSTANCE)
            );
            
            // Scroll buttons carry a scroll direction instead of an event
            List<Pair<AppCompatButton, ScrollDirectionType>> scrollButtons = CollectionsKt.listOf(
                new Pair<>(this.getShowScrollForwardBtn(), ScrollDirectionType.SCROLL_FORWARD),
                new Pair<>(this.getShowScrollBackBtn(), ScrollDirectionType.SCROLL_BACK)
            );
            
            // Each of the six event buttons gets a click listener for touch and a key listener for
            // the remote, both built with the same event. Either input path therefore sends the
            // same PlayerEvent.
            AppLogger.logDebug("\ud83d\ude80 IPTVPlayerView: Configuring " + singleClickButtons.size() + " toolbar buttons for SINGLE CLICK");
            
            // Set up single click listeners
            for (Pair<AppCompatButton, PlayerEvent> pair : singleClickButtons) {
                AppCompatButton button = pair.getFirst();
                PlayerEvent event = pair.getSecond();
                
                try {
                    button.setOnClickListener(new ButtonClickListener(button, event, this));
                    
                    // DPAD support
                    button.setOnKeyListener(new ButtonKeyListener(button, this, event, 1));
                    // Focusable in touch mode as well, so the button can still hold focus and take
                    // remote keys after the screen has been touched.
                    button.setFocusable(true);
                    button.setFocusableInTouchMode(true);
                    
                } catch (Exception e) {
                    AppLogger.logDebug("\u274c IPTVPlayerView: Error setting up button " + button.getClass().getSimpleName() + " - " + e.getMessage());
                }
            }
            
            // Set up scroll buttons
            for (Pair<AppCompatButton, ScrollDirectionType> pair : scrollButtons) {
                AppCompatButton button = pair.getFirst();
                ScrollDirectionType direction = pair.getSecond();
                
                try {
                    // Scroll buttons are given a direction rather than an event. Their key
                    // listener is built with 2 as its last argument instead of the 1 used for the
                    // event buttons.
                    button.setOnClickListener(new ButtonClickListener(button, this, direction));
                    
                    button.setOnKeyListener(new ButtonKeyListener(button, this, direction, 2));
                    button.setFocusable(true);
                    
                } catch (Exception e) {
                    AppLogger.logDebug("\u274c IPTVPlayerView: Error setting up scroll button " + button.getClass().getSimpleName() + " - " + e.getMessage());
                }
            }
            
            AppLogger.logInternal("\u2705 IPTVPlayerView: All click listeners set up successfully", "/internal/message", "INTERNAL");
            
            // Key and focus handling for the time bar
            this.getShowCurrPlayingTimeBar().setOnKeyListener(new KeyEventListener(this, 1));
            this.getShowCurrPlayingTimeBar().setOnFocusChangeListener(new FocusChangeHandler(FocusChangeHandler.FocusChangeListener.PLAYER_VIEW_TIME_BAR_FOCUS_CHANGE_LISTENER, this));
            
            AppLogger.logInternal("\u2705 IPTVPlayerView: Toolbar timebar setup complete", "/internal/message", "INTERNAL");

        } catch (Exception e) {
            ErrorLogger.logError("\u274c IPTVPlayerView: Error setting up click listeners - ", e.getMessage());
        }

        // Take focus so DPAD events reach onKeyDown()
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        // requestFocus returns false without error when focus can't be taken, and its result is
        // not used here.
        this.requestFocus();

        AppLogger.logInternal("\ud83d\udea8 IPTVPlayerView: Focus claimed - all DPAD events will go through onKeyDown()", "/internal/message", "INTERNAL");
        AppLogger.logInternal("\u2705 IPTVPlayerView: Initialized with DPAD priority fixes", "/internal/message", "INTERNAL");
    }

    /**
     * Restarts an 800 ms timer on each arrow-driven scroll step. Presses at 0, 300 and 600 ms
     * remove the first two tasks and leave one that runs at 1400 ms. The direction appears only in
     * the log line.
     */
    public final void scheduleScrollEnd(ScrollDirectionType direction) {
        PlayerRunnable previous = this.scrollEndRunnable;
        if (previous != null) {
            this.handler.removeCallbacks(previous);
        }

        // A new PlayerRunnable is made on each call. The field always points at the latest one, so
        // the next call can remove it.
        PlayerRunnable scrollEnd = new PlayerRunnable(this, 1);
        this.scrollEndRunnable = scrollEnd;
        this.handler.postDelayed(scrollEnd, 800L);
        AppLogger.logDebug("\ud83d\udd50 IPTVPlayerView: Scheduled ShowScrollEnd in 800ms for direction: " + direction);
    }

    /**
     * Plain accessors. The setters only store the reference and don't attach, detach or rewire
     * anything, so a view swapped in later has none of the listeners set in the constructor.
     */
    public final ConstraintLayout getIptvPlayerToolbar() {
        return this.iptvPlayerToolbar;
    }

    public final void setIptvPlayerToolbar(ConstraintLayout iptvPlayerToolbar) {
        this.iptvPlayerToolbar = iptvPlayerToolbar;
    }

    public final LinearLayout getToolbarButtonsContainer() {
        return this.toolbarButtonsContainer;
    }

    public final void setToolbarButtonsContainer(LinearLayout toolbarButtonsContainer) {
        this.toolbarButtonsContainer = toolbarButtonsContainer;
    }

    public final AppCompatButton getShowPlayPauseBtn() {
        return this.showPlayPauseBtn;
    }

    public final void setShowPlayPauseBtn(AppCompatButton showPlayPauseBtn) {
        this.showPlayPauseBtn = showPlayPauseBtn;
    }

    public final AppCompatButton getShowRestartBtn() {
        return this.showRestartBtn;
    }

    public final void setShowRestartBtn(AppCompatButton showRestartBtn) {
        this.showRestartBtn = showRestartBtn;
    }

    public final AppCompatButton getShowScrollBackBtn() {
        return this.showScrollBackBtn;
    }

    public final void setShowScrollBackBtn(AppCompatButton showScrollBackBtn) {
        this.showScrollBackBtn = showScrollBackBtn;
    }

    public final AppCompatButton getShowScrollForwardBtn() {
        return this.showScrollForwardBtn;
    }

    public final void setShowScrollForwardBtn(AppCompatButton showScrollForwardBtn) {
        this.showScrollForwardBtn = showScrollForwardBtn;
    }

    public final AppCompatButton getShowToggleFavouriteBtn() {
        return this.showToggleFavouriteBtn;
    }

    public final void setShowToggleFavouriteBtn(AppCompatButton showToggleFavouriteBtn) {
        this.showToggleFavouriteBtn = showToggleFavouriteBtn;
    }

    public final AppCompatButton getShowSelectSubtitlesBtn() {
        return this.showSelectSubtitlesBtn;
    }

    public final void setShowSelectSubtitlesBtn(AppCompatButton showSelectSubtitlesBtn) {
        this.showSelectSubtitlesBtn = showSelectSubtitlesBtn;
    }

    public final AppCompatButton getAudioTrackSelectBtn() {
        return this.audioTrackSelectBtn;
    }

    public final void setAudioTrackSelectBtn(AppCompatButton audioTrackSelectBtn) {
        this.audioTrackSelectBtn = audioTrackSelectBtn;
    }

    public final AppCompatButton getToggleFullscreenModeBtn() {
        return this.toggleFullscreenModeBtn;
    }

    public final void setToggleFullscreenModeBtn(AppCompatButton toggleFullscreenModeBtn) {
        this.toggleFullscreenModeBtn = toggleFullscreenModeBtn;
    }

    public final TextView getChannelTitle() {
        return this.channelTitle;
    }

    public final void setChannelTitle(TextView channelTitle) {
        this.channelTitle = channelTitle;
    }

    public final TextView getCurrentTime() {
        return this.currentTime;
    }

    public final void setCurrentTime(TextView currentTime) {
        this.currentTime = currentTime;
    }

    public final TextView getShowCurrPlayingTimeToPlay() {
        return this.showCurrPlayingTimeToPlay;
    }

    public final void setShowCurrPlayingTimeToPlay(TextView showCurrPlayingTimeToPlay) {
        this.showCurrPlayingTimeToPlay = showCurrPlayingTimeToPlay;
    }

    public final TextView getShowCurrPlayingTimePlayed() {
        return this.showCurrPlayingTimePlayed;
    }

    public final void setShowCurrPlayingTimePlayed(TextView showCurrPlayingTimePlayed) {
        this.showCurrPlayingTimePlayed = showCurrPlayingTimePlayed;
    }

    public final TextView getShowCurrPlayingSeriesNumber() {
        return this.showCurrPlayingSeriesNumber;
    }

    public final void setShowCurrPlayingSeriesNumber(TextView showCurrPlayingSeriesNumber) {
        this.showCurrPlayingSeriesNumber = showCurrPlayingSeriesNumber;
    }

    public final TextView getShowCurrPlayingTitle() {
        return this.showCurrPlayingTitle;
    }

    public final void setShowCurrPlayingTitle(TextView showCurrPlayingTitle) {
        this.showCurrPlayingTitle = showCurrPlayingTitle;
    }

    public final TextView getShowAfterCurrPlayingTitle() {
        return this.showAfterCurrPlayingTitle;
    }

    public final void setShowAfterCurrPlayingTitle(TextView showAfterCurrPlayingTitle) {
        this.showAfterCurrPlayingTitle = showAfterCurrPlayingTitle;
    }

    public final TextView getChannelNumberInputTextView() {
        return this.channelNumberInputTextView;
    }

    public final void setChannelNumberInputTextView(TextView channelNumberInputTextView) {
        this.channelNumberInputTextView = channelNumberInputTextView;
    }

    public final DefaultTimeBar getShowCurrPlayingTimeBar() {
        return this.showCurrPlayingTimeBar;
    }

    public final void setShowCurrPlayingTimeBar(DefaultTimeBar showCurrPlayingTimeBar) {
        this.showCurrPlayingTimeBar = showCurrPlayingTimeBar;
    }

    public final ImageView getClockImage() {
        return this.clockImage;
    }

    public final void setClockImage(ImageView clockImage) {
        this.clockImage = clockImage;
    }

    public final ProgressBar getExoBufferingProgressBar() {
        return this.exoBufferingProgressBar;
    }

    public final void setExoBufferingProgressBar(ProgressBar exoBufferingProgressBar) {
        this.exoBufferingProgressBar = exoBufferingProgressBar;
    }

    public final PlayerView getExoPlayerView() {
        return this.exoPlayerView;
    }

    public final void setExoPlayerView(PlayerView exoPlayerView) {
        this.exoPlayerView = exoPlayerView;
    }

    /**
     * The callback setters only store the function. Keys that arrive before a callback is set are
     * still consumed but produce no event.
     */
    public final Function1<PlayerEvent, Unit> getOnPlayerEvent() {
        return this.onPlayerEvent;
    }

    public final void setOnPlayerEvent(Function1<PlayerEvent, Unit> onPlayerEvent) {
        this.onPlayerEvent = onPlayerEvent;
    }

    public final Function1<PlayerEvent, Boolean> getOnEvent() {
        return this.onEvent;
    }

    public final void setOnEvent(Function1<PlayerEvent, Boolean> onEvent) {
        this.onEvent = onEvent;
    }

    /**
     * Not derived from any field; the result is EXO_PLAYER in every state.
     */
    public final PlayerType getPlayerType() {
        return PlayerType.EXO_PLAYER;
    }

    /**
     * Show temporary seeking indicator with accumulated time - updates in same place
     */
    public final void showSeekingIndicator(final int seekSeconds, final boolean isForward) {
        // Format the seek time display
        String timeText;
        // Counts of 60 and over become minutes and seconds. Anything smaller, including zero or a
        // negative count, stays in seconds, and the sign comes only from the direction flag.
        String sign = isForward ? "+" : "-";
        if (seekSeconds >= 60) {
            int minutes = seekSeconds / 60;
            // Example: 90 seconds forward gives minutes 1 and remainder 30, so the text is +1:30.
            // 65 seconds back gives -1:05, because the remainder is zero-padded to two digits.
            int remainingSeconds = seekSeconds % 60;
            if (remainingSeconds > 0) {
                timeText = sign + minutes + ":" + String.format("%02d", remainingSeconds);
            } else {
                // A whole number of minutes, such as 120, passes the sign, 2 and ":00" to the
                // concat helper instead of formatting a remainder.
                timeText = ErrorLogger.concat(sign, minutes, ":00");
            }
        } else {
            // Under a minute, such as 45 forward, the sign, 45 and "s" go to the same helper.
            timeText = ErrorLogger.concat(sign, seekSeconds, "s");
        }
        
        // Find or create seeking indicator view
        TextView foundIndicator = findViewById(android.R.id.text1);
        // foundIndicator keeps the lookup result, possibly null, because the end-action lambda
        // needs an effectively final variable. On the first call the lambda looks the id up again
        // and finds the view added below.
        TextView seekingIndicator = foundIndicator;
        if (seekingIndicator == null) {
            // Create a new TextView for seeking indicator
            seekingIndicator = new TextView(getContext());
            seekingIndicator.setId(android.R.id.text1);
            seekingIndicator.setTextSize(24f);
            seekingIndicator.setTextColor(getResources().getColor(android.R.color.white, null));
            seekingIndicator.setGravity(Gravity.CENTER);
            // Starts transparent so the first animation fades it in rather than making it appear
            // at full opacity.
            seekingIndicator.setAlpha(0f);
            
            // Add to layout
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            );
            // Added on top of the existing children, centred in this frame and sized to its text.
            addView(seekingIndicator, params);
        }
        
        // Update and animate the seeking indicator
        seekingIndicator.setText(timeText);
        
        // Show indicator with scale and fade animation (same place)
        seekingIndicator.animate()
            .setStartDelay(0)
            .alpha(1f)
            .scaleX(1.2f)
            .scaleY(1.2f)
            .setDuration(200)
            .withEndAction(() -> fadeOutSeekingIndicator(foundIndicator != null ? foundIndicator : findViewById(android.R.id.text1)))
            .start();
            
        AppLogger.logDebug("IPTVPlayerView: Showed seeking indicator: " + timeText);
    }

    /**
     * Second half of the seeking indicator's animation: after a short hold it shrinks back and
     * fades out, so it stays on screen only while presses keep coming.
     */
    private static void fadeOutSeekingIndicator(TextView seekingIndicator) {
        // The view's animator is shared between calls, so this 800 ms start delay would carry
        // over; showSeekingIndicator resets the delay to zero before each fade-in. A press during
        // the hold or fade starts a new animation on the same properties, which replaces the
        // running one, so the indicator stays up while presses keep coming. One press takes 200 ms
        // to grow in, holds 800 ms, then fades over 300 ms, about 1.3 s in all.
        seekingIndicator.animate()
            .alpha(0f)
            .scaleX(1f)
            .scaleY(1f)
            .setStartDelay(800)
            .setDuration(300)
            .start();
    }

    /**
     * Show channel number input feedback
     */
    public final void showChannelNumberInput(String enteredDigits) {
        // enteredDigits must not be null, since its length is read first. An empty string hides
        // the field with GONE, so it takes no layout space. Non-empty text, for example "12", is
        // shown exactly as given, with no trimming or length limit.
        if (enteredDigits.length() > 0) {
            getChannelNumberInputTextView().setText(enteredDigits);
            getChannelNumberInputTextView().setVisibility(View.VISIBLE);
            
            ErrorLogger.logAppended(new StringBuilder("\u2705 IPTVPlayerView: Channel number input displayed: '").append(enteredDigits), "'");
        } else {
            // Hide the TextView when no digits are entered
            TextView textView = getChannelNumberInputTextView();
            textView.setVisibility(View.GONE);
            
            AppLogger.logInternal("\u2705 IPTVPlayerView: Channel number input hidden", "/internal/message", "INTERNAL");
        }
    }


    /**
     * Stores the new state first, so onKeyDown and onKeyUp act on it even if a view update below
     * throws. The include container and the toolbar layout are both toggled, each in its own try
     * block. The player view is set visible on both paths.
     */
    public final void setToolbarVisibility(boolean visible) {
        this.toolbarVisible = visible;
        AppLogger.logDebug("\ud83d\udd27 IPTVPlayerView: setToolbarVisibility(" + visible + "), internal state updated to: " + this.toolbarVisible);
        String visibilityName;

            // Update the toolbar include
            try {
                // Find the toolbar include and set its visibility
                View toolbarInclude = this.findViewById(R.id.iptvPlayer_Toolbar);
                // If the layout has no include with this id, only the toolbar field's view
                // changes.
                if (toolbarInclude != null) {
                    toolbarInclude.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
                visibilityName = visible ? "VISIBLE" : "GONE";
                AppLogger.logDebug("\u2705 IPTVPlayerView: toolbarInclude visibility set to " + visibilityName);
            } catch (Exception e) {
                ErrorLogger.logError("\u274c IPTVPlayerView: Error setting toolbarInclude visibility - ", e.getMessage());
            }

            try {
                // Update the actual toolbar
                this.getIptvPlayerToolbar().setVisibility(visible ? View.VISIBLE : View.GONE);
                visibilityName = visible ? "VISIBLE" : "GONE";
                AppLogger.logDebug("\u2705 IPTVPlayerView: toolbar visibility set to " + visibilityName);
            } catch (Exception e) {
                ErrorLogger.logError("\u274c IPTVPlayerView: Error setting toolbar visibility - ", e.getMessage());
            }

            // Hiding the toolbar must not hide the video, so the player view is set visible
            // whether the toolbar is being shown or hidden.
            try {
                // Ensure exoPlayerView stays visible
                this.getExoPlayerView().setVisibility(View.VISIBLE);
                AppLogger.logInternal("\u2705 IPTVPlayerView: exoPlayerView kept visible", "/internal/message", "INTERNAL");
            } catch (Exception e) {
                ErrorLogger.logError("\u274c IPTVPlayerView: Error setting exoPlayerView visibility - ", e.getMessage());
            }

            AppLogger.logDebug("\ud83d\udcca IPTVPlayerView: Toolbar state after update - visible: " + this.toolbarVisible + ", will affect remote controls");

            // Only when showing the toolbar: a layout pass is requested, then a PlayerRunnable
            // built with 0 is posted. The runnable runs on a later message rather than inside this
            // call.
            if (visible) {
                try {
                    // Force layout update for toolbar, then fix up focus
                    this.getIptvPlayerToolbar().requestLayout();
                    this.post(new PlayerRunnable(this, 0));
                } catch (Exception e) {
                    ErrorLogger.logError("\u274c IPTVPlayerView: Error requesting layout/focus - ", e.getMessage());
                }
            }

    }

    /**
     * Empty strings are skipped, so a caller can update one label without clearing the other:
     * updateTime("12:30", "") changes only the played label. A null argument throws in length()
     * and is caught and logged; with a null duration, the progress label has already been updated
     * by then.
     */
    public final void updateTime(String progress, String duration) {
        try {
            AppLogger.logDebug("\ud83c\udfaf IPTVPlayerView: updateTime called - progress: '" + progress + "', duration: '" + duration + "'");

            if (progress.length() > 0) {
                this.getShowCurrPlayingTimePlayed().setText(progress);
                AppLogger.logDebug("\u2705 Updated showCurrPlayingTimePlayed.text = '" + progress + "'");
            }

            if (duration.length() > 0) {
                this.getShowCurrPlayingTimeToPlay().setText(duration);
                AppLogger.logDebug("\u2705 Updated showCurrPlayingTimeToPlay.text = '" + duration + "'");
            }

        } catch (Exception e) {
            ErrorLogger.logError("\u274c IPTVPlayerView: Error in updateTime - ", e.getMessage());
        }

    }

    /**
     * The title is set even when empty, unlike in updateTime, so an empty string clears the label.
     */
    public final void updateShowTitle(String title) {

            try {
                this.getShowCurrPlayingTitle().setText(title);
                AppLogger.logDebug("IPTVPlayerView: Show title updated to: '" + title + "'");
            } catch (Exception e) {
                ErrorLogger.logError("IPTVPlayerView: Error updating show title - ", e.getMessage());
            }

    }

    /**
     * Progress uses a fixed 0 to 1000 scale because the duration is reset to 1000 on every call;
     * 250 places the bar a quarter of the way along. Values below 0 or above 1000, such as 1001,
     * are only logged, and the bar keeps its last position.
     */
    public final void updateTimeBarProgress(long progress) {
        try {
            AppLogger.logDebug("\ud83c\udfaf IPTVPlayerView: updateTimeBarProgress called with: " + progress);

            if (progress >= 0L && progress <= 1000L) {
                this.getShowCurrPlayingTimeBar().setDuration(1000L);
                this.getShowCurrPlayingTimeBar().setPosition(progress);
                AppLogger.logDebug("\u2705 IPTVPlayerView: TimeBar updated - duration: 1000, position: " + progress);
            } else {
                AppLogger.logDebug("\u274c IPTVPlayerView: Invalid progress value: " + progress + " (must be 0-1000)");
            }

        } catch (Exception e) {
            ErrorLogger.logError("\u274c IPTVPlayerView: Error updating timebar progress - ", e.getMessage());
        }

    }

    /**
     * Picks the resize mode by the enum constant's declaration position, so reordering
     * PlayerScreenSizeType changes the mapping. Position 1 gets mode 4, positions 0, 2 and 3 get
     * mode 0, and a constant added after the fourth throws NoWhenBranchMatchedException. A null
     * argument fails on ordinal().
     */
    public final void setScreenSize(PlayerScreenSizeType screenSize) {
        int resizeMode;
        switch (screenSize.ordinal()) {
            case 0:
                resizeMode = 0; // RESIZE_MODE_FIT
                break;
            case 1:
                resizeMode = 4; // RESIZE_MODE_ZOOM
                break;
            case 2:
            case 3:
                resizeMode = 0; // RESIZE_MODE_FIT
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        // This replaces the resize mode set in setupExoPlayer.
        this.getExoPlayerView().setResizeMode(resizeMode);

        AppLogger.logDebug("IPTVPlayerView: Screen size changed to " + screenSize.name() + ", resize mode: " + resizeMode);
    }

    /**
     * Puts a framework play or pause drawable at its intrinsic size on the left and sets the label
     * string to match.
     */
    public final void updatePlayPauseButton(boolean isPlaying) {
        int icon = isPlaying ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play;
        this.getShowPlayPauseBtn().setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        this.getShowPlayPauseBtn().setText(this.getContext().getString(isPlaying ? R.string.btn_pause : R.string.btn_play));
    }

    /**
     * The favourite button shows only an icon; its text is cleared on every call.
     */
    public final void updateFavouriteIcon(boolean isFavourite) {
        int icon = isFavourite ? R.drawable.ic_favourite_selected : R.drawable.ic_favourite_not_selected;
        this.getShowToggleFavouriteBtn().setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        this.getShowToggleFavouriteBtn().setText("");
    }

    /**
     * Routes remote-control key presses to the event callbacks.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is handled. A null event or any other action returns false so other
        // handlers can take it. Auto-repeat events from a held key are also ACTION_DOWN, so a held
        // key fires its branch again on each repeat.
        if (event == null || event.getAction() != KeyEvent.ACTION_DOWN) {
            AppLogger.logDebug("\ud83c\udfae IPTVPlayerView: Ignoring non-ACTION_DOWN event - action: " + (event == null ? "null" : event.getAction()));
            return false;
        }
        
        // The name is used only for logging. Keys not listed here, such as ENTER, digits or
        // volume, are labelled UNKNOWN_ plus the code but are still handled below.
        String keyName = switch(keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP -> "DPAD_UP";
            case KeyEvent.KEYCODE_DPAD_DOWN -> "DPAD_DOWN";
            case KeyEvent.KEYCODE_DPAD_LEFT -> "DPAD_LEFT";
            case KeyEvent.KEYCODE_DPAD_RIGHT -> "DPAD_RIGHT";
            case KeyEvent.KEYCODE_DPAD_CENTER -> "DPAD_CENTER";
            case KeyEvent.KEYCODE_CHANNEL_UP -> "CHANNEL_UP";
            case KeyEvent.KEYCODE_CHANNEL_DOWN -> "CHANNEL_DOWN";
            case KeyEvent.KEYCODE_MENU -> "MENU";
            case KeyEvent.KEYCODE_BACK -> "BACK";
            default -> DiagnosticsLogger.concat("UNKNOWN_", keyCode);
        };
        
        AppLogger.logDebug(DiagnosticsLogger.builder("\ud83c\udfae IPTVPlayerView: onKeyDown called - keyCode: ", keyCode, " (", keyName, "), action: ")
                .append(event.getAction()).toString());
        
        // Log toolbar visibility state for DPAD decisions
        ErrorLogger.logFlag("\ud83d\udd0d IPTVPlayerView: Current toolbar state: ", toolbarVisible);
        
        // Result of an event callback; channel switches log the sent value instead
        boolean handled = false;
        // Starts as Unit and becomes FALSE only when onPlayerEvent is missing, so the channel log
        // lines show whether an event was sent. It never affects the return value.
        Object channelSwitchResult = Unit.INSTANCE;
        
        // Every branch returns true and consumes the key, except three cases: LEFT or RIGHT while
        // the toolbar is shown, OK while a listed toolbar button has focus, and keys handled by
        // the default branch.
        switch(keyCode) {
            // 1. CHANNEL SWITCHING - HIGHEST PRIORITY (immediate, ignore toolbar focus)
            case KeyEvent.KEYCODE_CHANNEL_UP:
                // Archive mode turns both channel keys and both vertical arrows into
                // ArchiveShowToolbar. Outside archive mode, these branches switch channels without
                // checking toolbarVisible.
                if (this.archiveMode) {
                    // In archive mode: CHANNEL_UP shows the toolbar (doesn't switch channels)
                    AppLogger.logInternal("\ud83d\udd04 Archive Mode: CHANNEL_UP - showing toolbar (not switching channels)", "/internal/message", "INTERNAL");
                    if (onPlayerEvent != null) {
                        onPlayerEvent.invoke(ArchiveShowToolbar.INSTANCE);
                    }
                    return true;
                } else {
                    AppLogger.logInternal("\ud83d\udea8 PRIORITY: CHANNEL_UP pressed - INSTANT channel switch (ignoring toolbar focus)", "/internal/message", "INTERNAL");
                    if (onPlayerEvent != null) {
                        onPlayerEvent.invoke(NextChannel.INSTANCE);
                    } else {
                        channelSwitchResult = Boolean.FALSE;
                    }
                    AppLogger.logDebug("\ud83d\udea8 PRIORITY: CHANNEL_UP event sent - handled: " + channelSwitchResult);
                    return true; // ALWAYS consume channel switching events
                }
                
            case KeyEvent.KEYCODE_CHANNEL_DOWN:
                if (this.archiveMode) {
                    // In archive mode: CHANNEL_DOWN shows the toolbar (doesn't switch channels)
                    AppLogger.logInternal("\ud83d\udd04 Archive Mode: CHANNEL_DOWN - showing toolbar (not switching channels)", "/internal/message", "INTERNAL");
                    if (onPlayerEvent != null) {
                        onPlayerEvent.invoke(ArchiveShowToolbar.INSTANCE);
                    }
                    return true;
                } else {
                    AppLogger.logInternal("\ud83d\udea8 PRIORITY: CHANNEL_DOWN pressed - INSTANT channel switch (ignoring toolbar focus)", "/internal/message", "INTERNAL");
                    if (onPlayerEvent != null) {
                        onPlayerEvent.invoke(PreviousChannel.INSTANCE);
                    } else {
                        channelSwitchResult = Boolean.FALSE;
                    }
                    AppLogger.logDebug("\ud83d\udea8 PRIORITY: CHANNEL_DOWN event sent - handled: " + channelSwitchResult);
                    return true; // ALWAYS consume channel switching events
                }

            // The vertical arrows map the other way round from the channel keys: DPAD_UP sends
            // PreviousChannel, while CHANNEL_UP sends NextChannel.
            case KeyEvent.KEYCODE_DPAD_UP:
                if (this.archiveMode) {
                    // In archive mode: DPAD_UP shows the toolbar (doesn't switch channels)
                    AppLogger.logInternal("\ud83d\udd04 Archive Mode: DPAD_UP - showing toolbar (not switching channels)", "/internal/message", "INTERNAL");
                    if (onPlayerEvent != null) {
                        onPlayerEvent.invoke(ArchiveShowToolbar.INSTANCE);
                    }
                    return true;
                } else {
                    AppLogger.logInternal("\ud83d\udea8 PRIORITY: DPAD_UP - PREVIOUS channel", "/internal/message", "INTERNAL");
                    if (onPlayerEvent != null) {
                        onPlayerEvent.invoke(PreviousChannel.INSTANCE);
                    } else {
                        channelSwitchResult = Boolean.FALSE;
                    }
                    AppLogger.logDebug("\ud83d\udea8 PRIORITY: DPAD_UP \u2192 PREVIOUS - handled: " + channelSwitchResult);
                    return true; // ALWAYS consume
                }
                
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (this.archiveMode) {
                    // In archive mode: DPAD_DOWN shows the toolbar (doesn't switch channels)
                    AppLogger.logInternal("\ud83d\udd04 Archive Mode: DPAD_DOWN - showing toolbar (not switching channels)", "/internal/message", "INTERNAL");
                    if (onPlayerEvent != null) {
                        onPlayerEvent.invoke(ArchiveShowToolbar.INSTANCE);
                    }
                    return true;
                } else {
                    AppLogger.logInternal("\ud83d\udea8 PRIORITY: DPAD_DOWN - NEXT channel", "/internal/message", "INTERNAL");
                    if (onPlayerEvent != null) {
                        onPlayerEvent.invoke(NextChannel.INSTANCE);
                    } else {
                        channelSwitchResult = Boolean.FALSE;
                    }
                    AppLogger.logDebug("\ud83d\udea8 PRIORITY: DPAD_DOWN \u2192 NEXT - handled: " + channelSwitchResult);
                    return true; // ALWAYS consume
                }
                
            // 3. RIGHT - scroll forward while the toolbar is hidden
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                ErrorLogger.logFlag("\ud83c\udfae RIGHT pressed: Toolbar visible=", toolbarVisible);
                // With the toolbar shown, the arrow is left unconsumed so the framework's normal
                // focus movement can act on it.
                if (toolbarVisible) {
                    AppLogger.logInternal("\ud83c\udfae RIGHT pressed: Toolbar visible - doing toolbar navigation", "/internal/message", "INTERNAL");
                    // Leave toolbar navigation to the focused views
                    return false;
                } else {
                    AppLogger.logInternal("\ud83c\udfae RIGHT pressed: Toolbar hidden - starting accumulative scroll", "/internal/message", "INTERNAL");
                    ScrollDirectionType forward = ScrollDirectionType.SCROLL_FORWARD;
                    // onEvent gets the first say. Only if it returns false or is missing does
                    // onPlayerEvent get a separate ShowScrollStart with the same direction.
                    if (onEvent != null) {
                        handled = (Boolean) onEvent.invoke(new ShowScrollStart(forward));
                    }
                    if (!handled) {
                        if (onPlayerEvent != null) {
                            onPlayerEvent.invoke(new ShowScrollStart(forward));
                        }
                    }
                    // Scheduled whether or not anything handled the start. Every press, including
                    // key repeats, pushes the end of the scroll another 800 ms out.
                    this.scheduleScrollEnd(forward);
                    
                    AppLogger.logDebug("\ud83c\udfae RIGHT: ShowScrollStart invoked! Handled: " + handled);
                    return true;
                }
                
            // 4. LEFT - scroll back while the toolbar is hidden
            case KeyEvent.KEYCODE_DPAD_LEFT:
                ErrorLogger.logFlag("\ud83c\udfae LEFT pressed: Toolbar visible=", toolbarVisible);
                // Mirrors the RIGHT branch, using SCROLL_BACK.
                if (toolbarVisible) {
                    AppLogger.logInternal("\ud83c\udfae LEFT pressed: Toolbar visible - doing toolbar navigation", "/internal/message", "INTERNAL");
                    // Leave toolbar navigation to the focused views
                    return false;
                } else {
                    AppLogger.logInternal("\ud83c\udfae LEFT pressed: Toolbar hidden - starting accumulative scroll", "/internal/message", "INTERNAL");
                    ScrollDirectionType back = ScrollDirectionType.SCROLL_BACK;
                    if (onEvent != null) {
                        handled = (Boolean) onEvent.invoke(new ShowScrollStart(back));
                    }
                    if (!handled) {
                        if (onPlayerEvent != null) {
                            onPlayerEvent.invoke(new ShowScrollStart(back));
                        }
                    }
                    this.scheduleScrollEnd(back);
                    
                    AppLogger.logDebug("\ud83c\udfae LEFT: ShowScrollStart invoked! Handled: " + handled);
                    return true;
                }
                
            // 5. CENTER/OK - TOGGLE TOOLBAR (only when toolbar hidden or no button focused)
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Notify the player first
                if (onPlayerEvent != null) {
                    // OkPressed is sent on every OK press, before the checks below decide whether
                    // this view acts on the key. The host therefore sees it even when a focused
                    // button takes the click.
                    onPlayerEvent.invoke(OkPressed.INSTANCE);
                }
                
                // Check if toolbar button has focus - if yes, let it handle the click
                View focusedView = this.findFocus();
                // Returning false for a focused toolbar button leaves the key to that button's own
                // listeners. The time bar is not in this list, so OK while it has focus falls
                // through to the branches below.
                if (focusedView != null && CollectionsKt.contains(CollectionsKt.listOf(
                    this.getShowToggleFavouriteBtn(),
                    this.getShowScrollForwardBtn(), 
                    this.getShowScrollBackBtn(),
                    this.getShowPlayPauseBtn(),
                    this.getToggleFullscreenModeBtn(),
                    this.getShowRestartBtn(),
                    this.getAudioTrackSelectBtn(),
                    this.getShowSelectSubtitlesBtn()
                ), focusedView)) {
                    AppLogger.logInternal("\ud83c\udfae OK pressed: Toolbar button focused - delegating to button handler", "/internal/message", "INTERNAL");
                    return false; // Let button handle it via its setOnClickListener
                }
                
                AppLogger.logDebug("\ud83c\udfae OK pressed: Toolbar visible=" + toolbarVisible + ", no button focused");
                // With the toolbar shown and no listed button focused, OK sends PlayPause. With
                // the toolbar hidden, ShowToolbar is offered to onEvent first and to onPlayerEvent
                // only if onEvent declines.
                if (toolbarVisible) {
                    // Toolbar visible but no button focused -> treat as play/pause
                    AppLogger.logInternal("\ud83c\udfae OK pressed: Toolbar visible - sending pause", "/internal/message", "INTERNAL");
                    if (onPlayerEvent != null) {
                        onPlayerEvent.invoke(PlayPause.INSTANCE);
                    }
                } else {
                    // Toolbar hidden -> ask to show it
                    AppLogger.logInternal("\ud83c\udfae OK pressed: Toolbar hidden - showing toolbar", "/internal/message", "INTERNAL");
                    ShowToolbar showToolbarEvent = ShowToolbar.INSTANCE;
                    if (onEvent == null || !(Boolean) onEvent.invoke(showToolbarEvent)) {
                        if (onPlayerEvent != null) {
                            onPlayerEvent.invoke(showToolbarEvent);
                        }
                    }
                }
                return true; // Always consume OK button
                
            // 6. MENU BUTTON
            case KeyEvent.KEYCODE_MENU:
                AppLogger.logInternal("\ud83c\udfae MENU pressed: Show toolbar", "/internal/message", "INTERNAL");
                MenuPress menuEvent = MenuPress.INSTANCE;
                // Menu follows the same ask-first, fall-back pattern and consumes the key even
                // when neither callback is set.
                if (onEvent != null) {
                    handled = (Boolean) onEvent.invoke(menuEvent);
                }
                ErrorLogger.logFlag("\ud83c\udfae MENU event handled: ", handled);
                if (!handled) {
                    if (onPlayerEvent != null) {
                        onPlayerEvent.invoke(menuEvent);
                    }
                }
                return true; // Consume menu button
                
            // 7. VOLUME CONTROL
            case KeyEvent.KEYCODE_VOLUME_UP:
                AppLogger.logInternal("\ud83c\udfae VOLUME_UP pressed", "/internal/message", "INTERNAL");
                // Volume keys become OnVolumeChange events. super.onKeyDown is not called for
                // them, and the key is consumed.
                if (onPlayerEvent != null) {
                    onPlayerEvent.invoke(new OnVolumeChange(VolumeAdjustmentType.VOLUME_INCREASE));
                }
                return true; // Consume volume button
                
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                AppLogger.logInternal("\ud83c\udfae VOLUME_DOWN pressed", "/internal/message", "INTERNAL");
                if (onPlayerEvent != null) {
                    onPlayerEvent.invoke(new OnVolumeChange(VolumeAdjustmentType.VOLUME_DECREASE));
                }
                return true; // Consume volume button
                
            // 8. MEDIA CONTROLS
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                AppLogger.logInternal("\ud83c\udfae MEDIA_PLAY_PAUSE pressed", "/internal/message", "INTERNAL");
                // The media play/pause key sends PlayPause directly, without checking toolbar
                // state or asking onEvent.
                if (onPlayerEvent != null) {
                    onPlayerEvent.invoke(PlayPause.INSTANCE);
                }
                return true;
                
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                AppLogger.logInternal("\ud83c\udfae MEDIA_PREVIOUS pressed", "/internal/message", "INTERNAL");
                // Media previous and next go straight to onPlayerEvent and, unlike the vertical
                // arrows, ignore archive mode.
                if (onPlayerEvent != null) {
                    onPlayerEvent.invoke(PreviousChannel.INSTANCE);
                }
                return true;
                
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                AppLogger.logInternal("\ud83c\udfae MEDIA_NEXT pressed", "/internal/message", "INTERNAL");
                if (onPlayerEvent != null) {
                    onPlayerEvent.invoke(NextChannel.INSTANCE);
                }
                return true;
                
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                AppLogger.logInternal("\ud83c\udfae MEDIA_REWIND pressed - start scroll", "/internal/message", "INTERNAL");
                // Rewind and fast-forward start a scroll without the 800 ms timer; onKeyUp sends
                // the matching end when the key is released.
                if (onPlayerEvent != null) {
                    onPlayerEvent.invoke(new ShowScrollStart(ScrollDirectionType.SCROLL_BACK));
                }
                return true;
                
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                AppLogger.logInternal("\ud83c\udfae MEDIA_FAST_FORWARD pressed - start scroll", "/internal/message", "INTERNAL");
                if (onPlayerEvent != null) {
                    onPlayerEvent.invoke(new ShowScrollStart(ScrollDirectionType.SCROLL_FORWARD));
                }
                return true;
                
            // 9. BACK BUTTON
            case KeyEvent.KEYCODE_BACK:
                // BackKeyDown is always sent first. OnBackPress then goes to onEvent, with
                // onPlayerEvent as fallback, so one press can give the host both events.
                if (onPlayerEvent != null) {
                    onPlayerEvent.invoke(BackKeyDown.INSTANCE);
                }
                AppLogger.logInternal("\ud83c\udfae BACK pressed", "/internal/message", "INTERNAL");
                OnBackPress backEvent = OnBackPress.INSTANCE;
                if (onEvent != null) {
                    handled = (Boolean) onEvent.invoke(backEvent);
                }
                ErrorLogger.logFlag("\ud83c\udfae BACK event handled: ", handled);
                if (!handled) {
                    if (onPlayerEvent != null) {
                        onPlayerEvent.invoke(backEvent);
                    }
                }
                return true; // Consume back button
                
            // 10. HOME BUTTON
            case KeyEvent.KEYCODE_HOME:
                AppLogger.logInternal("\ud83c\udfae HOME pressed - sending OnHomePress event", "/internal/message", "INTERNAL");
                OnHomePress homeEvent = OnHomePress.INSTANCE;
                // Home uses the same ask-first, fall-back pattern as OK's show-toolbar path.
                if (onEvent == null || !(Boolean) onEvent.invoke(homeEvent)) {
                    if (onPlayerEvent != null) {
                        onPlayerEvent.invoke(homeEvent);
                    }
                }
                return true; // Always consume home button
                
            // 11. NUMBER BUTTONS FOR CHANNEL INPUT
            case KeyEvent.KEYCODE_0:
            case KeyEvent.KEYCODE_1:
            case KeyEvent.KEYCODE_2:
            case KeyEvent.KEYCODE_3:
            case KeyEvent.KEYCODE_4:
            case KeyEvent.KEYCODE_5:
            case KeyEvent.KEYCODE_6:
            case KeyEvent.KEYCODE_7:
            case KeyEvent.KEYCODE_8:
            case KeyEvent.KEYCODE_9:
                // Digit keycodes are consecutive, so subtracting KEYCODE_0 gives the digit:
                // KEYCODE_7 (14) minus KEYCODE_0 (7) is 7. Numpad digit keys have other codes and
                // reach the default branch.
                int digit = keyCode - KeyEvent.KEYCODE_0;
                DiagnosticsLogger.logKeyValue("\ud83c\udfae DIGIT pressed: ", digit);
                // Forward the digit for channel input handling
                if (onPlayerEvent != null) {
                    onPlayerEvent.invoke(new OnDigitPress(digit));
                }
                DiagnosticsLogger.logKeyValueSuffix("\ud83c\udfae DIGIT ", digit, " sent to player event handler");
                return true; // Consume number buttons
                
            case KeyEvent.KEYCODE_DEL:
                AppLogger.logInternal("\ud83c\udfae DELETE pressed - removing last digit", "/internal/message", "INTERNAL");
                // Send OnDeleteDigit event for channel input handling
                if (onPlayerEvent != null) {
                    // Only the event is sent; this view keeps no digit buffer, and the host shows
                    // the digits through showChannelNumberInput.
                    onPlayerEvent.invoke(OnDeleteDigit.INSTANCE);
                }
                return true; // Consume delete button
                
            default:
                // Unlisted keys are logged and passed to the superclass, and its result is
                // returned.
                DiagnosticsLogger.logKeyValue("\ud83c\udfae IPTVPlayerView: Unhandled keyCode: ", keyCode);
                // Let other keys pass through to parent
                return super.onKeyDown(keyCode, event);
        }
    }
    
    /**
     * A release is consumed only where a press started a scroll. A LEFT or RIGHT release with the
     * toolbar hidden does nothing here, because the 800 ms timer ends that scroll. With the
     * toolbar shown, and for all other unlisted keys, the release goes to the superclass.
     */
    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (!toolbarVisible) {
                    // Toolbar hidden -> scroll completed when button released
                    AppLogger.logInternal("\ud83c\udfae LEFT/RIGHT released: Toolbar hidden - scroll already complete", "/internal/message", "INTERNAL");
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_MEDIA_REWIND:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                // Stop scroll operation when rewind/FF button is released
                AppLogger.logInternal("\ud83c\udfae MEDIA REWIND/FF released - scroll end", "/internal/message", "INTERNAL");
                // Sends a new ShowScrollEnd straight to onPlayerEvent, pairing the start sent on
                // key down; onEvent is not asked.
                if (onPlayerEvent != null) {
                    onPlayerEvent.invoke(new ShowScrollEnd());
                }
                return true; // Consume the event
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP asks for the toolbar, through onEvent first and onPlayerEvent as
        // fallback. Other actions and a null event go to the superclass.
        if (event != null && event.getAction() == MotionEvent.ACTION_UP) {
            ShowToolbar touchShowEvent = ShowToolbar.INSTANCE;
            if (onEvent == null || !(Boolean) onEvent.invoke(touchShowEvent)) {
                if (onPlayerEvent != null) {
                    onPlayerEvent.invoke(touchShowEvent);
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Set archive mode - hides favourite button
     */
    public final void setArchiveMode(boolean isArchiveMode) {
        // The new value also changes how onKeyDown treats channel keys and vertical arrows, from
        // the next key press onward.
        this.archiveMode = isArchiveMode;
        
        // Hide favourite button in archive mode
        getShowToggleFavouriteBtn().setVisibility(isArchiveMode ? View.GONE : View.VISIBLE);
        
        AppLogger.logDebug("\u2705 IPTVPlayerView: Archive mode = " + isArchiveMode);
    }


    public final void setPlayerType(PlayerType playerType) {
    }

    /**
     * This method and setBufferingState drive the same progress bar, so whichever is called last
     * decides whether it shows.
     */
    public final void setLoadingVisibility(boolean visible) {
        ProgressBar progressBar = this.getExoBufferingProgressBar();
        int visibility = visible ? View.VISIBLE : View.GONE;
        progressBar.setVisibility(visibility);
    }

    /**
     * Same effect as setLoadingVisibility; the two calls overwrite each other.
     */
    public final void setBufferingState(boolean buffering) {
        ProgressBar progressBar = this.getExoBufferingProgressBar();
        int visibility = buffering ? View.VISIBLE : View.GONE;
        progressBar.setVisibility(visibility);
    }

    /**
     * The title is passed to setText as given, with no check for empty text.
     */
    public final void updateChannelTitle(String title) {
        getChannelTitle().setText(title);
        AppLogger.logDebug("IPTVPlayerView: Channel title updated to: '" + title + "'");
    }

    /**
     * Attaches the player and turns off ExoPlayer's own controller, leaving the toolbar in this
     * view as the on-screen control. It then sets scaling, key routing, buffering-indicator,
     * artwork and resize options on the player view.
     */
    public final void setupExoPlayer(ExoPlayer exoPlayer) {
        this.getExoPlayerView().setPlayer(exoPlayer);
        this.getExoPlayerView().setUseController(false);

        try {
            // A failure is logged, and the rest of the setup still runs.
            // Set scaling mode to SCALE_TO_FIT to fit screen without cropping
            exoPlayer.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            
            AppLogger.logInternal("\u2705 ExoPlayer: VideoScalingMode set to SCALE_TO_FIT", "/internal/message", "INTERNAL");
        } catch (Exception e) {
            ErrorLogger.logError("\u274c ExoPlayer: Error setting VideoScalingMode: ", e.getMessage());
        }

        // Route the player view's keys through this view and keep it unfocusable
        this.getExoPlayerView().setOnKeyListener(new KeyEventListener(this, 0));
        // Keeping the player view unfocusable stops it from taking focus away from this view and
        // its toolbar buttons. The key listener built with 0 covers any keys that still reach it.
        this.getExoPlayerView().setFocusable(false);
        this.getExoPlayerView().setFocusableInTouchMode(false);

        AppLogger.logInternal("\ud83d\udea8 IPTVPlayerView: ExoPlayer DPAD interceptor installed - all events go through IPTVPlayerView", "/internal/message", "INTERNAL");

        // Disable ExoPlayer's default buffering indicator
        this.getExoPlayerView().setShowBuffering(0); // SHOW_BUFFERING_NEVER
        
        // Disable ExoPlayer's default artwork
        this.getExoPlayerView().setUseArtwork(false);
        this.getExoPlayerView().setDefaultArtwork(null);
        
        // Set resize mode to fit screen without cropping
        this.getExoPlayerView().setResizeMode(0); // RESIZE_MODE_FIT
        
        AppLogger.logInternal("\u2705 IPTVPlayerView: ExoPlayer setup complete with video scaling fixes", "/internal/message", "INTERNAL");
    }

    /**
     * Public static entry to the toolbar focus check. It needs a constructed view whose button
     * fields are set.
     */
    public static void checkToolbarFocus(IPTVPlayerView view) {
        setToolbarVisibilityCheck(view);
    }

    /**
     * Moves focus to Play/Pause unless one of nine toolbar views already holds it, so a button the
     * user had reached keeps its focus. findFocus returns this view itself when the container
     * holds focus; the container is not in the list, so that case also moves focus to Play/Pause.
     */
    private static final void setToolbarVisibilityCheck(IPTVPlayerView view) {
        // Simple focus fix - prioritize Play/Pause button
        View currentFocus = view.findFocus();
        boolean isToolbarButtonFocused = false;

        if (currentFocus != null) {
            // Check if any toolbar button is focused
            List<View> toolbarButtons = CollectionsKt.listOf(
                view.getShowToggleFavouriteBtn(),
                view.getShowScrollForwardBtn(),
                view.getShowScrollBackBtn(),
                view.getShowPlayPauseBtn(),
                view.getToggleFullscreenModeBtn(),
                view.getShowRestartBtn(),
                view.getShowCurrPlayingTimeBar(),
                view.getAudioTrackSelectBtn(),
                view.getShowSelectSubtitlesBtn()
            );

            // Unlike the list in the OK-key check, this list includes the time bar, so a focused
            // time bar keeps its focus here.
            isToolbarButtonFocused = toolbarButtons.contains(currentFocus);
        }

        AppLogger.logDebug("\ud83d\udd0d IPTVPlayerView: Focus check - current focused view: " + 
            (currentFocus != null ? currentFocus.getClass().getSimpleName() : "null") + 
            ", is toolbar button: " + isToolbarButtonFocused);

        // Only set focus to Play/Pause if NO toolbar button is currently focused
        if (!isToolbarButtonFocused) {
            view.getShowPlayPauseBtn().requestFocus();
            AppLogger.logInternal("\u2705 IPTVPlayerView: Play/Pause focused (no toolbar button was focused)", "/internal/message", "INTERNAL");
        } else {
            AppLogger.logInternal("\u2705 IPTVPlayerView: Toolbar button already focused - preserving focus", "/internal/message", "INTERNAL");
        }
    }


}
