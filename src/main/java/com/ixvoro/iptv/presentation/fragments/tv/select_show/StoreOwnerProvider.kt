/*
 * Turns a fragment supplier into a store-owner supplier, since Fragment implements
 * ViewModelStoreOwner.
 */
package com.ixvoro.iptv.presentation.fragments.tv.select_show

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

private class StoreOwnerProvider(val provider: () -> Fragment) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = provider()
}
