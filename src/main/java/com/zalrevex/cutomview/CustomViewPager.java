/*
 * Runs an auto-advancing banner over an adapter that holds the real pages plus one extra page at
 * each end. initStart builds one indicator dot per real page, moves to position 1 and starts the
 * timer. A page listener then keeps one dot lit and, once scrolling settles on an end page, jumps
 * without animation to the matching real page. A Handler message advances one page every 3000 ms,
 * and relase and restart stop or reschedule it.
 */
package com.zalrevex.cutomview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zalrevex.ui.R;
import com.zalrevex.utils.Iutil;

/**
 * 自定义轮播ViewPager，定时自动翻页并同步指示器圆点
 * 首尾各有一个过渡页，滑到过渡页时无动画跳回对应的真实页
 */
public class CustomViewPager extends ViewPager {
    LinearLayout mPoint;
    boolean isWhile =false;
    private IclickListener litener;
    private int prePointPosition = 0;//保留当前位置，用以取消该指示器状态
    /**
     * Both constructors overwrite this with 6dp in pixels; it serves as both the dot size and the
     * gap between dots.
     */
    private int pointBounds = 20;
    public void setIclickListener(IclickListener litener) {
        this.litener = litener;
    }

    public CustomViewPager(Context context) {
        super(context);
        this.pointBounds=Iutil.dip2px(context,6);
    }
    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.pointBounds=Iutil.dip2px(context,6);
    }

    /**
     * The adapter must be set first and size must be at least 1, because child 0 is lit and
     * position 1 is selected right away.
     */
    public void initStart(Context mContext,final  LinearLayout mPoint,int size){
        for (int i = 0; i < size; i++) {
            View view = new View(mContext);//动态创建指示器小小圆点
            view.setBackgroundResource(R.drawable.bannerpointselector);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(pointBounds,pointBounds);
            if (i!=0) {
                p.leftMargin=pointBounds;
            }
            view.setLayoutParams(p);
            view.setEnabled(false);
            mPoint.addView(view);
        }
        mPoint.getChildAt(0).setEnabled(true);//从新给第一个指示器 点亮
        this.setCurrentItem(1);//从第一个真实页开始
        handler.sendEmptyMessageDelayed(1,3000);
        this.setOnPageChangeListener(new OnPageChangeListener() {
            int currentPosition=0;//当前位置
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;//当前位置
                int count = mathPos(position);
                mPoint.getChildAt(prePointPosition).setEnabled(false);//灭了上一个点,上次小圆点状态
                mPoint.getChildAt(count).setEnabled(true);//亮当前点，当前小圆点状态
                prePointPosition = count;//设置上一页
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // These jumps fire onPageSelected again, and the real page maps to the same
                    // dot as the end page, so the lit dot stays put.
                    if (currentPosition == getAdapter().getCount() - 1) {//当前位置在最后一次位置，跳到第一页
                        setCurrentItem(1,false);//直接跳转到第二个
                    }else if (currentPosition == 0) {
                        setCurrentItem(getAdapter().getCount()-2,false);//直接切换到倒数第二个位置
                    }
                }

            }
        });


    }

    //计算指示器位置
    private int mathPos(int pos){
        // With 3 real pages the adapter count is 5: position 0 gives 2 (the last dot), position 4
        // gives 0, and position 2 gives 1.
        int count = getAdapter().getCount()-2;
        if (pos==0) {
            return --count;
        }else if (pos==getAdapter().getCount()-1) {
            return 0;
        }
        return --pos;
    }
    //重新开始轮播
    public void restart(){
        relase();
        if (handler != null) {
            handler.sendEmptyMessageDelayed(1, 3000);
        }
    }

    public void click(){
        if (litener != null) {
            // Reports the lit dot index, which is the 0-based real page index.
            litener.click(prePointPosition);
        }
    }
    public void relase(){
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
    interface IclickListener {
        void click(int position);
    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    setCurrentItem(getCurrentItem()+1);
                    // Each message schedules the next, so the loop runs until relase clears the
                    // queue; restart clears first, so two loops never overlap.
                    handler.sendEmptyMessageDelayed(1,3000);
                    break;
                default:
                    break;
            }
        }
    };

}
