/*
 * Shows a channel's archive as two leanback grids, one of dates and one of shows, that the user
 * moves between with the D-pad, and starts playback of a recorded show. onCreateView builds both
 * adapters with key callbacks, most of which forward ArchiveEvent values to the view model through
 * dispatchAction. It then reads the channel extras from the arguments, sends OnArchiveOpen for
 * today and starts collecting the view model state. activeList and setActiveList track which grid
 * holds the D-pad and dim the other grid. playSelectedShow reads the selected EPG entry from
 * uiState and either raises the age dialog or hands a TvChannelShowArchivePlayer to MainActivity.
 */
package com.ixvoro.iptv.presentation.fragments.tv.select_show

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.lifecycleScope
import app.tvselect.FragmentResultHandler
import app.tvselect.HiltArchiveSelectFragmentBase
import channel.archive.ui.ArchiveAdapter
import channel.archive.ui.DateAdapter
import com.ixvoro.iptv.framework.domain.model.dto.tv.channel.TvShowDTO
import com.ixvoro.iptv.presentation.activities.MainActivity
import app.tv.ui.TvChannelShowArchivePlayer
import com.ixvoro.iptv.presentation.viewmodels.tv.select_show.archive.TvChannelShowArchiveSelectViewModel
import com.uspehru.iptv.R
import logging.AppLogger
import dagger.hilt.android.AndroidEntryPoint
import events.OnEpgFocusReset
import events.OnNextDate
import events.OnNextProgram
import events.OnPreviousDate
import events.OnPreviousProgram
import ui.event.ArchiveEvent
import ui.event.OnArchiveOpen
import diagnostics.ErrorLogger
import java.time.LocalDate
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import android.os.Bundle

@AndroidEntryPoint
class TvChannelShowArchiveSelectFragment : HiltArchiveSelectFragmentBase() {

    /**
     * Fixed when the fragment instance is created, so the show adapter and OnArchiveOpen keep
     * using this date even if the fragment stays open past midnight.
     */
    private val today: LocalDate = LocalDate.now()

    val viewModel: TvChannelShowArchiveSelectViewModel by viewModels()

    lateinit var myView: View
    lateinit var dateList: VerticalGridView
    lateinit var dateListAdapter: DateAdapter
    lateinit var showList: VerticalGridView
    lateinit var showListAdapter: ArchiveAdapter
    private lateinit var headerTitleTextView: TextView
    lateinit var showDescriptionTextView: TextView
    /**
     * setActiveList compares against this value to skip repeated repaints, so it must stay in step
     * with the alpha applied to the two grids.
     */
    var activeList: ActiveListType = ActiveListType.DATES
    private lateinit var navigation: MainActivity
    /**
     * Starts as an empty job so that onDestroyView can always cancel something, even if no
     * collector was launched.
     */
    private var stateListenerJob: Job = Job()

    // EPG History mode state
    private var epgHistoryMode: Boolean = false

    // Intent params
    private var archiveUrl: String = ""
    private var channelId: Int = 0
    private var channelTitle: String = ""
    private var epgChannelGenre: String = ""

    enum class ActiveListType {
        DATES, SHOWS
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        myView = inflater.inflate(R.layout.tv_channel_show_archive_select_fragment, container, false)

        // DPAD_LEFT from the date list moves activity to the shows grid and tries to put focus
        // back on the last selected show.
        dateListAdapter = DateAdapter(
            /* onLeft = */ {
                // Переходим к списку передач
                setActiveList(ActiveListType.SHOWS)

                dispatchAction(OnEpgFocusReset)

                // Восстанавливаем последнее выбранное превью при переходе
                if (::showList.isInitialized) {
                    val sel = showListAdapter.selectedPosition
                    if (sel >= 0) {
                        // The row may not be laid out yet. The first post looks up its holder, and
                        // if the holder is missing the grid scrolls to sel and a second post
                        // retries after layout. For example, with sel = 30 off screen, the grid
                        // scrolls first and focuses on the next frame. If the holder is still
                        // absent, nothing gets focus.
                        showList.post {
                            val holder = showList.findViewHolderForLayoutPosition(sel)
                            holder?.itemView?.requestFocus() ?: run {
                                showList.scrollToPosition(sel)
                                showList.post {
                                    showList.findViewHolderForLayoutPosition(sel)
                                        ?.itemView
                                        ?.requestFocus()
                                }
                            }
                        }
                    }
                }
            },
            /* onUp = */ { dispatchAction(OnPreviousDate) },
            /* onDown = */ { dispatchAction(OnNextDate) }
        )

