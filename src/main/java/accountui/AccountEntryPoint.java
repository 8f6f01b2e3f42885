package accountui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Marker entry point of the personal account dialog in the fragment component.
 */
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = com.ixvoro.iptv.presentation.dialogs.personal_account.PersonalAccountInfoDialogFragment.class
)
@GeneratedEntryPoint
public interface AccountEntryPoint {}
