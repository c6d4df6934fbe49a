/*
 * Builds one of four title-bar layouts for a screen and routes taps on its views to three optional
 * listeners. Each init method inflates a layout, binds its views to a field set of its own,
 * applies any nonempty text or nonzero image, and makes this object the click listener.
 * getRootView returns null until one of them runs. The setters then style whichever field sets are
 * bound, skip null views, and return this for chaining.
 */
package gfq.home.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;
import cn.com.syrevan.environment.R;

import com.acode.img.lib.utils.DimenUtils;

public class DTitle implements View.OnClickListener {



    /**
     * Each may be null, and then taps meant for it are ignored. The setters below replace the
     * previous listener.
     */
    public LeftClickListener leftListener;
    public RightClickListener rightListener;
    public CenterClicklistener centerListener;

    /**
     * Views of the text layout, bound by initTitleWithText and therefore also by
     * initTitleWithIcons.
     */
    private LinearLayout container0;
    private RelativeLayout titleBackground;
    private TextView leftText;
    private TextView centerText;
    private TextView rightText;
    private View line0;

    /**
     * Views of the image layout, bound by initTitleWithImages.
     */
    private LinearLayout container1;
    private RelativeLayout background1;
    private ImageView leftIcon1;
    private TextView centerText1;
    private ImageView rightIcon1;
    private View line1;

    /**
     * Views of the left-icon layout, bound by initTitleWithLeftIcon.
     */
    private LinearLayout container2;
    private RelativeLayout background2;
    private ImageView leftIcon2;
    private TextView centerText2;
    private TextView rightText2;
    private View line2;

    /**
     * Replaced by every init call. Field sets from an earlier call are not cleared, so calling two
     * init methods on one instance leaves the setters touching views of the discarded layout too.
     */
    private View rootView;
    private Context context;
    private TextView searchText;

    public DTitle( Context context ) {
        this.context=context;
    }

    /**
     * Only TITLE_TYPE_3 has an effect in setRightEnabled; the other values match no case there.
     */
    public static final int TITLE_TYPE_1=111;
    public static final int TITLE_TYPE_2=112;
    public static final int TITLE_TYPE_3=113;

    /**
     * Null or empty text keeps whatever the layout file defines for that view.
     */
    public DTitle initTitleWithText( String text1, String text2, String text3 ) {
        rootView=LayoutInflater.from( context ).inflate( R.layout.base_activity_title, null );
        container0=(LinearLayout) rootView.findViewById( R.id.base_title_view_bg );
        leftText=(TextView) rootView.findViewById( R.id.tv_base_left );
        titleBackground=(RelativeLayout) rootView.findViewById( R.id.rl_base_bg );
        centerText=(TextView) rootView.findViewById( R.id.tv_base_center );
        rightText=(TextView) rootView.findViewById( R.id.tv_base_right );
        line0=rootView.findViewById( R.id.view_base_line );
        if ( ! TextUtils.isEmpty( text1 ) ) {
            leftText.setText( text1 );
        }
        if ( ! TextUtils.isEmpty( text2 ) ) {
            centerText.setText( text2 );
        }
        if ( ! TextUtils.isEmpty( text3 ) ) {
            rightText.setText( text3 );
        }
        leftText.setOnClickListener( this );
        centerText.setOnClickListener( this );
        rightText.setOnClickListener( this );
        return this;
    }


    /**
     * Builds the text layout, then puts an icon at the left of both the left and the right text.
     * Unlike the image-taking init methods, res1 and res2 are not checked for 0, so each must be a
     * real drawable id. padding goes through DimenUtils.dip2px and is set on both texts.
     */
    public DTitle initTitleWithIcons( String text1, int res1, String text2, String text3, int res2, int padding ) {
        initTitleWithText( text1, text2, text3 );
        // setCompoundDrawables draws using the drawable's own bounds, which is why getIconDrawable
        // sets them first.
        leftText.setCompoundDrawables( getIconDrawable( res1 ), null, null, null );
        rightText.setCompoundDrawables( getIconDrawable( res2 ), null, null, null );
        leftText.setCompoundDrawablePadding( DimenUtils.dip2px( context, padding ) );
        rightText.setCompoundDrawablePadding( DimenUtils.dip2px( context, padding ) );
        return this;
    }

     /**
      * Bounds are set to the drawable's minimum size; a drawable left with empty bounds would draw
      * nothing beside the text.
      */
     private Drawable getIconDrawable( int resId ) {
        Drawable drawable1=context.getResources().getDrawable( resId );
        drawable1.setBounds( 0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight() );
        return drawable1;
    }

