/*
 * Single host activity that shows every screen in R.id.root_container: the MainNavigator methods
 * pack their model into an argument Bundle and hand the new fragment to replaceFragment. Broadcast
 * messages from a locally registered receiver go into a queue that shows one dialog at a time,
 * retrying when a dialog fails to show. A NetworkMonitor created here reports connection changes,
 * which become delayed warning dialogs, and its callback is registered in onCreate and removed in
 * onDestroy. Remote-control keys are routed to the current fragment or to the replaceable
 * handleGlobalKeyEvents. While resumed, a coroutine returns the app to the splash screen every
 * night, and onStop drops the adult-session expiry.
 */
package com.ixvoro.iptv.presentation.activities

import android.content.Intent
import android.content.IntentFilter
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.work.WorkManager
import com.ixvoro.iptv.framework.domain.model.dto.broadcast.BroadcastMessageDTO
import com.ixvoro.iptv.framework.util.broadcast.BroadcastManagerHolder
import com.ixvoro.iptv.framework.util.broadcast.BroadcastMessageManager
import com.ixvoro.iptv.framework.util.broadcast.BroadcastMessageReceiver
import com.ixvoro.iptv.framework.util.network.NetworkMonitor
import com.ixvoro.iptv.presentation.dialogs.broadcast.BroadcastMessageDialogFragment
import com.ixvoro.iptv.presentation.fragments.splash.BestTvSplashScreenFragment
import com.ixvoro.iptv.presentation.fragments.authorization.NewAuthorizationFragment
import com.ixvoro.iptv.presentation.fragments.startup.StartupFragment
import com.ixvoro.iptv.presentation.fragments.tv.player.TvChannelShowArchivePlayerFragment
import com.ixvoro.iptv.presentation.fragments.tv.player.TvChannelShowLivePlayerFragment
import com.ixvoro.iptv.presentation.fragments.tv.select_show.TvChannelShowArchiveSelectFragment
import com.ixvoro.iptv.presentation.fragments.tv.select_show.TvChannelShowLiveSelectFragment
import com.ixvoro.iptv.presentation.fragments.alterex.player.AlterexMoviePlayerFragment
import com.uspehru.iptv.R
import dagger.hilt.android.AndroidEntryPoint
import diagnostics.ErrorLogger
import ui.event.VodEvent
import events.GlobalKeyEvent
import host.DialogHost
import keys.KeyListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.AppLogger
import app.tv.ui.CancelExitListener
import app.tv.ui.ExitDialogOrWifiListener
import navigation.MainNavigator
import app.tv.ui.TvChannelShowArchivePlayer
import app.tv.ui.TvChannelShowArchiveSelect
import app.tv.ui.TvChannelShowLivePlayer
import app.tv.ui.TvGenreItem
import app.tv.ui.AlterexMoviePlayer
import diagnostics.DiagnosticsLogger
import seasons.SeasonSelectListener
import data.cache.AppSettingsSource
import session.SessionStore
import app.tv.ui.BaseHiltActivity
import java.util.Calendar

@AndroidEntryPoint
class MainActivity : BaseHiltActivity(), DialogHost, MainNavigator, SeasonSelectListener {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    // Монитор сети создаётся внутри Activity
    private val networkMonitor by lazy { NetworkMonitor(this) }
    private var connectionState: NetworkMonitor.ConnectionState? = null

    // Текущий диалог состояния сети
    private var currentDialog: AlertDialog? = null
    private var pendingJob: Job? = null
    private var unknownSourcesRequested = false

    // Задача ночного сброса
    private var nightlyResetJob: Job? = null
    // Час ночного сброса (3 = 03:00)
    private val nightlyResetHour = 3

    var dialogEventHandler: ((VodEvent) -> Unit) = {}
    /**
     * Public and replaceable; until other code assigns a handler, global key events are swallowed
     * by this default, and the Boolean it returns is ignored by both key callbacks below.
     */
    var handleGlobalKeyEvents: ((GlobalKeyEvent) -> Boolean) = { true }

    /**
     * Resolved lazily from the holder with the application context, so it is first created when
     * the first broadcast message is checked.
     */
    private val broadcastManager: BroadcastMessageManager by lazy {
        BroadcastManagerHolder.getInstance(applicationContext)
    }

