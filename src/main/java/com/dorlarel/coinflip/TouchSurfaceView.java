/*
 * Shows a coin on an OpenGL ES surface that the user drags by touch, slides by tilting the device,
 * and flips by lifting a finger or by a quick pitch flick. Touch and sensor callbacks only write
 * positions, accelerometer readings or flip requests into the inner renderer. The renderer's
 * onDrawFrame does all motion, edge bouncing, spin and flip animation once per frame. A flip runs
 * through the CoinFlipAnimationState values in order, picks heads or tails with SecureRandom, and
 * ends with the coin lying flat. Only in that lying state do edge taps make a sound and pitch
 * flicks start a new flip.
 */
package com.dorlarel.coinflip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dorlarel.coinflip.LabelClasses.LabelMaker;
import com.dorlarel.coinflip.LabelClasses.NumericSprite;

import java.nio.IntBuffer;
import java.security.SecureRandom;
import java.util.Random;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The view holds the edge limits and the per-axis motion state that the inner renderer reads and
 * writes through the outer instance. The renderer is created in each constructor and reached
 * through mCoinRenderer.
 */
public class TouchSurfaceView extends GLSurfaceView implements SensorListener{
	
	private float mPreviousX;
	private float mPreviousY;
    private final float TOUCH_SCALE_FACTOR = 0.5625f;
    private final float TRACKBALL_SCALE_FACTOR = 36.0f;
    
    
    /**
     * As the code uses them, direction 0 makes onDrawFrame add the step to the coordinate and 1
     * subtracts it. Direction 2 leaves the coordinate still in the gentle-tilt branches, and in
     * the strong-tilt branches it counts as starting from rest.
     */
    private int xDirection = 2;//0 to go up, 1 to go down  and 2 to signify there is no more movement
    private int yDirection = 2;//0 to go up, 1 to go down
    private final float DEACCELERATION_FACTOR = 0.01f;//decrease speed by about 0.010 on each sample measurement
    private final float ACCELERATION_FACTOR = 0.01f;//increase speed by about 0.010 on each sample measurement
    private final float MAX_ACCELERATION = 0.05f;//maximum distance covered per frame for a gentle tilt
    
    /**
     * Degrees added to or taken from mZAxisRotationangle per frame while the coin rolls. Edge
     * contact sets it to 100 times the step along that edge, capped at 3. Away from the edges any
     * positive value becomes 1.
     */
    private float ROTATION_FACTOR = 0.0f;
    private float ROTATION_DIRECTION = 0.0f;//0.0 for clockwise, 1.0 for anticlockwise
    /**
     * Readings whose magnitude is above 2.0 accelerate the coin on that axis. Readings strictly
     * between 0 and 2.0, of either sign, only let it coast at its current step.
     */
    private final float ACCELEROMETER_XFACTOR = 2.0f;
    private final float ACCELEROMETER_YFACTOR = 2.0f;
    /**
     * Serves as the per-frame step: the coordinate moves by it each frame, and tilt changes it by
     * 0.01 per frame. After repeated 0.01 steps it may not land exactly on 0.0f, and the direction
     * logic treats a value below zero as a reversal.
     */
    private float yDistance = 0.0f;//use this to keep checking how much more distance to cover in the Y direction
    private float xDistance = 0.0f;//use this to keep checking how much more distance to cover in the X direction
    
    /**
     * The first hit on the +Y edge sets this flag and bounces the coin back 0.03. A second hit
     * while the flag is still set pins the coin at yLimit. Any frame in a negative-tilt Y branch
     * clears it.
     */
    private boolean yBumpPositive = false;//we can play this bump sound only once
    private boolean yBumpNegative = false;//we can play this bump sound only once
    private boolean xBumpPositive = false;//we can play this bump sound only once
    private boolean xBumpNegative = false;//we can play this bump sound only once
    
    /**
     * Travel limits in GL units. Touch input is clamped to plus or minus these values, and sliding
     * stops or bounces when it reaches them.
     */
    private float yLimit=1.81f;
    private float xLimit =1.35f; 
    
    /**
     * Pitch at the last accepted orientation sample, or 0.0f before the first one. A real pitch of
     * exactly 0.0 is also treated as unset, so it is simply taken as the new baseline.
     */
    float lastPitchValue=0.0f;
    
    /**
     * Guards the flick check in onSensorChanged.
     */
    Object lockObject = new Object();
    MediaPlayer mpCoinTouchingEdge;
    SoundPool coinFlipSoundPool;
    /**
     * takSound and flipSound hold the SoundPool sample IDs returned by load in the renderer
     * constructor.
     */
    int takSound;
    int flipSound;
    int headsSound;
    int tailsSound;
    /**
     * Wall-clock time of lastPitchValue, used to require a flick to happen within 150 ms.
     */
    long timeStampWhenLastPitchValueWasMEasured;
	/**
	 * Creates the view from code. xLimit becomes 1.15 when CoinFlip.ScaleFactorY is exactly 1.0
	 * and 1.35 otherwise. GL error checking and call logging are then turned on and the renderer
	 * is attached. setRenderer comes after xLimit is set and may be called only once per view.
	 */
	public TouchSurfaceView(Context context) {
		super(context);
		if(CoinFlip.ScaleFactorY==1.0f)
		{
			xLimit = 1.15f; 
		}
		else
		{
			xLimit = 1.35f; 
		}
		setDebugFlags(DEBUG_CHECK_GL_ERROR | DEBUG_LOG_GL_CALLS);
        mCoinRenderer = new MyCoinRenderer(context);
        this.setRenderer(mCoinRenderer);
    }
	
	/**
	 * Constructor used for layout inflation; it differs from the one above in two ways. Its else
	 * case gives xLimit 0.81, and no debug flags are set.
	 */
	public TouchSurfaceView(Context context, AttributeSet attrs) {
		super(context,attrs);
		if(CoinFlip.ScaleFactorY==1.0f)
		{
			xLimit = 1.15f; 
		}
		else
		{
			xLimit = 0.81f; 
		}
        mCoinRenderer = new MyCoinRenderer(context);
        this.setRenderer(mCoinRenderer);
    }

	/**
	 * Scales the trackball deltas by 36 into mAngleX and mAngleY on the renderer, then asks for a
	 * redraw.
	 */
	@Override 
	public boolean onTrackballEvent(MotionEvent e) {
        mCoinRenderer.mAngleX += e.getX() * TRACKBALL_SCALE_FACTOR;
        mCoinRenderer.mAngleY += e.getY() * TRACKBALL_SCALE_FACTOR;
        requestRender();
        return true;
    }

