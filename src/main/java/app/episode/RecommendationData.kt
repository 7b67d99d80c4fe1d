/*
 * Wraps one required EntityBase, and equality follows that entity's equals.
 */
package app.episode

import com.domain.persistence.entities.EntityBase

data class RecommendationData(
    val entityBase:  EntityBase
)
