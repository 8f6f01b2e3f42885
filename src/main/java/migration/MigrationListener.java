package migration;

import q3.SupportDatabase;

/**
 * Hook for work that must follow a migration, given the migrated database.
 */
public interface MigrationListener {
    /** Invoked after a migration has applied its changes */
    void onPostMigrate(SupportDatabase db);
}
