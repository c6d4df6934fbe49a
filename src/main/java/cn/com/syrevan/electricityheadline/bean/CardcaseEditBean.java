/*
 * Describes one row of the card edit form: its label, hint, current value, required flag, image,
 * row kind and input type. getData builds the full form in a fixed order from an existing
 * CardcaseBean, or from nothing when the card is null. It copies non-empty card fields into the
 * rows and supplies defaults for the mobile and logo rows. Setters return this, so each row is
 * configured in a single chain.
 */
package cn.com.syrevan.electricityheadline.bean;

import android.text.TextUtils;

import cn.com.syrevan.electricityheadline.utils.user.UserSession;

import java.util.ArrayList;

public class CardcaseEditBean {
    private String name;        //名字
    private String hite;        //提示
    private String info;        //信息
    /**
     * Set to true only for the first four rows that getData builds; it defaults to false.
     */
    private boolean isMast;     //必填
    private String icon;        //图片
    private int viewType;       //区分类型 1 编辑框 2 图片 3 按钮
    /**
     * getData uses 1, 3 and 16 for text rows, while image and button rows leave it at 0.
     */
    private int inputType;      //输入类型

    public CardcaseEditBean() {
    }

    /**
     * Returns ten rows in this order: name, position, company, mobile, website, email, fax,
     * address, logo, save. With a null card, every text row keeps info null except mobile.
     * TextUtils.isEmpty treats null and "" alike, so a card whose position is "" gives a position
     * row with no info.
     */
    public static ArrayList<CardcaseEditBean> getData(CardcaseBean cardcaseBean) {
        ArrayList<CardcaseEditBean> list = new ArrayList<>();
        CardcaseEditBean cardcaseEdit;
        //姓名
        cardcaseEdit = new CardcaseEditBean();
        cardcaseEdit.setName("姓名").setHite("请输入姓名(必填哦)").setMast(true).setViewType(1).setInputType(1);
        if (cardcaseBean != null && !TextUtils.isEmpty(cardcaseBean.getRealName()))
            cardcaseEdit.setInfo(cardcaseBean.getRealName());
        list.add(cardcaseEdit);
        //职位
        cardcaseEdit = new CardcaseEditBean();
        cardcaseEdit.setName("职位").setHite("请输入职位(必填哦)").setMast(true).setViewType(1).setInputType(1);
        if (cardcaseBean != null && !TextUtils.isEmpty(cardcaseBean.getPosition())){
            cardcaseEdit.setInfo(cardcaseBean.getPosition());
        }
        list.add(cardcaseEdit);
        //公司
        cardcaseEdit = new CardcaseEditBean();
        cardcaseEdit.setName("公司").setHite("请输入公司(必填哦)").setMast(true).setViewType(1).setInputType(1);
        if (cardcaseBean != null && !TextUtils.isEmpty(cardcaseBean.getCompanyName()))
            cardcaseEdit.setInfo(cardcaseBean.getCompanyName());
        list.add(cardcaseEdit);
        //手机
        cardcaseEdit = new CardcaseEditBean();
        cardcaseEdit.setName("手机").setMast(true).setHite("请输入手机号(必填哦)").setViewType(1).setInputType(3);
        if (cardcaseBean != null && !TextUtils.isEmpty(cardcaseBean.getMobile())) {
            cardcaseEdit.setInfo(cardcaseBean.getMobile());
        } else {
            // Falls back to the session phone both when there is no card and when the card's
            // mobile is empty.
            cardcaseEdit.setInfo(UserSession.getPhone());
        }
        list.add(cardcaseEdit);
        //电话 (不加入列表)
        cardcaseEdit = new CardcaseEditBean();
        cardcaseEdit.setName("电话").setHite("请输入电话").setViewType(1).setInputType(3);
        //网址
        cardcaseEdit = new CardcaseEditBean();
        cardcaseEdit.setName("网址").setHite("请输入网址").setViewType(1).setInputType(16);
        if (cardcaseBean != null && !TextUtils.isEmpty(cardcaseBean.getWww()))
            cardcaseEdit.setInfo(cardcaseBean.getWww());
        list.add(cardcaseEdit);
        //邮箱
        cardcaseEdit = new CardcaseEditBean();
        cardcaseEdit.setName("邮箱").setHite("请输入邮箱").setViewType(1).setInputType(16);
        if (cardcaseBean != null && !TextUtils.isEmpty(cardcaseBean.getEmail()))
            cardcaseEdit.setInfo(cardcaseBean.getEmail());
        list.add(cardcaseEdit);
        //传真
        cardcaseEdit = new CardcaseEditBean();
        cardcaseEdit.setName("传真").setHite("请输入传真").setViewType(1).setInputType(16);
        if (cardcaseBean != null && !TextUtils.isEmpty(cardcaseBean.getTex()))
            cardcaseEdit.setInfo(cardcaseBean.getTex());
        list.add(cardcaseEdit);
        //地址
        cardcaseEdit = new CardcaseEditBean();
        cardcaseEdit.setName("地址").setHite("请输入地址").setViewType(1).setInputType(1);
        if (cardcaseBean != null && !TextUtils.isEmpty(cardcaseBean.getAddress()))
            cardcaseEdit.setInfo(cardcaseBean.getAddress());
        list.add(cardcaseEdit);
        //logo
        cardcaseEdit = new CardcaseEditBean();
        cardcaseEdit.setName("LOGO").setHite("请上传企业LOGO").setViewType(2);
        if (cardcaseBean != null && !TextUtils.isEmpty(cardcaseBean.getCompanyLogo())) {
            cardcaseEdit.setIcon(cardcaseBean.getCompanyLogo());
        } else {
            // Default logo from the app's assets, used when the card has no logo value.
            cardcaseEdit.setIcon("file:///android_asset/ic_cardcase_firm_logo.png");
        }
        list.add(cardcaseEdit);
        //保存按钮
        cardcaseEdit = new CardcaseEditBean();
        // The button row sets hint and icon to empty strings rather than null, and leaves info
        // null.
        cardcaseEdit.setName("保存").setHite("").setIcon("").setViewType(3);
        list.add(cardcaseEdit);
        return list;
    }

    public int getInputType() {
        return inputType;
    }

    public CardcaseEditBean setInputType(int inputType) {
        this.inputType = inputType;
        return this;
    }

    public int getViewType() {
        return viewType;
    }

    public CardcaseEditBean setViewType(int viewType) {
        this.viewType = viewType;
        return this;
    }

    public String getIcon() {
        return icon;
    }

    public CardcaseEditBean setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public String getName() {
        return name;
    }

    public CardcaseEditBean setName(String name) {
        this.name = name;
        return this;
    }

    public String getInfo() {
        return info;
    }

    public CardcaseEditBean setInfo(String info) {
        this.info = info;
        return this;
    }

    public String getHite() {
        return hite;
    }

    public CardcaseEditBean setHite(String hite) {
        this.hite = hite;
        return this;
    }

    public boolean isMast() {
        return isMast;
    }

    public CardcaseEditBean setMast(boolean mast) {
        isMast = mast;
        return this;
    }

    @Override
    public String toString() {
        // Each row ends with a line break, so printing the list shows one row per line.
        return "CardcaseEditBean{" +
                "name='" + name + '\'' +
                ", hite='" + hite + '\'' +
                ", info='" + info + '\'' +
                ", isMast=" + isMast +
                ", icon='" + icon + '\'' +
                ", viewType=" + viewType +
                '}' + '\n';
    }
}
