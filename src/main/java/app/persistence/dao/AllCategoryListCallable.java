/*
 * Loads every category row from a prepared Room query and maps each row into a CategoryEntity, as
 * the body of the Flow built in CategoryDaoImpl.getAllCategories, which runs it again whenever the
 * CategoryEntity table changes. Text columns for source, type and source type become enums again
 * through CategoryDaoImpl's static converters.
 */
package app.persistence.dao;

import android.database.Cursor;

import com.domain.persistence.entities.CategoryEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import utils.CursorUtils;

public final class AllCategoryListCallable implements Callable<List<CategoryEntity>> {
    /**
     * Kept for the callable's whole life so repeated calls reuse it; it goes back to Room's query
     * pool only in finalize.
     */
    public final androidx.room.RoomSQLiteQuery _statement;
    public final CategoryDaoImpl dao;

    @Override
    public final void finalize() {
        _statement.release();
    }

    public AllCategoryListCallable(CategoryDaoImpl categoryDaoImpl, androidx.room.RoomSQLiteQuery statement) {
        dao = categoryDaoImpl;
        _statement = statement;
    }

    @Override
    public final List<CategoryEntity> call() {
        Cursor cursor = androidx.room.util.DBUtil.query(dao.__db, _statement, false, null);
        try {
            int sourceIndex = CursorUtils.getColumnIndex(cursor, "category_source");
            int typeIndex = CursorUtils.getColumnIndex(cursor, "category_type");
            int idIndex = CursorUtils.getColumnIndex(cursor, "category_id");
            int sourceTypeIndex = CursorUtils.getColumnIndex(cursor, "category_source_type");
            int nameIndex = CursorUtils.getColumnIndex(cursor, "category_name");
            int updateAtIndex = CursorUtils.getColumnIndex(cursor, "update_at");
            // Sized from the row count; an empty result gives an empty list, never null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // An unknown enum string in any row throws IllegalArgumentException and drops the
                // whole list, but the finally block still closes the cursor.
                arrayList.add(new CategoryEntity(CategoryDaoImpl.stringToSource(dao, cursor.getString(sourceIndex)), CategoryDaoImpl.stringToType(dao, cursor.getString(typeIndex)), cursor.getInt(idIndex), CategoryDaoImpl.stringToSourceType(dao, cursor.getString(sourceTypeIndex)), cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex), cursor.getLong(updateAtIndex)));
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }
}
