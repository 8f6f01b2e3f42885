/*
 * Drives the live-channel screen from its view model: channel list, EPG list with details, preview
 * player, side menu and digit entry. onViewCreated binds the views and installs adapters whose
 * callbacks are small listener classes holding this fragment. It then observes the view model's
 * channels, selectedIndex and favouritesEmpty before asking it to load the genre's channels. The
 * selected position is stored per genre in the TvChannelSelectPrefs preferences on pause and when
 * a channel opens, and restored once when the list first covers it. Digit keys reach the fragment
 * only between onResume and onPause, through MainActivity.handleGlobalKeyEvents.
 */
package com.ixvoro.iptv.presentation.fragments.tv.select_show

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.edit
import androidx.fragment.app.viewModels
import androidx.leanback.widget.VerticalGridView
import androidx.media3.ui.PlayerView
import app.tv.channels.ChannelsAdapter
import app.tv.channels.EpgAdapter
import app.tv.model.TvChannelsOrderedDto
import app.tv.ui.TvChannelShowLivePlayer
import app.tvselect.HiltLiveSelectFragmentBase
import app.tvselect.MenuClickListener
import app.tvselect.MenuFocusListener
import app.tvselect.SideMenuKeyListener
import com.ixvoro.iptv.framework.data.enums.TvSortType
import com.ixvoro.iptv.framework.domain.model.dto.tv.channel.TvShowDTO
import com.ixvoro.iptv.presentation.activities.MainActivity
import com.ixvoro.iptv.presentation.dialogs.password.PasswordDialogFragment
import com.ixvoro.iptv.presentation.viewmodels.tv.select_show.live.TvChannelShowLiveSelectViewModel
import com.uspehru.iptv.R
import dagger.hilt.android.AndroidEntryPoint
import epg.serializer.TvChannelTvShowDTO
import ui.event.TvChannelEvent
import kotlinx.coroutines.Job
import logging.AppLogger
import session.SessionStore
import sortmenu.SideMenuAdapter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Live channel screen: the channel list of the chosen genre with a preview, the EPG of the selected
 * channel with its details pane, the side menu (guide, sort, display, favourites, search) and the
 * digit entry. Opened by MainActivity.navigateToLiveChannelSelect with EXTRA_TV_GENRE_ID and
 * EXTRA_TV_GENRE_TITLE.
 */
@AndroidEntryPoint
class TvChannelShowLiveSelectFragment : HiltLiveSelectFragmentBase() {

    /**
     * Scoped to this fragment, so it survives view recreation while the lateinit views below are
     * bound again in onViewCreated.
     */
    val viewModel: TvChannelShowLiveSelectViewModel by viewModels()

    /**
     * The lateinit views are set only in onCreateView and onViewCreated; reading one earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var myView: View
    lateinit var channelsRecyclerView: VerticalGridView
    lateinit var channelsAdapter: ChannelsAdapter
    lateinit var showListGridView: VerticalGridView
    lateinit var showListContainer: View
    /**
     * Nullable so setShows, openTvGuide and focusShowList can run before the adapter exists and
     * then do nothing.
     */
    @JvmField var epgAdapter: EpgAdapter? = null
    lateinit var previewPlayerView: PlayerView
    lateinit var programTitleTextView: TextView
    lateinit var programTimeTextView: TextView
    lateinit var programDescriptionTextView: TextView
    lateinit var categoryTitleTextView: TextView
    lateinit var digitIndicatorTextView: TextView

    // Digit entry: the typed number and the job that switches after debounceDelayMs.
    @JvmField var pendingText: String = ""
    /**
     * Cancelled in onPause, so a number typed just before leaving the screen never switches
     * channel.
     */
    @JvmField var subscription: Job? = null
    @JvmField var debounceDelayMs: Long = 1500L

    // The EPG load of the selected channel; a newer selection cancels it.
    @JvmField var pendingSwitch: Job? = null

