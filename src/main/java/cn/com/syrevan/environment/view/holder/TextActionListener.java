/*
 * Callback that reports a tapped view with its row position, a name and a user id.
 */
package cn.com.syrevan.environment.view.holder;

import android.view.View;

public interface TextActionListener {

    void onTextAction(View view, int position, String name, int userId);
}
