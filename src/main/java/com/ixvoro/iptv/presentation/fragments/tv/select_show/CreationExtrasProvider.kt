/*
 * Supplies the creation extras a ViewModel is built with, taken from a lazily resolved store owner
 * each time it is invoked.
 */
package com.ixvoro.iptv.presentation.fragments.tv.select_show

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

private class CreationExtrasProvider(val storeOwner: Lazy<ViewModelStoreOwner>) : Function0<CreationExtras> {

    // Falls back to empty extras when the owner supplies no defaults
    override fun invoke(): CreationExtras{
        // Reading value resolves the owner on the first call and reuses it on later calls.
        val owner = storeOwner.value
        return (owner as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }

}
