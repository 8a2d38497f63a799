/*
 * Maps quiz question records to and from the questions SQLite table and searches them by text. It
 * supplies the table name, schema and the two row mappings, and runs its queries on the db handle
 * passed to the constructor. fromCursor, values and CREATE_SQL share the same column names, so a
 * column change must be made in all three.
 */
package in.braromex.arthro2018.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.util.Log;

import in.braromex.arthro2018.exception.DAOException;
import in.braromex.arthro2018.pojo.Question;
import in.braromex.arthro2018.util.CursorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * CRUD class for performing basic operations on @link{questions} table
 */
public class QuestionDAO extends BaseDAO<Question> {
    public static final String TAG = "QuestionDAO";
    public static final String TABLE_NAME = "questions";
    /**
     * Schema; _id is an INTEGER PRIMARY KEY and fresh stores the flag as 0 or 1, since SQLite has
     * no boolean type.
     */
    public static final String CREATE_SQL = "CREATE TABLE " + TABLE_NAME
            + " (" + BaseColumns._ID + " INTEGER PRIMARY KEY, "
            + "Qid" + " INTEGER, "
            + "Topic" + " TEXT, "
            + "Question" + " TEXT, "
            + "A" + " TEXT, "
            + "B" + " TEXT, "
            + "C" + " TEXT, "
            + "D" + " TEXT, "
            + "Answer" + " TEXT, "
            + "QuestionCount" + " INTEGER, "
            + "AnswerCount" + " INTEGER, "
            + "SessionId" + " INTEGER, "
            + "Userid" + " INTEGER, "
            + "fresh" + " INTEGER "+");";

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    public QuestionDAO(Context context, SQLiteDatabase db) {
        super(context, db);
    }

    /**
     * Builds a Question from the cursor's current row by column name, so column order in the query
     * does not matter; the cursor must already be positioned on a row.
     */
    @Override
    public Question fromCursor(Cursor cursor) {
        Question question = new Question();
        question.setId(CursorUtils.extractLongOrNull(cursor, ID));
        question.setqId(CursorUtils.extractLongOrNull(cursor, "Qid"));
        question.setTopic(CursorUtils.extractStringOrNull(cursor, "Topic"));
        question.setQuestion(CursorUtils.extractStringOrNull(cursor, "Question"));
        question.setA(CursorUtils.extractStringOrNull(cursor, "A"));
        question.setB(CursorUtils.extractStringOrNull(cursor, "B"));
        question.setC(CursorUtils.extractStringOrNull(cursor, "C"));
        question.setD(CursorUtils.extractStringOrNull(cursor, "D"));
        question.setAnswer(CursorUtils.extractStringOrNull(cursor, "Answer"));
        question.setQuestionCount(CursorUtils.extractLongOrNull(cursor, "QuestionCount"));
        question.setAnswerCount(CursorUtils.extractLongOrNull(cursor, "AnswerCount"));
        question.setSessionId(CursorUtils.extractLongOrNull(cursor, "SessionId"));
        question.setUserId(CursorUtils.extractLongOrNull(cursor, "Userid"));
        question.setFresh(CursorUtils.extractBoolean(cursor, "fresh"));

        return question;
    }

    /**
     * Inverse of fromCursor, writing every schema column including _id, so a Question with a null
     * id puts a null _id value.
     */
    @Override
    public ContentValues values(Question question) {
        ContentValues values = new ContentValues();
        values.put(ID, question.getId());
        values.put("Qid",question.getqId());
        values.put("Topic",question.getTopic());
        values.put("Question",question.getQuestion());
        values.put("A",question.getA());
        values.put("B",question.getB());
        values.put("C",question.getC());
        values.put("D",question.getD());
        values.put("Answer",question.getAnswer());
        values.put("QuestionCount",question.getQuestionCount());
        values.put("AnswerCount",question.getAnswerCount());
        values.put("SessionId",question.getSessionId());
        values.put("Userid",question.getUserId());
        values.put("fresh",question.isFresh()?1:0);
        return values;
    }

    /**
     * Returns each question whose Topic or Question text contains key, ordered by _id ascending;
     * no match gives an empty list.
     */
    public List<Question> getSuggestionsByTopicOrQuestion(String key)
            throws DAOException {
        Cursor cursor = null;
        String select = "select * from " + getTableName() +
                " where " + "Topic" + " like ? or " + "Question" + " like ? "
                + " order by " + ID + " asc";
        Log.d(TAG, select);

        try {
            // Both placeholders get the same pattern: key "knee" becomes "%knee%", which LIKE
            // matches case-insensitively for ASCII letters, so a Topic of "Knee injuries" is
            // found.
            cursor = db.rawQuery(select, new String[]{"%" + key + "%","%" + key + "%"});
            List<Question> list = new ArrayList<>();
            // moveToFirst returns false on an empty result, so the do-while body runs only when at
            // least one row exists.
            if(cursor.moveToFirst()){
                do{
                    list.add(fromCursor(cursor));
                } while(cursor.moveToNext());
            }
            return list;
        } catch (Exception e) {
            // Failures from the query or from mapping a row reach the caller as DAOException;
            // finally still closes the cursor, which stays null if rawQuery itself threw.
            throw new DAOException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


}
