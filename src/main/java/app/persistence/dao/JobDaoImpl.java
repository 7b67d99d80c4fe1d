/*
 * Reads and writes JobEntity rows through Room. insertJob and updateJob each wrap a single adapter
 * call in a transaction. getJobsBySource runs a parameterised SELECT and rebuilds each JobEntity
 * from the cursor columns. Enums are stored as their constant names: sourceToString and
 * actionToString produce the text that getJobsBySource decodes back, so the two sets of names must
 * stay in step. The database and both adapters are set once in the constructor and shared by every
 * call.
 */
package app.persistence.dao;

import android.database.Cursor;

import com.domain.persistence.MVDatabase;
import com.domain.persistence.entities.JobEntity;

import java.util.ArrayList;

import utils.CursorUtils;

public final class JobDaoImpl implements JobDao {
    public final androidx.room.RoomDatabase database;

    public final JobInsertAdapter insertAdapter;

    public final JobDeleteAdapter deleteAdapter;

    /**
     * Both adapters receive this DAO and the same database instance, so their statements run on
     * the database whose transactions insertJob and updateJob open.
     */
    public JobDaoImpl(MVDatabase __db) {
        this.database = __db;
        this.insertAdapter = new JobInsertAdapter(this, __db);
        this.deleteAdapter = new JobDeleteAdapter(this, __db);
        new JobDeleteAllQuery(__db);
    }

