/*
 * Caches news items in an SQLite table, with one database file per news type whose path comes from
 * FileManager.getUserNewsDbPath. Every method opens that file itself and closes it before
 * returning, so no connection is shared between calls, and every method except dropTable first
 * runs CREATE TABLE IF NOT EXISTS so a fresh file works. insertItems stores items keyed by their
 * tid as cache_id and skips keys already present. loadLatestItems and loadItemsBefore page
 * backwards through those rows in descending cache_id order, fifteen at a time. queryMaxCacheId
 * and queryMinCacheId report the bounds of that key, and markAsRead sets the read flag by news id.
 */
package cn.com.syrevan.environment.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.com.syrevan.environment.model.bean.base.ItemsBean;
import cn.com.syrevan.environment.model.bean.base.UserBean;
import cn.com.syrevan.environment.util.Logger;

import java.util.ArrayList;
import java.util.List;

public final class NewsCacheDb {

    private static final String TABLE_NEWS = "t_news";

    /**
     * cache_id holds the item's tid and is the INTEGER primary key, so it is unique per table; the
     * duplicate check, the paging order and both bound queries rely on it.
     */
    private static final String COLUMN_CACHE_ID = "cache_id";
    private static final String COLUMN_NEWS_ID = "news_id";
    private static final String COLUMN_NEWS_TITLE = "news_title";
    private static final String COLUMN_NEWS_SOURCE = "news_source";
    private static final String COLUMN_NEWS_INDATE = "news_indate";
    private static final String COLUMN_NEWS_ICON = "news_icon";
    private static final String COLUMN_NEWS_USER = "news_user";
    private static final String COLUMN_NEWS_TYPE = "news_newsType";
    private static final String COLUMN_NEWS_SHOW_TEMPLATE = "news_showTemplate";
    private static final String COLUMN_NEWS_URL = "news_url";
    private static final String COLUMN_NEWS_COMMENT= "news_comment";
    private static final String COLUMN_NEWS_JUMP_TYPE = "news_jumpType";
    private static final String COLUMN_NEWS_IMAGE_LIST = "news_imageList";
    private static final String COLUMN_NEWS_IS_READ = "news_isRead";
    private static final String COLUMN_NEWS_LOAD_DATE = "news_loadDate";
    private static final String COLUMN_NEWS_DISPLAYING = "news_displaying";
    private static final String COLUMN_NEWS_DETAIL = "news_detail";
    private static final String COLUMN_NEWS_FAVORITE = "news_favorite";

    /**
     * Of these eighteen columns, insertItems writes and the loaders read fifteen; displaying,
     * detail and favorite are not among them.
     */
    private static final String CREATE_TABLE_SQL =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NEWS + " ("
                    + COLUMN_CACHE_ID + " INTEGER primary key,"
                    + COLUMN_NEWS_ID + " INTEGER,"
                    + COLUMN_NEWS_TITLE + " TEXT,"
                    + COLUMN_NEWS_ICON + " TEXT,"
                    + COLUMN_NEWS_INDATE + " TEXT,"
                    + COLUMN_NEWS_SOURCE + " TEXT,"
                    + COLUMN_NEWS_USER + " TEXT,"
                    + COLUMN_NEWS_TYPE + " INTEGER,"
                    + COLUMN_NEWS_SHOW_TEMPLATE + " INTEGER,"
                    + COLUMN_NEWS_URL + " TEXT,"
                    + COLUMN_NEWS_COMMENT + " INTEGER,"
                    + COLUMN_NEWS_JUMP_TYPE + " INTEGER,"
                    + COLUMN_NEWS_IMAGE_LIST + " TEXT,"
                    + COLUMN_NEWS_LOAD_DATE + " TEXT,"
                    + COLUMN_NEWS_IS_READ       + " BOOLEAN,"
                    + COLUMN_NEWS_DISPLAYING    + " BOOLEAN,"
                    + COLUMN_NEWS_DETAIL        + " BLOB,"
                    + COLUMN_NEWS_FAVORITE      + " BOOLEAN"
                    +")";

    private static final String SQL_LOG_TAG = "SqlSentence_1001";

