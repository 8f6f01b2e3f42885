/*
 * Shows a dialog that reports whether the active network runs over ethernet or Wi-Fi and starts a
 * speed test against the backend. onCreateView inflates the layout, fills both status labels
 * through the companion helper getTransportStatus, and sets a placeholder on tvSpeedTest before
 * starting SpeedTestTask. The fragment itself goes to SpeedTestCallback, so the test result
 * arrives later through that callback rather than being returned here.
 */
package app.dialogs2

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ixvoro.iptv.framework.util.network.SpeedTestTask
import com.uspehru.iptv.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

class NetworkStateDialogFragment : DialogFragment() {

	private lateinit var tvLAN: TextView
	private lateinit var tvWLAN: TextView
	lateinit var tvSpeedTest: TextView

	private val scope = CoroutineScope(Dispatchers.Main)

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val view = inflater.inflate(R.layout.network_state_dialog_fragment, null)

		tvLAN = view.findViewById(R.id.tvLAN)
		tvWLAN = view.findViewById(R.id.tvWLAN)
		tvSpeedTest = view.findViewById(R.id.tvSpeedTest)

		// LAN status is read from the ethernet transport
		val ethernetStatus = getTransportStatus(requireContext(), NetworkCapabilities.TRANSPORT_ETHERNET)
		val wifiStatus = getTransportStatus(requireContext(), NetworkCapabilities.TRANSPORT_WIFI)

		view.findViewById<Button>(R.id.backButton).setOnClickListener(View.OnClickListener {
			dismiss()
		})
		// The window background is made transparent so only the layout's own drawing shows; when
		// the fragment has no dialog, the call is skipped.
		dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

		tvLAN.text = ethernetStatus  // UP или DOWN
		tvWLAN.text = wifiStatus

		tvSpeedTest.text = "Проверка скорости до бэкенда..."
		// A new test starts every time the view is created, for example after a configuration
		// change.
		SpeedTestTask(requireContext(), SpeedTestCallback(this)).startSpeedTest()

		return view
	}

	override fun onDestroy() {
		super.onDestroy()
		scope.cancel()
	}

	companion object {

		const val DEFAULT_FLAG = 0

		/**
		 * Only the active network is inspected, so with ethernet active and Wi-Fi also connected,
		 * Wi-Fi still reads DOWN. A null active network or null capabilities makes the comparison
		 * with true fail, which also yields DOWN.
		 */
		fun getTransportStatus(context: Context, transportType: Int): String {
			val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
			val network = cm.activeNetwork
			val capabilities = cm.getNetworkCapabilities(network)
			val isActive = capabilities?.hasTransport(transportType) == true
			return if (isActive) "UP" else "DOWN"
		}
	}
}
