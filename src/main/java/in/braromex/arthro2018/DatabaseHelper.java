/*
 * Opens the app's local SQLite database through SQLiteOpenHelper and defines its two tables,
 * sci_programme and questions. Android calls onCreate for a database that does not exist yet, and
 * onUpgrade when the stored schema version is below VERSION, so both paths have to end with the
 * same tables. A database made at version 1 holds only sci_programme, and onUpgrade adds questions
 * using the same column list as onCreate.
 */
package in.braromex.arthro2018;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Code for DatabaseHelper
 */
public class DatabaseHelper extends SQLiteOpenHelper {

 public static final String TAG = "DatabaseHelper";

 public static String DB_NAME = "arthro2018.db";

 // Version 2 is for voting
 public static final int VERSION = 2;

 /**
  * onUpgrade compares the stored version against these numbers; VERSION_VOTING carries the same
  * value as VERSION.
  */
 private static final int VERSION_INITIAL = 1, VERSION_VOTING = 2;


 public DatabaseHelper(Context context) {
  // A null cursor factory makes SQLite use its default cursors; the name and version decide
  // whether onCreate or onUpgrade runs on first open.
  super(context, DB_NAME, null, VERSION);
 }

 @Override
 public void onCreate(SQLiteDatabase db) {
  Log.d(TAG, "onCreate");
  // To create sci_programme table
  String sql = "CREATE TABLE sci_programme "
    + "(_id INTEGER PRIMARY KEY, "
    + "ProgramDetailID INTEGER, "
    + "ScientificProgramID INTEGER, "
    + "Topicid INTEGER, "
    + "ProgramDay TEXT, "
    + "TimeSlot TEXT, "
    + "ActualTime TEXT, "
    + "SessionName TEXT, "
    + "Topic TEXT, "
    + "Speakers TEXT, "
    + "ChairPerson TEXT, "
    + "Programdatetime TEXT, "
    + "IsQuestion INTEGER, "
    + "fresh INTEGER );";
  db.execSQL(sql);
  Log.d(TAG, "sci_programme table created");

  // This column list has to match the one in onUpgrade, or an upgraded install and a fresh install
  // would end up with different questions tables.
  sql = "CREATE TABLE questions (_id INTEGER PRIMARY KEY, "
    + "Qid INTEGER, "
    + "Topic TEXT, "
    + "Question TEXT, "
    + "A TEXT, "
    + "B TEXT, "
    + "C TEXT, "
    + "D TEXT, "
    + "Answer TEXT, "
    + "QuestionCount INTEGER, "
    + "AnswerCount INTEGER, "
    + "SessionId INTEGER, "
    + "Userid INTEGER, "
    + "fresh INTEGER );";

  db.execSQL(sql);
  Log.d(TAG, "questions table created");



 }

 @Override
 public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  Log.d(TAG, "onUpgrade");

  // Only oldVersion 1 does any work: going from 1 to 2 creates the questions table, and any other
  // pair of versions leaves the schema as it is.
  if(oldVersion == VERSION_INITIAL) {
            /* Version 2 added the questions table */
   String sql = "CREATE TABLE questions (_id INTEGER PRIMARY KEY, "
     + "Qid INTEGER, "
     + "Topic TEXT, "
     + "Question TEXT, "
     + "A TEXT, "
     + "B TEXT, "
     + "C TEXT, "
     + "D TEXT, "
     + "Answer TEXT, "
     + "QuestionCount INTEGER, "
     + "AnswerCount INTEGER, "
     + "SessionId INTEGER, "
     + "Userid INTEGER, "
     + "fresh INTEGER );";

   db.execSQL(sql);
  }
 }
}
