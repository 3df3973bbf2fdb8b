/*
 * Keeps app data on the device in two ways. The remind list string is stored as a serialized Java
 * object file in a data folder under the app's files directory. City, area and province rows are
 * read from a data.db SQLite file in the files directory. One lazily built instance holds the
 * application context, which both ways use to find the files directory. Writes go through an
 * AsyncTaskUtil subclass, while reads and database lookups run in the calling method and return
 * null when the file they need is absent.
 */
package com.sysazo.tourstoreschedule.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sysazo.tourstore.DemoApplication;
import com.sysazo.tourstoreschedule.util.AsyncTaskUtil;
import com.sysazo.tourstoreschedule.util.Loger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/*  
 * 类名称：TJDataManager  
 * 类描述：数据管理类，单例类  
 */
public class TJDataManager {

    private final static String TAG = "TJDataManager";

    /**
     * Name of the SQLite file, resolved against the files directory, so the lookups open
     * filesDir/data.db.
     */
    private final String dbFileName;

    /**
     * Application context set once in the constructor; every path built here starts from its files
     * directory.
     */
    private Context context = null;

    /*
     * 私有构造函数 --> Singleton //
     */
    private TJDataManager() {

        dbFileName = "data.db";
        context = DemoApplication.getInstance().getApplicationContext();
        Loger.i(TAG, "DataManager conformation");
    }

    private static TJDataManager tjDataManager = null;
    /** Sync mInstance */
    private static final Object mInstanceSync = new Object();

    /**
     * Creates the instance on the first call while holding mInstanceSync, so concurrent first
     * calls still build only one; later calls return that same object.
     */
    public static TJDataManager getInstance() {
        synchronized (mInstanceSync) {
            if (tjDataManager == null) {
                tjDataManager = new TJDataManager();
            }
        }
        return tjDataManager;
    }

    /*
     * 数据的类型 //
     */
    private enum DataType {
        RemindList
    }

    // 提醒信息列表
    public void writeRemindList(String data) {
        writeDataWithDataPath(data, identify_with_type(DataType.RemindList));
    }

    /**
     * Returns the string last stored in the RemindList file, or null if the file is missing or
     * cannot be deserialized; the cast holds because writeRemindList is the only caller that
     * writes this file here.
     */
    public String readRemindList() {
        return (String) readDataWithDataType(identify_with_type(DataType.RemindList));
    }

    private String appDefaultFilePath() {

        // Ends with a separator so callers can append a file or folder name directly.
        return context.getFilesDir().getPath() + File.separator;
    }

    private String identify_with_type(DataType dataType) {
        return dataType.toString();
    }

    @SuppressWarnings("unused")
    private String identify_with_id_and_type(DataType dataType, int itemId) {
        return dataType.toString() + "-" + itemId;
    }

    /**
     * Builds the full file path for a data type name and creates its folder if needed, even when
     * called only for a read; for example RemindList gives filesDir/data/RemindList after creating
     * filesDir/data.
     */
    private String pathForDataType(String dataType) {

        String dataPath = appDefaultFilePath() + "data" + File.separator;

        File path1 = new File(dataPath);
        if (!path1.exists()) {
            path1.mkdirs();
            System.out.println("Create Directory!");
        }

        String path = dataPath + dataType;

        return path;
    }

    /**
     * Stores the object with Java serialization inside an AsyncTaskUtil subclass; path is the data
     * type name, which pathForDataType turns into a real file path, and an object that is not
     * Serializable fails with an exception that is only logged.
     */
    private void writeDataWithDataPath(final Object dataObject, final String path) {

        new AsyncTaskUtil() {

            @Override
            protected void doInBackground() {

                // A null object or name ends the task before any file is touched, so the stored
                // file stays as it was.
                if (dataObject == null || path == null) {
                    return;
                }
                String filePath = pathForDataType(path);

                File file = new File(filePath);

                // 序列化对象
                FileOutputStream fos;
                try {
                    // FileOutputStream truncates an existing file, so each write replaces the
                    // whole stored object.
                    fos = new FileOutputStream(file);

                    ObjectOutputStream oos = new ObjectOutputStream(fos);

                    oos.writeObject(dataObject);
                    oos.close();

                } catch (Exception e) {
                    // Any I/O or serialization error is only logged; the caller of writeRemindList
                    // is never told that the write failed.
                    Loger.e("Write Exception ", "" + e);
                }
            }

            @Override
            protected void onPostExecute() {
                // Reads the same file back and logs its text, showing what is on disk after the
                // write attempt.
                Object object = readDataWithDataType(path);
                if (object != null) {
                    Loger.d(getClass(), object.toString());
                }
            }
        }.execute();
    }