    /**
     * True from the moment a dialog is about to be shown until it is dismissed or fails; while
     * true, showNextBroadcastMessage leaves the queue alone, which keeps at most one broadcast
     * dialog on screen.
     */
    private var broadcastShowing = false

    /**
     * A screen opened from the menu goes on the back stack, which its BACK/exit (popBackStack) and
     * the nightly reset unwind; the splash, sign-in and the menu are roots, as sign-in's own
     * navigation to the menu and the nightly reset's to the splash are, so BACK on sign-in leaves.
     */
    override fun replaceFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.root_container, fragment)
            // Example: opening TvChannelShowLivePlayerFragment from the menu adds a back-stack
            // entry, so BACK returns to the menu, while replacing with BestTvSplashScreenFragment
            // adds none.
            if (fragment !is BestTvSplashScreenFragment && fragment !is NewAuthorizationFragment && fragment !is StartupFragment) addToBackStack(null)
            setReorderingAllowed(false)
            // commit() runs the transaction asynchronously on the main thread and throws
            // IllegalStateException if called after the activity state has been saved.
            commit()
        }
    }

    /**
     * Очередь ожидающих broadcast-сообщений. Отображение происходит последовательно —
     * следующие элементы очереди показываются после закрытия предыдущих.
     */
    val pendingBroadcastMessages = mutableListOf<BroadcastMessageDTO>()
    /**
     * Its listener is set in onCreate; it is registered there and unregistered in onDestroy.
     */
    private val broadcastReceiver = BroadcastMessageReceiver()

    /**
     * Показывает broadcast message.
     * Ошибка показа диалога не приводит к падению: сообщение возвращается в начало очереди
     * и показ повторяется с задержкой. Помечается как показанное только при успешном show().
     */
    fun showBroadcastMessageInternal(message: BroadcastMessageDTO) {
        // A filtered message is dropped without a dialog, and the next queued message is tried at
        // once, so a queue of filtered messages drains in one call chain.
        if (!broadcastManager.shouldShowMessage(message)) {
            AppLogger.log("MainActivity: Skipping message ${message.id} - already shown or filtered")
            showNextBroadcastMessage()
            return
        }

        AppLogger.log("MainActivity: Showing broadcast message: ${message.title} (id: ${message.id})")
        // Set before show() so that a re-entrant showNextBroadcastMessage cannot start a second
        // dialog.
        broadcastShowing = true

        val dialog = BroadcastMessageDialogFragment().apply {
            this.message = message
            // Dismissal clears the flag, tells the manager from the activity's lifecycleScope, and
            // only 300 ms later pulls the next queued message.
            onDismissCallback = {
                ErrorLogger.error("MainActivity: Broadcast dialog dismissed for ", message.id)
                broadcastShowing = false
                // Сообщаем менеджеру о закрытии сообщения в корутине Activity
                this@MainActivity.lifecycleScope.launch {
                    broadcastManager.onMessageDismissed(message.id)
                }
                window.decorView.postDelayed({ showNextBroadcastMessage() }, 300)
            }
        }

        try {
            // The tag carries the message id, so each message gets its own tag in the
            // FragmentManager.
            dialog.show(supportFragmentManager, "BroadcastMessageDialog_${message.id}")
            // markMessageShown только при УСПЕХЕ — в catch НЕ вызываем,
            // иначе сообщение пометится как показанное, хотя диалог так и не появился.
            broadcastManager.markMessageShown(message.id)
        } catch (e: Exception) {
            ErrorLogger.errorWithSuffix("MainActivity: Error showing dialog - ", e.message, " — will retry")
            broadcastShowing = false
            // Возвращаем в начало очереди и повторяем через ~1.5 сек
            if (pendingBroadcastMessages.none { it.id == message.id }) {
                pendingBroadcastMessages.add(0, message)
            }
            // After the 1.5 s wait, showNextBroadcastMessage takes this message from the front
            // again, so it is retried before any message that arrived later.
            window.decorView.postDelayed({ showNextBroadcastMessage() }, 1500)
        }
    }

    /**
     * Последовательно показывает сообщения.
     * Если сейчас показывается сообщение — не запускает следующее.
     */
    @Synchronized
    fun showNextBroadcastMessage() {
        // Both the receiver listener and the dismiss and retry paths end here; the flag check is
        // what serialises them.
        if (broadcastShowing || pendingBroadcastMessages.isEmpty()) {
            AppLogger.log("MainActivity: showNextBroadcastMessage - showing=$broadcastShowing, pending=${pendingBroadcastMessages.size}")
            return
        }
        // FIFO: the oldest pending message is removed before it is shown;
        // showBroadcastMessageInternal puts it back only when show() throws.
        val next = pendingBroadcastMessages.removeAt(0)
        showBroadcastMessageInternal(next)
    }

    // Диалог, который показывает потерю сети или двойное подключение
    private suspend fun showNetworkStateDialog(state: NetworkMonitor.ConnectionState) {
        // Each state change launches its own coroutine, so after this pause the one that runs
        // later dismisses the dialog the earlier one opened.
        delay(500) // небольшая задержка перед показом

        AppLogger.log("MainActivity: Network state changed to $state")

        // Закрываем предыдущий диалог
        currentDialog?.dismiss()
        // The old dialog is dismissed for every state, so when the connection returns to a state
        // outside the two below, an open warning closes about 500 ms later with nothing new shown.
        currentDialog = null

        when (state) {
            // Not cancelable: BACK does not close it; only the two buttons do, and the positive
            // one hands mode 0 to ExitDialogOrWifiListener.
            NetworkMonitor.ConnectionState.NONE -> {
                AlertDialog.Builder(this)
                    .setTitle("Нет подключения к сети")
                    .setMessage("Проверьте Wi-Fi или кабель Ethernet и повторите попытку.")
                    .setCancelable(false)
                    .setPositiveButton("Настройки сети", ExitDialogOrWifiListener(this, 0))
                    .setNegativeButton("Закрыть", null)
                    .create()
                    .also { dialog ->
                        currentDialog = dialog
                        // The failure is only logged, and currentDialog still holds the dialog, so
                        // the next state change dismisses it.
                        try {
                            dialog.show()
                        } catch (e: Exception) {
                            ErrorLogger.error("MainActivity: Failed to show no-network dialog - ", e.message)
                        }
                    }
            }

            // Cancelable, unlike the no-network case, and its positive button uses mode 1 of
            // ExitDialogOrWifiListener.
            NetworkMonitor.ConnectionState.WIFI_AND_ETHERNET -> {
                AlertDialog.Builder(this)
                    .setTitle("Wi-Fi и Ethernet подключены одновременно")
                    .setMessage("Для стабильной работы плеера рекомендуется использовать только одно подключение — желательно Ethernet (кабель).")
                    .setCancelable(true)
                    .setPositiveButton("Настройки сети", ExitDialogOrWifiListener(this, 1))
                    .setNegativeButton("Понятно", null)
                    .create()
                    .also { dialog ->
                        currentDialog = dialog
                        try {
                            dialog.show()
                        } catch (e: Exception) {
                            ErrorLogger.error("MainActivity: Failed to show dual-network dialog - ", e.message)
                        }
                    }
            }

            else -> {
                // Для остальных состояний диалог не показывается
            }
        }
    }

    /**
     * The same listener class as the network dialogs, here with mode 2 for the confirmed exit; the
     * dialog is not stored in currentDialog, so onDestroy does not dismiss it.
     */
    override fun showExitDialog() {
        val dialog = AlertDialog.Builder(this)
            .setTitle("Выход из приложения")
            .setMessage("Вы действительно хотите выйти?")
            .setPositiveButton("Да", ExitDialogOrWifiListener(this,2))
            .setNegativeButton("Отмена", CancelExitListener())
            .setCancelable(true)
            .create()
        dialog.show()
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event == null) return super.dispatchKeyEvent(event)

        // Only the key release is inspected, so holding a key down sends at most one
        // OnStopOnChannel, when it is released.
        if (event.action == KeyEvent.ACTION_UP) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_UP,
                KeyEvent.KEYCODE_CHANNEL_UP,
                KeyEvent.KEYCODE_CHANNEL_DOWN -> {

                    // Берём первый фрагмент из списка
                    val currentFragment = supportFragmentManager.fragments.firstOrNull()
                    // The decision below rests only on this simple class name, so renaming a
                    // player or channel fragment changes which screens ignore these keys.
                    val fragmentName = currentFragment?.javaClass?.simpleName ?: "Unknown"
                    val fullFragmentName = currentFragment?.javaClass?.name ?: "Unknown"

                    AppLogger.log("🔍 MainActivity: All fragments count: ${supportFragmentManager.fragments.size}")
                    supportFragmentManager.fragments.forEachIndexed { index, frag ->
                        AppLogger.log("🔍 MainActivity: Fragment[$index]: ${frag.javaClass.simpleName}")
                    }

                    // Проверяем что пользователь уже внутри плеера или select fragment
                    val isInPlayerOrSelector = fragmentName.contains("Player") ||
                            fragmentName.contains("TvChannel")

                    AppLogger.log("🔍 MainActivity: Current fragment: $fragmentName")
                    AppLogger.log("🔍 MainActivity: Full name: $fullFragmentName")
                    AppLogger.log("🔍 MainActivity: isPlayerOrSelector: $isInPlayerOrSelector")

                    // Example: for TvChannelShowLivePlayerFragment the name contains "Player", so
                    // nothing is sent; for BestTvSplashScreenFragment neither substring matches
                    // and OnStopOnChannel is sent.
                    if (!isInPlayerOrSelector) {
                        // Не в плеере — отправляем OnStopOnChannel
                        handleGlobalKeyEvents(GlobalKeyEvent.OnStopOnChannel)
                        AppLogger.logInternal("🔄 MainActivity: OnStopOnChannel sent (not in TV component)", path = "/internal/message", eventNumber = "INTERNAL")
                    } else {
                        // УЖЕ В ПЛЕЕРЕ — игнорируем DPAD/CHANNEL события
                        ErrorLogger.errorWithSuffix("🚨 MainActivity: DPAD/CHANNEL event IGNORED in ", fragmentName, " (TV component)")
                        // НЕ вызываем handleGlobalKeyEvents
                    }
                }
            }
        }

        // Whether or not a global event was sent, the key still goes through normal dispatch, so
        // fragments and views also receive it.
        return super.dispatchKeyEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (event == null) return super.onKeyDown(keyCode, event)

        // The fragment in the root container gets the first chance; only when it is not a
        // KeyListener or returns false does the digit handling run.
        val fragmentHost = supportFragmentManager.findFragmentById(R.id.root_container)
        if (fragmentHost is KeyListener
            && fragmentHost.onKeyListener(keyCode, event)) {
            return true
        }

        if (keyCode in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9) {
            // Key codes 0–9 are contiguous, so KEYCODE_7 minus KEYCODE_0 gives digit 7.
            val digit = keyCode - KeyEvent.KEYCODE_0
            handleGlobalKeyEvents(GlobalKeyEvent.ChannelKey(digit))
        }

        // Digit keys are reported globally and are still passed to the default handling, not
        // consumed.
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Built on first use from onStop or onResume; both callers wrap access in try/catch, so a
     * failing store is silently skipped.
     */
    private val settingsStorage: SessionStore by lazy {
        val dataStore = AppSettingsSource(this)
        SessionStore(this, dataStore)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onStart() {
        super.onStart()
        // While installs from unknown sources are not permitted, the first onStart opens the system
        // settings page for this package with request code 1003.
        if (!unknownSourcesRequested && !packageManager.canRequestPackageInstalls()) {
            // The flag lives only in this instance, so a recreated activity asks again if installs
            // are still not permitted.
            unknownSourcesRequested = true
            startActivityForResult(Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:com.ixvoro.iptv")), 1003)
        }

        try {
            AppLogger.logInternal("MainActivity: Started - update cache will be cleared at auth", path = "/internal/message", eventNumber = "INTERNAL")
        } catch (e: Exception) {
            ErrorLogger.error("MainActivity: Could not clear update cache: ", e.message)
        }
    }

    override fun onStop() {
        super.onStop()
        // Skipped for configuration changes such as rotation, so only a real move to the
        // background clears the key; commit = false writes it asynchronously.
        if (!isChangingConfigurations) {
            try {
                // Стираем adult_session_expiration из prefs
                settingsStorage.prefs.edit(commit = false) { remove("adult_session_expiration") }
                AppLogger.logInternal("🔐 Adult session cleared", path = "/internal/message", eventNumber = "INTERNAL")
                AppLogger.logInternal("MainActivity: Adult session cleared in onStop (app going to background)", path = "/internal/message", eventNumber = "INTERNAL")
            } catch (_: Exception) {
            }
        }
    }

    /**
     * The genre id and name reach the channel list only through these two string keys.
     */
    override fun navigateToLiveChannelSelect(navScreens: TvGenreItem) {
        val liveChannelSelectFragment = TvChannelShowLiveSelectFragment()
        liveChannelSelectFragment.arguments = Bundle().apply {
            putInt("EXTRA_TV_GENRE_ID", navScreens.genreId)
            putString("EXTRA_TV_GENRE_TITLE", navScreens.genreName)
        }
        replaceFragment(liveChannelSelectFragment)
    }

    /**
     * The show start and end and the target time are passed as Long values unchanged from the
     * model.
     */
    override fun navigateToArchivePlayer(archive: TvChannelShowArchivePlayer) {
        val archivePlayerFragment = TvChannelShowArchivePlayerFragment()
        archivePlayerFragment.arguments = Bundle().apply {
            putString("EXTRA_ARCHIVE_URL", archive.archiveUrl)
            putString("EXTRA_CURRENT_CHANNEL_NAME", archive.channelName)
            putString("EXTRA_CURRENT_SHOW_TITTLE", archive.currentShowTitle)
            putLong("EXTRA_CURRENT_SHOW_START_TIMESTAMP", archive.startShowTimeStamp)
            putLong("EXTRA_CURRENT_SHOW_END_TIMESTAMP", archive.endShowTimeStamp)
            putLong("EXTRA_TARGET_TIME", archive.targetTime)
            putInt("EXTRA_CHANNEL_ID", archive.channelId)
        }
        replaceFragment(archivePlayerFragment)
    }

    override fun navigateToArchiveSelect(select: TvChannelShowArchiveSelect) {
        val archiveSelectFragment = TvChannelShowArchiveSelectFragment()
        archiveSelectFragment.arguments = Bundle().apply {
            putParcelableArray(
                "EXTRA_TODAY_EPG_LIST",
                select.todayEpg.toTypedArray() as Array<Parcelable>
            )
            putString("EXTRA_ARCHIVE_URL", select.channelArchiveUrl)
            // A null channel id becomes 1 and a null title an empty string, because the Bundle
            // entries are written as non-null Int and String.
            putInt("EXTRA_CHANNEL_ID", select.currentChannelId ?: 1)
            putString("EXTRA_CHANNEL_TITLE", select.currentChannelTitle ?: "")
            putString("EXTRA_EPG_CHANNEL_GENRE", select.genreTitle)
            putLong("EXTRA_MIN_TIME_SHIFT", select.minChannelTimeShift)
            putLong("EXTRA_MAX_TIME_SHIFT", select.maxChannelTimeShift)
            putBoolean("IS_ADULT_SHOW", select.isAdultShow)
        }
        replaceFragment(archiveSelectFragment)
    }

    override fun navigateToLivePlayerFragment(player: TvChannelShowLivePlayer) {
        val livePlayerFragment = TvChannelShowLivePlayerFragment()
        livePlayerFragment.arguments = Bundle().apply {
            putString("EXTRA_URL", player.channelUrl)
            putParcelableArray(
                "EXTRA_TODAY_EPG_LIST",
                player.todayEpg.toTypedArray() as Array<Parcelable>
            )
            putString("EXTRA_CURRENT_CHANNEL_NAME", player.currentChannelTitle)
            // The same title is stored under both CURRENT_CHANNEL_NAME and CHANNEL_TITLE.
            putString("EXTRA_CHANNEL_TITLE", player.currentChannelTitle)
            putInt("EXTRA_CHANNELS_GENRE_ID", player.genreId)
            putInt("EXTRA_SORT_VALUE", player.sortValue)
            putString("EXTRA_ARCHIVE_URL", player.archiveUrl)
            putInt("EXTRA_CHANNEL_ID", player.channelId)
            putBoolean("EXTRA_CHANNEL_ADULT", player.isAdultChannel)
            putBoolean("EXTRA_CHANNEL_FAVOURITE", player.isChannelFavourite)
            putInt("EXTRA_CHANNEL_NUMBER", player.channelNumber)
        }
        AppLogger.log("MainActivity: Navigating to live player - Channel: '${player.currentChannelTitle}', ID: ${player.channelId}, Number: ${player.channelNumber}, Favorite: ${player.isChannelFavourite}")
        replaceFragment(livePlayerFragment)
    }

    override fun navigateToAlterexMoviePlayerFragment(moviePlayer: AlterexMoviePlayer) {
        AppLogger.logInternal("🎬 MainActivity: navigateToAlterexMoviePlayerFragment called", path = "/internal/message", eventNumber = "INTERNAL")
        val movie = moviePlayer.movie
        AppLogger.log("🎬 Movie: ${movie.title}")
        val url = moviePlayer.movieUrl
        AppLogger.log("🎬 URL: $url")
        val alterexMoviePlayerFragment = AlterexMoviePlayerFragment()
        alterexMoviePlayerFragment.arguments = Bundle().apply {
            putString("EXTRA_URL", url)
            // The movie object travels as a Parcelable together with the URL and the resume
            // position in milliseconds.
            putParcelable("EXTRA_MOVIE", movie)
            putLong("EXTRA_START_POSITION_MS", moviePlayer.startPositionMs)
        }
        replaceFragment(alterexMoviePlayerFragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)

        // Runs after setContentView, because it looks up R.id.main_root in the inflated layout.
        setupWindowInsets()

        // Messages go into the queue and are shown on the main thread, so the queue and
        // broadcastShowing are only changed there; runOnUiThread runs at once when already on that
        // thread.
        broadcastReceiver.listener = { message ->
            AppLogger.log("MainActivity: Received broadcast message: ${message.title}")
            runOnUiThread {
                // Into the queue, which shows one message at a time.
                pendingBroadcastMessages.add(message)
                showNextBroadcastMessage()
            }
        }
        val intentFilter = IntentFilter("com.ixvoro.iptv.NEW_BROADCAST_MESSAGE")
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering this action; only the app itself
        // and the system can send it.
        registerReceiver(broadcastReceiver, intentFilter, RECEIVER_NOT_EXPORTED)
        AppLogger.logInternal("BroadcastMessageReceiver: Registered", path = "/internal/message", eventNumber = "INTERNAL")
        AppLogger.logInternal("MainActivity: Broadcast message receiver set up", path = "/internal/message", eventNumber = "INTERNAL")

        // The guard keeps the callback from being registered twice on the same monitor.
        if (!networkMonitor.isRegistered) {
            // The monitor may report from a background thread, so the state is moved to the main
            // thread and into lifecycleScope, which cancels the pending dialog if the activity is
            // destroyed.
            networkMonitor.onStateChanged = { state ->
                runOnUiThread {
                    lifecycleScope.launch {
                        showNetworkStateDialog(state)
                    }
                }
            }

            // With several transport types, a network that has the internet capability and any one
            // of Wi-Fi, Ethernet or cellular matches the request.
            val request = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build()

            try {
                networkMonitor.connectivityManager.registerNetworkCallback(
                    request,
                    networkMonitor.networkCallback
                )
                // Marked registered only after the call succeeds; if it throws, onDestroy skips
                // the unregister step.
                networkMonitor.isRegistered = true

                // Сразу проверяем текущее состояние сети
                networkMonitor.checkCurrentState()
            } catch (e: Exception) {
                ErrorLogger.error("NetworkMonitor: registerNetworkCallback failed - ", e.message)
            }
        }

        AppLogger.logInternal("BroadcastCheckWorker: BROADCAST_ENABLED=false — cancelling periodic work", path = "/internal/message", eventNumber = "INTERNAL")
        // Cancels any periodic job stored under this unique name, so none keeps running from an
        // earlier schedule.
        WorkManager.getInstance(this).cancelUniqueWork("broadcast_check_worker")

        // При первом запуске показываем splash; при пересоздании Activity
        // FragmentManager восстанавливает фрагменты сам
        if (savedInstanceState == null) {
            // On recreation the FragmentManager restores the fragments, and replacing here would
            // discard the restored screen.
            replaceFragment(BestTvSplashScreenFragment())
        }
    }

    private fun setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<android.view.View>(R.id.main_root)) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only the bottom system-bar inset is applied: with a 48 px navigation bar the root
            // gets 48 px bottom padding and no padding on the other sides.
            view.setPadding(0, 0, 0, systemBars.bottom)
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Удаляем BroadcastReceiver
        try {
            // Wrapped in try/catch because unregistering a receiver that is not registered throws
            // IllegalArgumentException.
            unregisterReceiver(broadcastReceiver)
            AppLogger.logInternal("BroadcastMessageReceiver: Unregistered", path = "/internal/message", eventNumber = "INTERNAL")
        } catch (e: Exception) {
            ErrorLogger.error("BroadcastMessageReceiver: Error unregistering - ", e.message)
        }

        // Снимаем колбэки мониторинга сети
        if (networkMonitor.isRegistered) {
            try {
                networkMonitor.connectivityManager.unregisterNetworkCallback(networkMonitor.networkCallback)
            } catch (_: Exception) {
            }
            // The monitor's callback list is cleared under a lock on the list itself.
            synchronized(networkMonitor.callbacks) {
                networkMonitor.callbacks.clear()
            }
            // Dropping the handler stops late network callbacks from reaching this destroyed
            // activity.
            networkMonitor.onStateChanged = null
            networkMonitor.isRegistered = false
        }

        // Закрываем диалог
        currentDialog?.dismiss()
        currentDialog = null

        pendingJob?.cancel()
    }

    /**
     * Example: at 22:15, today's 03:00 is already past, so a day is added and the result is 4 h 45
     * min, 17,100,000 ms; at 01:30 it is 5,400,000 ms. At exactly 03:00:00.000 the target is not
     * before now, so the delay is 0.
     */
    private fun msUntilNightlyReset(): Long {
        val now = Calendar.getInstance()
        val midnight = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, nightlyResetHour)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            if (before(now)) add(Calendar.DAY_OF_MONTH, 1)
        }
        return midnight.timeInMillis - now.timeInMillis
    }

    override fun onPause() {
        super.onPause()
        AppLogger.logInternal("MainActivity: Stopped live polling", path = "/internal/message", eventNumber = "INTERNAL")
        // The reset job only exists while the activity is resumed; onResume schedules it again
        // with a fresh delay from the clock.
        nightlyResetJob?.cancel()
        nightlyResetJob = null
    }

    override fun onResume() {
        super.onResume()
        try {
            settingsStorage.getToken()
        } catch (_: Exception) {
        }

        // Планируем ночной сброс на nightlyResetHour:00
        if (nightlyResetJob == null || nightlyResetJob?.isActive == false) {
            // The logged minutes are truncated: 17,100,000 ms shows as 285 minutes.
            val delayMs = msUntilNightlyReset()
            AppLogger.log("MainActivity: Nightly reset scheduled in ${delayMs / 1000 / 60} minutes (at ${nightlyResetHour}:00)")

            // Runs in lifecycleScope on the main thread, so the fragment transactions below run
            // there too; onPause cancels it during the delay.
            nightlyResetJob = lifecycleScope.launch {
                var nextDelayMs = delayMs
                while (true) {
                    delay(nextDelayMs)
                    DiagnosticsLogger.logCountWithSuffix("MainActivity: Nightly reset triggered at ", nightlyResetHour, ":00 — navigating to splash screen")
                    val fm = supportFragmentManager
                    // One popBackStack per entry empties the back stack; each pop is queued and
                    // runs asynchronously, before the replace that follows.
                    val entryCount = fm.backStackEntryCount
                    repeat(entryCount) {
                        fm.popBackStack()
                    }
                    fm.beginTransaction().apply {
                        // The splash is not added to the back stack, so after the reset BACK has
                        // nothing to return to.
                        replace(R.id.root_container, BestTvSplashScreenFragment())
                        setReorderingAllowed(false)
                        commit()
                    }
                    // The delay is recomputed from the clock after each reset, so the loop fires
                    // at 03:00 on the next day.
                    nextDelayMs = msUntilNightlyReset()
                }
            }
        }
    }
}
