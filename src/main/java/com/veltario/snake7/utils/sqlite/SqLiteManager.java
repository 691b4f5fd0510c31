/*
 * Keeps a small SQLite store with two key-value tables, one for properties and one for game data.
 * In each table, a unique text name maps to a non-null text value. Because onCreate and onUpgrade
 * are empty, the tables exist only after createNewDatabase has run, and isExistingDatabase reports
 * whether the database file is already present. After that, the getters read a value by name and
 * the update methods overwrite an existing row. Each read and update method opens its own
 * connection and closes it before returning, so no connection stays open between calls.
 */
package com.veltario.snake7.utils.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.veltario.snake7.common.Common;

import java.io.File;

/** 存储相关。 */
public class SqLiteManager extends SQLiteOpenHelper {

	private static final String TAG = SqLiteManager.class.getSimpleName();

	// 数据库的版本，如果对数据库的表结构进行了修改，此数字也需要相应的修改。
	private static final int DB_VERSION = 1;
	// 数据库名。
	private static final String DB_NAME = "db_snake7.sqlite";

	// Properties 表的名字及字段。
	private final String TB_PROPERTIES = "tb_properties";
	private final String PROPERTIES_NAME = "propertiesName";
	private final String PROPERTIES_VALUE = "propertiesValue";

	/**
	 * The primary key on the name column makes a second row with the same name fail to insert, so
	 * each name holds at most one value.
	 */
	private final String tb_properties = "CREATE TABLE  " + TB_PROPERTIES
			+ " ( " + PROPERTIES_NAME + " text primary key, " + PROPERTIES_VALUE
			+ " text not null);";

	// Data 表的名字及字段。
	private final String TB_DATA = "tb_data";
	private final String DATA_NAME = "dataName";
	private final String DATA_VALUE = "dataValue";

	private final String tb_data = "CREATE TABLE  " + TB_DATA + " ( "
			+ DATA_NAME + " text primary key, " + DATA_VALUE + " text not null);";

	// 数据库存储的位置，以当前应用的包名作为存储路径。
	private static final String DB_PATH = "/data/data/" + Common.PACKAGE_NAME
			+ "/databases/";

	private Context context;

	/**
	 * 构造函数。
	 *
	 * @param context
	 *            - 上下文。
	 */
	public SqLiteManager(Context context) {
		// A null cursor factory selects the default cursor, and version 1 is what would be
		// compared against the stored version to decide whether onUpgrade runs.
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
	}

	/**
	 * Left empty because createNewDatabase builds the tables itself; getWritableDatabase still
	 * calls this on first creation of the file.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * 判断数据库是否存在。
	 *
	 * @return - true表示存在，false表示不存在。
	 * @throws Exception
	 */
	public boolean isExistingDatabase() throws Exception {
		boolean isExisting = false;
		// The path is built from the fixed package name rather than from the context, and it must
		// match where the helper actually stores the file for this check to be meaningful.
		String myPath = DB_PATH + DB_NAME;

		File file = new File(myPath);
		if (file.exists() && !file.isDirectory()) {
			SQLiteDatabase checkDB = null;
			// Opening read-only confirms the file is a readable database without changing it; an
			// open failure propagates to the caller as an exception instead of returning false.
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);
			if (checkDB != null) {
				isExisting = true;
				checkDB.close();
			}
		}

