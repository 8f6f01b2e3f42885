/*
 * Shows one genre's shows in a paged grid driven by a TV remote, and sends the user on to a
 * details screen, a season picker or the player. The fragment builds the grid and gives its
 * adapter callbacks that dispatch events to AlterexShowSelectViewModel. AlterexShowCollector
 * collects that view model's uiState and updates the pager text, poster, progress bar and image.
 * onPause saves the selected index in shared preferences under a key per genre, and onResume reads
 * it back, so both must build the same key. Before any show details load, playback checks for
 * adult content and may ask for a password.
 */
package com.ixvoro.iptv.presentation.fragments.alterex.select_show

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.lifecycleScope
import app.alterex.list.AlterexAdapter
import com.ixvoro.iptv.framework.domain.model.dto.alterex.AlterexSeasonDTO
import com.ixvoro.iptv.presentation.activities.MainActivity
import com.ixvoro.iptv.presentation.dialogs.password.PasswordDialogFragment
import com.ixvoro.iptv.presentation.dialogs.alterex.episode.EpisodeSelectDialogFragment
import com.ixvoro.iptv.presentation.dialogs.alterex.season.SeasonSelectDialogFragment
import com.ixvoro.iptv.presentation.viewmodels.alterex.select_show.AlterexShowSelectViewModel
import com.uspehru.iptv.R
import dagger.hilt.android.AndroidEntryPoint
import app.alterex.details.VodDetailsFragment
import diagnostics.DiagnosticsLogger
import diagnostics.ErrorLogger
import ui.event.OnShowSelect
import ui.event.OnToggleFavorite
import events.VideotekaShowUiState
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import logging.AppLogger
import navigation.MainNavigator as Navigation
import app.tv.ui.AlterexMoviePlayer
import app.tvselect.LayoutRestoreListener
import session.SessionStore
import showselect.ShowItemSelectedListener
import showselect.ShowSelectKeyListener
import showselect.AlterexShowStateCollector as AlterexShowCollector
import showselect.FocusRestoreRunnable
import showselect.HiltFragmentBase
import ui.model.ShowUI
import ui.model.copy

@AndroidEntryPoint
class AlterexShowSelectFragment : HiltFragmentBase() {

    /**
     * Created through viewModels(), so it is scoped to this fragment and outlives view recreation;
     * the isViewModelAlive check in onViewCreated depends on this.
     */
    val viewModel: AlterexShowSelectViewModel by viewModels()

    /**
     * Assigned in onCreateView. onResume and onPause read it directly, so they are only valid
     * while a view exists; before assignment they throw UninitializedPropertyAccessException.
     */
    lateinit var verticalGridViewMovies: VerticalGridView
    /**
     * The host activity cast to the navigator in onCreateView; a host that does not implement it
     * fails there with ClassCastException.
     */
    lateinit var navigation: Navigation
    /**
     * Set to true at the start of onResume and cleared when no restore is possible, or by a posted
     * task 300 ms later.
     */
    var isRestoringScroll = false
    /**
     * Paging cooldown shared by the next-page and previous-page callbacks; while it is true, both
     * return false without dispatching. In this file only the 5-second watchdog clears it, but the
     * field is public.
     */
    var isPageLoading = false
    var selectionJob: Job? = null
	/**
	 * One watchdog slot for both paging directions; it is cancelled before each relaunch, so every
	 * accepted page request restarts a single full 5-second timer.
	 */
	private var onNextPageJob: Job? = null
    /**
     * Starts as a bare Job so that onDestroyView can cancel it even if onViewCreated never
     * replaced it with the collector job.
     */
    private var initCollectJob: Job = Job()

