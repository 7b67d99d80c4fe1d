package app.category2

import androidx.leanback.widget.t_2
import com.domain.persistence.entities.CategoryEntity

/**
 * Keeps the whole entity; only its name and hashCodeID reach t_2.
 */
class CategoryRow(val categoryEntity: CategoryEntity) : t_2(categoryEntity.name, categoryEntity.hashCodeID)
