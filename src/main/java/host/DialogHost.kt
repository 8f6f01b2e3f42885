package host

/**
 * A host that can ask the user whether to leave the app (implemented by MainActivity).
 */
interface DialogHost {
    /**
     * Returns nothing, so callers cannot learn the user's answer from this call.
     */
    fun showExitDialog()
}
