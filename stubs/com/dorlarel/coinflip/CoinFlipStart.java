/*
 * Launches CoinFlip under Robolectric, drives its renderer directly on the test thread, and prints
 * glDrawElements calls per frame.
 */
package com.dorlarel.coinflip;

import android.opengl.GLSurfaceView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (mvn -q test-compile exec:exec). Robolectric is the host: it launches CoinFlip as
 * Android does (create, start, resume, visible); then this plays the GL thread's part with the
 * RecordingGL stand-in (surface created, sized 320x480, a few frames drawn) and prints one line on
 * what came up.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinFlipStart {

	private static final int FRAMES = 3;

	public static void main(String[] args) {
		org.junit.runner.Result result = JUnitCore.runClasses(CoinFlipStart.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() {
		CoinFlip activity = Robolectric.buildActivity(CoinFlip.class).create().start().resume().visible().get();
		TouchSurfaceView view = (TouchSurfaceView) activity.findViewById(R.id.glsurfaceview);
		GLSurfaceView.Renderer renderer = (GLSurfaceView.Renderer) view.mCoinRenderer;
		RecordingGL gl = new RecordingGL();
		// A null EGLConfig is passed here, where Android's GLSurfaceView passes the chosen config.
		renderer.onSurfaceCreated(gl.mGL, null);
		renderer.onSurfaceChanged(gl.mGL, 320, 480);
		for (int i = 0; i < FRAMES; i++) {
			renderer.onDrawFrame(gl.mGL);
		}
		System.out.println("CoinFlip is up: " + activity.getTitle() + " shows its " + view.getClass().getSimpleName()
				+ ", which drew " + FRAMES + " frames of " + gl.calls("glDrawElements").size() / FRAMES
				+ " draws each (two faces, the edge band, the background) in a 320x480 view");
	}
}
