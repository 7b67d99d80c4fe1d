/*
 * Writes a SeasonEntity with INSERT OR REPLACE, binding its scalar fields and embedded GeneralInfo
 * to the eighteen placeholders in column order. Room's EntityInsertionAdapter builds the statement
 * from createQuery and calls bind for each entity. The genres list becomes one text value through
 * the static Converters.fromStringList, and seasonAdapters is held only to reach its
 * genreConverter.
 */
package app.persistence.dao;

import com.domain.persistence.MVDatabase;
import com.domain.persistence.entities.SeasonEntity;
import com.domain.persistence.entities.embeded.GeneralInfo;

import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class SeasonInsertAdapter extends androidx.room.EntityInsertionAdapter {
    public final SeasonDao2 seasonAdapters;

    public SeasonInsertAdapter(SeasonDao2 seasonAdapters, MVDatabase appDatabase) {
        super(appDatabase);
        this.seasonAdapters = seasonAdapters;
    }

    /**
     * nullif(?, 0) turns a bound _id of 0 into NULL, so such an entity is written without an
     * explicit id. Any other id, say 42, is written as 42 and, under OR REPLACE, replaces a row
     * that conflicts with it.
     */
    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `SeasonEntity` (`_id`,`season_id`,`series_id`,`season_number`,`is_completed`,`is_aired`,`hidden`,`title`,`originalTitle`,`overview`,`releaseDate`,`poster`,`backdrop`,`tagLine`,`logo`,`runtime`,`genres`,`certification`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        SeasonEntity entity = (SeasonEntity) value;
        statement.bindLong(1, entity.get_id());
        statement.bindLong(2, (long) entity.getTvdbID());
        statement.bindLong(3, (long) entity.getTvdbShowID());
        statement.bindLong(4, (long) entity.getNumber());
        // The three booleans are stored as 1 or 0.
        statement.bindLong(5, entity.getCompleted() ? 1 : 0);
        statement.bindLong(6, entity.getAired() ? 1 : 0);
        statement.bindLong(7, entity.getHidden() ? 1 : 0);
        GeneralInfo generals = entity.getGeneral();
        // Positions 8 to 18 come from GeneralInfo. releaseDate at 11 is primitive and always bound
        // as a number here, while the other ten get NULL when their value is null.
        if (generals != null) {
            if (generals.getTitle() == null) {
                statement.bindNull(8);
            } else {
                statement.bindString(8, generals.getTitle());
            }
            if (generals.getOriginalTitle() == null) {
                statement.bindNull(9);
            } else {
                statement.bindString(9, generals.getOriginalTitle());
            }
            if (generals.getOverview() == null) {
                statement.bindNull(10);
            } else {
                statement.bindString(10, generals.getOverview());
            }
            statement.bindLong(11, generals.getReleaseDate());
            if (generals.getPoster() == null) {
                statement.bindNull(12);
            } else {
                statement.bindString(12, generals.getPoster());
            }
            if (generals.getBackdrop() == null) {
                statement.bindNull(13);
            } else {
                statement.bindString(13, generals.getBackdrop());
            }
            if (generals.getTagLine() == null) {
                statement.bindNull(14);
            } else {
                statement.bindString(14, generals.getTagLine());
            }
            if (generals.getLogo() == null) {
                statement.bindNull(15);
            } else {
                statement.bindString(15, generals.getLogo());
            }
            if (generals.getRuntime() == null) {
                statement.bindNull(16);
            } else {
                statement.bindLong(16, (long) generals.getRuntime().intValue());
            }
            Converters converter = seasonAdapters.genreConverter;
            List<String> genres = generals.getGenres();
            // getClass throws NullPointerException only if the converter is null. A null result
            // from fromStringList is stored as NULL.
            converter.getClass();
            String _tmp2 = Converters.fromStringList(genres);
            if (_tmp2 == null) {
                statement.bindNull(17);
            } else {
                statement.bindString(17, _tmp2);
            }
            if (generals.getCertification() == null) {
                statement.bindNull(18);
                // Certification is the last placeholder, so returning here skips only the
                // no-GeneralInfo branch below.
                return;
            }
            statement.bindString(18, generals.getCertification());
            return;
        }
        // Without GeneralInfo, columns 8 to 18, releaseDate at 11 included, are handed to null
        // binding instead of values.
        Statements.bindNull(statement, 8, 9, 10, 11);
        Statements.bindNull(statement, 12, 13, 14, 15);
        statement.bindNull(16);
        statement.bindNull(17);
        statement.bindNull(18);
    }
}