    /**
     * Maps a JobSource to the text stored in job_source. A null source gives null. A constant with
     * no case here throws IllegalArgumentException, so a new JobSource value needs a case both
     * here and in the decoding in getJobsBySource.
     */
    public static String sourceToString(JobEntity.JobSource _value) {
        if (_value == null) {
            return null;
        }
        switch (_value) {
            case LOCAL:
            return "LOCAL";
            case TRAKT:
            return "TRAKT";
            default:
            throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    /**
     * Gives each JobAction the exact name that getJobsBySource decodes back, and null stays null.
     * A JobAction constant added without a case here makes this throw IllegalArgumentException.
     */
    public static String actionToString(JobDaoImpl jobDaoImpl, JobEntity.JobAction _value) {
        if (_value == null) {
            return null;
        }
        switch (_value) {
            case UNKNOWN:
            return "UNKNOWN";
            case COLLECTION_ADD:
            return "COLLECTION_ADD";
            case COLLECTION_REMOVE:
            return "COLLECTION_REMOVE";
            case WATCHLIST_ADD:
            return "WATCHLIST_ADD";
            case WATCHLIST_REMOVE:
            return "WATCHLIST_REMOVE";
            case WATCHED_SET:
            return "WATCHED_SET";
            case WATCHED_REMOVE:
            return "WATCHED_REMOVE";
            default:
            throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    /**
     * The insert runs in its own transaction. If insertAndReturnId throws,
     * setTransactionSuccessful is skipped and endTransaction in finally rolls the work back. On
     * success the adapter's returned id is passed through.
     */
    @Override
    public final long insertJob(JobEntity job) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long _result = this.insertAdapter.insertAndReturnId(job);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Same transaction pattern as insertJob. _total holds the row count returned by the adapter's
     * handle call, which is 0 when no row matched.
     */
    @Override
    public final int updateJob(JobEntity job) {
        int _total = 0;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            _total += this.deleteAdapter.handle(job);
            this.database.setTransactionSuccessful();
            return _total;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns every job whose job_source equals the stored name of the given source. A null source
     * binds SQL NULL, and job_source=NULL is never true in SQL, so a null source yields an empty
     * list, not the rows that have no source.
     */
    @Override
    public final ArrayList getJobsBySource(JobEntity.JobSource source) {
        String _tmpSource;
        JobEntity.JobSource _tmpJob_source;
        String _sql = "SELECT * FROM JobEntity WHERE job_source=?";
        // Taken from Room's shared statement pool with one argument slot. The finally block gives
        // it back with release after the cursor is closed.
        androidx.room.RoomSQLiteQuery _stmt = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        if (source == null) {
            _stmt.bindNull(1);
        } else {
            _tmpSource = sourceToString(source);
            _stmt.bindString(1, _tmpSource);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _stmt, false, null);
        try {
            int _cursorIndexOfJob_action_id = CursorUtils.getColumnIndex(_cursor, "job_action_id");
            int _cursorIndexOfJob_source = CursorUtils.getColumnIndex(_cursor, "job_source");
            int _cursorIndexOfJob_created_at = CursorUtils.getColumnIndex(_cursor, "job_created_at");
            int _cursorIndexOfJob_entity_id = CursorUtils.getColumnIndex(_cursor, "job_entity_id");
            int _cursorIndexOfJob_entity_type = CursorUtils.getColumnIndex(_cursor, "job_entity_type");
            ArrayList<JobEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                JobEntity _item;
                JobEntity.JobAction _tmpJobAction;
                String _tmpJob_action2 = _cursor.getString(_cursorIndexOfJob_action_id);
                if (_tmpJob_action2 == null) {
                    _tmpJobAction = null;
                } else {
                    int actionIndex;
                    // Decodes the stored text in two steps. The string's hashCode picks a case,
                    // and equals confirms the exact text, since different strings can share a
                    // hash; any mismatch yields -1. For example "WATCHED_SET" gives 1 here and
                    // then JobAction.WATCHED_SET below, while "watched_set" ends at -1.
                    switch (_tmpJob_action2.hashCode()) {
                        case -1868478624:
                            actionIndex = !_tmpJob_action2.equals("COLLECTION_ADD") ? -1 : 0;
                            break;
                        case -785687023:
                            actionIndex = !_tmpJob_action2.equals("WATCHED_SET") ? -1 : 1;
                            break;
                        case -582565563:
                            actionIndex = !_tmpJob_action2.equals("COLLECTION_REMOVE") ? -1 : 2;
                            break;
                        case -15531249:
                            actionIndex = !_tmpJob_action2.equals("WATCHLIST_ADD") ? -1 : 3;
                            break;
                        case 433141802:
                            actionIndex = !_tmpJob_action2.equals("UNKNOWN") ? -1 : 4;
                            break;
                        case 1140901973:
                            actionIndex = !_tmpJob_action2.equals("WATCHED_REMOVE") ? -1 : 5;
                            break;
                        case 1652994870:
                            actionIndex = !_tmpJob_action2.equals("WATCHLIST_REMOVE") ? -1 : 6;
                            break;
                        default:
                            actionIndex = -1;
                            break;
                    }
                    // An index of -1 means the stored text names no known action. The whole call
                    // then fails with IllegalArgumentException rather than skipping that row.
                    switch (actionIndex) {
                        case 0:
                            _tmpJobAction = JobEntity.JobAction.COLLECTION_ADD;
                            break;
                        case 1:
                            _tmpJobAction = JobEntity.JobAction.WATCHED_SET;
                            break;
                        case 2:
                            _tmpJobAction = JobEntity.JobAction.COLLECTION_REMOVE;
                            break;
                        case 3:
                            _tmpJobAction = JobEntity.JobAction.WATCHLIST_ADD;
                            break;
                        case 4:
                            _tmpJobAction = JobEntity.JobAction.UNKNOWN;
                            break;
                        case 5:
                            _tmpJobAction = JobEntity.JobAction.WATCHED_REMOVE;
                            break;
                        case 6:
                            _tmpJobAction = JobEntity.JobAction.WATCHLIST_REMOVE;
                            break;
                        default:
                            throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _tmpJob_action2);
                    }
                }
                // Only the exact texts LOCAL and TRAKT are accepted. NULL stays null, and any
                // other value throws.
                String _tmpJob_source2 = _cursor.getString(_cursorIndexOfJob_source);
                if (_tmpJob_source2 == null) {
                    _tmpJob_source = null;
                } else if (_tmpJob_source2.equals("LOCAL")) {
                    _tmpJob_source = JobEntity.JobSource.LOCAL;
                } else if (_tmpJob_source2.equals("TRAKT")) {
                    _tmpJob_source = JobEntity.JobSource.TRAKT;
                } else {
                    throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _tmpJob_source2);
                }
                long _tmpJob_created_at = _cursor.getLong(_cursorIndexOfJob_created_at);
                long _tmpJob_entity_id = _cursor.getLong(_cursorIndexOfJob_entity_id);
                // job_entity_type stays null unless the column holds a value. created_at and
                // entity_id above are read as primitives with no null check.
                String _tmpJob_entity_type = null;
                if (!_cursor.isNull(_cursorIndexOfJob_entity_type)) {
                    _tmpJob_entity_type = _cursor.getString(_cursorIndexOfJob_entity_type);
                }
                _item = new JobEntity(_tmpJobAction, _tmpJob_source, _tmpJob_created_at, _tmpJob_entity_id, _tmpJob_entity_type);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _stmt.release();
        }
    }
}
