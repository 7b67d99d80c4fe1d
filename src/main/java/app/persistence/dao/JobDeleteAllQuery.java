/*
 * Shared Room statement that deletes every row of JobEntity when executed, with no conditions.
 */
package app.persistence.dao;

import com.domain.persistence.MVDatabase;

public final class JobDeleteAllQuery extends androidx.room.SharedSQLiteStatement {
    public JobDeleteAllQuery(MVDatabase mVDatabase) {
        super(mVDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM JobEntity";
    }
}
