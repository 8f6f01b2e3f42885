/*
 * Supplies view model creation extras from a lazily resolved owner; the owner is only resolved
 * when this function is first invoked.
 */
package com.ixvoro.iptv.presentation.fragments.tv.player

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

public class ViewModelExtrasProvider(private val r: Lazy<ViewModelStoreOwner>) : () -> CreationExtras
    {
  public override operator fun invoke(): CreationExtras {
    val owner = r.value
    // Owners without a default factory yield CreationExtras.Empty instead of null, so callers
    // always get extras.
    return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?:
        CreationExtras.Empty
  }
}
