/*
 * Binds one saved business card to a vh_cardcase row and opens its detail screen when tapped. bind
 * keeps the bean in a field. It then loads the portrait and company logo through ImageLoader2, or
 * sets a default image when a URL is empty, and fills the five text fields through setTextOrEmpty.
 * The container's click listener is registered once in the constructor and reads that field, so a
 * tap before the first non-null bind does nothing.
 */
package cn.com.syrevan.electricityheadline.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.mine.CardcaseDetailActivity;
import cn.com.syrevan.electricityheadline.base.other.BaseViewHolder;
import cn.com.syrevan.electricityheadline.bean.CardcaseBean;
import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;
import cn.com.syrevan.electricityheadline.views.CircleImageView;

/**
 * 名片夹holder
 */
public class CardcaseViewHolder extends BaseViewHolder implements View.OnClickListener{

    private Context context;
    private CircleImageView portraitView;
    private ImageView companyLogoView;
    private TextView nameView;
    private TextView positionView;
    private TextView companyView;
    private TextView phoneView;
    private TextView addressView;

    /**
     * Last bean given to bind and read by onClick; a null bind leaves the previous bean in place.
     */
    private CardcaseBean cardcase;
    private ViewGroup container;

    public CardcaseViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false because the RecyclerView adds the row itself, while the
        // parent still supplies the layout params.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_cardcase, parent, false));
        this.context = parent.getContext();

        container = (ViewGroup) findView(itemView, R.id.vgContainer);
        portraitView = (CircleImageView) findView(itemView, R.id.civPortrait);
        nameView = (TextView) findView(itemView, R.id.tvName);
        positionView = (TextView) findView(itemView, R.id.tvPosition);
        companyView = (TextView) findView(itemView, R.id.tvCompany);
        phoneView = (TextView) findView(itemView, R.id.tvPhone);
        addressView = (TextView) findView(itemView, R.id.tvAddress);
        companyLogoView = (ImageView) findView(itemView,R.id.ivCompanyLogo);

        // Registered once here rather than in bind, because the listener reads the current bean
        // from the field at click time.
        container.setOnClickListener(this);
    }

    public void bind(CardcaseBean bean) {
        // A null bean changes nothing, so the row keeps whatever an earlier bind showed.
        if (bean != null) {
            cardcase = bean;

            // Each image has an else branch that sets the default, so a recycled row never keeps
            // the previous card's picture. The URL is trimmed only after the emptiness check.
            if (!TextUtils.isEmpty(cardcase.getHeadImg())) {
                ImageLoader2.getInstance().loadImage(cardcase.getHeadImg().trim(), portraitView, R.mipmap.ic_cardcase_default_portrait);
            } else {
                portraitView.setImageResource(R.mipmap.ic_cardcase_default_portrait);
            }

            if (!TextUtils.isEmpty(cardcase.getCompanyLogo())){
                ImageLoader2.getInstance().loadImage(cardcase.getCompanyLogo().trim(), companyLogoView, R.mipmap.ic_cardcase_firm_logo);
            } else {
                companyLogoView.setImageResource(R.mipmap.ic_cardcase_firm_logo);
            }

            setTextOrEmpty(nameView, cardcase.getRealName());
            setTextOrEmpty(positionView, cardcase.getPosition());
            setTextOrEmpty(companyView, cardcase.getCompanyName());
            setTextOrEmpty(phoneView, cardcase.getMobile());
            setTextOrEmpty(addressView, cardcase.getAddress());
        }
    }

    /**
     * Writes "" for null or empty text, so a recycled row is always overwritten. Skips a view the
     * layout did not provide.
     */
    private void setTextOrEmpty(TextView textView, String text) {
        if (textView != null) {
            textView.setText(TextUtils.isEmpty(text) ? "" : text);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vgContainer: {
                // Guards against a tap before any non-null bean has been bound.
                if (cardcase != null) {
                    CardcaseDetailActivity.startForResult((Object) context, cardcase);
                }
            }
            break;
            default:
                break;
        }
    }
}
