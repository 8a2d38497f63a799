/*
 * Maps scientific programme entries (session, topic, speakers, chair, time slot) to and from the
 * sci_programme table and answers read-only queries over it. Alongside the table name and the two
 * row mappings, it offers distinct-value lookups for programme ids, session names, topics and
 * speakers, and a free-text search across six columns. Every query follows one pattern: build the
 * SQL, log it, run rawQuery on the inherited db, copy rows into a new list, wrap any failure in
 * DAOException and close the cursor in finally.
 */
package in.braromex.arthro2018.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.util.Log;

import in.braromex.arthro2018.exception.DAOException;
import in.braromex.arthro2018.pojo.SciProgramme;
import in.braromex.arthro2018.util.CursorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * CRUD class for performing basic operations on @link{sci_programme} table
 */
public class SciProgrammeDAO  extends BaseDAO<SciProgramme>{
    public static final String TAG = "SciProgrammeDAO";
    public static final String TABLE_NAME = "sci_programme";
    /**
     * Schema; IsQuestion and fresh are flags stored as 0 or 1, and Programdatetime is kept as
     * TEXT, so SQLite compares and sorts it as a string.
     */
    public static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME
            + " (" + BaseColumns._ID + " INTEGER PRIMARY KEY, "
            + "ProgramDetailID" + " INTEGER, "
            + "ScientificProgramID" + " INTEGER, "
            + "Topicid" + " INTEGER, "
            + "ProgramDay" + " TEXT, "
            + "TimeSlot" + " TEXT, "
            + "ActualTime" + " TEXT, "
            + "SessionName" + " TEXT, "
            + "Topic" + " TEXT, "
            + "Speakers" + " TEXT, "
            + "ChairPerson" + " TEXT, "
            + "Programdatetime" + " TEXT, "
            + "IsQuestion" + " INTEGER, "
            + "fresh" + " INTEGER "+");";

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    public SciProgrammeDAO(Context context, SQLiteDatabase db) {
        super(context, db);
    }

    /**
     * Reads the current row by column name into a SciProgramme; the cursor must already be on a
     * row, and extractBoolean turns IsQuestion and fresh back into flags.
     */
    @Override
    public SciProgramme fromCursor(Cursor cursor) {
        SciProgramme sciProgramme = new SciProgramme();
        sciProgramme.setId(CursorUtils.extractLongOrNull(cursor, ID));
        sciProgramme.setProgramDetailId(CursorUtils.extractLongOrNull(cursor, "ProgramDetailID"));
        sciProgramme.setSciProgId(CursorUtils.extractLongOrNull(cursor, "ScientificProgramID"));
        sciProgramme.setTopicId(CursorUtils.extractLongOrNull(cursor, "Topicid"));
        sciProgramme.setProgramDay(CursorUtils.extractStringOrNull(cursor, "ProgramDay"));
        sciProgramme.setTimeSlot(CursorUtils.extractStringOrNull(cursor, "TimeSlot"));
        sciProgramme.setActualTime(CursorUtils.extractStringOrNull(cursor, "ActualTime"));
        sciProgramme.setSessionName(CursorUtils.extractStringOrNull(cursor, "SessionName"));
        sciProgramme.setTopic(CursorUtils.extractStringOrNull(cursor, "Topic"));
        sciProgramme.setSpeakers(CursorUtils.extractStringOrNull(cursor, "Speakers"));
        sciProgramme.setChairPerson(CursorUtils.extractStringOrNull(cursor, "ChairPerson"));
        sciProgramme.setProgramDateTime(CursorUtils.extractStringOrNull(cursor, "Programdatetime"));
        sciProgramme.setQuestion(CursorUtils.extractBoolean(cursor,"IsQuestion"));
        sciProgramme.setFresh(CursorUtils.extractBoolean(cursor, "fresh"));

        return sciProgramme;
    }

    /**
     * Mirror of fromCursor that writes every column of CREATE_SQL, with the two flags as 1 or 0;
     * the column names must stay identical here, in fromCursor and in the schema.
     */
    @Override
    public ContentValues values(SciProgramme sciProgramme) {
        ContentValues values = new ContentValues();
        values.put(ID, sciProgramme.getId());
        values.put("ProgramDetailID",sciProgramme.getProgramDetailId());
        values.put("ScientificProgramID",sciProgramme.getSciProgId());
        values.put("Topicid",sciProgramme.getTopicId());
        values.put("ProgramDay",sciProgramme.getProgramDay());
        values.put("TimeSlot",sciProgramme.getTimeSlot());
        values.put("ActualTime",sciProgramme.getActualTime());
        values.put("SessionName",sciProgramme.getSessionName());
        values.put("Topic",sciProgramme.getTopic());
        values.put("Speakers",sciProgramme.getSpeakers());
        values.put("ChairPerson",sciProgramme.getChairPerson());
        values.put("Programdatetime",sciProgramme.getProgramDateTime());
        values.put("IsQuestion",sciProgramme.isQuestion()?1:0);
        values.put("fresh",sciProgramme.isFresh()?1:0);
        return values;
    }

