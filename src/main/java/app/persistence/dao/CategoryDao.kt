package app.persistence.dao

import com.domain.persistence.entities.CategoryEntity
import kotlinx.coroutines.flow.Flow

interface CategoryDao {
    fun insertCategory(category: CategoryEntity): Long

    fun deleteCategory(category: CategoryEntity)

    /**
     * Both list queries return u0_2 rather than a plain list.
     */
    fun getAllCategories(): Flow<ArrayList<CategoryEntity>>

    fun getCategoriesBySource(source: CategoryEntity.Source): Flow<ArrayList<CategoryEntity>>

    // The names the use cases call these by.

    fun getCategories(): Flow<ArrayList<CategoryEntity>> = getAllCategories()

    fun getCategories(source: CategoryEntity.Source): Flow<ArrayList<CategoryEntity>> = getCategoriesBySource(source)

    fun getBySource(source: CategoryEntity.Source): Flow<ArrayList<CategoryEntity>> = getCategoriesBySource(source)

    fun insert(category: CategoryEntity): Long = insertCategory(category)
}

/** The property form the use cases read: every category, newest update_at first. */
val CategoryDao.allCategories: Flow<ArrayList<CategoryEntity>>
    get() = getAllCategories()