        dateList = myView.findViewById(R.id.tvChannelShowArchiveSelectFragment_DateList_GridView)
        dateList.adapter = dateListAdapter
        dateList.requestFocus()
        dateList.onFocusChangeListener = TvChannelFocusListener(1, this)

        showListAdapter = ArchiveAdapter(
            /* today = */ today,
            /* shows = */ emptyList<Any>(),
            /* onItemClick = */ {
                // A click always passes false, so an adult show first raises the age dialog;
                // ShowPasswordDialogCallback later repeats the call with true.
                playSelectedShow(false)
            },
            /* onUp = */ {
                dispatchAction(OnPreviousProgram)
            },
            /* onDown = */ {
                dispatchAction(OnNextProgram)
            },
            /* onLeft = */ {
                AppLogger.log("🔄 Archive: DPAD_LEFT from programs - EXITING archive", "/internal/message", "INTERNAL")
                // DPAD_LEFT from the shows grid leaves the archive by popping the back stack
                // instead of moving to another list.
                parentFragmentManager.popBackStack()
            },
            /* onRight = */ {
                // При перемещении кнопкой вправо переключаемся на дату
                AppLogger.log(
                    "🔄 Archive: DPAD_RIGHT from programs - switching focus to DATE list",
                    "/internal/message",
                    "INTERNAL"
                )
                showListAdapter.clearSelection()
                setActiveList(ActiveListType.DATES)

                // A focus failure is only logged. activeList has already switched to DATES by this
                // point, so the dimming changes even if focus does not move.
                try {
                    dateList.requestFocus()
                    AppLogger.log("✅ Archive: Focus successfully moved to DATE list (right)", "/internal/message", "INTERNAL")
                } catch (e: Exception) {
                    ErrorLogger.logError("❌ Archive: Error moving focus to DATE list: ", e.message)
                }
            }
        )

        showList = myView.findViewById(R.id.tvChannelShowArchiveSelectFragment_ShowList_GridView)
        showList.adapter = showListAdapter

        // Увеличиваем кэш ViewHolder'ов
        showList.setItemViewCacheSize(50)
        // Up to 50 off-screen show rows stay cached, and up to 50 recycled holders are kept for
        // view type 1. This trades memory for fewer rebinds when scrolling a long day of shows.
        showList.recycledViewPool.setMaxRecycledViews(1, 50)

        showList.onFocusChangeListener = TvChannelFocusListener(0, this)

        view?.post {
            dateList.requestFocus()
        }

        headerTitleTextView = myView.findViewById(R.id.tvChannelShowArchiveSelectFragment_Header_Title_TextView)
        showDescriptionTextView = myView.findViewById(R.id.tvChannelShowArchiveSelectFragment_ShowDescription_TextView)

        // Parse intent extras
        arguments?.let { bundle ->
            archiveUrl = bundle.getString("EXTRA_ARCHIVE_URL") ?: ""
            // Missing arguments leave the defaults: an empty URL and title, and channel id 0
            // because getInt returns 0 for an absent key. A missing genre becomes "ВСЕ", which
            // then appears uppercased in the header.
            channelId = bundle.getInt("EXTRA_CHANNEL_ID")
            channelTitle = bundle.getString("EXTRA_CHANNEL_TITLE") ?: ""
            epgChannelGenre = bundle.getString("EXTRA_EPG_CHANNEL_GENRE") ?: "ВСЕ"
            bundle.getLong("EXTRA_MIN_TIME_SHIFT")
            bundle.getLong("EXTRA_MAX_TIME_SHIFT")
            bundle.getBoolean("IS_ADULT_SHOW")
        }

        // Set header
        headerTitleTextView.text = resources.getString(
            R.string.tv_channel_show_archive_select_fragment_header_text,
            resources.getString(R.string.text_archive),
            epgChannelGenre.uppercase(),
            channelTitle.uppercase()
        )

