/*
 * Builds the startup home screen: it inflates the layout, fills in the version and date/time
 * views, and puts the menu entries in a horizontal leanback grid whose clicks go to channel, show,
 * settings or web screens through the host MainActivity. Genres load through the menu view model;
 * on success they reach FetchGenresRunnable on the UI thread, and updateMenuItemSelection submits
 * a built list and scrolls to a middle position of the looping list. openSubmenu shows the three
 * vertical submenus one at a time, and hideSubmenus hides them all together. Remote keys arrive
 * through onKeyListener, and each resume runs an app update check.
 */
package com.ixvoro.iptv.presentation.fragments.startup

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import com.ixvoro.iptv.presentation.fragments.authorization.NewAuthorizationFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import startup.EmptyFlowCollector
import startup.FocusRequestRunnable
import startup.FragmentHolder
import startup.HiltFragmentBase
import keys.KeyListener
import startup.ScrollFocusRunnable
import startup.MenuRecenterRunnable
import startup.MenuSelectionHandler
import com.ixvoro.iptv.framework.data.enums.StartupMenuItemType
import com.ixvoro.iptv.framework.util.update.UpdateManager
import com.ixvoro.iptv.presentation.activities.MainActivity
import com.ixvoro.iptv.presentation.adapters.startup.StartupFragmentMenuAdapter
import com.ixvoro.iptv.presentation.dialogs.logout.LogoutDialogFragment
import com.ixvoro.iptv.presentation.dialogs.password.PasswordDialogFragment
import com.ixvoro.iptv.presentation.dialogs.update.UpdateAvailableDialogFragment
import com.ixvoro.iptv.presentation.fragments.syvelor.SyveLorWebViewFragment
import com.ixvoro.iptv.presentation.fragments.alterex.select_show.AlterexShowSelectFragment
import com.ixvoro.iptv.presentation.fragments.alterex_start.StartAlterexShowSelectFragment
import com.ixvoro.iptv.presentation.viewmodels.startup.StartupFragmentChannelViewModel
import com.ixvoro.iptv.presentation.viewmodels.startup.menu.StartupFragmentMenuViewModel
import com.uspehru.iptv.R
import common.ActionRunnable
import diagnostics.ErrorLogger
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import listeners.GlobalLayoutHandler
import logging.AppLogger
import menu.GenreItem
import menu.StartupMenuItem
import data.cache.AppSettingsSource
import navigation.MainNavigator
import navigation.StartShowGenreSelected
import app.tv.ui.TvGenreItem
import app.tv.ui.TvLiveItemBase
import app.tv.ui.TvPlaybackItemBase
import navigation.ShowGenreSelected
import session.SessionStore
import settings.SettingsMainFragment

@AndroidEntryPoint
class StartupFragment : HiltFragmentBase(), KeyListener {

    /**
     * Root view inflated in onCreateView. Like the other lateinit fields, reading it before
     * onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var myView: View

    lateinit var dateTextView: TextView
    lateinit var timeTextView: TextView
    lateinit var horizontalGridView: HorizontalGridView
    lateinit var menuItemAdapter: StartupFragmentMenuAdapter
    lateinit var progressBar: ProgressBar
    /**
     * Assigned near the end of onCreateView by casting the host activity, so the host must
     * implement MainNavigator.
     */
    lateinit var navigation: MainNavigator

    @Inject
    lateinit var updateManager: UpdateManager

    /**
     * One dialog instance for the fragment's life, so the MENU key can check isAdded and avoid
     * showing it twice.
     */
    private val logoutDialog = LogoutDialogFragment()

    /**
     * Both view models come from viewModels(), so they are scoped to this fragment and survive
     * configuration changes.
     */
    val channelViewModel: StartupFragmentChannelViewModel by viewModels()

    /**
     * Set to true in onResume. openSubmenu returns without doing anything while this is true.
     */
    var resumed = false

    val menuViewModel: StartupFragmentMenuViewModel by viewModels()

