/*
 * Adapts a list of genre items into an endlessly wrapping vertical menu and routes item clicks to
 * navigation. The reported item count is Integer.MAX_VALUE when the list has more than one entry,
 * and binding maps each adapter position back to a real index with modulo. Clicks carry that real
 * index. handleItemClick then reads the genre from the StartupAdapterBinder held in itemListener,
 * whose position picks the target: start show genre, show genre or TV genre. In the first two
 * cases, genres that StartupFragmentMenuAdapter.isAdultGenre flags are gated behind a password
 * dialog.
 */
package com.ixvoro.iptv.presentation.adapters.startup

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.VerticalGridView
import navigation.ShowGenreSelected
import navigation.StartShowGenreSelected
import app.tv.ui.TvGenreItem
import adapters.ItemFocusListener
import adapters.MenuItemViewHolder
import app.ui.HolderCallback
import app.ui.MenuItemCallback
import app.ui.StartupAdapterBinder
import app.ui.ValueHolder
import adapters.VodItemSerializer
import com.ixvoro.iptv.framework.data.enums.StartupMenuItemType
import com.ixvoro.iptv.presentation.dialogs.password.PasswordDialogFragment
import com.ixvoro.iptv.presentation.viewmodels.startup.menu.StartupFragmentMenuViewModel
import com.uspehru.iptv.R
import logging.AppLogger
import androidx.recyclerview.widget.ListAdapter
import lists.ItemClickListener
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import menu.GenreItem

