package app.persistence.dao

import com.domain.persistence.entities.SeasonEntity

interface SeasonDao {
    /**
     * Returns the Long id of the inserted season row.
     */
    fun insertSeason(season: SeasonEntity): Long
}
