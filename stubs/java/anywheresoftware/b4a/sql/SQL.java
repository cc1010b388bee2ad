// Stand-in for the B4A runtime's SQL (anywheresoftware.b4a.sql.SQL) over Android's SQLite.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class SQL {
    private SQLiteDatabase db;

    public void Initialize(String Dir, String FileName, boolean CreateIfNecessary) {
        db = SQLiteDatabase.openDatabase(new java.io.File(Dir, FileName).toString(), null,
                CreateIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY : SQLiteDatabase.OPEN_READWRITE);
    }

    public void ExecNonQuery(String Statement) {
        db.execSQL(Statement);
    }

    public void ExecNonQuery2(String Statement, List Args) {
        db.execSQL(Statement, Args.getObject().toArray());
    }

    public Cursor ExecQuery(String Query) {
        return db.rawQuery(Query, null);
    }

    public Cursor ExecQuery2(String Query, String[] StringArgs) {
        return db.rawQuery(Query, StringArgs);
    }

    /** First column of the first row, or null when there is no row. */
    public String ExecQuerySingleResult2(String Query, String[] StringArgs) {
        Cursor c = db.rawQuery(Query, StringArgs);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    public void Close() {
        if (db != null)
            db.close();
    }

    public static class CursorWrapper extends AbsObjectWrapper<Cursor> {
        public int getRowCount() {
            return getObject().getCount();
        }

        public void setPosition(int Value) {
            getObject().moveToPosition(Value);
        }

        public int GetInt(String ColumnName) {
            Cursor c = getObject();
            return c.getInt(c.getColumnIndexOrThrow(ColumnName));
        }

        public Long GetLong(String ColumnName) {
            Cursor c = getObject();
            int i = c.getColumnIndexOrThrow(ColumnName);
            return c.isNull(i) ? null : c.getLong(i);
        }

        public String GetString(String ColumnName) {
            Cursor c = getObject();
            return c.getString(c.getColumnIndexOrThrow(ColumnName));
        }
    }
}
