/*
 * Implements AssessmentDao over a Room database: Assessment objects are written to the
 * `assessments` table through an insertion adapter and an update adapter, removed by id list, and
 * read back as AssessmentWithRelations that pair each Assessment with its MicrotaskGrade rows. The
 * three readers, getAll, get and pget, follow one order: a first pass over the cursor records
 * every row id as a key in a LongSparseArray, the private relation fetcher fills those keyed lists
 * from `microtask_grades`, and a rewound second pass builds the results. Each write runs inside
 * its own transaction. The student id list goes through the shared AppTypeConverter when written
 * and when read.
 */
package com.example.room_test.entity_utils;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.room_test.AppTypeConverter;
import com.example.room_test.entities.Assessment;
import com.example.room_test.entities.AssessmentWithRelations;
import com.example.room_test.entities.MicrotaskGrade;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AssessmentDao_Impl extends AssessmentDao {
  // Database used for every statement and transaction here; each public method calls
  // assertNotSuspendingTransaction before touching it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Assessment> __insertionAdapterOfAssessment;

  private final EntityDeletionOrUpdateAdapter<Assessment> __updateAdapterOfAssessment;

  // One converter instance serves both directions: lists written with listOfLongsToString are read
  // back with stringToListOfLongs, so a change to one conversion must be matched in the other or
  // stored student ids stop round-tripping.
  private final AppTypeConverter __appTypeConverter = new AppTypeConverter();

  public AssessmentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAssessment = new EntityInsertionAdapter<Assessment>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, inserting an Assessment whose id already exists replaces the
        // stored row instead of failing; the eight placeholders follow this column order, which
        // bind must match.
        return "INSERT OR REPLACE INTO `assessments` (`id`,`server_id`,`date`,`is_synced`,`school_id`,`instructor_id`,`rubric_id`,`student_ids`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Assessment value) {
        // Bind indices are 1-based and line up with the column list in createQuery: 1 is id, 8 is
        // student_ids.
        stmt.bindLong(1, value.getId());
        // The server id is a nullable Long; binding NULL here avoids unboxing a null, and readers
        // map NULL back to null.
        if (value.getServerId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getServerId());
        }
        stmt.bindLong(3, value.getDate());
        final int _tmp;
        // The boolean is stored as an integer, 1 for true and 0 for false; the readers treat any
        // non-zero value as true.
        _tmp = value.isSynced() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.getSchooldId());
        stmt.bindLong(6, value.getInstructorId());
        stmt.bindLong(7, value.getRubricId());
        // The student id list is stored as a single string; if the converter returns null, the
        // column is set to NULL.
        final String _tmp_1 = __appTypeConverter.listOfLongsToString(value.getStudentIds());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
      }
    };
    // The update adapter sets every column, id included, and finds the row through the extra ninth
    // placeholder in the WHERE clause.
    this.__updateAdapterOfAssessment = new EntityDeletionOrUpdateAdapter<Assessment>(__db) {
      @Override
      public String createQuery() {
        // With UPDATE OR REPLACE, a new value that breaks a uniqueness constraint removes the
        // conflicting row instead of aborting the update.
        return "UPDATE OR REPLACE `assessments` SET `id` = ?,`server_id` = ?,`date` = ?,`is_synced` = ?,`school_id` = ?,`instructor_id` = ?,`rubric_id` = ?,`student_ids` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Assessment value) {
        stmt.bindLong(1, value.getId());
        if (value.getServerId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getServerId());
        }
        stmt.bindLong(3, value.getDate());
        final int _tmp;
        _tmp = value.isSynced() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.getSchooldId());
        stmt.bindLong(6, value.getInstructorId());
        stmt.bindLong(7, value.getRubricId());
        final String _tmp_1 = __appTypeConverter.listOfLongsToString(value.getStudentIds());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        // The ninth placeholder feeds `WHERE id = ?`; it takes the same id as placeholder 1, so
        // the row keeps its id and only the other columns change.
        stmt.bindLong(9, value.getId());
      }
    };
  }

  @Override
  public void insert(final Assessment... assessment) {
    __db.assertNotSuspendingTransaction();
    // All given assessments are inserted or none are: if the adapter throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back.
    __db.beginTransaction();
    try {
      // The varargs array is inserted entity by entity with the same statement; an empty array
      // inserts nothing and commits an empty transaction.
      __insertionAdapterOfAssessment.insert(assessment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Assessment... assessment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the update once per entity; an entity whose id matches no
      // row changes nothing.
      __updateAdapterOfAssessment.handleMultiple(assessment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AssessmentWithRelations> getAll() {
    final String _sql = "select * from assessments";
    // The SQL has no placeholders, so the pooled query is acquired with zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      // The columns come from a fixed query, so a missing column throws here rather than being
      // silently defaulted as in pget.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "is_synced");
      final int _cursorIndexOfSchooldId = CursorUtil.getColumnIndexOrThrow(_cursor, "school_id");
      final int _cursorIndexOfInstructorId = CursorUtil.getColumnIndexOrThrow(_cursor, "instructor_id");
      final int _cursorIndexOfRubricId = CursorUtil.getColumnIndexOrThrow(_cursor, "rubric_id");
      final int _cursorIndexOfStudentIds = CursorUtil.getColumnIndexOrThrow(_cursor, "student_ids");
      // Keys are assessment ids; each maps to the list that the relation fetcher will fill with
      // that assessment's grades.
      final LongSparseArray<ArrayList<MicrotaskGrade>> _collectionMicrotaskGrades = new LongSparseArray<ArrayList<MicrotaskGrade>>();
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfId);
        // A repeated id keeps its first list, so rows sharing an id end up sharing one grade list.
        if (_collectionMicrotaskGrades.get(_tmpKey) == null) {
          _collectionMicrotaskGrades.put(_tmpKey, new ArrayList<MicrotaskGrade>());
        }
      }
      // Rewinding to before the first row lets the second pass start over; without it moveToNext
      // would return false at once and the result would be empty.
      _cursor.moveToPosition(-1);
      // After this call each list in the map holds every grade whose assessment_id equals its key,
      // or stays empty.
      __fetchRelationshipmicrotaskGradesAscomExampleRoomTestEntitiesMicrotaskGrade(_collectionMicrotaskGrades);
      final List<AssessmentWithRelations> _result = new ArrayList<AssessmentWithRelations>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Assessment _item;
        // An Assessment is built unless every one of the eight columns is NULL; only an all-NULL
        // row yields a null Assessment in the wrapper.
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfServerId) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfIsSynced) && _cursor.isNull(_cursorIndexOfSchooldId) && _cursor.isNull(_cursorIndexOfInstructorId) && _cursor.isNull(_cursorIndexOfRubricId) && _cursor.isNull(_cursorIndexOfStudentIds))) {
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final Long _tmpServerId;
          if (_cursor.isNull(_cursorIndexOfServerId)) {
            _tmpServerId = null;
          } else {
            _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
          }
          final long _tmpDate;
          _tmpDate = _cursor.getLong(_cursorIndexOfDate);
          final boolean _tmpIsSynced;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsSynced);
          // A stored 1 gives true and 0 gives false; any other non-zero integer also reads as
          // true.
          _tmpIsSynced = _tmp != 0;
          final long _tmpSchooldId;
          _tmpSchooldId = _cursor.getLong(_cursorIndexOfSchooldId);
          final long _tmpInstructorId;
          _tmpInstructorId = _cursor.getLong(_cursorIndexOfInstructorId);
          final long _tmpRubricId;
          _tmpRubricId = _cursor.getLong(_cursorIndexOfRubricId);
          final List<Long> _tmpStudentIds;
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfStudentIds);
          // What a NULL student_ids string turns into is left to the converter.
          _tmpStudentIds = __appTypeConverter.stringToListOfLongs(_tmp_1);
          _item = new Assessment(_tmpId,_tmpServerId,_tmpDate,_tmpIsSynced,_tmpSchooldId,_tmpInstructorId,_tmpRubricId,_tmpStudentIds);
        } else  {
          _item = null;
        }
        ArrayList<MicrotaskGrade> _tmpMicrotaskGradesCollection;
        final long _tmpKey_1;
        // The grade list is looked up by this row's id again, even when the Assessment itself came
        // out null.
        _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
        _tmpMicrotaskGradesCollection = _collectionMicrotaskGrades.get(_tmpKey_1);
        // The fallback keeps the wrapper's list non-null when the id was not collected in the
        // first pass.
        if (_tmpMicrotaskGradesCollection == null) {
          _tmpMicrotaskGradesCollection = new ArrayList<MicrotaskGrade>();
        }
        final AssessmentWithRelations _tmpObject = new AssessmentWithRelations(_item,_tmpMicrotaskGradesCollection);
        _result.add(_tmpObject);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query run even if building a row throws; after
      // release the query object must not be used again.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AssessmentWithRelations> get(final List<Long> ids) {
    // The IN clause gets one placeholder per id, so three ids produce `select * from assessments
    // where id in (?,?,?)`.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select ");
    _stringBuilder.append("*");
    _stringBuilder.append(" from assessments where id in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the number of placeholders appended above, one per list element.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Null elements are bound as NULL; in SQL `id IN (NULL)` matches no row, so a null id returns
    // nothing for that slot.
    for (Long _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    // From here the cursor is read exactly as in getAll: collect ids, fetch grades, rewind, then
    // build one wrapper per row.
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "is_synced");
      final int _cursorIndexOfSchooldId = CursorUtil.getColumnIndexOrThrow(_cursor, "school_id");
      final int _cursorIndexOfInstructorId = CursorUtil.getColumnIndexOrThrow(_cursor, "instructor_id");
      final int _cursorIndexOfRubricId = CursorUtil.getColumnIndexOrThrow(_cursor, "rubric_id");
      final int _cursorIndexOfStudentIds = CursorUtil.getColumnIndexOrThrow(_cursor, "student_ids");
      final LongSparseArray<ArrayList<MicrotaskGrade>> _collectionMicrotaskGrades = new LongSparseArray<ArrayList<MicrotaskGrade>>();
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfId);
        if (_collectionMicrotaskGrades.get(_tmpKey) == null) {
          _collectionMicrotaskGrades.put(_tmpKey, new ArrayList<MicrotaskGrade>());
        }
      }
      _cursor.moveToPosition(-1);
      __fetchRelationshipmicrotaskGradesAscomExampleRoomTestEntitiesMicrotaskGrade(_collectionMicrotaskGrades);
      // The result size equals the number of matched rows, not the number of ids asked for;
      // duplicate or unknown ids do not add rows.
      final List<AssessmentWithRelations> _result = new ArrayList<AssessmentWithRelations>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Assessment _item_1;
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfServerId) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfIsSynced) && _cursor.isNull(_cursorIndexOfSchooldId) && _cursor.isNull(_cursorIndexOfInstructorId) && _cursor.isNull(_cursorIndexOfRubricId) && _cursor.isNull(_cursorIndexOfStudentIds))) {
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final Long _tmpServerId;
          if (_cursor.isNull(_cursorIndexOfServerId)) {
            _tmpServerId = null;
          } else {
            _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
          }
          final long _tmpDate;
          _tmpDate = _cursor.getLong(_cursorIndexOfDate);
          final boolean _tmpIsSynced;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsSynced);
          _tmpIsSynced = _tmp != 0;
          final long _tmpSchooldId;
          _tmpSchooldId = _cursor.getLong(_cursorIndexOfSchooldId);
          final long _tmpInstructorId;
          _tmpInstructorId = _cursor.getLong(_cursorIndexOfInstructorId);
          final long _tmpRubricId;
          _tmpRubricId = _cursor.getLong(_cursorIndexOfRubricId);
          final List<Long> _tmpStudentIds;
          final String _tmp_1;
          _tmp_1 = _cursor.getString(_cursorIndexOfStudentIds);
          _tmpStudentIds = __appTypeConverter.stringToListOfLongs(_tmp_1);
          _item_1 = new Assessment(_tmpId,_tmpServerId,_tmpDate,_tmpIsSynced,_tmpSchooldId,_tmpInstructorId,_tmpRubricId,_tmpStudentIds);
        } else  {
          _item_1 = null;
        }
        ArrayList<MicrotaskGrade> _tmpMicrotaskGradesCollection;
        final long _tmpKey_1;
        _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
        _tmpMicrotaskGradesCollection = _collectionMicrotaskGrades.get(_tmpKey_1);
        if (_tmpMicrotaskGradesCollection == null) {
          _tmpMicrotaskGradesCollection = new ArrayList<MicrotaskGrade>();
        }
        final AssessmentWithRelations _tmpObject = new AssessmentWithRelations(_item_1,_tmpMicrotaskGradesCollection);
        _result.add(_tmpObject);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(final List<Long> ids) {
    // The check runs before compiling, so a suspending transaction is rejected before any SQL is
    // prepared.
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Placeholders are built the same way as in get; three ids give `delete from assessments where
    // id in (?,?,?)`.
    _stringBuilder.append("delete from assessments where id in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled directly on the database instead of taken from the RoomSQLiteQuery
    // pool, so there is nothing to release afterwards.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Arguments are bound before the transaction begins; only the execution itself runs inside it.
    __db.beginTransaction();
    try {
      // The number of deleted rows is returned by executeUpdateDelete and discarded here; ids with
      // no row simply delete nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The query is supplied by the caller, so its result may lack some assessment columns; every
  // column lookup below tolerates that.
  @Override
  public List<AssessmentWithRelations> pget(final SupportSQLiteQuery supportSQLiteQuery) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, supportSQLiteQuery, true, null);
    try {
      // getColumnIndex returns -1 for an absent column instead of throwing, and each read below
      // checks for -1 first.
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndex(_cursor, "server_id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndex(_cursor, "date");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndex(_cursor, "is_synced");
      final int _cursorIndexOfSchooldId = CursorUtil.getColumnIndex(_cursor, "school_id");
      final int _cursorIndexOfInstructorId = CursorUtil.getColumnIndex(_cursor, "instructor_id");
      final int _cursorIndexOfRubricId = CursorUtil.getColumnIndex(_cursor, "rubric_id");
      final int _cursorIndexOfStudentIds = CursorUtil.getColumnIndex(_cursor, "student_ids");
      final LongSparseArray<ArrayList<MicrotaskGrade>> _collectionMicrotaskGrades = new LongSparseArray<ArrayList<MicrotaskGrade>>();
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfId);
        if (_collectionMicrotaskGrades.get(_tmpKey) == null) {
          _collectionMicrotaskGrades.put(_tmpKey, new ArrayList<MicrotaskGrade>());
        }
      }
      _cursor.moveToPosition(-1);
      __fetchRelationshipmicrotaskGradesAscomExampleRoomTestEntitiesMicrotaskGrade(_collectionMicrotaskGrades);
      final List<AssessmentWithRelations> _result = new ArrayList<AssessmentWithRelations>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Assessment _item;
        // A missing column counts as NULL here, so the Assessment is null only when every column
        // that is present holds NULL.
        if (! ((_cursorIndexOfId == -1 || _cursor.isNull(_cursorIndexOfId)) && (_cursorIndexOfServerId == -1 || _cursor.isNull(_cursorIndexOfServerId)) && (_cursorIndexOfDate == -1 || _cursor.isNull(_cursorIndexOfDate)) && (_cursorIndexOfIsSynced == -1 || _cursor.isNull(_cursorIndexOfIsSynced)) && (_cursorIndexOfSchooldId == -1 || _cursor.isNull(_cursorIndexOfSchooldId)) && (_cursorIndexOfInstructorId == -1 || _cursor.isNull(_cursorIndexOfInstructorId)) && (_cursorIndexOfRubricId == -1 || _cursor.isNull(_cursorIndexOfRubricId)) && (_cursorIndexOfStudentIds == -1 || _cursor.isNull(_cursorIndexOfStudentIds)))) {
          final long _tmpId;
          // Missing numeric columns default to 0 and a missing is_synced to false; missing
          // server_id and student_ids become null.
          if (_cursorIndexOfId == -1) {
            _tmpId = 0;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
          }
          final Long _tmpServerId;
          if (_cursorIndexOfServerId == -1 || _cursor.isNull(_cursorIndexOfServerId)) {
            _tmpServerId = null;
          } else {
            _tmpServerId = _cursor.getLong(_cursorIndexOfServerId);
          }
          final long _tmpDate;
          if (_cursorIndexOfDate == -1) {
            _tmpDate = 0;
          } else {
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
          }
          final boolean _tmpIsSynced;
          final int _tmp;
          if (_cursorIndexOfIsSynced == -1) {
            _tmp = 0;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfIsSynced);
          }
          _tmpIsSynced = _tmp != 0;
          final long _tmpSchooldId;
          if (_cursorIndexOfSchooldId == -1) {
            _tmpSchooldId = 0;
          } else {
            _tmpSchooldId = _cursor.getLong(_cursorIndexOfSchooldId);
          }
          final long _tmpInstructorId;
          if (_cursorIndexOfInstructorId == -1) {
            _tmpInstructorId = 0;
          } else {
            _tmpInstructorId = _cursor.getLong(_cursorIndexOfInstructorId);
          }
          final long _tmpRubricId;
          if (_cursorIndexOfRubricId == -1) {
            _tmpRubricId = 0;
          } else {
            _tmpRubricId = _cursor.getLong(_cursorIndexOfRubricId);
          }
          final List<Long> _tmpStudentIds;
          if (_cursorIndexOfStudentIds == -1) {
            // With no student_ids column the converter is not called at all and the list is null;
            // a present but NULL column still goes through the converter.
            _tmpStudentIds = null;
          } else {
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfStudentIds);
            _tmpStudentIds = __appTypeConverter.stringToListOfLongs(_tmp_1);
          }
          _item = new Assessment(_tmpId,_tmpServerId,_tmpDate,_tmpIsSynced,_tmpSchooldId,_tmpInstructorId,_tmpRubricId,_tmpStudentIds);
        } else  {
          _item = null;
        }
        ArrayList<MicrotaskGrade> _tmpMicrotaskGradesCollection;
        final long _tmpKey_1;
        // The grade list is found by this row's id, matching the key collected in the first pass.
        _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
        _tmpMicrotaskGradesCollection = _collectionMicrotaskGrades.get(_tmpKey_1);
        if (_tmpMicrotaskGradesCollection == null) {
          _tmpMicrotaskGradesCollection = new ArrayList<MicrotaskGrade>();
        }
        final AssessmentWithRelations _tmpObject = new AssessmentWithRelations(_item,_tmpMicrotaskGradesCollection);
        _result.add(_tmpObject);
      }
      return _result;
    } finally {
      // Only the cursor is closed; the query object belongs to the caller and is not released
      // here.
      _cursor.close();
    }
  }

  // Fills the caller's lists in place: keys are assessment ids, and each matching
  // `microtask_grades` row is appended to its key's list, so nothing is returned.
  private void __fetchRelationshipmicrotaskGradesAscomExampleRoomTestEntitiesMicrotaskGrade(
      final LongSparseArray<ArrayList<MicrotaskGrade>> _map) {
    // An empty map means no assessments were read, so no query is run and the lists stay as they
    // are.
    if (_map.isEmpty()) {
      return;
    }
    // Query in batches so each statement stays within SQLite's bind-parameter limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // The copied entries point to the caller's own lists, so filling a batch fills the original
      // map; with 2,500 keys and Room's limit of 999, the batches hold 999, 999 and, flushed after
      // the loop, 502 keys.
      LongSparseArray<ArrayList<MicrotaskGrade>> _tmpInnerMap = new LongSparseArray<ArrayList<MicrotaskGrade>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // When a batch reaches the bind limit it is fetched recursively and a fresh batch is
        // started; each recursive call takes the small-map path below.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipmicrotaskGradesAscomExampleRoomTestEntitiesMicrotaskGrade(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<MicrotaskGrade>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // The last, partly filled batch is fetched here, since the loop only flushes full batches.
      if (_tmpIndex > 0) {
        __fetchRelationshipmicrotaskGradesAscomExampleRoomTestEntitiesMicrotaskGrade(_tmpInnerMap);
      }
      // Returning skips the single-query path, which would need more placeholders than the limit
      // allows.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The nine columns are selected in the order the MicrotaskGrade constructor takes them.
    _stringBuilder.append("SELECT `id`,`server_id`,`is_synced`,`last_update`,`assessment_id`,`assessment_sid`,`grade_id`,`microtask_id`,`student_id` FROM `microtask_grades` WHERE `assessment_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in LongSparseArray's ascending key order; order does not matter for an IN
    // list.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Unlike the outer reads, this cursor is passed with the copy flag set to false.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "assessment_id");
      // If the result has no assessment_id column, no grade can be matched to a key, so the lists
      // are left empty.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfIsSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "is_synced");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
      final int _cursorIndexOfAssessmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "assessment_id");
      final int _cursorIndexOfAssessmentSid = CursorUtil.getColumnIndexOrThrow(_cursor, "assessment_sid");
      final int _cursorIndexOfGradeId = CursorUtil.getColumnIndexOrThrow(_cursor, "grade_id");
      final int _cursorIndexOfMicrotaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "microtask_id");
      final int _cursorIndexOfStudentId = CursorUtil.getColumnIndexOrThrow(_cursor, "student_id");
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Rows whose assessment_id is not a key in this map are skipped.
        final ArrayList<MicrotaskGrade> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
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
          // assessment_id is read as a nullable Long even though it was matched against a bound
          // key.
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
          _item_1 = new MicrotaskGrade(_tmpId,_tmpServerId,_tmpIsSynced,_tmpLastUpdate,_tmpAssessmentId,_tmpAssessmentSid,_tmpGradeId,_tmpMicrotaskId,_tmpStudentId);
          // Grades are appended in the order the cursor returns them; the query has no ORDER BY,
          // so callers cannot rely on any ordering.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // The cursor is closed even if building a grade throws.
      _cursor.close();
    }
  }
}
