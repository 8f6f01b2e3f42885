/*
 * Shows a dialog with the device's link state, MAC address and IP address. Link state comes from
 * the active network info of ConnectivityManager. MAC and IP are each found by a separate walk
 * over NetworkInterface that only looks at interfaces named wlan0 or eth0, in the order the system
 * lists them. An exception in either walk is swallowed, leaving the MAC label at its layout text
 * and the IP label at n/a.
 */
package app.dialogs2

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.uspehru.iptv.R
import java.net.NetworkInterface
import java.util.Collections

class WifiInfoDialogFragment : DialogFragment() {

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val view = inflater.inflate(R.layout.wifi_info_dialog_fragment, null)

		view.findViewById<Button>(R.id.backButton).setOnClickListener(View.OnClickListener {
			dismiss()
		})
		dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

		// Link state
		val connectivityManager =
			requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
		val activeInfo = connectivityManager.activeNetworkInfo
		val isConnected = activeInfo != null && activeInfo.isConnected
		view.findViewById<TextView>(R.id.tvLinkState).text = if (isConnected) "UP" else "DOWN"

		// MAC address
		var macAddress: String = ""
		try {
			val networkInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces())
			for (networkInterface in networkInterfaces) {
				if (networkInterface.name.equals("wlan0", ignoreCase = true) || networkInterface.name.equals("eth0", ignoreCase = true)) {
					// If the first matching interface has no hardware address, break leaves the
					// whole loop, so a later wlan0 or eth0 is not tried.
					val macBytes = networkInterface.hardwareAddress ?: break
					val stringBuilder = StringBuilder()
					for (i in macBytes.indices) {
						// Each byte becomes two uppercase hex digits and a colon; bytes 0A and FF
						// give "0A:FF:", and the trailing colon is dropped below, giving "0A:FF".
						stringBuilder.append(String.format("%02X:", macBytes[i]))
					}
					// This guards an empty address array, where deleteCharAt on an empty builder
					// would throw.
					if (stringBuilder.isNotEmpty()) {
						stringBuilder.deleteCharAt(stringBuilder.length - 1)
					}
					macAddress = stringBuilder.toString()
					break
				}
			}
		} catch (ex: Exception) {
		}
		// An empty result leaves whatever text the layout already holds in the MAC label.
		if (!TextUtils.isEmpty(macAddress))
			view.findViewById<TextView>(R.id.tvMACAdress).text = macAddress

		// IP address
		var ipAddress: String? = null
		try {
			val networkInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces())
			loop@ for (networkInterface in networkInterfaces) {
				if (networkInterface.name.equals("wlan0", ignoreCase = true) || networkInterface.name.equals("eth0", ignoreCase = true)) {
					for (address in Collections.list(networkInterface.inetAddresses)) {
						// The first non-loopback address wins, whether IPv4 or IPv6, and the
						// labelled break leaves both loops at once; an interface holding only
						// loopback addresses passes the search on to the next interface.
						if (!address.isLoopbackAddress) {
							ipAddress = address.hostAddress
							break@loop
						}
					}
				}
			}
		} catch (ex: Exception) {
		}

		if (ipAddress == null)
			ipAddress = "n/a"

		view.findViewById<TextView>(R.id.tvIPAddress).text = ipAddress

		return view
	}

	companion object {

		const val DEFAULT_FLAG = 0
	}

}
