/*
 * Base screen that sets a transparent status bar and loads a shell layout with a title frame and a
 * content frame. It then calls subclass hooks in a fixed order: initViews, then the title and
 * content views are attached, then initData and initListeners. Subclasses also supply onError and
 * onResponse for request results.
 */
package gfq.home.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import cn.com.syrevan.electricityheadline.base.swipe.BaseSwipeBackActivity;
import cn.com.syrevan.environment.R;

public abstract class DBaseActivity extends BaseSwipeBackActivity {
    private FrameLayout titleContainer;
    private FrameLayout contentContainer;
    private DTitle titleBar;

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setStatusBarColor( R.color.transparent );
        setContentView( R.layout.base_activity_res );
        titleContainer = ( FrameLayout ) findViewById( R.id.base_fram_title );
        contentContainer = ( FrameLayout ) findViewById( R.id.base_fram_center );
        titleBar = new DTitle( this );
        // initViews runs before the content layout is inflated, so content views cannot be found
        // there yet. It is where a subclass must call a DTitle init method through getTitleBar.
        initViews();
        // The root view stays null unless an init method was called, and in that case no title is
        // attached.
        if ( titleBar.getRootView() != null ) {
            titleContainer.addView( titleBar.getRootView() );
        }
        // A layout id of 0 leaves the content frame empty.
        if ( getContentLayoutId() != 0 ) {
            contentContainer.addView( LayoutInflater.from( this ).inflate( getContentLayoutId(), null ) );
        }
        initData();
        initListeners();
    }

    public abstract void initViews();

    public abstract void initData();

    public abstract int getContentLayoutId();

    public abstract void initListeners();

    public abstract void onError( int requestCode, String url );

    public abstract void onResponse( int requestCode, String url, String response );

    public DTitle getTitleBar() {
        return titleBar;
    }

}