    /**
     * Both dialogs are built once per fragment instance and reused; seasonDialog is shown only
     * when isAdded is false, so the same instance is never shown twice.
     */
    val episodeDialog = EpisodeSelectDialogFragment()
    private val seasonDialog = SeasonSelectDialogFragment()

/**
 * Reverses openSideMenu: it hides the menu and puts the grid, short description, poster and menu
 * back at zero translation. Every lookup goes through view?, so after the view is gone only the
 * log line runs.
 */
fun closeSideMenu() {
    // 1. Скрываем боковое меню
    val sideMenuLayout = view?.findViewById<View>(R.id.sideMenuLayout)
    sideMenuLayout?.visibility = View.GONE
    
    // 2. Сбрасываем основную сетку К ОРИГИНАЛЬНОЙ позиции
    val gridView = view?.findViewById<VerticalGridView>(R.id.vodList)
    gridView?.translationX = 0f
    gridView?.translationY = 0f
    gridView?.requestLayout()
    
    // 3. Сбрасываем дополнительный View (vodShortDescriptionView)
    val shortDescView = view?.findViewById<View>(R.id.vodShortDescriptionView)
    shortDescView?.translationX = 0f
    shortDescView?.translationY = 0f
    shortDescView?.requestLayout()
    
    // 4. Сбрасываем постер (cvPoster)
    val cvPoster = view?.findViewById<CardView>(R.id.cvPoster)
    cvPoster?.translationX = 0f
    cvPoster?.translationY = 0f
    cvPoster?.requestLayout()
    
    // 5. Сбрасываем само боковое меню
    sideMenuLayout?.translationX = 0f
    sideMenuLayout?.translationY = 0f
    sideMenuLayout?.requestLayout()
    
    AppLogger.logEvent("🔒 VOD Fragment: Side menu closed, all views reset to translationX=0, translationY=0", "/internal/message", "INTERNAL")
}

    /**
     * PlayerReturned is dispatched before the restore starts. For example, with genre 7, a saved
     * index of 12 and 40 adapter items, a layout listener is added for item 12. A saved index of
     * 45 is rejected and the flag is cleared. The key uses the genre id from the arguments, or 0
     * if there is none.
     */
    override fun onResume() {
		super.onResume()
		AppLogger.logEvent("🔄 VOD Select Fragment: onResume() - returning from player", "/internal/message", "INTERNAL")
		
		// ✅ ОБРАБОТКА СОБЫТИЯ ВОЗВРАТА ИЗ ПЛЕЕРА
		viewModel.dispatch(VideotekaShowUiState.PlayerReturned)
		
		// ✅ ВОССТАНАВЛИВАЕМ ПОЗИЦИЮ СКРОЛЛА
		isRestoringScroll = true
		val prefs = requireContext().getSharedPreferences("AlterexSelectPrefs", Context.MODE_PRIVATE)
		val genreId = arguments?.getInt("EXTRA_ALTEREX_GENRE_ID", 0) ?: 0
		
		val savedScrollIndex = prefs.getInt("saved_scroll_index_genre_$genreId", -1)
		if (savedScrollIndex != -1) {
			AppLogger.log("💾 VOD Select: Restoring scroll index $savedScrollIndex for genre $genreId")
			AppLogger.log("🎯 VOD Select: Starting scroll restoration to position $savedScrollIndex")
			
			// The count is read at resume time; if the adapter has no items yet, the count is 0
			// and every saved index is rejected.
			val itemCount = verticalGridViewMovies.adapter?.itemCount ?: 0
			if (savedScrollIndex >= 0 && savedScrollIndex < itemCount) {
				// ✅ Позиция восстанавливается после следующего layout
				verticalGridViewMovies.addOnLayoutChangeListener(LayoutRestoreListener(this, savedScrollIndex, 1))
				verticalGridViewMovies.requestLayout()
			} else {
				AppLogger.log("⚠️ VOD Select: Invalid position $savedScrollIndex (itemCount: $itemCount)")
				isRestoringScroll = false
			}
		} else {
			DiagnosticsLogger.logValue("⚠️ VOD Select: No saved scroll index found for genre ", genreId)
			isRestoringScroll = false
		}
		// Clears the flag whatever happened above. The task is posted on the view, so if view is
		// null nothing here resets the flag.
		view?.postDelayed({
			isRestoringScroll = false
		}, 300L)
    }
		/**
		 * Assigns navigation and the grid before onViewCreated uses them. The dialog handler sends
		 * MainActivity's dialog events to viewModel.onEvent, which requires the host to be a
		 * MainActivity. FOCUS_SCROLL_ITEM makes the grid scroll whenever focus moves to an item
		 * outside the visible area.
		 */
		override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
			val view = inflater.inflate(R.layout.alterex_show_select_fragment, container, false)
			navigation = activity as Navigation
			