        // This must come after the extras are parsed, because the event carries channelId, title
        // and URL; sent earlier, it would open channel 0 with an empty URL.
        dispatchAction(
            OnArchiveOpen(
                /* channelId = */ channelId,
                /* date = */ today,
                /* channelName = */ channelTitle,
                /* archiveUrl = */ archiveUrl
            )
        )

        // The cast requires MainActivity as the host; any other activity throws ClassCastException
        // here.
        navigation = activity as MainActivity

        // Collect view model state
        stateListenerJob = lifecycleScope.launch {
            // Collection runs in the fragment's lifecycleScope rather than the view lifecycle, so
            // the job is kept and cancelled in onDestroyView to stop updates reaching a destroyed
            // layout.
            viewModel.state.collect(FragmentStateCollector(0, this@TvChannelShowArchiveSelectFragment))
        }

        // Because viewLifecycleOwner is passed, results under "currentShowInfo" are delivered only
        // while the view is at least STARTED, and the listener is removed when the view is
        // destroyed.
        parentFragmentManager.setFragmentResultListener(
            "currentShowInfo", viewLifecycleOwner, FragmentResultHandler(0, this)
        )

        // EPG History: callback from the view model
        viewModel.epgHistoryCallback = {
            AppLogger.log("🎯 Archive: Callback received - navigating to EPG History", "/internal/message", "INTERNAL")
            if (!epgHistoryMode) {
                try {
                    dateList.requestFocus()
                    epgHistoryMode = true
                    // Update header to show EPG History context
                    val currentTitle = headerTitleTextView.text.toString()
                    // The contains check is a second guard against adding the prefix twice if the
                    // header already carries it.
                    if (!currentTitle.contains("EPG История")) {
                        headerTitleTextView.text = "EPG История - ${headerTitleTextView.text}"
                    }
                    AppLogger.log("✅ Archive: Focus moved to DATE list (EPG History mode)", "/internal/message", "INTERNAL")
                } catch (e: Exception) {
                    ErrorLogger.logError("❌ Archive: Error focusing DATE list: ", e.message)
                }
            } else {
                AppLogger.log("⚠️ Archive: Already in EPG History mode - ignoring", "/internal/message", "INTERNAL")
            }
        }

        return myView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The callback is cleared here so the view model no longer holds a lambda that refers to
        // this fragment's destroyed views.
        viewModel.epgHistoryCallback = null
        stateListenerJob.cancel()
    }

    /**
     * Every resume, for example after returning from the player, forces the dates grid active.
     * force = true repaints it even if activeList already says DATES.
     */
    override fun onResume() {
        super.onResume()
        if (::dateList.isInitialized && ::dateListAdapter.isInitialized) {
            // Restoring focus
            setActiveList(ActiveListType.DATES, force = true)

            val datePosition = viewModel.state.value.currentDatePosition
            // The stored position may be negative or past the current list. With 7 dates, a
            // position of 7 falls back to focusing the grid itself.
            if (datePosition >= 0 && datePosition < dateListAdapter.itemCount) {
                dateList.selectedPosition = datePosition
                datePosition.takeIf { it >= 0 }?.let { pos ->
                    dateList.post {
                        val holder = dateList.findViewHolderForLayoutPosition(pos)
                        holder?.itemView?.requestFocus() ?: run {
                            dateList.scrollToPosition(pos)
                            dateList.post {
                                dateList.findViewHolderForLayoutPosition(pos)
                                    ?.itemView
                                    ?.requestFocus()
                            }
                        }
                    }
                }
            } else {
                dateList.requestFocus()
            }
            // Сбрасываем адаптер списка передач
            if (::showListAdapter.isInitialized) {
                showListAdapter.clearSelection()
            }
        }
    }

    /**
     * Every user action from the adapters reaches the view model through this single entry point.
     */
    private fun dispatchAction(action: ArchiveEvent) {
        viewModel.handleEvent(action)
    }

    /**
     * Invoked with the result of the age check; false does nothing, and true replays playback with
     * adult content allowed.
     */
    inner class ShowPasswordDialogCallback : Function1<Boolean, Unit> {
        override fun invoke(password: Boolean) {
            if (!password) return

            playSelectedShow(true)
        }
    }