    /**
     * A resource id of 0 keeps the image from the layout file, and an empty text keeps the
     * layout's own text.
     */
    public DTitle initTitleWithImages( int res1, String text2, int res2 ) {
        rootView=LayoutInflater.from( context ).inflate( R.layout.base_activity_title_1, null );
        container1=(LinearLayout) rootView.findViewById( R.id.base_title_view_bg_1 );
        background1=(RelativeLayout) rootView.findViewById( R.id.rl_base_bg_1 );
        leftIcon1=(ImageView) rootView.findViewById( R.id.tv_base_left_1 );
        centerText1=(TextView) rootView.findViewById( R.id.tv_base_center_1 );
        rightIcon1=(ImageView) rootView.findViewById( R.id.tv_base_right_1 );
        line1=rootView.findViewById( R.id.view_base_line_1 );
        if ( res1 != 0 ) {
            leftIcon1.setImageResource( res1 );
        }
        if ( ! TextUtils.isEmpty( text2 ) ) {
            centerText1.setText( text2 );
        }
        if ( res2 != 0 ) {
            rightIcon1.setImageResource( res2 );
        }
        leftIcon1.setOnClickListener( this );
        centerText1.setOnClickListener( this );
        rightIcon1.setOnClickListener( this );
        return this;
    }

    /**
     * Same rules as initTitleWithImages: a resource id of 0 or an empty text keeps what the layout
     * file defines.
     */
    public DTitle initTitleWithLeftIcon( int res1, String text2, String text3 ) {
        rootView=LayoutInflater.from( context ).inflate( R.layout.base_activity_title_2, null );
        background2=(RelativeLayout) rootView.findViewById( R.id.rl_base_bg_2 );
        container2=(LinearLayout) rootView.findViewById( R.id.base_title_view_bg_2 );
        leftIcon2=(ImageView) rootView.findViewById( R.id.tv_base_left_2 );
        centerText2=(TextView) rootView.findViewById( R.id.tv_base_center_2 );
        rightText2=(TextView) rootView.findViewById( R.id.tv_base_right_2 );
        line2=rootView.findViewById( R.id.view_base_line_2 );
        if ( res1 != 0 ) {
            leftIcon2.setImageResource( res1 );
        }
        if ( ! TextUtils.isEmpty( text2 ) ) {
            centerText2.setText( text2 );
        }
        if ( ! TextUtils.isEmpty( text3 ) ) {
            rightText2.setText( text3 );
        }
        leftIcon2.setOnClickListener( this );
        centerText2.setOnClickListener( this );
        rightText2.setOnClickListener( this );
        return this;
    }

    /**
     * Binds only the send button and the search field. The style setters find none of their views
     * in this layout and change nothing, while getCenterView returns the search field.
     */
    public DTitle initSearchTitle() {
        rootView=LayoutInflater.from( context ).inflate( R.layout.base_fragment_title, null );
        TextView rightBtn=(TextView) rootView.findViewById( R.id.tv_gfq_send_context );
        searchText=(TextView) rootView.findViewById( R.id.et_gfq_search );
        rightBtn.setOnClickListener( this );
        searchText.setOnClickListener( this );
        return this;
    }



    /**
     * Colors the outer container and the inner bar of each bound layout. It pads the container's
     * top by the status-bar height so the bar can sit under the transparent status bar that
     * DBaseActivity sets. setPadding replaces all four sides, so repeated calls do not stack, and
     * left, right and bottom padding become 0.
     */
    public DTitle setBarColor( int colorResId ) {
        if ( container2 != null ) {
            container2.setBackgroundColor( context.getResources().getColor( colorResId ) );
            background2.setBackgroundColor( context.getResources().getColor( colorResId ) );
            container2.setPadding( 0, StatusBarUtils.getStatusBarHeight( context), 0, 0 );
        }
        if ( container1 != null ) {
            container1.setBackgroundColor( context.getResources().getColor( colorResId ) );
            background1.setBackgroundColor( context.getResources().getColor( colorResId ) );
            container1.setPadding( 0, StatusBarUtils.getStatusBarHeight( context), 0, 0 );
        }
        if ( container0 != null ) {
            container0.setBackgroundColor( context.getResources().getColor( colorResId ) );
            titleBackground.setBackgroundColor( context.getResources().getColor( colorResId ) );
            container0.setPadding( 0, StatusBarUtils.getStatusBarHeight( context), 0, 0 );
        }
        return this;
    }

    /**
     * Only the text layout has a left text; the other layouts show an icon there.
     */
    public DTitle setLeftTextColor( int colorResId ) {
        if ( leftText != null ) leftText.setTextColor( context.getResources().getColor( colorResId ) );
        return this;
    }

