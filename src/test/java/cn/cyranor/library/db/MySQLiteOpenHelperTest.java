package cn.cyranor.library.db;

import static org.junit.Assert.*;

import android.database.sqlite.SQLiteDatabase;

import cn.cyranor.sample.AppTestBase;

import java.io.File;

import org.junit.Test;

/** The helper opens the database SQLLITE_Aimoer. */
public class MySQLiteOpenHelperTest extends AppTestBase {

    @Test
    public void opensTheAppDatabase() {
        SQLiteDatabase db = new MySQLiteOpenHelper(app()).getWritableDatabase();
        assertTrue(db.isOpen());
        assertEquals(1, db.getVersion());
        assertEquals("SQLLITE_Aimoer", new File(db.getPath()).getName());
        assertTrue(app().getDatabasePath("SQLLITE_Aimoer").exists());
    }
}
