/*
 * Maps MenuCategoryBean entities to the MENU_CATEGORY_BEAN SQLite table for greenDAO. Properties
 * fixes each field's column position and name. createTable and dropTable issue the table DDL. Both
 * bindValues overloads write an entity into statement parameters 1 to 9. readKey and the two
 * readEntity overloads read columns back from a cursor offset, and updateKeyAfterInsert stores the
 * new row id in the entity. The column order must agree across Properties, the CREATE TABLE text,
 * both bindValues and both readEntity methods, or values land in the wrong fields.
 */
package com.welberix.food_knowledge_c.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.welberix.food_knowledge_c.bean.MenuCategoryBean;

// Written by hand in the form greenDAO 3.2.2's generator gives for the @Entity MenuCategoryBean
// (the greenDAO Gradle plugin is not part of this build). Keep it in step with the entity's fields.
/** 
 * DAO for table "MENU_CATEGORY_BEAN".
*/
public class MenuCategoryBeanDao extends AbstractDao<MenuCategoryBean, Long> {

    public static final String TABLENAME = "MENU_CATEGORY_BEAN";

    /**
     * Properties of entity MenuCategoryBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal is its column position. The bind parameter is the ordinal plus
         * 1, and the cursor column is the offset plus the ordinal. For example, MenuId has ordinal
         * 1, so it binds at parameter 2 and is read at offset + 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MenuId = new Property(1, int.class, "menuId", false, "MENU_ID");
        public final static Property ParentId = new Property(2, int.class, "parentId", false, "PARENT_ID");
        public final static Property CategoryLevel = new Property(3, int.class, "categoryLevel", false, "CATEGORY_LEVEL");
        public final static Property Chname = new Property(4, String.class, "chname", false, "CHNAME");
        public final static Property Enname = new Property(5, String.class, "enname", false, "ENNAME");
        public final static Property Photo = new Property(6, String.class, "photo", false, "PHOTO");
        /**
         * The boolean properties are stored as INTEGER 0 or 1, not as a separate boolean type.
         */
        public final static Property ShowFlag = new Property(7, boolean.class, "showFlag", false, "SHOW_FLAG");
        public final static Property IsCreatFlag = new Property(8, boolean.class, "isCreatFlag", false, "IS_CREAT_FLAG");
    }


    public MenuCategoryBeanDao(DaoConfig config) {
        super(config);
    }
    
    public MenuCategoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS. Calling it on
        // an existing table then does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so leaving it unbound lets SQLite pick the
        // key. The int and boolean columns are NOT NULL. Only the three TEXT columns accept null.
        db.execSQL("CREATE TABLE " + constraint + "\"MENU_CATEGORY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MENU_ID\" INTEGER NOT NULL ," + // 1: menuId
                "\"PARENT_ID\" INTEGER NOT NULL ," + // 2: parentId
                "\"CATEGORY_LEVEL\" INTEGER NOT NULL ," + // 3: categoryLevel
                "\"CHNAME\" TEXT," + // 4: chname
                "\"ENNAME\" TEXT," + // 5: enname
                "\"PHOTO\" TEXT," + // 6: photo
                "\"SHOW_FLAG\" INTEGER NOT NULL ," + // 7: showFlag
                "\"IS_CREAT_FLAG\" INTEGER NOT NULL );"); // 8: isCreatFlag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a table that does not exist makes SQLite report an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MENU_CATEGORY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MenuCategoryBean entity) {
        // Clearing first stops a reused statement from keeping an earlier entity's values. A null
        // field that is skipped below is then left unbound, and SQLite stores it as NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so the AUTOINCREMENT key is assigned on insert.
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.menuId);
        stmt.bindLong(3, entity.parentId);
        stmt.bindLong(4, entity.categoryLevel);
 
        String chname = entity.chname;
        if (chname != null) {
            stmt.bindString(5, chname);
        }
 
        String enname = entity.enname;
        if (enname != null) {
            stmt.bindString(6, enname);
        }
 
        String photo = entity.photo;
        if (photo != null) {
            stmt.bindString(7, photo);
        }
        // Maps true to 1 and false to 0, matching the NOT NULL INTEGER columns.
        stmt.bindLong(8, entity.showFlag ? 1L: 0L);
        stmt.bindLong(9, entity.isCreatFlag ? 1L: 0L);
    }

    /**
     * The same binding is done for the platform SQLiteStatement. Any change to the column layout
     * must be made in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MenuCategoryBean entity) {
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.menuId);
        stmt.bindLong(3, entity.parentId);
        stmt.bindLong(4, entity.categoryLevel);
 
        String chname = entity.chname;
        if (chname != null) {
            stmt.bindString(5, chname);
        }
 
        String enname = entity.enname;
        if (enname != null) {
            stmt.bindString(6, enname);
        }
 
        String photo = entity.photo;
        if (photo != null) {
            stmt.bindString(7, photo);
        }
        stmt.bindLong(8, entity.showFlag ? 1L: 0L);
        stmt.bindLong(9, entity.isCreatFlag ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 holds the key. A SQL NULL gives a null Long, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MenuCategoryBean readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor's parameter order, which must match the column
        // order. For example, at offset 0, column 4 fills chname, and a NULL there becomes null.
        MenuCategoryBean entity = new MenuCategoryBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // menuId
            cursor.getInt(offset + 2), // parentId
            cursor.getInt(offset + 3), // categoryLevel
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // chname
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // enname
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // photo
            cursor.getShort(offset + 7) != 0, // showFlag
            cursor.getShort(offset + 8) != 0 // isCreatFlag
        );
        return entity;
    }
     
    /**
     * Fills an existing entity instead of creating one, with the same column reads as the other
     * readEntity. Keep the two in step.
     */
    @Override
    public void readEntity(Cursor cursor, MenuCategoryBean entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.menuId = cursor.getInt(offset + 1);
        entity.parentId = cursor.getInt(offset + 2);
        entity.categoryLevel = cursor.getInt(offset + 3);
        entity.chname = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.enname = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.photo = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        // Any non-zero stored value reads as true, not only 1.
        entity.showFlag = cursor.getShort(offset + 7) != 0;
        entity.isCreatFlag = cursor.getShort(offset + 8) != 0;
     }
    
    /**
     * Writes the rowid returned by SQLite into the entity, so later updates and deletes find the
     * row. For example, the first insert into a fresh table gets id 1.
     */
    @Override
    protected final Long updateKeyAfterInsert(MenuCategoryBean entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }
    
    @Override
    public Long getKey(MenuCategoryBean entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MenuCategoryBean entity) {
        // Unlike getKey, this method does not check for a null entity, so a null argument throws
        // NullPointerException.
        return entity.id != null;
    }

    /**
     * Returning true lets greenDAO write changes to an entity back to its stored row.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
