/*
 * Binds a JobEntity's key fields to a DELETE statement that Room runs through its deletion
 * adapter. A row is removed only when all four columns match: action, source, entity id and entity
 * type. The action and source enums are converted to text through JobDaoImpl before binding, in
 * the same way the insert adapter stores them.
 */
package app.persistence.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.domain.persistence.MVDatabase;
import com.domain.persistence.entities.JobEntity;

public final class JobDeleteAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {
    /**
     * DAO instance required by the action-to-text conversion; the source conversion is static and
     * does not use it.
     */
    public final JobDaoImpl converters;

    public JobDeleteAdapter(JobDaoImpl jobDaoImpl, MVDatabase mVDatabase) {
        super(mVDatabase);
        this.converters = jobDaoImpl;
    }

    @Override
    public final String createQuery() {
        // The four placeholders are filled by bind in this order; job_created_at is not part of
        // the match, so two jobs differing only in creation time delete the same row.
        return "DELETE FROM `JobEntity` WHERE `job_action_id` = ? AND `job_source` = ? AND `job_entity_id` = ? AND `job_entity_type` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        JobEntity jobEntity = (JobEntity) entity;
        // A null action binds SQL NULL, and `= NULL` never matches in SQL, so a job with a null
        // action, source or entity type deletes no row.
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
        // The entity id is always bound as a long, with no null branch.
        statement.bindLong(3, jobEntity.getEntityId());
        if (jobEntity.getEntityType() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, jobEntity.getEntityType());
        }
    }

}
