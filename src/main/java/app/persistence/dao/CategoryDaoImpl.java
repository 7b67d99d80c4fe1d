/*
 * Implements the category DAO on Room. Writes go through prebuilt insertion and deletion adapters
 * inside explicit transactions, and reads return Flows that rerun a query callable whenever the
 * CategoryEntity table changes. The three enum fields of CategoryEntity are stored as their
 * constant names in text columns, using paired to-string and from-string converters. The query
 * callables in this package also call these converters when they map rows back. The adapters and
 * callables all reach the database through the shared __db field.
 */
package app.persistence.dao;

import androidx.room.CoroutinesRoom;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.domain.persistence.entities.CategoryEntity;

import kotlinx.coroutines.flow.Flow;

public final class CategoryDaoImpl implements CategoryDao {
    /**
     * Shared with the query callables, which read rows through it.
     */
    public final androidx.room.RoomDatabase __db;
    public final androidx.room.EntityDeletionOrUpdateAdapter<CategoryEntity> __deletionAdapterOfCategoryEntity;
    public final androidx.room.EntityInsertionAdapter<CategoryEntity> __insertionAdapterOfCategoryEntity;

    public CategoryDaoImpl(androidx.room.RoomDatabase database) {
        this.__db = database;
        // Binds an entity's six fields to positions 1 to 6, in the same order as the column list
        // in createQuery.
        this.__insertionAdapterOfCategoryEntity = new androidx.room.EntityInsertionAdapter<CategoryEntity>(database) {
            @Override
            public final String createQuery() {
                // With OR REPLACE, an insert that conflicts with an existing row deletes that row
                // and writes the new one instead of failing.
                return "INSERT OR REPLACE INTO `CategoryEntity` (`category_source`,`category_type`,`category_id`,`category_source_type`,`category_name`,`update_at`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement sqliteStatement, CategoryEntity categoryEntity) {
                // Each enum field binds NULL when absent and otherwise its constant name; for
                // example, Source.TMDB binds the text TMDB.
                if (categoryEntity.getSource() == null) {
                    sqliteStatement.bindNull(1);
                } else {
                    sqliteStatement.bindString(1, CategoryDaoImpl.sourceToString(categoryEntity.getSource()));
                }
                if (categoryEntity.getType() == null) {
                    sqliteStatement.bindNull(2);
                } else {
                    sqliteStatement.bindString(2, CategoryDaoImpl.typeToString(CategoryDaoImpl.this, categoryEntity.getType()));
                }
                // Id and update time are bound directly, with no null branch.
                sqliteStatement.bindLong(3, categoryEntity.getId());
                if (categoryEntity.getSourceType() == null) {
                    sqliteStatement.bindNull(4);
                } else {
                    sqliteStatement.bindString(4, CategoryDaoImpl.sourceTypeToString(CategoryDaoImpl.this, categoryEntity.getSourceType()));
                }
                if (categoryEntity.getName() == null) {
                    sqliteStatement.bindNull(5);
                } else {
                    sqliteStatement.bindString(5, categoryEntity.getName());
                }
                sqliteStatement.bindLong(6, categoryEntity.getUpdateAt());
            }
        };
        // Deletes match on source, type, id and source type together; the name and update time of
        // the passed entity play no part.
        this.__deletionAdapterOfCategoryEntity = new androidx.room.EntityDeletionOrUpdateAdapter<CategoryEntity>(database) {
            @Override
            public final String createQuery() {
                // A field bound as NULL makes its = comparison never true in SQL, so an entity
                // with any null enum field deletes no row.
                return "DELETE FROM `CategoryEntity` WHERE `category_source` = ? AND `category_type` = ? AND `category_id` = ? AND `category_source_type` = ?";
            }

            @Override
            public final void bind(SupportSQLiteStatement sqliteStatement, CategoryEntity categoryEntity) {
                if (categoryEntity.getSource() == null) {
                    sqliteStatement.bindNull(1);
                } else {
                    sqliteStatement.bindString(1, CategoryDaoImpl.sourceToString(categoryEntity.getSource()));
                }
                if (categoryEntity.getType() == null) {
                    sqliteStatement.bindNull(2);
                } else {
                    sqliteStatement.bindString(2, CategoryDaoImpl.typeToString(CategoryDaoImpl.this, categoryEntity.getType()));
                }
                sqliteStatement.bindLong(3, categoryEntity.getId());
                if (categoryEntity.getSourceType() == null) {
                    sqliteStatement.bindNull(4);
                } else {
                    sqliteStatement.bindString(4, CategoryDaoImpl.sourceTypeToString(CategoryDaoImpl.this, categoryEntity.getSourceType()));
                }
            }
        };
        new DeleteAllStatement(database);
    }

