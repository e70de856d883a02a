/*
 * Replaces GLUtils.texImage2D in test classes that name this shadow, adding one entry per upload
 * to the static sUploads list. The list is shared by all tests in the process, so each test must
 * start it empty. The pixel has to be read inside this call, because LabelMaker recycles the
 * bitmap right after uploading.
 */
package com.dorlarel.coinflip;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shadow of GLUtils (a no-op under Robolectric): keeps the centre colour and the size of each
 * bitmap uploaded, in order, before the caller recycles it. Tests clear it before they start.
 */
@Implements(GLUtils.class)
public class RecordingGLUtils {

	public static final List<int[]> sUploads = new ArrayList<int[]>();

	@Implementation
	protected static void texImage2D(int target, int level, Bitmap bitmap, int border) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// Each entry is centre colour, width, height; for example, a 256x64 strike is sampled at
		// (128, 32).
		sUploads.add(new int[] { bitmap.getPixel(width / 2, height / 2), width, height });
	}
}
