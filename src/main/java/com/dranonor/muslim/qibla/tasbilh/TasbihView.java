/*
 * Shows a string of nine bead bitmaps on a rising arc and turns horizontal drags and taps into
 * count steps. onSizeChanged fixes the arc's height, and the first onDraw builds the path, its
 * PathMeasure and the gesture detector. Each draw then places every bead from its rest slot plus
 * the shared scrollOffset. Touches go through GestureListener, which moves scrollOffset within one
 * bead step. On release, settleBeads either counts the step or animates back through animateTo.
 * Each counted step plays the chosen feedback and posts a TasbihCountEvent on the event bus.
 */
package com.dranonor.muslim.qibla.tasbilh;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import com.dranonor.muslim.qibla.R;

import unnamed.AppSettings;
import unnamed.EventBusProvider;
import unnamed.ModelWrappers;

public class TasbihView extends View implements ValueAnimator.AnimatorUpdateListener{
    private GestureDetectorCompat gestureDetector;
    private Path trackPath;
    private Paint strokePaint;
    private float trackRadius;
    private float beadRadius;
    /**
     * Y of the arc's two ends, set to two thirds of the view height in onSizeChanged. trackRadius,
     * one third of the height, is the y of the apex.
     */
    private float trackY;
    //beads coordinate
    private float[][] beadPositions;
    //beads to center offset
    private float scrollOffset;
    /**
     * Horizontal distance between the rest positions of beads 4 and 5, which is one full step.
     * Zero means it is measured again on the next draw, and while it is zero onScroll clamps the
     * offset to 0.
     */
    private float maxOffset;
    /**
     * Converts scrollOffset into distance along the path: offsetRatio applies to the bead crossing
     * the gap, spacingRatio to all the others.
     */
    private float offsetRatio;
    private float spacingRatio;
    //screen density, read on first use; 0 is treated as 1
    private float density;
    /**
     * X where the current gesture went down; the reversal tests compare the finger against it.
     */
    private float touchDownX;
    private float lastTouchX;
    private PathMeasure pathMeasure;
    private float pathLength;
    private float beadSize;
    //animation when beads settle down in the center
    private ValueAnimator offsetAnimator;
    //moving direction
    private Boolean scrollDirection;
    /**
     * Direction of the first scroll step in the current gesture, compared against scrollDirection;
     * true means moving right. Both are cleared in onDown.
     */
    private Boolean lastScrollDirection;
    /**
     * Set when the finger reverses past touchDownX. While set, onScroll stops following the finger
     * and settleBeads counts any leftover offset at once.
     */
    private boolean isDragging = false;
    private Vibrator vibrator;
    private Context context;
    /**
     * 0 is sound, 1 vibration, 2 silent; every constructor loads it from AppSettings.
     */
    private int soundMode;
    private Bitmap beadBitmap;

