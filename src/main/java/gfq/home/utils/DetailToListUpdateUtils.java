/*
 * Applies the counts that a detail screen returns in its result Intent to one row of a
 * GfqListAdapter. When the host is a collection fragment, it also drops that row once the item is
 * no longer a favorite. Build it with the row position, set the callback, then call refreshList,
 * because the callback can only fire if it was set before refreshList runs.
 */
package gfq.home.utils;

import android.content.Intent;

import gfq.home.ui.home.GfqListAdapter;
import gfq.home.ui.user.MyCollectGfqFragment;

/**
 * Function:详情返回更新列表工具
 */
public class DetailToListUpdateUtils
{
    private int position;
    private GfqListAdapter adapter;
    private Intent resultIntent;
    private Object source;

    /**
     * source is only tested by type to choose the collection behavior, and position must be a
     * valid index into the adapter's data.
     */
    public DetailToListUpdateUtils(Object o, GfqListAdapter adapter, Intent resultIntent, int position)
    {
        this.source = o;
        this.adapter = adapter;
        this.resultIntent = resultIntent;
        this.position = position;
    }

    public DetailToListUpdateUtils refreshList()
    {
        // With a null adapter or a null result Intent the call changes nothing and just returns
        // this.
        if (adapter != null && resultIntent != null)
        {
            // Missing extras read as 0 and are passed to updateCounts as 0.
            int point = resultIntent.getIntExtra("REP_DETAIL_BACK_POINT_NUM", 0);
            int see = resultIntent.getIntExtra("REP_DETAIL_BACK_SEE_NUM", 0);
            int comment = resultIntent.getIntExtra("REP_DETAIL_BACK_COMMENT_NUM", 0);
            adapter.updateCounts(position, point, see, comment);

            if (source instanceof MyCollectGfqFragment)
            {
                //不收藏，移除条目
                if (!FavoriteManager.getInstance().contains(1005, adapter.getData().get(position).getId()))
                {
                    adapter.getData().remove(position);
                    // When the last row was removed, the callback fires and the method returns
                    // before notifyDataSetChanged. Otherwise the removal shows through the notify
                    // below.
                    if (adapter.getData() == null || adapter.getData().size() == 0)
                    {
                        if (callback != null)
                        {
                            callback.onDataUpdated();
                        }
                        return this;
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
        return this;
    }

    public interface AdapterDataCallback
    {
        void onDataUpdated();
    }

    private AdapterDataCallback callback;

    public DetailToListUpdateUtils setAdapterDataCallback(AdapterDataCallback callback)
    {
        this.callback = callback;
        return this;
    }
}