    /**
     * The image layout's right side is an ImageView, so this method leaves it unchanged.
     */
    public DTitle setRightTextColor( int colorResId ) {
        if ( rightText != null ) rightText.setTextColor( context.getResources().getColor( colorResId ) );
        if ( rightText2 != null ) rightText2.setTextColor( context.getResources().getColor( colorResId ) );
        return this;
    }

    public DTitle setCenterTextColor( int colorResId ) {
        if ( centerText != null ) centerText.setTextColor( context.getResources().getColor( colorResId ) );
        if ( centerText1 != null ) centerText1.setTextColor( context.getResources().getColor( colorResId ) );
        if ( centerText2 != null ) centerText2.setTextColor( context.getResources().getColor( colorResId ) );
        return this;
    }

    /**
     * Unlike the init methods, a null or empty string here does replace the current text.
     */
    public DTitle setCenterText( String Str ) {
        if ( centerText != null ) centerText.setText( Str );
        if ( centerText1 != null ) centerText1.setText( Str );
        if ( centerText2 != null ) centerText2.setText( Str );
        return this;
    }

    public DTitle setRightText( String Str ) {
        if ( rightText != null ) rightText.setText( Str );
        if ( rightText2 != null ) rightText2.setText( Str );
        return this;
    }


    /**
     * v takes View.VISIBLE, View.INVISIBLE or View.GONE and is applied to each bound divider line.
     */
    public DTitle setLineVisibility( int v ) {
        if ( line2 != null ) line2.setVisibility( v );
        if ( line1 != null ) line1.setVisibility( v );
        if ( line0 != null ) line0.setVisibility( v );
        return this;
    }

    @Override
    public void onClick( View v ) {
        // The left views of all three standard layouts share one listener. The right views and the
        // search layout's send button share another. The search field is the only view tied to the
        // center listener.
        switch ( v.getId() ) {
            case R.id.tv_base_left:
            case R.id.tv_base_left_1:
            case R.id.tv_base_left_2:
                if ( leftListener != null ) leftListener.onClick();
                break;

            case R.id.tv_base_right:
            case R.id.tv_base_right_1:
            case R.id.tv_base_right_2:
            case R.id.tv_gfq_send_context:
                if ( rightListener != null ) rightListener.onClick();
                break;

            case R.id.et_gfq_search:
                if ( centerListener != null ) centerListener.onClick();
                break;
        }
    }

    public DTitle setLeftClickListener( LeftClickListener listener ) {
        leftListener=listener;
        return this;
    }

    public DTitle setRightClickListener( RightClickListener listener ) {
        rightListener=listener;
        return this;
    }

    public DTitle setCenterClickListener( CenterClicklistener listener ) {
        centerListener=listener;
        return this;
    }



    public View getRootView() {
        return rootView;
    }

    /**
     * Checks the layouts in field order and returns the first center view that is bound, so after
     * more than one init call the result may come from an earlier layout. With none bound, it
     * returns a new detached TextView rather than null.
     */
    public View getCenterView() {
        if ( centerText != null ) {
            return centerText;
        }
        if ( centerText1 != null ) {
            return centerText1;
        }
        if ( centerText2 != null ) {
            return centerText2;
        }
        if ( searchText != null ) {
            return searchText;
        }
        return new TextView( context );
    }

    public interface LeftClickListener {
        void onClick();
    }

    public interface RightClickListener {
        void onClick();
    }

    public interface CenterClicklistener {
        void onClick();
    }

    /**
     * type must be TITLE_TYPE_3 for anything to happen. The right view is then enabled or disabled
     * in every bound layout, including the image layout's icon.
     */
    public DTitle setRightEnabled( int type, boolean enabled ) {
        switch ( type ) {
            case TITLE_TYPE_3:
                if ( rightText != null ) rightText.setEnabled( enabled );
                if ( rightIcon1 != null ) rightIcon1.setEnabled( enabled );
                if ( rightText2 != null ) rightText2.setEnabled( enabled );
                break;
        }
        return this;
    }

    /**
     * size is in sp, so 18 gives 18sp, which is scaled by the user's font-size setting.
     */
    public DTitle setCenterTextSize( int size ) {
        if ( centerText != null ) centerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        if ( centerText1 != null ) centerText1.setTextSize( TypedValue.COMPLEX_UNIT_SP, size);
        if ( centerText2 != null ) centerText2.setTextSize( TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public DTitle setLeftTextSize( int size ) {
        if ( leftText != null ) leftText.setTextSize( TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    /**
     * Covers the text layout and the left-icon layout. The image layout's right view is an icon
     * and has no text size.
     */
    public DTitle setRightTextSize( int size ) {
        if ( rightText != null ) rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        if ( rightText2 != null ) rightText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

}
