/*
 * Wraps a single StartupFragment reference that is set once at construction.
 */
package startup;

import com.ixvoro.iptv.presentation.fragments.startup.StartupFragment;

public final class FragmentHolder {
    public final StartupFragment fragment;

    public FragmentHolder(StartupFragment startupFragment) {
        fragment = startupFragment;
    }
}
