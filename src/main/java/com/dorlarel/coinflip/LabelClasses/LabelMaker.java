/*
 * Packs text labels into one bitmap, line by line from left to right, uploads it as a single GL
 * texture, and then draws each label as a two-triangle quad. The calls run in this order:
 * initialize, beginAdding, add for each label, endAdding, then any number of beginDrawing, draw
 * and endDrawing rounds. shutdown deletes the texture. add advances a cursor shared with
 * beginAdding (mU, mV, mLineHeight) and records a Label whose texture coordinates are its pixel
 * rectangle divided by the strike size. A label id is an index into mLabels and stays valid until
 * the next beginAdding.
 */
package com.dorlarel.coinflip.LabelClasses;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws text labels side by side into one bitmap (the strike) and keeps it as a GL texture. Labels
 * are added between beginAdding and endAdding; endAdding uploads the strike and frees the bitmap.
 * Each label is then drawn as a textured quad in view pixels between beginDrawing and endDrawing.
 */
public class LabelMaker {

	private boolean mFullColor;
	/**
	 * The strike size in pixels; add checks the cursor against these and divides by them to turn
	 * pixel places into texture coordinates between 0 and 1.
	 */
	private int mStrikeWidth;
	private int mStrikeHeight;
	
	/**
	 * The texture name, or 0 while no texture is held (before initialize and after shutdown).
	 */
	private int mTextureID;
	
	// the strike bitmap and its canvas, held only while labels are being added
	private Bitmap mBitmap;
	private Canvas mCanvas;
	
	// next free place in the strike: labels fill a line left to right, then start a new line
	private float mU;
	private float mV;
	/**
	 * Height of the tallest label on the current line; when a line wraps, mV moves down by it, so
	 * labels of mixed heights never overlap.
	 */
	private float mLineHeight;
	
	/**
	 * The index of a label in this list is the id that add returns.
	 */
	private ArrayList<Label> mLabels = new ArrayList<Label>();

	/**
	 * A full colour strike keeps the paint's colours; otherwise only the alpha of the text is kept.
	 * The context is not needed to draw labels.
	 */
	public LabelMaker(boolean fullColor, int strikeWidth, int strikeHeight, Context context) {
		mFullColor = fullColor;
		mStrikeWidth = strikeWidth;
		mStrikeHeight = strikeHeight;
	}

	/**
	 * Makes the texture the labels live in. Must run on the GL thread, again after each shutdown.
	 */
	public void initialize(GL10 gl) {
		int[] textures = new int[1];
		// glGenTextures writes one new texture name into textures[0].
		gl.glGenTextures(1, textures, 0);
		mTextureID = textures[0];
		// Binding first makes the glTexParameterf calls below apply to this texture.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureID);
		// The strike has no mipmaps, so it needs a filter that does not use them.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		// Clamping keeps samples at a quad's border from wrapping round to the opposite side of
		// the strike.
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
	}

	/**
	 * Deletes the texture. The labels' places are kept, so initialize and a new round of adding
	 * can follow.
	 */
	public void shutdown(GL10 gl) {
		// Skipped when no texture is held, so a second shutdown deletes nothing.
		if (mTextureID != 0) {
			gl.glDeleteTextures(1, new int[] { mTextureID }, 0);
			mTextureID = 0;
		}
	}

	/**
	 * Starts an empty strike; the labels added before are dropped.
	 */
	public void beginAdding(GL10 gl) {
		// ALPHA_8 stores only coverage, one byte per pixel, so the paint's colour is lost.
		Bitmap.Config config = mFullColor ? Bitmap.Config.ARGB_8888 : Bitmap.Config.ALPHA_8;
		mBitmap = Bitmap.createBitmap(mStrikeWidth, mStrikeHeight, config);
		// Starts fully transparent, so the space around each glyph adds nothing when the quads are
		// drawn.
		mBitmap.eraseColor(0);
		mCanvas = new Canvas(mBitmap);
		// Ids returned before this call no longer point at valid labels.
		mLabels.clear();
		mU = 0.0f;
		mV = 0.0f;
		mLineHeight = 0.0f;
	}

