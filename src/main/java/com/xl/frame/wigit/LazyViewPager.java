/*
 * Asks a listener to load a page's data when that page is selected. With isRefresh true every
 * selection calls loadData; with it false each position loads at most once, tracked in datas. The
 * listener gets the position and the pager's child at that same index.
 */
package com.xl.frame.wigit;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;

public class LazyViewPager extends ViewPager {

    /**
     * Positions already loaded while isRefresh was false; positions not yet seen read as false.
     */
    private SparseBooleanArray datas;
    private boolean isRefresh=true;//当true的时候就是滑动全部都要更新数据，默认是true

    public LazyViewPager(Context context) {
        super(context);
        init();
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        datas=new SparseBooleanArray();
        // Field initializers run before the constructor body, so onPageChangeListener is already
        // set when init adds it.
        addOnPageChangeListener(onPageChangeListener);



    }
    private OnPageChangeListener onPageChangeListener=new OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if(isRefresh) {
                if(refreshListener!=null){
                    refreshListener.loadData(position,getChildAt(position));
                }
            }else{
                // A position is recorded only when a listener is set, so a selection before
                // setRefreshListener can still load later.
                if(!datas.get(position) && refreshListener!=null){
                    refreshListener.loadData(position,getChildAt(position));
                    datas.put(position,true);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        protected Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    };

    public interface IRefreshListener{
        void loadData(int position,View view);
    }

    private LazyViewPager.IRefreshListener refreshListener;

    public void setRefreshListener(IRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Positions selected while refresh was true were never recorded, so after switching to false
     * each of them loads once more.
     */
    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
