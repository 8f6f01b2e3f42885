/*
 * Holds what an asset pack extraction binder service uses: the context, pack manager, extractor,
 * notifier, a logger and the system notification manager, all set once in the constructor.
 */
package oblanex;

import android.app.NotificationManager;
import android.content.Context;

import common.BinderStub;
import logging.Logger;

public final class ExtractionServiceStub extends BinderStub {

    public final Context context;
    public final Logger logger =
            new Logger("AssetPackExtractionService", 0);
    public final com.google.android.play.core.oblanex.c_2 packManager;
    public final PackExtractor extractor;
    public final ExtractionNotifier notifier;
    public final NotificationManager notificationManager;

    public ExtractionServiceStub(
            Context context,
            com.google.android.play.core.oblanex.c_2 packManager,
            PackExtractor extractor,
            ExtractionNotifier notifier) {
        super("com.google.android.play.core.oblanex.protocol.IAssetPackExtractionService", 1);
        this.context = context;
        this.packManager = packManager;
        this.extractor = extractor;
        this.notifier = notifier;
        // "notification" is the value of Context.NOTIFICATION_SERVICE; the service returned is
        // cast to NotificationManager.
        this.notificationManager = (NotificationManager) context.getSystemService("notification");
    }
}
