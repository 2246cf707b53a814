/*
 * Shows a store's business data as swipeable fragment pages, with three text tabs for yesterday,
 * the last 7 days and the last 30 days. finView wires the ViewPager to a TabFragmentAdapter and
 * marks the first tab by hand. After that, each page change goes to MyOnPageChangeListener. The
 * listener first resets all three tabs with setTxt, then gives only the tab matching the new page
 * the theme text style and a triangle drawable beneath it. The three tab TextView fields are the
 * state shared by finView, setTxt and the listener.
 */
package com.zalrevex.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zalrevex.adapter.TabFragmentAdapter;
import com.zalrevex.base.BaseActivity;

import java.util.List;

/*我的店铺--经营数据*/
public class MStoreBusinessDataActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Pager that holds the fragment pages; its page index 0, 1 or 2 maps to the yesterday, 7-day
     * and 30-day tabs.
     */
    private ViewPager mStoreBusDataVp;
    private TabFragmentAdapter busDataFragmentAdapter;
    /**
     * Tab labels, restyled on every page change so that only the one for the current page looks
     * selected.
     */
    private TextView mStoreBusYesterdayTxt,mStoreBusLast7Txt,mStoreBusLast30Txt;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mstorebusinessdataactivityui);
        // This activity is passed to initActionBar as its click listener, so action bar clicks
        // arrive in onClick.
        initActionBar(this, R.mipmap.backicon, getResources().getString(R.string.storebusinessdatastr), "", this );
        finView();
    }

    private void finView()
    {
        mStoreBusDataVp = (ViewPager)findViewById(R.id.mstorebusdatavp);
        mStoreBusYesterdayTxt = (TextView)findViewById(R.id.mstorebusyesterdaytxt);
        mStoreBusLast7Txt = (TextView)findViewById(R.id.mstorebuslast7daytxt);
        mStoreBusLast30Txt = (TextView)findViewById(R.id.mstorebuslast30daytxt);
        // Page 0 is where the pager starts, and the listener is attached only after the adapter,
        // so the first tab's selected look has to be set here.
        mStoreBusYesterdayTxt.setTextAppearance(this, R.style.txtthemestyle);
        Drawable txtPressedDrawable = getResources().getDrawable(R.mipmap.triangleicon);
        // setCompoundDrawables draws a drawable inside its own bounds, so without this setBounds
        // call the triangle would have zero size and not appear.
        txtPressedDrawable.setBounds(0, 0, txtPressedDrawable.getMinimumWidth(), txtPressedDrawable.getMinimumHeight());
        mStoreBusYesterdayTxt.setCompoundDrawables(null, null, null, txtPressedDrawable);

        // The adapter gets the activity's name string along with the fragment manager and builds
        // the pages from them.
        busDataFragmentAdapter = new TabFragmentAdapter(getSupportFragmentManager(),"MStoreBusinessDataActivity");
        mStoreBusDataVp.setAdapter(busDataFragmentAdapter);
        // A limit of 3 pages on each side covers all three pages, so swiping between them keeps
        // every fragment alive instead of recreating it.
        mStoreBusDataVp.setOffscreenPageLimit(3);
        mStoreBusDataVp.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    @Override
    public void onClick(View v)
    {
        // Every click received here closes the screen, whatever view sent it.
        finish();
    }

    /**
     * Clears the selected look from all three tabs with the plain text style and no drawable, so
     * onPageSelected then has to mark just one tab.
     */
    private void setTxt ()
    {
        mStoreBusYesterdayTxt.setTextAppearance(this, R.style.txtstyle);
        mStoreBusLast7Txt.setTextAppearance(this, R.style.txtstyle);
        mStoreBusLast30Txt.setTextAppearance(this, R.style.txtstyle);
        Drawable txtPressedDrawable = getResources().getDrawable(R.mipmap.triangleicon);
        txtPressedDrawable.setBounds(0, 0, txtPressedDrawable.getMinimumWidth(), txtPressedDrawable.getMinimumHeight());
        mStoreBusYesterdayTxt.setCompoundDrawables( null, null, null, null );
        mStoreBusLast7Txt.setCompoundDrawables( null, null, null, null );
        mStoreBusLast30Txt.setCompoundDrawables( null, null, null, null );
    }

    /**
     * ViewPager适配器
     */
    public class MyPagerAdapter extends PagerAdapter
    {
        /**
         * Pages for this adapter; getCount, instantiateItem and destroyItem all index into this
         * list by position.
         */
        public List<View> viewList;

        public MyPagerAdapter(List<View> viewList)
        {
            this.viewList = viewList;
        }

        /**
         * Removes the page view stored at the same position that instantiateItem added it from.
         */
        @Override
        public void destroyItem(View container, int position, Object object)
        {
            ((ViewPager) container).removeView(viewList.get(position));   //删除页卡
        }

        @Override
        public int getCount()
        {
            return viewList.size();    //页卡数
        }

        /**
         * Inserts the page view at child index 0 and returns the view itself as the page key,
         * which isViewFromObject then compares by identity.
         */
        @Override
        public Object instantiateItem(View container, int position)
        {
            ((ViewPager) container).addView(viewList.get(position), 0);   //添加页卡
            return viewList.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            // Matches because instantiateItem used the page's own view as its key object.
            return view == object;
        }
    }

    /**
     * 页卡切换监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener
    {
        @Override
        public void onPageScrollStateChanged(int state){}

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        /**
         * Positions 0, 1 and 2 each select one tab; any other position leaves all three tabs in
         * the unselected state set by setTxt.
         */
        @Override
        public void onPageSelected(int position)
        {
            setTxt ();
            switch (position)
            {
                case 0: //昨日
                    mStoreBusYesterdayTxt.setTextAppearance(MStoreBusinessDataActivity.this, R.style.txtthemestyle);
                    mStoreBusLast7Txt.setTextAppearance(MStoreBusinessDataActivity.this, R.style.txtstyle);
                    mStoreBusLast30Txt.setTextAppearance(MStoreBusinessDataActivity.this, R.style.txtstyle);
                    Drawable txtPressedDrawable = getResources().getDrawable(R.mipmap.triangleicon);
                    txtPressedDrawable.setBounds(0, 0, txtPressedDrawable.getMinimumWidth(), txtPressedDrawable.getMinimumHeight());
                    mStoreBusYesterdayTxt.setCompoundDrawables( null, null, null, txtPressedDrawable );
                    mStoreBusLast7Txt.setCompoundDrawables( null, null, null, null );
                    mStoreBusLast30Txt.setCompoundDrawables( null, null, null, null );
                    break;
                case 1: //近七日
                    mStoreBusYesterdayTxt.setTextAppearance(MStoreBusinessDataActivity.this, R.style.txtstyle);
                    mStoreBusLast7Txt.setTextAppearance(MStoreBusinessDataActivity.this, R.style.txtthemestyle);
                    mStoreBusLast30Txt.setTextAppearance(MStoreBusinessDataActivity.this, R.style.txtstyle);
                    Drawable txtPressedDrawable1 = getResources().getDrawable(R.mipmap.triangleicon);
                    txtPressedDrawable1.setBounds(0, 0, txtPressedDrawable1.getMinimumWidth(), txtPressedDrawable1.getMinimumHeight());
                    mStoreBusYesterdayTxt.setCompoundDrawables( null, null, null, null );
                    mStoreBusLast7Txt.setCompoundDrawables( null, null, null, txtPressedDrawable1 );
                    mStoreBusLast30Txt.setCompoundDrawables( null, null, null, null );
                    break;
                case 2: //近30日
                    mStoreBusYesterdayTxt.setTextAppearance(MStoreBusinessDataActivity.this, R.style.txtstyle);
                    mStoreBusLast7Txt.setTextAppearance(MStoreBusinessDataActivity.this, R.style.txtstyle);
                    mStoreBusLast30Txt.setTextAppearance(MStoreBusinessDataActivity.this, R.style.txtthemestyle);
                    Drawable txtPressedDrawable2 = getResources().getDrawable(R.mipmap.triangleicon);
                    txtPressedDrawable2.setBounds(0, 0, txtPressedDrawable2.getMinimumWidth(), txtPressedDrawable2.getMinimumHeight());
                    mStoreBusYesterdayTxt.setCompoundDrawables( null, null, null, null );
                    mStoreBusLast7Txt.setCompoundDrawables( null, null, null, null );
                    mStoreBusLast30Txt.setCompoundDrawables( null, null, null, txtPressedDrawable2 );
                    break;
                default:
                    break;
            }
        }
    }
}