			// ✅ УСТАНАВЛИВАЕМ ОБРАБОТЧИК диалоговых событий
			(activity as MainActivity).dialogEventHandler = viewModel::onEvent
			
			verticalGridViewMovies = view.findViewById(R.id.vodList)
			verticalGridViewMovies.setFocusScrollStrategy(VerticalGridView.FOCUS_SCROLL_ITEM)
			
			return view
		}

		/**
		 * lifecycleScope follows the fragment's lifecycle, not the view's. Without this cancel,
		 * the uiState collector would keep updating views from a destroyed layout until the
		 * fragment itself is destroyed.
		 */
		override fun onDestroyView() {
			super.onDestroyView()
			initCollectJob.cancel()
		}

    /**
     * The reset runs synchronously and only when the menu is visible or the grid is shifted, so
     * returning to this screen starts with the menu closed. Any exception is only logged, so the
     * scroll save below still runs.
     */
    override fun onPause() {
        super.onPause()
        // ✅ СИНХРОННОЕ закрытие меню при уходе с фрагмента
        try {
            val sideMenuLayout = view?.findViewById<View>(R.id.sideMenuLayout)
            // ✅ ПРОВЕРЯЕМ: видимо ли меню или смещены ли views
            if (sideMenuLayout?.visibility == View.VISIBLE || 
                (verticalGridViewMovies.translationX != 0f || verticalGridViewMovies.translationY != 0f)) {
                
                AppLogger.logEvent("🚪 VOD Fragment: Force closing side menu on onPause (synchronous)", "/internal/message", "INTERNAL")
                
                // ✅ ПРИНУДИТЕЛЬНОЕ СБРАСЫВАНИЕ - СИНХРОННО!
                // 1. Сбрасываем основную сетку к исходной позиции
                verticalGridViewMovies.translationX = 0f
                verticalGridViewMovies.translationY = 0f
                verticalGridViewMovies.requestLayout()
                
                // 2. Сбрасываем дополнительный View (vodShortDescriptionView)
                val shortDescView = view?.findViewById<View>(R.id.vodShortDescriptionView)
                shortDescView?.translationX = 0f
                shortDescView?.translationY = 0f
                shortDescView?.requestLayout()
                
                // 3. Сбрасываем постер (cvPoster)
                val cvPoster = view?.findViewById<CardView>(R.id.cvPoster)
                cvPoster?.translationX = 0f
                cvPoster?.translationY = 0f
                cvPoster?.requestLayout()
                
                // 4. Сбрасываем само боковое меню
                sideMenuLayout?.translationX = 0f
                sideMenuLayout?.translationY = 0f
                sideMenuLayout?.visibility = View.GONE
                sideMenuLayout?.requestLayout()
                
                AppLogger.logEvent("✅ VOD Fragment: Side menu and all translations (X/Y) reset synchronously", "/internal/message", "INTERNAL")
            }
        } catch (e: Exception) {
            ErrorLogger.logText("❌ VOD Fragment: Error closing side menu: ", e.message)
        }
        
        // ✅ Сохраняем позицию скролла
        val genreId = arguments?.getInt("EXTRA_ALTEREX_GENRE_ID", 0) ?: 0
        // A negative selectedIndex writes nothing, so the last saved value for that genre stays.
        // apply() writes to disk asynchronously.
        val currentPosition = viewModel.uiState.value.selectedIndex
        if (currentPosition >= 0) {
            val prefs = requireContext().getSharedPreferences("AlterexSelectPrefs", Context.MODE_PRIVATE)
            prefs.edit().putInt("saved_scroll_index_genre_$genreId", currentPosition).apply()
            AppLogger.log("💾 VOD Select: Saved scroll index $currentPosition for genre $genreId")
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Here a missing genre id defaults to 1 and a missing title to a fixed default, which is
        // shown in upper case.
        val genreId: Int = arguments?.getInt("EXTRA_ALTEREX_GENRE_ID", 1) ?: 1
        val rawGenreTitle = arguments?.getString("EXTRA_ALTEREX_GENRE_TITLE") ?: "ВСЕ"
        val genreTitle = rawGenreTitle.uppercase()

        val tvPagesStart = view.findViewById<TextView>(R.id.tvPagesStart)
        val vodImage = view.findViewById<ImageView>(R.id.vodImage)
        val tvAlterex = view.findViewById<TextView>(R.id.tvAlterex)
        val cvPoster = view.findViewById<CardView>(R.id.cvPoster)
        val progressBar = view.findViewById<ProgressBar>(R.id.vodLoadingProgressBar)
        
        val btnSorting = view.findViewById<AppCompatButton>(R.id.btnSorting)
        val btnDisplay = view.findViewById<AppCompatButton>(R.id.btnDisplay)
        val btnFavorites = view.findViewById<AppCompatButton>(R.id.btnFavorites)
        val btnFind = view.findViewById<AppCompatButton>(R.id.btnFind)

		// Один обработчик клавиш на кнопки сортировки, избранного и поиска
		val buttonKeyListener = ShowSelectKeyListener(this, 1)
		btnDisplay?.setOnKeyListener(ShowSelectKeyListener(this, 2))
		btnSorting.setOnKeyListener(buttonKeyListener)
		btnFavorites.setOnKeyListener(buttonKeyListener)
		btnFind.setOnKeyListener(buttonKeyListener)

        btnSorting.setOnClickListener(AlterexShowSelectClickListener(this, 1))
        btnFavorites.setOnClickListener(AlterexShowSelectClickListener(this, 2))
        btnFind.setOnClickListener(AlterexShowSelectClickListener(this, 3))

        // The search dialog is shown on, and answers through, this fragment's parent manager.
        parentFragmentManager.setFragmentResultListener("alterexSearchDialog_Result", viewLifecycleOwner) { _, bundle ->
            val searchQuery = bundle.getString("alterexSearchDialogSearchQuery")
            // A missing query is ignored; an empty string is still dispatched as a search.
            if (searchQuery != null) {
                viewModel.dispatch(VideotekaShowUiState.SearchMoviresSubmit(searchQuery))
            }
        }

        // ✅ ОБРАБОТЧИК для кнопки "О ФИЛЬМЕ"
        val btnAboutFilm = view.findViewById<AppCompatButton>(R.id.btnAboutFilm)
        btnAboutFilm?.setOnClickListener(AlterexShowSelectClickListener(this, 0))
        AppLogger.logEvent("✅ AlterexShowSelectFragment: About Film button listener set", "/internal/message", "INTERNAL")

            // Устанавливаем флаг инициализации для viewModel
            val currentState = viewModel.selectionState.value
            // Genre and loaded state are set only on the view model's first use. When the view is
            // recreated over a surviving view model, the genre and loaded flag it already holds
            // are kept.
            if (!currentState.isViewModelAlive) {
                viewModel.selectionState.update { state ->
                    state.copy(
                        genreId = genreId,
                        genreTitle = genreTitle,
                        isViewModelAlive = true,
                    )
                }
                viewModel.setLoaded(true)
            }

            // The adapter takes its callbacks by position: down, up, open side menu, right
            // (details), item click (player), toggle favorite, next page, previous page. Their
            // order must match its constructor.
            val imageAdapter = AlterexAdapter(
                { 
                    AppLogger.logEvent("🔽 VOD Fragment: onDpadDown callback called", "/internal/message", "INTERNAL")
                    viewModel.dispatch(VideotekaShowUiState.DpadDown) 

                },
                { 
                    AppLogger.logEvent("🔼 VOD Fragment: onDpadUp callback called", "/internal/message", "INTERNAL")
                    viewModel.dispatch(VideotekaShowUiState.DpadUp) 
                },

                { 
                    openSideMenu()
                },
				{
					AppLogger.logEvent("🎯 AlterexShowSelectFragment: onDpadRight triggered!", "/internal/message", "INTERNAL")
					navigateToAlterexShowDetailsFragment() 
				},
				{
					AppLogger.logEvent("🎯 AlterexShowSelectFragment: onItemClick triggered!", "/internal/message", "INTERNAL")
                    navigateToAlterexMoviePlayer(false) 
				},
                { item ->
                    val movie = item as ShowUI
                    AppLogger.log("🔄 VOD Fragment: Toggle favorite for '${movie.title}' (ID: ${movie.movieId})")
                    viewModel.onAction(OnToggleFavorite(movie.movieId))
                },
                {

                    // Returns true only when a request was dispatched. For example, currentPage
                    // "2" and lastPage "5" set the cooldown, dispatch NextPage, start the watchdog
                    // and return true, while "5" of "5" returns false. Null or non-numeric values
                    // count as 1, so a missing lastPage blocks forward paging.
                    var result = false
					if (isPageLoading) {
					AppLogger.logEvent("VOD Fragment: onNextPage SKIPPED (cooldown active)", "/internal/message", "INTERNAL")
					} else {

						val currentPage = viewModel.uiState.value.currentPage?.toIntOrNull() ?: 1
						val lastPage = viewModel.uiState.value.lastPage?.toIntOrNull() ?: 1

						if (currentPage >= lastPage) {
							AppLogger.log("VOD Fragment: onNextPage SKIPPED (already on last page $currentPage/$lastPage)")
						} else {
							isPageLoading = true
							AppLogger.log("VOD Fragment: onNextPage → loading next page ($currentPage → ${currentPage + 1})")

							viewModel.dispatch(VideotekaShowUiState.NextPage)

							// Сброс cooldown через 5 секунд (если не сброшен вручную)
							onNextPageJob?.cancel()
							// If nothing else has cleared the cooldown within 5000 ms, this clears
							// it, so paging cannot stay locked after a lost response.
							onNextPageJob = lifecycleScope.launch {
								delay(5000)
								if (isPageLoading) {
									AppLogger.logEvent("VOD Fragment: cooldown stuck → force reset", "/internal/message", "INTERNAL")
									isPageLoading = false
								}
							}

							result = true
						}
					}
                    result
                },

                {
                    // Mirrors the next-page callback, but the only bound is page 1; no last-page
                    // check applies when moving back. It shares the same watchdog slot and
                    // cooldown.
                    var result = false
					if (isPageLoading) {
					AppLogger.logEvent("VOD Fragment: onPreviousPage SKIPPED (cooldown active)", "/internal/message", "INTERNAL")
					} else {
						val currentPage = viewModel.uiState.value.currentPage?.toIntOrNull() ?: 1
						if (currentPage <= 1) {
							AppLogger.logEvent("VOD Fragment: onPreviousPage SKIPPED (already on first page)", "/internal/message", "INTERNAL")
						} else {
							isPageLoading = true
							AppLogger.log("VOD Fragment: onPreviousPage → loading previous page ($currentPage → ${currentPage - 1})")

							viewModel.dispatch(VideotekaShowUiState.PreviousPage)

							onNextPageJob?.cancel()
							onNextPageJob = lifecycleScope.launch {
								delay(5000)
								if (isPageLoading) {
									AppLogger.logEvent("VOD Fragment: cooldown stuck → force reset", "/internal/message", "INTERNAL")
									isPageLoading = false
								}
							}

							result = true
						}
					}
                    result
                },
				)
			
			// The same adapter instance goes to the item-selected listener, so selection callbacks
			// see the items that the grid shows.
			verticalGridViewMovies.adapter = imageAdapter
            verticalGridViewMovies.setOnKeyListener(ShowSelectKeyListener(this, 0))
            verticalGridViewMovies.setOnChildViewHolderSelectedListener(
                ShowItemSelectedListener(imageAdapter, this),
            )

        // The two Ref.ObjectRef holders are mutable boxes that the collector keeps across
        // emissions for the first and last visible position keys.
        initCollectJob = lifecycleScope.launch {
            val firstVisiblePositionKey = Ref.ObjectRef<String?>()
            val lastVisiblePositionKey = Ref.ObjectRef<String?>()
				
				viewModel.uiState.collect(AlterexShowCollector(firstVisiblePositionKey, lastVisiblePositionKey, imageAdapter, this@AlterexShowSelectFragment, tvPagesStart, tvAlterex, cvPoster, progressBar, vodImage))
			}
			// Sent right after collection starts; on first display onResume follows and sends
			// PlayerReturned again.
			viewModel.dispatch(VideotekaShowUiState.PlayerReturned)
		}

	/**
	 * Content counts as adult when adult equals 1, age contains "18+", or the genre title contains
	 * "XXX" in any case. The password is skipped when password is true or the stored adult session
	 * is valid; a SessionStore error counts as an invalid session. After that, details decide the
	 * path: no seasons means a movie URL and the player, one season goes straight to the view
	 * model, and several seasons open the season dialog.
	 */
	fun navigateToAlterexMoviePlayer(password: Boolean) {
		val currentMovie = viewModel.getSelectedMovie()
		var adultSessionValid = false
		try {
			val repo = SessionStore(requireContext())
			adultSessionValid = repo.isAdultSessionValid()
		} catch (_: Exception) {}
		AppLogger.log("🎯 AlterexShowSelectFragment: navigateToAlterexMoviePlayer called, passwordEntered=$password, adultSessionValid=$adultSessionValid")
		ErrorLogger.logText("🎯 Movie data: ", currentMovie?.title)
		val isMovieAdult = currentMovie?.adult
		val movieAge = currentMovie?.age
		AppLogger.log("🎯 Adult content: $isMovieAdult, Age: $movieAge")
		val genreTitle = arguments?.getString("EXTRA_ALTEREX_GENRE_TITLE") ?: ""
		val isXXX = genreTitle.contains("XXX", ignoreCase = true)
		val onPasswordDialogDismissCallback: () -> Unit = {
			AppLogger.logEvent("🔐 Password dialog dismissed", "/internal/message", "INTERNAL")
		}
		val showPasswordDialog = isMovieAdult == 1 || (movieAge?.contains("18+") == true) || isXXX
		if (showPasswordDialog && !password && !adultSessionValid) {
			AppLogger.logEvent("🔞 Adult content detected - showing password dialog", "/internal/message", "INTERNAL")
			val passwordDialog = PasswordDialogFragment().apply {
				callback = { isValid ->
					ErrorLogger.logFlag("🔐 Password validated: ", isValid)
					if (isValid) {
						AppLogger.logEvent("✅ Adult password accepted - session saved, navigating", "/internal/message", "INTERNAL")
						navigateToAlterexMoviePlayer(true)
					} else {
						AppLogger.logEvent("❌ Adult password rejected", "/internal/message", "INTERNAL")
					}
				}
				onDismissListener = onPasswordDialogDismissCallback
			}
			passwordDialog.show(childFragmentManager, "PasswordFragmentTag")
			return
		}
		// After a correct password the method calls itself with password = true, which passes both
		// checks.
		if (showPasswordDialog && !password && !adultSessionValid) {
			val passwordDialog = PasswordDialogFragment().apply {
				callback = { isValid ->
					ErrorLogger.logFlag("🔐 Password validated: ", isValid)
					if (isValid) {
						AppLogger.logEvent("✅ Adult password accepted - session saved, navigating", "/internal/message", "INTERNAL")
						navigateToAlterexMoviePlayer(true)
					} else {
						AppLogger.logEvent("❌ Adult password rejected", "/internal/message", "INTERNAL")
					}
				}
				onDismissListener = onPasswordDialogDismissCallback
			}
			passwordDialog.show(childFragmentManager, "PasswordFragmentTag")
			return
		}
		// If currentMovie is null, the success callback does nothing; a failed load also does
		// nothing.
		viewModel.loadShowDetails(
			id = currentMovie?.id.toString(),
			movieShowLoadSuccess = { showDetailsResponse ->
				val seasonsList = showDetailsResponse.data.seasons ?: emptyList()
				if (currentMovie != null) {
					AppLogger.log("🎯 AlterexShowSelectFragment: Movie details loaded for '${currentMovie.title}'")
					DiagnosticsLogger.logValue("🎯 Seasons count: ", seasonsList.size)
					val totalSeasons = seasonsList.size
					DiagnosticsLogger.logValue("🎯 Total seasons found: ", totalSeasons)
					if (totalSeasons > 0) {
						DiagnosticsLogger.logValueWithSuffix("🎯 This is a SERIES with ", totalSeasons, " seasons")
						viewModel.onAction(OnShowSelect(showDetailsResponse))
						if (totalSeasons == 1) {
							val singleSeasonEpisodes = seasonsList.first().series.size
							// A lone season is always passed as season number 1 with its episode
							// count. For example, a show whose only season is numbered 2 with 10
							// episodes gives AlterexSeasonDTO(1, 10). With several seasons, the
							// real numbers are kept.
							viewModel.onSingleSeason(AlterexSeasonDTO(1, singleSeasonEpisodes))
						} else {
							val seasonsData = seasonsList.map {
								AlterexSeasonDTO(it.number, it.series.size)
							}
							if (!seasonDialog.isAdded) {
								val args = Bundle().apply {
									putParcelableArray("EXTRA_SEASONS_DATA", seasonsData.toTypedArray())
								}
								seasonDialog.arguments = args
								// Shown on the parent manager, where the episode dialog looks for it.
								seasonDialog.show(parentFragmentManager, "SeasonsFragmentTag")
							}
						}
					} else {
						AppLogger.logEvent("🎯 This is a MOVIE (no seasons)", "/internal/message", "INTERNAL")
						// A movie is played only if the player is not already marked as navigated.
						// NavigationStarted is dispatched only after a non-null URL arrives, just
						// before the player fragment replaces this screen.
						val isAlreadyNavigated = viewModel.uiState.value.isPlayerNavigated
						if (!isAlreadyNavigated) {
							lifecycleScope.launch {
								val movieUrl = viewModel.getMovieUrl(
									id = currentMovie.id.toString(),
									password = null,
								)
								ErrorLogger.logText("🎯 Movie URL obtained: ", movieUrl)
								if (movieUrl != null) {
									viewModel.dispatch(VideotekaShowUiState.NavigationStarted)
									(navigation as MainActivity).navigateToAlterexMoviePlayerFragment(
										AlterexMoviePlayer(
											currentMovie,
											movieUrl,
										),
									)
								} else {
									AppLogger.logEvent("❌ Failed to get movie URL", "/internal/message", "INTERNAL")
								}
							}
						}
					}
				}
			},
			movieShowLoadFailed = { },
		)
	}

	/**
	 * NavigationStarted is dispatched before the details load, so while the flag is set, further
	 * calls return at once. If the movie is null or the load fails, PlayerReturned is dispatched,
	 * the same event onResume sends. Missing text fields fall back to fixed English placeholders.
	 */
	fun navigateToAlterexShowDetailsFragment() {
		val isAlreadyNavigated = viewModel.uiState.value.isPlayerNavigated
		if (!isAlreadyNavigated) {
			viewModel.dispatch(VideotekaShowUiState.NavigationStarted)
			val currentMovie = viewModel.getSelectedMovie()
			viewModel.loadShowDetails(
				id = currentMovie?.id.toString(),
				movieShowLoadSuccess = { showDetailsResponse ->

					if (currentMovie != null) {
						val title = currentMovie.title ?: "Unknown Title"
						val age = currentMovie.age ?: "Unknown Age"
						val actors = showDetailsResponse.data.actors ?: "No actors listed"
						val genres = currentMovie.genres ?: "Genre not specified"
						val country = currentMovie.country ?: "Country not specified"
						val director = currentMovie.director ?: "Director unknown"
						val description = showDetailsResponse.data.description ?: "No description available"
						val posterUrl = currentMovie.poster ?: "default_poster_url"
						val activity = navigation as MainActivity
						val bundle = Bundle().apply {
							putString("VOD_DETAILS_TITLE", title)
							putString("VOD_DETAILS_AGE", age)
							// Time and year keep only their digits before parsing. "120 min"
							// becomes 120, "2019-2021" becomes 20192021, and text with no digits,
							// or a digit run too long for Int, gives 0.
							putInt("VOD_DETAILS_TIME", currentMovie.time?.replace("[^0-9]".toRegex(), "")?.toIntOrNull() ?: 0)
							putInt("VOD_DETAILS_YEAR", currentMovie.year?.replace("[^0-9]".toRegex(), "")?.toIntOrNull() ?: 0)
							putString("VOD_DETAILS_ACTORS", actors)
							putString("VOD_DETAILS_GENRE", genres)
							putString("VOD_DETAILS_COUNTRY", country)
							putString("VOD_DETAILS_DIRECTOR", director)
							putString("VOD_DETAILS_DESCRIPTION", description)
							putString("VOD_DETAILS_POSTER", posterUrl)
						}
						activity.replaceFragment(VodDetailsFragment().apply { arguments = bundle })
					} else {
						viewModel.dispatch(VideotekaShowUiState.PlayerReturned)
					}
				},
				movieShowLoadFailed = { viewModel.dispatch(VideotekaShowUiState.PlayerReturned) }
			)
		}
	}

	/** After a page change the restored item takes focus once the grid has laid it out. */
	fun launchSelectionJob(position: Int): Job = lifecycleScope.launch {
		// post returns at once, so the coroutine ends right after posting, and cancelling the
		// returned Job does not stop the queued runnable.
		verticalGridViewMovies.post(FocusRestoreRunnable(this@AlterexShowSelectFragment, position, 1))
	}

	companion object {
		const val PLACEHOLDER_ID = 0
	}

	/**
	 * Moves the grid, short description and poster right by the same dimension and gives the menu
	 * focus; closeSideMenu and onPause set these translations back to 0. Only translation changes,
	 * so no relayout is requested here.
	 */
	fun openSideMenu() {
		val sideMenuLayout = view?.findViewById<View>(R.id.sideMenuLayout)
		sideMenuLayout?.visibility = View.VISIBLE
		sideMenuLayout?.requestFocus()
		
		val gridViewTranslationX = resources.getDimensionPixelSize(R.dimen.gridview_translation_x)
		val gridView = view?.findViewById<VerticalGridView>(R.id.vodList)
		gridView?.translationX = gridViewTranslationX.toFloat()
		gridView?.translationY = 0f
		
		val shortDescView = view?.findViewById<View>(R.id.vodShortDescriptionView)
		shortDescView?.translationX = gridViewTranslationX.toFloat()
		shortDescView?.translationY = 0f

		val cvPoster = view?.findViewById<CardView>(R.id.cvPoster)
		cvPoster?.translationX = gridViewTranslationX.toFloat()
		cvPoster?.translationY = 0f
		
		AppLogger.logEvent("🔓 VOD: Side menu opened (translationX set, translationY=0)", "/internal/message", "INTERNAL")
	}
}

