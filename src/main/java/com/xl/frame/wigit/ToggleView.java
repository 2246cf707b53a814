/*
 * Draws a pill-shaped switch and animates it on each click. onClick flips state, cancels any
 * running animation and plays an AnimatorSet of two steps: a short stretch of the white knob, then
 * a move in which MyTypeEvaluator interpolates the knob position and the bounds of the light inner
 * rectangle. Turning on shrinks the inner rectangle to a point near the right end so the coloured
 * outer shape shows, and turning off grows it back. onDraw reads the fields left, top, right,
 * bottom, x, z and c that the update listeners write, and ToggleListener hears turnOn or turnOff
 * only when a set ends without being cancelled.
 */
package com.xl.frame.wigit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

public class ToggleView extends View implements View.OnClickListener {
    /**
     * Inner rectangle bounds, knob left edge x, knob stretch z and leftward knob shift c; the 2s
     * match STROKE so the first draw shows the off layout.
     */
    private float left=2,top=2,right,bottom,x=2,z=0,c=0;
    private static float TENSION=0.5f;
    private static float FRACTION=0.2f;
    private Paint paint;
    private float width,height,innerWidth,innerHeight,rebound;
    private ToggleListener toggleListener;
    private boolean state;
    private static final long OVAL_DURATION=80l;
    private static final int STROKE=2;
    private static final long DURATION=300l;
    private AnimatorSet toggleAnimator;


    public ToggleView(Context context) {
        this(context,null);
    }

    public ToggleView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ToggleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint=new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        setOnClickListener(this);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width=MeasureSpec.getSize(widthMeasureSpec);
        height=MeasureSpec.getSize(heightMeasureSpec);

        // For a 100 x 50 view: inner size 96 x 46, right 98, bottom 48 and rebound 0.2 * 46 = 9.2.
        innerWidth=width-STROKE*2;//内部宽高
        innerHeight=height-STROKE*2;
        right=width-STROKE;
        bottom=height-STROKE;
        rebound=FRACTION*innerHeight;//回弹效果的距离


    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs only for views inflated from XML.
        setLayerType(View.LAYER_TYPE_HARDWARE,null);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(state){//画外部圆角矩形
            paint.setColor(0xFF00FF00);
        }else{
            paint.setColor(0xFFDDDDDD);
        }
        RectF rect=new RectF(0,0,width,height);
        // A corner radius of half the height makes the ends fully round.
        canvas.drawRoundRect(rect,height/2,height/2,paint);


        //画中间圆角矩形
        paint.setColor(0xFFF5F5F5);
        RectF rect1=new RectF(left,top,right,bottom);
        // The radius follows bottom, so it changes as the animation moves the bottom edge.
        canvas.drawRoundRect(rect1,bottom/2,bottom/2,paint);


