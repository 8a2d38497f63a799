/*
 * Sets the persistence contract for a record type T: create, update, create-or-update, delete,
 * existence check and lookup by the _id key, plus mapping a cursor row to T and T to
 * ContentValues.
 */
package in.braromex.arthro2018.orm;

import android.content.ContentValues;
import android.database.Cursor;

import in.braromex.arthro2018.exception.DAOException;

/**
 * Interface to set standard function signatures
 */
public interface DAO<T> {
    String ID = "_id";

    long create(T t) throws DAOException;

    long update(T t) throws DAOException;

    long createOrUpdate(T t)
            throws DAOException;

    void delete(Long id) throws DAOException;

    boolean exists(Long id) throws DAOException;

    T findByPrimaryKey(Long id) throws DAOException;

    T fromCursor(Cursor cursor);

    ContentValues values(T t);

}
