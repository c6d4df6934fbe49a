/*
 * Caches news list items in a SQLite table t_news, with one database file per channel whose path
 * comes from FileManager.getUserNewsDbPath given the channel id as text. Most static methods open
 * that file with openOrCreateDatabase and, except dropTable, run CREATE_TABLE_SQL before anything
 * else, so a brand-new file already has the table when it is queried. Rows are paged by news_id in
 * descending order: loadLatestNews returns the top 15, and loadOlderNews returns the next 15 below
 * the last item the caller already shows. The instance methods act as a SQLiteOpenHelper, and
 * insertNews writes into the database named in the constructor rather than into a per-channel
 * file.
 */
package cn.com.syrevan.environment.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cn.com.syrevan.environment.MyApplication;
import cn.com.syrevan.environment.model.bean.base.ItemsBean;
import cn.com.syrevan.environment.model.bean.item.NewsDetailItem;
import cn.com.syrevan.environment.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现一个数据库工具类
 */
public final class NewsDbHelper extends SQLiteOpenHelper {
    /**
     * Log tag shared by the SQL trace lines of the static methods and by the warning in
     * insertNews.
     */
    private static final String TAG = "SqlSentence";

    private static final int DB_VERSION = 1;

    private static final String TABLE_NAME = "t_news";

    /**
     * These names are used both in CREATE_TABLE_SQL and in getColumnIndex when rows are read back,
     * while the INSERT and SELECT strings spell the same names out literally, so renaming a column
     * means changing it in both places.
     */
    private static final String COL_ID = "news_id";
    private static final String COL_TITLE = "news_title";
    private static final String COL_ICON = "news_icon";
    private static final String COL_DATE = "news_date";
    private static final String COL_SOURCE = "news_source";
    private static final String COL_LOAD_DATE = "news_loadDate";
    private static final String COL_IS_READ = "news_isRead";
    private static final String COL_DETAIL = "news_detail";
    private static final String COL_FAVORITE = "news_favorite";


    /**
     * IF NOT EXISTS lets this run before every access without error. Declaring news_id as INTEGER
     * primary key makes it the rowid, so an id appears at most once per channel file. No statement
     * in this class writes or reads news_detail or news_favorite.
     */
    private static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS "
            + TABLE_NAME + " ("
            + COL_ID + " INTEGER primary key,"
            + COL_TITLE + " TEXT,"
            + COL_ICON + " TEXT,"
            + COL_DATE + " TEXT,"
            + COL_SOURCE + " TEXT,"
            + COL_LOAD_DATE + " TEXT,"
            + COL_IS_READ + " BOOLEAN,"
            + COL_DETAIL + " BLOB,"
            + COL_FAVORITE + " BOOLEAN"
            + ");";

    /**
     * 将加载的news list 缓存起来
     * 根据新闻类别不同缓存在不同的db文件当中
     *
     * @param news      要缓存的新闻
     * @param channelID 新闻类别
     */
    public static void saveNews(List<ItemsBean> news, final Integer channelID) {
        // channelID + "" turns a null Integer into the text "null", so that case is also mapped to
        // a file path instead of throwing here.
        Logger.log("数据库", "type--->" + channelID + "\ndb文件绝对路径:" + FileManager.getUserNewsDbPath(channelID + ""));
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(FileManager.getUserNewsDbPath(channelID + ""), null, null);

        // The table must exist before the COUNT query below, or the first save into a new channel
        // file would fail.
        db.execSQL(CREATE_TABLE_SQL);

        Logger.log(TAG, "type--->" + channelID + "\ncreateTableSql--->" + CREATE_TABLE_SQL);


        // Each item is inserted only if its id is not stored yet, so a row that already exists
        // keeps its old values, read flag included. For example, saving ids 10 and 11 when 10 is
        // stored inserts only 11.
        for (int i = 0; i < news.size(); i++) {
            ItemsBean currentNews = news.get(i);
            //先查询数据库中这条新闻的行数
            final String countSql = "SELECT COUNT (*) FROM t_news WHERE NEWS_ID=" + currentNews.getId() + ";";

            Logger.log(TAG, "type--->" + channelID + "\ncountSql--->" + countSql);
            Cursor cursor0 = db.rawQuery(countSql, null);
            cursor0.moveToFirst();

            // COUNT(*) always returns exactly one row, so moveToFirst succeeds even when nothing
            // matches. Because of the primary key the value is 0 or 1.
            int repeatRows = cursor0.getInt(0);
            cursor0.close();//记得将cursor关闭掉，释放资源！
            Logger.log(TAG, "type--->" + channelID + "\nrepeatRows--->" + repeatRows);

            if (repeatRows == 0) {//数据库中不存在的新闻才插入
                // Values are bound as arguments rather than joined into the SQL. Android binds the
                // Boolean from isRead() as 1 or 0, which matches the isRead == 1 test used when
                // reading.
                String sql = "INSERT INTO t_news (news_id,news_title,news_source,news_loadDate,news_date,news_icon,news_isRead) VALUES (?,?,?,?,?,?,?);";
                db.execSQL(sql, new Object[]{currentNews.getId(), currentNews.getTitle(), currentNews.getSource(), currentNews.getLoadDate(), currentNews.getIndate(), currentNews.getHeadImg(), currentNews.isRead()});
                Logger.log(TAG, "sql--->" + sql);
            }
        }//end_for
        // The database is opened once per call, shared by every insert in the loop, and closed
        // after the last one.
        db.close();
    }//end_saveNews

