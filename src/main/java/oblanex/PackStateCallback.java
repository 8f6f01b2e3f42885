/*
 * Callback contract for pack sessions: notifications for sessions, chunks, packs, completion and
 * ready packs, plus fetchStates and openChunk, which return an s_2.
 */
package oblanex;

import java.util.HashMap;
import java.util.List;

public interface PackStateCallback {
    void notifySession(int sessionId);

    androidx.emoji2.text.s_2 fetchStates(HashMap versions);

    void notifyChunk(int sessionId, int index, String packName, String sliceId);

    void notifyPack(String packName, int sessionId);

    void onComplete();

    void onPacksReady(List packs);

    androidx.emoji2.text.s_2 openChunk(int sessionId, int index, String packName, String sliceId);
}
