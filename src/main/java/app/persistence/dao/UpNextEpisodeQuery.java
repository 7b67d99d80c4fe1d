/*
 * Runs a prepared Room query and turns every result row into an UpNextEpisodeEntity, returning
 * them in cursor order. The DAO supplies the database handle and the time converter, and the
 * statement arrives already bound. Each call opens a cursor, looks up all column positions by name
 * once, and then builds one entity per row from the embedded Ids, GeneralInfo, Rating and
 * UserAction objects. The cursor is closed on every exit path, while the statement goes back to
 * Room only when this object is finalized.
 */
package app.persistence.dao;

import android.database.Cursor;

import utils.CursorUtils;

import com.domain.persistence.entities.UpNextEpisodeEntity;
import com.domain.persistence.entities.embeded.GeneralInfo;
import com.domain.persistence.entities.embeded.Ids;
import com.domain.persistence.entities.embeded.Rating;
import com.domain.persistence.entities.embeded.UserAction;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each call opens a fresh cursor over the same bound statement, so one instance can be called
 * repeatedly while it is still reachable.
 */
public final class UpNextEpisodeQuery implements Callable<List<UpNextEpisodeEntity>> {
    /**
     * Supplies the database handle the query runs against and the timeConverter used for the four
     * user-action timestamps.
     */
    public final UpNextEpisodeDaoImpl dao;
    /**
     * Already-bound Room query; its arguments must be set before call runs, because nothing here
     * binds them.
     */
    public final androidx.room.RoomSQLiteQuery statement;

