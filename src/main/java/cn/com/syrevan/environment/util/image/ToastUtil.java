/*
 * Shows a centered toast with an icon and text from the custom_toast layout, through one shared
 * static Toast made lazily on the application context. Each call inflates a fresh view and swaps
 * it into that single instance before showing it.
 */
package cn.com.syrevan.environment.util.image;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.syrevan.environment.MyApplication;
import cn.com.syrevan.environment.R;

public class ToastUtil {


    public static Toast toast = null;

    /**
     * 自定义toast
     */
    public static void showToastRes(int img, int txt) {
        if (toast == null) {
            // The text passed to makeText only creates the instance; setView replaces what it
            // would show.
            toast = Toast.makeText(MyApplication.getInstance(), txt, Toast.LENGTH_SHORT);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        // The view is inflated anew on each call, so no icon or text from an earlier call carries
        // over.
        View view1 = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.custom_toast, null);//获取布局资源
        ImageView imageView = (ImageView) view1.findViewById(R.id.toast_img);
        TextView textView = (TextView) view1.findViewById(R.id.toast_txt);
        imageView.setImageResource(img);
        // Here txt is a string resource id, which setText resolves.
        textView.setText(txt);
        toast.setView(view1);
        toast.show();
    }


    public static void showToastText(int img, String txt) {
        if (toast == null) {
            toast = Toast.makeText(MyApplication.getInstance(), txt, Toast.LENGTH_SHORT);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        View view1 = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.custom_toast, null);//获取布局资源
        ImageView imageView = (ImageView) view1.findViewById(R.id.toast_img);
        TextView textView = (TextView) view1.findViewById(R.id.toast_txt);
        imageView.setImageResource(img);
        // Here txt is the literal message text.
        textView.setText(txt);
        toast.setView(view1);
        toast.show();
    }
}
