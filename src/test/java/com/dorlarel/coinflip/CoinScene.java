/*
 * Builds a CoinFlip activity in Robolectric and calls its TouchSurfaceView and renderer directly
 * in place of the GL thread. surface must run before frame, so the renderer has its surface and a
 * 320x480 viewport. Each frame draws into a new Frame recorder, so a Frame holds only the calls of
 * that draw. Frame reads the coin from those calls: its place is the first glTranslatef, its
 * rotations are the glRotatef calls before the first glDrawElements, and face applies them to the
 * heads normal.
 */
package com.dorlarel.coinflip;

import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * Launches CoinFlip and plays the GL thread's part with the RecordingGL stand-in, as the tests'
 * window on the coin: what a frame drew, and what the view played.
 */
class CoinScene {

	/**
	 * Face values, also used by tests as array indexes.
	 */
	static final int HEADS = 0, TAILS = 1;

	/**
	 * setup takes the activity through create, start, resume and visible.
	 */
	final CoinFlip mActivity = Robolectric.buildActivity(CoinFlip.class).setup().get();
	final TouchSurfaceView mView = (TouchSurfaceView) mActivity.findViewById(R.id.glsurfaceview);
	final GLSurfaceView.Renderer mRenderer = (GLSurfaceView.Renderer) mView.mCoinRenderer;
	final RecordingGL mGL = new RecordingGL();

	CoinScene surface() {
		// These calls are recorded in mGL, which keeps its calls across repeated surface calls.
		// Tests read glViewport, glOrthof, glGenTextures and glDeleteTextures from it.
		mRenderer.onSurfaceCreated(mGL.mGL, null);
		mRenderer.onSurfaceChanged(mGL.mGL, 320, 480);
		return this;
	}

	/** Draws one frame and returns what it drew. */
	Frame frame() {
		Frame frame = new Frame();
		mRenderer.onDrawFrame(frame.mGL);
		return frame;
	}

	void touch(int action, float x, float y) {
		// The event time is the current uptime, so time-based checks in the view see real gaps,
		// such as the 200 ms sleep in the flick test.
		mView.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	void sensor(int sensor, float x, float y) {
		// Only x and y are set; the third value is always 0.
		mView.onSensorChanged(sensor, new float[] { x, y, 0.0f });
	}

	int played(int sound) {
		// Counts the plays of that resource that Robolectric's SoundPool shadow recorded on the
		// view's pool.
		return shadowOf(mView.coinFlipSoundPool).getResourcePlaybacks(sound).size();
	}

	/** One frame's calls, read for the coin: its place, its rotations and the face it shows. */
	static class Frame extends RecordingGL {

		/** The coin's place (x, y) in scene units. */
		float[] place() {
			// Throws if the frame made no translation.
			Object[] args = calls("glTranslatef").get(0);
			return new float[] { (Float) args[0], (Float) args[1] };
		}

		/** The rotations drawn on the coin before its faces, as (angle, x, y, z). */
		List<float[]> rotations() {
			List<float[]> rotations = new ArrayList<float[]>();
			// Stops at the first glDrawElements, so rotations of anything drawn later are left
			// out.
			for (RecordingGL.Call call : mCalls) {
				if (call.mName.equals("glDrawElements")) {
					break;
				}
				if (call.mName.equals("glRotatef")) {
					float[] r = new float[4];
					for (int i = 0; i < 4; i++) {
						r[i] = (Float) call.mArgs[i];
					}
					rotations.add(r);
				}
			}
			return rotations;
		}

		/** A flip frame turns the coin about X right after its rolling spin. */
		boolean flipping() {
			// Index 1 is the rotation right after the spin at index 0; throws if fewer than two
			// rotations were drawn.
			float[] r = rotations().get(1);
			return r[1] == 1.0f && r[2] == 0.0f && r[3] == 0.0f;
		}

		/** A lying coin gets its spin, then a turn of 0 or 180 about X, and nothing else. */
		boolean lying() {
			List<float[]> r = rotations();
			// Any angle other than 0 or 180 about X means the coin is still tilting.
			return r.size() == 3 && r.get(2)[1] == 1.0f && r.get(2)[2] == 0.0f && r.get(2)[3] == 0.0f
					&& (r.get(2)[0] == 0.0f || r.get(2)[0] == 180.0f);
		}

		/** The face turned to the viewer: the heads face's normal (0, 0, 1) after the rotations. */
		int face() {
			double[] n = { 0, 0, 1 };
			List<float[]> rotations = rotations();
			// Applies the rotations last to first, because the rotation GL receives last acts on
			// the vertices first. Each step is Rodrigues' rotation of n about the unit axis k.
			// Example: one turn of 180 about X gives cos -1, sin 0 and a dot of 0, so n becomes
			// (0, 0, -1), which is TAILS.
			for (int i = rotations.size() - 1; i >= 0; i--) {
				float[] r = rotations.get(i);
				double length = Math.sqrt(r[1] * r[1] + r[2] * r[2] + r[3] * r[3]);
				double[] k = { r[1] / length, r[2] / length, r[3] / length };
				double cos = Math.cos(Math.toRadians(r[0])), sin = Math.sin(Math.toRadians(r[0]));
				double dot = k[0] * n[0] + k[1] * n[1] + k[2] * n[2];
				double[] cross = { k[1] * n[2] - k[2] * n[1], k[2] * n[0] - k[0] * n[2], k[0] * n[1] - k[1] * n[0] };
				for (int j = 0; j < 3; j++) {
					n[j] = n[j] * cos + cross[j] * sin + k[j] * dot * (1 - cos);
				}
			}
			// A z of exactly 0 counts as TAILS.
			return n[2] > 0 ? HEADS : TAILS;
		}
	}
}
