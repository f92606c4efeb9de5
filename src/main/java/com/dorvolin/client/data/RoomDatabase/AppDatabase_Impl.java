/*
 * Room's implementation of AppDatabase, built around one entity table, request_ride_data. When
 * Room opens the file it calls the anonymous open delegate: a new file gets createAllTables, and
 * an existing one is checked by onValidateSchema against the expected column set. onOpen then
 * starts the invalidation tracker, which createInvalidationTracker limits to that single table.
 * The DAO is built lazily and at most once per database object. The DAO's converter list is
 * reported through getRequiredTypeConverters, and both auto-migration hooks return empty
 * collections.
 */
package com.dorvolin.client.data.RoomDatabase;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;
import java.lang.Class;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.reflect.KClass;

/**
 * Written by hand in the shape Room 2.7 generates for AppDatabase: one table, request_ride_data,
 * with the columns RideDataDataDao_Impl binds and reads.
 */
@SuppressWarnings({"unchecked", "deprecation", "removal"})
public final class AppDatabase_Impl extends AppDatabase {
  // Passed to the delegate as both the identity hash and the legacy hash, and stored in
  // room_master_table. Room reads the stored value back on open and compares it with this one to
  // judge whether the file's schema is the expected one.
  private static final String IDENTITY_HASH = "93f247daa30e439d72fe73a116a5a467";

  // Volatile so the unlocked first read in requestRideDataDao sees either null or a fully built
  // DAO, never a half-built one.
  private volatile RideDataDataDao _rideDataDataDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Schema version 13. The same hash fills both hash arguments, so either check compares against
    // one value.
    return new RoomOpenDelegate(13, IDENTITY_HASH, IDENTITY_HASH) {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // Booleans are stored as INTEGER NOT NULL and surgeFactor as REAL NOT NULL. Every column
        // here must match the map in onValidateSchema in name, type, nullability and key position.
        // IF NOT EXISTS makes a second run harmless.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `request_ride_data` (`uid` INTEGER NOT NULL, `category` TEXT, `paymentMethodId` TEXT, `currentLocation` TEXT, `pickupLocation` TEXT, `dropoffLocation` TEXT, `pickupAddress` TEXT, `dropoffAddress` TEXT, `pickupCity` TEXT, `dropoffCity` TEXT, `isLuggage` INTEGER NOT NULL, `isQuiet` INTEGER NOT NULL, `surgeFactor` REAL NOT NULL, PRIMARY KEY(`uid`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one hash row and overwrites it,
        // rather than adding a row each time.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Drops only the entity table; room_master_table stays, and createAllTables rewrites its
        // hash row afterwards.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `request_ride_data`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Runs on every open, not only on creation, so change tracking for request_ride_data is in
        // place before any query observes it.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Removes full-text-search sync triggers before migrations run. No table here is an FTS
        // table.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // Capacity 13 equals the column count. In each Column the fourth argument is the
        // primary-key position: 1 for uid, 0 for every other column.
        final Map<String, TableInfo.Column> _columnsRequestRideData = new HashMap<String, TableInfo.Column>(13);
        _columnsRequestRideData.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestRideData.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestRideData.put("paymentMethodId", new TableInfo.Column("paymentMethodId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestRideData.put("currentLocation", new TableInfo.Column("currentLocation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestRideData.put("pickupLocation", new TableInfo.Column("pickupLocation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestRideData.put("dropoffLocation", new TableInfo.Column("dropoffLocation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestRideData.put("pickupAddress", new TableInfo.Column("pickupAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestRideData.put("dropoffAddress", new TableInfo.Column("dropoffAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestRideData.put("pickupCity", new TableInfo.Column("pickupCity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestRideData.put("dropoffCity", new TableInfo.Column("dropoffCity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestRideData.put("isLuggage", new TableInfo.Column("isLuggage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestRideData.put("isQuiet", new TableInfo.Column("isQuiet", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRequestRideData.put("surgeFactor", new TableInfo.Column("surgeFactor", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysRequestRideData = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesRequestRideData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRequestRideData = new TableInfo("request_ride_data", _columnsRequestRideData, _foreignKeysRequestRideData, _indicesRequestRideData);
        // Reads the structure the open file actually has for request_ride_data. That is the
        // "found" side of the comparison.
        final TableInfo _existingRequestRideData = TableInfo.read(connection, "request_ride_data");
        // Equality covers name, columns, foreign keys and indices. For example, a file whose table
        // lacks surgeFactor yields unequal column maps, so Room gets a false result carrying both
        // descriptions for its error.
        if (!_infoRequestRideData.equals(_existingRequestRideData)) {
          return new RoomOpenDelegate.ValidationResult(false, "request_ride_data(com.dorvolin.client.data.model.ride.RequestRideData).\n"
                  + " Expected:\n" + _infoRequestRideData + "\n"
                  + " Found:\n" + _existingRequestRideData);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views, so only the one named table is tracked.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "request_ride_data");
  }

  @Override
  public void clearAllTables() {
    // The false flag matches the empty foreign-key set checked in validation. Only
    // request_ride_data is cleared.
    super.performClear(false, "request_ride_data");
  }

  /**
   * The DAO reports its converters as Java classes, so this is the Class-keyed form; Room derives
   * the KClass-keyed one from it.
   */
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keyed by the DAO interface. The value is whatever list the DAO implementation's static
    // method returns.
    _typeConvertersMap.put(RideDataDataDao.class, RideDataDataDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<KClass<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecClasses() {
    // Empty: the database declares no auto-migration spec classes.
    final Set<KClass<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<KClass<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> createAutoMigrations(
      @NonNull final Map<KClass<? extends AutoMigrationSpec>, ? extends AutoMigrationSpec> autoMigrationSpecs) {
    // A new empty list on each call: there are no auto-migrations between versions.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public RideDataDataDao requestRideDataDao() {
    // Fast path without the lock once the DAO exists.
    if (_rideDataDataDao != null) {
      return _rideDataDataDao;
    }
    // The second null check inside the lock stops two threads that both saw null from each
    // building a DAO.
    synchronized (this) {
      if (_rideDataDataDao == null) {
        _rideDataDataDao = new RideDataDataDao_Impl(this);
      }
      return _rideDataDataDao;
    }
  }
}
