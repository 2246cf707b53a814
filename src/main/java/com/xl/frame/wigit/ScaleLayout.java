/*
 * Shows a bitmap in a full-screen frame behind a centred crop window with dimmed strips around it,
 * lets the user drag and pinch the bitmap, and crops the part under the window when the right
 * bottom label is tapped. The constructor reads crop size and scale limits, then adds the children
 * in a fixed order that sets their stacking. setBitmap, setResourceId and setPath all end in
 * setImageView, which stores the bitmap and derives horiztalMax, verticalMax, boundWidth and
 * boundHeight; ClipLayout's touch code and clip() read those shared fields. clip() crops the
 * stored bitmap, so one of the setters must run before a crop is requested.
 */
package com.xl.frame.wigit;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.media.ExifInterface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xl.frame.R;
import com.xl.frame.utils.BitmapUtil;
import com.xl.frame.utils.DensityUtils;
import com.xl.frame.utils.LogUtils;
import com.xl.frame.utils.ScreenUtils;

import java.io.IOException;

public class ScaleLayout extends FrameLayout implements View.OnClickListener {

    /**
     * Border width in pixels for the crop box, passed to GradientDrawable.setStroke.
     */
    private static final int STROKE = 2;

    /**
     * LEFT and RIGHT serve twice: as tags on the two bottom labels that onClick switches on, and
     * as return codes of isOverMove together with MID.
     */
    private static final int LEFT = 1;
    private static final int RIGHT = 2;
    private static final int MID = 0;

    /**
     * Screen size from ScreenUtils, x as width and y as height; it fixes this view's measured size
     * and caps the crop size and the decoded bitmap size.
     */
    private Point screenPoint;
    private int clipWidth;//裁剪宽
    private int clipHeight;//裁剪高

    private static final float DEFAUL_MIN_SCALE = 1;
    private static final float DEFAUL_MAX_SCALE = 4;
    private static final float ALPHA = 0.5F;

    /**
     * Crop height in pixels used when the attribute is absent, zero or taller than the screen.
     */
    private static final int DEFAULT_CLIP_HEIGHT = 400;

    /**
     * Both limits are compared with the matrix x scale, so 1 means one bitmap pixel per view
     * pixel.
     */
    private float minScale = DEFAUL_MIN_SCALE;//最小缩放比例
    private float maxScale = DEFAUL_MAX_SCALE;//最大缩放比例

    /**
     * The ImageView inside clipLayout; every gesture step ends by handing it the updated image
     * matrix.
     */
    private ImageView clipImage;//图片
    /**
     * Top-right thumbnail that shows the last crop made in onClick.
     */
    private ImageView previewImag;
    private ScaleLayout.ClipLayout clipLayout;

    /**
     * May stay null; onClick checks it before each callback.
     */
    private OnChoiceListener onChoiceListener;

    /**
     * The bitmap most recently set; clip() cuts its pixels, so it must be non-null before a crop.
     */
    private Bitmap bitmap;

    //bitmap的实际大小
    private int bitmapWidth;
    /**
     * Also used as the image view's layout size, so view coordinates equal bitmap pixels while the
     * matrix is identity.
     */
    private int bitmapHeight;

    //横向和纵向可移动的最大距离
    private int horiztalMax;
    /**
     * Half the difference between bitmap and crop sizes, which is also the crop window's left or
     * top edge inside the image view. Example: bitmap 1080x1500 with a 1080x400 window gives 0 and
     * 550. Negative when the bitmap is smaller than the window.
     */
    private int verticalMax;

    /**
     * Gap between the screen edge and the centred image view, never below 0; spacing and
     * measureMidPoint subtract it from touch coordinates.
     */
    private int boundWidth;
    private int boundHeight;

    /**
     * 承载图片并处理拖动、缩放的布局
     */
    public class ClipLayout extends FrameLayout{

        public ClipLayout(Context context) {
            this(context,null);
        }

        public ClipLayout(Context context, AttributeSet attrs) {
            this(context, attrs,0);
        }

        public ClipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            // Touch slop is the minimum movement for both a drag step and a pinch step.
            slop = ViewConfiguration.get(context).getScaledTouchSlop();
        }


