/*
 * Room access to the request_ride_data table. It can read one row by uid, read every row, insert
 * rows while replacing any with the same key, and delete all rows.
 */
package com.dorvolin.client.data.RoomDatabase

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dorvolin.client.data.model.ride.RequestRideData

@Dao
interface RideDataDataDao {
    /**
     * Because uid is matched exactly, the ordering and limit pick at most one row; the result is
     * null when none matches.
     */
    @Query("SELECT * FROM request_ride_data where uid = :id ORDER BY uid DESC LIMIT 1")
    suspend fun getRequestRideDataById(id: Int): RequestRideData?

    @Query("SELECT * FROM request_ride_data")
    suspend fun getAll(): List<RequestRideData>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRequestRideData(data: Array<RequestRideData>)

    @Query("DELETE FROM request_ride_data")
    suspend fun deleteRequestRideData()

}
