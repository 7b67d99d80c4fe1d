package app.persistence.dao

import com.domain.persistence.entities.CategoryEntity
import kotlinx.coroutines.flow.u0_2

interface CategoryDao {
    fun insertCategory(category: CategoryEntity): Long

    fun deleteCategory(category: CategoryEntity)

    /**
     * Both list queries return u0_2 rather than a plain list.
     */
    fun getAllCategories(): u0_2<ArrayList<CategoryEntity>>

    fun getCategoriesBySource(source: CategoryEntity.Source): u0_2<ArrayList<CategoryEntity>>
}
