/*
 * Builds a dialog that shows read-only facts about the device: model, the ANDROID_ID secure
 * setting, a network MAC address, manufacturer, hardware, OS release and the matching
 * VERSION_CODES name. All values are gathered once in onCreateView and written straight into text
 * views of the inflated layout; none are kept in fields. OK and cancel each get a
 * DeviceInfoClickListener, which posts a fragment result and dismisses. When a dialog window
 * exists it gets a transparent background, so the layout's own background shows.
 */
package app.dialogs;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.provider.Settings;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.uspehru.iptv.R;

import java.lang.reflect.Field;
import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Enumeration;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceInfoDialogFragment extends DialogFragment {
    public static final int DEFAULT_FLAG = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.device_info_dialog_fragment, (ViewGroup) null);
        // This secure setting fills the serial-number row; the check below throws if the resolver
        // returns null.
        String string = Settings.Secure.getString(requireContext().getContentResolver(), "android_id");
        Intrinsics.checkNotNullExpressionValue(string, "getString(\n            r…cure.ANDROID_ID\n        )");
        TextView textView = (TextView) view.findViewById(R.id.modelValue);
        TextView textView2 = (TextView) view.findViewById(R.id.serialNumberValue);
        TextView textView3 = (TextView) view.findViewById(R.id.macValue);
        TextView textView4 = (TextView) view.findViewById(R.id.producerValue);
        TextView textView5 = (TextView) view.findViewById(R.id.hardwareValue);
        TextView textView6 = (TextView) view.findViewById(R.id.imageValue);
        TextView textView7 = (TextView) view.findViewById(R.id.imageDescriptionValue);
        textView.setText(Build.MODEL);
        textView2.setText(string);
        // MAC address of the first wlan0/eth0 interface that reports one
        String macAddress = null;
        try {
            // Any exception while listing or reading interfaces is caught below and leaves the
            // address unset, so N/A is shown.
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (true) {
                if (networkInterfaces.hasMoreElements()) {
                    NetworkInterface networkInterfaceNextElement = networkInterfaces.nextElement();
                    // Names match case-insensitively, so WLAN0 also counts; every other interface
                    // is skipped.
                    if (kotlin.text.StringsKt.equals(networkInterfaceNextElement.getName(), "wlan0", true) || kotlin.text.StringsKt.equals(networkInterfaceNextElement.getName(), "eth0", true)) {
                        byte[] hardwareAddress = networkInterfaceNextElement.getHardwareAddress();
                        // An interface with no hardware address does not end the search; the loop
                        // moves on to the next one.
                        if (hardwareAddress != null) {
                            StringBuilder builder = new StringBuilder();
                            for (byte octet : hardwareAddress) {
                                // Each byte becomes two uppercase hex digits and a colon, and
                                // negative bytes print unsigned: bytes 0x0A and -1 give "0A:FF:"
                                // before the trim below.
                                builder.append(String.format("%02X:", Arrays.copyOf(new Object[]{Byte.valueOf(octet)}, 1)));
                            }
                            // Drops the trailing colon; an empty address array leaves an empty
                            // string, which is shown as is rather than as N/A.
                            if (builder.length() > 0) {
                                builder.deleteCharAt(builder.length() - 1);
                            }
                            macAddress = builder.toString();
                            // Only the first matching interface that has an address is used.
                            break;
                        }
                    }
                } else {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (macAddress == null) {
            macAddress = "N/A";
        }
        textView3.setText(macAddress);
        textView4.setText(Build.MANUFACTURER);
        textView5.setText(Build.HARDWARE);
        textView6.setText(Build.VERSION.RELEASE);
        // Picks the VERSION_CODES field whose value equals SDK_INT, found by reflection, or N/A.
        textView7.setText(versionCodeName(Build.VERSION.SDK_INT));
        ((Button) view.findViewById(R.id.okButton)).setOnClickListener(new DeviceInfoClickListener(this, 0));
        ((Button) view.findViewById(R.id.cancelButton)).setOnClickListener(new DeviceInfoClickListener(this, 1));
        // getDialog is null when the fragment is not shown as a dialog, and then the background
        // step is skipped.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Color 0 is fully transparent.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
        }
        return view;
    }

    /**
     * Scans the public fields of Build.VERSION_CODES and returns the name of the first int field
     * equal to sdkInt, in the order getFields returns them; when several names share one value,
     * that order decides which is shown. Returns N/A when no field matches.
     */
    private static String versionCodeName(int sdkInt) {
        for (Field field : Build.VERSION_CODES.class.getFields()) {
            try {
                // The type check skips non-int fields, on which getInt would throw an exception
                // that is not caught here.
                if (field.getType() == int.class && field.getInt(null) == sdkInt) {
                    return field.getName();
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return "N/A";
    }
}
