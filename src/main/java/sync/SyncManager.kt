package sync

import logging.AppLogger

/**
 * Started by the archive player view model when it is created.
 */
class SyncManager {
    /**
     * Only logs; each further call logs again.
     */
    fun init() {
        AppLogger.log("SyncManager: init")
    }
}