    /**
     * Runs on the main thread. SupervisorJob keeps one failed child from cancelling the others,
     * and onDestroy cancels the whole scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        myView = inflater.inflate(R.layout.startup_fragment, container, false)
        progressBar = myView.findViewById(R.id.startupFragment_ProgressBar)

        // Worked examples: "2.1.1" splits into three parts with a one-character last part and is
        // kept as is; "3.4.105" has a three-character last part and becomes "3.4.44"; "3.4"
        // becomes "3.4.0". Any exception falls back to the raw string.
        val versionName = "2.1.1"
        val appVerTxt = try {
            val appVer = versionName.split(".")
            when {
                appVer.size == 3 && appVer[2].length <= 2 -> versionName
                appVer.size >= 3 && appVer[2].length > 2 -> "${appVer[0]}.${appVer[1]}.44"
                appVer.size == 2 -> "${appVer[0]}.${appVer[1]}.0"
                else -> versionName
            }
        } catch (e: Exception) {
            versionName
        }
        val appVerTextView = myView.findViewById<TextView>(R.id.startupFragment_AppVersion_TextView)
        appVerTextView.text = appVerTextView.resources.getString(R.string.app_version, appVerTxt)

        dateTextView = myView.findViewById(R.id.startupFragment_DateTime_Container_Date_TextView)
        timeTextView = myView.findViewById(R.id.startupFragment_DateTime_Container_Time_TextView)
        val handler = Handler(Looper.getMainLooper())
        // Posted on the main looper with both this fragment and the handler itself.
        handler.post(ActionRunnable(this, handler, 4))

        // The lambda reads navigation only when an item is clicked. That field is set further down
        // in this method, so clicks are expected only after onCreateView has finished. Each branch
        // casts navigation to MainActivity and throws if the host is another type.
        menuItemAdapter = StartupFragmentMenuAdapter(requireContext(), menuViewModel, childFragmentManager) { menuItem ->
            when (menuItem) {
                is TvLiveItemBase -> {
                    (navigation as MainActivity).replaceFragment(SettingsMainFragment())
                }

                is TvGenreItem -> {
                    // Check if adult category and password is needed
                    val isAdultCategory = listOf("XXX", "Porn", "Adult", "Эротика", "18+", "Взрослые")
                        .any { adultKeyword ->
                            menuItem.genreName.contains(adultKeyword, ignoreCase = true)
                        }
                    
                    // The match is a case-insensitive substring test, so a genre name such as
                    // "Adult movies" counts. Only matching genres go through the session check
                    // below.
                    if (isAdultCategory) {
                        // Check if session is still valid
                        val appPreferencesStore = SessionStore(requireContext(), AppSettingsSource(requireContext()))
                        // A fresh SessionStore is built on every click, so validity is read from
                        // the settings source each time.
                        val hasValidSession = appPreferencesStore.isAdultSessionValid()
                        
                        if (!hasValidSession) {
                            // Session expired or no session - require password
                            val dialog = PasswordDialogFragment().apply {
                                // Only an explicit true opens the channel list. False or null
                                // leaves the user on this screen.
                                callback = { success ->
                                    if (success == true) {
                                        (navigation as MainActivity).navigateToLiveChannelSelect(menuItem)
                                    }
                                }
                            }
                            dialog.show(parentFragmentManager, "AdultCategoryPasswordDialog")
                        } else {
                            // Session still valid - proceed without password
                            (navigation as MainActivity).navigateToLiveChannelSelect(menuItem)
                        }
                    } else {
                        // Non-adult category - proceed normally
                        (navigation as MainActivity).navigateToLiveChannelSelect(menuItem)
                    }
                }

                is ShowGenreSelected -> {
                    val genreId = menuItem.genreId
                    val genreName = menuItem.genreName
                    
                    AppLogger.log("StartupFragment: showAlterexMovieSelectScreen called - genreId: $genreId, genreName: '$genreName'")
                    
                    AppLogger.logEvent("StartupFragment: Navigating to genre (validation already done in adapter)", "/internal/message", "INTERNAL")
                    (navigation as MainActivity).replaceFragment(
                        AlterexShowSelectFragment().apply {
                            // The show-select screen reads its genre id and title from these two
                            // argument keys.
                            arguments = Bundle().apply {
                                putInt("EXTRA_ALTEREX_GENRE_ID", genreId)
                                putString("EXTRA_ALTEREX_GENRE_TITLE", genreName)
                            }
                        }
                    )
                }
                is StartShowGenreSelected -> {
                    val genreId = menuItem.genreId
                    val genreName = menuItem.genreName
                    
                    AppLogger.log("START StartupFragment: showAlterexStartMovieSelectScreen called - genreId: $genreId, genreName: '$genreName'")
                    
                    AppLogger.logEvent("START StartupFragment: Navigating to START genre", "/internal/message", "INTERNAL")
                    val mainActivity = navigation as MainActivity
                    AppLogger.logEvent("START MainActivity: navigateToAlterexStartMovieSelectFragment called", "/internal/message", "INTERNAL")
                    AppLogger.log("START Genre: $genreName, ID: $genreId")
                    mainActivity.replaceFragment(
                        StartAlterexShowSelectFragment().apply {
                            arguments = Bundle().apply {
                                // These keys differ from the regular alterex ones, so the two
                                // screens do not share arguments.
                                putInt("EXTRA_ALTEREX_START_GENRE_ID", genreId)
                                putString("EXTRA_ALTEREX_START_GENRE_TITLE", genreName)
                            }
                        }
                    )
                }

                is TvPlaybackItemBase -> {
                    (navigation as MainActivity).replaceFragment(SyveLorWebViewFragment())
                }

                else -> {}
            }
        }

        // The adapter gets a FragmentHolder that wraps this fragment.
        menuItemAdapter.loader = FragmentHolder(this)

        // Устанавливаем колбэк
        val submenuHandler = MenuSelectionHandler(1, this)
        // The callback chain has two handlers: the adapter's handler wraps a second
        // MenuSelectionHandler, and that one wraps this fragment.
        menuItemAdapter.callback = MenuSelectionHandler(0, submenuHandler)

        horizontalGridView = myView.findViewById(R.id.startupFragment_Menu_GridView)
        horizontalGridView.adapter = menuItemAdapter
        // The listener is attached before the first layout pass, so it fires once the grid has
        // been laid out.
        horizontalGridView.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutHandler(4, this))
        navigation = activity as MainNavigator

        // Collection is tied to the fragment's lifecycleScope and stops when the fragment is
        // destroyed.
        lifecycleScope.launch {
            menuViewModel.startAppEvents.collect(EmptyFlowCollector.INSTANCE)
        }

        progressBar.visibility = View.VISIBLE

        // Load username
        menuViewModel.getUsername()
        
        // Load genres
        menuViewModel.getGenres(
            onSuccess = { genresResponse ->
                activity?.runOnUiThread(FetchGenresRunnable(genresResponse, this))
            },

            onError = { throwable ->
                AppLogger.logError(throwable, true, 26)
                ErrorLogger.log("StartupFragment: ", "setupMenu(): \n\tstartupFragmentMenuViewModel.getGenres -> onError\n\tFailed to fetch genres for Alterex: ${throwable.message}")
            },
        )

        progressBar.visibility = View.INVISIBLE

        return myView
    }

    override fun onDestroy() {
        // Cancels any pending job from updateMenuItemSelection, including one still inside its 100
        // ms delay.
        scope.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Check for updates on resume
        requireActivity().lifecycleScope.launch {
            // This runs in the activity's lifecycleScope, so it can finish after the fragment is
            // gone. checkForUpdatesOnResume guards the dialog with isAdded for that reason.
            checkForUpdatesOnResume()
        }
        resumed = true
        // Collapses any open submenu on every return to this screen. The recentring runnable runs
        // 200 ms later, and nothing is posted if the view is null.
        hideSubmenus()
        view?.postDelayed(MenuRecenterRunnable(this), 200)
    }

    /**
     * Check for updates on resume and show dialog if update is available
     */
    private suspend fun checkForUpdatesOnResume() {
        try {
            val updateInfo = updateManager.checkForUpdates()
            if (updateInfo != null) {
                AppLogger.log("StartupFragment: Update available - v${updateInfo.versionName}")
                
                // Show update dialog on main screen
                val updateDialog = UpdateAvailableDialogFragment().apply {
                    this.updateInfo = updateInfo
                    onUpdateClick = {
                        // Handle update installation in background
                        this@StartupFragment.requireActivity().lifecycleScope.launch {
                            try {
                                // Each progress value starts its own coroutine in the activity's
                                // lifecycleScope, which runs on the main thread, and forwards the
                                // value to this dialog's showDownloadProgress.
                                this@StartupFragment.updateManager.downloadAndInstall(updateInfo) { progress ->
                                    // Update progress in dialog
                                    this@StartupFragment.requireActivity().lifecycleScope.launch {
                                        this@apply.showDownloadProgress(progress)
                                    }
                                }
                            } catch (e: Exception) {
                                ErrorLogger.log("StartupFragment: Update failed - ", e.message)
                            }
                        }
                    }
                }
                
                // Check if fragment is still attached and state is not saved
                if (isAdded && !parentFragmentManager.isStateSaved) {
                    updateDialog.show(parentFragmentManager, "UpdateFromMainMenu")
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log("StartupFragment: Update check error - ", e.message)
        }
    }

    /**
     * Returns true when the key is consumed. Keys other than BACK, MENU and left/right return
     * false, so they are left for other handling.
     */
    override fun onKeyListener(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // Always show exit dialog from main screen
                AppLogger.logEvent("🔙 StartupFragment: Back pressed - showing EXIT dialog", "/internal/message", "INTERNAL")
                // A safe cast: if the host is not MainActivity no dialog appears, but BACK is
                // still consumed.
                val activity = activity as? MainActivity
                activity?.showExitDialog()
                true // consume event
            }

            KeyEvent.KEYCODE_MENU -> {
                // MENU offers to sign out: OK clears the stored session and returns to sign-in.
                logoutDialog.okClick = {
                    SessionStore(requireContext(), AppSettingsSource(requireContext())).setToken("")
                    // Sign-in becomes the only screen (the stacked ones are dropped), so BACK can't lead back in.
                    parentFragmentManager.popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    parentFragmentManager.beginTransaction().replace(R.id.root_container, NewAuthorizationFragment()).commit()
                }
                // okClick is set again on every MENU press before the check, so the latest lambda
                // is in place even if the dialog is already showing.
                if (!logoutDialog.isAdded) logoutDialog.show(parentFragmentManager, "LogoutDialog")
                true
            }

            KeyEvent.KEYCODE_DPAD_LEFT -> {
                // This cast throws if the grid has no layout manager yet.
                val layoutManager = horizontalGridView.layoutManager as RecyclerView.LayoutManager
                val focusedChild = horizontalGridView.focusedChild
                if (focusedChild != null) {
                    val currentPosition = layoutManager.getPosition(focusedChild)
                    // Worked example: with focus on position 5 the grid selects 4, then a posted
                    // runnable requests focus there once the scroll has happened. At position 0
                    // the press is only logged.
                    val targetPosition = currentPosition - 1

                    if (targetPosition >= 0) {
                        horizontalGridView.setSelectedPosition(targetPosition)
                        horizontalGridView.post(FocusRequestRunnable(layoutManager, targetPosition, 1))
                    } else {
                        AppLogger.logEvent("StartupFragment: handleDpadLeft():\n\tAlready at the first position, cannot scroll left", "/internal/message", "INTERNAL")
                    }
                }
                // The key is consumed even when nothing was focused and nothing moved.
                true
            }

            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                val layoutManager = horizontalGridView.layoutManager as RecyclerView.LayoutManager
                val focusedChild = horizontalGridView.focusedChild
                if (focusedChild != null) {
                    val currentPosition = layoutManager.getPosition(focusedChild)
                    // Worked example: from position 5 the target is 6. No upper bound is checked.
                    val targetPosition = currentPosition + 1

                    // Always allow scrolling right since we're in an infinite loop
                    horizontalGridView.setSelectedPosition(targetPosition)
                    horizontalGridView.post(FocusRequestRunnable(layoutManager, targetPosition, 0))
                }
                true
            }

            else -> false
        }
    }

    // Функция для скрытия всех сабменю
    fun hideSubmenus() {

        // These are the only three submenus, so the else branches in the id lookups below are
        // never taken from this loop.
        val submenuViews = listOf(
            R.id.tvSubmenuView,
            R.id.alterexSubmenuView,
            R.id.alterexStartSubmenuView
        )

        for (submenuId in submenuViews) {

            // Resets the submenu's item container to the unselected background before the grid and
            // its arrows are hidden.
            setSubmenuItemBackground(
                submenuId,
                R.drawable.bg_not_selected_menu_item_startup_fragment
            )

            val submenuView = view?.findViewById<VerticalGridView>(submenuId)
            submenuView?.visibility = View.GONE

            val arrowUpId = when (submenuId) {
                R.id.tvSubmenuView -> R.id.ivVectorUp
                R.id.alterexSubmenuView -> R.id.alterexButtonUp
                R.id.alterexStartSubmenuView -> R.id.alterexStartButtonUp
                else -> 0
            }

            val arrowDownId = when (submenuId) {
                R.id.tvSubmenuView -> R.id.ivVectorDown
                R.id.alterexSubmenuView -> R.id.alterexButtonDown
                R.id.alterexStartSubmenuView -> R.id.alterexStartButtonDown
                else -> 0
            }

            view?.findViewById<ImageView>(arrowUpId)?.visibility = View.GONE
            view?.findViewById<ImageView>(arrowDownId)?.visibility = View.GONE
        }
    }

    /**
     * Опускаем сабменю после выделения
     */
    fun openSubmenu(id: Int) {
        if (resumed) {
            return
        }
        // Only the last decimal digit selects a submenu: id 12 gives 2, which is the start
        // submenu. Digits 3 to 9 reach the logged branch, and so does a negative id, because its
        // remainder is negative.
        val cleanId = id % 10
        // Hiding everything first keeps exactly one submenu visible at a time.
        hideSubmenus()

        val submenuId = when (cleanId) {
            0 -> R.id.tvSubmenuView
            1 -> R.id.alterexSubmenuView
            2 -> R.id.alterexStartSubmenuView
            else -> 0
        }

        if (submenuId != 0) {

            val arrowUpId = when (submenuId) {
                R.id.tvSubmenuView -> R.id.ivVectorUp
                R.id.alterexSubmenuView -> R.id.alterexButtonUp
                R.id.alterexStartSubmenuView -> R.id.alterexStartButtonUp
                else -> 0
            }

            val arrowDownId = when (submenuId) {
                R.id.tvSubmenuView -> R.id.ivVectorDown
                R.id.alterexSubmenuView -> R.id.alterexButtonDown
                R.id.alterexStartSubmenuView -> R.id.alterexStartButtonDown
                else -> 0
            }

            val submenuView = view?.findViewById<VerticalGridView>(submenuId)
            val arrowUp = view?.findViewById<ImageView>(arrowUpId)
            val arrowDown = view?.findViewById<ImageView>(arrowDownId)

            // ✅ защита
            if (submenuView != null) {
                submenuView.visibility = View.VISIBLE
                arrowUp?.visibility = View.VISIBLE
                arrowDown?.visibility = View.VISIBLE
            } else {
                arrowUp?.visibility = View.GONE
                arrowDown?.visibility = View.GONE
                submenuView?.visibility = View.GONE
            }

            // Focus is requested in a posted runnable so it happens after the visibility change
            // reaches the view tree.
            submenuView?.post { submenuView.requestFocus() }

            // Gives the chosen submenu's item container the open-submenu background; hideSubmenus
            // sets it back to the unselected one.
            setSubmenuItemBackground(submenuId, R.drawable.bg_submenu_startup_fragment)

        } else {
            AppLogger.logEvent("StartupFragment: openSubmenu()\n\tSubmenuView ID is 0, cannot show submenu", "/internal/message", "INTERNAL")
        }
    }

    // Вспомогательная функция для установки фона сабменю
    fun setSubmenuItemBackground(submenuId: Int, backgroundRes: Int) {
        // The grid id passed in is mapped to its item container.
        val submenuItem = view?.findViewById<LinearLayout>(
            when (submenuId) {
                R.id.tvSubmenuView -> R.id.tvSubmenuItem
                R.id.alterexSubmenuView -> R.id.alterexSubmenuItem
                R.id.alterexStartSubmenuView -> R.id.alterexStartSubmenuItem
                else -> 0
            }
        )
        submenuItem?.background = ContextCompat.getDrawable(requireContext(), backgroundRes)
    }

    /**
     * Always returns ten entries in this order. Each of the first three genre lists gets one extra
     * "Все" entry with id 0 at the end, so five TV genres become six. These three entries come in
     * the same order as the submenus that openSubmenu indexes as 0, 1 and 2.
     */
    fun buildMenuItems(
        tvGenres: ArrayList<GenreItem>,
        movieGenres: List<GenreItem>,
        alterexStartGenres: List<GenreItem>
    ): List<StartupMenuItem> = listOf(
        StartupMenuItem(StartupMenuItemType.TV,
            tvGenres + listOf(GenreItem("Все", 0))),
        StartupMenuItem(StartupMenuItemType.ALTEREX,
            movieGenres + listOf(GenreItem("Все", 0))),
        StartupMenuItem(StartupMenuItemType.ALTEREX_START,
            alterexStartGenres + listOf(GenreItem("Все", 0))),
        StartupMenuItem(StartupMenuItemType.DOWNLOADS),
        StartupMenuItem(StartupMenuItemType.RADIO),
        StartupMenuItem(StartupMenuItemType.SETTINGS),
        StartupMenuItem(StartupMenuItemType.PERSONAL_ACCOUNT),
        StartupMenuItem(StartupMenuItemType.STORE),
        StartupMenuItem(StartupMenuItemType.INSTRUCTIONS),
        StartupMenuItem(StartupMenuItemType.E)
    )

    fun updateMenuItemSelection(list: List<StartupMenuItem>) {
        // The list is submitted before the isAdded check, so the adapter is updated even if the
        // fragment has been detached.
        val adapter = menuItemAdapter

        // The adapter is emptied first, then given the new list.
        adapter.submitList(null)
        adapter.submitList(list)

        if (!isAdded) return

        // An empty list makes itemCount zero, and the remainder below then throws
        // ArithmeticException.
        val itemCount = list.size
        // Start in the middle of the looping list, aligned to its first item
        val initialScrollPosition =
            (Int.MAX_VALUE / 2) - ((Int.MAX_VALUE / 2) % itemCount)

        // The position kept in menuViewModel.selectedIndex takes priority over the computed
        // middle position.
        val pos = menuViewModel.selectedIndex.value ?: initialScrollPosition

        // The scroll and focus step is posted so it runs after the submitted list has been
        // applied.
        Handler(Looper.getMainLooper()).post(
            ScrollFocusRunnable(this, pos, 1)
        )

        // Runs in the fragment's own scope, so onDestroy cancels it. The isAdded check after the
        // delay covers a detach that happens during those 100 ms.
        scope.launch {
            delay(100)
            if (isAdded) {
                // These two rebinds use the computed middle position, even when pos came from
                // selectedIndex.
                menuItemAdapter.notifyItemChanged(initialScrollPosition)
                menuItemAdapter.notifyItemChanged(initialScrollPosition + 1)
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
