/*
 * Binds a JobEntity to an INSERT OR REPLACE statement that Room runs through its insertion
 * adapter. The action and source enums are converted to text through JobDaoImpl, and nulls are
 * bound as SQL NULL. The text it writes must match what the delete adapter binds, because deletion
 * compares those stored strings.
 */
package app.persistence.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.domain.persistence.MVDatabase;
import com.domain.persistence.entities.JobEntity;

public final class JobInsertAdapter extends androidx.room.EntityInsertionAdapter {
    /**
     * DAO instance required by the action-to-text conversion; the source conversion is static and
     * does not need it.
     */
    public final JobDaoImpl converters;

    public JobInsertAdapter(JobDaoImpl jobDaoImpl, MVDatabase mVDatabase) {
        super(mVDatabase);
        this.converters = jobDaoImpl;
    }

    @Override
    public final String createQuery() {
        // If a new row collides with an existing one on a uniqueness constraint, SQLite deletes
        // the old row and inserts this one, so re-adding the same job overwrites it instead of
        // failing.
        return "INSERT OR REPLACE INTO `JobEntity` (`job_action_id`,`job_source`,`job_created_at`,`job_entity_id`,`job_entity_type`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        JobEntity jobEntity = (JobEntity) entity;
        // Indices 1 to 5 follow the column order in the query; a null action, source or entity
        // type is stored as NULL.
        if (jobEntity.getActionId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, JobDaoImpl.actionToString(this.converters, jobEntity.getActionId()));
        }
        if (jobEntity.getSource() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, JobDaoImpl.sourceToString(jobEntity.getSource()));
        }
        // The created time and entity id are bound as longs with no null branch.
        statement.bindLong(3, jobEntity.getCreated_at());
        statement.bindLong(4, jobEntity.getEntityId());
        if (jobEntity.getEntityType() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, jobEntity.getEntityType());
        }
    }

}
