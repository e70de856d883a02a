/*
 * Tests, with GLUtils uploads recorded, what the renderer loads and draws, how a background choice
 * reaches the texture, and how the label textures are rebuilt. Uploads come in a fixed order:
 * heads, tails, edge, background, the label strike, then the digit strike. The background tests
 * write selectedBg into coinFlipPrefs and check the colour of upload 3. The last test drives
 * NumericSprite alone and checks each digit's quad position and its own texture place.
 */
package com.dorlarel.coinflip;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.ListView;

import com.dorlarel.coinflip.LabelClasses.NumericSprite;

import java.nio.FloatBuffer;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The scene's textures, projection and frame, the background picked and stored, and the labels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingGLUtils.class)
public class SceneTest {

	// the placeholder colours of heads, tails, edge and the three backgrounds
	private static final int GOLD = 0xffd4a017, SILVER_BLUE = 0xff8fa8c8, GREY = 0xff808080;
	private static final int SOCCER = 0xff2e8b3a, POOL = 0xff1e5aa8, WOOD = 0xff8b5a2b;

	@Before
	public void clearUploads() {
		// sUploads is static and survives between tests, so it is emptied before each one.
		RecordingGLUtils.sUploads.clear();
	}

	private static int[] uploadedColours(int count) {
		// The centre colours of the first count uploads, in order.
		int[] colours = new int[count];
		for (int i = 0; i < count; i++) {
			colours[i] = RecordingGLUtils.sUploads.get(i)[0];
		}
		return colours;
	}

	@Test
	public void surfaceLoadsTheCoinAndBackgroundAndEachFrameDrawsThem() {
		CoinScene scene = new CoinScene().surface();
		assertArrayEquals(new int[] { GOLD, SILVER_BLUE, GREY, POOL }, uploadedColours(4));
		assertArrayEquals(new Object[] { 0, 0, 320, 480 }, scene.mGL.calls("glViewport").get(0));
		// The box is 4 wide and 6 tall, the same 2:3 shape as the 320x480 surface, with depth 0 to
		// 15.
		assertArrayEquals(new Object[] { -2.0f, 2.0f, -3.0f, 3.0f, 0.0f, 15.0f }, scene.mGL.calls("glOrthof").get(0));
		
		List<Object[]> draws = scene.frame().calls("glDrawElements");
		int[] counts = new int[draws.size()];
		for (int i = 0; i < counts.length; i++) {
			// Argument 1 of glDrawElements is the index count.
			counts[i] = (Integer) draws.get(i)[1];
		}
		assertArrayEquals("two faces, the edge band, the background", new int[] { 192, 192, 384, 6 }, counts);
	}

	@Test
	public void storedBackgroundChoosesTheBackgroundTexture() {
		// Each pair is the stored selectedBg and the expected background colour; 7 matches no row
		// and gets the pool background.
		int[][] choices = { { 0, SOCCER }, { 1, POOL }, { 2, WOOD }, { 7, POOL } };
		for (int[] choice : choices) {
			RuntimeEnvironment.getApplication().getSharedPreferences("coinFlipPrefs", Context.MODE_PRIVATE).edit()
					.putInt("selectedBg", choice[0]).commit();
			// Cleared again inside the loop, because each new scene uploads four more textures.
			RecordingGLUtils.sUploads.clear();
			new CoinScene().surface();
			assertEquals("selectedBg " + choice[0], choice[1], uploadedColours(4)[3]);
		}
	}

