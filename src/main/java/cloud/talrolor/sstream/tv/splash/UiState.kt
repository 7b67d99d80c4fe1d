/*
 * Splash states: Loading until categories arrive, then Success carrying them.
 */
package cloud.talrolor.sstream.tv.splash

import com.domain.persistence.entities.CategoryEntity

sealed interface UiState {

    data object Loading : UiState

    data class Success(val categories: List<CategoryEntity>) : UiState

}
