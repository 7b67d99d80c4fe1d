/*
 * Reusable Room statement that deletes every SeasonEntity row and has no arguments to bind.
 */
package app.persistence.dao;

import com.domain.persistence.MVDatabase;

public final class SeasonDeleteAllQuery extends androidx.room.SharedSQLiteStatement {
    public SeasonDeleteAllQuery(MVDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM SeasonEntity";
    }
}
