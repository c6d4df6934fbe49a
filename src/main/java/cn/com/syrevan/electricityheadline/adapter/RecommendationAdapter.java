/*
 * Shows a fixed list of four recommended apps in a RecyclerView. Each row has an icon loaded
 * through Glide, a name, a short introduction, an update-or-download button and a share icon.
 * Every row uses the single view type, so onCreateViewHolder builds a RecommendationItemViewHolder
 * for each row, and onBindViewHolder picks the row's resources by its position.
 * setupRecommendationItem then styles the button and wires both click handlers. The button maps
 * the row's name resource to a package name and opens the app market for it, while the share icon
 * hands the name resource to the listener set through setOnItemClickerListener.
 */
package cn.com.syrevan.electricityheadline.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.other.BaseRvViewHolder;
import cn.com.syrevan.electricityheadline.utils.AppLaunchUtils;
import cn.com.syrevan.electricityheadline.utils.ShareUtil;

import com.bumptech.glide.Glide;

public class RecommendationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "RecommendationAdapter";
    private Context mContext;
    /**
     * The only view type this adapter reports; onCreateViewHolder returns a holder only for this
     * value.
     */
    private static final int RECOMMENDATION_ITEM = 1;
    public ShareUtil mShareUtil;
    /**
     * Receives share taps; it is read inside the click handler without a null check, so it must be
     * set before the user can tap a share icon.
     */
    private OnItemClickerListener mOnItemClickerListener;

    public interface OnItemClickerListener {
        /**
         * appName carries a string resource ID such as R.string.app_name_electricity, not the text
         * itself.
         */
        void onItemClick(View view, int appName);
    }

    public void setOnItemClickerListener(OnItemClickerListener onItemClickerListener) {
        mOnItemClickerListener = onItemClickerListener;
    }

    public RecommendationAdapter(Context context) {
        mContext = context;
        // The cast requires the adapter to be built with an Activity; any other Context type
        // throws ClassCastException here.
        mShareUtil = new ShareUtil((Activity) mContext);
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at four to match the four position cases in onBindViewHolder; a
        // position above 3 would bind nothing.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        return RECOMMENDATION_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case RECOMMENDATION_ITEM:
                holder = RecommendationItemViewHolder.create(parent);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int itemViewType) {
        RecommendationItemViewHolder recommendationItemVH = (RecommendationItemViewHolder) holder;
        switch (itemViewType) {
            case 0:
                setupRecommendationItem(recommendationItemVH, itemViewType, R.drawable.launcher_electricity, R.string.app_name_electricity, R.string.introduce_electricity);
                break;
            case 1:
                setupRecommendationItem(recommendationItemVH, itemViewType, R.drawable.launcher_yiqiguangfu, R.string.app_name_yiqiguangfu, R.string.introduce_yiqiguangfu);
                break;
            case 2:
                setupRecommendationItem(recommendationItemVH, itemViewType, R.drawable.launcher_environment, R.string.app_name_environment, R.string.introduce_environment);
                break;
            case 3:
                setupRecommendationItem(recommendationItemVH, itemViewType, R.drawable.launcher_recruitment, R.string.app_name_recruitment, R.string.introduce_recruitment);
                break;
            default:
                break;
        }
    }

    private void setupRecommendationItem(RecommendationItemViewHolder recommendationItemVH, int itemViewType, int drawableId, final int appName, int appIntroduce) {
        Glide.with(mContext).load(drawableId).into(recommendationItemVH.mAppIcon);
        recommendationItemVH.mAppName.setText(appName);
        recommendationItemVH.mAppIntroduce.setText(appIntroduce);
        // Position 0 gets the update label in gray with a gray border, and every other row gets
        // the download label in black with a black border. Both branches set all three properties
        // because recycled holders keep the previous row's styling.
        if (itemViewType == 0) {
            recommendationItemVH.mAppUpdateOrDownload.setText(R.string.update);
            recommendationItemVH.mAppUpdateOrDownload.setTextColor(ContextCompat.getColor(mContext, R.color.ccacad0));
            recommendationItemVH.mAppUpdateOrDownload.setBackgroundResource(R.drawable.shape_rect_bg_white_stroke_gray_radius_5dp);
        } else {
            recommendationItemVH.mAppUpdateOrDownload.setText(R.string.download);
            recommendationItemVH.mAppUpdateOrDownload.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            recommendationItemVH.mAppUpdateOrDownload.setBackgroundResource(R.drawable.shape_rect_bg_white_stroke_black_radius_5dp);
        }
        recommendationItemVH.mAppUpdateOrDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch compares resource IDs, which works because the captured appName is
                // one of the ID constants passed from onBindViewHolder. The matching package-name
                // string is then looked up and handed to the market.
                switch (appName) {
                    case R.string.app_name_electricity:
                        downLoadApp(mContext.getString(R.string.package_name_electricity));
                        break;
                    case R.string.app_name_yiqiguangfu:
                        downLoadApp(mContext.getString(R.string.package_name_yiqiguangfu));
                        break;
                    case R.string.app_name_environment:
                        downLoadApp(mContext.getString(R.string.package_name_environment));
                        break;
                    case R.string.app_name_recruitment:
                        downLoadApp(mContext.getString(R.string.package_name_recruitment));
                        break;
                    case R.string.app_name_photovoltaic:
                        downLoadApp(mContext.getString(R.string.package_name_photovoltaic));
                        break;

                    default:
                        break;
                }
            }
        });
        recommendationItemVH.mAppShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the clicked view and the row's name resource ID so the listener can
                // decide what to share.
                mOnItemClickerListener.onItemClick(v, appName);
            }
        });
    }


    private void downLoadApp(String pkgname) {
        // Delegates to AppLaunchUtils.openAppMarket with the package name taken from the string
        // resources.
        AppLaunchUtils.openAppMarket(mContext, pkgname);
    }


    public static class RecommendationItemViewHolder extends BaseRvViewHolder {
        private ViewGroup mContainer;
        private ImageView mAppIcon;
        private TextView mAppName;
        private TextView mAppIntroduce;
        private TextView mAppUpdateOrDownload;
        private ImageView mAppShare;

        /**
         * Looks up each child once at construction so that binding only sets content. The
         * container and icon go through the base class's findView, and the rest through cast
         * findViewById calls.
         */
        public RecommendationItemViewHolder(View itemView) {
            super(itemView);
            mContainer = findView(itemView, R.id.container);
            mAppIcon = findView(itemView, R.id.appIcon);
            mAppName = (TextView) itemView.findViewById(R.id.appName);
            mAppIntroduce = (TextView) itemView.findViewById(R.id.appIntroduce);
            mAppUpdateOrDownload = (TextView) itemView.findViewById(R.id.appUpdateOrDownload);
            mAppShare = (ImageView) itemView.findViewById(R.id.appShare);

        }

        public static RecommendationItemViewHolder create(ViewGroup parent) {
            // Inflates with attachToRoot false so the parent's layout params apply while
            // RecyclerView itself attaches the row.
            return new RecommendationItemViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_recommendation, parent, false));
        }
    }

}