    /**
     * Cleared each time a new channel list arrives.
     */
    @JvmField var isDigitHandlerActive: Boolean = false
    @JvmField var isRestoringFocus: Boolean = false
    @JvmField var suppressAutoFocus: Boolean = false
    /**
     * The channel whose guide openTvGuide opens, which does nothing while this is null;
     * isCurrentRequest compares its id with a result's channel.
     */
    @JvmField var selectedChannel: TvChannelsOrderedDto? = null
    @JvmField var pendingChannel: TvChannelsOrderedDto? = null
    @JvmField var lastSaveTimeMs: Long = 0L

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        myView = inflater.inflate(R.layout.tv_channel_select_fragment, container, false)
        return myView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        channelsRecyclerView = view.findViewById(R.id.tvChannelSelectFragment_ChannelList_GridView)
        showListGridView = view.findViewById(R.id.tvChannelSelectFragment_ShowList_GridView)
        showListContainer = view.findViewById(R.id.tvChannelSelectFragment_ShowList_Container)
        previewPlayerView = view.findViewById(R.id.tvChannelSelectFragment_ShowPreview_PlayerView)
        programTitleTextView = view.findViewById(R.id.tvChannelSelectFragment_ShowTitle_TextView)
        programTimeTextView = view.findViewById(R.id.tvChannelSelectFragment_ShowTime_TextView)
        programDescriptionTextView = view.findViewById(R.id.tvChannelSelectFragment_ShowDescription_TextView)
        categoryTitleTextView = view.findViewById(R.id.tvChannelSelectFragment_CategoryTitle_TextView)
        digitIndicatorTextView = view.findViewById(R.id.tvChannelSelectFragment_DigitIndicator_TextView)

        // The arguments are positional: each wrapper holds this fragment and turns one adapter
        // event into a call on it.
        channelsAdapter = ChannelsAdapter(
            ChannelDpadRightAction(this),
            ChannelDpadLeftAction(this),
            NextPageRequestListener(this),
            PreviousPageRequestListener(this),
            ChannelClickListener(this),
            ChannelFocusListener(this),
            ChannelEventStopIgnoredAction
        )
        channelsRecyclerView.adapter = channelsAdapter

        // Starts empty; setShows fills it once a channel's programmes arrive.
        epgAdapter = EpgAdapter(
            emptyList<Any>(),
            SetupEpgList1(this),
            SetupEpgList2(this),
            SetupEpgList3(this),
            SetupEpgList4(this),
            SetupEpgList5(this)
        )
        showListGridView.adapter = epgAdapter
        // The EPG rows take the focus, not the grid: the listener hears the focus entering and leaving the list.
        view.viewTreeObserver.addOnGlobalFocusChangeListener(epgFocusWatcher)

        setupSideMenu(view)

        // The player belongs to the view model, so after the view is recreated the same player is
        // attached to the new PlayerView.
        viewModel.player?.let { previewPlayerView.player = it.player }

        // Without arguments the genre is 0, and positions are stored under genre 0's key.
        val genreId = arguments?.getInt("EXTRA_TV_GENRE_ID", 0) ?: 0
        val prefs = requireContext().getSharedPreferences("TvChannelSelectPrefs", Context.MODE_PRIVATE)
        // One key per genre: genre 7 reads saved_channel_index_genre_7, falling back to
        // DEFAULT_POSITION.
        val savedIndex = prefs.getInt("saved_channel_index_genre_$genreId", DEFAULT_POSITION)

        viewModel.channels.observe(viewLifecycleOwner) { channels ->
            SetupListeners12(this).invoke(channels)
            isDigitHandlerActive = false
        }
        // The position saved for this genre is taken once the list is there: selectIndex ignores an index outside the list.
        var restoreIndex = savedIndex
        // Example: 12 is saved and 30 channels are loaded. The first emission takes 12, sets
        // restoreIndex to 0, selects 12 and scrolls there; later emissions go to SetupListeners13.
        // With 10 channels, or none loaded yet, the index goes to SetupListeners13 and 12 waits
        // for a later emission. A saved 0 is never restored, since it equals the default.
        viewModel.selectedIndex.observe(viewLifecycleOwner) { index ->
            if (restoreIndex > 0 && restoreIndex < (viewModel.channels.value?.size ?: 0)) {
                val saved = restoreIndex
                restoreIndex = 0
                viewModel.selectIndex(saved)
                // Posted so the scroll runs after the list's pending layout.
                channelsRecyclerView.post(ui.ScrollRunnable(this, saved, 0))
            } else SetupListeners13(this).invoke(index)
        }
        viewModel.favouritesEmpty.observe(viewLifecycleOwner) { isEmpty -> FavoritesEmptyStateObserver(this).invoke(isEmpty) }

