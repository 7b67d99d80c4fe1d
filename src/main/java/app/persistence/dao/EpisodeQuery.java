/*
 * Runs a prepared Room query and turns at most one result row into an EpisodeEntity, or returns
 * null when the query yields no rows. The DAO supplies the database handle and the date converter,
 * and the statement arrives already bound. Each call opens a cursor, looks up every column
 * position by name, and reads the first row into the embedded Ids, GeneralInfo, Rating and
 * UserAction objects before assembling the entity. The cursor is closed on every exit path, while
 * the statement is handed back to Room only when this object is finalized.
 */
package app.persistence.dao;

import android.database.Cursor;

import utils.CursorUtils;

import com.domain.persistence.entities.EpisodeEntity;
import com.domain.persistence.entities.embeded.GeneralInfo;
import com.domain.persistence.entities.embeded.Ids;
import com.domain.persistence.entities.embeded.Rating;
import com.domain.persistence.entities.embeded.UserAction;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each call opens a fresh cursor over the same bound statement, so one instance can be called more
 * than once while it is still reachable.
 */
public final class EpisodeQuery implements Callable<EpisodeEntity> {
    /**
     * Supplies the database handle (iMyDatabase) the query runs against and the dateConverter used
     * for the four user-action timestamps.
     */
    public final EpisodeDaoImpl dao;
    /**
     * Already-bound Room query; nothing in this class sets its arguments, so they must be bound
     * before call runs.
     */
    public final androidx.room.RoomSQLiteQuery statement;

    public EpisodeQuery(EpisodeDaoImpl dao, androidx.room.RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final void finalize() {
        // Gives the statement back to Room's shared query pool only when the garbage collector
        // finalizes this object, so the statement stays held for as long as the callable is
        // reachable.
        this.statement.release();
    }

    @Override
    public final EpisodeEntity call() {
        EpisodeEntity episodeEntity;
        // Passing false asks Room not to copy the result into memory, so rows are read from the
        // live cursor; the null means no cancellation signal is attached.
        Cursor cursor = androidx.room.util.DBUtil.query(this.dao.iMyDatabase, this.statement, false, null);
        try {
            // Every column position is resolved by name once, before any row is read, so the reads
            // below use plain indices; the query's result must expose each of these column names.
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
            // Stays null when focus_at is SQL NULL, so the converter then receives null, the same
            // as the other three timestamps, which do this check inline.
            String focusAt = null;
            // Only the first row is read and any further rows are ignored; an empty result leaves
            // the entity null and call returns null instead of throwing.
            if (cursor.moveToFirst()) {
                // The id, season id, series tvdb id, episode and season numbers, the three episode
                // time longs, releaseDate, plays and position go into primitives without an isNull
                // check, so none of them can come back as null in the entity.
                long id = cursor.getLong(idIndex);
                int seasonId = cursor.getInt(seasonIdIndex);
                int seriesTvdbId = cursor.getInt(seriesTvdbIdIndex);
                // Nullable columns all follow one pattern: isNull is checked first and SQL NULL
                // becomes a Java null, so the boxed Integer and Double fields keep "no value"
                // apart from zero; for example, a NULL series_release_year yields null, not 0.
                String seriesTitle = cursor.isNull(seriesTitleIndex) ? null : cursor.getString(seriesTitleIndex);
                String seriesOriginalTitle = cursor.isNull(seriesOriginalTitleIndex) ? null : cursor.getString(seriesOriginalTitleIndex);
                Integer seriesReleaseYear = cursor.isNull(seriesReleaseYearIndex) ? null : Integer.valueOf(cursor.getInt(seriesReleaseYearIndex));
                Integer seriesTmdbId = cursor.isNull(seriesTmdbIdIndex) ? null : Integer.valueOf(cursor.getInt(seriesTmdbIdIndex));
                int episodeNumber = cursor.getInt(episodeNumberIndex);
                Integer episodeAbsoluteNumber = cursor.isNull(episodeAbsoluteNumberIndex) ? null : Integer.valueOf(cursor.getInt(episodeAbsoluteNumberIndex));
                int episodeSeasonNumber = cursor.getInt(episodeSeasonNumberIndex);
                Double episodeDvdNumber = cursor.isNull(episodeDvdNumberIndex) ? null : Double.valueOf(cursor.getDouble(episodeDvdNumberIndex));
                // Each people list is stored in a single text column and expanded by
                // Converters.toStringList; a NULL column is passed to it as null, and what list
                // comes back for that is decided by the converter.
                List directors = Converters.toStringList(cursor.isNull(episodeDirectorsIndex) ? null : cursor.getString(episodeDirectorsIndex));
                List writers = Converters.toStringList(cursor.isNull(episodeWritersIndex) ? null : cursor.getString(episodeWritersIndex));
                List stars = Converters.toStringList(cursor.isNull(episodeStarsIndex) ? null : cursor.getString(episodeStarsIndex));
                long firstAired = cursor.getLong(episodeFirstAiredIndex);
                long lastEdit = cursor.getLong(episodeLastEditIndex);
                long lastUpdate = cursor.getLong(episodeLastUpdateIndex);
                // Ids is filled through setters, one per external id; imdbid is the only id read
                // as text, the others are read as integers.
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
                // order; several neighbours are Strings, such as title and originalTitle, and
                // would still compile if swapped.
                GeneralInfo generalInfo = new GeneralInfo(title, originalTitle, overview, releaseDate, poster, backdrop, tagLine, logo, runtime, genres, certification);
                // Vote counts are read as Integer and ratings as Double; for example, a tmdbRating
                // of 7.5 stays 7.5, while a NULL stays null rather than 0.0.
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
                // The timestamps are stored as text and handed to the DAO's date converter; a NULL
                // column passes null to it.
                userAction.setCollected_at(this.dao.dateConverter.toOffsetDateTime(cursor.isNull(collectedAtIndex) ? null : cursor.getString(collectedAtIndex)));
                userAction.setWatched_at(this.dao.dateConverter.toOffsetDateTime(cursor.isNull(watchedAtIndex) ? null : cursor.getString(watchedAtIndex)));
                userAction.setWatchlist_at(this.dao.dateConverter.toOffsetDateTime(cursor.isNull(watchlistAtIndex) ? null : cursor.getString(watchlistAtIndex)));
                if (!cursor.isNull(focusAtIndex)) {
                    focusAt = cursor.getString(focusAtIndex);
                }
                userAction.setFocus_at(this.dao.dateConverter.toOffsetDateTime(focusAt));
                userAction.setPlays(cursor.getInt(playsIndex));
                userAction.setPosition(cursor.getLong(positionIndex));
                // hidden is stored as an integer and any non-zero value counts as true, so 1 gives
                // true and 0 gives false.
                userAction.setHidden(cursor.getInt(hiddenIndex) != 0);
                // Positional constructor with several adjacent int parameters (seasonId,
                // seriesTvdbId, and later episodeNumber and episodeSeasonNumber); reordering these
                // arguments would still compile but would put values into the wrong fields.
                episodeEntity = new EpisodeEntity(id, ids, generalInfo, rating, userAction, seasonId, seriesTvdbId, seriesTitle, seriesOriginalTitle, seriesReleaseYear, seriesTmdbId, episodeNumber, episodeAbsoluteNumber, episodeSeasonNumber, episodeDvdNumber, directors, writers, stars, firstAired, lastEdit, lastUpdate);
            } else {
                episodeEntity = null;
            }
            return episodeEntity;
        } finally {
            // Closing in finally frees the cursor even when a column lookup or read throws; the
            // statement itself stays usable for later calls.
            cursor.close();
        }
    }
}