    /**
    * @Description: 将获取的资讯数据插入到本地
    */
    public static void insertItems(List<ItemsBean> items, Integer newsType) {
        Logger.log("数据库", "type--->" + newsType + "\ndb文件绝对路径:" + FileManager.getUserNewsDbPath(newsType + ""));
        // Opens or creates the type's own file, e.g. newsType 3 uses
        // FileManager.getUserNewsDbPath("3"); the table is created next so the count query below
        // works on a new file.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(FileManager.getUserNewsDbPath(newsType + ""), null, null);

        db.execSQL(CREATE_TABLE_SQL);
        // items must be non-null; an empty list only creates the table.
        for (int i = 0; i < items.size(); i++) {
            ItemsBean itemsBean = items.get(i);

            // Counting rows with this tid first turns re-inserting a cached item into a no-op
            // instead of a primary-key conflict; the stored row, including a read flag set by
            // markAsRead, is kept, and a tid repeated within the same list is inserted once.
            Cursor cursor = db.rawQuery("SELECT COUNT (*) FROM " + TABLE_NEWS +
                           " WHERE " + COLUMN_CACHE_ID + "=" + itemsBean.getTid() + ";", null);
            cursor.moveToFirst();
            // COUNT(*) always yields exactly one row, so moveToFirst then getInt(0) is valid;
            // given the primary key the value is 0 or 1.
            int repeatRows = cursor.getInt(0);
            cursor.close();
            Logger.log("SqlSentence", "type--->" + newsType + "\nrepeatRows--->" + repeatRows);
            if ( 0 == repeatRows ) {
                // Fifteen placeholders are bound in column order. A null user is stored as an
                // empty string, which the loaders turn back into a blank UserBean; otherwise the
                // user is stored as JSON.
                db.execSQL("INSERT INTO " + TABLE_NEWS +
                        " (" + COLUMN_CACHE_ID  + "," + COLUMN_NEWS_ID  + "," + COLUMN_NEWS_TITLE + "," + COLUMN_NEWS_SOURCE + "," + COLUMN_NEWS_INDATE
                        + "," + COLUMN_NEWS_ICON  + "," + COLUMN_NEWS_USER + "," + COLUMN_NEWS_TYPE  + "," + COLUMN_NEWS_SHOW_TEMPLATE + "," + COLUMN_NEWS_URL + "," + COLUMN_NEWS_COMMENT
                        + "," + COLUMN_NEWS_JUMP_TYPE + "," + COLUMN_NEWS_IMAGE_LIST + "," + COLUMN_NEWS_IS_READ + "," + COLUMN_NEWS_LOAD_DATE + ")" + " VALUES " +
                        "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);",
                        new Object[]{ itemsBean.getTid(), itemsBean.getId(), itemsBean.getTitle(), itemsBean.getSource(), itemsBean.getIndate(),
                                itemsBean.getHeadImg(), itemsBean.getUser() == null ? "" : itemsBean.getUser().toJson(UserBean.class), itemsBean.getNewType(), itemsBean.getShowTempate(),
                                itemsBean.getUrl(), itemsBean.getComment(), itemsBean.getJumpType(), itemsBean.getImageList(), itemsBean.isRead(), itemsBean.getLoadDate() });
            }
        }

        db.close();
    }

    /**@Description: 移除对应type的数据表
     */
    public static void dropTable(Integer newsType) {
        // Removes every cached row for the type but leaves the file; the next call to any other
        // method recreates an empty table.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(FileManager.getUserNewsDbPath(String.valueOf(newsType)), null, null);

        final String dropTableSQL = "DROP TABLE IF EXISTS " + TABLE_NEWS + ";";
        db.execSQL(dropTableSQL);
        db.close();
    }