    /**
     * Lists each distinct ScientificProgramID once; with no ORDER BY the order is whatever SQLite
     * returns, and an empty table gives an empty list.
     */
    public List<Integer> getSciProgIds()
            throws DAOException {
        Cursor cursor = null;
        String select = "select distinct " + "ScientificProgramID" + " from " + getTableName();
        Log.d(TAG, select);

        try {
            cursor = db.rawQuery(select, null);
            List<Integer> list = new ArrayList<>();
            if(cursor.moveToFirst()){
                do{
                    // The cursor holds only the one selected column, so the value is read by name
                    // instead of through fromCursor.
                    list.add(CursorUtils.extractIntegerOrNull(cursor,"ScientificProgramID"));
                } while(cursor.moveToNext());
            }
            return list;
        } catch (Exception e) {
            throw new DAOException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Distinct session names, skipping rows whose SessionName is NULL or empty, so the list holds
     * no blank entries.
     */
    public List<String> getSciProgSessions()
            throws DAOException {
        Cursor cursor = null;
        // DISTINCT compares with SQLite's default binary collation, so "Hip" and "hip" are
        // returned as two separate entries.
        String select = "select distinct " + "SessionName" + " from " + getTableName()
        + " where " + "SessionName" + " is not null" + " and " + "SessionName" + " != ''";
        Log.d(TAG, select);

        try {
            cursor = db.rawQuery(select, null);
            List<String> list = new ArrayList<>();
            if(cursor.moveToFirst()){
                do{
                    list.add(CursorUtils.extractStringOrNull(cursor, "SessionName"));
                } while(cursor.moveToNext());
            }
            return list;
        } catch (Exception e) {
            throw new DAOException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Same filtering and distinct rule as getSciProgSessions, applied to the Topic column.
     */
    public List<String> getSciProgTopics()
            throws DAOException {
        Cursor cursor = null;
        String select = "select distinct " + "Topic" + " from " + getTableName()
                + " where " + "Topic" + " is not null" + " and " + "Topic" + " != ''";
        Log.d(TAG, select);

        try {
            cursor = db.rawQuery(select, null);
            List<String> list = new ArrayList<>();
            if(cursor.moveToFirst()){
                do{
                    list.add(CursorUtils.extractStringOrNull(cursor, "Topic"));
                } while(cursor.moveToNext());
            }
            return list;
        } catch (Exception e) {
            throw new DAOException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Distinct values of the whole Speakers text: a row naming several speakers in one string
     * counts as one value and is not split.
     */
    public List<String> getSciProgSpeakers()
            throws DAOException {
        Cursor cursor = null;
        String select = "select distinct " + "Speakers" + " from " + getTableName()
                + " where " + "Speakers" + " is not null" + " and " + "Speakers" + " != ''";
        Log.d(TAG, select);

        try {
            cursor = db.rawQuery(select, null);
            List<String> list = new ArrayList<>();
            if(cursor.moveToFirst()){
                do{
                    list.add(CursorUtils.extractStringOrNull(cursor, "Speakers"));
                } while(cursor.moveToNext());
            }
            return list;
        } catch (Exception e) {
            throw new DAOException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns every entry where key appears in Topic, SessionName, Speakers, ChairPerson, TimeSlot
     * or ActualTime, ordered by _id ascending.
     */
    public List<SciProgramme> getSuggestionsByTopicOrSessionNameOrSpeakerOrChairPersonOrTime(String key)
            throws DAOException {
        Cursor cursor = null;
        String select = "select * from " + getTableName() +
                " where " + "Topic" + " like ? or " + "SessionName" + " like ?"
                + " or " + "Speakers" + " like ? " + " or " + "ChairPerson" + " like ? " + " or "
                + "TimeSlot" + " like ? " + " or " + "ActualTime" + " like ? "
                + " order by " + ID + " asc";
        Log.d(TAG, select);

        try {
            // One bound pattern per placeholder, so the array length must stay equal to the six ?
            // marks; key "10:30" becomes "%10:30%" and matches a TimeSlot such as "10:30 - 11:00".
            cursor = db.rawQuery(select, new String[]{"%" + key + "%","%" + key + "%","%" + key + "%","%" + key + "%","%" + key + "%","%" + key + "%"});
            List<SciProgramme> list = new ArrayList<>();
            if(cursor.moveToFirst()){
                do{
                    list.add(fromCursor(cursor));
                } while(cursor.moveToNext());
            }
            return list;
        } catch (Exception e) {
            // Any failure, including one while mapping a row, is rethrown as DAOException; the
            // finally block still closes the cursor, which is null only if rawQuery threw.
            throw new DAOException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
