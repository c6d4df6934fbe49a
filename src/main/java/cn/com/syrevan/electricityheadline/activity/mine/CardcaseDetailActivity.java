/*
 * Shows one business card passed in as a Parcelable extra and offers actions based on whether it
 * belongs to the signed-in user. onCreate must run initData before initViews, because
 * updateActionButtons reads isOwner, and bindCardcase then fills both the header and the detail
 * text views from the same bean. The owner gets an edit action and a share button, which shares
 * only once the card's auth value is "2". Other users get delete, which calls the delete endpoint
 * and on success returns the bean to the caller with RESULT_OK under "mCardcaseBean". The screen
 * also dials the card's mobile number, opens the owner's personal space and receives a note back
 * from CardcaseNoteActivity.
 */
package cn.com.syrevan.electricityheadline.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import cn.com.syrevan.electricityheadline.base.BaseFragment;
import cn.com.syrevan.electricityheadline.bean.CardcaseBean;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.bean.StatusBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.ShareHelper;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;
import cn.com.syrevan.electricityheadline.views.CircleImageView;

import gfq.home.ui.user.MyDynamicActivity;
import gfq.home.utils.dialog.DDialog;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 名片详情
 */

public class CardcaseDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The intent key shared by both start methods and initData.
     */
    private static final String EXTRA_CARDCASE = "cardcaseBean";
    /**
     * Used as the request tag for the delete call.
     */
    private static final String TAG = CardcaseDetailActivity.class.getSimpleName();
    /**
     * Request code used by startForResult and matched in CardcaseActivity.onActivityResult to
     * remove a deleted card.
     */
    public static final int REQUEST_CODE_EDIT = 1001;

    public static void start(Context context, CardcaseBean cardcaseBean) {
        context.startActivity(new Intent(context, CardcaseDetailActivity.class)
                .putExtra(EXTRA_CARDCASE, cardcaseBean));
    }

    /**
     * Accepts a BaseActivity or a BaseFragment so the result comes back to whichever started it;
     * an object of any other type starts nothing.
     */
    public static void startForResult(Object object, CardcaseBean cardcaseBean) {

        if (object instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) object;
            activity.startActivityForResult(new Intent(activity, CardcaseDetailActivity.class).putExtra(EXTRA_CARDCASE, cardcaseBean),
                    CardcaseDetailActivity.REQUEST_CODE_EDIT);
        }

        if (object instanceof BaseFragment) {
            BaseFragment fragment = (BaseFragment) object;
            // Starting through the fragment delivers the result to the fragment's onActivityResult
            // rather than its host activity's.
            fragment.startActivityForResult(new Intent(fragment.getActivity(), CardcaseDetailActivity.class).putExtra(EXTRA_CARDCASE, cardcaseBean),
                    CardcaseDetailActivity.REQUEST_CODE_EDIT);
        }

    }

    private TextView rightTitle;
    //是否为当前登录用户
    private boolean isOwner;
    private CircleImageView portrait;
    private TextView realName;
    private TextView position;
    private TextView company;
    private TextView phone;
    private TextView address;
    private ImageView companyLogo;
    private TextView bottomName;
    private TextView bottomPosition;
    private TextView bottomMobile;
    private TextView bottomCompany;
    private TextView bottomEmail;
    private TextView bottomFax;
    private TextView bottomWebsite;
    private TextView bottomAddress;
    private TextView bottomNote;
    private ViewGroup noteContainer;
    /**
     * The card being shown, read once from the intent and passed on to the edit screen, the share
     * call and the delete request.
     */
    private CardcaseBean cardcase;
    private TextView shareButton;
    private ShareHelper shareHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardcase_detail);
        setStatusBarColor(R.color.nav_color_s);
        // Order matters: initData sets cardcase and isOwner, which initViews and bindCardcase both
        // read.
        initData();
        initViews();
        bindCardcase();
    }

    /**
     * 获取名片数据
     */
    private void initData() {
        cardcase = getIntent().getParcelableExtra(EXTRA_CARDCASE);
        // Ownership compares the card's user ID with the session user ID, the same test
        // CardcaseActivity uses to find the user's own card.
        isOwner = cardcase.getUserId() == UserSession.getUserId();
        shareHelper = new ShareHelper(this);
    }

    private void initViews() {
        ImageView ivBack = findView(R.id.ivBack);
        rightTitle = findView(R.id.tvTitleRight);
        ivBack.setOnClickListener(this);
        rightTitle.setOnClickListener(this);
        CardView vgContainer = findView(R.id.vgContainer);
        portrait = findView(R.id.civPortrait);
        realName = findView(R.id.tvName);
        position = findView(R.id.tvPosition);
        company = findView(R.id.tvCompany);
        phone = findView(R.id.tvPhone);
        address = findView(R.id.tvAddress);
        companyLogo = findView(R.id.ivCompanyLogo);
        vgContainer.setOnClickListener(this);
        LinearLayout vgBottom = findView(R.id.vgBottom);
        TextView tvInfoSpace = findView(R.id.tvInfoSpace);
        shareButton = findView(R.id.tvShareCard);
        tvInfoSpace.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        bottomName = findView(R.id.tvBottomName);
        bottomPosition = findView(R.id.tvBottomPost);
        bottomMobile = findView(R.id.tvBottomMobile);
        bottomCompany = findView(R.id.tvBottomCompany);
        bottomEmail = findView(R.id.tvBottomMail);
        bottomFax = findView(R.id.tvBottomFax);
        bottomWebsite = findView(R.id.tvBottomWebsite);
        bottomAddress = findView(R.id.tvBottomAddress);
        bottomNote = findView(R.id.tvBottomNote);
        noteContainer = findView(R.id.vgNoteContainer);
        noteContainer.setOnClickListener(this);
        bottomMobile.setOnClickListener(this);
        updateActionButtons();
    }

    /**
     * 更新按钮状态
     */
    private void updateActionButtons() {
        // The label set here also acts as the mode flag: onClick compares the right title text
        // with the delete string to choose between delete and edit.
        if (isOwner) {
            rightTitle.setText(R.string.edit);
            noteContainer.setVisibility(View.GONE);
            shareButton.setVisibility(View.VISIBLE);
        } else {
            rightTitle.setText(R.string.delete);
            noteContainer.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        shareHelper.onConfigurationChanged();
    }

    /**
     * Images load only when their URL is non-empty, trimmed first, with a default portrait or logo
     * resource passed along; name, position, company, mobile and address fill both the header and
     * the bottom detail list.
     */
    private void bindCardcase() {
        if (cardcase != null) {
            if (!TextUtils.isEmpty(cardcase.getHeadImg())) {
                ImageLoader2.getInstance().loadImage(cardcase.getHeadImg().trim(), portrait,
                        R.mipmap.ic_cardcase_default_portrait);
            }

            if (!TextUtils.isEmpty(cardcase.getCompanyLogo())) {
                ImageLoader2.getInstance().loadImage(cardcase.getCompanyLogo().trim(), companyLogo, R.mipmap.ic_cardcase_firm_logo);
            }

            setTextOrEmpty(realName, cardcase.getRealName());
            setTextOrEmpty(position, cardcase.getPosition());
            setTextOrEmpty(company, cardcase.getCompanyName());
            setTextOrEmpty(phone, cardcase.getMobile());
            setTextOrEmpty(address, cardcase.getAddress());
            setTextOrEmpty(bottomName, cardcase.getRealName());
            setTextOrEmpty(bottomPosition, cardcase.getPosition());
            setTextOrEmpty(bottomMobile, cardcase.getMobile());
            setTextOrEmpty(bottomCompany, cardcase.getCompanyName());
            setTextOrEmpty(bottomEmail, cardcase.getEmail());
            setTextOrEmpty(bottomFax, cardcase.getTex());
            setTextOrEmpty(bottomWebsite, cardcase.getWww());
            setTextOrEmpty(bottomAddress, cardcase.getAddress());
        }
    }

    /**
     * 设置数据，为空时显示空字符串
     */
    private void setTextOrEmpty(TextView textView, String value) {
        // Null-safe; a null or empty value clears the view to an empty string rather than leaving
        // old text.
        if (textView != null) {
            textView.setText(TextUtils.isEmpty(value) ? "" : value);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvTitleRight://右文字按钮：删除或编辑
                // The action depends on the label shown, so it follows whatever
                // updateActionButtons set.
                if (TextUtils.equals(rightTitle.getText(), getString(R.string.delete))) {
                    deleteCardcase();
                } else {
                    Intent data = new Intent(this, CardcaseEditActivity.class);
                    // The edit screen receives the card under "mCardcaseBean".
                    data.putExtra("mCardcaseBean", cardcase);
                    startActivity(data);
                }
                break;
            case R.id.tvInfoSpace://个人空间
                Intent intent = new Intent(this, MyDynamicActivity.class);
                // The personal space screen is opened for the card's user ID under "USER_ID".
                intent.putExtra("USER_ID", cardcase.getUserId());
                startActivity(intent);
                break;
            case R.id.vgNoteContainer://备注
                // Sends the current note text; the edited note comes back in onActivityResult
                // under REQUEST_CODE_NOTE.
                CardcaseNoteActivity.startForResult(this, bottomNote.getText().toString());
                break;
            case R.id.tvBottomMobile://拨打电话
                // ACTION_DIAL only opens the dialer with the number filled in; if no activity can
                // handle it, startActivity throws and the toast is shown instead.
                if (!TextUtils.isEmpty(bottomMobile.getText().toString())) {
                    try {
                        Intent phoneIntent = new Intent("android.intent.action.DIAL",
                                Uri.parse("tel:" + bottomMobile.getText().toString()));
                        startActivity(phoneIntent);
                    } catch (Exception e) {
                        showToast("抱歉，您的手机不能拨打电话");
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.tvShareCard:
                // Guards the share action when no card was passed in.
                if (cardcase == null) {
                    showToast("您目前暂无名片，请先创建名片。");
                    return;
                }

                //审核通过（auth为"2"）才可分享
                if (TextUtils.equals(cardcase.getAuth(), "2")) {
                    // Unlike the list screen, the share title here is just the real name.
                    shareHelper.share(cardcase.getHtml(), cardcase.getRealName(),
                            cardcase.getCompanyName(),
                            cardcase.getHeadImg());
                } else {
                    new DDialog(this)
                            .setTitle("温馨提示")
                            .setContent("您的名片正在审核，如有其它问题，请联系云帆客服。")
                            .setLeftButtonText("确定")
                            .setOnLeftClickListener(new DDialog.OnLeftClickListener() {
                                @Override
                                public void onClick(DDialog dDialog) {
                                    dDialog.dismiss();
                                }
                            })
                            .setCancelOnTouchOutside(false)
                            .create();
                }
                break;
        }
    }

    /**
     * 删除名片
     */
    private void deleteCardcase() {
        // The loading indicator is shown before the request and dismissed in both callbacks.
        showLoading();

        if (cardcase != null) {
            Map<String, String> params = new HashMap<>();
            params.put("id", cardcase.getId());
            HttpClient.request(this,
                    "https://api.newsapp.example/api/Cards/DelClectionCards",
                    TAG,
                    params,
                    new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, new Type[]{Boolean.class})) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissLoading();
                        }

                        @Override
                        public void onResponse(Object o, int id) {
                            dismissLoading();
                            CommonBean<Boolean> result = (CommonBean<Boolean>) o;

                            if (result != null && result.getStatus() != null) {
                                StatusBean status = result.getStatus();

                                if (status.getCode() == 200) {
                                    // Deletion counts as done only when the status is 200 and the
                                    // data flag is true; a false flag shows a failure toast and
                                    // keeps the screen open.
                                    if (result.getData()) {
                                        Intent data = new Intent();
                                        data.putExtra("mCardcaseBean", cardcase);
                                        // Returns the deleted card to the caller, which removes it
                                        // from its adapter, then closes this screen.
                                        setResult(RESULT_OK, data);
                                        finish();
                                    } else {
                                        showToast("删除失败");
                                    }
                                } else {
                                    showToast(status.getMessage());
                                }
                            }
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled; a returned note replaces the displayed note text.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CardcaseNoteActivity.REQUEST_CODE_NOTE:
                    String note = data.getStringExtra("noteMessage");
                    bottomNote.setText(note);
                    break;
            }
        }
    }
}
