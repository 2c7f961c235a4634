package com.hd.widget.city;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Address Manager access to data city.sqlite
 */
public class AddressManager {

    /**
     * Created once by the first getInstance call; later calls reuse it and ignore their context.
     */
    private static AddressManager mInstance = null;
    private AssetsDatabaseManager manager;
    private SQLiteDatabase db;

    /**
     * Constructor initializes the database manager
     *
     * @param context context used to open the asset database
     */
    private AddressManager(Context context) {
        // Order matters: the manager is initialised with the context before it is fetched on the
        // next line.
        AssetsDatabaseManager.initManager(context);
        manager = AssetsDatabaseManager.getManager();
        // Gets city.sqlite object on the corresponding database
        db = manager.getDatabase("city.sqlite");
    }

    /**
     * Methods to access a single instance
     *
     * @param context context used on first creation
     * @return Instance
     */
    public static AddressManager getInstance(Context context) {
        // The context only matters on the first call, when the database is opened.
        if (mInstance == null) {
            mInstance = new AddressManager(context);
        }
        return mInstance;
    }

    /**
     * Get a list of all provinces
     *
     * @return List of provinces
     */
    public List<String> getProvinces() {
        List<String> pList = new ArrayList<String>();
        String sql = "select ProName from T_Province ";
        // There is no ORDER BY, so the list follows the row order SQLite returns for the table.
        Cursor cursor = db.rawQuery(sql, null);
        try {
            while (cursor.moveToNext())
                pList.add(cursor.getString(0));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return pList;
    }

    /**
     * Get the city list corresponding to the name of the province
     *
     * @param name Province Name
     * @return City name list
     */
    public List<String> getCities(String name) {
        String proId;
        List<String> cityList = new ArrayList<String>();
        // Find the province's ProSort primary key
        String sql = "select ProSort from T_Province where ProName=?";
        // The name is bound as a parameter. If several provinces share a name, only the first
        // row's ProSort is used.
        Cursor cursor = db.rawQuery(sql, new String[]{name});
        try {
            cursor.moveToFirst();
            // No matching province gives an empty list. The finally block still closes the cursor
            // on this return.
            if (cursor.getCount() == 0)
                return cityList;
            proId = cursor.getString(0);
            // A NULL key column gives an empty list instead of a second query.
            if (proId != null) {
                // Cities link to provinces through ProID, which holds the province's ProSort
                // value.
                sql = "select CityName from T_City where ProID=?";
                // This is closed before the variable is reassigned. The finally block only sees
                // the second cursor, so the first would otherwise stay open.
                cursor.close();
                cursor = db.rawQuery(sql, new String[]{proId});
                while (cursor.moveToNext())
                    cityList.add(cursor.getString(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return cityList;
    }

    /**
     * Get administrative districts according to the city name list
     *
     * @param name City name
     * @return District name list
     */
    public List<String> getZones(String name) {
        String cityID;
        List<String> zoneList = new ArrayList<String>();
        // Find the city's CitySort primary key
        String sql = "select CitySort from T_City where CityName=?";
        // Only the first city with this name is used, so same-named cities share one result.
        Cursor cursor = db.rawQuery(sql, new String[]{name});
        try {
            cursor.moveToFirst();
            if (cursor.getCount() == 0)
                return zoneList;
            cityID = cursor.getString(0);
            if (cityID != null) {
                // Zones link to cities through CityID, which holds the city's CitySort value.
                sql = "select ZoneName from T_Zone where CityID=?";
                cursor.close();
                cursor = db.rawQuery(sql, new String[]{cityID});
                while (cursor.moveToNext())
                    zoneList.add(cursor.getString(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return zoneList;
    }

    /**
     * Get a list of scenic spots based on the zone name
     *
     * @param name Zone name
     * @return Scenic spot name list
     */
    public List<String> getScenics(String name) {
        String zoneID;
        List<String> scenicList = new ArrayList<String>();
        // Find the zone's ZoneID primary key
        String sql = "select ZoneID from T_Zone where ZoneName=?";
        // When zone names repeat, the first matching row decides the result.
        Cursor cursor = db.rawQuery(sql, new String[]{name});
        try {
            cursor.moveToFirst();
            if (cursor.getCount() == 0)
                return scenicList;
            zoneID = cursor.getString(0);
            if (zoneID != null) {
                sql = "select ScenicName from T_Scenic where ZoneID=?";
                cursor.close();
                cursor = db.rawQuery(sql, new String[]{zoneID});
                while (cursor.moveToNext())
                    scenicList.add(cursor.getString(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return scenicList;
    }

}
