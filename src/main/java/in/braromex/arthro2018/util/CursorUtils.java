package in.braromex.arthro2018.util;

import android.database.Cursor;

/**
 * Reads a column of the cursor's current row by name. SQL NULL comes back as null.
 */
public class CursorUtils {

    public static Long extractLongOrNull(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }

    public static Integer extractIntegerOrNull(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : cursor.getInt(index);
    }

    public static String extractStringOrNull(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    /**
     * Reads the 0/1 the DAOs write; NULL reads as false.
     */
    public static boolean extractBoolean(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return !cursor.isNull(index) && cursor.getInt(index) != 0;
    }
}
