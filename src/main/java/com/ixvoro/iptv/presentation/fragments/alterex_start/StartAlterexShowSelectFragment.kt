/*
 * Builds a TV screen that lists shows for one genre in a paged vertical grid, shows the selected
 * show's poster and description, and opens the player for it. onCreateView inflates the layout and
 * prepares the grid. onViewCreated reads the genre from the arguments, decides whether the view
 * model must load movies, wires the side-menu buttons, builds the adapter whose edge callbacks
 * drive paging, and starts collecting view-model state. Each emitted state is compared with the
 * last one seen, so the adapter is refilled when the movie list changes and the description when
 * the list or the selected index changes. Paging is throttled by a shared cooldown flag that a
 * five-second timer clears, and the Job fields are cancelled in onDestroyView.
 */
package com.ixvoro.iptv.presentation.fragments.alterex_start

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.fragment.app.viewModels
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.lifecycleScope
import data.cache.AppSettingsSource
import com.ixvoro.iptv.presentation.activities.MainActivity
import com.ixvoro.iptv.presentation.dialogs.password.PasswordDialogFragment
import com.ixvoro.iptv.presentation.viewmodels.alterex_start.StartAlterexShowSelectViewModel
import com.uspehru.iptv.R
import dagger.hilt.android.AndroidEntryPoint
import logging.AppLogger
import session.SessionStore
import app.alterex.list.AlterexAdapter
import zennoto.VideoSettingsButtonClickListener
import zennoto.GenreAdapter
import zennoto.BaseHiltFragment
import zennoto.FragmentClickListener
import zennoto.FragmentKeyListener
import zennoto.PositionRestoreRunnable
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import navigation.MainNavigator
import app.tv.ui.AlterexMoviePlayer
import zennoto.ChildViewSelectedListener
import ui.model.ShowUI
import app.ui.start.StartAlterexShowSelectEvent
import app.ui.start.copy

/**
 * Hilt entry point. The view model comes from viewModels(), so it is scoped to this fragment
 * rather than to its view; after the view is destroyed and recreated, onViewCreated can still find
 * the movies it loaded before.
 */
@AndroidEntryPoint
class StartAlterexShowSelectFragment : BaseHiltFragment() {

    /**
     * Assigned in onCreateView. The collector, the pagination callbacks and scheduleFocusRestore
     * all read it, so any use before onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var verticalGridViewMovies: VerticalGridView
    /**
     * A cast of the host activity, which throws ClassCastException if the activity does not
     * implement MainNavigator. navigateToPlayer later casts the same object to MainActivity.
     */
    lateinit var navigation: MainNavigator

    val viewModel: StartAlterexShowSelectViewModel by viewModels()

    // ✅ PAGINATION COOLDOWN TRACKER: Prevents pagination spam
    var paginationCooldown = false

    /**
     * Holds the five-second timer that clears paginationCooldown. Each page request cancels it and
     * starts a new one, so one timer at most is pending.
     */
    var cooldownJob: Job? = null
    var timestamp: Long = 0

    // focusJob для отмены повторных запросов фокуса
    var focusJob: Job? = null

    // Collect Job, cancelled on destroy
    var dataJob: Job = Job()

    /**
     * attachToRoot is false because the fragment manager attaches the returned view itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val layout = inflater.inflate(
            R.layout.alterex_show_select_fragment,
            container,
            false
        )
        navigation = activity as MainNavigator
        verticalGridViewMovies = layout.findViewById(R.id.vodList)
        // With FOCUS_SCROLL_ITEM, the grid scrolls just enough to bring the focused item into view
        // instead of aligning it to a fixed offset.
        verticalGridViewMovies.focusScrollStrategy =
            VerticalGridView.FOCUS_SCROLL_ITEM
        // Отключаем item animator
        verticalGridViewMovies.itemAnimator = null

        return layout
    }

    /**
     * dataJob, cooldownJob and focusJob all run in lifecycleScope, which follows the fragment and
     * not its view, so they would outlive the view. Cancelling them here stops them from touching
     * detached views, and it stops a second collector from running when the view is recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Cancel collect Job
        dataJob.cancel()
        // Отменяем корутины
        cooldownJob?.cancel()
        focusJob?.cancel()
    }

    /**
     * Sends loadVideoShow each time the fragment starts. onViewCreated runs before onStart and
     * sends the same event, so on first creation the view model receives it twice in a row.
     */
    override fun onStart() {
        super.onStart()
        viewModel.onEvent(StartAlterexShowSelectEvent.loadVideoShow)
    }