    public UpNextEpisodeQuery(UpNextEpisodeDaoImpl dao, androidx.room.RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final void finalize() {
        // Gives the statement back to Room's shared query pool only when the garbage collector
        // finalizes this object, so it stays held for as long as the callable is reachable.
        this.statement.release();
    }

    @Override
    public final List<UpNextEpisodeEntity> call() {
        // Passing false asks Room not to copy the result into memory, so rows are read from the
        // live cursor; the null means no cancellation signal.
        Cursor cursor = androidx.room.util.DBUtil.query(this.dao.database, this.statement, false, null);
        try {
            // Column positions are resolved once, before the loop, so each row reuses the same
            // indices instead of looking names up again for every row.
            int idIndex = CursorUtils.getColumnIndexOrThrow(cursor, "_id");
            int seasonIdIndex = CursorUtils.getColumnIndexOrThrow(cursor, "season_id");
            int seriesTvdbIdIndex = CursorUtils.getColumnIndexOrThrow(cursor, "series_tvdb_id");
            int seriesTitleIndex = CursorUtils.getColumnIndexOrThrow(cursor, "series_title");
            int seriesOriginalTitleIndex = CursorUtils.getColumnIndexOrThrow(cursor, "series_originalTitle");
            int seriesReleaseYearIndex = CursorUtils.getColumnIndexOrThrow(cursor, "series_release_year");
            int seriesTmdbIdIndex = CursorUtils.getColumnIndexOrThrow(cursor, "series_tmdb_id");
            int episodeNumberIndex = CursorUtils.getColumnIndexOrThrow(cursor, "episode_number");
            int episodeAbsoluteNumberIndex = CursorUtils.getColumnIndexOrThrow(cursor, "episode_absolute_number");
            int episodeSeasonNumberIndex = CursorUtils.getColumnIndexOrThrow(cursor, "episode_season_number");
            int episodeDvdNumberIndex = CursorUtils.getColumnIndexOrThrow(cursor, "episode_dvd_number");
            int episodeDirectorsIndex = CursorUtils.getColumnIndexOrThrow(cursor, "episode_directors");
            int episodeWritersIndex = CursorUtils.getColumnIndexOrThrow(cursor, "episode_writers");
            int episodeStarsIndex = CursorUtils.getColumnIndexOrThrow(cursor, "episode_stars");
            int episodeFirstAiredIndex = CursorUtils.getColumnIndexOrThrow(cursor, "episode_firstairedms");
            int episodeLastEditIndex = CursorUtils.getColumnIndexOrThrow(cursor, "episode_lastedit");
            int episodeLastUpdateIndex = CursorUtils.getColumnIndexOrThrow(cursor, "episode_lastupdate");
            int tmdbIdIndex = CursorUtils.getColumnIndexOrThrow(cursor, "tmdbid");
            int imdbIdIndex = CursorUtils.getColumnIndexOrThrow(cursor, "imdbid");
            int traktIdIndex = CursorUtils.getColumnIndexOrThrow(cursor, "traktid");
            int tvdbIdIndex = CursorUtils.getColumnIndexOrThrow(cursor, "tvdbid");
            int titleIndex = CursorUtils.getColumnIndexOrThrow(cursor, "title");
            int originalTitleIndex = CursorUtils.getColumnIndexOrThrow(cursor, "originalTitle");
            int overviewIndex = CursorUtils.getColumnIndexOrThrow(cursor, "overview");
            int releaseDateIndex = CursorUtils.getColumnIndexOrThrow(cursor, "releaseDate");
            int posterIndex = CursorUtils.getColumnIndexOrThrow(cursor, "poster");
            int backdropIndex = CursorUtils.getColumnIndexOrThrow(cursor, "backdrop");
            int tagLineIndex = CursorUtils.getColumnIndexOrThrow(cursor, "tagLine");
            int logoIndex = CursorUtils.getColumnIndexOrThrow(cursor, "logo");
            int runtimeIndex = CursorUtils.getColumnIndexOrThrow(cursor, "runtime");
            int genresIndex = CursorUtils.getColumnIndexOrThrow(cursor, "genres");
            int certificationIndex = CursorUtils.getColumnIndexOrThrow(cursor, "certification");
            int tmdbVotesIndex = CursorUtils.getColumnIndexOrThrow(cursor, "tmdbVotes");
            int imdbVotesIndex = CursorUtils.getColumnIndexOrThrow(cursor, "imdbVotes");
            int traktVotesIndex = CursorUtils.getColumnIndexOrThrow(cursor, "traktVotes");
            int tvdbVotesIndex = CursorUtils.getColumnIndexOrThrow(cursor, "tvdbVotes");
            int userVotesIndex = CursorUtils.getColumnIndexOrThrow(cursor, "userVotes");
            int tmdbRatingIndex = CursorUtils.getColumnIndexOrThrow(cursor, "tmdbRating");
            int imdbRatingIndex = CursorUtils.getColumnIndexOrThrow(cursor, "imdbRating");
            int traktRatingIndex = CursorUtils.getColumnIndexOrThrow(cursor, "traktRating");
            int tvdbRatingIndex = CursorUtils.getColumnIndexOrThrow(cursor, "tvdbRating");
            int userRatingIndex = CursorUtils.getColumnIndexOrThrow(cursor, "userRating");
            int collectedAtIndex = CursorUtils.getColumnIndexOrThrow(cursor, "collected_at");
            int watchedAtIndex = CursorUtils.getColumnIndexOrThrow(cursor, "watched_at");
            int watchlistAtIndex = CursorUtils.getColumnIndexOrThrow(cursor, "watchlist_at");
            int focusAtIndex = CursorUtils.getColumnIndexOrThrow(cursor, "focus_at");
            int playsIndex = CursorUtils.getColumnIndexOrThrow(cursor, "plays");
            int positionIndex = CursorUtils.getColumnIndexOrThrow(cursor, "position");
            int hiddenIndex = CursorUtils.getColumnIndexOrThrow(cursor, "hidden");
            // Presizing to the row count means adding one entity per row never has to grow the
            // list; for example, 20 rows allocate room for exactly 20.
            List<UpNextEpisodeEntity> result = new ArrayList<>(cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once; an empty
            // result returns an empty list, never null, unlike the single-episode query.
            while (cursor.moveToNext()) {
                // The id, season id, series tvdb id, episode and season numbers, the time longs,
                // releaseDate, plays and position go into primitives without an isNull check, so
                // none can be null in the entity.
                long id = cursor.getLong(idIndex);
                int seasonId = cursor.getInt(seasonIdIndex);
                int seriesTvdbId = cursor.getInt(seriesTvdbIdIndex);
                // Declared inside the loop so it resets for every row; if it were moved outside, a
                // row whose focus_at is NULL would inherit the previous row's value. For example,
                // row one with a focus time followed by row two with NULL must give row two a null
                // focus_at.
                String focusAt = null;
                // Nullable columns check isNull first and map SQL NULL to a Java null, so the
                // boxed fields keep "no value" apart from zero; for example, a NULL series_tmdb_id
                // yields null, not 0.
                String seriesTitle = cursor.isNull(seriesTitleIndex) ? null : cursor.getString(seriesTitleIndex);
                String seriesOriginalTitle = cursor.isNull(seriesOriginalTitleIndex) ? null : cursor.getString(seriesOriginalTitleIndex);
                Integer seriesReleaseYear = cursor.isNull(seriesReleaseYearIndex) ? null : Integer.valueOf(cursor.getInt(seriesReleaseYearIndex));
                Integer seriesTmdbId = cursor.isNull(seriesTmdbIdIndex) ? null : Integer.valueOf(cursor.getInt(seriesTmdbIdIndex));
                int episodeNumber = cursor.getInt(episodeNumberIndex);
                Integer episodeAbsoluteNumber = cursor.isNull(episodeAbsoluteNumberIndex) ? null : Integer.valueOf(cursor.getInt(episodeAbsoluteNumberIndex));
                int episodeSeasonNumber = cursor.getInt(episodeSeasonNumberIndex);
                Double episodeDvdNumber = cursor.isNull(episodeDvdNumberIndex) ? null : Double.valueOf(cursor.getDouble(episodeDvdNumberIndex));
                // Each people list is one text column expanded by Converters.toStringList; a NULL
                // column reaches the converter as null, and the list produced for that is decided
                // by the converter.
                String directorsValue = cursor.isNull(episodeDirectorsIndex) ? null : cursor.getString(episodeDirectorsIndex);
                List directors = Converters.toStringList(directorsValue);
                List writers = Converters.toStringList(cursor.isNull(episodeWritersIndex) ? null : cursor.getString(episodeWritersIndex));
                List stars = Converters.toStringList(cursor.isNull(episodeStarsIndex) ? null : cursor.getString(episodeStarsIndex));
                long firstAired = cursor.getLong(episodeFirstAiredIndex);
                long lastEdit = cursor.getLong(episodeLastEditIndex);
                long lastUpdate = cursor.getLong(episodeLastUpdateIndex);
                // A new Ids is built for every row, so entities never share embedded objects;
                // imdbid is the only id read as text.
                Ids ids = new Ids();
                ids.setTmdbid(cursor.isNull(tmdbIdIndex) ? null : Integer.valueOf(cursor.getInt(tmdbIdIndex)));
                ids.setImdbid(cursor.isNull(imdbIdIndex) ? null : cursor.getString(imdbIdIndex));
                ids.setTraktid(cursor.isNull(traktIdIndex) ? null : Integer.valueOf(cursor.getInt(traktIdIndex)));
                ids.setTvdbid(cursor.isNull(tvdbIdIndex) ? null : Integer.valueOf(cursor.getInt(tvdbIdIndex)));
                String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                String originalTitle = cursor.isNull(originalTitleIndex) ? null : cursor.getString(originalTitleIndex);
                String overview = cursor.isNull(overviewIndex) ? null : cursor.getString(overviewIndex);
                long releaseDate = cursor.getLong(releaseDateIndex);
                String poster = cursor.isNull(posterIndex) ? null : cursor.getString(posterIndex);
                String backdrop = cursor.isNull(backdropIndex) ? null : cursor.getString(backdropIndex);
                String tagLine = cursor.isNull(tagLineIndex) ? null : cursor.getString(tagLineIndex);
                String logo = cursor.isNull(logoIndex) ? null : cursor.getString(logoIndex);
                Integer runtime = cursor.isNull(runtimeIndex) ? null : Integer.valueOf(cursor.getInt(runtimeIndex));
                List genres = Converters.toStringList(cursor.isNull(genresIndex) ? null : cursor.getString(genresIndex));
                String certification = cursor.isNull(certificationIndex) ? null : cursor.getString(certificationIndex);
                // The GeneralInfo constructor is positional, so these eleven values must keep this
                // order; adjacent String parameters would still compile if swapped.
                GeneralInfo generalInfo = new GeneralInfo(title, originalTitle, overview, releaseDate, poster, backdrop, tagLine, logo, runtime, genres, certification);
                // Vote counts are read as Integer and ratings as Double, with a NULL kept as null
                // rather than turned into 0 or 0.0.
                Rating rating = new Rating();
                rating.setTmdbVotes(cursor.isNull(tmdbVotesIndex) ? null : Integer.valueOf(cursor.getInt(tmdbVotesIndex)));
                rating.setImdbVotes(cursor.isNull(imdbVotesIndex) ? null : Integer.valueOf(cursor.getInt(imdbVotesIndex)));
                rating.setTraktVotes(cursor.isNull(traktVotesIndex) ? null : Integer.valueOf(cursor.getInt(traktVotesIndex)));
                rating.setTvdbVotes(cursor.isNull(tvdbVotesIndex) ? null : Integer.valueOf(cursor.getInt(tvdbVotesIndex)));
                rating.setUserVotes(cursor.isNull(userVotesIndex) ? null : Integer.valueOf(cursor.getInt(userVotesIndex)));
                rating.setTmdbRating(cursor.isNull(tmdbRatingIndex) ? null : Double.valueOf(cursor.getDouble(tmdbRatingIndex)));
                rating.setImdbRating(cursor.isNull(imdbRatingIndex) ? null : Double.valueOf(cursor.getDouble(imdbRatingIndex)));
                rating.setTraktRating(cursor.isNull(traktRatingIndex) ? null : Double.valueOf(cursor.getDouble(traktRatingIndex)));
                rating.setTvdbRating(cursor.isNull(tvdbRatingIndex) ? null : Double.valueOf(cursor.getDouble(tvdbRatingIndex)));
                rating.setUserRating(cursor.isNull(userRatingIndex) ? null : Double.valueOf(cursor.getDouble(userRatingIndex)));
                UserAction userAction = new UserAction();
                // The timestamps are stored as text and handed to the DAO's time converter; a NULL
                // column passes null to it.
                userAction.setCollected_at(this.dao.timeConverter.toOffsetDateTime(cursor.isNull(collectedAtIndex) ? null : cursor.getString(collectedAtIndex)));
                userAction.setWatched_at(this.dao.timeConverter.toOffsetDateTime(cursor.isNull(watchedAtIndex) ? null : cursor.getString(watchedAtIndex)));
                userAction.setWatchlist_at(this.dao.timeConverter.toOffsetDateTime(cursor.isNull(watchlistAtIndex) ? null : cursor.getString(watchlistAtIndex)));
                if (!cursor.isNull(focusAtIndex)) {
                    focusAt = cursor.getString(focusAtIndex);
                }
                userAction.setFocus_at(this.dao.timeConverter.toOffsetDateTime(focusAt));
                userAction.setPlays(cursor.getInt(playsIndex));
                userAction.setPosition(cursor.getLong(positionIndex));
                // hidden is stored as an integer and any non-zero value counts as true, so 1 gives
                // true and 0 gives false.
                userAction.setHidden(cursor.getInt(hiddenIndex) != 0);
                // Positional constructor with several adjacent int parameters (seasonId,
                // seriesTvdbId, episodeNumber, episodeSeasonNumber); reordering them would still
                // compile but would put values into the wrong fields.
                result.add(new UpNextEpisodeEntity(id, ids, generalInfo, rating, userAction, seasonId, seriesTvdbId, seriesTitle, seriesOriginalTitle, seriesReleaseYear, seriesTmdbId, episodeNumber, episodeAbsoluteNumber, episodeSeasonNumber, episodeDvdNumber, directors, writers, stars, firstAired, lastEdit, lastUpdate));
            }
            return result;
        } finally {
            // Closing in finally frees the cursor even when a lookup or read throws partway
            // through the rows; the statement itself stays usable for later calls.
            cursor.close();
        }
    }
}
