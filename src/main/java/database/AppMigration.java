package database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The database migration with the given index, from version index + 1 to index + 2 (the last one
 * ends at schema version 6). The tree keeps no SQL of the earlier schemas, so a step changes
 * nothing.
 */
public final class AppMigration extends Migration {
    public final int index;

    public AppMigration(int index) {
        // For example, index 0 migrates from version 1 to 2, and index 4 migrates from 5 to 6.
        super(index + 1, index + 2);
        this.index = index;
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
    }
}
