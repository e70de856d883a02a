/*
 * Drives the coin with touches, taps, orientation and accelerometer readings and a trackball
 * event, drawing frames through CoinScene and reading back the coin's place, rotations and face.
 * The expected places come from the 320x470 Robolectric screen, through X_LIMIT and Y_LIMIT. The
 * touch mapping spans 320x422 with its centre at (160, 211), so scene y = (211 - touch y) / 211 *
 * Y_LIMIT. JUnit makes a new instance for each test, so each test starts with a fresh scene and
 * its sound counts at zero.
 */
package com.dorlarel.coinflip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.SensorManager;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Tap, drag, flick, tilt and trackball move the coin through its frames.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinMotionTest {

	private static final float DELTA = 0.0001f;
	// Under Robolectric the screen is 320x470, so ScaleFactorY is not 1 and xLimit is 0.81.
	private static final float X_LIMIT = 0.81f, Y_LIMIT = 1.81f;

	/**
	 * Built with its surface, so frame can be called at once.
	 */
	private final CoinScene mScene = new CoinScene().surface();

	/**
	 * Taps and draws the flip until the coin lies; returns the faces shown at its last flip frame
	 * and at rest, and the frames it took.
	 */
	private int[] flip() {
		// The centre of the mapped area, which maps to (0, 0).
		mScene.tap(160, 211);
		int lastFlipFace = -1, frames = 0;
		CoinScene.Frame frame;
		// Draws until a lying frame, capped at 1000 so a coin that never settles fails the
		// frame-count check instead of hanging. frames counts the frames drawn after the first.
		for (frame = mScene.frame(); !frame.lying() && frames < 1000; frame = mScene.frame(), frames++) {
			// Keeps the face of the last flipping frame, the last one before the wobble.
			if (frame.flipping()) {
				lastFlipFace = frame.face();
			}
		}
		// If no flipping frame was seen, lastFlipFace stays -1 and the face comparison fails.
		return new int[] { lastFlipFace, frame.face(), frames };
	}

	@Test
	public void tapFlipsTheCoinWithItsSoundAndRestsOnTheFaceItDrew() {
		int[] flip = flip();
		assertEquals(1, mScene.played(R.raw.coinflip));
		assertTrue("rise, flip, fall and wobble take frames", flip[2] > 50 && flip[2] < 1000);
		assertEquals(flip[0], flip[1]);
	}

	@Test
	public void flipsFromEitherFaceEndOnTheFaceTheyDrew() {
		boolean[] startedFrom = new boolean[2];
		int face = CoinScene.HEADS;
		// Each flip starts from the face the last one ended on. The loop stops once flips have
		// started from both faces, giving up after 40.
		for (int i = 0; i < 40 && !(startedFrom[0] && startedFrom[1]); i++) {
			startedFrom[face] = true;
			int[] faces = flip();
			assertEquals("flip " + i + " from face " + face, faces[0], faces[1]);
			face = faces[1];
		}
		assertTrue(startedFrom[CoinScene.HEADS] && startedFrom[CoinScene.TAILS]);
	}

	@Test
	public void dragPutsTheCoinAtTheTouchMappedToTheScene() {
		// Maps to half the limits: x = (240 - 160) / 160 * 0.81 = 0.405, and y = (211 - 105.5) /
		// 211 * 1.81 = 0.905.
		mScene.touch(MotionEvent.ACTION_DOWN, 240, 105.5f);
		float[] place = mScene.frame().place();
		assertEquals(X_LIMIT / 2, place[0], DELTA);
		assertEquals(Y_LIMIT / 2, place[1], DELTA);
		// The mirror of the first touch about the centre.
		mScene.touch(MotionEvent.ACTION_MOVE, 80, 316.5f);
		place = mScene.frame().place();
		assertEquals(-X_LIMIT / 2, place[0], DELTA);
		assertEquals(-Y_LIMIT / 2, place[1], DELTA);
	}

	@Test
	public void touchMappingMeetsAndClampsAtTheEdges() {
		// Each row is touch x, touch y, expected x, expected y. The corners map exactly to the
		// limits, and points outside the area, such as (400, -50), clamp to them.
		float[][] touches = { { 160, 211, 0, 0 }, { 0, 0, -X_LIMIT, Y_LIMIT }, { 320, 422, X_LIMIT, -Y_LIMIT },
				{ 400, -50, X_LIMIT, Y_LIMIT }, { -100, 600, -X_LIMIT, -Y_LIMIT } };
		for (float[] touch : touches) {
			mScene.touch(MotionEvent.ACTION_MOVE, touch[0], touch[1]);
			float[] place = mScene.frame().place();
			assertEquals(touch[2], place[0], DELTA);
			assertEquals(touch[3], place[1], DELTA);
		}
	}

	@Test
	public void touchOnAWobblingCoinStopsItOnScreenAndItsLiftStartsNoFlip() {
		mScene.tap(160, 211);
		CoinScene.Frame frame = mScene.frame();
		// Draws until flipping ends, leaving the coin in its wobble.
		while (frame.flipping()) {
			frame = mScene.frame();
		}
		assertFalse("wobbling", frame.lying());
		// A touch down on the wobbling coin must lay it flat at once, under the finger.
		mScene.touch(MotionEvent.ACTION_DOWN, 240, 105.5f);
		frame = mScene.frame();
		assertTrue(frame.lying());
		assertEquals(X_LIMIT / 2, frame.place()[0], DELTA);
		assertEquals(Y_LIMIT / 2, frame.place()[1], DELTA);
		// Lifting that touch must not count as a tap, so the sound count stays at 1.
		mScene.touch(MotionEvent.ACTION_UP, 240, 105.5f);
		assertTrue(mScene.frame().lying());
		assertEquals(1, mScene.played(R.raw.coinflip));
		mScene.tap(240, 105.5f);
		assertEquals("the next tap flips again", 2, mScene.played(R.raw.coinflip));
	}

	@Test
	public void quickPitchDropFlipsTheCoin() {
		// The orientation y is the pitch; going from 10 to -20 drops it by 30 between two
		// readings, with no wait.
		mScene.sensor(SensorManager.SENSOR_ORIENTATION, 0, 10);
		mScene.sensor(SensorManager.SENSOR_ORIENTATION, 0, -20);
		assertEquals(1, mScene.played(R.raw.coinflip));
		assertTrue(mScene.frame().flipping());
	}

	@Test
	public void flickNeedsADropOfMoreThan25Within150ms() {
		mScene.sensor(SensorManager.SENSOR_ORIENTATION, 0, 10);
		// A drop of exactly 25 does not flip, so the threshold is strictly more than 25.
		mScene.sensor(SensorManager.SENSOR_ORIENTATION, 0, -15);
		assertEquals("a drop of 25", 0, mScene.played(R.raw.coinflip));
		try {
			// Waits past 150 ms, so the next drop of 30, from -15 to -45, comes too late.
			Thread.sleep(200);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		mScene.sensor(SensorManager.SENSOR_ORIENTATION, 0, -45);
		assertEquals("a drop of 30 after 200 ms", 0, mScene.played(R.raw.coinflip));
		// From -45 to -75 is a new drop of 30 with no wait, so the coin flips.
		mScene.sensor(SensorManager.SENSOR_ORIENTATION, 0, -75);
		assertEquals(1, mScene.played(R.raw.coinflip));
	}

	/** Draws the frames and returns the coin's y in each. */
	private List<Float> rollY(int frames) {
		List<Float> ys = new ArrayList<Float>();
		for (int i = 0; i < frames; i++) {
			ys.add(mScene.frame().place()[1]);
		}
		return ys;
	}

	@Test
	public void tiltRollsTheCoinToTheEdgeWhereItBouncesOnceWithATakAndStops() {
		// from y 0.0343 the gentle roll hits the edge 0.024 past it, so the 0.03 bounce brings it back
		mScene.touch(MotionEvent.ACTION_DOWN, 160, 207);
		mScene.sensor(SensorManager.SENSOR_ACCELEROMETER, 0, 3);
		List<Float> ys = rollY(150);
		int reversals = 0;
		// Counts peaks, that is frames lower than the one before while that one was not below its
		// own predecessor; one peak means one bounce back off the edge.
		for (int i = 2; i < ys.size(); i++) {
			if (ys.get(i) < ys.get(i - 1) && ys.get(i - 1) >= ys.get(i - 2)) {
				reversals++;
			}
		}
		assertEquals(1, reversals);
		// The coin ends exactly on the edge and was already there 50 frames earlier, so it stopped
		// rather than bouncing again.
		assertEquals(Y_LIMIT, ys.get(ys.size() - 1), 0.0f);
		assertEquals(Y_LIMIT, ys.get(ys.size() - 50), 0.0f);
		// Two hits on the edge, the bounce and the return, each with one tak.
		assertEquals("one tak a hit", 2, mScene.played(R.raw.coin_tak02));
	}

	@Test
	public void steepTiltRollsFasterThanAGentleOne() {
		mScene.sensor(SensorManager.SENSOR_ACCELEROMETER, 0, 3);
		List<Float> ys = rollY(8);
		// The step between the seventh and eighth frames is 0.05 for a reading of 3; a reading of
		// 9 gives twice that, 0.10.
		assertEquals(0.05f, ys.get(7) - ys.get(6), DELTA);
		mScene.sensor(SensorManager.SENSOR_ACCELEROMETER, 0, 9);
		ys = rollY(8);
		assertEquals(0.10f, ys.get(7) - ys.get(6), DELTA);
	}

	@Test
	public void reversedTiltSlowsACoinMovingUpInTheLowerHalfWhileItCoasts() {
		// y 380 maps below the centre, to (211 - 380) / 211 * 1.81 ≈ -1.45.
		mScene.touch(MotionEvent.ACTION_DOWN, 160, 380);
		mScene.sensor(SensorManager.SENSOR_ACCELEROMETER, 0, 3);
		List<Float> ys = rollY(6);
		// After six frames of gentle tilt the coin is still in the lower half, moving up.
		assertTrue(ys.get(5) < 0.0f);
		mScene.sensor(SensorManager.SENSOR_ACCELEROMETER, 0, -3);
		// With the tilt reversed, the next frame still moves the coin up, by 0.04.
		assertEquals(0.04f, mScene.frame().place()[1] - ys.get(5), DELTA);
	}

	@Test
	public void edgeTaksSoundOnlyWhileTheCoinLies() {
		// The tap starts a flip, and the steep tilt carries the coin to the edge while it is still
		// flipping; no tak sounds because the coin is not lying.
		mScene.tap(160, 211);
		mScene.sensor(SensorManager.SENSOR_ACCELEROMETER, 0, 9);
		List<Float> ys = rollY(40);
		assertTrue(mScene.frame().flipping());
		assertTrue(ys.get(39) >= Y_LIMIT);
		assertEquals(0, mScene.played(R.raw.coin_tak02));
	}

	@Test
	public void rollingAlongAnEdgeSpinsTheCoin() {
		// 150 frames of steep tilt bring the coin to the top edge.
		mScene.sensor(SensorManager.SENSOR_ACCELEROMETER, 0, 9);
		rollY(150);
		// Adding an x reading of 3 makes the coin roll along the edge, so the angle of the first
		// rotation, the rolling spin, must grow from one frame to the next.
		mScene.sensor(SensorManager.SENSOR_ACCELEROMETER, 3, 9);
		float before = mScene.frame().rotations().get(0)[0];
		float after = mScene.frame().rotations().get(0)[0];
		assertTrue(mScene.frame().place()[1] >= Y_LIMIT);
		assertTrue(after > before);
	}

	@Test
	public void trackballTurnsTheRenderersAngles() throws Exception {
		// Trackball moves of 0.5 and -0.25 become 18 and -9 degrees, 36 degrees per unit, and the
		// view reports the event as handled.
		assertTrue(mScene.mView.onTrackballEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0.5f, -0.25f, 0)));
		Object renderer = mScene.mView.mCoinRenderer;
		// The fields are read by reflection on the renderer's runtime class.
		Field angleX = renderer.getClass().getField("mAngleX");
		Field angleY = renderer.getClass().getField("mAngleY");
		angleX.setAccessible(true);
		angleY.setAccessible(true);
		assertEquals(18.0f, angleX.getFloat(renderer), DELTA);
		assertEquals(-9.0f, angleY.getFloat(renderer), DELTA);
	}
}
