/*
 * Hands back the same fragment instance on every call.
 */
package com.ixvoro.iptv.presentation.fragments.tv.player

import androidx.fragment.app.Fragment

class OwnerFragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
