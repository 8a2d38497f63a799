package in.braromex.arthro2018.orm;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import in.braromex.arthro2018.exception.DAOException;
import in.braromex.arthro2018.pojo.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * CRUD operations shared by the table DAOs. Subclasses name the table and map rows to objects.
 */
public abstract class BaseDAO<T extends Model> implements DAO<T> {

    protected SQLiteDatabase db;

    public BaseDAO(Context context, SQLiteDatabase db) {
        this.db = db;
    }

    public abstract String getTableName();

    /**
     * Inserts the row and sets the new row id on the object.
     */
    @Override
    public long create(T t) throws DAOException {
        try {
            long id = db.insertOrThrow(getTableName(), null, values(t));
            t.setId(id);
            return id;
        } catch (Exception e) {
            throw new DAOException(e);
        }
    }

    /**
     * Inserts every object in one transaction.
     */
    public void create(List<T> list) throws DAOException {
        db.beginTransaction();
        try {
            for (T t : list) {
                create(t);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Updates the row with the object's id; returns the number of rows changed.
     */
    @Override
    public long update(T t) throws DAOException {
        try {
            return db.update(getTableName(), values(t), ID + " = ?", new String[]{String.valueOf(t.getId())});
        } catch (Exception e) {
            throw new DAOException(e);
        }
    }

    @Override
    public long createOrUpdate(T t) throws DAOException {
        if (t.getId() != null && exists(t.getId())) {
            update(t);
            return t.getId();
        }
        return create(t);
    }

    @Override
    public void delete(Long id) throws DAOException {
        try {
            db.delete(getTableName(), ID + " = ?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            throw new DAOException(e);
        }
    }

    public void deleteAll() throws DAOException {
        try {
            db.delete(getTableName(), null, null);
        } catch (Exception e) {
            throw new DAOException(e);
        }
    }

    @Override
    public boolean exists(Long id) throws DAOException {
        return exists(ID, id);
    }

    /**
     * True when a row has the value in the column.
     */
    public boolean exists(String column, Object value) throws DAOException {
        try {
            return DatabaseUtils.queryNumEntries(db, getTableName(), column + " = ?",
                    new String[]{String.valueOf(value)}) > 0;
        } catch (Exception e) {
            throw new DAOException(e);
        }
    }

    @Override
    public T findByPrimaryKey(Long id) throws DAOException {
        List<T> list = findAllByField(ID, String.valueOf(id), null);
        return list.isEmpty() ? null : list.get(0);
    }

    public List<T> findAll() {
        return find(null, null, null);
    }

    /**
     * Rows whose column equals the value, in the given order (null: the table's order).
     */
    public List<T> findAllByField(String column, String value, String orderBy) {
        return find(column + " = ?", new String[]{value}, orderBy);
    }

    private List<T> find(String selection, String[] selectionArgs, String orderBy) {
        List<T> list = new ArrayList<>();
        Cursor cursor = db.query(getTableName(), null, selection, selectionArgs, null, null, orderBy);
        try {
            while (cursor.moveToNext()) {
                list.add(fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
