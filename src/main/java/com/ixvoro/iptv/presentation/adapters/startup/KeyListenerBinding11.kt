package com.ixvoro.iptv.presentation.adapters.startup

import app.ui.KeyNavigationListener
import menu.holder.AlterexStartSubmenuViewHolder
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView.ViewHolder

/**
 * Installs key listeners on a Start submenu holder: mode 0 on the item view itself and mode 1 on each child
 * of its container.
 */
internal class KeyListenerBinding11(
	private val holder: ViewHolder,
) : () -> Unit {
	override fun invoke() {
		holder.itemView.setOnKeyListener(KeyNavigationListener(0))
		// The cast throws ClassCastException unless the holder is an AlterexStartSubmenuViewHolder.
		for (view in (holder as AlterexStartSubmenuViewHolder).submenuView.children) {
			view.setOnKeyListener(KeyNavigationListener(1))
		}
	}
}
