/*
 * Persists HistoricalRecord entities in the HISTORICAL_RECORD table, which has three columns: an
 * autoincrement "_id" key, CONTENT and CREATE_TIME. Every method relies on one shared column
 * order: id, content, createTime. The Properties ordinals, the CREATE TABLE column list, the bind
 * indexes (ordinal + 1) and the cursor positions (offset + ordinal) all follow that order. When an
 * entity is inserted without an id, SQLite assigns the row id and updateKeyAfterInsert copies it
 * back into the entity. Later updates and deletes then find the row by that id.
 */
package com.by.yuquan.app.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.by.yuquan.base.greendao.entity.HistoricalRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HISTORICAL_RECORD" (搜索历史), in the form greenDAO 3.2.2 generates.
 */
public class HistoricalRecordDao extends AbstractDao<HistoricalRecord, Long> {

    /**
     * The SQL strings below repeat this name in quotes, so a rename has to change them as well.
     */
    public static final String TABLENAME = "HISTORICAL_RECORD";

    /**
     * Properties of entity HistoricalRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position relative to the cursor offset and is one less than
         * its bind index. For example, CreateTime is ordinal 2, so it is read at offset + 2 and
         * bound at index 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property CreateTime = new Property(2, String.class, "createTime", false, "CREATE_TIME");
    }

    public HistoricalRecordDao(DaoConfig config) {
        super(config);
    }

    public HistoricalRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement can run when the table already exists without
        // raising an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORICAL_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CONTENT\" TEXT," + // 1: content
                "\"CREATE_TIME\" TEXT);"); // 2: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORICAL_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HistoricalRecord entity) {
        // Clearing first discards values from an earlier execution of the same statement, so a
        // null field stays bound as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 as NULL, which makes SQLite choose the next row id on
            // insert.
            stmt.bindLong(1, id);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(3, createTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HistoricalRecord entity) {
        // This overload must bind the same indexes as the DatabaseStatement overload above, so
        // change both together.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(3, createTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this entity's columns start anywhere in a wider cursor row. For example,
        // with offset 3 the id is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HistoricalRecord readEntity(Cursor cursor, int offset) {
        return new HistoricalRecord(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // createTime
        );
    }

    @Override
    public void readEntity(Cursor cursor, HistoricalRecord entity, int offset) {
        // Fills an existing instance in place. Any NULL column sets the matching field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(HistoricalRecord entity, long rowId) {
        // Storing the new row id in the entity lets later update or delete calls on the same
        // object address that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HistoricalRecord entity) {
        // Returns null for a null entity, while hasKey dereferences its argument directly.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(HistoricalRecord entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls for this entity type.
        return true;
    }
}