    /**根据分类type获取最新15个
     */
    public static List<ItemsBean> loadLatestItems(int type) {

        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(FileManager.getUserNewsDbPath(String.valueOf(type)), null, null);

        db.execSQL(CREATE_TABLE_SQL);

        // Highest cache_id first, at most 15 rows: with tids 1 to 40 stored, this returns 40 down
        // to 26.
        final String SELECT_LATEST_LIMIT_15 = "SELECT " +
                COLUMN_CACHE_ID + "," + COLUMN_NEWS_ID  + "," + COLUMN_NEWS_TITLE + "," + COLUMN_NEWS_SOURCE + "," + COLUMN_NEWS_INDATE + "," +
                COLUMN_NEWS_ICON + "," + COLUMN_NEWS_USER + "," + COLUMN_NEWS_TYPE + "," + COLUMN_NEWS_SHOW_TEMPLATE + "," + COLUMN_NEWS_URL + "," +
                COLUMN_NEWS_COMMENT + "," + COLUMN_NEWS_JUMP_TYPE + "," + COLUMN_NEWS_IMAGE_LIST + "," + COLUMN_NEWS_IS_READ + "," + COLUMN_NEWS_LOAD_DATE +
                " from " + TABLE_NEWS + " ORDER BY " + COLUMN_CACHE_ID + " DESC LIMIT 15 OFFSET 0;";

        Cursor cursor = db.rawQuery(SELECT_LATEST_LIMIT_15, null);
        cursor.getCount();
        Logger.log(SQL_LOG_TAG, "readoutUpRecordWithType--->type--->" + type + "\n" + "cursor.getCount()--->" + cursor.getCount());
        cursor.moveToFirst();
        List<ItemsBean> items = new ArrayList<>();

        // An empty cursor must return here, because the do-while body reads the current row
        // unconditionally.
        if (cursor.getCount() == 0) {
            cursor.close();
            db.close();
            return items;
        }
        do {
            // Columns are looked up by name, so the order of the select list does not matter, but
            // every name read here must be in it.
            int _id = cursor.getInt(cursor.getColumnIndex(COLUMN_CACHE_ID));
            int news_id = cursor.getInt(cursor.getColumnIndex(COLUMN_NEWS_ID));
            String news_title = cursor.getString(cursor.getColumnIndex(COLUMN_NEWS_TITLE));
            String news_source = cursor.getString(cursor.getColumnIndex(COLUMN_NEWS_SOURCE));
            String news_indate = cursor.getString(cursor.getColumnIndex(COLUMN_NEWS_INDATE));
            String news_icon = cursor.getString(cursor.getColumnIndex(COLUMN_NEWS_ICON));
            String news_user = cursor.getString(cursor.getColumnIndex(COLUMN_NEWS_USER));
            int news_type = cursor.getInt(cursor.getColumnIndex(COLUMN_NEWS_TYPE));
            int news_template = cursor.getInt(cursor.getColumnIndex(COLUMN_NEWS_SHOW_TEMPLATE));
            String news_url = cursor.getString(cursor.getColumnIndex(COLUMN_NEWS_URL));
            int news_comment = cursor.getInt(cursor.getColumnIndex(COLUMN_NEWS_COMMENT));
            int news_jumpType = cursor.getInt(cursor.getColumnIndex(COLUMN_NEWS_JUMP_TYPE));
            String news_imageList = cursor.getString(cursor.getColumnIndex(COLUMN_NEWS_IMAGE_LIST));
            // The read flag comes back as an integer, and only 1 maps to true.
            int news_isRead = cursor.getInt(cursor.getColumnIndex(COLUMN_NEWS_IS_READ));
            final String LoadDate = cursor.getString(cursor.getColumnIndex(COLUMN_NEWS_LOAD_DATE));

            final ItemsBean itemsBean = new ItemsBean();
            itemsBean.setTid(_id);
            itemsBean.setId(news_id);
            itemsBean.setTitle(news_title);
            itemsBean.setSource(news_source);
            itemsBean.setIndate(news_indate);
            itemsBean.setHeadImg(news_icon);
            // Empty user text, which insertItems writes for a null user, becomes a new empty
            // UserBean instead of being parsed as JSON.
            if (TextUtils.equals(news_user, "")) {
                itemsBean.setUser(new UserBean());
            } else {
                itemsBean.setUser(UserBean.fromJson(news_user, UserBean.class));
            }
            itemsBean.setNewType(news_type);
            itemsBean.setShowTempate(news_template);
            itemsBean.setUrl(news_url);
            itemsBean.setComment(news_comment);
            itemsBean.setJumpType(news_jumpType);
            itemsBean.setImageList(news_imageList);
            itemsBean.setRead(news_isRead == 1);
            itemsBean.setLoadDate(LoadDate);

            items.add(itemsBean);

        } while (cursor.moveToNext());

        if (!cursor.isClosed())
            cursor.close();
        if (db.isOpen())
            db.close();

        return items;
    }