	/**
	 * Draws the text with the paint at the next free place of the strike and returns the label's
	 * id. Throws IllegalArgumentException when the strike has no room left for it.
	 */
	public int add(GL10 gl, String text, Paint textPaint) {
		// ascent() is negative above the baseline, so it is negated. Ceil rounds each part up to
		// whole pixels, so labels never share a pixel. For example, ascent -11.2 gives 12 and
		// descent 2.9 gives 3, so the height is 15.
		float ascent = (float) Math.ceil(-textPaint.ascent());
		float descent = (float) Math.ceil(textPaint.descent());
		float width = (float) Math.ceil(textPaint.measureText(text));
		float height = ascent + descent;
		
		// Example: in a 256 wide strike with mU at 250, a label 10 wide needs 260 > 256, so it
		// moves to x 0 on a new line, lower by the old line height.
		if (mU + width > mStrikeWidth) {
			// this line is full, go on at the start of the next one
			mU = 0.0f;
			mV += mLineHeight;
			mLineHeight = 0.0f;
		}
		// Taken after any wrap, so a new line is at least as tall as its first label.
		mLineHeight = Math.max(mLineHeight, height);
		// If the label is still too wide after wrapping, it is wider than the whole strike; if the
		// line is too tall, the lines have run past the bottom. In either case nothing is drawn or
		// recorded.
		if (mU + width > mStrikeWidth || mV + mLineHeight > mStrikeHeight) {
			throw new IllegalArgumentException("No room in the label strike for \"" + text + "\"");
		}
		
		// drawText places text by its baseline, so y is the top of the line plus the ascent.
		mCanvas.drawText(text, mU, mV + ascent, textPaint);
		// The place is stored as fractions of the strike. Example: a 20x15 label at (40, 0) in a
		// 256x64 strike gives u 0.156 to 0.234 and v 0 to 0.234.
		mLabels.add(new Label(width, height, mU / mStrikeWidth, mV / mStrikeHeight,
				(mU + width) / mStrikeWidth, (mV + height) / mStrikeHeight));
		mU += width;
		return mLabels.size() - 1;
	}

	/**
	 * Uploads the strike into the texture and frees the bitmap.
	 */
	public void endAdding(GL10 gl) {
		// Binds the label texture so texImage2D fills it and not whichever texture was bound last.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureID);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, mBitmap, 0);
		// GL now holds the pixels. With the canvas gone, add cannot be called again until
		// beginAdding.
		mBitmap.recycle();
		mBitmap = null;
		mCanvas = null;
	}

	public float getWidth(int labelID) {
		// The width is the rounded-up width from add, always a whole number of pixels. An unknown
		// id makes ArrayList.get throw.
		return mLabels.get(labelID).mWidth;
	}

	/**
	 * Sets up drawing in view pixels, with (0, 0) at the bottom left, and binds the strike.
	 * Every beginDrawing needs its endDrawing, which puts the matrices back.
	 */
	public void beginDrawing(GL10 gl, float viewWidth, float viewHeight) {
		gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureID);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glPushMatrix();
		gl.glLoadIdentity();
		// Maps x from 0 to viewWidth and y from 0 to viewHeight straight onto the viewport, with y
		// growing upward.
		gl.glOrthof(0.0f, viewWidth, 0.0f, viewHeight, 0.0f, 1.0f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		// The modelview is saved but not reset here, because draw loads the identity for each
		// label.
		gl.glPushMatrix();
		// These arrays are fed from each label's buffers in draw.
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}

	/**
	 * Draws the label as a quad whose bottom left corner is at (x, y) in view pixels.
	 */
	public void draw(GL10 gl, float x, float y, int labelID) {
		Label label = mLabels.get(labelID);
		// Resetting before translating puts each quad's (0, 0) corner at (x, y), whatever label
		// was drawn before.
		gl.glLoadIdentity();
		gl.glTranslatef(x, y, 0.0f);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, label.mVertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, label.mTexCoords);
		// The four vertices run bottom left, bottom right, top left, top right, and form two
		// triangles as a strip.
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

	public void endDrawing(GL10 gl) {
		// Pops in the reverse order of beginDrawing, modelview first and then projection, and ends
		// in modelview mode.
		gl.glPopMatrix();
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glPopMatrix();
		gl.glMatrixMode(GL10.GL_MODELVIEW);
	}

	/**
	 * A label's size in pixels and its quad: corners at (0, 0) to (width, height) mapped to its
	 * place (u0, v0) to (u1, v1) in the strike, whose rows run top down.
	 */
	private static class Label {
		float mWidth;
		FloatBuffer mVertices;
		FloatBuffer mTexCoords;

		Label(float width, float height, float u0, float v0, float u1, float v1) {
			mWidth = width;
			// Corners in strip order, with y growing upward, in pixels.
			mVertices = floatBuffer(new float[] { 0.0f, 0.0f, width, 0.0f, 0.0f, height, width, height });
			// v1 goes with the bottom vertices because bitmap rows run top down while the quad's y
			// grows upward; this keeps the text the right way up.
			mTexCoords = floatBuffer(new float[] { u0, v1, u1, v1, u0, v0, u1, v0 });
		}

		private static FloatBuffer floatBuffer(float[] values) {
			// A direct buffer in native byte order, because GL reads the memory itself; each float
			// takes 4 bytes.
			ByteBuffer bb = ByteBuffer.allocateDirect(values.length * 4);
			bb.order(ByteOrder.nativeOrder());
			FloatBuffer fb = bb.asFloatBuffer();
			fb.put(values);
			// Rewinds after put, so GL reads from the first value.
			fb.position(0);
			return fb;
		}
	}
}