    @SuppressLint("ResourceAsColor")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ✅ Get genre parameters and category name from arguments
        val genreId = arguments?.getInt("EXTRA_ALTEREX_START_GENRE_ID", 0) ?: 0
        // Используем переданное имя жанра вместо генерации
        val categoryName = (arguments?.getString("EXTRA_ALTEREX_START_GENRE_TITLE") ?: "ВСЕ")
            .uppercase()

        // ✅ RETURN NAVIGATION: Check if we're returning with existing data
        val isReturningWithData = viewModel.state.value.movies.isNotEmpty()
        // Both values are read before loadMovies or any event below can change the state, so they
        // describe what was left from the previous visit. A non-empty list means the fragment is
        // returning with data.
        val savedPosition = viewModel.state.value.selectedIndex

        AppLogger.eTag(
            "START Fragment: onViewCreated - genreId=$genreId, title=$categoryName, isReturning=$isReturningWithData, savedPosition=$savedPosition"
        )

        // FIND VIEWS
        val rootFragment: View? = view
        // The looked-up views are nullable, and every later use goes through safe calls. If the
        // layout lacks one of these ids, that part of the screen is simply not updated.
        val textViewPages = rootFragment?.findViewById<TextView>(R.id.tvPagesStart)
        val imageViewPoster = rootFragment?.findViewById<ImageView>(R.id.vodImage)
        val textViewShortDescription = rootFragment?.findViewById<TextView>(R.id.tvAlterex)
        val cardPoster = rootFragment?.findViewById<CardView>(R.id.cvPoster)

        val loadingProgressBar = rootFragment?.findViewById<ProgressBar>(R.id.vodLoadingProgressBar)
        val buttonSorting = rootFragment?.findViewById<AppCompatButton>(R.id.btnSorting)
        val buttonDisplay = rootFragment?.findViewById<AppCompatButton>(R.id.btnDisplay)
        val buttonFavorites = rootFragment?.findViewById<AppCompatButton>(R.id.btnFavorites)
        val buttonFind = rootFragment?.findViewById<AppCompatButton>(R.id.btnFind)

        // Set up the listeners for the buttons
        val buttonKeyListener = FragmentKeyListener(this, 1)
        // The Display button gets its own FragmentKeyListener with code 2. Sorting, Favorites and
        // Find share the single instance created with code 1.
        buttonDisplay?.setOnKeyListener(FragmentKeyListener(this, 2))  // buttonDisplaySetOnKeyListener
        buttonDisplay?.setOnClickListener {
            AppLogger.log("START Fragment: Display/Categories clicked", "/internal/message", "INTERNAL")
            // The grid and the button are looked up again at click time. If the layout has no
            // gvSorting, the click only logs.
            val genreGrid = view.findViewById<VerticalGridView>(R.id.gvSorting)
            if (genreGrid != null) {
                showGenreSelection(genreGrid, view.findViewById(R.id.btnDisplay))
            }
        }
        buttonSorting?.setOnKeyListener(buttonKeyListener)  // buttonSortingSetOnKeyListener
        // The click listeners take code 0 for Sorting, 1 for Find and 2 for Favorites, and all of
        // them receive this fragment.
        buttonSorting?.setOnClickListener(FragmentClickListener(this, 0))  // buttonSortingSetOnClickListener
        buttonFavorites?.setOnKeyListener(buttonKeyListener)
        buttonFind?.setOnKeyListener(buttonKeyListener)
        // The result for key alterexSearchDialog_Result is registered with this fragment as
        // lifecycle owner. A result is therefore delivered only while the fragment is at least
        // STARTED, and the registration is removed when the fragment is destroyed.
        buttonFind?.setOnClickListener(FragmentClickListener(this, 1))
        // DIALOG RESULT LISTENER
        parentFragmentManager.setFragmentResultListener(
            "alterexSearchDialog_Result",
            this,
            VideoSettingsButtonClickListener(22, this)
        )
        // КНОПКА ИЗБРАННОГО
        buttonFavorites?.setOnClickListener(FragmentClickListener(this, 2))