		return isExisting;
	}

	/** 创建新的数据库。 */
	public void createNewDatabase() {
		SQLiteDatabase newDatabase = null;
		try {
			// Creates the file if it is missing; if this fails, the error is logged and no tables
			// are built.
			newDatabase = this.getWritableDatabase();
		} catch (Exception e) {
			Common.log(TAG, e);
			return;
		}
		try {
			// Each table has its own try block, so a failure on the properties table does not stop
			// the data table from being created. When a table already exists, execSQL throws and
			// its default insert is skipped, so stored values survive a repeated call.
			try {
				newDatabase.execSQL(tb_properties);
				this.insertProperties(newDatabase, Common.IS_DO_NOT_SHOW_DIALOG_NAME,
						Common.IS_DO_NOT_SHOW_DIALOG_DEFAULT);
			} catch (Exception e) {
			}
			try {
				newDatabase.execSQL(tb_data);
				this.insertData(newDatabase, Common.BEST_SCORE_NAME,
						Common.BEST_SCORE_VALUE);
			} catch (Exception e) {
			}
		} finally {
			if (newDatabase != null) {
				newDatabase.close();
			}
		}
	}

	/***
	 * 默认值插入Properties。
	 *
	 * @param db
	 *            - 数据库。
	 * @param propertiesName
	 *            - 属性名。
	 * @param propertiesValue
	 *            - 属性值。
	 */
	private long insertProperties(SQLiteDatabase db, String propertiesName,
								  String propertiesValue) {
		// Stays 0 only when an exception escapes; a rejected insert, such as a duplicate name,
		// instead makes insert return -1.
		long row = 0;
		try {
			ContentValues value = new ContentValues();
			value.put(PROPERTIES_NAME, propertiesName);
			value.put(PROPERTIES_VALUE, propertiesValue);
			row = db.insert(TB_PROPERTIES, null, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return row;
	}

	/***
	 * 默认值插入Data。
	 *
	 * @param db
	 *            - 数据库。
	 * @param dataName
	 *            - 数据名。
	 * @param dataValue
	 *            - 数据值。
	 */
	private long insertData(SQLiteDatabase db, String dataName, String dataValue) {
		long row = 0;
		try {
			ContentValues value = new ContentValues();
			value.put(DATA_NAME, dataName);
			value.put(DATA_VALUE, dataValue);
			row = db.insert(TB_DATA, null, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return row;
	}

	/**
	 * 获取数据值。
	 *
	 * @param dataName
	 *            - 数据名。
	 * @return - 数据值。
	 */
	public String getDataValue(String dataName) {
		// An empty string is returned when the name is absent, the stored value is null, or the
		// query fails, so callers cannot tell these cases apart.
		String propertiesVal = "";
		SQLiteDatabase db = null;
		try {
			db = this.getReadableDatabase();
			String selectQuery = "SELECT " + DATA_VALUE + " FROM " + TB_DATA
					+ " WHERE " + DATA_NAME + " = ?";
			Cursor cursor = db.rawQuery(selectQuery, new String[] { dataName });
			if (cursor.moveToFirst()) {
				if (cursor.getString(0) != null) {
					propertiesVal = cursor.getString(0);
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return propertiesVal;
	}

	/**
	 * 获取属性值。
	 *
	 * @param propertiesName
	 *            - 属性名。
	 * @return - 属性值。
	 */
	public String getPropertiesValue(String propertiesName) {
		String propertiesVal = "";
		SQLiteDatabase db = null;
		try {
			db = this.getReadableDatabase();
			String selectQuery = "SELECT " + PROPERTIES_VALUE + " FROM "
					+ TB_PROPERTIES + " WHERE " + PROPERTIES_NAME + " = ?";
			Cursor cursor = db.rawQuery(selectQuery, new String[] { propertiesName });
			if (cursor.moveToFirst()) {
				if (cursor.getString(0) != null) {
					propertiesVal = cursor.getString(0);
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return propertiesVal;
	}

	/**
	 * 更新属性值。
	 *
	 * @param propertiesName
	 *            - 属性名。
	 * @param propertiesValue
	 *            - 属性值。
	 * @return - 更新结果。
	 * @throws Exception
	 */
	public int updatePropertiesValue(String propertiesName,
									 String propertiesValue) throws Exception {
		SQLiteDatabase db = null;
		int result = 0;
		try {
			db = this.getWritableDatabase();
			// 创建 ContentValues 对象
			ContentValues values = new ContentValues();
			// 设置数据
			values.put(PROPERTIES_VALUE, propertiesValue);
			// The result is the number of rows changed. It is 0 when no row has this name, because
			// update never inserts a missing row.
			result = db.update(TB_PROPERTIES, values, PROPERTIES_NAME
					+ " = ?", new String[] { propertiesName });
		} catch (Exception e) {
			e.printStackTrace();
			// Unlike the getters, failures are rethrown after logging, so callers must handle
			// them.
			throw e;
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return result;
	}

	/**
	 * 更新数据值。
	 *
	 * @param dataName
	 *            - 数据名。
	 * @param dataValue
	 *            - 数据值。
	 * @return - 更新结果。
	 * @throws Exception
	 */
	public int updateDataValue(String dataName, String dataValue)
			throws Exception {
		SQLiteDatabase db = null;
		int result = 0;
		try {
			db = this.getWritableDatabase();
			// 创建 ContentValues 对象
			ContentValues values = new ContentValues();
			// 设置数据
			values.put(DATA_VALUE, dataValue);
			result = db.update(TB_DATA, values, DATA_NAME + " = ?",
					new String[] { dataName });
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return result;
	}

	/**
	 * 删除指定表中的记录。
	 *
	 * @param tableName
	 *            - 表名。
	 * @param columnName
	 *            - 列名。
	 * @param value
	 *            - 列的值。
	 */
	private void deleteDataTable(String tableName, String columnName,
								 String value) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			// With a null column or null value, every row is deleted and the table's
			// sqlite_sequence entry is also removed; otherwise only rows matching the value are
			// deleted.
			if (columnName != null && value != null) {
				db.delete(tableName, columnName + "=?",
						new String[] { String.valueOf(value) });
			} else {
				// 删除表数据的方法。
				db.delete(tableName, null, null);
				// 删除自增长列的方法。
				db.delete("sqlite_sequence", "name=?", new String[] { tableName });
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

}