    /**根据分类type 和数据类返回 新闻 list
     */
    public static List<ItemsBean> loadItemsBefore(int type, List<ItemsBean> olderItems) {

        // olderItems must be non-empty: the last element is read first, so an empty list throws
        // IndexOutOfBoundsException. lastID is only logged.
        int lastID = olderItems.get(olderItems.size() - 1).getTid();
        int minID = olderItems.get(0).getTid();

        // The smallest tid anywhere in the list is the paging point, so the list's order does not
        // matter; e.g. tids 40 down to 26 give minID 26.
        for (int i = 0; i < olderItems.size(); i++) {
            if (olderItems.get(i).getTid() < minID) {
                minID = olderItems.get(i).getTid();
            }
        }

        Logger.log(SQL_LOG_TAG, "==>lastID==>" + lastID + "minID==>" + minID);

        // Rows strictly below minID, newest first, at most 15: with minID 26 and tids 1 to 25
        // stored, this returns 25 down to 11; an empty result means nothing older is cached.
        final String SELECT_OLDER_COUNT_SQL = "SELECT " + COLUMN_CACHE_ID + "," + COLUMN_NEWS_ID  + "," + COLUMN_NEWS_TITLE + "," + COLUMN_NEWS_SOURCE + "," + COLUMN_NEWS_INDATE
                + "," + COLUMN_NEWS_ICON + "," + COLUMN_NEWS_USER + "," + COLUMN_NEWS_TYPE + "," + COLUMN_NEWS_SHOW_TEMPLATE + "," + COLUMN_NEWS_URL  + "," + COLUMN_NEWS_COMMENT
                + "," + COLUMN_NEWS_JUMP_TYPE + "," + COLUMN_NEWS_IMAGE_LIST + "," + COLUMN_NEWS_IS_READ + "," + COLUMN_NEWS_LOAD_DATE + " FROM " + TABLE_NEWS
                + " WHERE " + COLUMN_CACHE_ID + " < " + minID +
                " ORDER BY " + COLUMN_CACHE_ID + " DESC LIMIT 15 OFFSET 0;";

        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(FileManager.getUserNewsDbPath(String.valueOf(type)), null, null);

        db.execSQL(CREATE_TABLE_SQL);

        Cursor cursor = db.rawQuery(SELECT_OLDER_COUNT_SQL, null);
        cursor.moveToFirst();
        List<ItemsBean> items = new ArrayList<>();

        if (cursor.getCount() == 0) {
            cursor.close();
            db.close();
            return items;
        }
        do {
            int _id = cursor.getInt(cursor.getColumnIndex(COLUMN_CACHE_ID));
            int news_id = cursor.getInt(cursor.getColumnIndex(COLUMN_NEWS_ID));
            String news_title = cursor.getString(cursor.getColumnIndex(COLUMN_NEWS_TITLE));
            String news_source = cursor.getString(cursor.getColumnIndex(COLUMN_NEWS_SOURCE));
            String news_indate = cursor.getString(cursor.getColumnIndex(COLUMN_NEWS_INDATE));
            String news_icon = cursor.getString(cursor.getColumnIndex(COLUMN_NEWS_ICON));
            String news_user = cursor.getString(cursor.getColumnIndex(COLUMN_NEWS_USER));
            int news_type = cursor.getInt(cursor.getColumnIndex(COLUMN_NEWS_TYPE));
            int news_template = cursor.getInt(cursor.getColumnIndex(COLUMN_NEWS_SHOW_TEMPLATE));
            String news_url = cursor.getString(cursor.getColumnIndex(COLUMN_NEWS_URL));
            int news_comment = cursor.getInt(cursor.getColumnIndex(COLUMN_NEWS_COMMENT));
            int news_jumpType = cursor.getInt(cursor.getColumnIndex(COLUMN_NEWS_JUMP_TYPE));
            String news_imageList = cursor.getString(cursor.getColumnIndex(COLUMN_NEWS_IMAGE_LIST));
            int news_isRead = cursor.getInt(cursor.getColumnIndex(COLUMN_NEWS_IS_READ));
            final String LoadDate = cursor.getString(cursor.getColumnIndex(COLUMN_NEWS_LOAD_DATE));

            final ItemsBean itemsBean = new ItemsBean();
            itemsBean.setTid(_id);
            itemsBean.setId(news_id);
            itemsBean.setTitle(news_title);
            itemsBean.setSource(news_source);
            itemsBean.setIndate(news_indate);
            itemsBean.setHeadImg(news_icon);
            if (TextUtils.equals(news_user, "")) {
                itemsBean.setUser(new UserBean());
            } else {
                itemsBean.setUser(UserBean.fromJson(news_user, UserBean.class));
            }
            itemsBean.setNewType(news_type);
            itemsBean.setShowTempate(news_template);
            itemsBean.setUrl(news_url);
            itemsBean.setComment(news_comment);
            itemsBean.setJumpType(news_jumpType);
            itemsBean.setImageList(news_imageList);
            itemsBean.setRead(news_isRead == 1);
            itemsBean.setLoadDate(LoadDate);

            items.add(itemsBean);

        } while (cursor.moveToNext());

        if (!cursor.isClosed())
            cursor.close();
        if (db.isOpen())
            db.close();

        return items;
    }

