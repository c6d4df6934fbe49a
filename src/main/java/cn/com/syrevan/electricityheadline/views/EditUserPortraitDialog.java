/*
 * Bottom-sheet style dialog offering album, camera and cancel choices, and each one is forwarded
 * to the listener given at construction. The constructor sets the window to full width, content
 * height and bottom gravity, and onCreate inflates the layout and wires the three items. onClick
 * routes taps by view id and does not dismiss the dialog, so closing it is left to the listener.
 */
package cn.com.syrevan.electricityheadline.views;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;

public class EditUserPortraitDialog extends AppCompatDialog implements View.OnClickListener{

    private static final String TAG = "EditUserPortraitDialog";

    private Context context;
    private PortraitDialogListener listener;

    public EditUserPortraitDialog(Context context, final PortraitDialogListener listener) {
        super(context, R.style.NoBgDialog);
        this.context = context;
        this.listener = listener;
        //初始化为Window
        setupWindow(this);
    }

    /**
     * Zero decor padding together with MATCH_PARENT width lets the content reach both screen
     * edges.
     */
    private void setupWindow(AppCompatDialog dialog) {
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);//显示在底部
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It is inflated without a parent, so the root's XML layout params are dropped, and width
        // and height come from the window attributes set earlier.
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_dialog_common, null);
        setContentView(contentView);
        //init views
        initViews(contentView);
    }

    /**
     * All three ids must exist in view_dialog_common, or findViewById returns null and setting the
     * listener throws.
     */
    private void initViews(View contentView) {
        //找到contentView所有的孩子
        TextView tv_select_photo = (TextView) contentView.findViewById(R.id.tv_select_photo);
        TextView tv_take_camera = (TextView) contentView.findViewById(R.id.tv_camera);
        TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_common_dialog_cancel);
        //设置Listener
        tv_select_photo.setOnClickListener(this);
        tv_take_camera.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The listener must be non-null, since every matching tap calls it directly. Unknown ids
        // are ignored.
        switch (id) {
            case R.id.tv_select_photo://相册选取
                this.listener.onAlbumOrGallerySelect(v);
                break;

            case R.id.tv_camera://拍照
                this.listener.onCameraTake(v);
                break;

            case R.id.tv_common_dialog_cancel://取消
                this.listener.onCancel(v);
                break;

        }
    }

    /**
     * 外面观察用户操作的决策
     */
    public static interface PortraitDialogListener{
        /**
         * 从相册选取
         */
        public void onAlbumOrGallerySelect(View v);

        /**
         * 照相选取
         */
        public void onCameraTake(View v);

        public void onCancel(View v);
    }
}