    /**
     * 将指定表(频道)删除
     */
    public static void dropTable(Integer channelID) {
        // Drops only the table in this channel's file. The next save or load runs CREATE_TABLE_SQL
        // again and recreates it empty.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(FileManager.getUserNewsDbPath(String.valueOf(channelID)), null, null);
        db.execSQL("DROP TABLE IF EXISTS t_news;");
    }

    /**
     * 读取指定频道的最新(最新!)新闻,按下拉刷新
     */
    public static List<ItemsBean> loadLatestNews(int channelId) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(FileManager.getUserNewsDbPath(String.valueOf(channelId)), null, null);
        db.execSQL(CREATE_TABLE_SQL);//每个type过来后,首先就创建表,避免无表-->无数据
        String sql = null;
        // Returns the 15 largest news_id values, largest first. The columns listed here are
        // exactly the ones the loop below reads by name.
        sql = "SELECT news_id,news_title,news_source,news_loadDate,news_date,news_icon,news_isRead from t_news ORDER BY news_id DESC LIMIT 15 OFFSET 0;";
        Cursor cursor = db.rawQuery(sql, null);
        cursor.getCount();
        Logger.log(TAG, "type--->" + channelId + "\ncursor.getCount()--->" + cursor.getCount());
        // On an empty result moveToFirst returns false, which is why the read loop is guarded by
        // the getCount check.
        cursor.moveToFirst();//游标置顶