/**
 * GONE, not INVISIBLE, so hidden fields free their space in the layout. Nullable lookups skip any
 * id missing from the current layout, and nothing happens when view is null.
 */
fun AlterexShowSelectFragment.setInfoVisibility(visible: Boolean) {
	// Скрываем или показываем все тексты и поля информации о фильме
	val visibility = if (visible) View.VISIBLE else View.GONE
	view?.apply {
		findViewById<View?>(R.id.vodImage)?.visibility = visibility
		findViewById<View?>(R.id.alterexRating)?.visibility = visibility
		findViewById<View?>(R.id.alterexAge)?.visibility = visibility
		findViewById<View?>(R.id.alterexGenre)?.visibility = visibility
		findViewById<View?>(R.id.alterexDirector)?.visibility = visibility
		findViewById<View?>(R.id.alterexCountry)?.visibility = visibility
		findViewById<View?>(R.id.alterexYear)?.visibility = visibility
		findViewById<View?>(R.id.alterexTime)?.visibility = visibility
		findViewById<View?>(R.id.alterexMPA)?.visibility = visibility
		findViewById<View?>(R.id.titleAlterexRating)?.visibility = visibility
		findViewById<View?>(R.id.titleAlterexAge)?.visibility = visibility
		findViewById<View?>(R.id.titleAlterexGenre)?.visibility = visibility
		findViewById<View?>(R.id.titleAlterexDirector)?.visibility = visibility
		findViewById<View?>(R.id.titleAlterexCountry)?.visibility = visibility
		findViewById<View?>(R.id.titleAlterexYear)?.visibility = visibility
		findViewById<View?>(R.id.titleAlterexTime)?.visibility = visibility
		findViewById<View?>(R.id.titleAlterexMPA)?.visibility = visibility
		findViewById<View?>(R.id.titleAlterexDescription)?.visibility = visibility
		
		findViewById<View?>(R.id.alterexDescription)?.visibility = visibility
	}
}