	/**
	 * Pressing or dragging moves the coin centre to the projected touch point on every event.
	 * Lifting the finger asks for a flip. startRotatingCoin ignores that request while a flip is
	 * already running, or right after a touch has stopped a wobbling coin.
	 */
	@Override 
	public boolean onTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
            	mCoinRenderer.MoveToGestureLocation(x,y);
                break;
            case MotionEvent.ACTION_DOWN:
            	mCoinRenderer.MoveToGestureLocation(x,y);
            	break;
            case MotionEvent.ACTION_UP:
            	mCoinRenderer.startRotatingCoin();//if user just raises finger, start coin spinning
            	break;
        }
        mPreviousX = x;
        mPreviousY = y;
        return true;
	}
	
	@Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override protected void onDraw(Canvas canvas) {
		// Allow the base class to draw, in case anything was set using XML attributes.
		super.onDraw(canvas);

	}

	public void onAccuracyChanged(int sensor, int accuracy) {
		
		
	}
	/**
	 * Orientation samples feed the flick detector. Accelerometer samples are copied straight into
	 * the renderer, where the next onDrawFrame turns them into motion.
	 */
	public void onSensorChanged(int sensor, float[] values) {
		switch(sensor)
        {
        	case SensorManager.SENSOR_ORIENTATION:
        		// The first sample only sets the baseline, so a flick needs at least two samples.
        		if(lastPitchValue==0.0f)
        		{
        			lastPitchValue = values[SensorManager.DATA_Y];
        			timeStampWhenLastPitchValueWasMEasured = System.currentTimeMillis();
        		}
        		
        		// Only a lying coin accepts a flick. During a flip the baseline is not refreshed,
        		// so the first sample after landing is compared against a baseline taken before
        		// the flip.
        		synchronized (lockObject) {
					if(mCoinRenderer.coinFlipAnimationState==CoinFlipAnimationState.COIN_LYING_ON_THE_FLOOR)
					{
						long timeStampWhenPitchIsBeingMeasured = System.currentTimeMillis();
						if(sensor == SensorManager.SENSOR_ORIENTATION){
							// A drop in pitch of more than 25 degrees within 150 ms flips the
							// coin. For example, 10 to -20 degrees in 100 ms gives a diff of 30. A
							// rise in pitch gives a negative diff and never flips.
							float pitchValueDiff = lastPitchValue-values[SensorManager.DATA_Y];
							long timeDurationDifference = timeStampWhenPitchIsBeingMeasured - timeStampWhenLastPitchValueWasMEasured;
							// a quick upward flick of the phone flips the coin
					    	if(pitchValueDiff>25.0f && timeDurationDifference<150)
					    	{
					    		mCoinRenderer.startRotatingCoin();
					    	}
					    	lastPitchValue = values[SensorManager.DATA_Y];
					    	timeStampWhenLastPitchValueWasMEasured = System.currentTimeMillis();
						}
						
					}
					// This break leaves the switch, so orientation samples never fall through to
					// the accelerometer case.
					break;
        		}
        	case SensorManager.SENSOR_ACCELEROMETER:
        		// Plain writes from the sensor callback; onDrawFrame reads these on the GL render
        		// thread every frame.
        		mCoinRenderer.mXAccelReading = values[SensorManager.DATA_X];
        		mCoinRenderer.mYAccelReading = values[SensorManager.DATA_Y];
        		break;
		}
	}
    /**
     * Draws each frame and owns the coin's position, spin, flip state and sounds. All motion
     * advances inside onDrawFrame, so every speed here is per frame, not per second.
     */
    private class MyCoinRenderer implements GLSurfaceView.Renderer,MediaPlayer.OnCompletionListener {

		/**
		 * Used twice: as the number of frames in each ms-per-frame sample, and as the extra
		 * float-index step the flip animation takes each frame.
		 */
		private static final int SAMPLE_PERIOD_FRAMES = 12;
		private static final float SAMPLE_FACTOR = 1.0f/SAMPLE_PERIOD_FRAMES;
		/**
		 * Touch pixel column and row that map to the centre of the coin's travel. Pixel 0 and
		 * twice these values map to the limits; they do not follow the surface size.
		 */
		private static final float CONTROL_PANEL_WIDTH_SIZE = 160.0f;
		private static final float WORKSPACE_HALF_HEIGHT_SIZE = 211.0f;

		/**
		 * Builds the coin model, a SecureRandom for results, a red 32-pixel antialiased label
		 * paint and a one-stream SoundPool, then loads the tap and flip samples. SoundPool.load
		 * works asynchronously, so a play issued before loading finishes produces no sound.
		 */
		public MyCoinRenderer(Context context) {
			mContext = context;
			mMyCoin = new CoinNew(context);
			randomGenerator = new SecureRandom();
			mLabelPaint = new Paint();
	        mLabelPaint.setTextSize(32);
	        mLabelPaint.setAntiAlias(true);
	        mLabelPaint.setARGB(0xff, 0xff, 0, 0);
	        
	        // With maxStreams at 1, starting one sample can stop the one already playing.
	        coinFlipSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	         takSound = coinFlipSoundPool.load(mContext, R.raw.coin_tak02, 1);
	         flipSound = coinFlipSoundPool.load(mContext, R.raw.coinflip, 1);
		}

		/**
		 * Each frame sets up GL state, moves the coin along Y and then X from the latest
		 * accelerometer readings, and updates its spin from edge contact. It then places the coin
		 * and applies the flip, wobble or resting rotation of the current state. Finally it draws
		 * the coin at z -4 and the background at z -9. Each stage reads state the previous stage
		 * wrote, so the order matters.
		 */
		public void onDrawFrame(GL10 gl) {
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
			gl.glEnable(GL10.GL_TEXTURE_2D);			//Enable Texture Mapping
		   	gl.glEnable(GL10.GL_BLEND);			//Enable Alpha Blend
		   	// Adds the source colour to the destination scaled by the source colour, rather than
		   	// doing ordinary alpha blending.
		   	gl.glBlendFunc(GL10.GL_ONE,GL10.GL_SRC_COLOR);
            gl.glMatrixMode(GL10.GL_MODELVIEW);			//Select The Modelview Matrix
		    gl.glLoadIdentity();	
		    gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
            gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
            gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		   	gl.glEnable(GL10.GL_TEXTURE_2D);			//Enable Texture Mapping
	        gl.glEnable (GL10.GL_CULL_FACE); 
	        
	        
	        // Everything for the coin is pushed and popped, so the background below starts from
	        // the identity modelview.
	        gl.glPushMatrix();      // Save the current state of transformation
            
            //Movement of the coin driven by the accelerometer
            if(mYAccelReading>TouchSurfaceView.this.ACCELEROMETER_YFACTOR && mYCoordinate<yLimit )//going down
            {
            	//check if we continuing a downward journey or starting 
            	if(yDirection==1)//we are continuing downward journey
            	{
            		// A reading above 2 pushes toward +yLimit, and here the coin is still moving
            		// toward -Y, so it brakes by 0.01 per frame. Once the step reaches or passes
            		// zero, the direction becomes 2 or 0, and the block below starts accelerating
            		// in this same frame.
            		if(yDistance==0.0f)//we have reached a null size
            		{
            			yDirection = 2;
            		}
            		else if(yDistance<0.0f)//better to stop as it is, to prevent inertia behaviour
            		{
            			yDirection = 0;
            		}
            		else
            		{
            			
            			yDistance = yDistance - DEACCELERATION_FACTOR;
                    	mYCoordinate = mYCoordinate - yDistance;
            		}
            	}
            	//means either or are just starting to go down
             	if(yDirection==0 || yDirection==2)
        		{
             		// Speeds up by 0.01 per frame, capped at 0.1 for readings above 4 and at 0.05
             		// otherwise. From rest with a reading of 3, the steps are 0.01, 0.02, 0.03,
             		// 0.04, 0.05, then 0.05 every frame.
             		yDistance = yDistance + ACCELERATION_FACTOR;
             	
	             	if(mYAccelReading>4.0f)
	             	{
	             		if(yDistance>0.10f)
		            	{ 
		            		yDistance = 0.1f;
		            	}
	             	}
	             	else
	             	{
	             		if(yDistance>MAX_ACCELERATION)
		            	{ 
		            		yDistance = MAX_ACCELERATION;
		            	}
	             	}
	             	mYCoordinate = mYCoordinate+yDistance;
	             		
	             	yDirection = 0;
	             		
	             	// At the +Y edge the tap sound plays, but only if the coin is lying. The first
	             	// hit bounces it back 0.03 and reverses it, so the braking code above slows it
	             	// and sends it back. The second hit pins it at yLimit and stops it. Once
	             	// pinned, mYCoordinate<yLimit is false, so this branch is skipped until the
	             	// tilt changes.
	             	if(mYCoordinate>=yLimit)//we have come to the down edge
             		{
             			MakeCoinTakSound();
             			
	             		if(!yBumpPositive)
	             		{
	             			mYCoordinate = mYCoordinate-0.03f;
	             			yDirection = 1;
	             			yBumpPositive = true;
	             		}
	             		else
	             		{
	             			mYCoordinate=yLimit;
	             			yDirection = 2;
	             		}
             		}
        		}
             	// Clears the -Y bounce flag, so the next hit on the -Y edge bounces once again.
             	yBumpNegative = false;
             		
            }
            else if(mYAccelReading>0.0f && mYAccelReading<TouchSurfaceView.this.ACCELEROMETER_YFACTOR  && mYCoordinate<yLimit )//normal +ve gradient
            {
            	// For a reading between 0 and 2, the current step and direction are kept with no
            	// braking or acceleration. A moving coin coasts, and a stopped one (direction 2)
            	// stays put.
            	if(yDirection==0) //going up
            	{
            		mYCoordinate = mYCoordinate + yDistance;
            	}
            	else if(yDirection==1)
            	{
            		mYCoordinate = mYCoordinate - yDistance;
            	}
            	
         		// Hitting either edge while coasting toward it stops the coin with no bounce and
         		// no clamp, so it may sit up to one step beyond the limit.
         		if((mYCoordinate>=yLimit && yDirection==0) || (mYCoordinate<=-yLimit && yDirection==1)) //going is quite slow at this point, so any direction just treat like like end of journey
         		{
         			MakeCoinTakSound();
         			yDirection = 2;
         		}
         		yBumpNegative = false;
            }
            else if(mYAccelReading< (0.0f-TouchSurfaceView.this.ACCELEROMETER_YFACTOR) && mYCoordinate>-yLimit) //going up
            {
            	// Mirror of the +Y case: a coin moving toward +Y under a strong -Y tilt brakes
            	// first. A negative step switches it to direction 1 at once, and a zero step to
            	// direction 2.
            	if(yDirection==0)//we were going down so far
            	{
            		if(yDistance<0.0f)//sign of dangerous inertia 
            		{
            			yDirection = 1;
            		}
            		else if(yDistance==0.0f)//we have reached a null size
            		{
            			yDirection = 2;
            		}
            		else
                    {
            			yDistance = yDistance - DEACCELERATION_FACTOR;
	                	mYCoordinate += yDistance;
                    }
            	}
            	//means either we are just starting to go up or are already going up
            	if(yDirection==1 || yDirection==2) 
            	{
            		// Same acceleration rule, with the 0.1 cap chosen for readings below -4.
            		yDistance = yDistance + ACCELERATION_FACTOR;
            	
	            	
	             	if(mYAccelReading<-4.0f)
	             	{
	             		if(yDistance>0.10f)
		            	{ 
		            		yDistance = 0.1f;
		            	}
	             	}
	             	else
	             	{
	             		if(yDistance>MAX_ACCELERATION)
		            	{ 
		            		yDistance = MAX_ACCELERATION;
		            	}
	             	}
	            	
	                mYCoordinate -= yDistance; //subtract cos we are going up in -ve region
	             	yDirection = 1;
	             	
	             	// On the -Y edge the first hit bounces back 0.15, five times the 0.03 used on
	             	// the other edges. The second hit then pins the coin at -yLimit.
	             	if(mYCoordinate<=-yLimit)//we have come to the top edge
             		{
	             		MakeCoinTakSound();
	             	
	             		if(!yBumpNegative)
	             		{
	             			mYCoordinate = mYCoordinate+0.15f;//bring it down a little
	             			yDirection = 0;
	             			yBumpNegative = true;
	             		}
	             		else//avoid audio clicking by playing sound only once
	             		{
	             			mYCoordinate=-yLimit;
	             			yDirection = 2;
	             		}
             		}
        		}
            	// Clears the +Y bounce flag.
            	yBumpPositive = false;
            }
            else if(mYAccelReading<0.0f && mYAccelReading> (0.0f-TouchSurfaceView.this.ACCELEROMETER_YFACTOR) && mYCoordinate>-yLimit)//normal -ve gradient
            {
            	// Same coasting rule as the gentle positive branch, for readings between -2 and 0.
            	if(yDirection==0) //going up
            	{
            		mYCoordinate = mYCoordinate + yDistance;
            	}
            	else if(yDirection==1)
            	{
            		mYCoordinate = mYCoordinate - yDistance;
            	}
            	
         		if((mYCoordinate>=yLimit && yDirection==0) || (mYCoordinate<=-yLimit && yDirection==1)) //going is quite slow at this point, so any direction just treat like like end of journey
         		{
         			
         			MakeCoinTakSound();
         			yDirection = 2;
         		}
         		yBumpPositive = false;
            
            }
            
            
          // X movement repeats the Y rules with mXAccelReading, xDistance and xLimit, including a
          // 0.03 bounce on both edges. A reading of exactly 0, 2 or -2 on an axis matches none of
          // the branches, so that axis does not move that frame.
          if(mXAccelReading>TouchSurfaceView.this.ACCELEROMETER_XFACTOR && mXCoordinate<xLimit )//going down
            {
            	//check if we continuing a downward journey or starting 
            	if(xDirection==1)//we are continuing downward journey
            	{
            		if(xDistance<0.0f)//sign of danger
            		{
            			xDirection = 0;
            		}
            		else if(xDistance==0.0f)//we have reached a null size
            		{
            			xDirection = 2;
            		}
            		else
            		{
            			xDistance = xDistance - DEACCELERATION_FACTOR;
                    	mXCoordinate = mXCoordinate - xDistance;
                    	
            		}
            	}
            	//means either or are just starting to go down
             	if(xDirection==0 || xDirection==2)
        		{
             		xDistance = xDistance + ACCELERATION_FACTOR;
             	
	             	if(mXAccelReading>4.0f)
	             	{
	             		if(xDistance>0.10f)
		            	{ 
		            		xDistance = 0.1f;
		            	}
	             	}
	             	else
	             	{
	             		if(xDistance>MAX_ACCELERATION)
		            	{ 
		            		xDistance = MAX_ACCELERATION;
		            	}
	             	}
	             	
	             	
	             	mXCoordinate = mXCoordinate+xDistance;
	             	
	             	xDirection = 0;
	             	
	             	// The first +X hit bounces back 0.03; the second pins the coin at xLimit.
	             	if(mXCoordinate>=xLimit)//we have come to the down edge
             		{
             			MakeCoinTakSound();
             			
	             		if(!xBumpPositive)
	             		{
	             			mXCoordinate = mXCoordinate-0.03f;
	             			xDirection = 1;
	             			xBumpPositive = true;
	             		}
	             		else
	             		{
	             			mXCoordinate=xLimit;
	             			xDirection = 2;
	             		}
             		}
        		}
             	xBumpNegative = false;
            }
            else if(mXAccelReading>0.0f && mXAccelReading<TouchSurfaceView.this.ACCELEROMETER_XFACTOR  && mXCoordinate<xLimit )//normal +ve gradient
            {
            	// Coasting on X for readings between 0 and 2, the same as for Y.
            	if(xDirection==0) //going up
            	{
            		mXCoordinate = mXCoordinate + xDistance;
            	}
            	else if(xDirection==1)
            	{
            		mXCoordinate = mXCoordinate - xDistance;
            	}
            	
         		if((mXCoordinate>=xLimit && xDirection==0) || (mXCoordinate<=-xLimit && xDirection==1)) //going is quite slow at this point, so any direction just treat like like end of journey
         		{
         			MakeCoinTakSound();
         			xDirection = 2;
         		}
         		xBumpNegative = false;
            }
            else if(mXAccelReading< (0.0f-TouchSurfaceView.this.ACCELEROMETER_XFACTOR) && mXCoordinate>-xLimit) //going up
            {
            	// Mirror of the +X case for a strong -X tilt, braking any +X motion before
            	// reversing.
            	if(xDirection==0)//we were going down so far
            	{
            		if(xDistance<0.0f)//sign of dangerous inertia
            		{
            			xDirection = 1;
            		}
            		else if(xDistance==0.0f)//we have reached a null size
            		{
            			xDirection = 2;
            		}
            		else
                    {
            			xDistance = xDistance - DEACCELERATION_FACTOR;
                		mXCoordinate += xDistance;
                    }
            	}
            	
            	//means either we are just starting to go up or are already going up
            	if(xDirection==1 || xDirection==2) 
            	{
            		xDistance = xDistance + ACCELERATION_FACTOR;
            	
	            	
	             	if(mXAccelReading<-4.0f)
	             	{
	             		if(xDistance>0.10f)
		            	{ 
		            		xDistance = 0.1f;
		            	}
	             	}
	             	else
	             	{
	             		if(xDistance>MAX_ACCELERATION)
		            	{ 
		            		xDistance = MAX_ACCELERATION;
		            	}
	             	}
	            	
	             	mXCoordinate = mXCoordinate-xDistance; 
	             	xDirection = 1;
	             	
	             	if(mXCoordinate<=-xLimit)//we have come to the top edge
             		{
	             		MakeCoinTakSound();
	             		
	             		if(!xBumpNegative)
	             		{	             		
	             			mXCoordinate = mXCoordinate+0.03f;
	             			xDirection = 0;
	             			xBumpNegative = true;
	             		}
	             		else//avoid audio clicking by playing sound only once
	             		{
	             			mXCoordinate=-xLimit;
	             			xDirection = 2;
	             		}
             		}
        		}
            	xBumpPositive = false;
            }
            else if(mXAccelReading<0.0f && mXAccelReading> (0.0f-TouchSurfaceView.this.ACCELEROMETER_XFACTOR) && mXCoordinate>-xLimit)//normal -ve gradient
            {
            	if(xDirection==0) //going up
            	{
            		mXCoordinate = mXCoordinate + xDistance;
            	}
            	else if(xDirection==1)
            	{
            		mXCoordinate = mXCoordinate - xDistance;
            	}
            	
         		if((mXCoordinate>=xLimit && xDirection==0) || (mXCoordinate<=-xLimit && xDirection==1)) //going is quite slow at this point, so any direction just treat like like end of journey
         		{
         			MakeCoinTakSound();
         			xDirection = 2;
         		}
         		xBumpPositive = false;
            }
            
            
            //Self rotation of the coin while it rolls along the top or bottom edge
            if(mYCoordinate>=yLimit && mXCoordinate<xLimit && mXCoordinate>-xLimit)
            {
            	// Rolling along the +Y or -Y edge turns the coin 100 degrees per unit of x step,
            	// capped at 3 per frame. For example, a step of 0.02 gives 2 degrees, and 0.05
            	// gives 5, capped to 3. The sign follows xDirection and is opposite on the two
            	// edges; ROTATION_DIRECTION records it for the coasting spin.
            	ROTATION_FACTOR = xDistance*100;
            	if(ROTATION_FACTOR>3.0f)
            		ROTATION_FACTOR = 3.0f;
	 				
	 					if(xDirection==0)
	 					{	
	 						 mZAxisRotationangle = mZAxisRotationangle+ROTATION_FACTOR;
	 						 ROTATION_DIRECTION=1.0f;
	 					}
	 					else if(xDirection==1)
	 					{
	 						mZAxisRotationangle = mZAxisRotationangle-ROTATION_FACTOR;
	 						ROTATION_DIRECTION=0.0f;
	 					}
               	}
            else if(mYCoordinate<=-yLimit && mXCoordinate<xLimit && mXCoordinate>-xLimit)
            {
            	ROTATION_FACTOR = xDistance*100;
            	if(ROTATION_FACTOR>3.0f)
            		ROTATION_FACTOR = 3.0f;
	 				
	 					if(xDirection==0)
	 					{	
	 						 mZAxisRotationangle = mZAxisRotationangle-ROTATION_FACTOR;
	 						 ROTATION_DIRECTION=0.0f;
	 					}
	 					else if(xDirection==1)
	 					{
	 						mZAxisRotationangle = mZAxisRotationangle+ROTATION_FACTOR;
	 						ROTATION_DIRECTION=1.0f;
	 					}
              }
            else if(mXCoordinate<xLimit && mXCoordinate>-xLimit && ROTATION_FACTOR>0.0f)
            {
            	// Away from the Y edges, any positive factor becomes a steady 1 degree per frame
            	// in the last direction. The side-edge block below applies the same rule, so a
            	// coin in the open area turns 2 degrees per frame. The spin stops only after an
            	// edge pass with a zero or negative step sets the factor to 0 or below.
            	ROTATION_FACTOR = 1.0f;
            	if(ROTATION_DIRECTION==0.0f)
            	{
            		mZAxisRotationangle = mZAxisRotationangle-ROTATION_FACTOR;
            	}
            	else
            	{	
            		mZAxisRotationangle = mZAxisRotationangle+ROTATION_FACTOR;
            	}
           }
            
         	
         //same horizontal game logics
            if(mXCoordinate>=xLimit && mYCoordinate<yLimit && mYCoordinate>-yLimit)
            	                        {
            	                        	// Rolling along the +X or -X edge uses yDistance the
            	                        	// same way, with the sign mirrored between the two
            	                        	// side edges.
            	                        	ROTATION_FACTOR = yDistance*100;
            	                        	if(ROTATION_FACTOR>3.0f)
            	                        		ROTATION_FACTOR = 3.0f;
            	 				
            	 					if(yDirection==0)
            	 					{	
            	 						 mZAxisRotationangle = mZAxisRotationangle-ROTATION_FACTOR;
            	 						 ROTATION_DIRECTION=0.0f;
            	 					}
            	 					else if(yDirection==1)
            	 					{
            	 						mZAxisRotationangle = mZAxisRotationangle+ROTATION_FACTOR;
            	 						ROTATION_DIRECTION=1.0f;
            	 					}
            	                   	}
            	                else if(mXCoordinate<=-xLimit && mYCoordinate<yLimit && mYCoordinate>-yLimit)
            	                {
            	                	ROTATION_FACTOR = yDistance*100;
	 								if(ROTATION_FACTOR>3.0f)
	 									ROTATION_FACTOR = 3.0f;
	            	 				
	            	 					if(yDirection==0)
	            	 					{	
	            	 						 mZAxisRotationangle = mZAxisRotationangle+ROTATION_FACTOR;
	            	 						 ROTATION_DIRECTION=1.0f;
	            	 					}
	            	 					else if(yDirection==1)
	            	 					{
	            	 						mZAxisRotationangle = mZAxisRotationangle-ROTATION_FACTOR;
	            	 						ROTATION_DIRECTION=0.0f;
	            	 					}
            	                   	}
            	               else if(mYCoordinate<yLimit && mYCoordinate>-yLimit && ROTATION_FACTOR>0.0f)
            	                {
            	            	ROTATION_FACTOR = 1.0f;
            	            	if(ROTATION_DIRECTION==0.0f)
            	            	{
            	            		mZAxisRotationangle = mZAxisRotationangle-ROTATION_FACTOR;
            	            	}
            	            	else
            	            	{	
            	            		mZAxisRotationangle = mZAxisRotationangle+ROTATION_FACTOR;
            	            	}
            	           }
          
         	// Places the coin at its slide position 4 units into the scene, inside the 0 to 15
         	// depth range of the projection. It then applies the roll spin and a fixed 1.2
         	// enlargement before any flip rotation.
         	gl.glTranslatef(mXCoordinate, mYCoordinate, -4.0f);
	        gl.glRotatef(mZAxisRotationangle, 0.0f, 0.0f, 1.0f);
	        
	        
	        gl.glScalef(1.20f, 1.20f, 1.0f);
            //Coin flip in 3D animation
            switch(coinFlipAnimationState)
            {
        	// The three flip states share one path. Each frame the float index advances 12 here
        	// plus 3 for the reads below, which is 5 table rows or 25 degrees about X.
        	case COIN_COMING_UP_NEARER:
        	case COIN_FLIPPING_AT_NEAREST:
        	case COIN_GOING_DOWN_FARTHER:
        		 
        		 currentIndexOfFlipAnimation+=SAMPLE_PERIOD_FRAMES;
        		 // Going down: the coin shrinks and the background grows by one table step per
        		 // frame. When the scale index drops below 0, the state becomes wobbling. The flip
        		 // index is held at maxIndex_animation_angle, so the coin settles on the angle
        		 // chosen for the result.
        		 if(coinFlipAnimationState==CoinFlipAnimationState.COIN_GOING_DOWN_FARTHER)//let coin settle 
            	{
            		currentIndexOfScaleFactor--;
	            		if(currentIndexOfScaleFactor<0)
	            		{
	            			currentIndexOfScaleFactor = 0;
	            			coinFlipAnimationState = CoinFlipAnimationState.COIN_WOBBLING_AT_BACKGROUND_SURFACE;
	            		}
	            		scaleFactor_coin = animation_scale_factor_coin[currentIndexOfScaleFactor];
            			scaleFactor_background = animation_scale_factor_background[currentIndexOfScaleFactor];
	            		if(currentIndexOfFlipAnimation>maxIndex_animation_angle)
	            			currentIndexOfFlipAnimation = maxIndex_animation_angle;
            	}
        		 else
        		 {
        			 	
            		// Coming up or at nearest: the coin grows from 1.0 to 2.1 and the background
            		// shrinks from 1.0 to 0.78 over 11 frames, then both hold. The state becomes
            		// FLIPPING_AT_NEAREST when the scale index reaches its top.
            		currentIndexOfScaleFactor++;	
		            	if(currentIndexOfScaleFactor>maxIndex_animation_scale_factor)
		            	{
		            		currentIndexOfScaleFactor = maxIndex_animation_scale_factor;
		            		coinFlipAnimationState = CoinFlipAnimationState.COIN_FLIPPING_AT_NEAREST;
		            	}
		            	scaleFactor_coin = animation_scale_factor_coin[currentIndexOfScaleFactor];
	        			scaleFactor_background = animation_scale_factor_background[currentIndexOfScaleFactor];
	        			// Descent starts once the index passes the end minus 33 floats, which is
	        			// 11 rows. For example, a flip from heads to heads ends at 1296, so
	        			// descent starts as soon as the index exceeds 1263.
	        			if(currentIndexOfFlipAnimation>maxIndex_animation_angle-(maxIndex_animation_scale_factor*3))
		            	{
		            		coinFlipAnimationState = CoinFlipAnimationState.COIN_GOING_DOWN_FARTHER;
		            	}
            	}
        		// Reads the x, y and z angles of the current row. The index stays a multiple of 3,
        		// so every read starts on an x value. The y and z entries of this table are all
        		// zero.
        		mAngle_XAxis = animation_angle[currentIndexOfFlipAnimation++];
        		mAngle_YAxis = animation_angle[currentIndexOfFlipAnimation++];
        		mAngle_ZAxis = animation_angle[currentIndexOfFlipAnimation++];
        		gl.glRotatef(mAngle_XAxis, 1.0f, 0.0f, 0.0f);
            	gl.glRotatef(mAngle_YAxis, 0.0f, 1.0f, 0.0f);
        		gl.glRotatef(mAngle_ZAxis, 0.0f, 0.0f, 1.0f);	
        		break;
        		
        	// Wobbling tilts the coin by a shrinking angle about an axis that walks round a 24-row
        	// table, one row per frame, wrapping after float index 71. The index is not reset
        	// between flips, so each wobble starts where the last one stopped. The tails table
        	// walks the same square of axes in the opposite x direction.
        	case COIN_WOBBLING_AT_BACKGROUND_SURFACE:
        		if(currentIndexOfWobbleAxis>maxIndex_animation_wobble_axis)
        			currentIndexOfWobbleAxis=0;
        		
        		if(coinFlipResult==0)
        		{
        			mXAxisValue_wobble = animation_wobble_axis_heads[currentIndexOfWobbleAxis++];
            		mYAxisValue_wobble = animation_wobble_axis_heads[currentIndexOfWobbleAxis++];
            		mZaxisValue_wobble = animation_wobble_axis_heads[currentIndexOfWobbleAxis++];
        		}
        		else
        		{
        			mXAxisValue_wobble = animation_wobble_axis_tails[currentIndexOfWobbleAxis++];
            		mYAxisValue_wobble = animation_wobble_axis_tails[currentIndexOfWobbleAxis++];
            		mZaxisValue_wobble = animation_wobble_axis_tails[currentIndexOfWobbleAxis++];
        		}
        		
        		// An all-zero axis cannot define a rotation, so such a row would skip this frame's
        		// rotations and angle step; neither table contains one.
        		if(mXAxisValue_wobble==0.0f && mYAxisValue_wobble==0.0f && mZaxisValue_wobble==0.0f)
        		{
        			break;
        		}
        		
        		// The tilt falls from 90 toward 0 while the spin rises: about 23 frames at -0.045
        		// (+4 spin), 11 at -3 (+14), and about 49 at -0.02 (+14). After that it drops 28
        		// per frame, going roughly 54.985, 26.985, -1.015. Then it snaps to 0 and the coin
        		// lies flat, about 932 degrees of spin later.
        		if(mAngle_wobbleValue_start>mAngle_wobbleValue_end)
        		{
        			float diffAngle = mAngle_wobbleValue_start-mAngle_wobbleValue_end;
        			if(diffAngle>89.0f)
        			{
        				mAngle_wobbleValue_start -= 0.045f;
        				mAngle_wobbleSpin+=4.0f;
        			}
        			else if(diffAngle>57.0f)
        			{
        				mAngle_wobbleValue_start -= 3.00f;
        				mAngle_wobbleSpin+=14.0f;
        			}
        			else if(diffAngle>55.0f)
        			{
        				mAngle_wobbleValue_start -= 0.02;
        				mAngle_wobbleSpin+=14.0f;
        			}
        			else
        			{
        				mAngle_wobbleValue_start -= 28.0f;
        			}	
        		
        		}
        		else
        		{
        			// Snapping to the end angle and switching to lying finishes the flip. The Z
        			// spin in mAngle_wobbleSpin is kept, so the resting coin keeps the turn it ended
        			// with.
        			mAngle_wobbleValue_start = mAngle_wobbleValue_end;
        			coinFlipAnimationState = CoinFlipAnimationState.COIN_LYING_ON_THE_FLOOR;
        		}
        		
        		// Rotation order matters. The accumulated spin about Z comes first, then a 180
        		// degree turn about X for tails, then the wobble tilt about the table axis. This
        		// way the tilt acts in the coin's own turned frame.
        		gl.glRotatef(mAngle_wobbleSpin, 0.0f, 0.0f, 1.0f);
        		if(coinFlipResult==1)
        		gl.glRotatef(180.0f, 1.0f, 0.0f, 0.0f);
        		gl.glRotatef(mAngle_wobbleValue_start, mXAxisValue_wobble, mYAxisValue_wobble, mZaxisValue_wobble);
    
        		break;
        	// Resting: each frame calls stopRotatingCoin, which acts only on the first resting
        	// frame after a flip and re-enables new flips. The spin left by the wobble is kept. A
        	// non-zero CoinSurfaceVisible shows the other face by turning the coin 180 degrees
        	// about X.
        	case COIN_LYING_ON_THE_FLOOR:
        		stopRotatingCoin();
        		gl.glRotatef(mAngle_wobbleSpin, 0.0f, 0.0f, 1.0f);
        		if(CoinSurfaceVisible==0)
        			gl.glRotatef(0.0f, 1.0f, 0.0f, 0.0f);
        		else
        			gl.glRotatef(180.0f, 1.0f, 0.0f, 0.0f);
        		break;
            }

	        // The flip scale is applied last and only in x and y.
	        gl.glScalef(scaleFactor_coin, scaleFactor_coin, 1.0f);
	        mMyCoin.draw(gl);
	        gl.glPopMatrix();
	        
	        // The background is drawn in its own matrix push, 9 units deep behind the coin, and
	        // shrinks while the coin grows.
	        gl.glPushMatrix();
	        gl.glTranslatef(0.0f, 0.0f, -9.0f);
	        gl.glScalef(scaleFactor_background, scaleFactor_background, 1.0f);
	        mMyCoin.drawBackground(gl);
	        gl.glPopMatrix();
		}

		private LabelMaker mLabels;
		private int mLabelMsPF;
		private Paint mLabelPaint;
		private Bitmap mBitmap;
		/**
		 * Texture name bound by LoadBackground2Texture before it uploads.
		 */
		private int mTextureID;
		/**
		 * Surface size from onSurfaceChanged, passed to the numeric sprite when it draws.
		 */
		private int mWidth, mHeight;
		/**
		 * Sampling state for drawMsPF: start time of the current sample, frames counted so far,
		 * and the last ms-per-frame result.
		 */
		private long mStartTime;
		private int mFrames;
		private int mMsPerFrame;
		private NumericSprite mNumericSprite;
		private GL10 gl_ref;
		public float mAngleX,mAngleY;
		private float mAngle;
		private float mAngle_XAxis;
		private float mAngle_YAxis;
		private float mAngle_ZAxis;
    	
    	/**
    	 * Coin centre in GL units. Touch handling writes it on the UI thread and clamps it to the
    	 * limits; onDrawFrame moves it every frame.
    	 */
    	private float mXCoordinate = 0.0f;
    	private float mYCoordinate = 0.0f;
    	
    	/**
    	 * Accumulated roll angle in degrees; it grows or shrinks without wrapping.
    	 */
    	private float mZAxisRotationangle = 0.0f;
    	
    	private float mCoinFlipResultAngle;
    	public float mXAccelReading = 0.0f;
    	public float mYAccelReading = 0.0f;
    	
    	
		private CoinNew mMyCoin;
		private Context mContext;
		Random randomGenerator;
		
		/**
		 * Starts out lying. startRotatingCoin moves it to COMING_UP_NEARER and onDrawFrame walks
		 * it through the later states. stopRotatingCoin puts it back to lying, either from the
		 * resting frame or from a touch on a wobbling coin.
		 */
		CoinFlipAnimationState coinFlipAnimationState = CoinFlipAnimationState.COIN_LYING_ON_THE_FLOOR;
		/**
		 * Face shown while resting. It is copied from coinFlipResult when each flip starts, and it
		 * selects the starting row and span of the next flip.
		 */
		private int CoinSurfaceVisible = 0;
		
		public float mAngle_temp = 0.0f;
		public float mAngle_tempReal = 0.0f;
		/**
		 * Wobble tilt in degrees. Each flip start sets it to 90 with a target of 0 and resets
		 * mAngle_wobbleSpin to 0; the spin only grows during the wobble.
		 */
		public float mAngle_wobbleValue_start = 0.0f;
		public float mAngle_wobbleValue_end = 0.0f;
		public float mAngle_wobbleSpin = 0.0f;
		private float scaleFactor_coin = 1.0f;
		private float scaleFactor_background = 1.0f;
		
		
		public float mXAxisValue_wobble;
		public float mYAxisValue_wobble;
		public float mZaxisValue_wobble;
		
		public boolean coinRotating = false;
		/**
		 * Set for the whole flip, from startRotatingCoin until stopRotatingCoin. While it is set,
		 * further flip requests are ignored.
		 */
		private boolean startRotatingCoin = false;
		private boolean stopRotatingCoin = false;
		private boolean coinRotationBeingStopped = false;
		/**
		 * -1 until the first flip, then 0 or 1. A value of 1 turns the wobbling coin 180 degrees
		 * about X and picks the tails axis table.
		 */
		private int coinFlipResult = -1;
		/**
		 * Set when a touch stops a wobbling coin. The next startRotatingCoin call clears it
		 * instead of flipping, whether that call comes from lifting the finger or from a flick.
		 */
		private boolean coinStoppedByUSerDuringWobling = false;
		
		// rotation angles (x, y, z) for each frame of the flip
		float[] animation_angle  =
			{	0.0f,0.0f,0.0f,
				5.0f,0.0f,0.0f,
				10.0f,0.0f,0.0f,
				15.0f,0.0f,0.0f,
				20.0f,0.0f,0.0f,
				25.0f,0.0f,0.0f,
				30.0f,0.0f,0.0f,
				35.0f,0.0f,0.0f,
				40.0f,0.0f,0.0f,
				45.0f,0.0f,0.0f,
				50.0f,0.0f,0.0f,
				55.0f,0.0f,0.0f,
				60.0f,0.0f,0.0f,
				65.0f,0.0f,0.0f,
				70.0f,0.0f,0.0f,
				75.0f,0.0f,0.0f,
				80.0f,0.0f,0.0f,
				85.0f,0.0f,0.0f,
				90.0f,0.0f,0.0f,
				95.0f,0.0f,0.0f,
				100.0f,0.0f,0.0f,
				105.0f,0.0f,0.0f,
				110.0f,0.0f,0.0f,
				115.0f,0.0f,0.0f,
				120.0f,0.0f,0.0f,
				125.0f,0.0f,0.0f,
				130.0f,0.0f,0.0f,
				135.0f,0.0f,0.0f,
				140.0f,0.0f,0.0f,
				145.0f,0.0f,0.0f,
				150.0f,0.0f,0.0f,
				155.0f,0.0f,0.0f,
				160.0f,0.0f,0.0f,
				165.0f,0.0f,0.0f,
				170.0f,0.0f,0.0f,
				175.0f,0.0f,0.0f,
				180.0f,0.0f,0.0f,
				185.0f,0.0f,0.0f,
				190.0f,0.0f,0.0f,
				195.0f,0.0f,0.0f,
				200.0f,0.0f,0.0f,
				205.0f,0.0f,0.0f,
				210.0f,0.0f,0.0f,
				215.0f,0.0f,0.0f,
				220.0f,0.0f,0.0f,
				225.0f,0.0f,0.0f,
				230.0f,0.0f,0.0f,
				235.0f,0.0f,0.0f,
				240.0f,0.0f,0.0f,
				245.0f,0.0f,0.0f,
				250.0f,0.0f,0.0f,
				255.0f,0.0f,0.0f,
				260.0f,0.0f,0.0f,
				265.0f,0.0f,0.0f,
				270.0f,0.0f,0.0f,
				275.0f,0.0f,0.0f,
				280.0f,0.0f,0.0f,
				285.0f,0.0f,0.0f,
				290.0f,0.0f,0.0f,
				295.0f,0.0f,0.0f,
				300.0f,0.0f,0.0f,
				305.0f,0.0f,0.0f,
				310.0f,0.0f,0.0f,
				315.0f,0.0f,0.0f,
				320.0f,0.0f,0.0f,
				325.0f,0.0f,0.0f,
				330.0f,0.0f,0.0f,
				335.0f,0.0f,0.0f,
				340.0f,0.0f,0.0f,
				345.0f,0.0f,0.0f,
				350.0f,0.0f,0.0f,
				355.0f,0.0f,0.0f,
				360.0f,0.0f,0.0f,
				365.0f,0.0f,0.0f,
				370.0f,0.0f,0.0f,
				375.0f,0.0f,0.0f,
				380.0f,0.0f,0.0f,
				385.0f,0.0f,0.0f,
				390.0f,0.0f,0.0f,
				395.0f,0.0f,0.0f,
				400.0f,0.0f,0.0f,
				405.0f,0.0f,0.0f,
				410.0f,0.0f,0.0f,
				415.0f,0.0f,0.0f,
				420.0f,0.0f,0.0f,
				425.0f,0.0f,0.0f,
				430.0f,0.0f,0.0f,
				435.0f,0.0f,0.0f,
				440.0f,0.0f,0.0f,
				445.0f,0.0f,0.0f,
				450.0f,0.0f,0.0f,
				455.0f,0.0f,0.0f,
				460.0f,0.0f,0.0f,
				465.0f,0.0f,0.0f,
				470.0f,0.0f,0.0f,
				475.0f,0.0f,0.0f,
				480.0f,0.0f,0.0f,
				485.0f,0.0f,0.0f,
				490.0f,0.0f,0.0f,
				495.0f,0.0f,0.0f,
				500.0f,0.0f,0.0f,
				505.0f,0.0f,0.0f,
				510.0f,0.0f,0.0f,
				515.0f,0.0f,0.0f,
				520.0f,0.0f,0.0f,
				525.0f,0.0f,0.0f,
				530.0f,0.0f,0.0f,
				535.0f,0.0f,0.0f,
				540.0f,0.0f,0.0f,
				545.0f,0.0f,0.0f,
				550.0f,0.0f,0.0f,
				555.0f,0.0f,0.0f,
				560.0f,0.0f,0.0f,
				565.0f,0.0f,0.0f,
				570.0f,0.0f,0.0f,
				575.0f,0.0f,0.0f,
				580.0f,0.0f,0.0f,
				585.0f,0.0f,0.0f,
				590.0f,0.0f,0.0f,
				595.0f,0.0f,0.0f,
				600.0f,0.0f,0.0f,
				605.0f,0.0f,0.0f,
				610.0f,0.0f,0.0f,
				615.0f,0.0f,0.0f,
				620.0f,0.0f,0.0f,
				625.0f,0.0f,0.0f,
				630.0f,0.0f,0.0f,
				635.0f,0.0f,0.0f,
				640.0f,0.0f,0.0f,
				645.0f,0.0f,0.0f,
				650.0f,0.0f,0.0f,
				655.0f,0.0f,0.0f,
				660.0f,0.0f,0.0f,
				665.0f,0.0f,0.0f,
				670.0f,0.0f,0.0f,
				675.0f,0.0f,0.0f,
				680.0f,0.0f,0.0f,
				685.0f,0.0f,0.0f,
				690.0f,0.0f,0.0f,
				695.0f,0.0f,0.0f,
				700.0f,0.0f,0.0f,
				705.0f,0.0f,0.0f,
				710.0f,0.0f,0.0f,
				715.0f,0.0f,0.0f,
				720.0f,0.0f,0.0f,
				725.0f,0.0f,0.0f,
				730.0f,0.0f,0.0f,
				735.0f,0.0f,0.0f,
				740.0f,0.0f,0.0f,
				745.0f,0.0f,0.0f,
				750.0f,0.0f,0.0f,
				755.0f,0.0f,0.0f,
				760.0f,0.0f,0.0f,
				765.0f,0.0f,0.0f,
				770.0f,0.0f,0.0f,
				775.0f,0.0f,0.0f,
				780.0f,0.0f,0.0f,
				785.0f,0.0f,0.0f,
				790.0f,0.0f,0.0f,
				795.0f,0.0f,0.0f,
				800.0f,0.0f,0.0f,
				805.0f,0.0f,0.0f,
				810.0f,0.0f,0.0f,
				815.0f,0.0f,0.0f,
				820.0f,0.0f,0.0f,
				825.0f,0.0f,0.0f,
				830.0f,0.0f,0.0f,
				835.0f,0.0f,0.0f,
				840.0f,0.0f,0.0f,
				845.0f,0.0f,0.0f,
				850.0f,0.0f,0.0f,
				855.0f,0.0f,0.0f,
				860.0f,0.0f,0.0f,
				865.0f,0.0f,0.0f,
				870.0f,0.0f,0.0f,
				875.0f,0.0f,0.0f,
				880.0f,0.0f,0.0f,
				885.0f,0.0f,0.0f,
				890.0f,0.0f,0.0f,
				895.0f,0.0f,0.0f,
				900.0f,0.0f,0.0f,
				905.0f,0.0f,0.0f,
				910.0f,0.0f,0.0f,
				915.0f,0.0f,0.0f,
				920.0f,0.0f,0.0f,
				925.0f,0.0f,0.0f,
				930.0f,0.0f,0.0f,
				935.0f,0.0f,0.0f,
				940.0f,0.0f,0.0f,
				945.0f,0.0f,0.0f,
				950.0f,0.0f,0.0f,
				955.0f,0.0f,0.0f,
				960.0f,0.0f,0.0f,
				965.0f,0.0f,0.0f,
				970.0f,0.0f,0.0f,
				975.0f,0.0f,0.0f,
				980.0f,0.0f,0.0f,
				985.0f,0.0f,0.0f,
				990.0f,0.0f,0.0f,
				995.0f,0.0f,0.0f,
				1000.0f,0.0f,0.0f,
				1005.0f,0.0f,0.0f,
				1010.0f,0.0f,0.0f,
				1015.0f,0.0f,0.0f,
				1020.0f,0.0f,0.0f,
				1025.0f,0.0f,0.0f,
				1030.0f,0.0f,0.0f,
				1035.0f,0.0f,0.0f,
				1040.0f,0.0f,0.0f,
				1045.0f,0.0f,0.0f,
				1050.0f,0.0f,0.0f,
				1055.0f,0.0f,0.0f,
				1060.0f,0.0f,0.0f,
				1065.0f,0.0f,0.0f,
				1070.0f,0.0f,0.0f,
				1075.0f,0.0f,0.0f,
				1080.0f,0.0f,0.0f,
				1085.0f,0.0f,0.0f,
				1090.0f,0.0f,0.0f,
				1095.0f,0.0f,0.0f,
				1100.0f,0.0f,0.0f,
				1105.0f,0.0f,0.0f,
				1110.0f,0.0f,0.0f,
				1115.0f,0.0f,0.0f,
				1120.0f,0.0f,0.0f,
				1125.0f,0.0f,0.0f,
				1130.0f,0.0f,0.0f,
				1135.0f,0.0f,0.0f,
				1140.0f,0.0f,0.0f,
				1145.0f,0.0f,0.0f,
				1150.0f,0.0f,0.0f,
				1155.0f,0.0f,0.0f,
				1160.0f,0.0f,0.0f,
				1165.0f,0.0f,0.0f,
				1170.0f,0.0f,0.0f,
				1175.0f,0.0f,0.0f,
				1180.0f,0.0f,0.0f,
				1185.0f,0.0f,0.0f,
				1190.0f,0.0f,0.0f,
				1195.0f,0.0f,0.0f,
				1200.0f,0.0f,0.0f,
				1205.0f,0.0f,0.0f,
				1210.0f,0.0f,0.0f,
				1215.0f,0.0f,0.0f,
				1220.0f,0.0f,0.0f,
				1225.0f,0.0f,0.0f,
				1230.0f,0.0f,0.0f,
				1235.0f,0.0f,0.0f,
				1240.0f,0.0f,0.0f,
				1245.0f,0.0f,0.0f,
				1250.0f,0.0f,0.0f,
				1255.0f,0.0f,0.0f,
				1260.0f,0.0f,0.0f,
				1265.0f,0.0f,0.0f,
				1270.0f,0.0f,0.0f,
				1275.0f,0.0f,0.0f,
				1280.0f,0.0f,0.0f,
				1285.0f,0.0f,0.0f,
				1290.0f,0.0f,0.0f,
				1295.0f,0.0f,0.0f,
				1300.0f,0.0f,0.0f,
				1305.0f,0.0f,0.0f,
				1310.0f,0.0f,0.0f,
				1315.0f,0.0f,0.0f,
				1320.0f,0.0f,0.0f,
				1325.0f,0.0f,0.0f,
				1330.0f,0.0f,0.0f,
				1335.0f,0.0f,0.0f,
				1340.0f,0.0f,0.0f,
				1345.0f,0.0f,0.0f,
				1350.0f,0.0f,0.0f,
				1355.0f,0.0f,0.0f,
				1360.0f,0.0f,0.0f,
				1365.0f,0.0f,0.0f,
				1370.0f,0.0f,0.0f,
				1375.0f,0.0f,0.0f,
				1380.0f,0.0f,0.0f,
				1385.0f,0.0f,0.0f,
				1390.0f,0.0f,0.0f,
				1395.0f,0.0f,0.0f,
				1400.0f,0.0f,0.0f,
				1405.0f,0.0f,0.0f,
				1410.0f,0.0f,0.0f,
				1415.0f,0.0f,0.0f,
				1420.0f,0.0f,0.0f,
				1425.0f,0.0f,0.0f,
				1430.0f,0.0f,0.0f,
				1435.0f,0.0f,0.0f,
				1440.0f,0.0f,0.0f,
				1445.0f,0.0f,0.0f,
				1450.0f,0.0f,0.0f,
				1455.0f,0.0f,0.0f,
				1460.0f,0.0f,0.0f,
				1465.0f,0.0f,0.0f,
				1470.0f,0.0f,0.0f,
				1475.0f,0.0f,0.0f,
				1480.0f,0.0f,0.0f,
				1485.0f,0.0f,0.0f,
				1490.0f,0.0f,0.0f,
				1495.0f,0.0f,0.0f,
				1500.0f,0.0f,0.0f,
				1505.0f,0.0f,0.0f,
				1510.0f,0.0f,0.0f,
				1515.0f,0.0f,0.0f,
				1520.0f,0.0f,0.0f,
				1525.0f,0.0f,0.0f,
				1530.0f,0.0f,0.0f,
				1535.0f,0.0f,0.0f,
				1540.0f,0.0f,0.0f,
				1545.0f,0.0f,0.0f,
				1550.0f,0.0f,0.0f,
				1555.0f,0.0f,0.0f,
				1560.0f,0.0f,0.0f,
				1565.0f,0.0f,0.0f,
				1570.0f,0.0f,0.0f,
				1575.0f,0.0f,0.0f,
				1580.0f,0.0f,0.0f,
				1585.0f,0.0f,0.0f,
				1590.0f,0.0f,0.0f,
				1595.0f,0.0f,0.0f,
				1600.0f,0.0f,0.0f,
				1605.0f,0.0f,0.0f,
				1610.0f,0.0f,0.0f,
				1615.0f,0.0f,0.0f,
				1620.0f,0.0f,0.0f,
				1625.0f,0.0f,0.0f,
				1630.0f,0.0f,0.0f,
				1635.0f,0.0f,0.0f,
				1640.0f,0.0f,0.0f,
				1645.0f,0.0f,0.0f,
				1650.0f,0.0f,0.0f,
				1655.0f,0.0f,0.0f,
				1660.0f,0.0f,0.0f,
				1665.0f,0.0f,0.0f,
				1670.0f,0.0f,0.0f,
				1675.0f,0.0f,0.0f,
				1680.0f,0.0f,0.0f,
				1685.0f,0.0f,0.0f,
				1690.0f,0.0f,0.0f,
				1695.0f,0.0f,0.0f,
				1700.0f,0.0f,0.0f,
				1705.0f,0.0f,0.0f,
				1710.0f,0.0f,0.0f,
				1715.0f,0.0f,0.0f,
				1720.0f,0.0f,0.0f,
				1725.0f,0.0f,0.0f,
				1730.0f,0.0f,0.0f,
				1735.0f,0.0f,0.0f,
				1740.0f,0.0f,0.0f,
				1745.0f,0.0f,0.0f,
				1750.0f,0.0f,0.0f,
				1755.0f,0.0f,0.0f,
				1760.0f,0.0f,0.0f,
				1765.0f,0.0f,0.0f,
				1770.0f,0.0f,0.0f,
				1775.0f,0.0f,0.0f,
				1780.0f,0.0f,0.0f,
				1785.0f,0.0f,0.0f,
				1790.0f,0.0f,0.0f,
				1795.0f,0.0f,0.0f,
				1800.0f,0.0f,0.0f,
				1805.0f,0.0f,0.0f,
				1810.0f,0.0f,0.0f,
				1815.0f,0.0f,0.0f,
				1820.0f,0.0f,0.0f,
				1825.0f,0.0f,0.0f,
				1830.0f,0.0f,0.0f,
				1835.0f,0.0f,0.0f,
				1840.0f,0.0f,0.0f,
				1845.0f,0.0f,0.0f,
				1850.0f,0.0f,0.0f,
				1855.0f,0.0f,0.0f,
				1860.0f,0.0f,0.0f,
				1865.0f,0.0f,0.0f,
				1870.0f,0.0f,0.0f,
				1875.0f,0.0f,0.0f,
				1880.0f,0.0f,0.0f,
				1885.0f,0.0f,0.0f,
				1890.0f,0.0f,0.0f,
				1895.0f,0.0f,0.0f,
				1900.0f,0.0f,0.0f,
				1905.0f,0.0f,0.0f,
				1910.0f,0.0f,0.0f,
				1915.0f,0.0f,0.0f,
				1920.0f,0.0f,0.0f,
				1925.0f,0.0f,0.0f,
				1930.0f,0.0f,0.0f,
				1935.0f,0.0f,0.0f,
				1940.0f,0.0f,0.0f,
				1945.0f,0.0f,0.0f,
				1950.0f,0.0f,0.0f,
				1955.0f,0.0f,0.0f,
				1960.0f,0.0f,0.0f,
				1965.0f,0.0f,0.0f,
				1970.0f,0.0f,0.0f,
				1975.0f,0.0f,0.0f,
				1980.0f,0.0f,0.0f,
				1985.0f,0.0f,0.0f,
				1990.0f,0.0f,0.0f,
				1995.0f,0.0f,0.0f,
				2000.0f,0.0f,0.0f,
				2005.0f,0.0f,0.0f,
				2010.0f,0.0f,0.0f,
				2015.0f,0.0f,0.0f,
				2020.0f,0.0f,0.0f,
				2025.0f,0.0f,0.0f,
				2030.0f,0.0f,0.0f,
				2035.0f,0.0f,0.0f,
				2040.0f,0.0f,0.0f,
				2045.0f,0.0f,0.0f,
				2050.0f,0.0f,0.0f,
				2055.0f,0.0f,0.0f,
				2060.0f,0.0f,0.0f,
				2065.0f,0.0f,0.0f,
				2070.0f,0.0f,0.0f,
				2075.0f,0.0f,0.0f,
				2080.0f,0.0f,0.0f,
				2085.0f,0.0f,0.0f,
				2090.0f,0.0f,0.0f,
				2095.0f,0.0f,0.0f,
				2100.0f,0.0f,0.0f,
				2105.0f,0.0f,0.0f,
				2110.0f,0.0f,0.0f,
				2115.0f,0.0f,0.0f,
				2120.0f,0.0f,0.0f,
				2125.0f,0.0f,0.0f,
				2130.0f,0.0f,0.0f,
				2135.0f,0.0f,0.0f,
				2140.0f,0.0f,0.0f,
				2145.0f,0.0f,0.0f,
				2150.0f,0.0f,0.0f,
				2155.0f,0.0f,0.0f,
				2160.0f,0.0f,0.0f,
				2165.0f,0.0f,0.0f,
				2170.0f,0.0f,0.0f,
				2175.0f,0.0f,0.0f,
				2180.0f,0.0f,0.0f,
				2185.0f,0.0f,0.0f,
				2190.0f,0.0f,0.0f,
				2195.0f,0.0f,0.0f,
				2200.0f,0.0f,0.0f,
				2205.0f,0.0f,0.0f,
				2210.0f,0.0f,0.0f,
				2215.0f,0.0f,0.0f,
				2220.0f,0.0f,0.0f,
				2225.0f,0.0f,0.0f,
				2230.0f,0.0f,0.0f,
				2235.0f,0.0f,0.0f,
				2240.0f,0.0f,0.0f,
				2245.0f,0.0f,0.0f,
				2250.0f,0.0f,0.0f,
				2255.0f,0.0f,0.0f,
				2260.0f,0.0f,0.0f,
				2265.0f,0.0f,0.0f,
				2270.0f,0.0f,0.0f,
				2275.0f,0.0f,0.0f,
				2280.0f,0.0f,0.0f,
				2285.0f,0.0f,0.0f,
				2290.0f,0.0f,0.0f,
				2295.0f,0.0f,0.0f,
				2300.0f,0.0f,0.0f,
				2305.0f,0.0f,0.0f,
				2310.0f,0.0f,0.0f,
				2315.0f,0.0f,0.0f,
				2320.0f,0.0f,0.0f,
				2325.0f,0.0f,0.0f,
				2330.0f,0.0f,0.0f,
				2335.0f,0.0f,0.0f,
				2340.0f,0.0f,0.0f,
				2345.0f,0.0f,0.0f,
				2350.0f,0.0f,0.0f,
				2355.0f,0.0f,0.0f,
				2360.0f,0.0f,0.0f,
				2365.0f,0.0f,0.0f,
				2370.0f,0.0f,0.0f,
				2375.0f,0.0f,0.0f,
				2380.0f,0.0f,0.0f,
				2385.0f,0.0f,0.0f,
				2390.0f,0.0f,0.0f,
				2395.0f,0.0f,0.0f,
				2400.0f,0.0f,0.0f,
				2405.0f,0.0f,0.0f,
				2410.0f,0.0f,0.0f,
				2415.0f,0.0f,0.0f,
				2420.0f,0.0f,0.0f,
				2425.0f,0.0f,0.0f,
				2430.0f,0.0f,0.0f,
				2435.0f,0.0f,0.0f,
				2440.0f,0.0f,0.0f,
				2445.0f,0.0f,0.0f,
				2450.0f,0.0f,0.0f,
				2455.0f,0.0f,0.0f,
				2460.0f,0.0f,0.0f,
				2465.0f,0.0f,0.0f,
				2470.0f,0.0f,0.0f,
				2475.0f,0.0f,0.0f,
				2480.0f,0.0f,0.0f,
				2485.0f,0.0f,0.0f,
				2490.0f,0.0f,0.0f,
				2495.0f,0.0f,0.0f,
				2500.0f,0.0f,0.0f,
				2505.0f,0.0f,0.0f,
				2510.0f,0.0f,0.0f,
				2515.0f,0.0f,0.0f,
				2520.0f,0.0f,0.0f,
				
			};
			/**
			 * animation_angle holds 505 rows of (x, y, z) degrees. Row r sits at float index 3r
			 * with x = 5r, so index 1512 is the last row, at 2520 degrees. Each flip start
			 * replaces maxIndex_animation_angle with the start index plus one of the two spans
			 * below.
			 */
			int maxIndex_animation_angle = 1512;
			int minIndex_animation_angle = 432;
			/**
			 * Start indexes: 432 is row 144 at 720 degrees, which is 0 modulo 360, the unflipped
			 * face. 540 is row 180 at 900 degrees, which is 180 modulo 360, the face turned over.
			 */
			int minIndex_animation_angle_start_at_heads = 432;
			int minIndex_animation_angle_start_at_tails = 540;
			/**
			 * Spans in floats: 864 is 288 rows or 1440 degrees, four whole turns that end on the
			 * starting face. 972 is 324 rows or 1620 degrees, four and a half turns that end on
			 * the other face. For example, tails to heads ends at 540 + 972 = 1512, which is 2520
			 * degrees.
			 */
			int number_OF_Index_ForSameSide = 864;
			int number_OF_Index_ForOtherSide = 972;
			/**
			 * The coin and background scale tables are indexed together by
			 * currentIndexOfScaleFactor, so both must keep 12 entries to match
			 * maxIndex_animation_scale_factor of 11.
			 */
			float[] animation_scale_factor_coin =
			{
					1.0f,1.1f,1.2f,1.3f,1.4f,1.5f,1.6f,1.7f,1.8f,1.9f,2.0f,2.1f	
			};
			float[] animation_scale_factor_background =
			{
					1.0f,0.98f,0.96f,0.94f,0.92f,0.9f,0.88f,0.86f,0.84f,0.82f,0.8f,0.78f
			};
			int maxIndex_animation_scale_factor = 11;
			/**
			 * 24 axis rows (72 floats) that trace the edges of a square around the coin centre in
			 * the XY plane; z is always 0.
			 */
			float[] animation_wobble_axis_heads =
			{
				0.0f,1.0f,0.0f,
				-0.199f,1.0f,0.0f,
				-0.668f,1.0f,0.0f,
				-1.0f,1.0f,0.0f,
				-1.0f,0.688f,0.0f,	
				-1.0f,0.199f,0.0f,
				-1.0f,0.0f,0.0f,
				-1.0f,-0.199f,0.0f,
				-1.0f,-0.668f,0.0f,	
                -1.0f,-1.0f,0.0f,
                -0.668f,-1.0f,0.0f,
                -0.199f,-1.0f,0.0f,
                0.0f,-1.0f,0.0f,	
                0.199f,-1.0f,0.0f,
                0.668f,-1.0f,0.0f,
                1.0f,-1.0f,0.0f,
                1.0f,-0.668f,0.0f,
                1.0f,-0.199f,0.0f,
                1.0f,0.0f,0.0f,
                1.0f,0.199f,0.0f,
                1.0f,0.668f,0.0f,
                1.0f,1.0f,0.0f,
                0.668f,1.0f,0.0f,
                0.199f,1.0f,0.0f
			};
			float[] animation_wobble_axis_tails =
			{
				0.0f,1.0f,0.0f,
				0.199f,1.0f,0.0f,
				0.668f,1.0f,0.0f,
				1.0f,1.0f,0.0f,
				1.0f,0.668f,0.0f,	
				1.0f,0.199f,0.0f,
				1.0f,0.0f,0.0f,
				1.0f,-0.199f,0.0f,
				1.0f,-0.668f,0.0f,	
                1.0f,-1.0f,0.0f,
                0.668f,-1.0f,0.0f,
                0.199f,-1.0f,0.0f,
                0.0f,-1.0f,0.0f,	
                -0.199f,-1.0f,0.0f,
                -0.668f,-1.0f,0.0f,
                -1.0f,-1.0f,0.0f,
                -1.0f,-0.668f,0.0f,
                -1.0f,-0.199f,0.0f,
                -1.0f,0.0f,0.0f,
                -1.0f,0.199f,0.0f,
                -1.0f,0.688f,0.0f,
                -1.0f,1.0f,0.0f,
                -0.668f,1.0f,0.0f,
                -0.199f,1.0f,0.0f
			};
			/**
			 * Last valid float index of each wobble table. The wrap check runs before the three
			 * reads, so each table must hold a multiple of 3 floats.
			 */
			int maxIndex_animation_wobble_axis = 71;
			int currentIndexOfScaleFactor = 0;
			/**
			 * Float index into animation_angle; it is set at flip start and stays a multiple of 3.
			 */
			int currentIndexOfFlipAnimation;
			int currentIndexOfWobbleAxis = 0;

		private void MoveToGestureLocation(float gestureX, float gestureY)
        {
			// This also sets coinStoppedByUSerDuringWobling, so the ACTION_UP of the same touch
			// does not start a new flip. The coin then goes to the touch like any other.
			if(startRotatingCoin==true && coinFlipAnimationState==CoinFlipAnimationState.COIN_WOBBLING_AT_BACKGROUND_SURFACE)//touching the coin while it is wobbling stops it completely
			{
				stopRotatingCoin();
				coinStoppedByUSerDuringWobling = true;
			}
			// Projects the touch pixel into GL units and clamps it to the limits. For example, a
			// touch at (80, 105.5) with xLimit 1.35 and yLimit 1.81 lands at (-0.675, 0.905).
			mXCoordinate = GetProjectedXCoordinate(gestureX);
	        if(mXCoordinate>xLimit)
	        	mXCoordinate = xLimit;
	        else if(mXCoordinate< -xLimit)
	        	mXCoordinate = -xLimit;
	        
	        mYCoordinate = GetProjectedYCoordinate(gestureY);
	        
	        if(mYCoordinate>yLimit)
	        	mYCoordinate = yLimit;
	        else if(mYCoordinate< -yLimit)
	        	mYCoordinate = -yLimit;
		 	
        }
        
        /**
         * Linear map of pixel x around column 160: 0 gives -xLimit, 160 gives 0 and 320 gives
         * +xLimit. Larger x gives values past the limit, which the caller clamps; for example, 400
         * gives 2.025 with xLimit 1.35. The final else is reached only for NaN, which yields
         * -xLimit.
         */
        private float GetProjectedXCoordinate(float x)
        {
        	float xFactorPositive = xLimit;
        	float xFactorNegative = -xLimit;
        	
        	float xCoordinate = 0.0f;
        	if(x==CONTROL_PANEL_WIDTH_SIZE)
        	{
        		xCoordinate = 0.0f;
        	}
        	else if(x==0)
        	{
        		xCoordinate = xFactorNegative;
        	}
        	else if(x<CONTROL_PANEL_WIDTH_SIZE)
        	{
        		xCoordinate =  ((CONTROL_PANEL_WIDTH_SIZE-x)/CONTROL_PANEL_WIDTH_SIZE)*xFactorNegative;
        	}
        	else if(x>CONTROL_PANEL_WIDTH_SIZE)
        	{
        		xCoordinate = ((x-CONTROL_PANEL_WIDTH_SIZE)/CONTROL_PANEL_WIDTH_SIZE)*xFactorPositive;
        	}
        	else
        	{
        		xCoordinate = xFactorNegative;
        	}
        	
        	
	        
        	return xCoordinate;
        }
        
        /**
         * Same map for y around row 211 with the sign inverted, because pixel rows grow downward
         * while GL y grows upward. Row 0 gives +yLimit and row 422 gives -yLimit. NaN again falls
         * to the final else and gives -yLimit.
         */
        private float GetProjectedYCoordinate(float y)
        {
        	float yFactorPositive = yLimit;
        	float yFactorNegative = -yLimit;
        	
        	float yCoordinate = 0.0f;
        	if(y==WORKSPACE_HALF_HEIGHT_SIZE)
        	{
        		yCoordinate = 0.0f;
        	}
        	else if(y==0)
        	{
        		yCoordinate = yFactorPositive;
        	}
        	else if(y<WORKSPACE_HALF_HEIGHT_SIZE)
        	{
        		yCoordinate =  ((WORKSPACE_HALF_HEIGHT_SIZE-y)/WORKSPACE_HALF_HEIGHT_SIZE)*yFactorPositive;
        	}
        	else if(y>WORKSPACE_HALF_HEIGHT_SIZE)
        	{
        		yCoordinate = ((y-WORKSPACE_HALF_HEIGHT_SIZE)/WORKSPACE_HALF_HEIGHT_SIZE)*yFactorNegative;
        	}
        	else
        	{
        		yCoordinate = yFactorNegative;
        	}
        	
        	
	        
        	return yCoordinate;
        }
        
        /**
         * EGL attribute list that asks only for a 16-bit depth buffer, terminated by EGL_NONE.
         */
        public int[] getConfigSpec() {
            // We want a depth buffer, don't care about the
            // details of the color buffer.
            int[] configSpec = { EGL10.EGL_DEPTH_SIZE,16,EGL10.EGL_NONE };
            return configSpec;
        }

        /**
         * Stores the size and sets an orthographic projection 6 units tall and 6 times the aspect
         * ratio wide. For example, a 480 by 800 surface gives ratio 0.6 and x from -1.8 to 1.8, so
         * a coin centre at plus or minus 1.35 stays inside the view.
         */
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            mWidth = width;
    		mHeight = height;
    		gl.glGetString(GL10.GL_EXTENSIONS);
            gl.glViewport(0, 0, width, height);

            /*
             * Set our projection matrix. This doesn't have to be done
             * each time we draw, but usually a new projection needs to
             * be set when the viewport is resized.
             */

            float ratio = (float) width / height;
            gl.glMatrixMode(GL10.GL_PROJECTION);
            gl.glLoadIdentity();
            gl.glOrthof(ratio*(-3.0f), ratio*( 3.0f),
                     (-3.0f), (3.0f), 0.0f, 15.0f);
        }

        /**
         * Runs whenever the GL context is created or recreated. It sets fixed GL state and loads
         * the coin textures into the new context. It also rebuilds the label maker and numeric
         * sprite, shutting down existing instances first rather than allocating new ones.
         */
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            gl.glDisable(GL10.GL_DITHER);
            gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);
            gl.glEnable(GL10.GL_DEPTH_TEST);
            gl.glMatrixMode(GL10.GL_PROJECTION);
            gl_ref = gl;
            mMyCoin.LoadAllTextures(gl_ref);
            if (mLabels != null) {
                mLabels.shutdown(gl);
            } else {
                mLabels = new LabelMaker(true, 256, 64, mContext);
            }
            mLabels.initialize(gl);
            mLabels.beginAdding(gl);
            mLabelMsPF = mLabels.add(gl, "ms/f", mLabelPaint);
            mLabels.endAdding(gl);
            if (mNumericSprite != null) {
                mNumericSprite.shutdown(gl);
            } else {
                mNumericSprite = new NumericSprite(mContext);
            }
            mNumericSprite.initialize(gl, mLabelPaint);
        }
        
		  /**
		   * Draws 0 to 99 from SecureRandom and returns 0 below 50 and 1 otherwise, so each result
		   * has exactly even odds.
		   */
		  private int getResult()
		    {
		    	int result = -1;
		    	int next_int = randomGenerator.nextInt(100);
		    	if(next_int<50)
		    		result = 0;
		    	else 
		    		result = 1;
		    	
		    	return result;
		    }
        /**
         * Starts a flip unless one is running, or unless this request is the one cancelled by a
         * touch that stopped a wobble. It picks the result and resets the spin and wobble angles.
         * The start row comes from the face showing now, and the end from whether the result
         * matches that face, so the X rotation always lands on the new face.
         */
        private void startRotatingCoin()
        {
        	if(coinStoppedByUSerDuringWobling==false)
        	{
	        	if(startRotatingCoin==false )
	        	{
	        		startRotatingCoin = true;
	        		stopRotatingCoin = false;
	        		coinRotationBeingStopped = false;
	        		coinFlipResult = getResult();
	        		
	        		mAngle_wobbleSpin = 0.0f;
	        		
	        		// For example, with heads showing and a result of 1, the flip runs from index
	        		// 432 to 1404, that is from 720 to 2340 degrees, ending half a turn over.
	        		if(CoinSurfaceVisible==0)
	        		{
	        			currentIndexOfFlipAnimation = minIndex_animation_angle_start_at_heads;
	        			if(coinFlipResult==0)
	        			{
	        				mAngle_wobbleValue_start = 90.0f;
	        				mAngle_wobbleValue_end = 0.0f;
							maxIndex_animation_angle = currentIndexOfFlipAnimation+number_OF_Index_ForSameSide;
	        			}
	        			else
	        			{
	        				mAngle_wobbleValue_start = 90.0f;
	        				mAngle_wobbleValue_end = 0.0f;
							maxIndex_animation_angle = currentIndexOfFlipAnimation+number_OF_Index_ForOtherSide;
	        			}
	        		}
					else
					{
						currentIndexOfFlipAnimation = minIndex_animation_angle_start_at_tails;
						if(coinFlipResult==0)
	        			{
	        				mAngle_wobbleValue_start = 90.0f;
	        				mAngle_wobbleValue_end = 0.0f;
							maxIndex_animation_angle = currentIndexOfFlipAnimation+number_OF_Index_ForOtherSide;
	        			}
	        			else
	        			{
	        				mAngle_wobbleValue_start = 90.0f;
	        				mAngle_wobbleValue_end = 0.0f;
							maxIndex_animation_angle = currentIndexOfFlipAnimation+number_OF_Index_ForSameSide;
	        			}
					}
	        		
	        		// The new face is recorded before the animation runs, so the next flip starts
	        		// from it.
	        		CoinSurfaceVisible = coinFlipResult;
	        		coinFlipAnimationState = CoinFlipAnimationState.COIN_COMING_UP_NEARER;
	        		// The flip sound plays at once, while edge taps stay silent until the coin is
	        		// lying again.
	        		MakeCoinFlipSound();
	        	}
        	}
        	else
        	{
        		coinStoppedByUSerDuringWobling = false;
        	}
        }
        
        /**
         * Ends a flip: it acts only while one is running, clears the flags and returns the state
         * to lying. onDrawFrame calls it on every resting frame, so repeated calls must stay
         * harmless.
         */
        private void stopRotatingCoin()
        {
        	if(startRotatingCoin==true )
        	{
        		startRotatingCoin = false;
        		stopRotatingCoin = true;
        		coinRotationBeingStopped = false;
        		coinFlipAnimationState = CoinFlipAnimationState.COIN_LYING_ON_THE_FLOOR;
        	}
        }
        
        /**
         * Uploads a 64 by 64 texture from a resource into the texture named by mTextureID. It
         * reads the bitmap's top-left 64 by 64 pixels, so a smaller bitmap makes getPixels throw.
         * It then swaps red and blue and reverses the rows before calling glTexImage2D.
         */
        private void LoadBackground2Texture(int num,int ResourceID, GL10 gl, Context context) {
			gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureID);		//Bind the texture
			Bitmap bmp= BitmapFactory.decodeResource(context.getResources(),ResourceID );

			
			int []pixels=new int [64*64];
			bmp.getPixels(pixels,0,64,0,0,64,64);
			int [] pix1=new int [64*64];
			// swap red and blue channels and flip the image vertically
			for (int i = 0; i < 64; i++)
				for (int j = 0; j < 64; j++) {
					int pix = pixels[i * 64 + j];
					// For example, 0xFF112233 becomes 0xFF332211: alpha and green stay, while red
					// and blue trade places.
					int pb = (pix >> 16) & 0xff;
					int pr = (pix << 16) & 0x00ff0000;
					int px1 = (pix & 0xff00ff00) | pr | pb;
					// Row i goes to row 63 - i, because OpenGL takes the first row of texture data
					// as the bottom row.
					pix1[(64-i-1) * 64 + j] = px1 ;
				}
			IntBuffer tbuf =IntBuffer.wrap (pix1);
			tbuf.position(0);
			 gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, 64, 64,  0, GL10.GL_RGBA,  GL10.GL_UNSIGNED_BYTE, tbuf);
			// Repeat wrapping on both axes makes texture coordinates outside 0 to 1 tile the
			// image.
			gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,
			GL10.GL_REPEAT);
			gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,
			GL10.GL_REPEAT);
		}
        
        /**
         * Measures frame time: once the counter has reached 12, it takes the time elapsed since
         * the last sample and multiplies it by 1/12. For example, 240 ms gives 20 ms per frame. It
         * then draws that number right-aligned so that it ends at x. Nothing is drawn until the
         * first sample is positive.
         */
        private void drawMsPF(GL10 gl, float x) {
            long time = SystemClock.uptimeMillis();
            if (mStartTime == 0) {
                mStartTime = time;
            }
            // The post-increment compares the old count, so a sample is taken on the call where
            // the count already reads 12.
            if (mFrames++ == SAMPLE_PERIOD_FRAMES) {
                mFrames = 0;
                long delta = time - mStartTime;
                mStartTime = time;
                mMsPerFrame = (int) ((delta * SAMPLE_FACTOR));
            }
            if (mMsPerFrame > 0) {
                mNumericSprite.setValue(mMsPerFrame);
                float numWidth = mNumericSprite.width();
                x -= numWidth;
                mNumericSprite.draw(gl, x, 0.0f, mWidth, mHeight);
            }
        }

    	/**
    	 * When called as a MediaPlayer completion callback, frees the edge-sound player once it
    	 * finishes.
    	 */
    	public void onCompletion(MediaPlayer mp) {
    		 mpCoinTouchingEdge.release();
    	}
    	
      
    	/**
    	 * Plays the tap once at full volume and normal rate, but only while the coin is lying, so
    	 * edge hits during a flip or wobble are silent.
    	 */
    	private void MakeCoinTakSound()
        {
        	if(coinFlipAnimationState==CoinFlipAnimationState.COIN_LYING_ON_THE_FLOOR)
        		coinFlipSoundPool.play(takSound, 1, 1, 1, 0, 1f);
        	
        }
        
        /**
         * Plays the flip sample with the same settings, whatever the state.
         */
        private void MakeCoinFlipSound()
        {
        	coinFlipSoundPool.play(flipSound, 1, 1, 1, 0, 1f);
        	
        }
        
        
        /**
         * Plays whatever sample ID headsSound holds, with the same settings as the other sounds.
         */
        private void MakeHeadsSound()
        {
        	coinFlipSoundPool.play(headsSound, 1, 1, 1, 0, 1f);
        	
        }
       private void MakeTailsSound()
        {
        	coinFlipSoundPool.play(tailsSound, 1, 1, 1, 0, 1f);
        	
        }
    }
    
    
    /**
     * States of one flip, in the order onDrawFrame visits them: rise and grow, keep flipping at
     * full size, shrink back, wobble to rest, then lie flat waiting for the next flip.
     */
    public enum CoinFlipAnimationState 
    {
    	COIN_COMING_UP_NEARER,
    	COIN_FLIPPING_AT_NEAREST,
    	COIN_GOING_DOWN_FARTHER,
    	COIN_WOBBLING_AT_BACKGROUND_SURFACE,
    	COIN_LYING_ON_THE_FLOOR,
    
	}
    
    /**
     * Set in both constructors before setRenderer; the touch, trackball and sensor handlers all
     * reach the renderer through it.
     */
    public MyCoinRenderer mCoinRenderer;
}
