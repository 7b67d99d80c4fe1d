/*
 * Base for one database migration step between two version numbers fixed at construction;
 * subclasses do the work in migrate on the given c_2.
 */
package app.migration;

import androidx.annotation.NonNull;
import androidx.sqlite.db.framework.c_2;

@SuppressWarnings("WeakerAccess")
public abstract class Migration {
    public final int startVersion;
    public final int endVersion;

    public Migration(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }

    public abstract void migrate(@NonNull c_2 database);
}
