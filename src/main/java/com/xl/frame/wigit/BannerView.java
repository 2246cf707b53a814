/*
 * Shows a ViewPager of image pages with a row of dot indicators near the bottom, and can turn
 * pages on a timer. setItem turns resource ids into ImageViews, rebuilds the two indicator views
 * from the current size, radius and gap, restarts the timer and refreshes BannerAdapter, which
 * serves those same ImageViews. While pages scroll, the page listener moves the coloured dot over
 * the background dots by converting scrolled pixels into dot spacing. The page listener and the
 * timer task share the position and direction fields, so automatic paging bounces between the
 * first and last page.
 */
package com.xl.frame.wigit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.xl.frame.R;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends FrameLayout {
    private ViewPager viewPager;
    private BannerAdapter adapter;
    /**
     * Page views in order; the adapter hands out these same instances, so they are created in
     * setItem and never by the adapter.
     */
    private List<View> images;


    /**
     * Page count from the last setItem call; the indicator views read it when they are built, so
     * it must be set before initIndicate runs.
     */
    private int size;
    private float bannerWidth;
    private float bannerheigth;
    /**
     * Current page index, written by both the page listener and the timer task.
     */
    private int position;
    /**
     * Step the timer applies: 1 moves forward and -1 backward; it flips at the first and last
     * page.
     */
    private int dir=1;

    private IndicateView indicateView;
    private boolean auto=true;
    private Runnable autoRunnable;//当前的自动播放任务


    private static final int DEFAULT_RADIUS=15;//默认小圆点半径15
    private static final int DEFAULT_GAP=10;//默认小圆点之间的距离
    private static final int DEFAULT_BOTTOM=200;//默认指示器距离底部距离
    private static final int DEFAULT_INDICATEBGCL=Color.WHITE;//默认指示器背景色
    private static final int DEFAULT_INDICATECL=Color.RED;//默认指示器颜色
    private static final boolean DEFAULT_AUTO=true;//默认是否自动播放

    private int radius=DEFAULT_RADIUS;
    private int gap=DEFAULT_GAP;
    private int indicateBottom=DEFAULT_BOTTOM;
    private int indicateBgColor=DEFAULT_INDICATEBGCL;
    private int indicateColor=DEFAULT_INDICATECL;


    public BannerView(Context context) {
        this(context,null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context,AttributeSet attrs){//初始化一些属性和一些设定
        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.BannerView,0,0);
        int count=typedArray.getIndexCount();
        // Only attributes that have a value are visited, so any attribute left out keeps its field
        // default.
        for(int i=0;i<count;i++){
            int attr=typedArray.getIndex(i);
            if(attr==R.styleable.BannerView_radius){
                // getDimension returns pixels as a float; the int cast drops the fraction, so 15.7
                // becomes 15.
                radius= (int) typedArray.getDimension(attr, DEFAULT_RADIUS);
            }else if(attr==R.styleable.BannerView_gap){
                gap= (int) typedArray.getDimension(attr, DEFAULT_GAP);
            }else if(attr==R.styleable.BannerView_indicateBottom){
                indicateBottom= (int) typedArray.getDimension(attr, DEFAULT_BOTTOM);
            }else if(attr==R.styleable.BannerView_indicateBgColor){
                indicateBgColor= typedArray.getColor(attr, DEFAULT_INDICATEBGCL);
            }else if(attr==R.styleable.BannerView_indicateColor){
                indicateColor= typedArray.getColor(attr, DEFAULT_INDICATECL);
            }
        }

        // The TypedArray must be recycled after reading; every value needed is already in a field.
        typedArray.recycle();


        viewPager=new ViewPager(context);
        images=new ArrayList<>();
        adapter=new BannerAdapter();
        viewPager.setAdapter(adapter);
        // The pager is the first child, so the indicator views added later draw above it.
        addView(viewPager);



        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Dot movement per pixel of page scroll: with radius 15, gap 10 and a 1080 px
                // banner, one dot spacing of 40 px spans a whole page, so a 540 px scroll moves
                // the dot 20 px past the current page's dot centre.
                float step=(radius*2+gap)/bannerWidth;
                indicateView.setIndicateX(position,positionOffsetPixels*step);
                indicateView.invalidate();

            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Records the page and flips the direction at either end, so manual swipes and the
                // timer agree on where to go next.
                BannerView.this.position=position;
                if(BannerView.this.position==0){
                    BannerView.this.dir=1;
                }else if(BannerView.this.position==size-1){
                    BannerView.this.dir=-1;
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec size is kept; it is the divisor that maps page scroll to dot movement.
        bannerWidth= MeasureSpec.getSize(widthMeasureSpec);
        bannerheigth=MeasureSpec.getSize(heightMeasureSpec);

    }

    /**
     * Each resource id becomes one page with that resource as background, in place of the pages of
     * an earlier call.
     */
    public void setItem(boolean auto,int...valuse){
        size=valuse.length;//图片的长度
        this.auto=auto;

        // Old ImageViews are dropped so the adapter only sees the new set.
        images.clear();
        for(int i=0;i<size;i++){
            ImageView imageView=new ImageView(getContext());
            imageView.setBackgroundResource(valuse[i]);
            images.add(imageView);

        }
        // Indicators are rebuilt after size is updated so their widths and centres match the new
        // page count; this also restarts the timer.
        initIndicate();


        adapter.notifyDataSetChanged();//只刷新数据，指示器的数据已经没用了



    }

    /**
     * Replaces both indicator views and restarts automatic paging according to the auto flag.
     */
    private void initIndicate(){
        // Both indicator views of an earlier call are removed; the loop runs backwards so removing
        // does not skip a child.
        for(int i=getChildCount()-1;i>=0;i--){//过滤掉之前的indicateView
            View view=getChildAt(i);
            if(view instanceof IndicateView || view instanceof IndicateBgView){
                removeView(view);
            }
        }


        // Both indicator views share these params, so they overlap exactly: centred horizontally
        // and lifted indicateBottom px above the bottom edge.
        FrameLayout.LayoutParams flp=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        flp.gravity=Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
        flp.setMargins(0,0,0,indicateBottom);

        IndicateBgView indicateBgView=new IndicateBgView(getContext());//指示器背景
        indicateBgView.setLayoutParams(flp);

        indicateView=new IndicateView(getContext());//指示器
        indicateView.setLayoutParams(flp);

        // The background dots are added first so the moving dot is drawn on top of them.
        addView(indicateBgView);
        addView(indicateView);

        //动画播放
        removeCallbacks(autoRunnable);//停掉之前的自动播放
        // The pending runnable was removed just above, so restarting here does not add a second
        // timer chain.
        if(auto) {
            autoAniamtion();
        }
    }

    private void autoAniamtion(){
        // Each run posts a fresh Runnable and stores it, so autoRunnable refers to the pending one
        // that removeCallbacks can cancel.
        postDelayed(autoRunnable=new Runnable() {
            @Override
            public void run() {

                // Bounces at the ends: with 3 pages, starting at page 0 the pages go 1, 2, 1, 0,
                // 1, one step every 2500 ms.
                if(position==0){
                    dir=1;
                }else if(position==size-1){
                    dir=-1;
                }

                position=dir==1?position+1:position-1;

                // setCurrentItem also triggers onPageSelected, which writes the same position
                // back.
                viewPager.setCurrentItem(position);
                // Reschedules itself, so paging continues until removeCallbacks stops the chain.
                autoAniamtion();

            }
        },2500);
    }


    /**
     * Draws one filled circle per page in the background colour, sized once when constructed.
     */
    private class IndicateBgView extends View{
        private List<Integer> centers=new ArrayList<>();
        private Paint paint;
        private int width,height;

        public IndicateBgView(Context context) {
            super(context);
            init();
        }

        private void init(){


            paint=new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(indicateBgColor);

            measureIndicateBg();

        }

        private void measureIndicateBg(){//测量指示器的背景部分
            // Dots plus the gaps between them: 3 pages, radius 15 and gap 10 give 3*30 + 2*10 =
            // 110 px wide and 30 px high.
            width=radius*2*size+(size-1)*gap;
            height=radius*2;

            for(int i=0;i<size;i++){
                // Dot centres step by one diameter plus a gap, giving 15, 55 and 95 for the
                // example above.
                centers.add(radius+(radius*2+gap)*i);
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // The fixed size computed at construction replaces whatever the parent's specs allow.
            setMeasuredDimension(width,height);

        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            drawIndicateBg(canvas);
        }

        private void drawIndicateBg(Canvas canvas){
            for(int i=0;i<size;i++){
                // The circle's centre y equals radius, so each dot touches the top and bottom of
                // the view.
                canvas.drawCircle(centers.get(i),radius,radius,paint);
            }
        }

    }

    /**
     * Draws a single circle in the indicator colour whose x follows page scrolling.
     */
    private class IndicateView extends View{
        private List<Integer> centers=new ArrayList<>();
        private Paint paint;
        private int width,height;
        private float indicateX;

        public IndicateView(Context context) {
            super(context);
            init();
        }

        private void init(){


            paint=new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(indicateColor);

            measureIndicate();

        }



        private void measureIndicate(){//测量指示器

            width=radius*2*size+(size-1)*gap;

            height=radius*2;

            // Starts over the first dot's centre.
            indicateX=radius;//这里是横坐标的值


            for(int i=0;i<size;i++){
                centers.add(radius+(radius*2+gap)*i);
            }

        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(width,height);

        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            drawIndicate(canvas);
        }

        private void drawIndicate(Canvas canvas){

            canvas.drawCircle(indicateX,radius,radius,paint);

        }

        public void setIndicateX(int position,float x){
            // Centre of the left page's dot plus the scaled offset: position 1 with x 20 gives 55
            // + 20 = 75 px.
            indicateX=centers.get(position)+x;

        }

    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are their own keys, since instantiateItem returns the view itself.
            return view==object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The same ImageView is reused when its page comes back, so it must leave the
            // container before it can be added again.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // After setItem every page is made again from the new images.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the stored view itself, so each page view can sit in the container only once at
            // a time.
            container.addView(images.get(position));
            return images.get(position);
        }
    }
}