        /**
         * 裁剪
         * @return
         */
        public Bitmap clip() {
             // The image view is centred on the crop window, so the window's left edge sits at
             // horiztalMax in view coordinates; subtracting the translation and dividing by the
             // scale turns that into a bitmap column. Example: bitmap 1080x1500, window 1080x400,
             // scale 1, transY -100 gives cropY (550+100)/1 = 650 and height min(400, 1500-650) =
             // 400. Offsets below 0 are raised to 0, and width and height are capped so the crop
             // ends at the bitmap edge.
             float[] matrixValues = new float[9];
             matrix.getValues(matrixValues);
             // zoom always scales both axes by the same factor, so the x scale stands for both.
             float scale = matrixValues[Matrix.MSCALE_X];
             float transX = matrixValues[Matrix.MTRANS_X];
             float transY = matrixValues[Matrix.MTRANS_Y];

             //真实左边距
             float cropX = Math.max(0, (horiztalMax + (-transX)) / scale);
             //真实上边距
             float cropY = Math.max(0, (verticalMax + (-transY)) / scale);
             //宽高
             float cropWidth =  Math.min(clipWidth / scale, bitmapWidth - (int) cropX);
             float cropHeight =  Math.min(clipHeight / scale, bitmapHeight - (int) cropY);

             // All four values are truncated to int before cutting, and the result is a new
             // bitmap, not a view of the window.
             return Bitmap.createBitmap(bitmap, (int)cropX,(int)cropY,(int)cropWidth,(int)cropHeight);
        }

        /**
         * NONE is idle, DRAG follows one finger, ZOOM follows two.
         */
        private static final int NONE = 0;
        private static final int DRAG = 1;
        private static final int ZOOM = 2;
        //越界拖动时的阻尼系数
        private static final int SPRING = 8;
        private int mode = NONE;
        /**
         * matrix is what clipImage shows; savedMatrix holds the last applied state. Each step
         * copies savedMatrix into matrix, posts one change, shows it and copies it back, so both
         * are equal between steps.
         */
        private Matrix matrix;
        private Matrix savedMatrix;

        {
            matrix = new Matrix();
            savedMatrix = new Matrix();
        }

        /**
         * Anchor of the last applied drag step, in view pixels truncated to int.
         */
        private int downX,downY;
        /**
         * Finger spacing at the previous move in ZOOM mode; new over old spacing gives the step's
         * scale factor.
         */
        private float oldDist;
        /**
         * Set only once a pinch has actually scaled; on pointer up it chooses between zoomUp and
         * resuming the drag.
         */
        private boolean isZoo;
        private int slop;
        /**
         * Snapshot of savedMatrix taken the first time a pinch reaches a scale limit; zoomUp
         * restores it and clears it.
         */
        private Matrix scaleMatrix;//用于回弹效果

        /**
         * Pinch pivot in image-view coordinates, clamped to the bitmap area.
         */
        PointF mid = new PointF();

        /**
         * Returning true for every event keeps this view receiving the rest of each gesture.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Masking strips the pointer index bits so POINTER_DOWN and POINTER_UP match their
            // cases whichever finger caused them.
            switch (event.getAction() & MotionEvent.ACTION_MASK){
                case MotionEvent.ACTION_DOWN:
                    mode = DRAG;
                    downX = (int) event.getX();
                    downY = (int) event.getY();
                    activePointerId = event.getPointerId(0);
                    break;
                case MotionEvent.ACTION_UP:
                    // Only a drag ends here with a snap-back; a pinch ends in the POINTER_UP case.
                    if (mode == DRAG){
                        moveUp();
                        mode = NONE;
                    }
                    activePointerId = -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mode == ZOOM){
                        float newDist = spacing(event);
                        // oldDist is updated on every move, so changes below slop are dropped, not
                        // added up. Example with a slop of 16: spacing 300 to 320 gives
                        // zoom(320/300), about 1.067.
                        if (Math.abs(newDist - oldDist) > slop){
                            zoom(newDist/oldDist);
                            isZoo = true;
                        }
                        oldDist = newDist;
                    }else if (mode == DRAG){
                        move(event);
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // A second finger switches to ZOOM, storing the starting spacing, a snapshot
                    // and the pivot.
                    oldDist = spacing(event);
                    savedMatrix.set(matrix);
                    measureMidPoint(event);
                    mode = ZOOM;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Extracts the index of the lifted pointer from the action bits.
                    int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    int pId = event.getPointerId(pointerIndex);
                    // If the tracked finger lifts without any scaling, drag continues with the
                    // other of the first two pointers, re-anchored there so the image does not
                    // jump.
                    if (pId == activePointerId && !isZoo){
                        int pIndex = pointerIndex == 0? 1 : 0;
                        downX = (int) event.getX(pIndex);
                        downY = (int) event.getY(pIndex);
                        activePointerId = event.getPointerId(pIndex);
                        mode = DRAG;
                    }

                    // After a real pinch, zoomUp snaps scale and position and leaves mode at NONE,
                    // so the remaining finger does not drag until a new down.
                    if (isZoo){
                        zoomUp();
                        isZoo = false;
                    }else {
                        mode = DRAG;
                    }
                    break;
                default:
                    break;
            }
            return true;
        }

        /**
         * -1 whenever no finger is tracked.
         */
        private int activePointerId = -1;
        /**
         * Running totals of the increments PointEvaluator has returned during the current post
         * animation.
         */
        private float lastX = 0f;
        private float lastY = 0f;

