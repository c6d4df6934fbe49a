/*
 * Abstract tabbed fragment that pairs a ViewPager with a MagicIndicator channel strip, a channel
 * button and an empty-state panel. initViews binds the views and registers this fragment as the
 * pager's page-change listener and as the click listener. setChannels then installs the subclass's
 * pager adapter and builds one title per channel. Page events are forwarded to the indicator so
 * the strip follows swipes. Tab clicks, selections and reselections are reported through abstract
 * hooks, and showEmptyView and hideEmptyView swap the pager for the empty panel and back.
 */
package gfq.home.common;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.views.ChannelTitleView;
import cn.com.syrevan.environment.R;

import gfq.home.ui.home.ChannelBean2;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public abstract class DTBaseFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private ImageView channelButton;
    private CommonNavigator commonNavigator;
    private LinearLayout emptyContainer;
    private ImageView noDataImage;
    private TextView noDataTitle;
    private TextView noDataSubtitle;

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_tab_res;
    }

    /**
     * Must run before setChannels, showEmptyView, setCurrentTab or any page event, since those use
     * the views bound here.
     */
    @Override
    public void initViews() {
        magicIndicator=(MagicIndicator) rootView.findViewById( R.id.mid_gf_tab );
        viewPager=(ViewPager) rootView.findViewById( R.id.vp_gf_list );
        channelButton=(ImageView) rootView.findViewById( R.id.iv_channel );

        emptyContainer=(LinearLayout) rootView.findViewById( R.id.emptyContainer );
        noDataImage=(ImageView) rootView.findViewById( R.id.ivNoData );
        noDataTitle=(TextView) rootView.findViewById( R.id.tvNoData1 );
        noDataSubtitle=(TextView) rootView.findViewById( R.id.tvNoData2 );
        viewPager.addOnPageChangeListener( this );
        channelButton.setOnClickListener( this );
        noDataImage.setImageResource( cn.com.syrevan.hb.R.mipmap.ic_empty_comment );
        emptyContainer.setOnClickListener( this );

    }


    /**
     * Each call creates a fresh pager adapter and navigator, replacing the previous ones. A null
     * list gives zero tabs, because getCount returns 0 and getTitleView is then never asked for a
     * title.
     */
    public void setChannels( final ArrayList<ChannelBean2> channels ) {
        viewPager.setAdapter( createPagerAdapter() );
        magicIndicator.setBackgroundColor( Color.WHITE );
        commonNavigator=new CommonNavigator( getActivity() );
        // With adjust mode off, titles keep their own width and the strip scrolls instead of being
        // squeezed to the screen width.
        commonNavigator.setAdjustMode( false );
        commonNavigator.setAdapter( new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return channels == null ? 0 : channels.size();
            }

            @Override
            public IPagerTitleView getTitleView( Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView=new ChannelTitleView( context );
                simplePagerTitleView.setText( channels.get( index ).getTitle() );
                simplePagerTitleView.setTextSize( 18 );
                simplePagerTitleView.setNormalColor( resources.getColor( R.color.black ) );
                simplePagerTitleView.setSelectedColor( resources.getColor( cn.com.syrevan.hb.R.color.nav_color_s ));
                simplePagerTitleView.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick( View v ) {
                        // onTabClick fires for every tap. A tap on another tab then moves the
                        // pager, which leads to onTabSelected through onPageSelected. A tap on the
                        // current tab calls onTabReselected instead. For example, with page 2
                        // showing, tapping tab 2 calls onTabClick(2) and then onTabReselected(2).
                        onTabClick( index);
                        if(viewPager.getCurrentItem()!=index){
                            viewPager.setCurrentItem( index );
                        }else{
                            onTabReselected(index);
                        }

                    }
                } );
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator( Context context ) {
                // A null indicator means no marker is drawn under the selected title; only title
                // colors show the selection.
                return null;
            }

            // Title weight: the first tab is widest, the second a little wider than the rest
            @Override
            public float getTitleWeight( Context context, int index ) {
                if ( index == 0 ) {
                    return 2.0f;
                } else if ( index == 1 ) {
                    return 1.2f;
                }
                return 1f;
            }
        } );

        magicIndicator.setNavigator( commonNavigator );
    }

    @Override
    public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels ) {
        // Forwarding all three page callbacks keeps the strip's scroll and highlight in step with
        // swipes as well as taps.
        magicIndicator.onPageScrolled( position, positionOffset, positionOffsetPixels );
    }

    @Override
    public void onPageSelected( int position ) {
        magicIndicator.onPageSelected( position );
        // Runs for any page change, whether from a swipe, a tab tap or setCurrentTab.
        onTabSelected( position );
    }

    @Override
    public void onPageScrollStateChanged( int state ) {
        magicIndicator.onPageScrollStateChanged( state );
    }

    /**
     * Only the pager is hidden; the tab strip and channel button stay visible above the empty
     * panel.
     */
    public void showEmptyView( String msg1, String msg2 ) {
        noDataTitle.setText( msg1 );
        noDataSubtitle.setText( msg2 );
        emptyContainer.setVisibility( View.VISIBLE );
        viewPager.setVisibility( View.GONE );
    }

    public void hideEmptyView() {
        emptyContainer.setVisibility( View.GONE );
        viewPager.setVisibility( View.VISIBLE );
    }

    @Override
    public void onClick( View v ) {
        // Both the channel button and the empty panel route here, told apart by view id.
        switch ( v.getId() ) {
            case R.id.iv_channel:
                onChannelClick();
                break;
            case R.id.emptyContainer:
                onEmptyClick();
                break;
        }
    }
    /**
     * tabChanged is set on every call. When type is already the current page, ViewPager reports no
     * page change, so onTabSelected is not called.
     */
    public void setCurrentTab(int type){
        viewPager.setCurrentItem( type );
        tabChanged=true;
    }


    public abstract void onChannelClick();

    public abstract void onEmptyClick();

    public abstract void onTabSelected( int position );

    public abstract void onTabReselected( int position );

    public abstract void onTabClick(int position);

    /**
     * Called on each setChannels. Tab index i moves the pager to page i, so the adapter's pages
     * should follow the channel order.
     */
    public abstract PagerAdapter createPagerAdapter();
}
