/*
 * Base class for a database migration from startVersion to endVersion; a subclass supplies the
 * schema changes in migrate.
 */
package migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class Migration {

    public final int startVersion;
    public final int endVersion;

    public Migration(int start, int end) {
        this.startVersion = start;
        this.endVersion = end;
    }

    public abstract void migrate(SupportSQLiteDatabase database);
}
