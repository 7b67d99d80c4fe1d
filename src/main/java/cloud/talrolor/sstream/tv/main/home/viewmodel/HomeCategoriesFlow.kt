/*
 * Turns each category list from upstream into a write to the HomeViewModel's categories, then a
 * Unit emission; nothing runs until collected.
 */
package cloud.talrolor.sstream.tv.main.home.viewmodel

import com.domain.persistence.entities.CategoryEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HomeCategoriesFlow (
    private val upstream:Flow<List<CategoryEntity>>,
    private val model:HomeViewModel
    ):Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect {
            model.categories.value=it
            collector.emit(Unit)
        }
    }
}