        //画小圆
        paint.setColor(0xFFFFFFFF);
        // A circle of diameter innerHeight when z and c are 0; z widens it to the right and c
        // moves its left edge back, so with c equal to z the right edge stays at x + innerHeight.
        RectF rect2=new RectF(x-c,2,x-c+innerHeight+z,innerHeight+2);
        canvas.drawRoundRect(rect2,innerHeight/2,innerHeight/2,paint);


    }

    private void turnOnAnimatoin(){
        AnimatorSet animatorSet=new AnimatorSet();
        toggleAnimator=animatorSet;

        // First step: the knob widens by up to rebound px over 80 ms before it moves.
        ValueAnimator ovalAnitmaiton=ValueAnimator.ofFloat(0,rebound);
        ovalAnitmaiton.setDuration(OVAL_DURATION);
        ovalAnitmaiton.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                z= (float) animation.getAnimatedValue();
                invalidate();
            }
        });

        // The inner rectangle goes from full size to a point at the knob's end position; in the
        // 100 x 50 example x runs from 2 to 52 and the rectangle collapses to (52, 25).
        ValueAnimator cirValueAnimation=ValueAnimator.ofObject(new MyTypeEvaluator(),
                new MyPoint(STROKE,STROKE,STROKE,width-STROKE,height-STROKE),
                new MyPoint(width-STROKE-innerHeight,width-STROKE-innerHeight,height/2,width-STROKE-innerHeight,height/2));
        cirValueAnimation.setDuration(DURATION);
        cirValueAnimation.setInterpolator(new OvershootInterpolator(TENSION));
        cirValueAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                MyPoint mp= (MyPoint) animation.getAnimatedValue();
                x=mp.x;
                left=mp.left;
                top=mp.top;
                right=mp.right;
                bottom=mp.bottom;
                // Unwinds the stretch as the knob travels: the divisor is the travel span plus
                // STROKE, 50 in the example, so z is about 8.8 at x 2 and slightly negative at x
                // 52; overshoot past 52 pushes it further below zero and narrows the knob.
                z=rebound-x*(rebound/(width-STROKE-innerHeight-STROKE));//很重要

                invalidate();

            }
        });


        // The stretch plays in full before the move starts.
        animatorSet.playSequentially(ovalAnitmaiton,cirValueAnimation);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if(toggleListener!=null) {
                    toggleListener.turnOn();
                }
            }
        });

    }

    private void turnOffAnimation(){
        AnimatorSet animatorSet=new AnimatorSet();
        toggleAnimator=animatorSet;

        ValueAnimator ovalAnitmaiton=ValueAnimator.ofFloat(0,rebound);
        ovalAnitmaiton.setDuration(OVAL_DURATION);
        ovalAnitmaiton.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                z= (float) animation.getAnimatedValue();
                // With c equal to z the knob stretches leftward, toward where it is heading.
                c=z;
                invalidate();
            }
        });



        // The reverse of turning on: the knob returns to x = STROKE and the inner rectangle
        // regrows to full size.
        ValueAnimator cirValueAnimation=ValueAnimator.ofObject(new MyTypeEvaluator(),
                new MyPoint(width-STROKE-innerHeight,width-STROKE-innerHeight,height/2,width-STROKE-innerHeight,height/2),
                new MyPoint(STROKE,STROKE,STROKE,width-STROKE,height-STROKE));
        cirValueAnimation.setDuration(DURATION);
        cirValueAnimation.setInterpolator(new OvershootInterpolator(TENSION));
        cirValueAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                MyPoint mp= (MyPoint) animation.getAnimatedValue();
                x=mp.x;
                left=mp.left;
                top=mp.top;
                right=mp.right;
                bottom=mp.bottom;
                // The stretch shrinks with x: about 9.6 at x 52 and 0.4 at x 2 in the example.
                z=x*(rebound/(width-STROKE-innerHeight-STROKE));//很重要
                c=z;

                invalidate();

            }
        });

        animatorSet.playSequentially(ovalAnitmaiton,cirValueAnimation);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if(toggleListener!=null) {
                    toggleListener.turnOff();
                }
            }
        });


    }


    @Override
    public void onClick(View v) {
        state=!state;//状态翻转
        if(toggleAnimator!=null){
            // Listeners are removed first because cancel also reports the end, which would
            // otherwise fire the old turnOn or turnOff.
            toggleAnimator.removeAllListeners();
            toggleAnimator.cancel();
        }

        if(state){
            turnOnAnimatoin();
        }else{
           turnOffAnimation();
        }

    }

    public void setToggleListener(ToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    public interface ToggleListener{
        void turnOn();
        void turnOff();
    }

    private class MyPoint{
        private float x,left,top,right,bottom;

        public MyPoint(float x, float left, float top, float right, float bottom) {
            this.x = x;
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

    private class MyTypeEvaluator implements TypeEvaluator<MyPoint>{

        @Override
        public MyPoint evaluate(float fraction, MyPoint startValue, MyPoint endValue) {
            // A linear mix for each field; with the overshoot interpolator the fraction passes 1,
            // so values briefly go beyond the end. Fraction 0.5 from x 2 to 52 gives 27.
            float nextX=startValue.x+(endValue.x-startValue.x)*fraction;
            float nextLeft=startValue.left+(endValue.left-startValue.left)*fraction;
            float nextTop=startValue.top+(endValue.top-startValue.top)*fraction;
            float nextRight=startValue.right+(endValue.right-startValue.right)*fraction;
            float nextBottom=startValue.bottom+(endValue.bottom-startValue.bottom)*fraction;

            return new MyPoint(nextX,nextLeft,nextTop,nextRight,nextBottom);
        }
    }
}
