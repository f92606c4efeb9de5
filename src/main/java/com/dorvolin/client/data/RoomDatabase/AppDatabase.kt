/*
 * Room database holding the ride request table, with LocationConverter registered to convert
 * column values. getInstance builds one shared instance lazily using double-checked locking. The
 * volatile field is first read without a lock, and only on a miss is it checked again inside
 * synchronized before building.
 */
package com.dorvolin.client.data.RoomDatabase

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.dorvolin.client.data.model.ride.RequestRideData

@Database(entities = [
    RequestRideData::class
], version = 13)
@TypeConverters(value = [LocationConverter::class])

abstract class AppDatabase : RoomDatabase() {

    abstract fun requestRideDataDao(): RideDataDataDao

    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getInstance(context: Context): AppDatabase {
            return INSTANCE ?: synchronized(this) {
                // Using the application context keeps the singleton from holding an activity.
                // After a version change with no migration, the tables are dropped and rebuilt,
                // and their rows are lost.
                val instance = INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "app_database"
                )
                    .fallbackToDestructiveMigration()
                    .build()
                INSTANCE = instance
                instance
            }
        }
    }
}
