package app.persistence.dao;

import com.domain.persistence.MVDatabase;

public final class JobDeleteAllQuery extends androidx.room.x_2 {
    public JobDeleteAllQuery(MVDatabase mVDatabase) {
        super(mVDatabase);
    }

    @Override
    public final String b() {
        // With no WHERE clause, this removes every row of JobEntity.
        return "DELETE FROM JobEntity";
    }
}