class StartupMenuAdapter(
    val viewModel: StartupFragmentMenuViewModel,
    val menuItemType: StartupMenuItemType
) : ListAdapter<Any, ViewHolder>(ValueHolder(1)) {
    /**
     * While this is null, handleItemClick does nothing; when set, it must be a
     * StartupAdapterBinder or the cast there throws ClassCastException.
     */
    @JvmField var itemListener: MenuItemCallback? = null
    @JvmField var holderBinder: HolderCallback? = null

    fun scrollToInitialPosition(recyclerView: VerticalGridView) {
        val itemCount = getCurrentList().size
        // The stored selection depends on which menu this adapter serves
        val initialPosition: Int = when (menuItemType.ordinal) {
            // Ordinal 0 reads the TV submenu position and ordinal 1 the Alterex one. Other menu
            // types, and a null stored value, start at 0.
            0 -> viewModel.tvSubmenuPosition.getValue() ?: 0
            1 -> viewModel.alterexSubmenuPosition.getValue() ?: 0
            else -> 0
        }
        if (itemCount > 1) {
            // The work is deferred through post so that it runs after the view is attached and
            // laid out; VodItemSerializer receives the real item count, the saved index, the view
            // and this adapter.
            recyclerView.post(VodItemSerializer(itemCount, initialPosition, recyclerView, this))
        } else {
            // With one item or none the list does not wrap, so selection simply goes to position
            // 0.
            recyclerView.post { recyclerView.selectedPosition = 0 }
        }
    }

    // With more than one item the list wraps around endlessly
    override fun getItemCount(): Int {
        val listSize = getCurrentList().size
        // For example, 3 genres give Integer.MAX_VALUE, 1 genre gives 1 and an empty list gives 0,
        // so the modulo in onBindViewHolder never divides by zero.
        return if (listSize > 1) Integer.MAX_VALUE else listSize
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.submenu_list_item_startup_fragment, parent, false)
        return MenuItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // This throws unless onCreateViewHolder produced the holder, which it does for every view
        // type.
        val menuHolder = holder as MenuItemViewHolder
        val listSize = getCurrentList().size
        // For example, adapter position 7 with 3 genres binds genre 7 % 3 = 1.
        val actualPosition = position % listSize

        val clickListener = ItemClickListener(this, actualPosition, 1)
        holder.itemView.setOnClickListener(clickListener)
        // The focus listener gets the raw, unwrapped position, while the click listener gets the
        // real index.
        holder.itemView.setOnFocusChangeListener(ItemFocusListener(this, position))

        // Every list entry must be a GenreItem, or this cast throws.
        val item = getCurrentList()[actualPosition] as GenreItem
        val title = menuHolder.title
        title.setText(item.genreName)
    }

    fun handleItemClick(position: Int) {
        val listener = itemListener
        if (listener != null) {
            val binder = listener as StartupAdapterBinder
            val selectedItem = binder.position
            val menuAdapter = binder.adapter
            // The click index is looked up in binding.genres, not in this adapter's current list,
            // so both lists must hold the same genres in the same order.
            val binding = binder.itemBinding

            when (selectedItem) {
                0 -> {
                    val genreId = binding.genres[position].genreId
                    val genreName = binding.genres[position].genreName
                    AppLogger.debug("START MenuAdapter: showAlterexStartShowSelectFragment called - genreId: $genreId, genreName: '$genreName'")

                    val isAdult = StartupFragmentMenuAdapter.isAdultGenre(genreName)
                    AppLogger.debug("START MenuAdapter: Adult check result for '$genreName': $isAdult")

                    // In the adult case, navigation waits for the dialog result.
                    if (isAdult) {
                        AppLogger.logMessage("START MenuAdapter: Adult genre detected - showing password dialog", 
                            "/internal/message", "INTERNAL")
                        val passwordDialogFragment = PasswordDialogFragment()
                        // Navigation happens only when the result is exactly true; false or null
                        // leaves the menu where it is.
                        passwordDialogFragment.callback = { isSuccess ->
                            if (isSuccess == true) {
                                menuAdapter.onSelect(StartShowGenreSelected(genreName, genreId))
                            }
                        }
                        val context = menuAdapter.context
                        // The binder's context must be a FragmentActivity, or this cast throws.
                        passwordDialogFragment.show((context as FragmentActivity).getSupportFragmentManager(), "PasswordFragmentTag")
                    } else {
                        AppLogger.logMessage("START MenuAdapter: Normal genre - navigating directly", 
                            "/internal/message", "INTERNAL")
                        menuAdapter.onSelect(StartShowGenreSelected(genreName, genreId))
                    }
                    return
                }
                // This follows the same flow as case 0 but emits ShowGenreSelected instead of
                // StartShowGenreSelected.
                1 -> {
                    val genreId = binding.genres[position].genreId
                    val genreName = binding.genres[position].genreName
                    AppLogger.debug("🎯 StartupFragmentMenuAdapter: showAlterexShowSelectFragment called - genreId: $genreId, genreName: '$genreName'")

                    val isAdult = StartupFragmentMenuAdapter.isAdultGenre(genreName)
                    AppLogger.debug("🔞 StartupFragmentMenuAdapter: Adult check result for '$genreName': $isAdult")

                    if (isAdult) {
                        AppLogger.logMessage("🔞 StartupFragmentMenuAdapter: Adult genre detected - showing password dialog", 
                            "/internal/message", "INTERNAL")
                        val passwordDialogFragment = PasswordDialogFragment()
                        passwordDialogFragment.callback = { isSuccess ->
                            if (isSuccess == true) {
                                menuAdapter.onSelect(ShowGenreSelected(genreName, genreId))
                            }
                        }
                        val context = menuAdapter.context
                        passwordDialogFragment.show((context as FragmentActivity).getSupportFragmentManager(), "PasswordFragmentTag")
                    } else {
                        AppLogger.logMessage("✅ StartupFragmentMenuAdapter: Normal genre - navigating directly", 
                            "/internal/message", "INTERNAL")
                        menuAdapter.onSelect(ShowGenreSelected(genreName, genreId))
                    }
                    return
                }
                else -> {
                    // Every other binder position navigates straight to a TvGenreItem, with no
                    // adult check.
                    val genreId = binding.genres[position].genreId
                    val genreName = binding.genres[position].genreName
                    menuAdapter.onSelect(TvGenreItem(genreName, genreId))
                    return
                }
            }
        }
    }
}