        // ✅ HIDDEN: "О фильме" button in side menu
        val btnAboutFilm = rootFragment?.findViewById<AppCompatButton>(R.id.btnAboutFilm)
        // Besides GONE, the button is made non-focusable and disabled, so D-pad focus search and
        // clicks cannot reach it even if its visibility is changed later.
        btnAboutFilm?.apply {
            visibility = View.GONE
            isFocusable = false
            isFocusableInTouchMode = false
            isClickable = false
            isEnabled = false
        }
        AppLogger.log("✅ START Fragment: About Film button hidden and disabled", "/internal/message", "INTERNAL")

        // ✅ SMART CACHING: Set genre and title, then load movies only if needed
        val currentMovies = viewModel.allMovies.size
        val lastGenre = viewModel.loadedGenreId
        AppLogger.eTag("START ViewModel: setEnterScreenData - genreId=$genreId, title=$categoryName, currentMovies=$currentMovies, lastLoadedGenreId=$lastGenre")

        // Reload is skipped only when the cached list is non-empty and was loaded for this exact
        // genre. Example: returning with 120 movies cached for genre 5 skips the reload; opening
        // genre 7, or having an empty list, calls loadMovies.
        val shouldSkipReload = viewModel.allMovies.isNotEmpty() && viewModel.loadedGenreId == genreId

        viewModel.currentGenreId = genreId
        viewModel.currentGenre = categoryName
        // copy replaces only screenTitle and keeps the rest of the current UI state.
        viewModel._uiState.value = viewModel._uiState.value.copy(screenTitle = "START: $categoryName")

        // SMART CACHING: Skip reload if we already have data for this genre
        if (shouldSkipReload) {
            AppLogger.eTag(
                "START ViewModel: Skipping reload - already have ${viewModel.allMovies.size} movies for genreId=$genreId"
            )
        } else {
            viewModel.loadMovies()
        }
        // The adapter is Java, so its callbacks go in its parameter order: down, up, left edge (the
        // side menu), right, item click, favourite, bottom edge (next page), top edge (previous).
        val adapter = AlterexAdapter(
            { AppLogger.log("START Fragment: onDpadDown", "/internal/message", "INTERNAL") },
            { AppLogger.log("START Fragment: onDpadUp", "/internal/message", "INTERNAL") },
            { showSideMenu() },
            { showUI: Any? ->
                AppLogger.eTag("START Fragment: onDpadRight ignored - no details in START alterex for ${(showUI as ShowUI).title}")
            },
            { showUI: Any? ->
                AppLogger.eTag("START Fragment: onItemClick - ${(showUI as ShowUI).title}")
                // Passing false means an adult title still goes through the session and password
                // check.
                navigateToPlayer(false)
            },
            { showUI: Any? ->
                AppLogger.eTag("START Fragment: Toggle favorite for '${(showUI as ShowUI).title}'")
            },
            {
                // A skipped request returns false and an accepted one returns true. The one flag
                // blocks both next-page and previous-page requests.
                if (paginationCooldown) {
                    AppLogger.log("START Fragment: onNextPage SKIPPED (cooldown active)", "/internal/message", "INTERNAL")
                    return@AlterexAdapter false
                }
                // Page numbers are held as strings, and a value that fails to parse counts as 1.
                // Example: "3" and "3" give 3 >= 3, so the request is skipped; an empty lastPage
                // becomes 1, so every page is treated as the last.
                val currentPage = viewModel.state.value.currentPage.toIntOrNull() ?: 1
                val lastPage = viewModel.state.value.lastPage.toIntOrNull() ?: 1

                if (currentPage >= lastPage) {
                    AppLogger.eTag(
                        "START Fragment: onNextPage SKIPPED (already on last page $currentPage/$lastPage)"
                    )
                    return@AlterexAdapter false
                }

                // The flag is raised before the event is sent, so repeated bottom-edge presses are
                // rejected while the next page loads.
                paginationCooldown = true
                AppLogger.eTag("START Fragment: onNextPage → loading next page (${currentPage} → ${currentPage + 1})")

                viewModel.onEvent(StartAlterexShowSelectEvent.onNextPage)

                // Cancel previous cooldown job if exists
                cooldownJob?.cancel()

                // Example: a page request at t=0 s starts this timer, a press at t=2 s is
                // rejected, and after the timer clears the flag at t=5 s the next press is
                // accepted.
                cooldownJob = lifecycleScope.launch {
                    delay(5000)
                    if (paginationCooldown) {
                        AppLogger.log("START Fragment: paginationCooldown stuck for 5000ms → force reset", "/internal/message", "INTERNAL")
                        paginationCooldown = false
                    }
                }

                true
            },
            {
                if (paginationCooldown) {
                    AppLogger.log("START Fragment: onPreviousPage SKIPPED (cooldown active)", "/internal/message", "INTERNAL")
                    return@AlterexAdapter false
                }
                // Only the current page is needed here. A value of "1", or one that fails to
                // parse, skips the request.
                val currentPage = viewModel.state.value.currentPage.toIntOrNull() ?: 1

                if (currentPage <= 1) {
                    AppLogger.log(
                        "START Fragment: onPreviousPage SKIPPED (already on first page)",
                        "/internal/message",
                        "INTERNAL"
                    )
                    return@AlterexAdapter false
                }

                paginationCooldown = true
                AppLogger.eTag("START Fragment: onPreviousPage → loading previous page (${currentPage} → ${currentPage - 1})")

                viewModel.onEvent(StartAlterexShowSelectEvent.onPreviousPage)

                // Cancel previous cooldown job if exists
                cooldownJob?.cancel()

                // Because cooldownJob is shared, this cancels any timer still pending from a
                // next-page request and starts a fresh five-second window.
                cooldownJob = lifecycleScope.launch {
                    delay(5000)
                    if (paginationCooldown) {
                        AppLogger.log("START Fragment: paginationCooldown stuck for 5000ms → force reset", "/internal/message", "INTERNAL")
                        paginationCooldown = false
                    }
                }

                true
            }
        )

