/*
 * Shared Room statement whose kind picks the SQL: kind 0 empties tv_channels_cache, and any other
 * kind sets favorite for one id, with the new value bound first and the id second.
 */
package data.cache;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class CacheStatement extends SharedSQLiteStatement {
public final int kind;

    public CacheStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM tv_channels_cache";
            default:
                return "UPDATE tv_channels_cache SET favorite = ? WHERE id = ?";
        }
    }
}
