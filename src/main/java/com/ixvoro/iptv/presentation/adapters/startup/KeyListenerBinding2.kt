/*
 * When invoked, this sets a mode 2 KeyNavigationListener on the holder's item view only; no child
 * views are touched.
 */
package com.ixvoro.iptv.presentation.adapters.startup

import app.ui.KeyNavigationListener
import androidx.recyclerview.widget.RecyclerView.ViewHolder

internal class KeyListenerBinding2(
	private val holder: ViewHolder,
) : () -> Unit {
	override fun invoke() {
		holder.itemView.setOnKeyListener(KeyNavigationListener(2))
	}
}