    /**
     * Maps each Source constant to its own name, and null stays null so nullable columns can be
     * bound. A constant added to Source without a case here falls to default and throws.
     */
    public static String sourceToString(CategoryEntity.Source source) {
        if (source == null) {
            return null;
        }
        switch (source) {
            case IMDB:
                return "IMDB";
            case TMDB:
                return "TMDB";
            case TVDB:
                return "TVDB";
            case LOCAL:
                return "LOCAL";
            case TRAKT:
                return "TRAKT";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + source);
        }
    }

    /**
     * Same scheme as sourceToString, applied to Type; for example, Type.MIX becomes the text MIX.
     */
    public static String typeToString(CategoryDaoImpl dao, CategoryEntity.Type type) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case Movie:
                return "Movie";
            case Show:
                return "Show";
            case Episode:
                return "Episode";
            case MIX:
                return "MIX";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + type);
        }
    }

    /**
     * Same scheme for SourceType; for example, SourceType.FeatureList becomes FeatureList.
     */
    public static String sourceTypeToString(CategoryDaoImpl dao, CategoryEntity.SourceType sourceType) {
        if (sourceType == null) {
            return null;
        }
        switch (sourceType) {
            case Generic:
                return "Generic";
            case Search:
                return "Search";
            case Genre:
                return "Genre";
            case FeatureList:
                return "FeatureList";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + sourceType);
        }
    }

    /**
     * Reverses sourceToString. The match is exact and case-sensitive, so a stored tmdb throws
     * while TMDB gives Source.TMDB; null maps to null.
     */
    public static CategoryEntity.Source stringToSource(CategoryDaoImpl dao, String str) {
        if (str == null) {
            return null;
        }
        switch (str) {
            case "LOCAL":
                return CategoryEntity.Source.LOCAL;
            case "IMDB":
                return CategoryEntity.Source.IMDB;
            case "TMDB":
                return CategoryEntity.Source.TMDB;
            case "TVDB":
                return CategoryEntity.Source.TVDB;
            case "TRAKT":
                return CategoryEntity.Source.TRAKT;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + str);
        }
    }

    /**
     * Reverses typeToString with the same exact matching; any stored text other than the four
     * names throws IllegalArgumentException.
     */
    public static CategoryEntity.Type stringToType(CategoryDaoImpl dao, String str) {
        if (str == null) {
            return null;
        }
        switch (str) {
            case "Episode":
                return CategoryEntity.Type.Episode;
            case "Movie":
                return CategoryEntity.Type.Movie;
            case "Show":
                return CategoryEntity.Type.Show;
            case "MIX":
                return CategoryEntity.Type.MIX;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + str);
        }
    }

    /**
     * Reverses sourceTypeToString; an unknown string throws, which aborts the reading callable's
     * whole result.
     */
    public static CategoryEntity.SourceType stringToSourceType(CategoryDaoImpl dao, String str) {
        if (str == null) {
            return null;
        }
        switch (str) {
            case "FeatureList":
                return CategoryEntity.SourceType.FeatureList;
            case "Generic":
                return CategoryEntity.SourceType.Generic;
            case "Search":
                return CategoryEntity.SourceType.Search;
            case "Genre":
                return CategoryEntity.SourceType.Genre;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + str);
        }
    }

    @Override // app.persistence.dao.CategoryDao
    public final long insertCategory(CategoryEntity categoryEntity) {
        // Guards against running this blocking write from inside a suspending Room transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Returns the SQLite row id of the written row; with OR REPLACE this is the id of the
            // replacement row.
            long insertedId = this.__insertionAdapterOfCategoryEntity.insertAndReturnId(categoryEntity);
            // Unless success is marked here, endTransaction in the finally block rolls the insert
            // back. An exception from the insert skips this line, so the write is discarded.
            this.__db.setTransactionSuccessful();
            return insertedId;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // app.persistence.dao.CategoryDao
    public final Flow getAllCategories() {
        // Newest first: rows with update_at 200 and 100 come out in that order. The query takes no
        // arguments.
        androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM CategoryEntity ORDER BY update_at DESC", 0);
        // The flow reruns the callable whenever CategoryEntity is written; false means the query
        // is not wrapped in a transaction.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"CategoryEntity"}, new AllCategoryListCallable(this, statement));
    }

    @Override // app.persistence.dao.CategoryDao
    public final Flow getCategoriesBySource(CategoryEntity.Source source) {
        // One placeholder for the source, bound now, before the flow first runs.
        androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM CategoryEntity WHERE category_source=? ORDER BY update_at DESC", 1);
        if (source == null) {
            // A null source binds NULL, and category_source=NULL is never true, so the flow then
            // emits only empty lists.
            statement.bindNull(1);
        } else {
            statement.bindString(1, sourceToString(source));
        }
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"CategoryEntity"}, new FilteredCategoryListCallable(this, statement));
    }

    @Override // app.persistence.dao.CategoryDao
    public final void deleteCategory(CategoryEntity categoryEntity) {
        // Same transaction pattern as insertCategory.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle binds the entity's four key fields and runs the delete; a delete that removes
            // no row does not throw here.
            this.__deletionAdapterOfCategoryEntity.handle(categoryEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
