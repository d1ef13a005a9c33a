/*
 * Implements HotAppDao on a RoomDatabase by running SELECT * FROM HotApp and mapping each cursor
 * row into a HotApp through its setters. The constructor also builds insert, delete and update
 * statement adapters. These bind a HotApp's getters to positional parameters in the table's column
 * order. getAllHotApps closes the cursor and releases the pooled statement in a finally block, so
 * both are freed even when mapping throws.
 */
package com.lw.internalmarkiting.data.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lw.internalmarkiting.repository.model.HotApp;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HotAppDaoImpl implements HotAppDao {
  private final RoomDatabase __db;

  public HotAppDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    new EntityInsertionAdapter<HotApp>(__db) {
      @Override
      public String createQuery() {
        // A row whose packageName already exists is replaced rather than rejected by the primary
        // key.
        return "INSERT OR REPLACE INTO `HotApp` (`packageName`,`appName`,`imageUrl`,`isRandom`,`adId`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HotApp value) {
        // Nullable strings bind as SQL NULL. packageName is a NOT NULL column, so a null there
        // fails the statement.
        if (value.getPackageName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPackageName());
        }
        if (value.getAppName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAppName());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImageUrl());
        }
        final int _tmp;
        // true binds 1 and false binds 0, the form getAllHotApps reads back with != 0.
        _tmp = value.isRandom() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.getAdId());
      }
    };
    new EntityDeletionOrUpdateAdapter<HotApp>(__db) {
      @Override
      public String createQuery() {
        // Deletes by primary key only; every other field of the given HotApp is ignored.
        return "DELETE FROM `HotApp` WHERE `packageName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HotApp value) {
        if (value.getPackageName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPackageName());
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<HotApp>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `HotApp` SET `packageName` = ?,`appName` = ?,`imageUrl` = ?,`isRandom` = ?,`adId` = ? WHERE `packageName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HotApp value) {
        if (value.getPackageName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPackageName());
        }
        if (value.getAppName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAppName());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImageUrl());
        }
        final int _tmp;
        _tmp = value.isRandom() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.getAdId());
        // Position 6 feeds the WHERE clause from the same packageName as position 1, so the
        // matched row keeps its key.
        if (value.getPackageName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPackageName());
        }
      }
    };
  }

  @Override
  public List<HotApp> getAllHotApps() {
    final String _sql = "SELECT * FROM HotApp";
    // Takes a pooled query with 0 bind arguments, which must be released; the finally block does
    // that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so the mapping does not
      // depend on column order. A missing column throws.
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfIsRandom = CursorUtil.getColumnIndexOrThrow(_cursor, "isRandom");
      final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
      // The list is sized to the row count, and an empty table yields an empty list rather than
      // null.
      final List<HotApp> _result = new ArrayList<HotApp>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HotApp _item;
        _item = new HotApp();
        final String _tmpPackageName;
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        _item.setPackageName(_tmpPackageName);
        final String _tmpAppName;
        _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        _item.setAppName(_tmpAppName);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _item.setImageUrl(_tmpImageUrl);
        final boolean _tmpIsRandom;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRandom);
        // Any nonzero stored value reads as true; for example, 2 maps to true.
        _tmpIsRandom = _tmp != 0;
        _item.setRandom(_tmpIsRandom);
        final int _tmpAdId;
        _tmpAdId = _cursor.getInt(_cursorIndexOfAdId);
        _item.setAdId(_tmpAdId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
