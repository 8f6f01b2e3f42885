package oblanex;

import java.util.HashMap;

public final class PackProgressMap {
    public final HashMap progressMap = new HashMap();
    /**
     * The method is synchronized because progress can be reset from several threads. The map
     * itself is not thread safe.
     */
    public final synchronized void resetProgress(String packName) {
        progressMap.put(packName,  0.0);
    }
}
