/*
 * Lazily builds and hands out the single Room database over content.db. getInstance rebuilds it
 * when no instance exists, when a seed copy file is present, or when the content database file is
 * missing. When the seed copy exists, the build is seeded from it and calls the helper's
 * deleteContentFile when the database opens.
 */
package com.hl.nadwicenter.dao;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.belteza.common.util.CommonApp;
import com.belteza.networks.database.ContentDatabaseHelper;

import java.io.File;

public abstract class AppDatabase extends RoomDatabase {
	
	public static volatile AppDatabase instance;
	
	public static AppDatabase getInstance() {
		File filesCopy = ContentDatabaseHelper.getFilesContentFile();
		AppDatabase seen = instance;
		if (instance == null || filesCopy.exists() || !ContentDatabaseHelper.getContentDatabaseFile().exists()) {
			synchronized (AppDatabase.class) {
				// A thread that waited here takes the database another one has just built.
				if (instance != seen) {
					return instance;
				}
				RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(
						CommonApp.getAppContext(), AppDatabase.class, "content.db");
				builder.allowMainThreadQueries();
				builder.fallbackToDestructiveMigration();
				if (filesCopy.exists()) {
					builder.createFromFile(filesCopy);
					builder.addCallback(new RoomDatabase.Callback() {
						@Override
						public void onOpen(SupportSQLiteDatabase db) {
							ContentDatabaseHelper.deleteContentFile();
						}
					});
				}
				// The volatile write publishes the new database to threads that read instance
				// without taking the lock.
				instance = builder.build();
			}
		}
		return instance;
	}
	
	public abstract ContentDao getContentDao();
}