	@Test
	public void pickedBackgroundRowIsStoredAndDrawnAtTheNextSurface() {
		BackGroundToChoose picker = Robolectric.setupActivity(BackGroundToChoose.class);
		ListView list = picker.getListView();
		int[] thumbnails = { R.drawable.back_soccer1_tn, R.drawable.back_pool3_tn, R.drawable.back_wood3_tn };
		assertEquals(thumbnails.length, list.getAdapter().getCount());
		for (int i = 0; i < thumbnails.length; i++) {
			ImageView icon = (ImageView) list.getAdapter().getView(i, null, list).findViewById(R.id.background_icon);
			assertEquals(thumbnails[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
		// Clicking row 2 must finish the picker with the row number as the result code.
		shadowOf(list).performItemClick(2);
		assertTrue(picker.isFinishing());
		assertEquals(2, shadowOf(picker).getResultCode());
		
		CoinScene scene = new CoinScene();
		shadowOf(scene.mActivity).clickMenuItem(Menu.FIRST + 1);
		// Hands the picker's result back to CoinFlip as if the picker had returned.
		shadowOf(scene.mActivity).receiveResult(shadowOf(scene.mActivity).getNextStartedActivity(),
				shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals(2, scene.mActivity.getSharedPreferences("coinFlipPrefs", Context.MODE_PRIVATE).getInt("selectedBg", -1));
		shadowOf(scene.mActivity).clickMenuItem(Menu.FIRST + 1);
		shadowOf(scene.mActivity).receiveResult(shadowOf(scene.mActivity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertEquals("leaving the picker with back keeps the choice", 2,
				scene.mActivity.getSharedPreferences("coinFlipPrefs", Context.MODE_PRIVATE).getInt("selectedBg", -1));
		// This is the scene's first surface, so uploads 0 to 3 are its own and index 3 is its
		// background.
		scene.surface();
		assertEquals(WOOD, uploadedColours(4)[3]);
	}

	@Test
	public void labelsAreUploadedAndRebuiltWithANewSurface() {
		CoinScene scene = new CoinScene().surface();
		assertEquals("the coin's, the ms/f label's, the digits'", 6, RecordingGLUtils.sUploads.size());
		// Upload 4 is the label strike, 256x64.
		assertArrayEquals(new int[] { 256, 64 }, new int[] { RecordingGLUtils.sUploads.get(4)[1], RecordingGLUtils.sUploads.get(4)[2] });
		List<Object[]> made = scene.mGL.calls("glGenTextures");
		// Calls 1 and 2 of glGenTextures made the label and digit textures; argument 1 is the
		// array the name was written into.
		int labels = ((int[]) made.get(1)[1])[0], digits = ((int[]) made.get(2)[1])[0];
		
		// A second surface deletes both label textures, then loads everything again: six more
		// uploads and three more texture names.
		scene.surface();
		List<Object[]> deleted = scene.mGL.calls("glDeleteTextures");
		assertEquals(labels, ((int[]) deleted.get(0)[1])[0]);
		assertEquals(digits, ((int[]) deleted.get(1)[1])[0]);
		assertEquals(12, RecordingGLUtils.sUploads.size());
		assertEquals(6, scene.mGL.calls("glGenTextures").size());
	}

	@Test
	public void numericSpriteDrawsOneQuadPerDigitLeftToRight() {
		RecordingGL gl = new RecordingGL();
		NumericSprite sprite = new NumericSprite(RuntimeEnvironment.getApplication());
		// A default Paint and a bare recorder are enough, since the sprite needs no activity.
		sprite.initialize(gl.mGL, new Paint());
		// 407 has a 0 between two other digits.
		sprite.setValue(407);
		sprite.draw(gl.mGL, 10.0f, 0.0f, 320, 480);
		
		assertEquals(3, gl.calls("glDrawArrays").size());
		List<Object[]> places = gl.calls("glTranslatef");
		List<Object[]> texCoords = gl.calls("glTexCoordPointer");
		float x = 10.0f;
		float lastU = -1.0f;
		for (int i = 0; i < 3; i++) {
			// x is the left edge of each digit, moved right by the width of the digit before it.
			assertEquals(x, (Float) places.get(i)[0], 0.0f);
			x += new Paint().measureText("407".substring(i, i + 1));
			// Argument 3 of glTexCoordPointer is the buffer; its first value is u0 of the label's
			// place in the strike.
			float u = ((FloatBuffer) texCoords.get(i)[3]).get(0);
			assertTrue("each digit has its own place in the strike", u != lastU);
			lastU = u;
		}
		assertEquals(x - 10.0f, sprite.width(), 0.0f);
	}
}
