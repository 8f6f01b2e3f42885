/*
 * Completes the inherited task with the chunk file descriptor from the bundle when type is 1, and
 * otherwise only runs the parent's chunk handling.
 */
package oblanex;

import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import tasks.TaskSource;

public final class DownloadCallback extends PackTask2 {
    public final int type;

    public DownloadCallback(com.google.android.play.core.oblanex.a_2 assetPackService, TaskSource taskWrapper, int type) {
        super(assetPackService, taskWrapper);
        this.type = type;
    }

    @Override
    public final void onChunkTransfer(Bundle bundle, Bundle metadata) {
        switch (this.type) {
            case 1:
                // The parent handling runs first; if "chunk_file_descriptor" is absent,
                // getParcelable gives null and the task completes with null.
                super.onChunkTransfer(bundle, metadata);
                ParcelFileDescriptor fileDescriptor = (ParcelFileDescriptor) bundle.getParcelable("chunk_file_descriptor");
                task.complete(fileDescriptor);
                return;
            default:
                super.onChunkTransfer(bundle, metadata);
                return;
        }
    }
}