        /**
         * 以动画方式平移图片
         */
        private void post( final int dx, final int dy){
            // Totals are reset so the evaluator's clamping starts from zero for this animation.
            lastX = 0f;
            lastY = 0f;
            // The animated values are per-frame increments, not positions, so each update adds its
            // value to savedMatrix instead of setting an absolute offset.
            ValueAnimator valueAnimator = ValueAnimator.ofObject(new PointEvaluator(),
                    new PointF(0,0),new PointF(dx, dy));
            valueAnimator.setDuration(500);
            valueAnimator.start();

            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Applies this frame's increment on top of the previous state and stores the
                    // result as the new base.
                    PointF p = (PointF) animation.getAnimatedValue();
                    matrix.set(savedMatrix);
                    matrix.postTranslate(p.x, p.y);
                    clipImage.setImageMatrix(matrix);
                    savedMatrix.set(matrix);
                }
            });
        }

        private void  test(final float dx, final float dy){
            post(new Runnable() {
                @Override
                public void run() {
                    float x = 0,y = 0;
                    if (dx < 0){
                        x = -0.5f;
                    }else if (dx == 0){
                        x = 0;
                    }else {
                        x = 0.5f;
                    }

                    if (dy < 0){
                        y = -0.5f;
                    }else if (dy == 0){
                        y = 0;
                    }else {
                        y = 0.5f;
                    }

                    float tx = dx;
                    float ty = dy;

                    while (tx != 0 || ty != 0){
                        matrix.set(savedMatrix);
                        matrix.postTranslate(x, y);
                        clipImage.setImageMatrix(matrix);
                        savedMatrix.set(matrix);

                        tx = tx - x;
                        if (tx == 0) x = 0;
                        ty = ty - y;
                        if (ty == 0) y = 0;
                    }
                }
            });
        }

        /**
         * 移动
         * @param event
         */
        private void move(MotionEvent event){
            // Deltas are taken from the last applied position, since downX and downY move only
            // when a step is applied. Moves within slop on both axes add up until they pass it.
            int deltaX = (int) event.getX() - downX;
            // Truncating to int keeps the anchor and deltas in whole pixels.
            int deltaY = (int) event.getY() - downY;
            if (Math.abs(deltaX) > slop || Math.abs(deltaY) > slop){
                downX = (int) event.getX();
                downY = (int) event.getY();
                // Out-of-bounds state is checked on the matrix before this step, and deltas on the
                // affected axis shrink by integer division. Example: deltaX 40 becomes 40/8 = 5,
                // and values under 8 become 0 even though the anchor still moves.
                int po = isOverMove();
                if (po == LEFT) deltaX = deltaX / SPRING;
                else if (po == RIGHT) deltaY = deltaY / SPRING;
                else if (po == 3){
                    deltaX = deltaX / SPRING;
                    deltaY = deltaY / SPRING;
                }

                //图片移动后的位置
                matrix.set(savedMatrix);
                matrix.postTranslate(deltaX,deltaY);
                clipImage.setImageMatrix(matrix);
                savedMatrix.set(matrix);
            }
        }

        /**
         * 检查图片是否越过了边界：1横向，2纵向，3两者，0未越界
         * @return
         */
        private int isOverMove(){
            // Maps the bitmap's rectangle through the current matrix into image-view coordinates
            // and compares each edge with the crop window's edges there: left at horiztalMax,
            // right at bitmapWidth-horiztalMax, and the same for top and bottom. An image edge
            // inside the window means a gap. Example: window rows 550 to 950 and rect.top 600
            // flags the vertical axis.
            Matrix m = new Matrix();
            m.set(matrix);
            RectF rect = new RectF(0,0,bitmapWidth,bitmapHeight);
            m.mapRect(rect);

            boolean h = false;
            boolean v = false;
            if (rect.left > horiztalMax) h = true;
            if (rect.right < bitmapWidth-horiztalMax) h = true;
            if (rect.top > verticalMax) v = true;
            if (rect.bottom < (bitmapHeight-verticalMax)) v = true;

            // Both axes out returns 3, which has no named constant.
            return h && !v? LEFT:((!h && v)? RIGHT: (h && v? 3:MID));
        }

        /**
         * 当手指离开屏幕图片回弹
         */
        private  void moveUp(){
            // Computes the translation that lays each gapped image edge back on the window edge.
            // Right and bottom are checked after left and top, so when both sides of an axis gap,
            // the right or bottom value wins. Example: rect.top 600 with verticalMax 550 gives dy
            // 50, applied as -50.
            Matrix m = new Matrix();
            m.set(matrix);
            RectF rect = new RectF(0,0,bitmapWidth,bitmapHeight);
            m.mapRect(rect);

            //图片回弹处理
            int dx = 0;
            int dy = 0;
            //左边
            if (rect.left > horiztalMax) dx = (int)rect.left-horiztalMax;
            //右边
            if (rect.right < bitmapWidth-horiztalMax) dx = (int)rect.right-(bitmapWidth-horiztalMax);
            //上边
            if (rect.top > verticalMax) dy = (int) rect.top -verticalMax;
            //下边
            if (rect.bottom < bitmapHeight-verticalMax) dy = (int) rect.bottom - (bitmapHeight-verticalMax);

            // Applied in one step with no animation.
            matrix.set(savedMatrix);
            matrix.postTranslate(-dx,-dy);
            clipImage.setImageMatrix(matrix);
            savedMatrix.set(matrix);
        }

        /**
         * 缩放处理
         * @param tScale
         */
        private void zoom(float tScale){
            // The factor is relative to the current matrix, so successive calls compound around
            // the pivot.
            matrix.postScale(tScale,tScale,mid.x,mid.y);
            clipImage.setImageMatrix(matrix);
            float[] p = new float[9];
            matrix.getValues(p);
            // The snapshot is savedMatrix from before this step, the last state inside the limits,
            // and is taken only once per pinch.
            if (p[0] <= minScale && scaleMatrix == null){
                scaleMatrix = new Matrix();
                scaleMatrix.set(savedMatrix);
            }else if (p[0] >= maxScale && scaleMatrix == null){
                scaleMatrix = new Matrix();
                scaleMatrix.set(savedMatrix);
            }
            savedMatrix.set(matrix);
        }

        /**
         * 缩放结束后回弹
         */
        private void zoomUp(){
            // Reads the scale after the pinch and the bitmap's current on-screen rectangle, whose
            // centre becomes the pivot for the correction.
            float[] p = new float[9];
            matrix.getValues(p);

            Matrix m = new Matrix();
            m.set(matrix);
            RectF rect = new RectF(0,0,bitmapWidth,bitmapHeight);
            m.mapRect(rect);

            if (mode == ZOOM){
                // Restores the snapshot and rescales it so its scale becomes exactly minScale.
                // Example: snapshot scale 1.2 with minScale 1 gives a factor of 1/1.2, about
                // 0.833.
                if (p[0] < minScale){//最小
                    matrix.set(scaleMatrix);
                    float[] s = new float[9];
                    scaleMatrix.getValues(s);
                    matrix.postScale(minScale / s[0], minScale / s[0],rect.centerX(), rect.centerY());
                    clipImage.setImageMatrix(matrix);
                }
                // Returns to the snapshot from just before the scale first reached maxScale.
                if (p[0] > maxScale){//最大
                    matrix.set(scaleMatrix);
                    matrix.postScale(1f, 1f,rect.centerX(), rect.centerY());
                    clipImage.setImageMatrix(matrix);
                }
            }
            // Clearing the snapshot lets the next pinch take a fresh one; moveUp then closes any
            // gap the new scale left.
            scaleMatrix = null;
            savedMatrix.set(matrix);
            moveUp();
            mode = NONE;
        }

        /**
         * 计算两点之间的距离
         * @param event
         * @return
         */
        private float spacing(MotionEvent event) {
            // The bound offsets cancel in each difference, so the result is the plain distance
            // between the first two pointers.
            float x = (event.getX(0)-boundWidth) - (event.getX(1)-boundWidth);
            float y = (event.getY(0)-boundHeight) - (event.getY(1)-boundHeight);
            return (float)Math.sqrt(x * x + y * y);
        }

        /**
         * 计算两点的中心点
         * @param event
         */
        private void measureMidPoint(MotionEvent event) {
            // Averages the first two pointers and subtracts the bound offset, moving the point
            // into image-view coordinates. Example: x values 400 and 600 with boundWidth 0 give
            // 500. The cast happens before the integer halving, then the point is clamped to the
            // bitmap size.
            float x = (event.getX(0)-boundWidth) + event.getX(1) - boundWidth;
            float y = (event.getY(0)-boundHeight) + event.getY(1) - boundHeight;
            int mx = (int)x/2;
            int my = (int)y/2;
            if (mx < 0) mx = 0;
            if (mx > bitmapWidth) mx = bitmapWidth;
            if (my < 0) my = 0;
            if (my > bitmapHeight) my = bitmapHeight;
            mid.set(mx,my);
        }

        /**
         * 回弹动画的位移增量计算，累计位移不超过终点
         */
        public class PointEvaluator implements TypeEvaluator {

            /**
             * Returns zero for the first 55 percent of the animation, then (1 - fraction) times
             * the total as that frame's increment, clamped so lastX and lastY never pass the end
             * and zero once they reach it. Example for dx 100: fractions 0.6, 0.7, 0.8 and 0.9
             * give 40, 30, 20 and 10, reaching 100. The y branch adds startPoint.y, which post
             * passes as 0.
             */
            @Override
            public Object evaluate(float fraction, Object startValue, Object endValue) {
                if (fraction < 0.55){
                    return new PointF(0f,0f);
                }

                PointF startPoint = (PointF) startValue;
                PointF endPoint = (PointF) endValue;

                float x = (1f - fraction) * (endPoint.x - startPoint.x);
                if (endPoint.x <= 0f){
                    if (lastX == endPoint.x) x = 0;
                    else  if (lastX+x < endPoint.x) x = endPoint.x - lastX;
                }else{
                    if (lastX == endPoint.x) x = 0;
                    else  if (lastX+x > endPoint.x) x = endPoint.x - lastX;
                }
                lastX = lastX+x;


                float y = startPoint.y + ((1f - fraction) * (endPoint.y - startPoint.y));
                if (endPoint.y <= 0f){
                    if (lastY == endPoint.y) y = 0;
                    else  if (lastY+y < endPoint.y) y = endPoint.y - lastY;
                }else{
                    if (lastY == endPoint.y) y = 0;
                    else  if (lastY+y > endPoint.y) y = endPoint.y - lastY;
                }
                lastY = lastY+y;

                return new PointF(x,y);
            }
        }
    }

    public ScaleLayout(Context context) {
        this(context,null);
    }

    public ScaleLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ScaleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init both reads attributes and builds all child views, so every constructor ends up with
        // the same layout.
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Default style values are 0, so only attributes written in XML or inherited from the
        // theme take part.
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.ScaleLayout,0,0);
        int n = a.getIndexCount();
        // The screen size is read first because the crop size defaults and checks use it.
        screenPoint = ScreenUtils.sceenWidthHeight(context);
        clipWidth = screenPoint.x;
        clipHeight = DEFAULT_CLIP_HEIGHT;

        for (int index = 0; index < n; index++) {
            int attr = a.getIndex(index);
            if (attr == R.styleable.ScaleLayout_clipWidth){
                // Attributes absent from XML are not visited by this loop, so clipWidth and
                // clipHeight keep the defaults set above unless they are set there. A width of 0 or one wider than the
                // screen becomes the screen width. A bad height falls back to 400 px.
                clipWidth = (int) a.getDimension(attr,screenPoint.x);
                if (clipWidth == 0 || clipWidth > screenPoint.x) clipWidth = screenPoint.x;
            }else if (R.styleable.ScaleLayout_clipHeight == attr){
                clipHeight = (int) a.getDimension(attr,DEFAULT_CLIP_HEIGHT);
                if (clipHeight == 0 || clipHeight > screenPoint.y) clipHeight = DEFAULT_CLIP_HEIGHT;
            }else if (attr == R.styleable.ScaleLayout_minScale){
                // Scale limits are taken as given; only zoom and zoomUp read them.
                minScale = a.getFloat(attr,DEFAUL_MIN_SCALE);
            }else if (attr == R.styleable.ScaleLayout_maxScale){
                maxScale = a.getFloat(attr,DEFAUL_MAX_SCALE);
            }
        }
        // The TypedArray must be recycled once its values are read.
        a.recycle();

        // Children are added in stacking order, with the image container at the bottom. The masks
        // and border are plain Views without listeners, so touches fall through them to
        // clipLayout; only the two labels catch taps.
        initImageView(context);
        initVerticalMaske(context);
        initHorzitalMaske(context);
        initCropBox(context);
        initBottomView(context);
        initPreview(context);
    }

    /**
     * 初始化竖向遮罩
     * @param context
     */
    private void initVerticalMaske(Context context) {
        // With a window as tall as the screen there is nothing to dim above or below it.
        if (clipHeight - screenPoint.y == 0) return;

        LayoutParams lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        View viewTop = new View(context);
        // Each strip gets half the leftover height. Example: screen 1920 and window 400 give 760
        // each; an odd leftover leaves one pixel uncovered.
        lp1.height = (screenPoint.y - clipHeight)/2;
        lp1.width = screenPoint.x;
        lp1.gravity = Gravity.TOP;
        viewTop.setLayoutParams(lp1);
        viewTop.setBackgroundColor(Color.BLACK);
        viewTop.setAlpha(ALPHA);
        addView(viewTop);

        LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        View viewBottom = new View(context);
        lp2.height = (screenPoint.y - clipHeight)/2;
        lp2.width = screenPoint.x;
        lp2.gravity = Gravity.BOTTOM;
        viewBottom.setLayoutParams(lp2);
        viewBottom.setBackgroundColor(Color.BLACK);
        viewBottom.setAlpha(ALPHA);
        addView(viewBottom);
    }

    /**
     * 初始化水平遮罩
     * @param context
     */
    private void initHorzitalMaske(Context context) {
        // With a window as wide as the screen there are no side strips.
        if (clipWidth - screenPoint.x == 0) return;

        LayoutParams lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        View viewLeft = new View(context);
        // Side strips are only as tall as the window and pushed down by the top strip's height, so
        // they fill the row beside the window without overlapping the top and bottom strips.
        // Example: screen 1080 and window 800 give 140 each.
        lp1.height = clipHeight;
        lp1.width = (screenPoint.x - clipWidth)/2;
        lp1.gravity = Gravity.LEFT;
        lp1.topMargin = (screenPoint.y - clipHeight)/2;
        viewLeft.setLayoutParams(lp1);
        viewLeft.setBackgroundColor(Color.BLACK);
        viewLeft.setAlpha(ALPHA);
        addView(viewLeft);

        View viewRight = new View(context);
        LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        lp2.height = clipHeight;
        lp2.width = (screenPoint.x - clipWidth)/2;
        lp2.gravity = Gravity.RIGHT;
        lp2.topMargin = (screenPoint.y - clipHeight)/2;
        viewRight.setLayoutParams(lp2);
        viewRight.setBackgroundColor(Color.BLACK);
        viewRight.setAlpha(ALPHA);
        addView(viewRight);
    }

    /**
     * 初始化裁剪框
     * @param context
     */
    private void initCropBox(Context context) {
        // Centred with the window's exact size, so its border lines up with the mask edges in this
        // screen-sized frame.
        View view = new View(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        lp.width = clipWidth;
        lp.height = clipHeight;
        lp.gravity = Gravity.CENTER;
        view.setLayoutParams(lp);

        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.TRANSPARENT);
        gd.setStroke(STROKE, Color.WHITE);
        view.setBackgroundDrawable(gd);
        addView(view);
    }

    /**
     * 初始化图片
     * @param context
     */
    private void initImageView(Context context) {
        // clipImage holds no bitmap until a setter runs.
        clipLayout = new ClipLayout(context);
        clipLayout.setClipChildren(false);
        clipImage = new ImageView(context);
        clipLayout.addView(clipImage);

        addView(clipLayout);
    }

    /**
     * 设置图片
     * @param bmp
     */
    public void setBitmap(Bitmap bmp){
        // The bitmap is used at its own size, with none of the screen-fit scaling setPath applies.
        setImageView(bmp);
    }

    /**
     * 设置资源id
     * @param id
     */
    public void setResourceId(int id){
        // Decoding is left to BitmapUtil with the screen size as the requested bounds.
        Bitmap bmp = BitmapUtil.getBitmapFromResource(getContext().getResources(),
                id, screenPoint.x, screenPoint.y);
        setImageView(bmp);
    }

    /**
     * 设置图片路径
     * @param path
     */
    public void setPath(String path){
        setImageView(getBitmapFromFile(path));
    }

    /**
     * 从文件中获取bitmap
     * @param path
     * @return
     */
    private Bitmap getBitmapFromFile(String path) {
        //读取图片旋转角度
        int degree = readPictureDegree(path);

        // The EXIF rotation is applied after decoding and before fitting, so the fit uses the
        // upright width and height.
        Bitmap bmp = BitmapUtil.getBitmapFromFile(path, screenPoint.y, screenPoint.x);
        if (degree != 0){
            Matrix roate = new Matrix();
            roate.setRotate(degree);
            bmp = Bitmap.createBitmap(bmp,0,0,bmp.getWidth(),bmp.getHeight(),roate,false);
        }
        // A null result stops here with a RuntimeException instead of failing later in
        // setImageView.
        if (bmp == null) throw new RuntimeException("\u56fe\u7247\u5904\u7406\u51fa\u9519!");

        //处理过大图片
        int bw = bmp.getWidth();
        int bh = bmp.getHeight();
        float scaleX = 1;
        float scaleY = 1;
        // The smaller factor is used on both axes, so the aspect ratio is kept when only one side
        // is too large. Example: 2160x1000 on a 1080x1920 screen becomes 1080x500.
        if (bw> screenPoint.x){
            scaleX = (float) screenPoint.x/bw;
        }
        if (bh> screenPoint.y){
            scaleY = (float)screenPoint.y/bh;
        }

        Matrix m = new Matrix();
        m.setScale(Math.min(scaleX, scaleY), Math.min(scaleX, scaleY));
        Bitmap bitmap = Bitmap.createBitmap(bmp,0,0,bw,bh,m,false);

        return bitmap;
    }

    /**
     * 读取图片属性：旋转的角度
     * @param path 图片绝对路径
     * @return degree 旋转的角度
     */
    private int readPictureDegree(String path) {
        // Normal, flipped and unknown orientations all give 0, and so does any IOException while
        // reading EXIF.
        int degree  = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 是否选取
     * @param onChoiceListener
     */
    public void setOnChoiceListener(OnChoiceListener onChoiceListener) {
        this.onChoiceListener = onChoiceListener;
    }

    private void setImageView(Bitmap bitmap){
        // Stored before anything else so that clip() and the bound fields refer to the same
        // bitmap.
        this.bitmap = bitmap;

        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        //bitmap的实际宽高
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();

        // Sizing the view to the bitmap and centring it is what lets clip() treat window offsets
        // as bitmap offsets.
        lp.width = bitmapWidth;
        lp.height = bitmapHeight;
        lp.gravity = Gravity.CENTER;
        //设置矩阵为ScaleType为MATRX才能设置matrix
        clipImage.setScaleType(ImageView.ScaleType.MATRIX);
        clipImage.setImageBitmap(bitmap);
        clipImage.setLayoutParams(lp);


        //横向和纵向可移动的最大距离
        horiztalMax = (bitmapWidth-clipWidth)/2;
        verticalMax = (bitmapHeight - clipHeight)/2;

        //计算bound
        boundWidth = (screenPoint.x-bitmapWidth)/2 < 0 ? 0: (screenPoint.x-bitmapWidth)/2;
        boundHeight = (screenPoint.y-bitmapHeight)/2 < 0 ? 0 : (screenPoint.y-bitmapHeight)/2;
    }

    /**
     * 底部
     * @param context
     */
    private void initBottomView(Context context) {
        // The bar is a fixed 120 pixels tall, not density scaled, and sits over the bottom mask.
        RelativeLayout rllyBottom = new RelativeLayout(context);
        LayoutParams flp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        flp.gravity = Gravity.BOTTOM;
        flp.width = screenPoint.x;
        flp.height = 120;
        rllyBottom.setLayoutParams(flp);
        rllyBottom.setBackgroundColor(Color.BLACK);
        rllyBottom.setAlpha(0.8f);

        RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
        TextView leftTxt = new TextView(context);
        rlp1.width = DensityUtils.dp2px(context, 80);
        rlp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        leftTxt.setLayoutParams(rlp1);
        leftTxt.setText("\u53d6\u6d88");
        leftTxt.setTextSize(16);
        leftTxt.setTextColor(Color.WHITE);
        leftTxt.setGravity(Gravity.CENTER);
        // Both labels share this view as listener; the tag set next decides the action.
        leftTxt.setOnClickListener(this);
        leftTxt.setTag(LEFT);

        RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
        TextView rightTxt = new TextView(context);
        rlp2.width = DensityUtils.dp2px(context, 80);
        rlp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightTxt.setLayoutParams(rlp2);
        rightTxt.setText("\u9009\u53d6");
        rightTxt.setTextSize(16);
        rightTxt.setTextColor(Color.WHITE);
        rightTxt.setGravity(Gravity.CENTER);
        rightTxt.setOnClickListener(this);
        rightTxt.setTag(RIGHT);

        rllyBottom.addView(leftTxt);
        rllyBottom.addView(rightTxt);

        addView(rllyBottom);
    }

    private void initPreview(Context context) {
        // A fixed 120x120 pixel thumbnail at the top right; FIT_XY stretches each crop to that
        // square.
        previewImag = new ImageView(context);
        LayoutParams flp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        flp.width = 120;
        flp.height = 120;
        flp.gravity = Gravity.RIGHT;
        previewImag.setLayoutParams(flp);
        previewImag.setScaleType(ImageView.ScaleType.FIT_XY);

        addView(previewImag);
    }

    //点击
    @Override
    public void onClick(View v) {
        // The tag is unboxed from Integer. LEFT only notifies cancel; RIGHT crops, shows the
        // result and passes that same bitmap to the listener.
        int tag = (int)v.getTag();
        if (tag == LEFT){
            LogUtils.e("onClick left");
            if (onChoiceListener != null) onChoiceListener.onCancel();
        }else if (tag == RIGHT){
            Bitmap bmp = clipLayout.clip();
            previewImag.setImageBitmap(bmp);
            LogUtils.e("onClick right");
            if (onChoiceListener != null) onChoiceListener.onChoice(bmp);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured by super first, then this view's own size is forced to the screen
        // size whatever the parent asks, which the mask and window arithmetic depends on.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(screenPoint.x,screenPoint.y);
    }

    private void release(){
        if (this.bitmap != null){
            this.bitmap.recycle();
            this.bitmap = null;
        }
        System.gc();
    }

    /**
     * Callbacks from onClick: onChoice gets the cropped bitmap also shown in the preview, and
     * onCancel takes no arguments.
     */
    public interface OnChoiceListener{

        /**
         * 选取
         * @param bitmap
         */
        void onChoice(Bitmap bitmap);

        /**
         * 取消
         */
        void onCancel();
    }
}
