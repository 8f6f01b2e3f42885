/*
 * Closes the device info dialog from either of its buttons: the action given at construction picks
 * the key under which an empty result goes to the parent fragment manager before dismiss. Action 0
 * uses "DeviceInfoDialogRequest" and every other value uses "AdvancedDialogRequest".
 */
package app.dialogs;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceInfoClickListener implements View.OnClickListener {
    /**
     * 0 for the OK button and 1 for cancel, as DeviceInfoDialogFragment wires them.
     */
    public final int action;
    public final DeviceInfoDialogFragment fragment;

    public DeviceInfoClickListener(DeviceInfoDialogFragment deviceInfoDialogFragment, int action) {
        this.action = action;
        this.fragment = deviceInfoDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        switch (action) {
            case 0:
                int defaultFlag = DeviceInfoDialogFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                this.fragment.getParentFragmentManager().setFragmentResult("DeviceInfoDialogRequest", androidx.core.os.BundleKt.bundleOf());
                this.fragment.dismiss();
                break;
            default:
                int defaultFlag2 = DeviceInfoDialogFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                this.fragment.getParentFragmentManager().setFragmentResult("AdvancedDialogRequest", androidx.core.os.BundleKt.bundleOf());
                this.fragment.dismiss();
                break;
        }
    }
}
