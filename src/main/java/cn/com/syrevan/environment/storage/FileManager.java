/*
 * Reads and writes text and byte files in the app's private files directory through a Context, and
 * manages the per-user database directory. Each write opens the file with openFileOutput, wraps it
 * in a buffered writer or stream, flushes, and closes both in finally. I/O errors are printed and
 * swallowed, so writers give callers no sign of failure and readers signal it only by returning
 * null. saveTabItems and loadTabItems meet at the file name "userid_" plus UserPrefs.getId(), so a
 * saved list is found only while the same user id is current. filesDir and databasesDir are built
 * once, when the class initialises, from the application instance's package name.
 */
package cn.com.syrevan.environment.storage;

import android.content.Context;

import cn.com.syrevan.environment.MyApplication;
import cn.com.syrevan.environment.model.bean.item.GetTypesItem;
import cn.com.syrevan.environment.util.IoUtils;
import cn.com.syrevan.environment.util.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class FileManager {

    private static final String logTag = "FileManager";

    /**
     * loadTabItems checks for a file's existence under this path but then reads it through
     * openFileInput, so the two locations are assumed to be the same directory.
     */
    public static final String   filesDir   = "/data/data/"
                                            +MyApplication.getInstance().getPackageName()
                                            +"/files/";

    public static final String   databasesDir   = "/data/data/"
            +MyApplication.getInstance().getPackageName()
            +"/databases";

    public FileManager() {
    }

    /**
     * Removes the whole databases tree, including the directory itself, and does nothing when it
     * is absent.
     */
    public static void clearDatabases() {
        File databasesDirFile = new File(databasesDir);

        if(databasesDirFile.exists()) {
            deleteRecursively(databasesDirFile);
        }
    }

    public static void writeTextWithContext(Context context, String theFile, String theText) {
        BufferedWriter buw=null;
        OutputStream os = null;
        try {
            // MODE_PRIVATE replaces any existing content, whereas appendTextWithContext adds to
            // the end.
            os = context.openFileOutput(theFile, Context.MODE_PRIVATE);
            buw = new BufferedWriter(new OutputStreamWriter(os));
            buw.write(theText);
            buw.flush();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally{
            IoUtils.closeQuietly(os);
            IoUtils.closeQuietly(buw);
        }
    }

    /**
     * Behaves like writeTextWithContext but takes the Context from the application instance, so
     * callers without a Context can use it.
     */
    public static void writeTextInternal(String theFile, String theText) {
        BufferedWriter buw=null;
        OutputStream os = null;
        Context context = MyApplication.getInstance();
        try {
            os = context.openFileOutput(theFile, Context.MODE_PRIVATE);
            buw = new BufferedWriter(new OutputStreamWriter(os));
            buw.write(theText);
            buw.flush();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally{
            IoUtils.closeQuietly(os);
            IoUtils.closeQuietly(buw);
        }
    }

    /** Appends the text to the end of the file instead of overwriting it. */
    public static void appendTextWithContext(Context context, String theFile, String theText){
        BufferedWriter buw=null;
        OutputStream os = null;
        try {
            os = context.openFileOutput(theFile, Context.MODE_APPEND);
            buw = new BufferedWriter(new OutputStreamWriter(os));
            buw.write(theText);
            buw.flush();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally{
            IoUtils.closeQuietly(os);
            IoUtils.closeQuietly(buw);
        }

    }

    /**
     * Lines are joined with no separator, so a file holding "a\nb" comes back as "ab". The result
     * is null if the file cannot be opened or a read fails, and "" for an existing empty file.
     */
    public static String readTextFile(String theFile) {
        BufferedReader br=null;
        FileInputStream is = null;
        Context context = MyApplication.getInstance();
        String rs = null;
        StringBuffer sbf=new StringBuffer();
        try {
            is = context.openFileInput(theFile);
            br = new BufferedReader(new InputStreamReader(is));
            String str=null;
            while((str = br.readLine()) != null){
                sbf.append(str);
            }

            rs = sbf.toString();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }  finally{
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(br);
        }

        return rs;
    }

    public static void writeBytes(String theFile, byte[] bytes){
        BufferedOutputStream buoutst=null;
        OutputStream os = null;
        try {
            os = MyApplication.getInstance().openFileOutput(theFile, Context.MODE_PRIVATE);
            buoutst= new BufferedOutputStream(os);
            buoutst.write(bytes, 0, bytes.length);
            buoutst.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(os);
            IoUtils.closeQuietly(buoutst);
        }

    }

    /**
     * The buffer is sized from available() on the file stream and filled by one read call. The
     * result is null when opening or reading fails.
     */
    public static byte[] readBytes(String theFile){
        BufferedInputStream br=null;
        FileInputStream is = null;
        byte[] rs = null;
        try {
            is = MyApplication.getInstance().openFileInput(theFile);
            br = new BufferedInputStream(is);
            int availble = is.available();
            byte[] b = new byte[availble];
            br.read(b);
            rs = b;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }  finally{
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(br);
        }

        return rs;
    }

    /**
     * The list is turned into text by the chained calls on com.b.a.g and stored under the current
     * user's file name, replacing whatever that file held.
     */
    public static void saveTabItems(List<GetTypesItem> tabItems){
        String tabItemsFileName = "userid_"+UserPrefs.getId();
        String tabItemsJson = new com.b.a.g().g().j().b(tabItems);
        Logger.log(logTag, "tabItemsToJson--->save to local file--->"+tabItemsJson);

        FileManager.writeTextInternal(tabItemsFileName, tabItemsJson);
    }

    /**
     * The result starts as an empty list and stays that way when the user's file is missing or
     * cannot be read. Otherwise it is replaced by what the parse call returns for the stored text.
     */
    public static List<GetTypesItem> loadTabItems(){
        List<GetTypesItem> rs = new ArrayList<GetTypesItem>();
        String userid = UserPrefs.getId();
        String tabItemsFileName = "userid_"+userid;
        File tabItemsFile = new File(filesDir, tabItemsFileName);

        // Checking first means a missing file yields the empty list quietly, instead of the stack
        // trace readTextFile would print.
        if(tabItemsFile.exists()){
            String tabsJson = FileManager.readTextFile(tabItemsFileName);
            Logger.log(logTag, "tabsJson_FM--->get from local file---->"+tabsJson);

            if(tabsJson !=null)
                rs = new com.b.a.g().g().j().a(tabsJson,new com.b.a.c.a_2<List<GetTypesItem>>() {}.b());
        }

        return rs;
    }

    public static String getUserNewsDbPath(String userid){
        // The directory name comes from UserPrefs.getId(), while the file name uses the userid
        // argument. With a current id of 7 and an argument of 9, the result is databasesDir +
        // "/user_7/news_9.db".
        String databasesRealDir = databasesDir+"/user_"+UserPrefs.getId();
        Logger.log(logTag, "PersonalInfo.readoutUserID()----userid-->"+UserPrefs.getId());
        File dir = new File(databasesRealDir);
        // mkdirs also creates any missing parent directories, so the path returned below can be
        // used on first run.
        if(!dir.exists())
            dir.mkdirs();

        File newsDBFl = new File(dir, "news_"+userid+".db");
        String newsDBPath = newsDBFl.getPath();
        return newsDBPath;
    }

    /**
     * Children are removed depth-first before the directory itself, because File.delete does not
     * remove a directory that still has entries.
     */
    public static void deleteRecursively(File file){
        if (file.isFile())
            file.delete();
        else
        {
            String[] filesInThisDir = file.list();

            for (String fileName : filesInThisDir)
            {
                Logger.log("FocusFrag", fileName);
                deleteRecursively(new File(file.getAbsolutePath(), fileName));
            }

            file.delete();
        }
    }

    public static String resolvePath(String str){
        return null;
    }

}
