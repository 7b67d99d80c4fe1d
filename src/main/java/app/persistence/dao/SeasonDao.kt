package app.persistence.dao

import com.domain.persistence.entities.SeasonEntity

interface SeasonDao {
    /**
     * Returns the Long id of the inserted season row.
     */
    fun insertSeason(season: SeasonEntity): Long

    // The names the use cases call it by. insertSeason updates the stored season of the same
    // show and number, else inserts it.

    fun insert(season: SeasonEntity): Long = insertSeason(season)

    fun upsert(season: SeasonEntity): Long = insertSeason(season)
}
