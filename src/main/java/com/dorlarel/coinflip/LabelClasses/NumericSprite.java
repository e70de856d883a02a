/*
 * Draws a whole number by placing digit labels one after another, each moved right by the width of
 * the digit before it. initialize builds the ten-digit strike once for each GL surface. setValue
 * only stores the decimal text, which width and draw then walk, turning each character into an
 * index by subtracting '0'. initialize must come before width and draw, and after shutdown the
 * sprite needs initialize again.
 */
package com.dorlarel.coinflip.LabelClasses;

import android.content.Context;
import android.graphics.Paint;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws a whole number with a LabelMaker that holds the digits 0 to 9, one label each.
 */
public class NumericSprite {

	private static final String DIGITS = "0123456789";

	private Context mContext;
	private LabelMaker mLabelMaker;
	
	// label id of each digit, indexed by the digit
	private int[] mDigitLabels = new int[10];
	/**
	 * Empty until setValue, so width returns 0 and draw draws nothing.
	 */
	private String mText = "";

	public NumericSprite(Context context) {
		mContext = context;
	}

	/**
	 * Draws the ten digits with the paint into a new strike, sized to the next power of two that
	 * holds them, since GL ES 1.0 textures need it.
	 */
	public void initialize(GL10 gl, Paint paint) {
		// The digits measured together, plus one pixel per digit for the rounding up that add
		// does. Example: 61.3 gives 62 + 10 = 72, which rounds up to 128. The height holds one
		// line of font spacing, for example 15 becomes 16.
		int width = roundUpPower2((int) Math.ceil(paint.measureText(DIGITS)) + DIGITS.length());
		int height = roundUpPower2((int) Math.ceil(paint.getFontSpacing()));
		// Full colour, so the digits keep the paint's colour.
		mLabelMaker = new LabelMaker(true, width, height, mContext);
		mLabelMaker.initialize(gl);
		mLabelMaker.beginAdding(gl);
		for (int i = 0; i < DIGITS.length(); i++) {
			mDigitLabels[i] = mLabelMaker.add(gl, DIGITS.substring(i, i + 1), paint);
		}
		mLabelMaker.endAdding(gl);
	}

	public void shutdown(GL10 gl) {
		mLabelMaker.shutdown(gl);
		mLabelMaker = null;
	}

	public void setValue(int value) {
		// Only values of zero or more can be drawn, because the digit lookup has no label for a
		// minus sign.
		mText = Integer.toString(value);
	}

	/**
	 * Width in pixels of the current value's digits.
	 */
	public float width() {
		float width = 0.0f;
		for (int i = 0; i < mText.length(); i++) {
			width += mLabelMaker.getWidth(mDigitLabels[mText.charAt(i) - '0']);
		}
		return width;
	}

	/**
	 * Draws the value's digits left to right, the first with its bottom left corner at (x, y) in
	 * view pixels.
	 */
	public void draw(GL10 gl, float x, float y, float viewWidth, float viewHeight) {
		mLabelMaker.beginDrawing(gl, viewWidth, viewHeight);
		for (int i = 0; i < mText.length(); i++) {
			int labelID = mDigitLabels[mText.charAt(i) - '0'];
			mLabelMaker.draw(gl, x, y, labelID);
			x += mLabelMaker.getWidth(labelID);
		}
		mLabelMaker.endDrawing(gl);
	}

	private static int roundUpPower2(int n) {
		// Returns the smallest power of two not below n: 72 gives 128, and n of 1 or less gives 1.
		int power = 1;
		while (power < n) {
			power <<= 1;
		}
		return power;
	}
}