        // The sort falls back to NUMBER when the view model has none yet.
        viewModel.loadChannels(genreId, viewModel.sortType.value ?: TvSortType.NUMBER, preserveSelectedIndex = false)
    }

    /**
     * Acts only when focus crosses the list's edge; moving between two EPG rows changes nothing.
     */
    private val epgFocusWatcher = android.view.ViewTreeObserver.OnGlobalFocusChangeListener { old, new ->
        val wasIn = old != null && isInEpgList(old)
        val isIn = new != null && isInEpgList(new)
        if (wasIn != isIn) TvChannelFocusListener(2, this).onFocusChange(showListGridView, isIn)
    }

    /**
     * Walks up the parents; the root's parent is not a View, so the loop ends there.
     */
    private fun isInEpgList(view: View): Boolean {
        var current: Any? = view
        while (current is View) {
            if (current === showListGridView) return true
            current = current.parent
        }
        return false
    }

    override fun onDestroyView() {
        // Removed before super, while the view and its observer still exist, because the listener
        // captures this fragment.
        view?.viewTreeObserver?.removeOnGlobalFocusChangeListener(epgFocusWatcher)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.handleGlobalKeyEvents = DigitKeyEventListener(this)
        // Each resume reinstalls the digit handler and puts focus back on the channel list.
        channelsRecyclerView.requestFocus()
    }

    override fun onPause() {
        super.onPause()
        (activity as? MainActivity)?.handleGlobalKeyEvents = AcceptAllEvents
        subscription?.cancel()
        pendingSwitch?.cancel()
        // The selected position of the genre is kept for the next visit.
        val genreId = arguments?.getInt("EXTRA_TV_GENRE_ID", 0) ?: 0
        requireContext().getSharedPreferences("TvChannelSelectPrefs", Context.MODE_PRIVATE).edit {
            // With no selection the default position is stored.
            putInt("saved_channel_index_genre_$genreId", viewModel.selectedIndex.value ?: DEFAULT_POSITION)
        }
    }

    private fun setupSideMenu(view: View) {
        val sideMenu = view.findViewById<View>(R.id.tvChannelSelectFragment_SideMenuLayout)
        val buttons = listOf(
            R.id.tvChannelSelectSideMenu_Guide_Button,
            R.id.tvChannelSelectSideMenu_SortBy_Button,
            R.id.tvChannelSelectSideMenu_Display_Button,
            R.id.tvChannelSelectSideMenu_Favourites_Button,
            R.id.tvChannelSelectSideMenu_Search_Button
        )
        // Each button's place in the list becomes the kind given to MenuClickListener: Guide 0,
        // SortBy 1, Display 2, Favourites 3, Search 4. Reordering the list changes which action a
        // button runs.
        buttons.forEachIndexed { kind, id ->
            sideMenu.findViewById<View>(id)?.let { button ->
                button.setOnClickListener(MenuClickListener(this, kind))
                button.setOnKeyListener(SideMenuKeyListener(this))
                button.onFocusChangeListener = MenuFocusListener(0)
            }
        }
    }

    /**
     * Returns what handleEvent returns, which callers can use as whether the key was handled.
     */
    fun sendEvent(event: TvChannelEvent): Boolean = viewModel.handleEvent(event)

    fun handleKeyInput(event: TvChannelEvent): Boolean = sendEvent(event)

    /**
     * Adult by the channel's flag or by one of the keywords in its title.
     */
    fun isAdultChannel(channel: TvChannelsOrderedDto): Boolean {
        // A missing flag counts as 0, and only 1 marks the channel. A channel without a title can
        // be adult only by its flag.
        if ((channel.entity.adult ?: 0) == 1) return true
        val title = channel.entity.title ?: return false
        // Case-insensitive substring test: a title containing "adult" in any case matches "Adult".
        return ADULT_KEYWORDS.any { title.contains(it, ignoreCase = true) }
    }

    fun showAdultPlaceholder(channel: TvChannelsOrderedDto) {
        previewPlayerView.visibility = View.GONE
        view?.findViewById<View>(R.id.tvChannelSelectFragment_AdultPlaceholder_TextView)?.visibility = View.VISIBLE
        programTitleTextView.text = "🔞 ${channel.entity.title}"
    }

    /**
     * Opens the channel full screen; an adult channel asks for the password first unless the adult
     * session is still valid.
     */
    fun selectChannel(channel: TvChannelsOrderedDto) {
        if (isAdultChannel(channel)) {
            // When no valid adult session exists the method returns, and the channel can then open
            // only through PasswordValidatedListener.
            val sessionStore = SessionStore(requireContext())
            if (!sessionStore.isAdultSessionValid()) {
                val dialog = PasswordDialogFragment()
                dialog.callback = PasswordValidatedListener(this, channel)
                dialog.show(parentFragmentManager, "PasswordFragmentTag")
                return
            }
        }
        openChannel(channel, isViaDoubleClick = false)
    }

    fun openChannel(channel: TvChannelsOrderedDto, isViaDoubleClick: Boolean) {
        AppLogger.log("📺 Live select: opening channel ${channel.entity.id} '${channel.entity.title}' (double click: $isViaDoubleClick)")
        val channels = viewModel.channels.value ?: emptyList()
        val genreId = arguments?.getInt("EXTRA_TV_GENRE_ID", 0) ?: 0
        // -1 when the channel is not in the current list; it is then stored as position 0 and
        // numbered 1.
        val index = channels.indexOf(channel)
        requireContext().getSharedPreferences("TvChannelSelectPrefs", Context.MODE_PRIVATE).edit {
            putInt("saved_channel_index_genre_$genreId", maxOf(index, 0))
            // A channel without an id is stored as -1.
            putInt("saved_channel_id", channel.entity.id ?: -1)
            putInt("current_genre_id", genreId)
        }
        // The preview is paused before leaving, so it does not keep playing under the full-screen
        // player.
        viewModel.player?.pause()
        // The EPG rows are turned back into TvShowDTO with this channel's id and adult flag;
        // without an adapter the player gets an empty list.
        val todayEpg = epgAdapter?.programs?.map {
            TvShowDTO(channel.entity.id.toString(), it.startTimeShift, it.endTimeShift, it.title, it.isRecorded, it.info, isAdultChannel(channel))
        } ?: emptyList()
        (activity as? MainActivity)?.navigateToLivePlayerFragment(
            TvChannelShowLivePlayer(
                channel.entity.url ?: "",
                todayEpg,
                channel.entity.title ?: "",
                genreId,
                (viewModel.sortType.value ?: TvSortType.NUMBER).ordinal,
                channel.entity.archive?.url ?: "",
                channel.entity.id ?: 0,
                isAdultChannel(channel),
                channel.entity.favorite == 1,
                // The place in this list, as the rows number it and as CH+/CH- count from it.
                maxOf(index, 0) + 1
            )
        )
    }

    fun showProgramDetails(tvShow: TvChannelTvShowDTO) {
        programTitleTextView.text = tvShow.title
        // formatRange gives, for example, 20:00 - 21:30 in the device's time zone.
        programTimeTextView.text = formatRange(tvShow.startTimeShift, tvShow.endTimeShift)
        programDescriptionTextView.text = tvShow.info
    }

    fun updateEpgDisplay(shows: List<TvShowDTO>) = setShows(shows)

    /**
     * Shows the programmes of the selected channel in the EPG list.
     */
    fun setShows(shows: List<*>) {
        // Seconds since the epoch, the same unit as startTimeShift and endTimeShift.
        val now = System.currentTimeMillis() / 1000
        // Example: start 1000, end 2000, now 1500 marks the row as current; a recorded row is
        // marked only once its end is at or before now.
        val items = shows.filterIsInstance<TvShowDTO>().map {
            TvChannelTvShowDTO(
                formatTime(it.startTimeShift), it.isRecorded && it.endTimeShift <= now, it.title,
                it.startTimeShift <= now && now < it.endTimeShift, it.startTimeShift, it.endTimeShift, it.info
            )
        }
        epgAdapter?.let { adapter ->
            adapter.programs = items
            // -1 clears any earlier highlight; the whole list is rebound because every row may
            // differ.
            adapter.selectedPosition = -1
            adapter.notifyDataSetChanged()
        }
        // On empty input the title and time are cleared but the description stays; with no current
        // programme all three labels keep their old text.
        if (items.isEmpty()) {
            programTitleTextView.text = ""
            programTimeTextView.text = ""
        } else {
            items.firstOrNull { it.isCurrent }?.let { live ->
                programTitleTextView.text = live.title
                programTimeTextView.text = formatRange(live.startTimeShift, live.endTimeShift)
            }
        }
    }

    fun openTvGuide() {
        // The full-day guide: the archive screen of the selected channel with today's shows.
        val channel = selectedChannel ?: return
        val todayEpg = epgAdapter?.programs?.map {
            TvShowDTO(channel.entity.id.toString(), it.startTimeShift, it.endTimeShift, it.title, it.isRecorded, it.info, isAdultChannel(channel))
        } ?: emptyList()
        (activity as? MainActivity)?.navigateToArchiveSelect(
            app.tv.ui.TvChannelShowArchiveSelect(
                todayEpg,
                channel.entity.title,
                arguments?.getString("EXTRA_TV_GENRE_TITLE") ?: "",
                channel.entity.archive?.url ?: "",
                channel.entity.id,
                channel.entity.archive?.start ?: 0L,
                channel.entity.archive?.end ?: 0L,
                isAdultChannel(channel)
            )
        )
    }

    fun closeSideMenu() {
        val view = view ?: return
        // The side menu and sort grid are hidden, and the four panels are shifted back to their
        // place.
        view.findViewById<View>(R.id.tvChannelSelectFragment_SideMenuLayout).visibility = View.GONE
        view.findViewById<View>(R.id.tvChannelSelectSideMenu_SortBy_GridView)?.visibility = View.GONE
        listOf(
            R.id.tvChannelSelectFragment_ChannelList_Container,
            R.id.tvChannelSelectFragment_ShowSelectedDescription_Container,
            R.id.tvChannelSelectFragment_ShowList_Container,
            R.id.tvChannelSelectFragment_ShowPreview_CardView
        ).forEach { view.findViewById<View>(it).translationX = 0f }
    }

    fun setupSortOptions() {
        // Each call installs a new adapter listing the sort types in declaration order.
        val gridView = requireView().findViewById<VerticalGridView>(R.id.tvChannelSelectSideMenu_SortBy_GridView)
        gridView.adapter = SideMenuAdapter(
            TvSortType.values().toList(),
            SortOptionSelectedListener(gridView, this),
            SortDialogDismissListener(gridView, this)
        )
    }

    private fun formatTime(epochSec: Long): String =
        SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(epochSec * 1000))

    private fun formatRange(start: Long, end: Long): String = "${formatTime(start)} - ${formatTime(end)}"

    companion object {
        /**
         * The position used when nothing is saved and when selectedIndex has no value.
         */
        @JvmField
        val DEFAULT_POSITION = 0

        private val ADULT_KEYWORDS = listOf("XXX", "Porn", "Adult", "Эротика", "18+", "Взрослые", "Sex")

        /**
         * True while the result belongs to the channel still selected.
         */
        @JvmStatic
        fun isCurrentRequest(fragment: TvChannelShowLiveSelectFragment, channelId: Int?, request: TvChannelsOrderedDto): Boolean =
            fragment.selectedChannel?.entity?.id == request.entity.id

        /**
         * Scrolls the EPG list to the live programme without taking the focus from the channels.
         */
        @JvmStatic
        fun focusShowList(fragment: TvChannelShowLiveSelectFragment) {
            val adapter = fragment.epgAdapter ?: return
            val index = findLiveProgramIndex(adapter)
            // Only the grid's selection moves, not the focus; with no current programme (-1) the
            // list stays where it is.
            if (index >= 0) fragment.showListGridView.selectedPosition = index
        }

        @JvmStatic
        fun findLiveProgramIndex(adapter: EpgAdapter): Int = adapter.programs.indexOfFirst { it.isCurrent }
    }
}

