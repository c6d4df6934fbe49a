/*
 * Lists four fixed app recommendations, each with a rounded launcher icon, a name, an
 * introduction, an action button and a share button. onBindViewHolder chooses a row's content by
 * position alone and hands it to bindItem. bindItem's click handlers switch on the app-name string
 * resource: the action button launches the matching package, and the share button shares a web
 * page built from that app's resources. The recruitment entry shows a toast instead of sharing.
 * The context must be an Activity, because ShareUtil is built from it in the constructor.
 */
package cn.com.syrevan.environment.view.adapter.settings;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseRecyclerAdapter;
import cn.com.syrevan.environment.base.BaseViewHolder;
import cn.com.syrevan.environment.util.CommonUtils;
import cn.com.syrevan.environment.util.image.AppInstallUtils;
import cn.com.syrevan.environment.util.image.ImageLoader;
import cn.com.syrevan.environment.util.image.ShareUtil;

import com.facebook.drawee.view.SimpleDraweeView;

public class RecommendationAdapter extends BaseRecyclerAdapter {

    private static final String TAG = "RecommendationAdapter";
    private static final int ITEM_TYPE = 1;

    private Context context;
    private ShareUtil shareHelper;

    public RecommendationAdapter(Context context) {
        this.context = context;
        // This cast throws ClassCastException if the adapter is created with a context that is not
        // an Activity, such as the application context.
        shareHelper = new ShareUtil((Activity) this.context);
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 4 to match the four cases in onBindViewHolder; a position past 3
        // would bind nothing.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row returns the same type, so onCreateViewHolder always builds a
        // RecommendationHolder and the unchecked cast in onBindViewHolder holds.
        return ITEM_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case ITEM_TYPE:
                holder = RecommendationHolder.create(parent);
                break;
            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        RecommendationHolder item = ((RecommendationHolder) holder);
        // Position alone picks the entry, and each case passes the launcher image, the app-name
        // string and the introduction string, in that order.
        switch (position) {
            case 0:
                bindItem(item, position, R.mipmap.launcher_environment, R.string.app_name_environment,
                        R.string.introduce_environment);
                break;
            case 1:
                bindItem(item, position, R.mipmap.launcher_electricity, R.string.app_name_electricity,
                        R.string.introduce_electricity);
                break;
            case 2:
                bindItem(item, position, R.mipmap.launcher_photovoltaic, R.string.app_name_photovoltaic,
                        R.string.introduce_photovoltaic);
                break;
            case 3:
                bindItem(item, position, R.mipmap.launcher_recruitment, R.string.app_name_recruitment,
                        R.string.introduce_recruitment);
                break;
            default:
                break;
        }
    }

    /**
     * The parameters hold different resources than their names suggest: strId is the launcher
     * image loaded into appIcon, iconId is the app-name string and contentId is the introduction.
     * Both click handlers capture iconId and switch on it, so a new app needs a case in each
     * switch as well as a new position.
     */
    private void bindItem(RecommendationHolder holder, int position,
                          final int strId, final int iconId, final int contentId) {
        ImageLoader.loadRoundedImage(context, holder.appIcon, strId, 30);
        holder.appName.setText(iconId);
        holder.appIntroduce.setText(contentId);
        // the first entry is this app itself, so it offers an update instead of a download
        if (position == 0) {
            holder.actionText.setText(R.string.update);
            holder.actionText.setTextColor(ContextCompat.getColor(context, R.color.gray_CACAD0));
            holder.actionText.setBackgroundResource(R.drawable.shape_rect_bg_white_stroke_gray_radius_10px);
        } else {
            holder.actionText.setText(R.string.download);
            holder.actionText.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.actionText.setBackgroundResource(R.drawable.shape_rect_bg_white_stroke_black_radius_10px);
        }
        // Each bind installs fresh listeners, so a recycled holder never keeps the previous row's
        // target.
        holder.actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each case launches the matching package through openApp; an id with no case does
                // nothing.
                switch (iconId) {
                    case R.string.app_name_environment:
                        openApp("cn.com.syrevan.environment");
                        break;
                    case R.string.app_name_electricity:
                        openApp("cn.com.syrevan.electricityheadline");
                        break;
                    case R.string.app_name_photovoltaic:
                        openApp("cn.com.syrevan.photovoltaic");
                        break;
                    case R.string.app_name_recruitment:
                        openApp("cn.com.syrevan.bjxtalents");
                        break;
                }
            }
        });
        holder.shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first three cases share a web page made from that app's name, web URL
                // string, launcher image and introduction; the recruitment case shows a warning
                // toast instead.
                switch (iconId) {
                    case R.string.app_name_environment:
                        shareHelper.shareWebWithImageRes(
                                context.getResources().getString(R.string.app_name_environment),
                                context.getResources().getString(R.string.weburl_environment),
                                R.mipmap.launcher_environment,
                                context.getResources().getString(R.string.introduce_environment));
                        break;
                    case R.string.app_name_electricity:
                        shareHelper.shareWebWithImageRes(
                                context.getResources().getString(R.string.app_name_electricity),
                                context.getResources().getString(R.string.weburl_electricity),
                                R.mipmap.launcher_electricity,
                                context.getResources().getString(R.string.introduce_electricity));
                        break;
                    case R.string.app_name_photovoltaic:
                        shareHelper.shareWebWithImageRes(
                                context.getResources().getString(R.string.app_name_photovoltaic),
                                context.getResources().getString(R.string.weburl_photovoltaic),
                                R.mipmap.launcher_photovoltaic,
                                context.getResources().getString(R.string.introduce_photovoltaic));
                        break;
                    case R.string.app_name_recruitment:
                        CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, "示例人才APP即将上线,敬请期待!");
                        break;
                }
            }
        });
    }

    /**
     * All four action buttons go through here, with an empty string as the third argument to
     * launchApp.
     */
    private void openApp(String packageName) {
        AppInstallUtils.launchApp(context, packageName, "");
    }

    /**
     * Looks up the row views once for each inflated item_recommendation layout; create inflates
     * without attaching to the parent, leaving the RecyclerView to attach the view.
     */
    public static class RecommendationHolder extends BaseViewHolder {

        private ViewGroup container;
        private SimpleDraweeView appIcon;
        private TextView appName;
        private TextView appIntroduce;
        private TextView actionText;
        private ImageView shareIcon;

        public RecommendationHolder(View itemView) {
            super(itemView);
            container = (ViewGroup) findView(itemView, R.id.container);
            appIcon = (SimpleDraweeView) findView(itemView, R.id.appIcon);
            appName = (TextView) itemView.findViewById(R.id.appName);
            appIntroduce = (TextView) itemView.findViewById(R.id.appIntroduce);
            actionText = (TextView) itemView.findViewById(R.id.appUpdateOrDownload);
            shareIcon = (ImageView) itemView.findViewById(R.id.appShare);
        }

        public static RecommendationHolder create(ViewGroup parent) {
            return new RecommendationHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_recommendation, parent, false));
        }
    }

}