        // The adapter is set before the collector starts, so the first replaceData fills a grid
        // that is already bound to it.
        verticalGridViewMovies.adapter = adapter
        verticalGridViewMovies.setOnChildViewHolderSelectedListener(
            ChildViewSelectedListener(1, this)
        )
        // ✅ МЕНЮ listener для DPAD клавиш
        verticalGridViewMovies.setOnKeyListener(FragmentKeyListener(this, 0))

        // Коллектим state, реагируем только на реально изменившиеся поля
        dataJob = lifecycleScope.launch {
            // These last-seen values belong to this collector and start as null. The first
            // emission therefore counts as a change to both list and index, even when the list is
            // empty.
            var lastVideoShowData: List<ShowUI>? = null
            var lastSelectedVideo: Int? = null

            viewModel.state.collect { currentState ->
                @Suppress("UNCHECKED_CAST")
                val videoShowData = currentState.movies as List<ShowUI>
                val selectedVideo = currentState.selectedIndex

                // Проверяем какие данные реально изменились используя простые сравнения
                val videoShowDataChanged = videoShowData != lastVideoShowData
                // List != compares the lists element by element with equals, so a new list object
                // with equal items does not count as changed.
                val selectedVideoChanged = selectedVideo != lastSelectedVideo

                // Обновляем отслеживаемые значения
                if (videoShowDataChanged) lastVideoShowData = videoShowData
                if (selectedVideoChanged) lastSelectedVideo = selectedVideo

                if (videoShowDataChanged) {
                    // replaceData takes the whole page. Focus restore is skipped for an empty
                    // page, because there is no row to focus.
                    adapter.replaceData(videoShowData)
                    // A new page takes its selected row once the grid holds it (the grid would keep the old row).
                    if (videoShowData.isNotEmpty()) scheduleFocusRestore(selectedVideo)
                }

                if (selectedVideoChanged) {
                    adapter.updateSelectedVideoShow(selectedVideo)
                }

                // Обновляем описание если изменились любые данные
                if (videoShowDataChanged || selectedVideoChanged) {
                    AppLogger.eTag("START Fragment: Update video description")
                    // getOrNull yields null for an index outside the page. Example: selectedIndex
                    // 25 on a 20-item page passes null.
                    adapter.setDataVideoForDescriptionView(
                        showUI = videoShowData.getOrNull(selectedVideo),
                        cardPoster = cardPoster,
                        imageViewPoster = imageViewPoster,
                        textViewShortDescription = textViewShortDescription,
                        loadingProgressBar = loadingProgressBar
                    )
                }

                // Always update pagination text (lightweight)
                textViewPages?.text = "${currentState.currentPage} / ${currentState.lastPage}"

                // Вызываем handleFirstLaunch только при реальных изменениях данных
                if (videoShowDataChanged) {
                    // Any state other than idle, dragging or settling, counts as scrolling when
                    // handleFirstLaunch is called.
                    val isScrolling = verticalGridViewMovies.scrollState != androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE
                    viewModel.handleFirstLaunch(isScrolling)
                }
            }
        }

