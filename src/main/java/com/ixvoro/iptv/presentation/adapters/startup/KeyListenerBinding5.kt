package com.ixvoro.iptv.presentation.adapters.startup

import app.ui.KeyNavigationListener
import menu.holder.AlterexSubmenuViewHolder
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView.ViewHolder

/**
 * Installs key listeners on a video-library submenu holder: mode 3 on the item view and mode 4 on each child of its
 * submenu.
 */
internal class KeyListenerBinding5(
	private val holder: ViewHolder,
) : () -> Unit {
	override fun invoke() {
		holder.itemView.setOnKeyListener(KeyNavigationListener(3))
		// The cast throws ClassCastException unless the holder is an AlterexSubmenuViewHolder.
		for (view in (holder as AlterexSubmenuViewHolder).submenuView.children) {
			view.setOnKeyListener(KeyNavigationListener(4))
		}
	}
}
