package app.dialogs2

/**
 * Carries the network dialog to the speed test, which writes its result into the dialog's
 * tvSpeedTest.
 */
class SpeedTestCallback(val fragment: NetworkStateDialogFragment)
