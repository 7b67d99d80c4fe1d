package app.persistence.dao

import com.domain.persistence.entities.CategoryEntity
import kotlinx.coroutines.flow.Flow

interface CategoryDao {
    fun insertCategory(category: CategoryEntity): Long

    fun deleteCategory(category: CategoryEntity)

    /**
     * Both list queries return Flow rather than a plain list.
     */
    fun getAllCategories(): Flow<ArrayList<CategoryEntity>>

    fun getCategoriesBySource(source: CategoryEntity.Source): Flow<ArrayList<CategoryEntity>>

    // The names the use cases call these by.

    fun getCategories(): Flow<ArrayList<CategoryEntity>> = getAllCategories()

    fun getCategories(source: CategoryEntity.Source): Flow<ArrayList<CategoryEntity>> = getCategoriesBySource(source)

    fun getBySource(source: CategoryEntity.Source): Flow<ArrayList<CategoryEntity>> = getCategoriesBySource(source)

    fun insert(category: CategoryEntity): Long = insertCategory(category)
}
