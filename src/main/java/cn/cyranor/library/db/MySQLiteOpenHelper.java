/*
 * An ORMLite helper that opens the SQLite database named Constant._SQLITE_NAME at schema version
 * 1; it neither creates nor migrates tables itself.
 */
package cn.cyranor.library.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.cyranor.library.constant.Constant;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

public class MySQLiteOpenHelper extends OrmLiteSqliteOpenHelper {

    //数据库的版本号，当数据库发生变化是.数据库版本号+1
    private static final int DB_VERSION = 1;

    public MySQLiteOpenHelper(Context context) {
        // A null cursor factory selects the default cursor.
        super(context, Constant._SQLITE_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
