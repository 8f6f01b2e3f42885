/*
 * Binder carrying a reference to an ExtractionForegroundService, so code that receives this object
 * can reach the service through its field.
 */
package oblanex;

import android.os.Binder;

import com.google.android.play.core.assetpacks.ExtractionForegroundService;

public final class ExtractionServiceBinder extends Binder {

    /** The service. */
    public final ExtractionForegroundService service;

    /** Constructor. */
    public ExtractionServiceBinder(ExtractionForegroundService service){
        this.service = service;
    }
}