        // VIEW MODEL INITIALIZATION
        viewModel.onEvent(StartAlterexShowSelectEvent.loadVideoShow)

        // Restore position when returning with existing data
        if (isReturningWithData && savedPosition >= 0) {
            // The restore is posted to the grid's message queue, so it runs after the current
            // layout pass. The check savedPosition >= 0 keeps a negative index out.
            AppLogger.eTag("START Fragment: Restoring position to $savedPosition after return from details")
            verticalGridViewMovies.post(PositionRestoreRunnable(this, savedPosition, 0))
        }

    }

    // Shows the genre list in the given grid once genres are available
    fun showGenreSelection(genreGrid: VerticalGridView, buttonDisplay: AppCompatButton?) {
        // Genres are requested only when the state has none; either way, the coroutine below waits
        // for them.
        if (viewModel.state.value.genres.isEmpty()) {
            viewModel.loadGenres()
        }
        lifecycleScope.launch {
            val genres = try {
                coroutineScope {
                    // first suspends until an emitted state has non-empty genres. Wrapping the
                    // wait in coroutineScope lets a failure surface in this try, where it shows a
                    // short toast and leaves the genre grid hidden.
                    viewModel.state.first { it.genres.isNotEmpty() }.genres
                }
            } catch (e: Exception) {
                AppLogger.log(
                    "START Fragment: No genres available (API may not support categories)",
                    "/internal/message",
                    "INTERNAL"
                )
                Toast.makeText(context, "Категории недоступны", Toast.LENGTH_SHORT).show()
                return@launch
            }
            // The Display button becomes INVISIBLE rather than GONE, so it keeps its space and the
            // layout does not shift while the genre grid is open.
            genreGrid.visibility = View.VISIBLE
            buttonDisplay?.visibility = View.INVISIBLE
            genreGrid.adapter = GenreAdapter(genres, genreGrid, buttonDisplay, this@StartAlterexShowSelectFragment)
            genreGrid.requestFocus()
        }
    }

    // Function to hide side menu
    fun hideSideMenu() {
        // Undoes showSideMenu: it hides the menu and sets the same three views back to
        // translationX 0.
        val rootFragment: View? = view
        rootFragment?.findViewById<View>(R.id.sideMenuLayout)?.visibility = View.GONE
        rootFragment?.findViewById<VerticalGridView>(R.id.vodList)?.translationX = 0f
        rootFragment?.findViewById<View>(R.id.vodShortDescriptionView)?.translationX = 0f
        rootFragment?.findViewById<CardView>(R.id.cvPoster)?.translationX = 0f
    }

    // ✅ НАВИГАЦИЯ К ПЛЕЕРУ с проверкой возрастного ограничения
    fun navigateToPlayer(isPasswordCorrect: Boolean = false) {
        // The selection is read from _uiState, but the movie comes from viewModel.allMovies. The two
        // must index the same list, or the wrong title will open.
        val selectedMovie = viewModel.allMovies.getOrNull(viewModel._uiState.value.selectedIndex)

        // selectedMovie is null when allMovies is empty or the index is past its end, and the
        // method then returns after logging.
        AppLogger.eTag("START Fragment: navigateToPlayer - movie: ${selectedMovie?.title}, adult: ${selectedMovie?.adult}, age: ${selectedMovie?.age}")

        if (selectedMovie == null) {
            AppLogger.log("START Fragment: No movie selected", "/internal/message", "INTERNAL")
            return
        }

        // ✅ Проверка возрастного ограничения (только если пароль ещё не введён)
        if (selectedMovie.adult == 1 && !isPasswordCorrect) {
            // Any exception while building SessionStore or checking the session counts as an
            // invalid session, so the password dialog is shown.
            val isSessionValid = try {
                val authHelper = SessionStore(
                    requireContext(),
                    AppSettingsSource(requireContext())
                )
                authHelper.isAdultSessionValid()
            } catch (e: Exception) {
                false
            }

            if (!isSessionValid) {
                AppLogger.log("START Fragment: Adult content - showing password dialog", "/internal/message", "INTERNAL")

                // Показываем диалог пароля
                val passwordDialog = PasswordDialogFragment()
                // On success the callback re-enters this method with isPasswordCorrect true, which
                // skips the adult check the second time. A false or null result does nothing.
                passwordDialog.callback = { isPasswordVerified ->
                    AppLogger.eTag("START Fragment: Password validated: $isPasswordVerified")

                    // После успешного ввода пароля рекурсивно вызываем navigateToPlayer
                    if (isPasswordVerified == true) {
                        navigateToPlayer(isPasswordCorrect = true)
                    }
                }

                passwordDialog.show(parentFragmentManager, "PasswordFragmentTag")
                return
            }
        }

        // ✅ Продолжаем навигацию к плееру
        val isPlayerNavigated = viewModel.state.value.isPlayerNavigated
        // If the state already marks the player as navigated, the click does nothing, which keeps
        // repeated clicks from opening the player twice.
        if (!isPlayerNavigated) {
            lifecycleScope.launch {
                // Получаем URL для воспроизведения
                val movieUrl = viewModel.getVodPlayUrl(selectedMovie.id)
                AppLogger.eTag("START Fragment: Movie URL: $movieUrl")

                if (!movieUrl.isNullOrEmpty()) {
                    // The navigated event goes to the view model before the player fragment opens.
                    // The call after it casts navigation to MainActivity, which throws if the host
                    // is another MainNavigator.
                    viewModel.onEvent(StartAlterexShowSelectEvent.onNavigateToPlayer)

                    // Вызываем MainActivity API напрямую
                    (navigation as MainActivity).navigateToAlterexMoviePlayerFragment(AlterexMoviePlayer(selectedMovie, movieUrl))
                } else {
                    AppLogger.log("START Fragment: Failed to get movie URL", "/internal/message", "INTERNAL")
                }
            }
        }
    }


    // Function to show side menu
    fun showSideMenu() {
        // Called from the adapter's left-edge callback. The menu is shown and given focus, and the
        // grid, description and poster all move right by the same dimension. Example: if
        // gridview_translation_x resolves to 300 px, each view gets translationX 300f.
        val rootFragment: View? = view
        val sideMenuLayout = rootFragment?.findViewById<View>(R.id.sideMenuLayout)
        sideMenuLayout?.visibility = View.VISIBLE
        sideMenuLayout?.requestFocus()
        // Shift grid view, text view and poster
        val verticalGridViewTranslationXScreen = resources.getDimensionPixelSize(
            R.dimen.gridview_translation_x
        )
        rootFragment?.findViewById<VerticalGridView>(R.id.vodList)?.translationX = verticalGridViewTranslationXScreen.toFloat()
        rootFragment?.findViewById<View>(R.id.vodShortDescriptionView)?.translationX = verticalGridViewTranslationXScreen.toFloat()
        rootFragment?.findViewById<CardView>(R.id.cvPoster)?.translationX = verticalGridViewTranslationXScreen.toFloat()
    }

    companion object {
        const val ZERO = 0
    }

    /**
     * Retries selecting and focusing the item at [position]
     * until its view holder is attached and takes focus.
     */
    fun scheduleFocusRestore(position: Int) {
        // Cancelling the previous loop first means that when a new page arrives, only the latest
        // position is chasing focus.
        focusJob?.cancel()
        focusJob = lifecycleScope.launch {
            // Up to 40 attempts, 50 ms apart
            repeat(40) { attempt ->
                verticalGridViewMovies.setSelectedPosition(position)
                val vh = verticalGridViewMovies.findViewHolderForAdapterPosition(position)

                val itemView = vh?.itemView

                if (itemView != null && itemView.isAttachedToWindow) {
                    itemView.isFocusable = true
                    itemView.isFocusableInTouchMode = true
                    // requestFocus can return true while another view still ends up holding focus,
                    // so isFocused is checked as well before stopping.
                    if (itemView.requestFocus() && itemView.isFocused) {
                        AppLogger.eTag(
                            "START Fragment: focus restored to position $position on attempt ${attempt + 1} (vh=${vh?.javaClass?.simpleName})"
                        )
                        return@launch
                    }
                }

                delay(50)
            }

            // Reached after every attempt has failed. Focus stays wherever the grid left it, and
            // only a log records the miss.
            AppLogger.eTag(
                "START Fragment: focus restore exhausted 40 attempts (grid selectedPosition=${verticalGridViewMovies.selectedPosition})"
            )
        }
    }
}
