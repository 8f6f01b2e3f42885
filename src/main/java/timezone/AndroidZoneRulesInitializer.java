package timezone;

import android.content.Context;

import org.threeten.bp.zone.TzdbZoneRulesProvider;
import org.threeten.bp.zone.ZoneRulesInitializer;
import org.threeten.bp.zone.ZoneRulesProvider;

/**
 * Registers threetenbp's time-zone rules (the TZDB that its jar ships) when they are first used.
 */
public final class AndroidZoneRulesInitializer extends ZoneRulesInitializer {
    public final Context context;

    public AndroidZoneRulesInitializer(Context context) {
        this.context = context;
    }

    @Override
    protected void initializeProviders() {
        // Registering the same region IDs twice throws ZoneRulesException, so this must run once
        // per process.
        ZoneRulesProvider.registerProvider(new TzdbZoneRulesProvider());
    }
}
