/*
 * Posts one request body to a fixed URL in the background, checks the status code in the reply
 * and, on 200, parses the JSON into a GsonInterfaceResultPage. The parse uses the item and page
 * classes supplied at construction. fetchPage does the work on AsyncTask's worker thread, and
 * deliverPage then runs on the UI thread, passing the result together with the same two classes to
 * the PageCallback. Any other status makes the result null, so the callback receives null rather
 * than an exception.
 */
package cn.com.syrevan.environment.task;

import android.content.Context;
import android.os.AsyncTask;

import cn.com.syrevan.environment.util.HttpUtil;
import cn.com.syrevan.environment.util.JsonParser;
import cn.com.syrevan.environment.util.Logger;
import cn.com.syrevan.environment.model.bean.GsonInterfaceResultPage;
import cn.com.syrevan.environment.model.bean.item.ActivityGetItem;

/***
 * 功能：请求接口并将结果解析为分页数据
 */
public class GsonPageTask extends AsyncTask<String,Void,GsonInterfaceResultPage> {

    private Context context;
    /**
     * Receives the parsed page when the task finishes; it is used as PageCallback despite its
     * field name.
     */
    private PageCallback imageTask;
    private String url;
    /**
     * Together with pageClass, this decides which beans the JSON is turned into and is handed back
     * unchanged in the callback.
     */
    private Class dataClass;
    private Class pageClass;

    public GsonPageTask(Context context, PageCallback imageTask, Class dataClass, String url, Class pageClass) {
        super();
        this.context = context;
        this.imageTask = imageTask;
        this.dataClass = dataClass;
        this.url = url;
        this.pageClass = pageClass;
    }

    @Override
    protected GsonInterfaceResultPage doInBackground(String... params) {
        return fetchPage(params);
    }

    @Override
    protected void onPostExecute(GsonInterfaceResultPage gsonInterfaceResultPage) {
        deliverPage(gsonInterfaceResultPage);
    }

    @Override
    protected void onProgressUpdate(Void[] values) {
        updateProgress(values);
    }

    protected GsonInterfaceResultPage fetchPage(String ... params){
        GsonInterfaceResultPage gsonInterfaceResultPage = null;
        // params[0] is the whole POST body, while the target URL comes from the constructor.
        String jsonStr = HttpUtil.httpPost(url, params[0]);
        // 全限定名：AsyncTask.Status 会遮蔽同名导入
        cn.com.syrevan.environment.model.bean.Status status = JsonParser.parseStatus(jsonStr);
        int resultStatus = status.getCode();


        if(resultStatus != 200){
            status.getMessage();
        }else {
            Logger.log("OrdinaryTask4GsonPage", dataClass.toString() +"----->jsonStr--->"+ jsonStr);
            if(dataClass.equals(ActivityGetItem.class)){
            }
            // dataClass picks the item bean and pageClass the page bean, for example
            // ActivityGetItem with Page, matching the Activity/Get response type in ElecApi.
            gsonInterfaceResultPage = GsonInterfaceResultPage.fromJson(jsonStr,dataClass,pageClass);
        }
        return gsonInterfaceResultPage;
    }
    protected void updateProgress(Void ... params){
        super.onProgressUpdate(params);
    }

    protected void deliverPage(GsonInterfaceResultPage gsonInterfaceResultPage){
        super.onPostExecute(gsonInterfaceResultPage);
        // Returning dataClass and pageClass lets one shared callback tell which kind of request
        // has finished, even when the page is null.
        imageTask.onPageResult(gsonInterfaceResultPage,dataClass,pageClass);
    }

    //分页结果回调接口
    public interface PageCallback{
        void onPageResult(GsonInterfaceResultPage page,Class dataClazz,Class pageClazz);

    }

}
