/*
 * Loads at most one movie row and assembles it into a MovieEntity with its embedded Ids,
 * GeneralInfo, Rating and UserAction parts. The statement arrives already built and bound. call
 * runs it against the owning MovieDaoImpl's database and maps columns by name. It uses that DAO's
 * genreConverter for the genres list and its dateConverter for the four timestamps. call closes
 * its cursor but keeps the statement, which is released only in finalize, so one instance can be
 * run more than once.
 */
package app.persistence.dao;

import android.database.Cursor;

import com.domain.persistence.entities.MovieEntity;
import com.domain.persistence.entities.embeded.GeneralInfo;
import com.domain.persistence.entities.embeded.Ids;
import com.domain.persistence.entities.embeded.Rating;
import com.domain.persistence.entities.embeded.UserAction;

import java.util.List;
import java.util.concurrent.Callable;

import utils.CursorUtils;

public final class MovieQuery implements Callable<MovieEntity> {
    /**
     * Supplies the database and both converters; call reads them from here on every run.
     */
    public final MovieDaoImpl dao;
    /**
     * Holds its SQL and bound arguments already; nothing in this class binds values.
     */
    public final androidx.room.RoomSQLiteQuery statement;

    public MovieQuery(MovieDaoImpl dao, androidx.room.RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    /**
     * Releases the statement when the object is finalized rather than at the end of call, so
     * repeated calls reuse the same bound statement.
     */
    @Override
    public final void finalize() {
        this.statement.release();
    }

    /**
     * Returns null when the query yields no rows. Otherwise only the first row is read, and any
     * further rows are ignored.
     */
    @Override
    public final MovieEntity call() {
        MovieEntity _result;
        // No transaction is opened here. The cursor is closed in finally even if building the
        // entity throws partway through.
        Cursor _cursor = androidx.room.util.DBUtil.query(this.dao.database, this.statement, false, null);
        try {
            // Indices are looked up by column name, so the mapping below does not depend on the
            // order of columns in the SELECT.
            int _cursorIndexOfId = CursorUtils.getColumnIndex(_cursor, "_id");
            int _cursorIndexOfTmdbid = CursorUtils.getColumnIndex(_cursor, "tmdbid");
            int _cursorIndexOfImdbid = CursorUtils.getColumnIndex(_cursor, "imdbid");
            int _cursorIndexOfTraktid = CursorUtils.getColumnIndex(_cursor, "traktid");
            int _cursorIndexOfTvdbid = CursorUtils.getColumnIndex(_cursor, "tvdbid");
            int _cursorIndexOfTitle = CursorUtils.getColumnIndex(_cursor, "title");
            int _cursorIndexOfOriginaltitle = CursorUtils.getColumnIndex(_cursor, "originalTitle");
            int _cursorIndexOfOverview = CursorUtils.getColumnIndex(_cursor, "overview");
            int _cursorIndexOfReleaseDate = CursorUtils.getColumnIndex(_cursor, "releaseDate");
            int _cursorIndexOfPoster = CursorUtils.getColumnIndex(_cursor, "poster");
            int _cursorIndexOfBackdrop = CursorUtils.getColumnIndex(_cursor, "backdrop");
            int _cursorIndexOfTagline = CursorUtils.getColumnIndex(_cursor, "tagLine");
            int _cursorIndexOfLogo = CursorUtils.getColumnIndex(_cursor, "logo");
            int _cursorIndexOfRuntime = CursorUtils.getColumnIndex(_cursor, "runtime");
            // genres is one text column that is expanded into a list further down.
            int _cursorIndexOfGenres = CursorUtils.getColumnIndex(_cursor, "genres");
            int _cursorIndexOfCertification = CursorUtils.getColumnIndex(_cursor, "certification");
            int _cursorIndexOfTmdbVotes = CursorUtils.getColumnIndex(_cursor, "tmdbVotes");
            int _cursorIndexOfImdbVotes = CursorUtils.getColumnIndex(_cursor, "imdbVotes");
            int _cursorIndexOfTraktVotes = CursorUtils.getColumnIndex(_cursor, "traktVotes");
            int _cursorIndexOfTvdbVotes = CursorUtils.getColumnIndex(_cursor, "tvdbVotes");
            int _cursorIndexOfUserVotes = CursorUtils.getColumnIndex(_cursor, "userVotes");
            int _cursorIndexOfTmdbRating = CursorUtils.getColumnIndex(_cursor, "tmdbRating");
            int _cursorIndexOfImdbRating = CursorUtils.getColumnIndex(_cursor, "imdbRating");
            int _cursorIndexOfTraktRating = CursorUtils.getColumnIndex(_cursor, "traktRating");
            int _cursorIndexOfTvdbRating = CursorUtils.getColumnIndex(_cursor, "tvdbRating");
            int _cursorIndexOfUserRating = CursorUtils.getColumnIndex(_cursor, "userRating");
            // These four columns are the UserAction timestamps.
            int _cursorIndexOfCollected_at = CursorUtils.getColumnIndex(_cursor, "collected_at");
            int _cursorIndexOfWatched_at = CursorUtils.getColumnIndex(_cursor, "watched_at");
            int _cursorIndexOfWatchlist_at = CursorUtils.getColumnIndex(_cursor, "watchlist_at");
            int _cursorIndexOfFocus_at = CursorUtils.getColumnIndex(_cursor, "focus_at");
            int _cursorIndexOfPlays = CursorUtils.getColumnIndex(_cursor, "plays");
            int _cursorIndexOfPosition = CursorUtils.getColumnIndex(_cursor, "position");
            int _cursorIndexOfHidden = CursorUtils.getColumnIndex(_cursor, "hidden");
            // moveToFirst is false on an empty result, which sends control to the null branch.
            if (_cursor.moveToFirst()) {
                // The row id is read as a primitive with no null check and becomes the first
                // MovieEntity constructor argument.
                long _tmpLong = _cursor.getLong(_cursorIndexOfId);
                // Ids is built empty and filled by setters. Each nullable id is checked with
                // isNull first, so a NULL column gives a null Integer or String.
                Ids _tmpIds = new Ids();
                Integer _tmpTmdbid;
                if (_cursor.isNull(_cursorIndexOfTmdbid)) {
                    _tmpTmdbid = null;
                } else {
                    _tmpTmdbid = Integer.valueOf(_cursor.getInt(_cursorIndexOfTmdbid));
                }
                _tmpIds.setTmdbid(_tmpTmdbid);
                String _tmpImdbid;
                if (_cursor.isNull(_cursorIndexOfImdbid)) {
                    _tmpImdbid = null;
                } else {
                    _tmpImdbid = _cursor.getString(_cursorIndexOfImdbid);
                }
                _tmpIds.setImdbid(_tmpImdbid);
                Integer _tmpTraktid;
                if (_cursor.isNull(_cursorIndexOfTraktid)) {
                    _tmpTraktid = null;
                } else {
                    _tmpTraktid = Integer.valueOf(_cursor.getInt(_cursorIndexOfTraktid));
                }
                _tmpIds.setTraktid(_tmpTraktid);
                Integer _tmpTvdbid;
                if (_cursor.isNull(_cursorIndexOfTvdbid)) {
                    _tmpTvdbid = null;
                } else {
                    _tmpTvdbid = Integer.valueOf(_cursor.getInt(_cursorIndexOfTvdbid));
                }
                _tmpIds.setTvdbid(_tmpTvdbid);
                // The GeneralInfo fields are collected into locals because GeneralInfo is built in
                // a single constructor call once all of them are read.
                String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                String _tmpOriginaltitle;
                if (_cursor.isNull(_cursorIndexOfOriginaltitle)) {
                    _tmpOriginaltitle = null;
                } else {
                    _tmpOriginaltitle = _cursor.getString(_cursorIndexOfOriginaltitle);
                }
                String _tmpOverview;
                if (_cursor.isNull(_cursorIndexOfOverview)) {
                    _tmpOverview = null;
                } else {
                    _tmpOverview = _cursor.getString(_cursorIndexOfOverview);
                }
                // releaseDate is primitive, so it is read straight with getLong and has no null
                // case. runtime below is nullable.
                long _tmpReleaseDate = _cursor.getLong(_cursorIndexOfReleaseDate);
                String _tmpPoster;
                if (_cursor.isNull(_cursorIndexOfPoster)) {
                    _tmpPoster = null;
                } else {
                    _tmpPoster = _cursor.getString(_cursorIndexOfPoster);
                }
                String _tmpBackdrop;
                if (_cursor.isNull(_cursorIndexOfBackdrop)) {
                    _tmpBackdrop = null;
                } else {
                    _tmpBackdrop = _cursor.getString(_cursorIndexOfBackdrop);
                }
                String _tmpTagline;
                if (_cursor.isNull(_cursorIndexOfTagline)) {
                    _tmpTagline = null;
                } else {
                    _tmpTagline = _cursor.getString(_cursorIndexOfTagline);
                }
                String _tmpLogo;
                if (_cursor.isNull(_cursorIndexOfLogo)) {
                    _tmpLogo = null;
                } else {
                    _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
                }
                Integer _tmpRuntime;
                if (_cursor.isNull(_cursorIndexOfRuntime)) {
                    _tmpRuntime = null;
                } else {
                    _tmpRuntime = Integer.valueOf(_cursor.getInt(_cursorIndexOfRuntime));
                }
                String _tmpGenres;
                if (_cursor.isNull(_cursorIndexOfGenres)) {
                    _tmpGenres = null;
                } else {
                    _tmpGenres = _cursor.getString(_cursorIndexOfGenres);
                }
                // getClass only throws NullPointerException if genreConverter is null. The
                // conversion itself is the static Converters.toStringList, which receives the raw
                // genres text, null included.
                this.dao.genreConverter.getClass();
                List<String> _tmpGenres2 = Converters.toStringList(_tmpGenres);
                String _tmpCertification;
                if (_cursor.isNull(_cursorIndexOfCertification)) {
                    _tmpCertification = null;
                } else {
                    _tmpCertification = _cursor.getString(_cursorIndexOfCertification);
                }
                // All eleven values go in by position. Swapping two of the String arguments would
                // still compile but would store the text in the wrong field.
                GeneralInfo _table_movie = new GeneralInfo(_tmpTitle, _tmpOriginaltitle, _tmpOverview, _tmpReleaseDate, _tmpPoster, _tmpBackdrop, _tmpTagline, _tmpLogo, _tmpRuntime, _tmpGenres2, _tmpCertification);
                // Rating is built empty and filled by setters, like Ids. Vote counts become
                // Integer and ratings become Double, each null when the column is NULL.
                Rating _tmpRating = new Rating();
                Integer _tmpTmdbVotes;
                if (_cursor.isNull(_cursorIndexOfTmdbVotes)) {
                    _tmpTmdbVotes = null;
                } else {
                    _tmpTmdbVotes = Integer.valueOf(_cursor.getInt(_cursorIndexOfTmdbVotes));
                }
                _tmpRating.setTmdbVotes(_tmpTmdbVotes);
                Integer _tmpImdbVotes;
                if (_cursor.isNull(_cursorIndexOfImdbVotes)) {
                    _tmpImdbVotes = null;
                } else {
                    _tmpImdbVotes = Integer.valueOf(_cursor.getInt(_cursorIndexOfImdbVotes));
                }
                _tmpRating.setImdbVotes(_tmpImdbVotes);
                Integer _tmpTraktVotes;
                if (_cursor.isNull(_cursorIndexOfTraktVotes)) {
                    _tmpTraktVotes = null;
                } else {
                    _tmpTraktVotes = Integer.valueOf(_cursor.getInt(_cursorIndexOfTraktVotes));
                }
                _tmpRating.setTraktVotes(_tmpTraktVotes);
                Integer _tmpTvdbVotes;
                if (_cursor.isNull(_cursorIndexOfTvdbVotes)) {
                    _tmpTvdbVotes = null;
                } else {
                    _tmpTvdbVotes = Integer.valueOf(_cursor.getInt(_cursorIndexOfTvdbVotes));
                }
                _tmpRating.setTvdbVotes(_tmpTvdbVotes);
                Integer _tmpUserVotes;
                if (_cursor.isNull(_cursorIndexOfUserVotes)) {
                    _tmpUserVotes = null;
                } else {
                    _tmpUserVotes = Integer.valueOf(_cursor.getInt(_cursorIndexOfUserVotes));
                }
                _tmpRating.setUserVotes(_tmpUserVotes);
                Double _tmpTmdbRating;
                if (_cursor.isNull(_cursorIndexOfTmdbRating)) {
                    _tmpTmdbRating = null;
                } else {
                    _tmpTmdbRating = Double.valueOf(_cursor.getDouble(_cursorIndexOfTmdbRating));
                }
                _tmpRating.setTmdbRating(_tmpTmdbRating);
                Double _tmpImdbRating;
                if (_cursor.isNull(_cursorIndexOfImdbRating)) {
                    _tmpImdbRating = null;
                } else {
                    _tmpImdbRating = Double.valueOf(_cursor.getDouble(_cursorIndexOfImdbRating));
                }
                _tmpRating.setImdbRating(_tmpImdbRating);
                Double _tmpTraktRating;
                if (_cursor.isNull(_cursorIndexOfTraktRating)) {
                    _tmpTraktRating = null;
                } else {
                    _tmpTraktRating = Double.valueOf(_cursor.getDouble(_cursorIndexOfTraktRating));
                }
                _tmpRating.setTraktRating(_tmpTraktRating);
                Double _tmpTvdbRating;
                if (_cursor.isNull(_cursorIndexOfTvdbRating)) {
                    _tmpTvdbRating = null;
                } else {
                    _tmpTvdbRating = Double.valueOf(_cursor.getDouble(_cursorIndexOfTvdbRating));
                }
                _tmpRating.setTvdbRating(_tmpTvdbRating);
                Double _tmpUserRating;
                if (_cursor.isNull(_cursorIndexOfUserRating)) {
                    _tmpUserRating = null;
                } else {
                    _tmpUserRating = Double.valueOf(_cursor.getDouble(_cursorIndexOfUserRating));
                }
                _tmpRating.setUserRating(_tmpUserRating);
                UserAction _tmpUser_action = new UserAction();
                String _tmpCollected_at;
                if (_cursor.isNull(_cursorIndexOfCollected_at)) {
                    _tmpCollected_at = null;
                } else {
                    _tmpCollected_at = _cursor.getString(_cursorIndexOfCollected_at);
                }
                // Date columns are read as text, and a NULL column reaches dateConverter.toOffsetDateTime as
                // null.
                _tmpUser_action.setCollected_at(this.dao.dateConverter.toOffsetDateTime(_tmpCollected_at));
                String _tmpWatched_at;
                if (_cursor.isNull(_cursorIndexOfWatched_at)) {
                    _tmpWatched_at = null;
                } else {
                    _tmpWatched_at = _cursor.getString(_cursorIndexOfWatched_at);
                }
                _tmpUser_action.setWatched_at(this.dao.dateConverter.toOffsetDateTime(_tmpWatched_at));
                String _tmpWatchlist_at;
                if (_cursor.isNull(_cursorIndexOfWatchlist_at)) {
                    _tmpWatchlist_at = null;
                } else {
                    _tmpWatchlist_at = _cursor.getString(_cursorIndexOfWatchlist_at);
                }
                _tmpUser_action.setWatchlist_at(this.dao.dateConverter.toOffsetDateTime(_tmpWatchlist_at));
                String _tmpFocus_at;
                if (_cursor.isNull(_cursorIndexOfFocus_at)) {
                    _tmpFocus_at = null;
                } else {
                    _tmpFocus_at = _cursor.getString(_cursorIndexOfFocus_at);
                }
                _tmpUser_action.setFocus_at(this.dao.dateConverter.toOffsetDateTime(_tmpFocus_at));
                // plays and position are read as primitives with no null check.
                _tmpUser_action.setPlays(_cursor.getInt(_cursorIndexOfPlays));
                _tmpUser_action.setPosition(_cursor.getLong(_cursorIndexOfPosition));
                // hidden is stored as an integer, and any non-zero value counts as true: 1 or 2
                // give true, 0 gives false.
                boolean _tmpHidden;
                if (_cursor.getInt(_cursorIndexOfHidden) != 0) {
                    _tmpHidden = true;
                } else {
                    _tmpHidden = false;
                }
                _tmpUser_action.setHidden(_tmpHidden);
                // The row id comes first, then the four embedded parts, in the order the
                // MovieEntity constructor expects.
                _result = new MovieEntity(_tmpLong, _tmpIds, _table_movie, _tmpRating, _tmpUser_action);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }
}
