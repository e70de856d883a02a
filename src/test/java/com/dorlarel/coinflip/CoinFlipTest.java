/*
 * Tests CoinFlip's lifecycle and menu under Robolectric. The first test adds an orientation sensor
 * and an accelerometer before start, so registration can find them. It then sends one reading,
 * draws a frame to see the reading reach the coin, and checks that no listener is left after stop.
 * The menu tests check the two item titles, the activity each item starts, and that an unknown id
 * is not handled.
 */
package com.dorlarel.coinflip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * The start with its sensors, and the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinFlipTest {

	@Test
	public void startShowsTheCoinViewListeningToBothSensorsUntilStopped() {
		// Only create runs here, so the sensors exist before start and resume register the
		// listener.
		ActivityController<CoinFlip> controller = Robolectric.buildActivity(CoinFlip.class).create();
		SensorManager sensorManager = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager sensors = shadowOf(sensorManager);
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(orientation);
		sensors.addSensor(accelerometer);
		controller.start().resume().visible();
		// A single listener is registered for both sensors.
		assertEquals(1, sensors.getListeners().size());
		assertTrue(sensors.hasListener(sensors.getListeners().get(0), orientation));
		assertTrue(sensors.hasListener(sensors.getListeners().get(0), accelerometer));
		
		// Frame records the GL calls made through its mGL during one draw.
		CoinScene.Frame frame = new CoinScene.Frame();
		TouchSurfaceView view = (TouchSurfaceView) controller.get().findViewById(R.id.glsurfaceview);
		// An accelerometer y of 9 is a steep tilt; after one draw the coin's y must have moved off
		// 0.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] { 0.0f, 9.0f, 0.0f }).setTimestamp(1).build());
		((android.opengl.GLSurfaceView.Renderer) view.mCoinRenderer).onDrawFrame(frame.mGL);
		assertTrue("the reading reached the coin", frame.place()[1] != 0.0f);
		
		// After pause, resume and pause again, stop must leave no listener registered.
		controller.pause().resume().pause().stop();
		assertTrue(sensors.getListeners().isEmpty());
	}

	@Test
	public void menuOpensTheBuyScreenAndTheBackgroundPicker() {
		CoinFlip activity = Robolectric.setupActivity(CoinFlip.class);
		RoboMenu menu = new RoboMenu(activity);
		// True means the menu is to be shown.
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals("Change coin", menu.findItem(Menu.FIRST).getTitle().toString());
		assertEquals("Change background", menu.findItem(Menu.FIRST + 1).getTitle().toString());
		
		// clickMenuItem returns true when the activity handled the item.
		assertTrue(shadowOf(activity).clickMenuItem(Menu.FIRST));
		assertEquals(BuyPaidVersion.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(shadowOf(activity).clickMenuItem(Menu.FIRST + 1));
		assertEquals(BackGroundToChoose.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void unknownMenuItemIsLeftToTheDefaultHandling() {
		CoinFlip activity = Robolectric.setupActivity(CoinFlip.class);
		// False means the item is passed on; no activity may start.
		assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(Menu.FIRST + 2)));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