    /**
     * Returns the largest cache_id for the type, or 0 when the table is empty.
     */
    public static int queryMaxCacheId(int type) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(FileManager.getUserNewsDbPath(type + ""), null, null);

        String SELECT_MAX_NEWS_CACHE_ID_SQL = "SELECT " + COLUMN_CACHE_ID + " FROM " + TABLE_NEWS +
                " ORDER BY " + COLUMN_CACHE_ID + " DESC LIMIT 1 OFFSET 0;";

        // Creating the table before the query makes a brand-new file yield 0 instead of a
        // missing-table error.
        db.execSQL(CREATE_TABLE_SQL);

        Cursor cursor = db.rawQuery(SELECT_MAX_NEWS_CACHE_ID_SQL, null);
        cursor.getCount();
        Logger.log(SQL_LOG_TAG, "readoutMaxNewsIdWithType--->type--->" + type + "\n" + "cursor.getCount()--->" + cursor.getCount());

        int cacheID = 0;
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            cacheID = cursor.getInt(0);
        }

        if (!cursor.isClosed()) {
            cursor.close();
        }
        if (db.isOpen()) {
            db.close();
        }
        return cacheID;
    }

    /**
     * Returns the smallest cache_id for the type, or 0 when the table is empty, so an empty table
     * and a stored tid of 0 give the same result.
     */
    public static int queryMinCacheId(int type) {

        final String FIRST_SQL = "SELECT " + COLUMN_CACHE_ID + " FROM " + TABLE_NEWS + " ORDER BY "
                + COLUMN_CACHE_ID + " ASC LIMIT 1 OFFSET 0;";

        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(FileManager.getUserNewsDbPath(String.valueOf(type)), null, null);

        db.execSQL(CREATE_TABLE_SQL);

        Cursor cursor = db.rawQuery(FIRST_SQL, null);
        cursor.getCount();

        int min = 0;

        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            min = cursor.getInt(0);
        }

        if ( ! cursor.isClosed() )
            cursor.close();

        if ( db.isOpen() )
            db.close();

        return min;
    }

    /**
     * 更新数据库记录, 标记改新闻已经读取
     * @param newsId
     * @param type
     */
    public static void markAsRead(int newsId, int type) {
        // Matches on news_id, not cache_id, so every cached row sharing that news id is marked
        // read; a news id with no row changes nothing.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(FileManager.getUserNewsDbPath(String.valueOf(type)), null, null);

        final String sql = "UPDATE " + TABLE_NEWS + " set " + COLUMN_NEWS_IS_READ + "=" + 1
                + " WHERE " + COLUMN_NEWS_ID + "=" + newsId + ";";

        // The table is created before the UPDATE so that it does not fail on a fresh file.
        db.execSQL(CREATE_TABLE_SQL);
        db.execSQL(sql);

        if ( db.isOpen() )
            db.close();
    }

}
