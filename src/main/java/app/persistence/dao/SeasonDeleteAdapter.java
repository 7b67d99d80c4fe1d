package app.persistence.dao;

import com.domain.persistence.MVDatabase;
import com.domain.persistence.entities.SeasonEntity;

import app.sqlite.SqliteStatement;

/**
 * Deletes by _id alone; no other field of the entity is read.
 */
public final class SeasonDeleteAdapter extends androidx.room.e_2 {
    public SeasonDeleteAdapter(MVDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public final String b() {
        return "DELETE FROM `SeasonEntity` WHERE `_id` = ?";
    }

    @Override
    public final void d(SqliteStatement statement, Object value) {
        statement.bindLong(1, ((SeasonEntity) value).get_id());
    }
}
