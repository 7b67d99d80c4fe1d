/*
 * Runs a prepared show query and maps its first result row into one ShowEntity, returning null
 * when there is no row. Column positions are looked up by name. Columns are then read into four
 * embedded objects, Ids, GeneralInfo, Rating and UserAction, which the ShowEntity constructor
 * combines with the show-level fields. Text timestamps become OffsetDateTime values through the
 * DAO's date converter, and the genre list is rebuilt from one text column through Converters. The
 * query object lives as long as this callable and goes back to Room's pool in finalize.
 */
package app.persistence.dao;

import android.database.Cursor;

import com.domain.persistence.entities.ShowEntity;
import com.domain.persistence.entities.embeded.GeneralInfo;
import com.domain.persistence.entities.embeded.Ids;
import com.domain.persistence.entities.embeded.Rating;
import com.domain.persistence.entities.embeded.UserAction;

import java.util.List;
import java.util.concurrent.Callable;

import utils.CursorUtils;

public final class ShowQueryCallable implements Callable<ShowEntity> {
    /**
     * Not released after a call, so call can run more than once with the same bound query.
     */
    public final androidx.room.RoomSQLiteQuery _statement;
    public final ShowDaoImpl dao;

    @Override
    public final void finalize() {
        _statement.release();
    }

    public ShowQueryCallable(ShowDaoImpl showDaoImpl, androidx.room.RoomSQLiteQuery statement) {
        dao = showDaoImpl;
        _statement = statement;
    }

