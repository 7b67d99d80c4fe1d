/*
 * Runs the source-filtered category query whose parameter CategoryDaoImpl has already bound, and
 * maps each returned row into a CategoryEntity in newest-first order. It is the body of a Room
 * Flow, so it runs again, with the same bound query, on every change to the CategoryEntity table.
 */
package app.persistence.dao;

import android.database.Cursor;

import com.domain.persistence.entities.CategoryEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import utils.CursorUtils;

public final class FilteredCategoryListCallable implements Callable<List<CategoryEntity>> {
    /**
     * Keeps its bound parameter across reruns and goes back to Room's pool only when this callable
     * is finalized.
     */
    public final androidx.room.RoomSQLiteQuery _statement;
    public final CategoryDaoImpl dao;

    @Override
    public final void finalize() {
        _statement.release();
    }

    public FilteredCategoryListCallable(CategoryDaoImpl categoryDaoImpl, androidx.room.RoomSQLiteQuery statement) {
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
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // The category name is the only column read with an isNull check; enum columns
                // pass a null string straight to the converters, which return null for it.
                arrayList.add(new CategoryEntity(CategoryDaoImpl.stringToSource(dao, cursor.getString(sourceIndex)), CategoryDaoImpl.stringToType(dao, cursor.getString(typeIndex)), cursor.getInt(idIndex), CategoryDaoImpl.stringToSourceType(dao, cursor.getString(sourceTypeIndex)), cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex), cursor.getLong(updateAtIndex)));
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }
}
