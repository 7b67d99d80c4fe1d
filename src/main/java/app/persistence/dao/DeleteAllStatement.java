/*
 * Shared Room statement that deletes every row from the CategoryEntity table when executed.
 */
package app.persistence.dao;

public final class DeleteAllStatement extends androidx.room.SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM CategoryEntity";
    }

    public DeleteAllStatement(androidx.room.RoomDatabase database) {
        super(database);
    }
}
