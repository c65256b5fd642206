/*
 * Reads and writes Rubric rows through a RoomDatabase, and loads each rubric together with its
 * grades and skill sets. Writes go through two adapters built once in the constructor, and each
 * write runs inside its own transaction. Every read uses two passes over the cursor. The first
 * pass creates one empty list per rubric id in two LongSparseArrays, and the cursor is then
 * rewound. The two relation helpers then fill those lists with one IN query per chunk of ids. The
 * second pass builds each Rubric and pairs it with its lists in a RubricWithRelations. The only
 * shared state is __db and the two adapters.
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

import com.example.room_test.entities.Grade;
import com.example.room_test.entities.Rubric;
import com.example.room_test.entities.RubricWithRelations;
import com.example.room_test.entities.SkillSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Every public method first calls Room's check that this blocking call is not made from inside a
 * suspending transaction, and only then touches the database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RubricDao_Impl extends RubricDao {
  // The database that every statement, query and transaction in this class runs against. It is set
  // once and never replaced.
  private final RoomDatabase __db;

  // Binds a Rubric into the INSERT statement. Because the statement uses OR REPLACE, a row that
  // conflicts on a unique key is replaced instead of making the insert fail.
  private final EntityInsertionAdapter<Rubric> __insertionAdapterOfRubric;

  // Binds a Rubric into the UPDATE statement, and uses the rubric's own id to pick the row to
  // change.
  private final EntityDeletionOrUpdateAdapter<Rubric> __updateAdapterOfRubric;

  // Both adapters are bound to the same database that the queries use, so their writes and this
  // class's reads see the same data.
  public RubricDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRubric = new EntityInsertionAdapter<Rubric>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indices below: id is 1, title 2, updated 3, weight
        // 4 and active 5.
        return "INSERT OR REPLACE INTO `rubrics` (`id`,`title`,`updated`,`weight`,`active`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Rubric value) {
        stmt.bindLong(1, value.getId());
        // A null title is stored as SQL NULL through bindNull rather than being passed to
        // bindString.
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        stmt.bindLong(3, value.getUpdated());
        stmt.bindLong(4, value.getWeight());
        final int _tmp;
        // The boolean is stored as the integer 1 or 0. The read paths turn it back with `!= 0`, so
        // any nonzero value reads as true.
        _tmp = value.getActive() ? 1 : 0;
        stmt.bindLong(5, _tmp);
      }
    };
    this.__updateAdapterOfRubric = new EntityDeletionOrUpdateAdapter<Rubric>(__db) {
      @Override
      public String createQuery() {
        // The sixth placeholder is the WHERE id. Since it gets the same value as the SET id, the
        // row keeps its id. OR REPLACE means a uniqueness conflict caused by the new values
        // removes the conflicting row instead of failing.
        return "UPDATE OR REPLACE `rubrics` SET `id` = ?,`title` = ?,`updated` = ?,`weight` = ?,`active` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Rubric value) {
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        stmt.bindLong(3, value.getUpdated());
        stmt.bindLong(4, value.getWeight());
        final int _tmp;
        _tmp = value.getActive() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        // Binds the same id again, for the WHERE clause, so the statement targets the rubric's
        // existing row.
        stmt.bindLong(6, value.getId());
      }
    };
  }

  // All given rubrics are inserted in one transaction. If any insert throws,
  // setTransactionSuccessful is skipped and endTransaction rolls back every row. An empty call
  // commits an empty transaction.
  @Override
  public void insert(final Rubric... rubrics) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRubric.insert(rubrics);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // All updates run in one transaction and are rolled back together if one fails. A rubric whose
  // id matches no row changes nothing.
  @Override
  public void update(final Rubric... rubrics) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfRubric.handleMultiple(rubrics);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns one RubricWithRelations per row of the rubrics table, in the order the query yields
  // them, with every grade and skill set whose rubric_id matches that row's id.
  @Override
  public List<RubricWithRelations> getAll() {
    final String _sql = "select * from rubrics";
    // The query has no bind arguments. The pooled statement is returned to the pool in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      // getColumnIndexOrThrow makes a missing column fail at once, before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      // The keys are rubric ids, and each value is the list the relation helpers will fill for
      // that rubric.
      final LongSparseArray<ArrayList<Grade>> _collectionGrades = new LongSparseArray<ArrayList<Grade>>();
      final LongSparseArray<ArrayList<SkillSet>> _collectionSkillSets = new LongSparseArray<ArrayList<SkillSet>>();
      // First pass: register one empty list per distinct id. Duplicate ids reuse the list already
      // stored, so they share one list.
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
        ArrayList<Grade> _tmpGradesCollection = _collectionGrades.get(_tmpKey);
        if (_tmpGradesCollection == null) {
          _tmpGradesCollection = new ArrayList<Grade>();
          _collectionGrades.put(_tmpKey, _tmpGradesCollection);
        }
        final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
        ArrayList<SkillSet> _tmpSkillSetsCollection = _collectionSkillSets.get(_tmpKey_1);
        if (_tmpSkillSetsCollection == null) {
          _tmpSkillSetsCollection = new ArrayList<SkillSet>();
          _collectionSkillSets.put(_tmpKey_1, _tmpSkillSetsCollection);
        }
      }
      // Rewinds to before the first row, so the second loop starts again from the first rubric.
      _cursor.moveToPosition(-1);
      // Both helpers must run before the second pass, because that pass only reads the filled
      // lists.
      __fetchRelationshipgradesAscomExampleRoom_testentitiesGrade(_collectionGrades);
      __fetchRelationshipskill_setsAscomExampleRoom_testentitiesSkillSet(_collectionSkillSets);
      // The row count is only a capacity hint for the result list.
      final List<RubricWithRelations> _result = new ArrayList<RubricWithRelations>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RubricWithRelations _item;
        final Rubric _tmpRubric;
        final boolean _tmpIsNull;
        // A row yields a null Rubric only when all five columns are NULL. One non-null column is
        // enough to build the object.
        _tmpIsNull = _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfUpdated) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfActive);
        if (_tmpIsNull) {
          _tmpRubric = null;
        } else {
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpTitle;
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          final long _tmpUpdated;
          _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated);
          final long _tmpWeight;
          _tmpWeight = _cursor.getLong(_cursorIndexOfWeight);
          final boolean _tmpActive;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfActive);
          _tmpActive = _tmp != 0;
          _tmpRubric = new Rubric(_tmpId,_tmpTitle,_tmpUpdated,_tmpWeight,_tmpActive);
        }
        // Looks up the lists filled for this id. The empty-list fallback means a
        // RubricWithRelations never gets a null collection.
        ArrayList<Grade> _tmpGradesCollection_1 = _collectionGrades.get(_cursor.getLong(_cursorIndexOfId));
        if (_tmpGradesCollection_1 == null) {
          _tmpGradesCollection_1 = new ArrayList<Grade>();
        }
        ArrayList<SkillSet> _tmpSkillSetsCollection_1 = _collectionSkillSets.get(_cursor.getLong(_cursorIndexOfId));
        if (_tmpSkillSetsCollection_1 == null) {
          _tmpSkillSetsCollection_1 = new ArrayList<SkillSet>();
        }
        // Example: rubrics 1 and 2, with two grades whose rubric_id is 1, give item 1 two grades
        // and item 2 an empty grade list.
        _item = new RubricWithRelations(_tmpRubric,_tmpGradesCollection_1,_tmpSkillSetsCollection_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the pooled statement. The cursor is closed first because it reads from that
      // statement.
      _statement.release();
    }
  }

  // Loads the rubrics whose ids appear in the list. No ORDER BY is added, so the results need not
  // follow the order of ids, and a repeated id still matches its row only once.
  @Override
  public List<RubricWithRelations> get(final List<Long> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select ");
    _stringBuilder.append("*");
    // Adds one placeholder per id, so ids [3, 7] give "in (?,?)".
    _stringBuilder.append(" from rubrics where id in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Exactly one bind argument per list element, with indices starting at 1.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null element is bound as NULL. Under SQL rules `id IN (NULL)` is never true, so it
      // matches no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final LongSparseArray<ArrayList<Grade>> _collectionGrades = new LongSparseArray<ArrayList<Grade>>();
      final LongSparseArray<ArrayList<SkillSet>> _collectionSkillSets = new LongSparseArray<ArrayList<SkillSet>>();
      // Same first pass as getAll: one empty list per distinct returned id.
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
        ArrayList<Grade> _tmpGradesCollection = _collectionGrades.get(_tmpKey);
        if (_tmpGradesCollection == null) {
          _tmpGradesCollection = new ArrayList<Grade>();
          _collectionGrades.put(_tmpKey, _tmpGradesCollection);
        }
        final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
        ArrayList<SkillSet> _tmpSkillSetsCollection = _collectionSkillSets.get(_tmpKey_1);
        if (_tmpSkillSetsCollection == null) {
          _tmpSkillSetsCollection = new ArrayList<SkillSet>();
          _collectionSkillSets.put(_tmpKey_1, _tmpSkillSetsCollection);
        }
      }
      // Rewinds after the first pass so the rows can be turned into objects.
      _cursor.moveToPosition(-1);
      __fetchRelationshipgradesAscomExampleRoom_testentitiesGrade(_collectionGrades);
      __fetchRelationshipskill_setsAscomExampleRoom_testentitiesSkillSet(_collectionSkillSets);
      final List<RubricWithRelations> _result = new ArrayList<RubricWithRelations>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RubricWithRelations _item_1;
        final Rubric _tmpRubric;
        final boolean _tmpIsNull;
        // As in getAll, only a row with all five columns NULL becomes a null Rubric.
        _tmpIsNull = _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfUpdated) && _cursor.isNull(_cursorIndexOfWeight) && _cursor.isNull(_cursorIndexOfActive);
        if (_tmpIsNull) {
          _tmpRubric = null;
        } else {
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpTitle;
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          final long _tmpUpdated;
          _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated);
          final long _tmpWeight;
          _tmpWeight = _cursor.getLong(_cursorIndexOfWeight);
          final boolean _tmpActive;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfActive);
          _tmpActive = _tmp != 0;
          _tmpRubric = new Rubric(_tmpId,_tmpTitle,_tmpUpdated,_tmpWeight,_tmpActive);
        }
        // The fallback list keeps the relation collections non-null.
        ArrayList<Grade> _tmpGradesCollection_1 = _collectionGrades.get(_cursor.getLong(_cursorIndexOfId));
        if (_tmpGradesCollection_1 == null) {
          _tmpGradesCollection_1 = new ArrayList<Grade>();
        }
        ArrayList<SkillSet> _tmpSkillSetsCollection_1 = _collectionSkillSets.get(_cursor.getLong(_cursorIndexOfId));
        if (_tmpSkillSetsCollection_1 == null) {
          _tmpSkillSetsCollection_1 = new ArrayList<SkillSet>();
        }
        _item_1 = new RubricWithRelations(_tmpRubric,_tmpGradesCollection_1,_tmpSkillSetsCollection_1);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the pooled statement that was acquired with the argument count.
      _statement.release();
    }
  }

  // Deletes every rubric whose id is in the list. Null elements are bound as NULL and match
  // nothing.
  @Override
  public void delete(final List<Long> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from rubrics where id in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled and bound before the transaction begins. Only the execution runs
    // inside it.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      // The number of deleted rows is returned by executeUpdateDelete but is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs a caller-built query and maps whatever columns it returns onto RubricWithRelations. The
  // caller owns the query object, so only the cursor is closed here.
  @Override
  public List<RubricWithRelations> pget(final SupportSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, true, null);
    try {
      // getColumnIndex returns -1 for a column the query does not select. The lines below treat -1
      // as "absent" instead of failing.
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "title");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndex(_cursor, "updated");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndex(_cursor, "weight");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndex(_cursor, "active");
      final LongSparseArray<ArrayList<Grade>> _collectionGrades = new LongSparseArray<ArrayList<Grade>>();
      final LongSparseArray<ArrayList<SkillSet>> _collectionSkillSets = new LongSparseArray<ArrayList<SkillSet>>();
      // First pass, keyed by the id column, as in the other reads.
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
        ArrayList<Grade> _tmpGradesCollection = _collectionGrades.get(_tmpKey);
        if (_tmpGradesCollection == null) {
          _tmpGradesCollection = new ArrayList<Grade>();
          _collectionGrades.put(_tmpKey, _tmpGradesCollection);
        }
        final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
        ArrayList<SkillSet> _tmpSkillSetsCollection = _collectionSkillSets.get(_tmpKey_1);
        if (_tmpSkillSetsCollection == null) {
          _tmpSkillSetsCollection = new ArrayList<SkillSet>();
          _collectionSkillSets.put(_tmpKey_1, _tmpSkillSetsCollection);
        }
      }
      // Rewinds after the first pass so the second loop sees every row again.
      _cursor.moveToPosition(-1);
      __fetchRelationshipgradesAscomExampleRoom_testentitiesGrade(_collectionGrades);
      __fetchRelationshipskill_setsAscomExampleRoom_testentitiesSkillSet(_collectionSkillSets);
      final List<RubricWithRelations> _result = new ArrayList<RubricWithRelations>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RubricWithRelations _item;
        final Rubric _tmpRubric;
        final boolean _tmpIsNull;
        // A row becomes a null Rubric only when each of the five columns is either absent from the
        // query or NULL.
        _tmpIsNull = (_cursorIndexOfId == -1 || _cursor.isNull(_cursorIndexOfId)) && (_cursorIndexOfTitle == -1 || _cursor.isNull(_cursorIndexOfTitle)) && (_cursorIndexOfUpdated == -1 || _cursor.isNull(_cursorIndexOfUpdated)) && (_cursorIndexOfWeight == -1 || _cursor.isNull(_cursorIndexOfWeight)) && (_cursorIndexOfActive == -1 || _cursor.isNull(_cursorIndexOfActive));
        if (_tmpIsNull) {
          _tmpRubric = null;
        } else {
          final long _tmpId;
          // Absent columns get defaults. For example, a query that selects only id and title gives
          // updated 0, weight 0, active false, and the title as read.
          if (_cursorIndexOfId == -1) {
            _tmpId = 0;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
          }
          final String _tmpTitle;
          if (_cursorIndexOfTitle == -1) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final long _tmpUpdated;
          if (_cursorIndexOfUpdated == -1) {
            _tmpUpdated = 0;
          } else {
            _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated);
          }
          final long _tmpWeight;
          if (_cursorIndexOfWeight == -1) {
            _tmpWeight = 0;
          } else {
            _tmpWeight = _cursor.getLong(_cursorIndexOfWeight);
          }
          final boolean _tmpActive;
          final int _tmp;
          // If the active column is absent, _tmp is 0, so the rubric reads as inactive.
          if (_cursorIndexOfActive == -1) {
            _tmp = 0;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfActive);
          }
          _tmpActive = _tmp != 0;
          _tmpRubric = new Rubric(_tmpId,_tmpTitle,_tmpUpdated,_tmpWeight,_tmpActive);
        }
        // Matches the row's id to the list filled by the grades helper, and falls back to an empty
        // list.
        ArrayList<Grade> _tmpGradesCollection_1 = _collectionGrades.get(_cursor.getLong(_cursorIndexOfId));
        if (_tmpGradesCollection_1 == null) {
          _tmpGradesCollection_1 = new ArrayList<Grade>();
        }
        ArrayList<SkillSet> _tmpSkillSetsCollection_1 = _collectionSkillSets.get(_cursor.getLong(_cursorIndexOfId));
        if (_tmpSkillSetsCollection_1 == null) {
          _tmpSkillSetsCollection_1 = new ArrayList<SkillSet>();
        }
        _item = new RubricWithRelations(_tmpRubric,_tmpGradesCollection_1,_tmpSkillSetsCollection_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Fills each list in the map with the grades whose rubric_id equals that list's key. An empty
  // map returns at once without running a query.
  private void __fetchRelationshipgradesAscomExampleRoom_testentitiesGrade(
      final LongSparseArray<ArrayList<Grade>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Fetch in chunks to stay within SQLite's bind parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Example: with a bind limit of N and 2N+5 keys, the map is split into two calls of N keys
      // and a last call of 5 keys. Each call builds its own IN query.
      LongSparseArray<ArrayList<Grade>> _tmpInnerMap = new LongSparseArray<ArrayList<Grade>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _limit) {
        // The chunk holds the same list objects as the full map, so grades added during the
        // recursive call land in the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipgradesAscomExampleRoom_testentitiesGrade(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<Grade>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Handles the last, partial chunk. If the key count is an exact multiple of the limit, this
      // is skipped.
      if (_tmpIndex > 0) {
        __fetchRelationshipgradesAscomExampleRoom_testentitiesGrade(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects the four Grade columns for all rubric ids in this chunk in one query.
    _stringBuilder.append("SELECT `id`,`score`,`title`,`rubric_id` FROM `grades` WHERE `rubric_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds every key in this map or chunk, one per placeholder, starting at index 1.
    for (int _i = 0; _i < _map.size(); _i++) {
      long _item = _map.keyAt(_i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the result has no rubric_id column, the method returns and every list stays empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "rubric_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfRubricId = CursorUtil.getColumnIndexOrThrow(_cursor, "rubric_id");
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Each grade is appended to its rubric's list in cursor order. A row whose rubric_id has
        // no list is skipped.
        final ArrayList<Grade> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final Grade _item_1;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final int _tmpScore;
          _tmpScore = _cursor.getInt(_cursorIndexOfScore);
          final String _tmpTitle;
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          final long _tmpRubricId;
          _tmpRubricId = _cursor.getLong(_cursorIndexOfRubricId);
          // The Grade is built from all four selected columns, including its rubric_id.
          _item_1 = new Grade(_tmpId,_tmpScore,_tmpTitle,_tmpRubricId);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each list with the skill sets whose rubric_id matches its key. It uses the same empty
  // check, chunking and shared-list behaviour as the grades helper.
  private void __fetchRelationshipskill_setsAscomExampleRoom_testentitiesSkillSet(
      final LongSparseArray<ArrayList<SkillSet>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Fetch in chunks to stay within SQLite's bind parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Chunks of at most the bind limit, sharing the caller's list objects as values.
      LongSparseArray<ArrayList<SkillSet>> _tmpInnerMap = new LongSparseArray<ArrayList<SkillSet>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipskill_setsAscomExampleRoom_testentitiesSkillSet(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<SkillSet>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Fetches the last, partial chunk of skill-set keys, if there is one.
      if (_tmpIndex > 0) {
        __fetchRelationshipskill_setsAscomExampleRoom_testentitiesSkillSet(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects the three SkillSet columns for all rubric ids in this chunk in one query.
    _stringBuilder.append("SELECT `id`,`title`,`rubric_id` FROM `skill_sets` WHERE `rubric_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _i = 0; _i < _map.size(); _i++) {
      long _item = _map.keyAt(_i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Without a rubric_id column no row can be matched to a list, so the method returns early.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "rubric_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfRubricId = CursorUtil.getColumnIndexOrThrow(_cursor, "rubric_id");
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Each skill set is appended to the list of the rubric it belongs to. Rows without a
        // matching list are ignored.
        final ArrayList<SkillSet> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final SkillSet _item_1;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpTitle;
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          final long _tmpRubricId;
          _tmpRubricId = _cursor.getLong(_cursorIndexOfRubricId);
          _item_1 = new SkillSet(_tmpId,_tmpTitle,_tmpRubricId);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
