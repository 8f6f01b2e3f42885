package migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Hook for work that must follow a migration, given the migrated database.
 */
public interface MigrationListener {
    /** Invoked after a migration has applied its changes */
    void onPostMigrate(SupportSQLiteDatabase db);
}
