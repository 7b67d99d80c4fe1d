/*
 * Leanback header for a category entity: its id is hashCodeID and its label is name.
 */
package app.category2

import androidx.leanback.widget.HeaderItem
import com.domain.persistence.entities.CategoryEntity

class CategoryRow(val categoryEntity: CategoryEntity) : HeaderItem(categoryEntity.hashCodeID, categoryEntity.name)
