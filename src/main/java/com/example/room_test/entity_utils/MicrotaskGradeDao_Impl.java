/*
 * Stores MicrotaskGrade objects in the microtask_grades table of a Room database and reads them
 * back as lists. The constructor builds two adapters that hold the insert and update SQL and bind
 * an entity's nine fields to positional parameters. insert and update pass the entities to those
 * adapters inside one transaction. getAll, get and pget turn cursor rows back into objects, and
 * delete removes rows by id. Every public method calls assertNotSuspendingTransaction before it
 * touches the database, and all of them share the one RoomDatabase given to the constructor.
 */
package com.example.room_test.entity_utils;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.room_test.entities.MicrotaskGrade;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class MicrotaskGradeDao_Impl extends MicrotaskGradeDao {
  /**
   * The database shared by both adapters and by every query method; it is passed in once and never
   * replaced.
   */
  private final RoomDatabase db;

  /**
   * Reused by every insert call; its SQL comes from createQuery and each entity is bound through
   * bind.
   */
  private final EntityInsertionAdapter<MicrotaskGrade> insertionAdapterOfMicrotaskGrade;

  /**
   * Reused by every update call; it binds an entity's columns and then its id for the WHERE
   * clause.
   */
  private final EntityDeletionOrUpdateAdapter<MicrotaskGrade> updateAdapterOfMicrotaskGrade;

  public MicrotaskGradeDao_Impl(RoomDatabase db) {
    this.db = db;
    // INSERT OR REPLACE means an entity whose id already exists replaces the stored row instead of
    // raising a constraint error.
    this.insertionAdapterOfMicrotaskGrade = new EntityInsertionAdapter<MicrotaskGrade>(db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `microtask_grades` (`id`,`server_id`,`is_synced`,`last_update`,`assessment_id`,`assessment_sid`,`grade_id`,`microtask_id`,`student_id`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MicrotaskGrade entity) {
        // Parameter positions 1 to 9 must follow the column order in createQuery; moving a column
        // there without moving its bind here writes values into the wrong columns.
        stmt.bindLong(1, entity.getId());
        // server_id is a nullable Long, so null is written as SQL NULL rather than being unboxed,
        // which would throw.
        if (entity.getServerId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, entity.getServerId());
        }
        final int _tmp;
        // The boolean is stored as an integer, 1 for true and 0 for false; the readers below treat
        // any non-zero value as true.
        _tmp = entity.isSynced() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, entity.getLastUpdate());
        if (entity.getAssessmentId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, entity.getAssessmentId());
        }
        if (entity.getAssessmentSid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, entity.getAssessmentSid());
        }
        stmt.bindLong(7, entity.getGradeId());
        stmt.bindLong(8, entity.getMicrotaskId());
        stmt.bindLong(9, entity.getStudentId());
      }
    };
    // Sets all nine columns, including id, on the row whose id matches parameter 10; OR REPLACE
    // resolves a uniqueness conflict by replacing the conflicting row instead of failing.
    this.updateAdapterOfMicrotaskGrade = new EntityDeletionOrUpdateAdapter<MicrotaskGrade>(db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `microtask_grades` SET `id` = ?,`server_id` = ?,`is_synced` = ?,`last_update` = ?,`assessment_id` = ?,`assessment_sid` = ?,`grade_id` = ?,`microtask_id` = ?,`student_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MicrotaskGrade entity) {
        stmt.bindLong(1, entity.getId());
        if (entity.getServerId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, entity.getServerId());
        }
        final int _tmp;
        _tmp = entity.isSynced() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, entity.getLastUpdate());
        if (entity.getAssessmentId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, entity.getAssessmentId());
        }
        if (entity.getAssessmentSid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, entity.getAssessmentSid());
        }
        stmt.bindLong(7, entity.getGradeId());
        stmt.bindLong(8, entity.getMicrotaskId());
        stmt.bindLong(9, entity.getStudentId());
        // Parameter 10 is the WHERE id, bound from the same getId as parameter 1, so this update
        // rewrites a row in place and cannot change its id.
        stmt.bindLong(10, entity.getId());
      }
    };
  }

  @Override
  public void insert(final MicrotaskGrade... entity) {
    db.assertNotSuspendingTransaction();
    // All entities go through one transaction: if any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back the whole batch.
    db.beginTransaction();
    try {
      insertionAdapterOfMicrotaskGrade.insert(entity);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(final MicrotaskGrade... entity) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // handleMultiple runs the update once per entity and counts the affected rows; that count is
      // dropped here, so an entity with no matching id is skipped silently.
      updateAdapterOfMicrotaskGrade.handleMultiple(entity);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<MicrotaskGrade> getAll() {
    final String _sql = "select * from microtask_grades";
    // Borrows a pooled query with zero arguments; it is handed back in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    // The false and null arguments mean the cursor is not copied and no cancellation signal is
    // used.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // These lookups throw if a column is missing, so a table without one of these names fails
      // here rather than producing defaulted fields.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "is_synced");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
      final int _cursorIndexOfAssessmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "assessment_id");
      final int _cursorIndexOfAssessmentSid = CursorUtil.getColumnIndexOrThrow(_cursor, "assessment_sid");
      final int _cursorIndexOfGradeId = CursorUtil.getColumnIndexOrThrow(_cursor, "grade_id");
      final int _cursorIndexOfMicrotaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "microtask_id");
      final int _cursorIndexOfStudentId = CursorUtil.getColumnIndexOrThrow(_cursor, "student_id");
      // getCount sizes the list up front, so an empty table yields an empty list.
      final List<MicrotaskGrade> _result = new ArrayList<MicrotaskGrade>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MicrotaskGrade _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Long _tmpServerId;
        // isNull is checked first so that a NULL server_id comes back as null instead of a number.
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        }
        final boolean _tmpIsSynced;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSynced);
        // Any non-zero value reads as true, so a stored 2 would come back as true.
        _tmpIsSynced = _tmp != 0;
        final long _tmpLastUpdate;
        _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
        final Long _tmpAssessmentId;
        if (_cursor.isNull(_cursorIndexOfAssessmentId)) {
          _tmpAssessmentId = null;
        } else {
          _tmpAssessmentId = _cursor.getLong(_cursorIndexOfAssessmentId);
        }
        final Long _tmpAssessmentSid;
        if (_cursor.isNull(_cursorIndexOfAssessmentSid)) {
          _tmpAssessmentSid = null;
        } else {
          _tmpAssessmentSid = _cursor.getLong(_cursorIndexOfAssessmentSid);
        }
        final long _tmpGradeId;
        _tmpGradeId = _cursor.getLong(_cursorIndexOfGradeId);
        final long _tmpMicrotaskId;
        _tmpMicrotaskId = _cursor.getLong(_cursorIndexOfMicrotaskId);
        final long _tmpStudentId;
        _tmpStudentId = _cursor.getLong(_cursorIndexOfStudentId);
        // Constructor arguments follow the same column order used by the insert binder.
        _item = new MicrotaskGrade(_tmpId,_tmpServerId,_tmpIsSynced,_tmpLastUpdate,_tmpAssessmentId,_tmpAssessmentSid,_tmpGradeId,_tmpMicrotaskId,_tmpStudentId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement happen on both return and exception, so the
      // pooled query is reused.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MicrotaskGrade> get(final List<Long> ids) {
    // Builds one IN list with a placeholder per id; for three ids the SQL becomes "select * from
    // microtask_grades where id in (?,?,?)".
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select ");
    _stringBuilder.append("*");
    _stringBuilder.append(" from microtask_grades where id in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the list size because the ids are the only parameters.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Bind indices start at 1 and follow list order; a null element is bound as NULL, which
    // matches no row because a comparison with NULL is never true.
    for (Long _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "is_synced");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
      final int _cursorIndexOfAssessmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "assessment_id");
      final int _cursorIndexOfAssessmentSid = CursorUtil.getColumnIndexOrThrow(_cursor, "assessment_sid");
      final int _cursorIndexOfGradeId = CursorUtil.getColumnIndexOrThrow(_cursor, "grade_id");
      final int _cursorIndexOfMicrotaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "microtask_id");
      final int _cursorIndexOfStudentId = CursorUtil.getColumnIndexOrThrow(_cursor, "student_id");
      // Rows come back in the order SQLite returns them, not the order of ids, and an id with no
      // row adds nothing.
      final List<MicrotaskGrade> _result = new ArrayList<MicrotaskGrade>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MicrotaskGrade _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Long _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
        }
        final boolean _tmpIsSynced;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSynced);
        _tmpIsSynced = _tmp != 0;
        final long _tmpLastUpdate;
        _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
        final Long _tmpAssessmentId;
        if (_cursor.isNull(_cursorIndexOfAssessmentId)) {
          _tmpAssessmentId = null;
        } else {
          _tmpAssessmentId = _cursor.getLong(_cursorIndexOfAssessmentId);
        }
        final Long _tmpAssessmentSid;
        if (_cursor.isNull(_cursorIndexOfAssessmentSid)) {
          _tmpAssessmentSid = null;
        } else {
          _tmpAssessmentSid = _cursor.getLong(_cursorIndexOfAssessmentSid);
        }
        final long _tmpGradeId;
        _tmpGradeId = _cursor.getLong(_cursorIndexOfGradeId);
        final long _tmpMicrotaskId;
        _tmpMicrotaskId = _cursor.getLong(_cursorIndexOfMicrotaskId);
        final long _tmpStudentId;
        _tmpStudentId = _cursor.getLong(_cursorIndexOfStudentId);
        // Same mapping as in getAll; a change to the columns has to be made in both loops and in
        // entityCursorConverter.
        _item_1 = new MicrotaskGrade(_tmpId,_tmpServerId,_tmpIsSynced,_tmpLastUpdate,_tmpAssessmentId,_tmpAssessmentSid,_tmpGradeId,_tmpMicrotaskId,_tmpStudentId);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(final List<Long> ids) {
    db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Uses the same placeholder pattern as get; for two ids the SQL becomes "delete from
    // microtask_grades where id in (?,?)".
    _stringBuilder.append("delete from microtask_grades where id in (");
    StringUtil.appendPlaceholders(_stringBuilder, ids.size());
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // All parameters are bound before the transaction opens, and only the execution runs inside
    // it.
    db.beginTransaction();
    try {
      // The count of deleted rows is not returned, so ids that match no row are ignored.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<MicrotaskGrade> pget(final SupportSQLiteQuery query) {
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, query, false, null);
    try {
      final List<MicrotaskGrade> _result = new ArrayList<MicrotaskGrade>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(entityCursorConverter(_cursor));
      }
      return _result;
    } finally {
      // Only the cursor is closed here; the query object belongs to the caller and is not
      // released.
      _cursor.close();
    }
  }

  /**
   * Unlike getAll and get, this uses getColumnIndex, which returns -1 for a column missing from
   * the result. A missing field then falls back to 0, null or false, so "select id, grade_id from
   * microtask_grades" gives objects with only those two fields set. The index lookups repeat for
   * every row that pget passes in.
   */
  private MicrotaskGrade entityCursorConverter(Cursor _cursor) {
    final int _cursorIndexOfId = _cursor.getColumnIndex("id");
    final int _cursorIndexOfServerId = _cursor.getColumnIndex("server_id");
    final int _cursorIndexOfIsSynced = _cursor.getColumnIndex("is_synced");
    final int _cursorIndexOfLastUpdate = _cursor.getColumnIndex("last_update");
    final int _cursorIndexOfAssessmentId = _cursor.getColumnIndex("assessment_id");
    final int _cursorIndexOfAssessmentSid = _cursor.getColumnIndex("assessment_sid");
    final int _cursorIndexOfGradeId = _cursor.getColumnIndex("grade_id");
    final int _cursorIndexOfMicrotaskId = _cursor.getColumnIndex("microtask_id");
    final int _cursorIndexOfStudentId = _cursor.getColumnIndex("student_id");
    final long _tmpId;
    // A missing id column leaves id as 0, which cannot be told apart from a stored id of 0.
    if (_cursorIndexOfId == -1) {
      _tmpId = 0;
    } else {
      _tmpId = _cursor.getLong(_cursorIndexOfId);
    }
    final Long _tmpServerId;
    // A nullable column has two null cases: the column is absent from the result, or it is present
    // but holds NULL.
    if (_cursorIndexOfServerId == -1) {
      _tmpServerId = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfServerId)) {
        _tmpServerId = null;
      } else {
        _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
      }
    }
    final boolean _tmpIsSynced;
    // A missing is_synced column reads as false.
    if (_cursorIndexOfIsSynced == -1) {
      _tmpIsSynced = false;
    } else {
      final int _tmp;
      _tmp = _cursor.getInt(_cursorIndexOfIsSynced);
      _tmpIsSynced = _tmp != 0;
    }
    final long _tmpLastUpdate;
    if (_cursorIndexOfLastUpdate == -1) {
      _tmpLastUpdate = 0;
    } else {
      _tmpLastUpdate = _cursor.getLong(_cursorIndexOfLastUpdate);
    }
    final Long _tmpAssessmentId;
    if (_cursorIndexOfAssessmentId == -1) {
      _tmpAssessmentId = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfAssessmentId)) {
        _tmpAssessmentId = null;
      } else {
        _tmpAssessmentId = _cursor.getLong(_cursorIndexOfAssessmentId);
      }
    }
    final Long _tmpAssessmentSid;
    if (_cursorIndexOfAssessmentSid == -1) {
      _tmpAssessmentSid = null;
    } else {
      if (_cursor.isNull(_cursorIndexOfAssessmentSid)) {
        _tmpAssessmentSid = null;
      } else {
        _tmpAssessmentSid = _cursor.getLong(_cursorIndexOfAssessmentSid);
      }
    }
    final long _tmpGradeId;
    // A missing grade_id, microtask_id or student_id reads as 0, the same as the missing id case.
    if (_cursorIndexOfGradeId == -1) {
      _tmpGradeId = 0;
    } else {
      _tmpGradeId = _cursor.getLong(_cursorIndexOfGradeId);
    }
    final long _tmpMicrotaskId;
    if (_cursorIndexOfMicrotaskId == -1) {
      _tmpMicrotaskId = 0;
    } else {
      _tmpMicrotaskId = _cursor.getLong(_cursorIndexOfMicrotaskId);
    }
    final long _tmpStudentId;
    if (_cursorIndexOfStudentId == -1) {
      _tmpStudentId = 0;
    } else {
      _tmpStudentId = _cursor.getLong(_cursorIndexOfStudentId);
    }
    // The arguments are in the same order as in getAll and get, so all three readers produce the
    // same object for a row holding every column.
    return new MicrotaskGrade(_tmpId,_tmpServerId,_tmpIsSynced,_tmpLastUpdate,_tmpAssessmentId,_tmpAssessmentSid,_tmpGradeId,_tmpMicrotaskId,_tmpStudentId);
  }
}
