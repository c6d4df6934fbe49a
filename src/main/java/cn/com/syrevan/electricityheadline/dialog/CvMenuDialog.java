/*
 * Shows a left-side résumé editing menu dialog. It has a header with avatar, name and a completion
 * bar, nine section entries each marked complete or not, and two radio buttons that choose a
 * simple or a complete mode. Callers store the profile, the completion flags and the callback
 * through the setters, then call showDialog. onViewCreated reads those fields once to fill the
 * views, so they must be set before the view is built. Section taps and mode changes reach the
 * caller only through MenuCallback, as the integer codes 80 to 88 and 89 or 96.
 */
package cn.com.syrevan.electricityheadline.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;
import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;
import cn.com.syrevan.electricityheadline.views.CircleImageView;
import cn.com.syrevan.electricityheadline.views.IntegrityProgressBar;

import java.util.ArrayList;

/**
 * 简历编辑选择对话框
 */
public class CvMenuDialog extends DialogFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private CircleImageView headerImage;
    private TextView nameText;
    private IntegrityProgressBar integrityBar;
    private RadioButton simpleRadio, completeRadio;
    private TextView baseInfoText, selfEvalText, jobWantedText, workExpText, eduText, traExpText, languageText, certText, skillText;
    private MenuCallback menuCallback;
    private String avatarUrl, userName;
    private float percent;
    /**
     * Holds the nine section views in this order: base info, self-evaluation, job wanted, work
     * experience, education, training, language, certificate, skill. Index i here pairs with index
     * i of completeFlags.
     */
    private ArrayList<TextView> menuItems;
    /**
     * One Boolean per section, in menuItems order. It stays null until setCompleteFlags is called,
     * and while null no status icons are set.
     */
    private ArrayList<Boolean> completeFlags;
    /**
     * Mode code shown as checked when the view is built. 89, the default, checks the simple
     * button, 96 checks the complete one, and any other value leaves both unchecked.
     */
    private int selectedMode = 89;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be requested before the layout becomes the dialog's content, so
        // this call comes ahead of the inflate call.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.rc_dialog_cv_menu, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 初始化控件
        headerImage = (CircleImageView) view.findViewById(R.id.civHeader);
        nameText = (TextView) view.findViewById(R.id.tvName);
        integrityBar = (IntegrityProgressBar) view.findViewById(R.id.ipb);

        simpleRadio = (RadioButton) view.findViewById(R.id.rbSimple);
        completeRadio = (RadioButton) view.findViewById(R.id.rbComplete);


        menuItems = new ArrayList<>();
        baseInfoText = (TextView) view.findViewById(R.id.tvBaseInfo);
        selfEvalText = (TextView) view.findViewById(R.id.tvEvaMyself);
        jobWantedText = (TextView) view.findViewById(R.id.tvJobWanted);
        workExpText = (TextView) view.findViewById(R.id.tvWorkExp);
        eduText = (TextView) view.findViewById(R.id.tvEdu);
        traExpText = (TextView) view.findViewById(R.id.tvTraExp);
        languageText = (TextView) view.findViewById(R.id.tvLanguage);
        certText = (TextView) view.findViewById(R.id.tvCer);
        skillText = (TextView) view.findViewById(R.id.tvSkill);

        menuItems.add(baseInfoText);
        menuItems.add(selfEvalText);
        menuItems.add(jobWantedText);
        menuItems.add(workExpText);
        menuItems.add(eduText);
        menuItems.add(traExpText);
        menuItems.add(languageText);
        menuItems.add(certText);
        menuItems.add(skillText);


        // Runs only after menuItems is filled, because updateMenuIcons indexes into that list.
        updateMenuIcons(completeFlags);

        // A null or empty URL shows the default person icon directly. Otherwise the loader fetches
        // the URL, with the same icon as its placeholder.
        if (TextUtils.isEmpty(avatarUrl)) headerImage.setImageResource(R.mipmap.rc_ic_mine_n);
        else ImageLoader2.getInstance().loadImage(avatarUrl, headerImage, R.mipmap.rc_ic_mine_n);

        nameText.setText(userName);
        integrityBar.setPercent(percent);

        baseInfoText.setOnClickListener(this);
        selfEvalText.setOnClickListener(this);
        jobWantedText.setOnClickListener(this);
        workExpText.setOnClickListener(this);
        eduText.setOnClickListener(this);
        traExpText.setOnClickListener(this);
        languageText.setOnClickListener(this);
        certText.setOnClickListener(this);
        skillText.setOnClickListener(this);

        switch (selectedMode) {
            case 89:
                simpleRadio.setChecked(true);
                break;
            case 96:
                completeRadio.setChecked(true);
                break;
        }

        // Listeners are attached only after the initial setChecked, so restoring the saved mode
        // does not fire onModeChanged back to the caller.
        simpleRadio.setOnCheckedChangeListener(this);
        completeRadio.setOnCheckedChangeListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();

        // 设置dialog背景透明
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));

        // 设置dialog显示在左边
        WindowManager.LayoutParams param = window.getAttributes();

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Pins the dialog to the left edge and centres it vertically, with a fixed width taken
        // from the d180 dimension and a height that fits its content.
        param.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        param.width = (int) getResources().getDimension(R.dimen.d180);
        param.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(param);
    }

    @Override
    public void onClick(View view) {

        // With no callback set, taps neither report nor dismiss. With one set, the dialog closes
        // after any tap, even if the id matched no case.
        if (menuCallback != null) {
            switch (view.getId()) {
                case R.id.tvBaseInfo:
                    // Item codes run 80 to 88 in the same order as menuItems. For example, tapping
                    // the education entry sends 84.
                    menuCallback.onItemClick(80);
                    break;
                case R.id.tvEvaMyself:
                    menuCallback.onItemClick(81);
                    break;
                case R.id.tvJobWanted:
                    menuCallback.onItemClick(82);
                    break;
                case R.id.tvWorkExp:
                    menuCallback.onItemClick(83);
                    break;
                case R.id.tvEdu:
                    menuCallback.onItemClick(84);
                    break;
                case R.id.tvTraExp:
                    menuCallback.onItemClick(85);
                    break;
                case R.id.tvLanguage:
                    menuCallback.onItemClick(86);
                    break;
                case R.id.tvCer:
                    menuCallback.onItemClick(87);
                    break;
                case R.id.tvSkill:
                    menuCallback.onItemClick(88);
                    break;
            }

            dismiss();
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only the button that turns on reports, so the button being switched off does not send a
        // second code.
        if (isChecked && menuCallback != null) {
            switch (compoundButton.getId()) {
                case R.id.rbSimple:
                    menuCallback.onModeChanged(89);
                    break;
                case R.id.rbComplete:
                    menuCallback.onModeChanged(96);
                    break;
            }
        }
    }

    public void setMenuCallback(MenuCallback menuCallback) {
        this.menuCallback = menuCallback;
    }

    public interface MenuCallback {

        void onItemClick(int item);

        void onModeChanged(int mode);
    }

    // 显示dialog和接收选中的模式
    public void showDialog(FragmentManager manager, int selectedMode) {
        show(manager, "CvMenuDialog");
        this.selectedMode = selectedMode;
    }

    // 更新右边的图标
    private boolean updateMenuIcons(ArrayList<Boolean> flags) {
        // Gives each entry the complete icon or the clear-circle icon according to its flag. For
        // example, flags starting true, false give base info the complete icon and self-evaluation
        // the clear one. A list that is null, or whose size is not exactly 9, changes nothing and
        // yields false.
        boolean result = false;
        if (flags != null && flags.size() == 9) {
            for (int i = 0; i < menuItems.size(); i++) {
                if (flags.get(i)) {
                    StatusBarUtils.setRightDrawable(menuItems.get(i), R.mipmap.rc_ic_menu_complete);
                } else {
                    StatusBarUtils.setRightDrawable(menuItems.get(i), R.mipmap.ic_clear_circle);
                }
            }

            result = true;
        }
        return result;
    }

    /**
     * Only stores the values; they reach the views when onViewCreated runs. Calling this after the
     * dialog is shown does not refresh the header.
     */
    public void setProfile(String avatarUrl, String userName, float complete) {
        this.avatarUrl = avatarUrl;
        this.userName = userName;
        this.percent = complete;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * Stores the list reference itself, not a copy. It is read once, in onViewCreated.
     */
    public void setCompleteFlags(ArrayList<Boolean> flags) {
        this.completeFlags = flags;
    }
}
