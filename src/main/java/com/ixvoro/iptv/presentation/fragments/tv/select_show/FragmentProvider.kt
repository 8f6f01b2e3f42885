/*
 * Wraps a fragment as a function that always returns that same instance.
 */
package com.ixvoro.iptv.presentation.fragments.tv.select_show

import androidx.fragment.app.Fragment

private class FragmentProvider(val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
