/*
 * Records one collection, watchlist or watched action on an entity as a Room row in the job table,
 * keyed by action, entity type and entity id, together with its source and creation time.
 */
package com.domain.persistence.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.domain.persistence.entities.EntityBase

@Entity(
    tableName = "job",
    primaryKeys = ["action", "entityType", "entityId"]
)
data class JobEntity (
    @ColumnInfo(name = "action", index = true)
    val actionId: JobAction,
    val source: JobSource,
    val created_at: Long = System.currentTimeMillis(),
    val entityId: Long,
    val entityType: String
) : EntityBase {
    /**
     * Each removal's id is the negative of its add: COLLECTION_ADD is 1 and COLLECTION_REMOVE is
     * -1.
     */
    enum class JobAction(var id: Int) {
        UNKNOWN(0),
        COLLECTION_ADD(1),
        COLLECTION_REMOVE(id = -1),
        WATCHLIST_ADD(id = 2),
        WATCHLIST_REMOVE(id = -2),
        WATCHED_SET(id = 3),
        WATCHED_REMOVE(id = -3);

        companion object {
            private val VALUES = values()
            /**
             * This returns null for an id that matches no constant, such as 4.
             */
            fun getByValue(value: Int) = VALUES.firstOrNull { it.id == value }
        }
    }

    enum class JobSource(var id: Int) {
        LOCAL(id = 0),
        TRAKT(id = 1)
    }

    /**
     * This comparison ignores created_at, so two jobs that differ only in creation time match
     * here, while the data-class equality used by == still tells them apart.
     */
    override fun equals(other: EntityBase): Boolean {
        return if(other is JobEntity) {
            (this.actionId == other.actionId &&
                    this.source == other.source &&
                    this.entityId == other.entityId &&
                    this.entityType == other.entityType)
        } else {
            false
        }
    }
}
