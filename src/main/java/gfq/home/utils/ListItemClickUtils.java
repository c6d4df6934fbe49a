/*
 * Turns row actions from a GfqListAdapter into navigation or a network call on behalf of a host,
 * which must be one of four known screen types. Every action first reports its row position to an
 * optional listener. It then opens the detail screen for a result, opens a user's page, or posts a
 * praise request. The helpers turn the host into an Activity for building Intents and into its own
 * type for starting screens and posting requests. A host of any other type gets a null Activity,
 * and nothing is launched or posted.
 */
package gfq.home.utils;

import android.app.Activity;
import android.content.Intent;

import cn.com.syrevan.electricityheadline.activity.search.SearchActivity;

import gfq.home.request.RequestBuilder;
import gfq.home.ui.api.ApiUrls;
import gfq.home.ui.detail.GfListDetailActivity;
import gfq.home.ui.home.GfListFragment;
import gfq.home.ui.home.GfqListAdapter;
import gfq.home.ui.user.MyCollectGfqFragment;
import gfq.home.ui.user.MyDynamicActivity;
import gfq.home.utils.http.HttpClient;
import gfq.home.utils.type.ContentType;
import gfq.home.utils.type.ListItemAction;

import java.util.HashMap;

/**
 * Function:内容详情项点击工具类
 */
public class ListItemClickUtils implements GfqListAdapter.ItemActionListener
{
    /**
     * Held as Object and checked with instanceof in every helper, so adding a host type means
     * extending each of those checks.
     */
    private Object host;

    public ListItemClickUtils(Object host)
    {
        this.host = host;
    }

    @Override
    public void onItemAction(ListItemAction action, long cId, int position, long authorId)
    {

        // Runs before the switch, so the listener learns the row index for every action, including
        // actions the switch ignores.
        if (positionListener != null)
        {
            positionListener.onClickPosition(position);
        }

        switch (action)
        {
            case COMMENTNUM:
            {
                Intent intent = new Intent(getHostActivity(), GfListDetailActivity.class);
                // Differs from the DETAIL launch only by this extra, which is set to 1.
                intent.putExtra("GFQ_SCROLL_COMMENT", 1);
                intent.putExtra("GFQ_GFQ_OBJECT_ID", cId);
                startForResult(intent);
                break;
            }
            case DETAIL:
            {
                Intent intent = new Intent(getHostActivity(), GfListDetailActivity.class);
                intent.putExtra("GFQ_GFQ_OBJECT_ID", cId);
                startForResult(intent);
                break;
            }
            case USERINFO:
            {
                // Skipped when the host already is MyDynamicActivity, and the page is started
                // without asking for a result.
                if (!(host instanceof MyDynamicActivity))
                {
                    Intent intent = new Intent(getHostActivity(), MyDynamicActivity.class);
                    intent.putExtra("USER_ID", authorId);
                    getHostActivity().startActivity(intent);
                }
                break;
            }
            case ZANNUM:
            {
                sendPraise(cId);
                break;
            }
        }
    }

    /**
     * Starts through the host itself, so the host's own onActivityResult receives request code
     * 1007. A host of none of these types starts nothing.
     */
    private void startForResult(Intent intent)
    {
        if (host instanceof GfListFragment)
        {
            ((GfListFragment)host).startActivityForResult(intent, 1007);
        }

        if (host instanceof SearchActivity)
        {
            ((SearchActivity)host).startActivityForResult(intent, 1007);
        }

        if (host instanceof MyCollectGfqFragment)
        {
            ((MyCollectGfqFragment)host).startActivityForResult(intent, 1007);
        }

        if (host instanceof MyDynamicActivity)
        {
            ((MyDynamicActivity)host).startActivityForResult(intent, 1007);
        }
    }

    /**
     * A fragment host gives its attached Activity, which is null while detached, and an activity
     * host is used directly. Any other host yields null.
     */
    private Activity getHostActivity()
    {

        Activity hostActivity = null;
        if (host instanceof GfListFragment)
        {
            hostActivity = ((GfListFragment)host).getActivity();
        }

        if (host instanceof SearchActivity)
        {
            hostActivity = (SearchActivity)host;
        }

        if (host instanceof MyCollectGfqFragment)
        {
            hostActivity = ((MyCollectGfqFragment)host).getActivity();
        }

        if (host instanceof MyDynamicActivity)
        {
            hostActivity = (MyDynamicActivity)host;
        }

        return hostActivity;
    }

    /**
     * Always sends isPraise as 1, together with the item id and the ANSWER type id as strings,
     * tagged with the detail activity's simple name. The request is sent only for the four host
     * types.
     */
    private void sendPraise(long id)
    {
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("objId", id + "");
        parameter.put("typeId", ContentType.getTypeId(ContentType.ANSWER) + "");
        parameter.put("isPraise", 1 + "");

        if (host instanceof GfListFragment)
        {
            HttpClient.post((GfListFragment)host, new RequestBuilder()
                    .setUrl(ApiUrls.PRAISE)
                    .setTag(GfListDetailActivity.class.getSimpleName())
                    .setParams(parameter));
        }

        if (host instanceof SearchActivity)
        {
            HttpClient.post((SearchActivity)host, new RequestBuilder()
                    .setUrl(ApiUrls.PRAISE)
                    .setTag(GfListDetailActivity.class.getSimpleName())
                    .setParams(parameter));
        }

        if (host instanceof MyCollectGfqFragment)
        {
            HttpClient.post((MyCollectGfqFragment)host, new RequestBuilder()
                    .setUrl(ApiUrls.PRAISE)
                    .setTag(GfListDetailActivity.class.getSimpleName())
                    .setParams(parameter));
        }

        if (host instanceof MyDynamicActivity)
        {
            HttpClient.post((MyDynamicActivity)host, new RequestBuilder()
                    .setUrl(ApiUrls.PRAISE)
                    .setTag(GfListDetailActivity.class.getSimpleName())
                    .setParams(parameter));
        }
    }

    public interface OnListItemPositionListener
    {
        void onClickPosition(int position);
    }

    /**
     * Public and optional, and a null listener turns off the position report.
     */
    public OnListItemPositionListener positionListener;

    public ListItemClickUtils setPositionListener(OnListItemPositionListener positionListener)
    {
        this.positionListener = positionListener;
        return this;
    }
}
