package com.ixvoro.iptv.presentation.adapters.startup

import app.ui.KeyNavigationListener
import menu.holder.TvSubmenuViewHolder
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView.ViewHolder

/**
 * Installs key listeners on a TV submenu holder: mode 5 on the item view and mode 6 on each child of its
 * submenu.
 */
internal class KeyListenerBinding8(
	private val holder: ViewHolder,
) : () -> Unit {
	override fun invoke() {
		holder.itemView.setOnKeyListener(KeyNavigationListener(5))
		// The cast throws ClassCastException unless the holder is a TvSubmenuViewHolder.
		for (view in (holder as TvSubmenuViewHolder).submenuView.children) {
			view.setOnKeyListener(KeyNavigationListener(6))
		}
	}
}