/**
 * The programmes that overlap today (local time).
 */
fun filterTodayPrograms(fragment: TvChannelShowLiveSelectFragment, programs: List<TvShowDTO>): List<TvShowDTO> {
    val calendar = java.util.Calendar.getInstance()
    // Midnight of today in the device's time zone; dayEnd is 86400 seconds later.
    calendar.set(java.util.Calendar.HOUR_OF_DAY, 0)
    calendar.set(java.util.Calendar.MINUTE, 0)
    calendar.set(java.util.Calendar.SECOND, 0)
    calendar.set(java.util.Calendar.MILLISECOND, 0)
    val dayStart = calendar.timeInMillis / 1000
    val dayEnd = dayStart + 24 * 60 * 60
    // A programme is kept if it overlaps the day at all: one from 23:30 yesterday to 00:30 today
    // is kept, while one ending exactly at midnight is not.
    return programs.filter { it.endTimeShift > dayStart && it.startTimeShift < dayEnd }
}

/**
 * Delegates to isCurrentRequest.
 */
fun isChannelResultCurrent(fragment: TvChannelShowLiveSelectFragment, channelId: Int?, channel: TvChannelsOrderedDto): Boolean =
    TvChannelShowLiveSelectFragment.isCurrentRequest(fragment, channelId, channel)

/**
 * Suspends until loadFullDayEpg returns and hands back its result.
 */
suspend fun loadEpgForChannel1(channel: TvChannelsOrderedDto, fragment: TvChannelShowLiveSelectFragment, epgId: String, targetChannelId: Int?) =
    loadFullDayEpg(fragment, channel, epgId, targetChannelId)
