package history

/**
 * The channels the live player has loaded, newest last: name, id and the playback position the
 * channel was left at.
 */
object ChannelHistory {
    class Entry(@JvmField val channelName: String, @JvmField val channelId: Int, @JvmField val positionMs: Long)

    @JvmField
    val entries = ArrayList<Entry>()

    @JvmStatic
    fun record(channelName: String, channelId: Int, positionMs: Long) {
        /**
         * Locks on the list itself; code iterating entries must hold the same lock.
         */
        synchronized(entries) { entries.add(Entry(channelName, channelId, positionMs)) }
    }
}