    /**
     * Deserializes the object stored under a data type name, returning null when the file is
     * missing or when any read or class error occurs.
     */
    private Object readDataWithDataType(String dataType) {

        String filePath = pathForDataType(dataType);

        File file = new File(filePath);

        if (file.exists()) {

            Object object = null;

            // 读取对象
            FileInputStream fis = null;

            try {
                fis = new FileInputStream(file);

                ObjectInputStream ois = new ObjectInputStream(fis);

                object = ois.readObject();
                // Closing the object stream also closes the file stream beneath it.
                ois.close();

                return object;

            } catch (Exception e) {
                System.out.println("Read Exception " + e);
                // The file stream is closed by hand only on the error path, because on success
                // ois.close() has already closed it.
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception ignored) {
                    }
                }
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Reads every row of the city table into maps keyed id, name and value, taken by position from
     * columns 0, 1 and 2 of select *. Returns null when data.db is absent and an empty list when
     * the table has no rows.
     */
    public ArrayList<HashMap<String, Object>> allCityList() {

        String dbPath = appDefaultFilePath() + dbFileName;
        File file = new File(dbPath);

        // The existence check matters because openOrCreateDatabase would otherwise create a new
        // empty database file, which has no city table to query.
        if (file.exists()) {
            ArrayList<HashMap<String, Object>> allCity = new ArrayList<HashMap<String, Object>>();
            SQLiteDatabase city = context.openOrCreateDatabase(dbPath,
                    Context.MODE_PRIVATE, null);
            String sql = "select * from city";
            Cursor cursor = city.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                Integer id = cursor.getInt(0);
                String name = cursor.getString(1);
                Integer value = cursor.getInt(2);
                HashMap<String, Object> filterCity = new HashMap<String, Object>();
                filterCity.put("id", id);
                filterCity.put("name", name);
                filterCity.put("value", value);
                allCity.add(filterCity);
            }
            cursor.close();
            city.close();
            return allCity;
        } else {
            return null;
        }
    }

    /**
     * Same steps as allCityList but for the area table: columns 0, 1 and 2 become id, name and
     * value, the result is null without data.db, and an empty table gives an empty list.
     */
    public ArrayList<HashMap<String, Object>> allAreaList() {

        String dbPath = appDefaultFilePath() + dbFileName;
        File file = new File(dbPath);

        if (file.exists()) {

            SQLiteDatabase area = context.openOrCreateDatabase(dbPath,
                    Context.MODE_PRIVATE, null);
            ArrayList<HashMap<String, Object>> allArea = new ArrayList<HashMap<String, Object>>();
            String sql = "select * from area";
            Cursor cursor = area.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                Integer id = cursor.getInt(0);
                String name = cursor.getString(1);
                Integer value = cursor.getInt(2);
                HashMap<String, Object> filterArea = new HashMap<String, Object>();
                filterArea.put("id", id);
                filterArea.put("name", name);
                filterArea.put("value", value);
                allArea.add(filterArea);
            }
            cursor.close();
            area.close();
            return allArea;
        } else {
            return null;
        }
    }

    /**
     * Like the other lookups, but province rows give only id and name from columns 0 and 1; any
     * further columns are ignored.
     */
    public ArrayList<HashMap<String, Object>> allProvinceList() {
        String dbPath = appDefaultFilePath() + dbFileName;
        File file = new File(dbPath);

        if (file.exists()) {
            SQLiteDatabase province = context.openOrCreateDatabase(dbPath,
                    Context.MODE_PRIVATE, null);
            ArrayList<HashMap<String, Object>> allProvince = new ArrayList<HashMap<String, Object>>();
            String sql = "select * from province";
            Cursor cursor = province.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                Integer id = cursor.getInt(0);
                String name = cursor.getString(1);
                HashMap<String, Object> filterProvince = new HashMap<String, Object>();
                filterProvince.put("id", id);
                filterProvince.put("name", name);
                allProvince.add(filterProvince);
            }
            cursor.close();
            province.close();
            return allProvince;
        } else {
            return null;
        }
    }

}
