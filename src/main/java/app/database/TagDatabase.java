package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Objects;

import app.events.RetryPolicy;

/**
 * Contact tags in SQLite, with a count of how often sending a tag to a contact was dropped, and
 * why.
 */
public final class TagDatabase extends SQLiteOpenHelper {
    /** Reads query rows into something. */
    public interface TagListener {
        Object apply(Object rows);
    }

    /** One tag of a contact: its name and value. */
    public static final class TagEntry {
        public final String name;
        public final String value;

        public TagEntry(String name, String value) {
            this.name = name;
            this.value = value;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof TagEntry && Objects.equals(name, ((TagEntry) o).name)
                    && Objects.equals(value, ((TagEntry) o).value);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, value);
        }
    }

    public TagDatabase(Context context) {
        super(context, "tags.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE dropped (tag_id INTEGER NOT NULL, contact_id TEXT NOT NULL, reason TEXT NOT NULL,"
                + " count INTEGER NOT NULL, PRIMARY KEY (tag_id, contact_id, reason))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Counts one more drop of the tag for the contact, for that reason. */
    public void recordDropped(int tagId, RetryPolicy.RetryResult reason, String contactId) {
        getWritableDatabase().execSQL("INSERT INTO dropped (tag_id, contact_id, reason, count) VALUES (?, ?, ?, 1)"
                + " ON CONFLICT (tag_id, contact_id, reason) DO UPDATE SET count = count + 1",
                new Object[] {tagId, contactId, reason.name()});
    }
}
