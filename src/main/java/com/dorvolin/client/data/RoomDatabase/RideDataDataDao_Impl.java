/*
 * Stores and loads RequestRideData rows in the request_ride_data table through Room's suspending
 * helpers. Inserts go through an EntityInsertAdapter whose INSERT OR REPLACE statement binds
 * thirteen columns in a fixed order. Reads prepare a SELECT, resolve each column index by name,
 * and rebuild each entity with its constructor in the same field order. The three location fields
 * pass through one LocationConverter, which turns them into text on write and back into double
 * arrays on read. Each operation runs in DBUtil.performSuspending, and each prepared statement is
 * closed in a finally block.
 */
package com.dorvolin.client.data.RoomDatabase;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.dorvolin.client.data.model.ride.RequestRideData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RideDataDataDao_Impl implements RideDataDataDao {
  // This is the database that every operation in this class runs against.
  private final RoomDatabase __db;

  private final LocationConverter __locationConverter = new LocationConverter();

  private final EntityInsertAdapter<RequestRideData> __insertAdapterOfRequestRideData;

  public RideDataDataDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // The adapter is built once in the constructor and reused for every insert.
    this.__insertAdapterOfRequestRideData = new EntityInsertAdapter<RequestRideData>() {
      @Override
      protected String createQuery() {
        // With OR REPLACE, a row whose uid already exists is replaced instead of causing a
        // constraint failure. The order of the columns here fixes the bind indexes 1 to 13 used
        // below.
        return "INSERT OR REPLACE INTO `request_ride_data` (`uid`,`category`,`paymentMethodId`,`currentLocation`,`pickupLocation`,`dropoffLocation`,`pickupAddress`,`dropoffAddress`,`pickupCity`,`dropoffCity`,`isLuggage`,`isQuiet`,`surgeFactor`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement,
          final RequestRideData entity) {
        // uid is a primitive, so it is always bound and is never NULL.
        statement.bindLong(1, (long) entity.getUid());
        // Nullable strings are bound as SQL NULL explicitly instead of passing null to bindText.
        if (entity.getCategory() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getCategory());
        }
        if (entity.getPaymentMethodId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getPaymentMethodId());
        }
        // The converter's result can be null, and a null result is stored as NULL in the same way
        // as the plain strings.
        final String _tmp = __locationConverter.fromDoubleArray(entity.getCurrentLocation());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, _tmp);
        }
        final String _tmp_1 = __locationConverter.fromDoubleArray(entity.getPickupLocation());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, _tmp_1);
        }
        final String _tmp_2 = __locationConverter.fromDoubleArray(entity.getDropoffLocation());
        if (_tmp_2 == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, _tmp_2);
        }
        if (entity.getPickupAddress() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getPickupAddress());
        }
        if (entity.getDropOffAddress() == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.getDropOffAddress());
        }
        if (entity.getPickupCity() == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.getPickupCity());
        }
        if (entity.getDropoffCity() == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.getDropoffCity());
        }
        // Booleans are stored as 1 or 0 because SQLite has no boolean type; the read paths turn
        // them back with != 0.
        final int _tmp_3 = entity.isLuggage() ? 1 : 0;
        statement.bindLong(11, (long) _tmp_3);
        final int _tmp_4 = entity.isQuiet() ? 1 : 0;
        statement.bindLong(12, (long) _tmp_4);
        // surgeFactor is a primitive double, so it is always bound as a value.
        statement.bindDouble(13, entity.getSurgeFactor());
      }
    };
  }

  @Override
  public Object insertRequestRideData(final RequestRideData[] data,
      final Continuation<? super Unit> $completion) {
    // The flags false and true mean a writable connection inside a transaction, so all entities in
    // the array are inserted together or, if one insert throws, none are.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfRequestRideData.insert(_connection, data);
      return Unit.INSTANCE;
    }, $completion);
  }

  @Override
  public Object getAll(final Continuation<? super List<RequestRideData>> $completion) {
    final String _sql = "SELECT * FROM request_ride_data";
    // The flags true and false mean a read-only connection with no transaction.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // getColumnIndexOrThrow throws if a column is absent from the result, so a schema mismatch
        // fails before any row is read.
        final int _columnIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
        final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "category");
        final int _columnIndexOfPaymentMethodId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "paymentMethodId");
        final int _columnIndexOfCurrentLocation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "currentLocation");
        final int _columnIndexOfPickupLocation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pickupLocation");
        final int _columnIndexOfDropoffLocation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dropoffLocation");
        final int _columnIndexOfPickupAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pickupAddress");
        final int _columnIndexOfDropoffAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dropoffAddress");
        final int _columnIndexOfPickupCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pickupCity");
        final int _columnIndexOfDropoffCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dropoffCity");
        final int _columnIndexOfIsLuggage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLuggage");
        final int _columnIndexOfIsQuiet = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isQuiet");
        final int _columnIndexOfSurgeFactor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "surgeFactor");
        // The list starts empty and is returned as is when the table has no rows, so callers get
        // an empty list and never null.
        final List<RequestRideData> _result = new ArrayList<RequestRideData>();
        // step returns false after the last row, which ends the loop.
        while (_stmt.step()) {
          final RequestRideData _item;
          final int _tmpUid;
          // The stored long is narrowed to an int; for example, 4294967297 (2^32 + 1) would become
          // 1.
          _tmpUid = (int) (_stmt.getLong(_columnIndexOfUid));
          final String _tmpCategory;
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmpCategory = null;
          } else {
            _tmpCategory = _stmt.getText(_columnIndexOfCategory);
          }
          final String _tmpPaymentMethodId;
          if (_stmt.isNull(_columnIndexOfPaymentMethodId)) {
            _tmpPaymentMethodId = null;
          } else {
            _tmpPaymentMethodId = _stmt.getText(_columnIndexOfPaymentMethodId);
          }
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfCurrentLocation)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfCurrentLocation);
          }
          final double[] _tmpCurrentLocation;
          _tmpCurrentLocation = __locationConverter.toDoubleArray(_tmp);
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfPickupLocation)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfPickupLocation);
          }
          final double[] _tmpPickupLocation;
          _tmpPickupLocation = __locationConverter.toDoubleArray(_tmp_1);
          final String _tmp_2;
          if (_stmt.isNull(_columnIndexOfDropoffLocation)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfDropoffLocation);
          }
          final double[] _tmpDropoffLocation;
          _tmpDropoffLocation = __locationConverter.toDoubleArray(_tmp_2);
          final String _tmpPickupAddress;
          if (_stmt.isNull(_columnIndexOfPickupAddress)) {
            _tmpPickupAddress = null;
          } else {
            _tmpPickupAddress = _stmt.getText(_columnIndexOfPickupAddress);
          }
          final String _tmpDropoffAddress;
          if (_stmt.isNull(_columnIndexOfDropoffAddress)) {
            _tmpDropoffAddress = null;
          } else {
            _tmpDropoffAddress = _stmt.getText(_columnIndexOfDropoffAddress);
          }
          final String _tmpPickupCity;
          if (_stmt.isNull(_columnIndexOfPickupCity)) {
            _tmpPickupCity = null;
          } else {
            _tmpPickupCity = _stmt.getText(_columnIndexOfPickupCity);
          }
          final String _tmpDropoffCity;
          if (_stmt.isNull(_columnIndexOfDropoffCity)) {
            _tmpDropoffCity = null;
          } else {
            _tmpDropoffCity = _stmt.getText(_columnIndexOfDropoffCity);
          }
          final boolean _tmpIsLuggage;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsLuggage));
          // Any nonzero value counts as true, so a stored 2 reads as true.
          _tmpIsLuggage = _tmp_3 != 0;
          final boolean _tmpIsQuiet;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfIsQuiet));
          _tmpIsQuiet = _tmp_4 != 0;
          final double _tmpSurgeFactor;
          _tmpSurgeFactor = _stmt.getDouble(_columnIndexOfSurgeFactor);
          // The constructor arguments must stay in the same order as the entity's fields; two
          // swapped String arguments would still compile.
          _item = new RequestRideData(_tmpUid,_tmpCategory,_tmpPaymentMethodId,_tmpCurrentLocation,_tmpPickupLocation,_tmpDropoffLocation,_tmpPickupAddress,_tmpDropoffAddress,_tmpPickupCity,_tmpDropoffCity,_tmpIsLuggage,_tmpIsQuiet,_tmpSurgeFactor);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the statement even when a column lookup throws.
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object getRequestRideDataById(final int id,
      final Continuation<? super RequestRideData> $completion) {
    // The single placeholder is filled with the requested uid before the statement is stepped.
    final String _sql = "SELECT * FROM request_ride_data WHERE uid = ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Binding indexes start at 1, so the id goes into the only placeholder.
        _stmt.bindLong(_argIndex, (long) id);
        final int _columnIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
        final int _columnIndexOfCategory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "category");
        final int _columnIndexOfPaymentMethodId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "paymentMethodId");
        final int _columnIndexOfCurrentLocation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "currentLocation");
        final int _columnIndexOfPickupLocation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pickupLocation");
        final int _columnIndexOfDropoffLocation = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dropoffLocation");
        final int _columnIndexOfPickupAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pickupAddress");
        final int _columnIndexOfDropoffAddress = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dropoffAddress");
        final int _columnIndexOfPickupCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pickupCity");
        final int _columnIndexOfDropoffCity = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "dropoffCity");
        final int _columnIndexOfIsLuggage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLuggage");
        final int _columnIndexOfIsQuiet = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isQuiet");
        final int _columnIndexOfSurgeFactor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "surgeFactor");
        final RequestRideData _result;
        // Only the first matching row is read, and any further rows are ignored.
        if (_stmt.step()) {
          final int _tmpUid;
          _tmpUid = (int) (_stmt.getLong(_columnIndexOfUid));
          final String _tmpCategory;
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmpCategory = null;
          } else {
            _tmpCategory = _stmt.getText(_columnIndexOfCategory);
          }
          final String _tmpPaymentMethodId;
          if (_stmt.isNull(_columnIndexOfPaymentMethodId)) {
            _tmpPaymentMethodId = null;
          } else {
            _tmpPaymentMethodId = _stmt.getText(_columnIndexOfPaymentMethodId);
          }
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfCurrentLocation)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfCurrentLocation);
          }
          final double[] _tmpCurrentLocation;
          _tmpCurrentLocation = __locationConverter.toDoubleArray(_tmp);
          final String _tmp_1;
          if (_stmt.isNull(_columnIndexOfPickupLocation)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfPickupLocation);
          }
          final double[] _tmpPickupLocation;
          _tmpPickupLocation = __locationConverter.toDoubleArray(_tmp_1);
          final String _tmp_2;
          if (_stmt.isNull(_columnIndexOfDropoffLocation)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfDropoffLocation);
          }
          final double[] _tmpDropoffLocation;
          _tmpDropoffLocation = __locationConverter.toDoubleArray(_tmp_2);
          final String _tmpPickupAddress;
          if (_stmt.isNull(_columnIndexOfPickupAddress)) {
            _tmpPickupAddress = null;
          } else {
            _tmpPickupAddress = _stmt.getText(_columnIndexOfPickupAddress);
          }
          final String _tmpDropoffAddress;
          if (_stmt.isNull(_columnIndexOfDropoffAddress)) {
            _tmpDropoffAddress = null;
          } else {
            _tmpDropoffAddress = _stmt.getText(_columnIndexOfDropoffAddress);
          }
          final String _tmpPickupCity;
          if (_stmt.isNull(_columnIndexOfPickupCity)) {
            _tmpPickupCity = null;
          } else {
            _tmpPickupCity = _stmt.getText(_columnIndexOfPickupCity);
          }
          final String _tmpDropoffCity;
          if (_stmt.isNull(_columnIndexOfDropoffCity)) {
            _tmpDropoffCity = null;
          } else {
            _tmpDropoffCity = _stmt.getText(_columnIndexOfDropoffCity);
          }
          final boolean _tmpIsLuggage;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfIsLuggage));
          _tmpIsLuggage = _tmp_3 != 0;
          final boolean _tmpIsQuiet;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfIsQuiet));
          _tmpIsQuiet = _tmp_4 != 0;
          final double _tmpSurgeFactor;
          _tmpSurgeFactor = _stmt.getDouble(_columnIndexOfSurgeFactor);
          _result = new RequestRideData(_tmpUid,_tmpCategory,_tmpPaymentMethodId,_tmpCurrentLocation,_tmpPickupLocation,_tmpDropoffLocation,_tmpPickupAddress,_tmpDropoffAddress,_tmpPickupCity,_tmpDropoffCity,_tmpIsLuggage,_tmpIsQuiet,_tmpSurgeFactor);
        } else {
          // When no row matches, the result is null and no exception is thrown.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  @Override
  public Object deleteRequestRideData(final Continuation<? super Unit> $completion) {
    // The statement has no WHERE clause, so it removes every row in the table.
    final String _sql = "DELETE FROM request_ride_data";
    // The delete runs in a transaction on a writable connection, in the same way as the insert.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A single step executes the DELETE, which returns no rows.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return Unit.INSTANCE;
    }, $completion);
  }

  // Returns an empty list because the only converter this class uses, LocationConverter, is
  // created directly in its field initializer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
