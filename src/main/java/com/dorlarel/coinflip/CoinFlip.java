package com.dorlarel.coinflip;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Main screen hosting the GL coin view. Menu items open picker screens, and their results are
 * saved to the "coinFlipPrefs" preferences.
 */
public class CoinFlip extends Activity {

	private GLSurfaceView mGLSurfaceView;
	private TouchSurfaceView mTouchSurfaceView;
	private SensorManager mSensorManager;

	/**
	 * Static so other classes can read the scale. Valid only after onCreate has run.
	 */
	static public float ScaleFactorX, ScaleFactorY;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//Get the resolution of the screen and find out the ScaleFactor with respect
		//to the reference resolution of 320x480
		DisplayMetrics dm = getResources().getDisplayMetrics();	
        // The reference size is 320x480. A 480x800 screen gives 1.5 horizontally and about 1.667
        // vertically.
        ScaleFactorX = dm.widthPixels/320.0f;
        ScaleFactorY = dm.heightPixels/480.0f;
		
		setContentView(R.layout.surface_view_with_advertisment);
		
		// let the volume keys control the music stream
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        mGLSurfaceView = (GLSurfaceView) findViewById(R.id.glsurfaceview);
        
        mGLSurfaceView.requestFocus();
        mGLSurfaceView.setFocusableInTouchMode(true);
        mGLSurfaceView.setKeepScreenOn(true);
		
        
		// The glsurfaceview in the layout must be a TouchSurfaceView, or this cast throws
		// ClassCastException. It is the sensor listener registered in onResume.
		mTouchSurfaceView = (TouchSurfaceView) mGLSurfaceView;
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);		
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {  
		menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, R.string.change_coin);        
        menu.add(Menu.NONE, Menu.FIRST + 1, Menu.NONE, R.string.change_background);
		return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {  
        boolean result = true;
    	switch(item.getItemId())
    	{
    		// The "change coin" item opens the buy screen, not a coin picker.
    		case Menu.FIRST:
    		{
    			openBuyPaidVersionScreen();
    		}
    		break;
    		case Menu.FIRST+1:
    		{
    			openChooseBackGroundScreen();
    		}
    		break;    		 
    		default:
    		{
    			// Returning false leaves unknown items to the default handling.
    			result = false;
    		}
    	}
    	return result;
    }
    
    //Function that will open the "change background" activity when the "change background" menu is pressed
    private void openChooseBackGroundScreen()
    {
    	//Create an intent and start the BackGroundToChoose activity for getting result
    	Intent myIntent = new Intent(getApplicationContext(), BackGroundToChoose.class);
        startActivityForResult(myIntent, 1);  
    }
    
    //Function that will open the "buy paid version" activity when the "change coin" 
    //menu is pressed
    private void openBuyPaidVersionScreen()
    {
    	//Create an intent and start the BuyPaidVersion activity for getting result
    	Intent myIntent = new Intent(getApplicationContext(), BuyPaidVersion.class);
        // Request code 0 selects the "selectedCoin" branch in onActivityResult; 1 selects
        // "selectedBg". Keep these in sync.
        startActivityForResult(myIntent, 0); 
    }
    
    //Callback method that is invoked by the android os after we return from the activity that
    //we had invoked from this activity.
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	//If we are returning from Buy Paid Version activity
    	if(requestCode == 0)
    	{
    		//Get the selected coin id and store it in the shared preferences
    		//so that we can continue to use that even if we re-start the program
    		SharedPreferences settings = getSharedPreferences("coinFlipPrefs", MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();      
            // Stores whatever result code the buy screen finished with.
            editor.putInt("selectedCoin", resultCode);
            editor.commit();    		 
    	}
    	//if we are returning from the background selection activity with a row chosen (a row sends
    	//an intent; leaving with back sends none and has the same result code as row 0)
    	else if(requestCode == 1 && data != null)
    	{
    		//Get the selected background id and store it in the shared preferences
    		//so that we can continue to use that even if we re-start the program
    		SharedPreferences settings = getSharedPreferences("coinFlipPrefs", MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();      
            // This is the row index BackGroundToChoose set, e.g. 0 to 2 for its three rows.
            editor.putInt("selectedBg", resultCode);
            editor.commit();   		 
    	}        	
    }

	@Override
	protected void onResume() {
		super.onResume();
		// Both sensor types are requested through one bitmask, at the fastest rate. The listener
		// is removed in onStop.
		mSensorManager.registerListener(mTouchSurfaceView, SensorManager.SENSOR_ORIENTATION | SensorManager.SENSOR_ACCELEROMETER, SensorManager.SENSOR_DELAY_FASTEST);
		mGLSurfaceView.onResume();
	}

	@Override
	protected void onStop() {
		mSensorManager.unregisterListener(mTouchSurfaceView);
		super.onStop();
	}
	
	@Override
	protected void onPause() {
		super.onPause();		
		// GLSurfaceView needs onPause/onResume forwarded so its render thread stops and its GL
		// context is rebuilt.
		mGLSurfaceView.onPause();		
	}
	
	
}