    public TasbihView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        vibrator = (Vibrator)this.context.getSystemService(Context.VIBRATOR_SERVICE);
        soundMode = AppSettings.getInstance().getTasbihSoundMode();
    }

    public TasbihView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        vibrator = (Vibrator)this.context.getSystemService(Context.VIBRATOR_SERVICE);
        soundMode = AppSettings.getInstance().getTasbihSoundMode();
    }

    public TasbihView(Context context) {
        this(context, null);
        this.context = context;
        vibrator = (Vibrator)this.context.getSystemService(Context.VIBRATOR_SERVICE);
        soundMode = AppSettings.getInstance().getTasbihSoundMode();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator drives scrollOffset, and each frame redraws with the new value.
        scrollOffset = (float) animation.getAnimatedValue();
        invalidate();
    }

    /**
     * Rest slots sit beadSize apart. Beads 0 to 4 sit at -0.5 to 3.5 bead sizes from the path
     * start, and beads 5 to 8 run from 2.5 before the end to 0.5 past it, leaving a gap between
     * beads 4 and 5. With beadSize 40 and pathLength 600, bead 4 rests at 140 and bead 5 at 500.
     * Positions that fall off the path are extrapolated from neighbouring beads instead of
     * measured.
     */
    private void updateBead(int id){
        //position of the bead along the path
        float pos = id <= 4 ? beadSize * (id - 0.5f) : pathLength + beadSize * (id - 7.5f);
        if(scrollOffset != 0){
                // A positive offset carries bead 4 across the gap, and a negative one carries bead
                // 5 back. At a full step, offsetRatio moves that bead pathLength - 6 * beadSize
                // (exactly the gap) while every other bead moves one bead size, so at ±maxOffset
                // the string looks the same as at rest.
                if((id == 4 && scrollOffset > 0) || (id == 5 && scrollOffset < 0)){
                    //the bead crossing the gap between the two sides moves faster
                    pos = pos + scrollOffset * offsetRatio;
                }else{
                    pos = pos + scrollOffset * spacingRatio;
                }
        }
        // Extrapolation needs neighbours, so only beads 0 to 5 can extrapolate leftward and only
        // beads 2 to 8 rightward. Any other off-path bead keeps its previous coordinates.
        if (pos < 0) {
            //past the left end of the path: extrapolate from the beads on its right
            if (id + 3 < beadPositions.length) moveBead(id, false);
        } else if (pos <= pathLength) {
            // getPosTan writes x and y straight into the bead's array; no tangent is requested.
            pathMeasure.getPosTan(pos, beadPositions[id], null);
        } else if (id - 2 >= 0) {
            //past the right end of the path: extrapolate from the beads on its left
            moveBead(id, true);
        }
    }

        /**
         * Past the right end, x continues the step between the two beads on its left: x values 300
         * and 340 give 380. Its y is set only while still 0, so a bead keeps its first height.
         * Past the left end, both coordinates are derived from the three beads on its right.
         */
        private void moveBead(int id,boolean direction) {
        if (direction) {
            if (beadPositions[id][1] == 0) beadPositions[id][1] = beadPositions[id-1][1] * 2 - beadPositions[id-2][1];
            beadPositions[id][0] = beadPositions[id-1][0] * 2 - beadPositions[id-2][0];
        } else {
            beadPositions[id][1] = (beadPositions[id+1][1] - beadPositions[id+2][1]) * 2 - (beadPositions[id+2][1] - beadPositions[id+3][1]) + beadPositions[id+1][1];
            beadPositions[id][0] = (beadPositions[id+1][0] + (beadPositions[id+3][0] - beadPositions[id+2][0])) - (beadPositions[id+2][0] - beadPositions[id+1][0]) * 2;
        }
    }
 	/**
 	 * Ends a drag. At or past a full step it counts and snaps the offset to 0. Otherwise it
 	 * animates: it finishes and counts the step when the last move matched the gesture's first
 	 * direction, and it returns to 0 without counting when the last move opposed it.
 	 */
 	private void settleBeads(){
        if(isDragging){
            // After a reversal maxOffset is zeroed, so any non-zero offset meets one of the next
            // two tests and counts at once. onDraw measures maxOffset again afterwards.
            maxOffset = 0;
        }
        if(scrollOffset != 0){
            if(scrollOffset <= -maxOffset){
                //dragged a full bead to the left -> count down
                onCountChanged(false);
                scrollOffset = 0;
                invalidate();
            }else if(scrollOffset >= maxOffset){
                //dragged a full bead to the right -> count up
                onCountChanged(true);
                scrollOffset = 0;
                invalidate();
            }else if(scrollDirection != null && !scrollDirection){
                animateTo(false,lastScrollDirection != null && lastScrollDirection);
            }else {
                animateTo(true,lastScrollDirection != null && !lastScrollDirection);
            }
        }
    }
	
	/**
	 * Feeds gestures from gestureDetector into the scroll state. Taps and double taps count one
	 * step up, scrolls move scrollOffset, and a fling settles straight away.
	 */
	class GestureListener extends GestureDetector.SimpleOnGestureListener{
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            animateTo(true,false);
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Resets the per-gesture state. Returning true marks the down as handled, so the
            // detector keeps receiving the rest of the gesture.
            touchDownX = e.getX();
            lastTouchX = touchDownX;
            if(isDragging) isDragging = false;
            lastScrollDirection = null;
            scrollDirection = null;
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A single tap counts one step up with the full-step animation, the same as
            // onDoubleTap.
            animateTo(true,false);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Settles on any fling; the velocities are not used.
            settleBeads();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if(!isDragging) {
                // The offset follows the finger from the touch-down point. During a reversed drag
                // it is picked up again only when the test below sees the finger moving the
                // original way on that side of touchDownX.
                scrollOffset = e2.getX() - touchDownX;
            }else if(scrollDirection != null && lastScrollDirection != null &&
                    scrollDirection == lastScrollDirection && ((!scrollDirection && lastTouchX < touchDownX) || (scrollDirection && lastTouchX > touchDownX))){
                //scrolling back the original way again ends the reversed drag
                isDragging = false;
                scrollOffset = e2.getX() - touchDownX;
            }
            if(scrollOffset == 0) return true;
            // distanceX is the previous x minus the new one, so it is zero or negative when the
            // finger moves right.
            scrollDirection = distanceX <= 0;
            lastTouchX = e2.getX();
            if(lastScrollDirection == null) lastScrollDirection = distanceX <= 0;
            // Detects a reversal past the touch-down point, for example a drag that started right
            // and now moves left at or left of touchDownX. Zeroing maxOffset makes the clamp below
            // hold the offset at 0.
            if(scrollDirection != lastScrollDirection &&
                    ((!scrollDirection && lastTouchX <= touchDownX) || (scrollDirection && lastTouchX >= touchDownX))){
                maxOffset = 0;
                isDragging = true;
            }
            // Keeps the offset within one bead step in either direction.
            if(scrollOffset < -maxOffset){
                scrollOffset = -maxOffset;
            } else if (scrollOffset > maxOffset){
                scrollOffset = maxOffset;
            }
            invalidate();
            return true;
        }
    }
	
	/**
	 * A non-reversible call counts in the given direction first, then animates to a full step
	 * (+maxOffset right, -maxOffset left). A reversible call animates back to 0 without counting.
	 * duration scales with target / maxOffset, so a full step takes 250 ms and a return to 0 gets
	 * duration 0.
	 */
	private void animateTo(boolean direction,boolean reversable){
        if(!reversable) onCountChanged(direction);
        float target = reversable ? 0 : direction ? maxOffset : -maxOffset;
        int duration = (int) Math.abs(250 * target / maxOffset);
        // Starting from rest (a tap) or already at the target, the animation runs from 0 and has
        // no end listener. scrollOffset is therefore left at the target when it finishes.
        if(scrollOffset == 0 || scrollOffset == target){
            if(offsetAnimator != null){
                offsetAnimator.end();
            }
            offsetAnimator = ValueAnimator.ofFloat(0,target);
            offsetAnimator.setInterpolator(new DecelerateInterpolator());
            offsetAnimator.setDuration(duration);
            offsetAnimator.addUpdateListener(this);
            offsetAnimator.start();
        }else{
            // Ending the old animator first lets its last update and end callback run before
            // scrollOffset is read as the new start value.
            if(offsetAnimator != null && offsetAnimator.isRunning()){
                offsetAnimator.end();
            }
            offsetAnimator = ValueAnimator.ofFloat(scrollOffset,target);
            offsetAnimator.setInterpolator(new DecelerateInterpolator());
            offsetAnimator.setDuration(duration);
            offsetAnimator.addUpdateListener(this);
            offsetAnimator.addListener(new Animator.AnimatorListener() {
			
                @Override
                public void onAnimationStart(Animator animation) {}
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Resetting to 0 on end or cancel puts the beads back in their rest slots,
                    // which look the same as one step on.
                    scrollOffset = 0;
                    invalidate();
                }
                @Override
                public void onAnimationCancel(Animator animation) {
                    scrollOffset = 0;
                    invalidate();
                }
                @Override
                public void onAnimationRepeat(Animator animation) {}
            });
            offsetAnimator.start();
        }
    }
	
	/**
	 * Display width in pixels; the arc is sized from the screen, not from the view.
	 */
	private int getScreenWidth(){
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }
	
	private double distance(Point p1, Point p2){
        return Math.sqrt(Math.pow(p1.x - p2.x, 2) + Math.pow(p1.y - p2.y, 2));
    }
	
	//Used when dp -> pixel conversion is needed
    private float scaleDp(float dp){
        if (density == 0) {
            density = getResources().getDisplayMetrics().density;
        }
        return dp * (density == 0 ? 1 : density) + 0.5f;
    }

    @Override
    public void onDraw(Canvas canvas2D) {
        // Everything here needs the view size and beadSize, so it is built on the first draw
        // rather than in a constructor. Touches are ignored until then, because the detector does
        // not yet exist.
        if(beadPositions == null){
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setColor(Color.DKGRAY);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(scaleDp(2));
            //Path creation startup
            trackPath = new Path();
            //The first two points are the left and right sides, the third is the topmost point
            Point beginPos = new Point(0, (int) trackY);
            // The arc's ends lie at x 0 and at twice the screen width, and its apex is at the
            // screen width, trackRadius from the top.
            Point endPos = new Point(getScreenWidth()*2, (int) trackY);
            Point curvePos = new Point(getScreenWidth(), (int) trackRadius);
            double BC = distance(beginPos, endPos);
            double AC = distance(curvePos, beginPos);
            double AB = distance(curvePos, endPos);
            //radius of the circle through the three points: product of the sides / (4 * area)
            float radius = (float)(BC*AC*AB/(2*(trackY - trackRadius)*BC));
            // angle is the direction from the left end to the circle's centre. So 180 + angle
            // points from the centre back to that end, and a sweep of 90 - angle ends at 270, the
            // apex. The path therefore runs only from the left end up to the apex; with the
            // numbers above, angle ≈ 78.6 and the sweep is 11.4 degrees.
            float angle = (float)Math.toDegrees(Math.atan2(curvePos.y + radius - beginPos.y, curvePos.x - beginPos.x));
            RectF r = new RectF(curvePos.x - radius, curvePos.y, curvePos.x + radius, curvePos.y + 2 * radius);
            trackPath.arcTo(r, 180 + angle, 90 - angle, true);
            beadPositions = new float[9][2];//9 beads, x and y each
            // forceClosed is false, so the length is that of the open arc.
            pathMeasure = new PathMeasure(trackPath, false);
            pathLength = pathMeasure.getLength();
            //gesturedetector processing
            gestureDetector = new GestureDetectorCompat(getContext(), new GestureListener());
        }

        canvas2D.drawPath(trackPath, strokePaint);

        for (int i = 0; i < beadPositions.length; i++) {
            updateBead(i);
            // Beads whose y is still 0 have never been placed and are skipped.
            if(beadPositions[i][1] > 0) {
                canvas2D.drawBitmap(beadBitmap, beadPositions[i][0] - beadRadius, beadPositions[i][1] - beadRadius, null);
            }
        }

        // The loop updates bead 0 before beads 1 to 3, so on the first frame it extrapolates from
        // zeros and stays hidden. Updating it again here uses this frame's neighbours and draws
        // it.
        if (beadPositions[0][1] == 0) {
            updateBead(0);
            canvas2D.drawBitmap(beadBitmap, beadPositions[0][0] - beadRadius, beadPositions[0][1] - beadRadius, null);
        }

        // Measured from the drawn rest positions; zeroing maxOffset elsewhere requests a fresh
        // measurement here. With pathLength 600, beadSize 40 and a 330 px step, offsetRatio = 360
        // / 330 ≈ 1.09 and spacingRatio = 40 / 330 ≈ 0.12.
        if(maxOffset == 0){
            //the gap between the two middle beads is the full drag distance
            maxOffset = beadPositions[5][0] - beadPositions[4][0];
            offsetRatio = (pathLength - beadSize * 6) / maxOffset;
            spacingRatio = beadSize / maxOffset;
        }
    }

    @Override
    public void onSizeChanged (int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the height shapes the arc vertically; the x of the ends and apex come from the
        // screen width.
        trackY = h* 2f / 3;
        trackRadius = h / 3f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // If the detector does not consume an up event and this gesture has scrolled, the beads
        // settle here.
        if (gestureDetector != null && gestureDetector.onTouchEvent(event)) {
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP && lastScrollDirection != null) {
            settleBeads();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Sets beadSize as well as the bitmap, and onDraw needs both, so this must run before the view
     * first draws. 0 selects the black bead. The image is scaled to a beadSize square and drawn
     * centred by offsetting beadRadius.
     */
    public void setBeadBitmap(int res) {
        beadSize = getContext().getResources().getDimension(R.dimen.tasbih_beads_default_size);
        if(res == 0){
            res = R.drawable.tasbihbead_black;
        }
        beadBitmap =  BitmapFactory.decodeResource(getResources(), res);
        beadBitmap = Bitmap.createScaledBitmap(beadBitmap, (int)beadSize, (int)beadSize, true);
        beadRadius = beadSize /2;
        invalidate();
    }
    /**
     * Mode 0 plays tick when counting up and tock when counting down, each through a new
     * MediaPlayer released when it completes. Mode 1 vibrates for 100 ms. Mode 2, like any other
     * value, gives no feedback.
     */
    private  void playSoundFeedback(boolean direction){
        switch(soundMode){
            case 0:
                //sound
                if(direction) {
                    MediaPlayer tickPlayer = MediaPlayer.create(context, R.raw.tick);
                    tickPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    tickPlayer.start();
                }else {
                    MediaPlayer tockPlayer = MediaPlayer.create(context, R.raw.tock);
                    tockPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    tockPlayer.start();
                }
                break;
            case 1:
                //vibrate
                vibrateShort();
                break;
            case 2:
                //mute
                break;
        }
    }

    private void vibrateShort(){
        vibrator.vibrate(100);
    }

    /**
     * long vibration when a round is completed, unless muted
     */
    public void vibrateLong(){
        if(soundMode == 2) return;
        vibrator.vibrate(200);
    }

    /**
     * Only 0, 1 and 2 change the mode; any other value leaves it as it was. The current mode is
     * saved to AppSettings either way, and the constructors read it back from there.
     */
    public void setSoundMode(int mode) {
        switch(mode){
            case 0:
                soundMode = 0;
                break;
            case 1:
                soundMode = 1;
                break;
            case 2:
                soundMode = 2;
                break;
        }
        AppSettings.getInstance().setTasbihSoundMode(soundMode);
    }

    /**
     * Feedback plays before the event is posted; the activity's subscriber turns the event into
     * count and progress updates.
     */
    private void onCountChanged(boolean direction) {
        playSoundFeedback(direction);//true counts up, false counts down
        EventBusProvider.getDefault().post(new ModelWrappers.TasbihCountEvent(direction));
    }
}
