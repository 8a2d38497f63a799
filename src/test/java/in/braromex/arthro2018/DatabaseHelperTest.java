/*
 * Checks the database helper's schema against the DAOs: a fresh install must build both tables
 * with exactly the columns each DAO's CREATE_SQL declares, and a database left at version one must
 * gain the questions table without losing its programme rows.
 */
package in.braromex.arthro2018;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import in.braromex.arthro2018.orm.QuestionDAO;
import in.braromex.arthro2018.orm.SciProgrammeDAO;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static List<String> columns(SQLiteDatabase db, String table) {
        List<String> columns = new ArrayList<>();
        // table_info yields one row per column in declared order; pairing each name with its
        // declared type means a renamed, retyped, missing or reordered column fails the
        // comparison.
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndexOrThrow("name")) + " "
                        + cursor.getString(cursor.getColumnIndexOrThrow("type")));
            }
        }
        return columns;
    }

    /** The columns the DAO's own CREATE_SQL gives. */
    private static List<String> daoColumns(String createSql, String table) {
        // A null path gives an in-memory database, so the reference schema never touches the app's
        // file.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL(createSql);
        List<String> columns = columns(db, table);
        db.close();
        return columns;
    }

    @Test
    public void freshInstallCreatesBothTablesWithTheDaoColumns() {
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();

        assertEquals(daoColumns(SciProgrammeDAO.CREATE_SQL, "sci_programme"), columns(db, "sci_programme"));
        assertEquals(daoColumns(QuestionDAO.CREATE_SQL, "questions"), columns(db, "questions"));
        assertEquals(DatabaseHelper.VERSION, db.getVersion());
    }

    @Test
    public void upgradeFromVersionOneAddsQuestionsAndKeepsTheProgramme() {
        // Writes a version-one file at the helper's own path before the helper opens it, so the
        // helper finds a stored version below VERSION and runs its upgrade rather than its create.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(DatabaseHelper.DB_NAME), null);
        old.execSQL(SciProgrammeDAO.CREATE_SQL);
        old.execSQL("INSERT INTO sci_programme (ScientificProgramID, Topic) VALUES (1, 'Kept topic')");
        old.setVersion(1);
        old.close();

        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();

        assertEquals(daoColumns(QuestionDAO.CREATE_SQL, "questions"), columns(db, "questions"));
        // The row inserted before the upgrade must still read back through the DAO.
        assertEquals("Kept topic", new SciProgrammeDAO(context, db).findAll().get(0).getTopic());
        assertEquals(DatabaseHelper.VERSION, db.getVersion());
    }
}