    private fun playSelectedShow(isAdult: Boolean) {
        val archiveNavModel = viewModel.uiState
        var selectedShow: TvShowDTO? = null

        // A null index or an index past epgForDate leaves selectedShow null. The method then
        // builds no player and does not navigate.
        val selectedShowIndex = archiveNavModel.value.selectedEpgIndex
        if (selectedShowIndex != null) {
            selectedShow = archiveNavModel.value.epgForDate.getOrNull(selectedShowIndex)
        }

        var tvChannelShowArchivePlayer: TvChannelShowArchivePlayer? = null
        // An adult show without permission only shows the age dialog; control falls through with a
        // null player, so nothing is opened.
        if (selectedShow?.isAdultChannel == true && !isAdult) {
            viewModel.setAgeDialogVisible(true)
        } else {

            val url = archiveNavModel.value.archiveUrl

            // Shows that are not recorded, or a missing URL, produce no player, and the dialog
            // flag is left unchanged.
            if (url != null && selectedShow != null && selectedShow.isRecorded) {
                viewModel.setAgeDialogVisible(false)

                val chId = archiveNavModel.value.channelId
                val chName = archiveNavModel.value.channelName

                // The player is limited to the show's own time-shift window and starts at offset 0
                // inside it.
                tvChannelShowArchivePlayer = TvChannelShowArchivePlayer(
                    /* archiveUrl = */ url,
                    /* minTimeShift = */ selectedShow.startTimeShift,
                    /* maxTimeShift = */ selectedShow.endTimeShift,
                    /* channelName = */ chName,
                    /* showTitle = */ selectedShow.title,
                    /* channelId = */ chId,
                    /* initialOffset = */ 0
                )
            }
        }
        if (tvChannelShowArchivePlayer != null) {
            navigation.navigateToArchivePlayer(tvChannelShowArchivePlayer)
        }
    }

    /**
     * Устанавливает активный список и визуально его выделяет
     */
    fun setActiveList(listType: ActiveListType, force: Boolean = false) {
        // Without force, a call for the list that is already active returns at once, so no adapter
        // is rebound.
        if (!force && activeList == listType) return

        activeList = listType

        when (listType) {
            ActiveListType.DATES -> {
                AppLogger.log("📅 Archive: Activated DATES list", "/internal/message", "INTERNAL")
                setListBrightness(datesBright = true, showsBright = false)
            }

            ActiveListType.SHOWS -> {
                AppLogger.log("📺 Archive: Activated SHOWS list", "/internal/message", "INTERNAL")
                setListBrightness(datesBright = false, showsBright = true)
            }
        }
    }

    /**
     * Устанавливает яркость для обоих списков
     */
    private fun setListBrightness(datesBright: Boolean, showsBright: Boolean) {
        try {
            // The adapter is rebound only when its flag actually changes, because
            // notifyDataSetChanged rebinds every visible row.
            if (dateListAdapter.isBright != datesBright) {
                dateListAdapter.isBright = datesBright
                dateListAdapter.notifyDataSetChanged()
                AppLogger.debug("📅 DateListAdapter: Brightness set to $datesBright")
            }

            if (showListAdapter.isBright != showsBright) {
                showListAdapter.isBright = showsBright
                showListAdapter.notifyDataSetChanged()
                AppLogger.debug("📺 ShowListAdapter: Brightness set to $showsBright")
            }

            if (::dateList.isInitialized) {
                // The inactive grid is dimmed to 40% opacity; the active one is fully opaque.
                dateList.alpha = if (datesBright) 1.0f else 0.4f
            }
            if (::showList.isInitialized) {
                showList.alpha = if (showsBright) 1.0f else 0.4f
            }

            AppLogger.debug("✨ Archive: DATE bright=$datesBright, SHOW bright=$showsBright (alpha applied)")
        } catch (e: Exception) {
            // Any failure is only logged, so the dimming may be left half applied, for example
            // with the adapter flags changed but the alpha not.
            ErrorLogger.logError("❌ Archive: Error updating visual state: ", e.message)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
