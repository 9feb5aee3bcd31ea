package cat.bsmsa.onaparcarminuts.dao;

import android.util.Log;

import com.orm.SugarRecord;

import java.util.List;

/**
 * Stores one kind of Sugar record in the local database. Subclasses add their look-ups and may
 * override save(T), which save(List) calls for each item.
 */
public class Dao<T> {
    private static final String TAG = Dao.class.getSimpleName();

    private final Class<T> type;

    public Dao(Class<T> type) {
        this.type = type;
    }

    public T save(T item) throws SaveDaoException {
        try {
            SugarRecord.save(item);
            return item;
        } catch (Exception e) {
            throw new SaveDaoException("Error on save: " + e.getMessage());
        }
    }

    /**
     * Saves each item on its own; an item that fails is logged and skipped.
     */
    public void save(List<T> items) {
        if (items == null) {
            return;
        }
        for (T item : items) {
            try {
                save(item);
            } catch (SaveDaoException e) {
                Log.e(TAG, "save: " + e.getMessage(), e);
            }
        }
    }

    public List<T> findAll() {
        return SugarRecord.listAll(type);
    }

    public void remove(T item) {
        SugarRecord.delete(item);
    }

    public void removeAll() {
        SugarRecord.deleteAll(type);
    }

    public static class SaveDaoException extends Exception {
        public SaveDaoException(String message) {
            super(message);
        }
    }
}
