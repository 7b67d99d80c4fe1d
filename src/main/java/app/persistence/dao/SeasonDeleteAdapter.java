/*
 * Room deletion adapter that removes the SeasonEntity row whose _id equals the entity's get_id. No
 * other field of the entity is used.
 */
package app.persistence.dao;

import com.domain.persistence.MVDatabase;
import com.domain.persistence.entities.SeasonEntity;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class SeasonDeleteAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    public SeasonDeleteAdapter(MVDatabase appDatabase) {
        super(appDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `SeasonEntity` WHERE `_id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        statement.bindLong(1, ((SeasonEntity) value).get_id());
    }
}