    @Override
    public final ShowEntity call() {
        ShowEntity showEntity = null;
        Cursor cursor = androidx.room.util.DBUtil.query(dao.__db_Impl, _statement, false, null);
        try {
            // Every column index is looked up by name before any row is read, so the result's
            // column order does not matter.
            int idIndex = CursorUtils.getColumnIndex(cursor, "_id");
            int releaseTimeZoneIndex = CursorUtils.getColumnIndex(cursor, "releaseTimeZone");
            int firstReleaseIndex = CursorUtils.getColumnIndex(cursor, "firstRelease");
            int releaseCountryIndex = CursorUtils.getColumnIndex(cursor, "releaseCountry");
            int networkIndex = CursorUtils.getColumnIndex(cursor, "network");
            int releaseWeekDayIndex = CursorUtils.getColumnIndex(cursor, "releaseWeekDay");
            int lastWatchedEpisodeIdIndex = CursorUtils.getColumnIndex(cursor, "lastWatchedEpisodeId");
            int lastWatchedMsIndex = CursorUtils.getColumnIndex(cursor, "lastWatchedMs");
            int unwatchedCountIndex = CursorUtils.getColumnIndex(cursor, "unwatchedCount");
            int notifyIndex = CursorUtils.getColumnIndex(cursor, "notify");
            int statusIndex = CursorUtils.getColumnIndex(cursor, "status");
            int tmdbIdIndex = CursorUtils.getColumnIndex(cursor, "tmdbid");
            int imdbIdIndex = CursorUtils.getColumnIndex(cursor, "imdbid");
            int traktIdIndex = CursorUtils.getColumnIndex(cursor, "traktid");
            int tvdbIdIndex = CursorUtils.getColumnIndex(cursor, "tvdbid");
            int titleIndex = CursorUtils.getColumnIndex(cursor, "title");
            int originalTitleIndex = CursorUtils.getColumnIndex(cursor, "originalTitle");
            int overviewIndex = CursorUtils.getColumnIndex(cursor, "overview");
            int releaseDateIndex = CursorUtils.getColumnIndex(cursor, "releaseDate");
            int posterIndex = CursorUtils.getColumnIndex(cursor, "poster");
            int backdropIndex = CursorUtils.getColumnIndex(cursor, "backdrop");
            int tagLineIndex = CursorUtils.getColumnIndex(cursor, "tagLine");
            int logoIndex = CursorUtils.getColumnIndex(cursor, "logo");
            int runtimeIndex = CursorUtils.getColumnIndex(cursor, "runtime");
            int genresIndex = CursorUtils.getColumnIndex(cursor, "genres");
            int certificationIndex = CursorUtils.getColumnIndex(cursor, "certification");
            int tmdbVotesIndex = CursorUtils.getColumnIndex(cursor, "tmdbVotes");
            int imdbVotesIndex = CursorUtils.getColumnIndex(cursor, "imdbVotes");
            int traktVotesIndex = CursorUtils.getColumnIndex(cursor, "traktVotes");
            int tvdbVotesIndex = CursorUtils.getColumnIndex(cursor, "tvdbVotes");
            int userVotesIndex = CursorUtils.getColumnIndex(cursor, "userVotes");
            int tmdbRatingIndex = CursorUtils.getColumnIndex(cursor, "tmdbRating");
            int imdbRatingIndex = CursorUtils.getColumnIndex(cursor, "imdbRating");
            int traktRatingIndex = CursorUtils.getColumnIndex(cursor, "traktRating");
            int tvdbRatingIndex = CursorUtils.getColumnIndex(cursor, "tvdbRating");
            int userRatingIndex = CursorUtils.getColumnIndex(cursor, "userRating");
            int collectedAtIndex = CursorUtils.getColumnIndex(cursor, "collected_at");
            int watchedAtIndex = CursorUtils.getColumnIndex(cursor, "watched_at");
            int watchlistAtIndex = CursorUtils.getColumnIndex(cursor, "watchlist_at");
            int focusAtIndex = CursorUtils.getColumnIndex(cursor, "focus_at");
            // Plays and position sit in the UserAction group along with the four action timestamps
            // read below.
            int playsIndex = CursorUtils.getColumnIndex(cursor, "plays");
            int positionIndex = CursorUtils.getColumnIndex(cursor, "position");
            int hiddenIndex = CursorUtils.getColumnIndex(cursor, "hidden");
            // Only the first row is read. With no rows the method returns null, and any further
            // rows are ignored.
            if (cursor.moveToFirst()) {
                // The _id column is read as a primitive long, with no null branch.
                long id = cursor.getLong(idIndex);
                // Each nullable column is checked with isNull first, so SQL NULL becomes a Java
                // null instead of going through getString, getInt or getLong.
                String releaseTimeZone = cursor.isNull(releaseTimeZoneIndex) ? null : cursor.getString(releaseTimeZoneIndex);
                Long firstRelease = cursor.isNull(firstReleaseIndex) ? null : Long.valueOf(cursor.getLong(firstReleaseIndex));
                String releaseCountry = cursor.isNull(releaseCountryIndex) ? null : cursor.getString(releaseCountryIndex);
                String network = cursor.isNull(networkIndex) ? null : cursor.getString(networkIndex);
                // Week day, last watched episode, last watched time and unwatched count are boxed
                // Integers, so an absent value stays distinct from zero.
                Integer releaseWeekDay = cursor.isNull(releaseWeekDayIndex) ? null : Integer.valueOf(cursor.getInt(releaseWeekDayIndex));
                Integer lastWatchedEpisodeId = cursor.isNull(lastWatchedEpisodeIdIndex) ? null : Integer.valueOf(cursor.getInt(lastWatchedEpisodeIdIndex));
                Integer lastWatchedMs = cursor.isNull(lastWatchedMsIndex) ? null : Integer.valueOf(cursor.getInt(lastWatchedMsIndex));
                Integer unwatchedCount = cursor.isNull(unwatchedCountIndex) ? null : Integer.valueOf(cursor.getInt(unwatchedCountIndex));
                // Stored as an integer flag: any nonzero value, such as 1 or 2, reads as true, and
                // 0 reads as false.
                boolean notify = cursor.getInt(notifyIndex) != 0;
                String status = cursor.isNull(statusIndex) ? null : cursor.getString(statusIndex);
                // The four external ids are gathered into one Ids object; the imdbid column is
                // read as text and the other three as integers.
                Ids ids = new Ids();
                ids.setTmdbid(cursor.isNull(tmdbIdIndex) ? null : Integer.valueOf(cursor.getInt(tmdbIdIndex)));
                ids.setImdbid(cursor.isNull(imdbIdIndex) ? null : cursor.getString(imdbIdIndex));
                ids.setTraktid(cursor.isNull(traktIdIndex) ? null : Integer.valueOf(cursor.getInt(traktIdIndex)));
                ids.setTvdbid(cursor.isNull(tvdbIdIndex) ? null : Integer.valueOf(cursor.getInt(tvdbIdIndex)));
                String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                String originalTitle = cursor.isNull(originalTitleIndex) ? null : cursor.getString(originalTitleIndex);
                String overview = cursor.isNull(overviewIndex) ? null : cursor.getString(overviewIndex);
                // Release date has no null branch, unlike the other general info columns, and is
                // read as a long.
                long releaseDate = cursor.getLong(releaseDateIndex);
                String poster = cursor.isNull(posterIndex) ? null : cursor.getString(posterIndex);
                String backdrop = cursor.isNull(backdropIndex) ? null : cursor.getString(backdropIndex);
                String tagLine = cursor.isNull(tagLineIndex) ? null : cursor.getString(tagLineIndex);
                String logo = cursor.isNull(logoIndex) ? null : cursor.getString(logoIndex);
                Integer runtime = cursor.isNull(runtimeIndex) ? null : Integer.valueOf(cursor.getInt(runtimeIndex));
                String genresValue = cursor.isNull(genresIndex) ? null : cursor.getString(genresIndex);
                // Genres live in a single text column; Converters.toStringList turns that text,
                // which may be null, into the list.
                List<String> genres = Converters.toStringList(genresValue);
                String certification = cursor.isNull(certificationIndex) ? null : cursor.getString(certificationIndex);
                // Argument order must match the GeneralInfo constructor: eleven values, from title
                // through certification.
                GeneralInfo generalInfo = new GeneralInfo(title, originalTitle, overview, releaseDate, poster, backdrop, tagLine, logo, runtime, genres, certification);
                // Vote counts are read as integers and ratings as doubles, each checked for null,
                // for the tmdb, imdb, trakt, tvdb and user columns.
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
                // Action timestamps are stored as text and converted to OffsetDateTime by the
                // DAO's shared date converter; a null column hands null to the converter.
                UserAction userAction = new UserAction();
                String collectedAt = cursor.isNull(collectedAtIndex) ? null : cursor.getString(collectedAtIndex);
                userAction.setCollected_at(dao.__dateConverter.toOffsetDateTime(collectedAt));
                String watchedAt = cursor.isNull(watchedAtIndex) ? null : cursor.getString(watchedAtIndex);
                userAction.setWatched_at(dao.__dateConverter.toOffsetDateTime(watchedAt));
                String watchlistAt = cursor.isNull(watchlistAtIndex) ? null : cursor.getString(watchlistAtIndex);
                userAction.setWatchlist_at(dao.__dateConverter.toOffsetDateTime(watchlistAt));
                String focusAt = cursor.isNull(focusAtIndex) ? null : cursor.getString(focusAtIndex);
                userAction.setFocus_at(dao.__dateConverter.toOffsetDateTime(focusAt));
                // Plays, position and hidden have no null branch; hidden follows the same
                // nonzero-is-true rule as notify, and position is read as a long.
                userAction.setPlays(cursor.getInt(playsIndex));
                userAction.setPosition(cursor.getLong(positionIndex));
                userAction.setHidden(cursor.getInt(hiddenIndex) != 0);
                // Constructor order matters: id, then the four embedded objects, then the
                // show-level columns in the order they were read, ending with status.
                showEntity = new ShowEntity(id, ids, generalInfo, rating, userAction, releaseTimeZone, firstRelease, releaseCountry, network, releaseWeekDay, lastWatchedEpisodeId, lastWatchedMs, unwatchedCount, notify, status);
            }
            // Null here means the query produced no row.
            return showEntity;
        } finally {
            // The cursor is closed even when a read or a converter throws, while the query object
            // stays held for later calls.
            cursor.close();
        }
    }
}