        List<ItemsBean> newsBeans = new ArrayList<ItemsBean>();//创建一个新闻bean的集合
        // When the table is empty the method returns an empty list, not null.
        if (cursor.getCount() != 0) {//要查询的数据库有数据
            do {
                int id = cursor.getInt(cursor.getColumnIndex(COL_ID));
                String title = cursor.getString(cursor.getColumnIndex(COL_TITLE));
                String source = cursor.getString(cursor.getColumnIndex(COL_SOURCE));
                String loadDate = cursor.getString(cursor.getColumnIndex(COL_LOAD_DATE));
                String date = cursor.getString(cursor.getColumnIndex(COL_DATE));
                String headImg = cursor.getString(cursor.getColumnIndex(COL_ICON));
                int isRead = cursor.getInt(cursor.getColumnIndex(COL_IS_READ));
                ItemsBean newsBean = new ItemsBean();//创建bean->往bean里面添加字段
                newsBean.setId(id);
                newsBean.setTitle(title);
                newsBean.setSource(source);
                newsBean.setLoadDate(loadDate);
                newsBean.setIndate(date);
                newsBean.setHeadImg(headImg);
                // The read flag is true only when the stored value is 1; any other value reads as
                // unread.
                newsBean.setRead(isRead == 1);
                Logger.log(TAG, "site-->没有赋值的loadDate是null么?-->" + newsBean.toString());
                newsBeans.add(newsBean);
            } while (cursor.moveToNext());

            //关闭游标
            if (!cursor.isClosed()) {//游标开启的话,就关掉
                cursor.close();
            }

            if (db.isOpen()) {
                db.close();
            }
        }
        return newsBeans;
    }


    /**
     * 读取指定频道中比当前显示的更旧的新闻，按上拉刷新
     *
     * @param nowShowSites id的降序list排列
     */
    public static List<ItemsBean> loadOlderNews(int channelID, List<ItemsBean> nowShowSites) {
        // Precondition: the list is non-empty and sorted by id in descending order, so its last
        // element holds the oldest id shown. An empty list makes get(size - 1) throw
        // IndexOutOfBoundsException.
        int nowShowSitesLastId = nowShowSites.get(nowShowSites.size() - 1).getId();//新闻列表最后面的一条的id

        int nowShowSitesMinId = nowShowSites.get(0).getId();//先拿出来,再与之后的进行比较
        //从0开始遍历list里内容,每取一个角标-->集合对象-->比一下-->刷新min
        for (int i = 0; i < nowShowSites.size(); i++) {
            if (nowShowSites.get(i).getId() < nowShowSitesMinId) {
                nowShowSitesMinId = nowShowSites.get(i).getId();
            }
            Logger.log(TAG, "nowShowSites.get(i)---->" + nowShowSites.get(i).toString());
        }
        // 15条一取,15条一取
        String minSql = "SELECT news_id,news_title,news_source,news_loadDate,news_date,news_icon,news_isRead " +
                "FROM t_news WHERE news_id < " + nowShowSitesLastId + " ORDER BY news_id DESC LIMIT 15 OFFSET 0;";

        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(FileManager.getUserNewsDbPath(String.valueOf(channelID)), null, null);
        db.execSQL(CREATE_TABLE_SQL);//不能省略执行创建table的Sql语句
        Cursor cursor = db.rawQuery(minSql, null);
        cursor.moveToFirst();

        List<ItemsBean> olderNewsBeans = new ArrayList<ItemsBean>();
        Logger.log(TAG, "type--->" + channelID + "\nminSql---->" + minSql + "\nnowShowSites.LastID----->" + nowShowSitesLastId + "\nnowShowSites.minID------>" + nowShowSitesMinId + "\nnowShowSites.size()--->" + nowShowSites.size() + "\ncursor.getCount()--->" + cursor.getCount());
        // An empty result means nothing older is cached, and the caller gets an empty list.
        if (cursor.getCount() != 0) {//仍然有数据
            do {//最多15条
                int id = cursor.getInt(cursor.getColumnIndex(COL_ID));
                String title = cursor.getString(cursor.getColumnIndex(COL_TITLE));
                String source = cursor.getString(cursor.getColumnIndex(COL_SOURCE));
                String loadDate = cursor.getString(cursor.getColumnIndex(COL_LOAD_DATE));
                String date = cursor.getString(cursor.getColumnIndex(COL_DATE));
                String headImg = cursor.getString(cursor.getColumnIndex(COL_ICON));
                int isRead = cursor.getInt(cursor.getColumnIndex(COL_IS_READ));
                ItemsBean newsBean = new ItemsBean();//创建bean->往bean里面添加字段
                newsBean.setId(id);
                newsBean.setTitle(title);
                newsBean.setSource(source);
                newsBean.setLoadDate(loadDate);
                newsBean.setIndate(date);
                newsBean.setHeadImg(headImg);
                newsBean.setRead(isRead == 1);
                olderNewsBeans.add(newsBean);
            } while (cursor.moveToNext());
            //关闭游标
            if (!cursor.isClosed()) {
                cursor.close();
            }

            if (db.isOpen()) {
                db.close();
            }
        }
        return olderNewsBeans;
    }

    /**
     * 查询表里最大的new_id
     *
     * @param channelID 新闻类别
     */
    public static int queryMaxNewsId(int channelID) {
        // Stays 0 when the table has no rows, so callers cannot tell an empty cache from a stored
        // id of 0.
        int maxNewsId = 0;
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(FileManager.getUserNewsDbPath(channelID + ""), null, null);
        db.execSQL(CREATE_TABLE_SQL);//不要省略掉创建表的Sql语句,不然也出错
        // Descending order with LIMIT 1 yields the single largest id, read from column 0 below.
        String sql = "SELECT news_id FROM t_news ORDER BY news_id DESC LIMIT 1 OFFSET 0;";
        Cursor cursor = db.rawQuery(sql, null);
        cursor.getCount();
        Logger.log(TAG, "readoutMaxNewsIdWithType--->type--->" + channelID + "\ncursor.getCount()--->" + cursor.getCount());
        if (cursor.getCount() != 0) {//cursor.getCount()==0-->no news
            cursor.moveToFirst();//游标归位

            maxNewsId = cursor.getInt(0);//第0行的第0列
            if (!cursor.isClosed()) {
                cursor.close();
            }
            db.close();
        }
        return maxNewsId;
    }

    /**
     * 查询表里最小的new_id
     */
    public static int queryMinNewsId(int channelID) {

        // Stays 0 for an empty table, mirroring queryMaxNewsId.
        int minNewsId = 0;
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(FileManager.getUserNewsDbPath(String.valueOf(channelID)), null, null);
        db.execSQL(CREATE_TABLE_SQL);
        // Ascending order with LIMIT 1 yields the smallest cached id.
        String sql = "SELECT news_id FROM t_news ORDER BY news_id ASC LIMIT 1 OFFSET 0;";
        Cursor cursor = db.rawQuery(sql, null);
        cursor.getCount();

        if (cursor.getCount() != 0) {//cursor.getCount()==0-->no news
            cursor.moveToFirst();
            minNewsId = cursor.getInt(0);

            //关闭游标
            if (!cursor.isClosed()) {
                cursor.close();
            }
            if (db.isOpen()) {
                db.close();
            }
        }
        return minNewsId;
    }

    /**
     * 标记新闻-为已读状态
     */
    public static void markAsRead(final int newsId, int channelID) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(FileManager.getUserNewsDbPath(String.valueOf(channelID)), null, null);
        // Creating the table before the UPDATE keeps it from failing on a fresh file. An id that
        // is not stored changes no rows and raises no error.
        String sql = "UPDATE t_news set news_isRead=1 WHERE news_id=" + newsId + ";";
        db.execSQL(CREATE_TABLE_SQL);
        db.execSQL(sql);

        //关闭数据库
        if (db.isOpen()) {
            db.close();
        }
    }

    /**
     * Returns null for every id and channel.
     */
    public static NewsDetailItem loadNewsDetail(final int newsId, int channelId) {
        return null;
    }

    public static void saveNewsDetail(final int newsId, int channelId, NewsDetailItem newsDetailItem) {
    }


    /**
     * Writes through the helper's own database (named in the constructor), not the per-channel
     * file used by the static methods. news_isRead is stored as false and news_loadDate is left
     * unset. db.insert returns the new row id, or -1 if the insert fails, for example on a
     * duplicate news_id.
     */
    public long insertNews(ItemsBean news) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COL_ID, news.getId());
        values.put(COL_TITLE, news.getTitle());
        values.put(COL_SOURCE, news.getSource());
        values.put(COL_DATE, news.getIndate());
        values.put(COL_ICON, news.getHeadImg());
        values.put(COL_IS_READ, false);

        long i = db.insert(TABLE_NAME, null, values);
        // Closing here means the next insertNews call reopens the database through
        // getWritableDatabase.
        db.close();

        Log.w(TAG, "execInsert " + i + "/" + news.getTitle());
        return i;
    }


    /**
     * Uses the application context from MyApplication and a fixed schema version of 1, so a caller
     * only supplies the database name.
     */
    public NewsDbHelper(String name) {
        super(MyApplication.getInstance().getApplicationContext(), name, null, 1);
    }


    /**
     * Same as the one-argument form, but the caller supplies the context, cursor factory and
     * version; the name is logged.
     */
    public NewsDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        Logger.log(TAG, "db_Name---->" + name);
    }

    public NewsDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }


}
