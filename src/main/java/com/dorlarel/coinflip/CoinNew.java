/*
 * Builds and draws a textured coin and a flat background using OpenGL ES 1.x fixed-function calls.
 * The constructor turns hard-coded vertex, texture-coordinate, index and color arrays into direct,
 * native-order buffers kept in fields. LoadAllTextures then creates four texture names in texBuf
 * and fills them from drawable resources, taking the background choice from shared preferences.
 * drawBackground and draw only bind those textures and point GL at the prepared buffers, so
 * LoadAllTextures must run on the GL thread with a current context before either draw call. Until
 * it does, every slot in texBuf still holds 0. The texture slots are fixed: 0 heads, 1 tails, 2
 * edge, 3 background.
 */
package com.dorlarel.coinflip;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Holds one coin mesh made of three parts: two flat discs of radius 1 at z = +0.055822 and z =
 * -0.055822, and the rim joining them. It also holds an 8 by 8 background quad at z = 0. Each part
 * has its own vertex, texture-coordinate and index buffer, so it can be drawn with its own
 * texture.
 */
public class CoinNew {

	/**
	 * Kept from the constructor and used later to open resources and read shared preferences, both
	 * during LoadAllTextures.
	 */
	private Context mContext;
	
	// texture dimensions used by LoadTexture
	private static final int TEX_SIZE = 512;
	
	// heads and tails textures of the coin
	Integer[] coin_texture_ids = {
			R.drawable.newheads_90_ver2,
			R.drawable.newtails_90_ver2,
			};
	/**
	 * Resource id uploaded to texture slot 3, starting as back_pool3; loadNewBackGroundTexture may
	 * replace it, and only the value present when LoadAllTextures runs reaches GL, so changing it
	 * afterwards has no visible effect until textures are loaded again.
	 */
	Integer background_texture_id = R.drawable.back_pool3;

	/**
	 * Two floats (s, t) per vertex, parallel to the vertex buffer with the same suffix: entry i
	 * belongs to vertex i, so both arrays must keep the same vertex order and count.
	 */
	private FloatBuffer tex_crd_bg_Buf, tex_crd_top_Buf, tex_crd_bottom_Buf, tex_crd_edges_Buf;
	/**
	 * Three floats (x, y, z) per vertex; the index buffers below refer to positions in these.
	 */
	private FloatBuffer   mVertexBuffer_new_bg, mVertexBuffer_new_top, mVertexBuffer_new_bottom, mVertexBuffer_new_edges;
    /**
     * Indices are drawn as GL_UNSIGNED_BYTE; the largest mesh has 128 vertices, so its highest
     * index, 127, is also the largest value a Java byte literal can hold without a cast.
     */
    private ByteBuffer  mIndexBuffer_new_bg, mIndexBuffer_new_top, mIndexBuffer_new_bottom, mIndexBuffer_new_edges;
    /**
     * Fixed-point RGBA colors shared by every mesh; one color per vertex position.
     */
    private IntBuffer mColorBuffer2;
    
	/**
	 * Wraps the local tex array, so the names glGenTextures writes land there; draw reads them
	 * with absolute get(n), which leaves the position at 0 for the next glGenTextures.
	 */
	private IntBuffer        texBuf;


public CoinNew(Context context) {		
	mContext = context;		
	
	// texture names: heads, tails, edge, background
	int [] tex = new int [4];
	
	// The wrapped array starts as four zeros, so binding any slot before LoadAllTextures binds
	// texture name 0.
	texBuf = IntBuffer.wrap (tex);


	// vertices of the background quad
	float vertices_new_bg[] = new float[] {
            // background, all z= 0
            -4.0f, -4.0f,  0.0f,                      // bottom left 
            -4.0f,  4.0f, 0.0f,                       // top left 
            4.0f,  4.0f,  0.0f,                       // top right 
            4.0f, -4.0f,  0.0f,                       // bottom right
   };
	
	   // Top disc: 64 ring points at radius 1, starting at 45 degrees and stepping 360/64 = 5.625
	   // degrees clockwise as seen from +z, with the center placed last at index 64 so the fan
	   // indices below can all start from 64.
	   float vertices_new_top[] = new float[] {
       // outside circle, first face
		0.707107f, 0.707107f, 0.055822f,   // (0)
		0.77301f, 0.634393f, 0.055822f,    // (1)
		0.83147f, 0.55557f, 0.055822f,     // (2)
		0.881921f, 0.471397f, 0.055822f,   // (3)
		0.92388f, 0.382683f, 0.055822f,    // (4)
		0.95694f, 0.290285f, 0.055822f,    // (5)
		0.980785f, 0.19509f, 0.055822f,    // (6)
		0.995185f, 0.098017f, 0.055822f,   // (7)
		1.0f, 0.0f, 0.055822f,             // (8)
		0.995185f, -0.098017f, 0.055822f,  // (9)
		0.980785f, -0.195091f, 0.055822f,  // (10)
		0.95694f, -0.290285f, 0.055822f,   // (11)
		0.923879f, -0.382684f, 0.055822f,  // (12)
		0.881921f, -0.471397f, 0.055822f,  // (13)
		0.831469f, -0.555571f, 0.055822f,  // (14)
		0.77301f, -0.634394f, 0.055822f,   // (15)
		0.707106f, -0.707107f, 0.055822f,  // (16)
		0.634393f, -0.773011f, 0.055822f,  // (17)
		0.55557f, -0.83147f, 0.055822f,    // (18)
		0.471396f, -0.881922f, 0.055822f,  // (19)
		0.382683f, -0.92388f, 0.055822f,   // (20)
		0.290284f, -0.956941f, 0.055822f,  // (21)
		0.19509f, -0.980785f, 0.055822f,   // (22)
		0.098016f, -0.995185f, 0.055822f,  // (23)
		-1e-06f, -1.0f, 0.055822f,         // (24)
		-0.098018f, -0.995185f, 0.055822f, // (25)
		-0.195091f, -0.980785f, 0.055822f, // (26)
		-0.290286f, -0.95694f, 0.055822f,  // (27)
		-0.382684f, -0.923879f, 0.055822f, // (28)
		-0.471398f, -0.881921f, 0.055822f, // (29)
		-0.555571f, -0.831469f, 0.055822f, // (30)
		-0.634394f, -0.77301f, 0.055822f,  // (31)
		-0.707108f, -0.707106f, 0.055822f, // (32)
		-0.773011f, -0.634393f, 0.055822f, // (33)
		-0.83147f, -0.55557f, 0.055822f,   // (34)
		-0.881922f, -0.471396f, 0.055822f, // (35)
		-0.92388f, -0.382683f, 0.055822f,  // (36)
		-0.95694f, -0.290285f, 0.055822f,  // (37)
		-0.980785f, -0.19509f, 0.055822f,  // (38)
		-0.995185f, -0.098017f, 0.055822f, // (39)
		-1.0f, -0.0f, 0.055822f,           // (40)
		-0.995185f, 0.098016f, 0.055822f,  // (41)
		-0.980785f, 0.195089f, 0.055822f,  // (42)
		-0.956941f, 0.290284f, 0.055822f,  // (43)
		-0.92388f, 0.382682f, 0.055822f,   // (44)
		-0.881922f, 0.471395f, 0.055822f,  // (45)
		-0.831471f, 0.555569f, 0.055822f,  // (46)
		-0.773012f, 0.634392f, 0.055822f,  // (47)
		-0.707108f, 0.707105f, 0.055822f,  // (48)
		-0.634395f, 0.773009f, 0.055822f,  // (49)
		-0.555572f, 0.831468f, 0.055822f,  // (50)
		-0.471399f, 0.88192f, 0.055822f,   // (51)
		-0.382686f, 0.923878f, 0.055822f,  // (52)
		-0.290288f, 0.956939f, 0.055822f,  // (53)
		-0.195093f, 0.980785f, 0.055822f,  // (54)
		-0.098021f, 0.995184f, 0.055822f,  // (55)
		-4e-06f, 1.0f, 0.055822f,          // (56)
		0.098013f, 0.995185f, 0.055822f,   // (57)
		0.195086f, 0.980786f, 0.055822f,   // (58)
		0.290281f, 0.956942f, 0.055822f,   // (59)
		0.382679f, 0.923881f, 0.055822f,   // (60)
		0.471393f, 0.881923f, 0.055822f,   // (61)
		0.555566f, 0.831472f, 0.055822f,   // (62)
		0.634389f, 0.773014f, 0.055822f,   // (63)
            
	     // center
	        0.0f, 0.0f, 0.055822f,    // (64)
	   };

	 	   // Bottom disc: the center comes first at index 0, then the same 64 ring points at z =
	 	   // -0.055822 starting near 50.6 degrees and running counterclockwise as seen from +z;
	 	   // ring index k here lies under top ring index 64-k, e.g. index 1 equals top index 63 in
	 	   // x and y.
	 	   float vertices_new_bottom[] = new float[] {
	         // center
             0.0f, 0.0f, -0.055822f,            // (0)

	    // outside circle, second face
			0.634389f, 0.773014f, -0.055822f,   // (1)
			0.555566f, 0.831472f, -0.055822f,   // (2)
			0.471393f, 0.881923f, -0.055822f,   // (3)
			0.382679f, 0.923881f, -0.055822f,   // (4)
			0.290281f, 0.956942f, -0.055822f,   // (5)
			0.195086f, 0.980786f, -0.055822f,   // (6)
			0.098013f, 0.995185f, -0.055822f,   // (7)
			-4e-06f, 1.0f, -0.055822f,          // (8)
			-0.098021f, 0.995184f, -0.055822f,  // (9)
			-0.195093f, 0.980785f, -0.055822f,  // (10)
			-0.290288f, 0.956939f, -0.055822f,  // (11)
			-0.382686f, 0.923878f, -0.055822f,  // (12)
			-0.471399f, 0.88192f, -0.055822f,   // (13)
			-0.555572f, 0.831468f, -0.055822f,  // (14)
			-0.634395f, 0.773009f, -0.055822f,  // (15)
			-0.707108f, 0.707105f, -0.055822f,  // (16)
			-0.773012f, 0.634392f, -0.055822f,  // (17)
			-0.831471f, 0.555569f, -0.055822f,  // (18)
			-0.881922f, 0.471395f, -0.055822f,  // (19)
			-0.92388f, 0.382682f, -0.055822f,   // (20)
			-0.956941f, 0.290284f, -0.055822f,  // (21)
			-0.980785f, 0.195089f, -0.055822f,  // (22)
			-0.995185f, 0.098016f, -0.055822f,  // (23)
			-1.0f, -0.0f, -0.055822f,           // (24)
			-0.995185f, -0.098017f, -0.055822f, // (25)
			-0.980785f, -0.19509f, -0.055822f,  // (26)
			-0.95694f, -0.290285f, -0.055822f,  // (27)
			-0.92388f, -0.382683f, -0.055822f,  // (28)
			-0.881922f, -0.471396f, -0.055822f, // (29)
			-0.83147f, -0.55557f, -0.055822f,   // (30)
			-0.773011f, -0.634393f, -0.055822f, // (31)
			-0.707108f, -0.707106f, -0.055822f, // (32)
			-0.634394f, -0.77301f, -0.055822f,  // (33)
			-0.555571f, -0.831469f, -0.055822f, // (34)
			-0.471398f, -0.881921f, -0.055822f, // (35)
			-0.382684f, -0.923879f, -0.055822f, // (36)
			-0.290286f, -0.95694f, -0.055822f,  // (37)
			-0.195091f, -0.980785f, -0.055822f, // (38)
			-0.098018f, -0.995185f, -0.055822f, // (39)
			-1e-06f, -1.0f, -0.055822f,         // (40)
			0.098016f, -0.995185f, -0.055822f,  // (41)
			0.19509f, -0.980785f, -0.055822f,   // (42)
			0.290284f, -0.956941f, -0.055822f,  // (43)
			0.382683f, -0.92388f, -0.055822f,   // (44)
			0.471396f, -0.881922f, -0.055822f,  // (45)
			0.55557f, -0.83147f, -0.055822f,    // (46)
			0.634393f, -0.773011f, -0.055822f,  // (47)
			0.707106f, -0.707107f, -0.055822f,  // (48)
			0.77301f, -0.634394f, -0.055822f,   // (49)
			0.831469f, -0.555571f, -0.055822f,  // (50)
			0.881921f, -0.471397f, -0.055822f,  // (51)
			0.923879f, -0.382684f, -0.055822f,  // (52)
			0.95694f, -0.290285f, -0.055822f,   // (53)
			0.980785f, -0.195091f, -0.055822f,  // (54)
			0.995185f, -0.098017f, -0.055822f,  // (55)
			1.0f, -0.0f, -0.055822f,            // (56)
			0.995185f, 0.098017f, -0.055822f,   // (57)
			0.980785f, 0.19509f, -0.055822f,    // (58)
			0.95694f, 0.290285f, -0.055822f,    // (59)
			0.92388f, 0.382683f, -0.055822f,    // (60)
			0.881921f, 0.471397f, -0.055822f,   // (61)
			0.83147f, 0.55557f, -0.055822f,     // (62)
			0.77301f, 0.634393f, -0.055822f,    // (63)
			0.707107f, 0.707107f, -0.055822f,   // (64)
	   
	   };

	   // Rim: indices 0..63 copy the top ring in the same order and 64..127 copy the bottom ring's
	   // points 1..64; vertex k and vertex 127-k share x and y and differ only in z, which the rim
	   // index list relies on (0 pairs with 127, 63 with 64).
	   float vertices_new_edges[] = new float[] {
		       // outside circle, first face
				0.707107f, 0.707107f, 0.055822f,   // (0)
				0.77301f, 0.634393f, 0.055822f,    // (1)
				0.83147f, 0.55557f, 0.055822f,     // (2)
				0.881921f, 0.471397f, 0.055822f,   // (3)
				0.92388f, 0.382683f, 0.055822f,    // (4)
				0.95694f, 0.290285f, 0.055822f,    // (5)
				0.980785f, 0.19509f, 0.055822f,    // (6)
				0.995185f, 0.098017f, 0.055822f,   // (7)
				1.0f, 0.0f, 0.055822f,             // (8)
				0.995185f, -0.098017f, 0.055822f,  // (9)
				0.980785f, -0.195091f, 0.055822f,  // (10)
				0.95694f, -0.290285f, 0.055822f,   // (11)
				0.923879f, -0.382684f, 0.055822f,  // (12)
				0.881921f, -0.471397f, 0.055822f,  // (13)
				0.831469f, -0.555571f, 0.055822f,  // (14)
				0.77301f, -0.634394f, 0.055822f,   // (15)
				0.707106f, -0.707107f, 0.055822f,  // (16)
				0.634393f, -0.773011f, 0.055822f,  // (17)
				0.55557f, -0.83147f, 0.055822f,    // (18)
				0.471396f, -0.881922f, 0.055822f,  // (19)
				0.382683f, -0.92388f, 0.055822f,   // (20)
				0.290284f, -0.956941f, 0.055822f,  // (21)
				0.19509f, -0.980785f, 0.055822f,   // (22)
				0.098016f, -0.995185f, 0.055822f,  // (23)
				-1e-06f, -1.0f, 0.055822f,         // (24)
				-0.098018f, -0.995185f, 0.055822f, // (25)
				-0.195091f, -0.980785f, 0.055822f, // (26)
				-0.290286f, -0.95694f, 0.055822f,  // (27)
				-0.382684f, -0.923879f, 0.055822f, // (28)
				-0.471398f, -0.881921f, 0.055822f, // (29)
				-0.555571f, -0.831469f, 0.055822f, // (30)
				-0.634394f, -0.77301f, 0.055822f,  // (31)
				-0.707108f, -0.707106f, 0.055822f, // (32)
				-0.773011f, -0.634393f, 0.055822f, // (33)
				-0.83147f, -0.55557f, 0.055822f,   // (34)
				-0.881922f, -0.471396f, 0.055822f, // (35)
				-0.92388f, -0.382683f, 0.055822f,  // (36)
				-0.95694f, -0.290285f, 0.055822f,  // (37)
				-0.980785f, -0.19509f, 0.055822f,  // (38)
				-0.995185f, -0.098017f, 0.055822f, // (39)
				-1.0f, -0.0f, 0.055822f,           // (40)
				-0.995185f, 0.098016f, 0.055822f,  // (41)
				-0.980785f, 0.195089f, 0.055822f,  // (42)
				-0.956941f, 0.290284f, 0.055822f,  // (43)
				-0.92388f, 0.382682f, 0.055822f,   // (44)
				-0.881922f, 0.471395f, 0.055822f,  // (45)
				-0.831471f, 0.555569f, 0.055822f,  // (46)
				-0.773012f, 0.634392f, 0.055822f,  // (47)
				-0.707108f, 0.707105f, 0.055822f,  // (48)
				-0.634395f, 0.773009f, 0.055822f,  // (49)
				-0.555572f, 0.831468f, 0.055822f,  // (50)
				-0.471399f, 0.88192f, 0.055822f,   // (51)
				-0.382686f, 0.923878f, 0.055822f,  // (52)
				-0.290288f, 0.956939f, 0.055822f,  // (53)
				-0.195093f, 0.980785f, 0.055822f,  // (54)
				-0.098021f, 0.995184f, 0.055822f,  // (55)
				-4e-06f, 1.0f, 0.055822f,          // (56)
				0.098013f, 0.995185f, 0.055822f,   // (57)
				0.195086f, 0.980786f, 0.055822f,   // (58)
				0.290281f, 0.956942f, 0.055822f,   // (59)
				0.382679f, 0.923881f, 0.055822f,   // (60)
				0.471393f, 0.881923f, 0.055822f,   // (61)
				0.555566f, 0.831472f, 0.055822f,   // (62)
				0.634389f, 0.773014f, 0.055822f,   // (63)
				
				
				// outside circle, second face
				0.634389f, 0.773014f, -0.055822f,   // (64)
				0.555566f, 0.831472f, -0.055822f,   // (65)
				0.471393f, 0.881923f, -0.055822f,   // (66)
				0.382679f, 0.923881f, -0.055822f,   // (67)
				0.290281f, 0.956942f, -0.055822f,   // (68)
				0.195086f, 0.980786f, -0.055822f,   // (69)
				0.098013f, 0.995185f, -0.055822f,   // (70)
				-4e-06f, 1.0f, -0.055822f,          // (71)
				-0.098021f, 0.995184f, -0.055822f,  // (72)
				-0.195093f, 0.980785f, -0.055822f,  // (73)
				-0.290288f, 0.956939f, -0.055822f,  // (74)
				-0.382686f, 0.923878f, -0.055822f,  // (75)
				-0.471399f, 0.88192f, -0.055822f,   // (76)
				-0.555572f, 0.831468f, -0.055822f,  // (77)
				-0.634395f, 0.773009f, -0.055822f,  // (78)
				-0.707108f, 0.707105f, -0.055822f,  // (79)
				-0.773012f, 0.634392f, -0.055822f,  // (80)
				-0.831471f, 0.555569f, -0.055822f,  // (81)
				-0.881922f, 0.471395f, -0.055822f,  // (82)
				-0.92388f, 0.382682f, -0.055822f,   // (83)
				-0.956941f, 0.290284f, -0.055822f,  // (84)
				-0.980785f, 0.195089f, -0.055822f,  // (85)
				-0.995185f, 0.098016f, -0.055822f,  // (86)
				-1.0f, -0.0f, -0.055822f,           // (87)
				-0.995185f, -0.098017f, -0.055822f, // (88)
				-0.980785f, -0.19509f, -0.055822f,  // (89)
				-0.95694f, -0.290285f, -0.055822f,  // (90)
				-0.92388f, -0.382683f, -0.055822f,  // (91)
				-0.881922f, -0.471396f, -0.055822f, // (92)
				-0.83147f, -0.55557f, -0.055822f,   // (93)
				-0.773011f, -0.634393f, -0.055822f, // (94)
				-0.707108f, -0.707106f, -0.055822f, // (95)
				-0.634394f, -0.77301f, -0.055822f,  // (96)
				-0.555571f, -0.831469f, -0.055822f, // (97)
				-0.471398f, -0.881921f, -0.055822f, // (98)
				-0.382684f, -0.923879f, -0.055822f, // (99)
				-0.290286f, -0.95694f, -0.055822f,  // (100)
				-0.195091f, -0.980785f, -0.055822f, // (101)
				-0.098018f, -0.995185f, -0.055822f, // (102)
				-1e-06f, -1.0f, -0.055822f,         // (103)
				0.098016f, -0.995185f, -0.055822f,  // (104)
				0.19509f, -0.980785f, -0.055822f,   // (105)
				0.290284f, -0.956941f, -0.055822f,  // (106)
				0.382683f, -0.92388f, -0.055822f,   // (107)
				0.471396f, -0.881922f, -0.055822f,  // (108)
				0.55557f, -0.83147f, -0.055822f,    // (109)
				0.634393f, -0.773011f, -0.055822f,  // (110)
				0.707106f, -0.707107f, -0.055822f,  // (111)
				0.77301f, -0.634394f, -0.055822f,   // (112)
				0.831469f, -0.555571f, -0.055822f,  // (113)
				0.881921f, -0.471397f, -0.055822f,  // (114)
				0.923879f, -0.382684f, -0.055822f,  // (115)
				0.95694f, -0.290285f, -0.055822f,   // (116)
				0.980785f, -0.195091f, -0.055822f,  // (117)
				0.995185f, -0.098017f, -0.055822f,  // (118)
				1.0f, -0.0f, -0.055822f,            // (119)
				0.995185f, 0.098017f, -0.055822f,   // (120)
				0.980785f, 0.19509f, -0.055822f,    // (121)
				0.95694f, 0.290285f, -0.055822f,    // (122)
				0.92388f, 0.382683f, -0.055822f,    // (123)
				0.881921f, 0.471397f, -0.055822f,   // (124)
				0.83147f, 0.55557f, -0.055822f,     // (125)
				0.77301f, 0.634393f, -0.055822f,    // (126)
				0.707107f, 0.707107f, -0.055822f,   // (127)
	   };
   	// prepare texture coordinate buffers
       float tex_crd_bg[] = {
				// Background image texture coordinate data (XY-plane)
		       0.00f,  1.00f, 			 // Bottom Left
               0.00f,  0.00f,    			 // Top Left
               1.00f,  0.00f,    			 // Top Right
               1.00f,  1.00f,   			 // Bottom Right
       };
       // Planar mapping of the top disc: s = 0.5 + 0.5x and t = 0.5 - 0.5y, so vertex 0 at
       // (0.707107, 0.707107) maps to (0.8535535, 0.1464465) and the center to (0.5, 0.5); the
       // minus on y puts positive y toward t = 0, the first bitmap row.
       float tex_crd_top[] = {

				// outside circle, first face
				0.8535535f, 0.1464465f,  0.886505f, 0.1828035f,  0.915735f, 0.222215f,  0.9409605f, 0.2643015f,
				0.96194f, 0.3086585f,  0.97847f, 0.3548575f,  0.9903925f, 0.402455f,  0.9975925f, 0.4509915f,
				1.0f, 0.5f,  0.9975925f, 0.5490085f,  0.9903925f, 0.5975455f,  0.97847f, 0.6451425f,
				0.9619395f, 0.691342f,  0.9409605f, 0.7356985f,  0.9157345f, 0.7777855f,  0.886505f, 0.817197f,
				0.853553f, 0.8535535f,  0.8171965f, 0.8865055f,  0.777785f, 0.915735f,  0.735698f, 0.940961f,
				0.6913415f, 0.96194f,  0.645142f, 0.9784705f,  0.597545f, 0.9903925f,  0.549008f, 0.9975925f,
				0.4999995f, 1.0f,  0.450991f, 0.9975925f,  0.4024545f, 0.9903925f,  0.354857f, 0.97847f,
				0.308658f, 0.9619395f,  0.264301f, 0.9409605f,  0.2222145f, 0.9157345f,  0.182803f, 0.886505f,
				0.146446f, 0.853553f,  0.1134945f, 0.8171965f,  0.084265f, 0.777785f,  0.059039f, 0.735698f,
				0.03806f, 0.6913415f,  0.02153f, 0.6451425f,  0.0096075f, 0.597545f,  0.0024075f, 0.5490085f,
				0.0f, 0.5f,  0.0024075f, 0.450992f,  0.0096075f, 0.4024555f,  0.0215295f, 0.354858f,
				0.03806f, 0.308659f,  0.059039f, 0.2643025f,  0.0842645f, 0.2222155f,  0.113494f, 0.182804f,
				0.146446f, 0.1464475f,  0.1828025f, 0.1134955f,  0.222214f, 0.084266f,  0.2643005f, 0.05904f,
				0.308657f, 0.038061f,  0.354856f, 0.0215305f,  0.4024535f, 0.0096075f,  0.4509895f, 0.002408f,
				0.499998f, 0.0f,  0.5490065f, 0.0024075f,  0.597543f, 0.009607f,  0.6451405f, 0.021529f,
				0.6913395f, 0.0380595f,  0.7356965f, 0.0590385f,  0.777783f, 0.084264f,  0.8171945f, 0.113493f,
				0.5f, 0.5f,   // center
		   };

		   // Same planar mapping for the bottom disc but with t = 0.5 + 0.5y, so the tails image
		   // is flipped vertically relative to the heads mapping; vertex 1 at (0.634389, 0.773014)
		   // maps to (0.8171965, 0.8865055).
		   float tex_crd_bottom[] = {

			// bottom face
			   0.5f, 0.5f,   // center
			   0.8171965f, 0.8865055f,  0.777785f, 0.915735f,  0.735698f, 0.940961f,  0.6913415f, 0.96194f,
			   0.645142f, 0.9784705f,  0.597545f, 0.9903925f,  0.549008f, 0.9975925f,  0.4999995f, 1.0f,
			   0.450991f, 0.9975925f,  0.4024545f, 0.9903925f,  0.354857f, 0.97847f,  0.308658f, 0.9619395f,
			   0.264301f, 0.9409605f,  0.2222145f, 0.9157345f,  0.182803f, 0.886505f,  0.146446f, 0.853553f,
			   0.1134945f, 0.8171965f,  0.084265f, 0.777785f,  0.059039f, 0.735698f,  0.03806f, 0.6913415f,
			   0.02153f, 0.6451425f,  0.0096075f, 0.597545f,  0.0024075f, 0.5490085f,  0.0f, 0.5f,
			   0.0024075f, 0.450992f,  0.0096075f, 0.4024555f,  0.0215295f, 0.354858f,  0.03806f, 0.308659f,
			   0.059039f, 0.2643025f,  0.0842645f, 0.2222155f,  0.113494f, 0.182804f,  0.146446f, 0.1464475f,
			   0.1828025f, 0.1134955f,  0.222214f, 0.084266f,  0.2643005f, 0.05904f,  0.308657f, 0.038061f,
			   0.354856f, 0.0215305f,  0.4024535f, 0.0096075f,  0.4509895f, 0.002408f,  0.499998f, 0.0f,
			   0.5490065f, 0.0024075f,  0.597543f, 0.009607f,  0.6451405f, 0.021529f,  0.6913395f, 0.0380595f,
			   0.7356965f, 0.0590385f,  0.777783f, 0.084264f,  0.8171945f, 0.113493f,  0.8535535f, 0.1464465f,
			   0.886505f, 0.1828035f,  0.915735f, 0.222215f,  0.9409605f, 0.2643015f,  0.96194f, 0.3086585f,
			   0.97847f, 0.3548575f,  0.9903925f, 0.402455f,  0.9975925f, 0.4509915f,  1.0f, 0.5f,
			   0.9975925f, 0.5490085f,  0.9903925f, 0.5975455f,  0.97847f, 0.6451425f,  0.9619395f, 0.691342f,
			   0.9409605f, 0.7356985f,  0.9157345f, 0.7777855f,  0.886505f, 0.817197f,  0.853553f, 0.8535535f,
		   
	   };

		   // For top vertex k the s value is 1 - k with t = 1, and its partner 127-k below gets
		   // the same s with t = 0; for example vertices 5 and 122 both have s = -4. Neighbouring
		   // ring positions differ by exactly 1 in s, so each rim quad spans one texture width and
		   // the s values outside 0..1 depend on GL_REPEAT wrapping.
		   float tex_crd_edges[] = { 
					   // first face ring, t = 1
					   1.0f, 1.0f,  0.0f, 1.0f,  -1.0f, 1.0f,  -2.0f, 1.0f,
					   -3.0f, 1.0f,  -4.0f, 1.0f,  -5.0f, 1.0f,  -6.0f, 1.0f,
					   -7.0f, 1.0f,  -8.0f, 1.0f,  -9.0f, 1.0f,  -10.0f, 1.0f,
					   -11.0f, 1.0f,  -12.0f, 1.0f,  -13.0f, 1.0f,  -14.0f, 1.0f,
					   -15.0f, 1.0f,  -16.0f, 1.0f,  -17.0f, 1.0f,  -18.0f, 1.0f,
					   -19.0f, 1.0f,  -20.0f, 1.0f,  -21.0f, 1.0f,  -22.0f, 1.0f,
					   -23.0f, 1.0f,  -24.0f, 1.0f,  -25.0f, 1.0f,  -26.0f, 1.0f,
					   -27.0f, 1.0f,  -28.0f, 1.0f,  -29.0f, 1.0f,  -30.0f, 1.0f,
					   -31.0f, 1.0f,  -32.0f, 1.0f,  -33.0f, 1.0f,  -34.0f, 1.0f,
					   -35.0f, 1.0f,  -36.0f, 1.0f,  -37.0f, 1.0f,  -38.0f, 1.0f,
					   -39.0f, 1.0f,  -40.0f, 1.0f,  -41.0f, 1.0f,  -42.0f, 1.0f,
					   -43.0f, 1.0f,  -44.0f, 1.0f,  -45.0f, 1.0f,  -46.0f, 1.0f,
					   -47.0f, 1.0f,  -48.0f, 1.0f,  -49.0f, 1.0f,  -50.0f, 1.0f,
					   -51.0f, 1.0f,  -52.0f, 1.0f,  -53.0f, 1.0f,  -54.0f, 1.0f,
					   -55.0f, 1.0f,  -56.0f, 1.0f,  -57.0f, 1.0f,  -58.0f, 1.0f,
					   -59.0f, 1.0f,  -60.0f, 1.0f,  -61.0f, 1.0f,  -62.0f, 1.0f,
					   
					   // second face ring, t = 0
					   -62.0f, 0.0f,  -61.0f, 0.0f,  -60.0f, 0.0f,  -59.0f, 0.0f,
					   -58.0f, 0.0f,  -57.0f, 0.0f,  -56.0f, 0.0f,  -55.0f, 0.0f,
					   -54.0f, 0.0f,  -53.0f, 0.0f,  -52.0f, 0.0f,  -51.0f, 0.0f,
					   -50.0f, 0.0f,  -49.0f, 0.0f,  -48.0f, 0.0f,  -47.0f, 0.0f,
					   -46.0f, 0.0f,  -45.0f, 0.0f,  -44.0f, 0.0f,  -43.0f, 0.0f,
					   -42.0f, 0.0f,  -41.0f, 0.0f,  -40.0f, 0.0f,  -39.0f, 0.0f,
					   -38.0f, 0.0f,  -37.0f, 0.0f,  -36.0f, 0.0f,  -35.0f, 0.0f,
					   -34.0f, 0.0f,  -33.0f, 0.0f,  -32.0f, 0.0f,  -31.0f, 0.0f,
					   -30.0f, 0.0f,  -29.0f, 0.0f,  -28.0f, 0.0f,  -27.0f, 0.0f,
					   -26.0f, 0.0f,  -25.0f, 0.0f,  -24.0f, 0.0f,  -23.0f, 0.0f,
					   -22.0f, 0.0f,  -21.0f, 0.0f,  -20.0f, 0.0f,  -19.0f, 0.0f,
					   -18.0f, 0.0f,  -17.0f, 0.0f,  -16.0f, 0.0f,  -15.0f, 0.0f,
					   -14.0f, 0.0f,  -13.0f, 0.0f,  -12.0f, 0.0f,  -11.0f, 0.0f,
					   -10.0f, 0.0f,  -9.0f, 0.0f,  -8.0f, 0.0f,  -7.0f, 0.0f,
					   -6.0f, 0.0f,  -5.0f, 0.0f,  -4.0f, 0.0f,  -3.0f, 0.0f,
					   -2.0f, 0.0f,  -1.0f, 0.0f,  0.0f, 0.0f,  1.0f, 0.0f,

	   };

    // allocate floatbuffer for each set coordinate buffers
    ByteBuffer texbb_new_bg = ByteBuffer.allocateDirect(tex_crd_bg.length * 4); 
    // The pointer calls in draw keep referring to this memory after they return, so it lives in a
    // direct buffer in the platform's byte order, which is how GL reads raw floats; the size is 4
    // bytes per float.
    texbb_new_bg.order(ByteOrder.nativeOrder());
    // The float view shares the bytes of the direct buffer, so writing through it fills the memory
    // GL will read.
    tex_crd_bg_Buf = texbb_new_bg.asFloatBuffer();
    // fill the buffer and rewind it
    tex_crd_bg_Buf.put(tex_crd_bg);
    // put leaves the position at the end of the data and GL starts reading at the current
    // position, so without rewinding it would read past the coordinates.
    tex_crd_bg_Buf.position(0);
    
    ByteBuffer texbb_new_top = ByteBuffer.allocateDirect(tex_crd_top.length * 4); 
    texbb_new_top.order(ByteOrder.nativeOrder());
    tex_crd_top_Buf = texbb_new_top.asFloatBuffer();
    // fill the buffer and rewind it
    tex_crd_top_Buf.put(tex_crd_top);
    tex_crd_top_Buf.position(0);
    
    ByteBuffer texbb_new_bottom = ByteBuffer.allocateDirect(tex_crd_bottom.length * 4); 
    texbb_new_bottom.order(ByteOrder.nativeOrder());
    tex_crd_bottom_Buf = texbb_new_bottom.asFloatBuffer();
    // fill the buffer and rewind it
    tex_crd_bottom_Buf.put(tex_crd_bottom);
    tex_crd_bottom_Buf.position(0);
    
    ByteBuffer texbb_new_edges = ByteBuffer.allocateDirect(tex_crd_edges.length * 4); 
    texbb_new_edges.order(ByteOrder.nativeOrder());
    tex_crd_edges_Buf = texbb_new_edges.asFloatBuffer();
    // fill the buffer and rewind it
    tex_crd_edges_Buf.put(tex_crd_edges);
    tex_crd_edges_Buf.position(0);

    // Two triangles over the quad: (0,1,3) is bottom-left, top-left, bottom-right and (1,2,3) is
    // top-left, top-right, bottom-right; both wind clockwise as seen from +z, like the top disc
    // fan.
    byte indices_new_bg[] = new byte[] { 
    		// background
            0, 1, 3,
            1, 2, 3,
    };

    // One triangle (64, k, k+1) per ring segment plus the closing (64, 63, 0), giving 64 triangles
    // and 192 indices, the 64*3 count passed in draw.
    byte indices_new_top[] = new byte[] { 
    		 // all rays from 64 (center) to the circle
    		64, 0, 1,
    		64, 1, 2,
    		64, 2, 3,
    		64, 3, 4,
    		64, 4, 5,
    		64, 5, 6,
    		64, 6, 7,
    		64, 7, 8,
    		64, 8, 9,
    		64, 9, 10,
    		64, 10, 11,
    		64, 11, 12,
    		64, 12, 13,
    		64, 13, 14,
    		64, 14, 15,
    		64, 15, 16,
    		64, 16, 17,
    		64, 17, 18,
    		64, 18, 19,
    		64, 19, 20,
    		64, 20, 21,
    		64, 21, 22,
    		64, 22, 23,
    		64, 23, 24,
    		64, 24, 25,
    		64, 25, 26,
    		64, 26, 27,
    		64, 27, 28,
    		64, 28, 29,
    		64, 29, 30,
    		64, 30, 31,
    		64, 31, 32,
    		64, 32, 33,
    		64, 33, 34,
    		64, 34, 35,
    		64, 35, 36,
    		64, 36, 37,
    		64, 37, 38,
    		64, 38, 39,
    		64, 39, 40,
    		64, 40, 41,
    		64, 41, 42,
    		64, 42, 43,
    		64, 43, 44,
    		64, 44, 45,
    		64, 45, 46,
    		64, 46, 47,
    		64, 47, 48,
    		64, 48, 49,
    		64, 49, 50,
    		64, 50, 51,
    		64, 51, 52,
    		64, 52, 53,
    		64, 53, 54,
    		64, 54, 55,
    		64, 55, 56,
    		64, 56, 57,
    		64, 57, 58,
    		64, 58, 59,
    		64, 59, 60,
    		64, 60, 61,
    		64, 61, 62,
    		64, 62, 63,
    		64, 63, 0,
            

   };
    
    // Triangles (0, k, k+1) run from k = 63 down to k = 1, and the last one, (1, 0, 64), closes
    // the gap between ring points 64 and 1; that makes 64 triangles, matching draw's 64*3.
    byte indices_new_bottom[] = new byte[] { 
    		// all rays from 0 (center) to the circle
    		0, 63, 64,
    		0, 62, 63,
    		0, 61, 62,
    		0, 60, 61,
    		0, 59, 60,
    		0, 58, 59,
    		0, 57, 58,
    		0, 56, 57,
    		0, 55, 56,
    		0, 54, 55,
    		0, 53, 54,
    		0, 52, 53,
    		0, 51, 52,
    		0, 50, 51,
    		0, 49, 50,
    		0, 48, 49,
    		0, 47, 48,
    		0, 46, 47,
    		0, 45, 46,
    		0, 44, 45,
    		0, 43, 44,
    		0, 42, 43,
    		0, 41, 42,
    		0, 40, 41,
    		0, 39, 40,
    		0, 38, 39,
    		0, 37, 38,
    		0, 36, 37,
    		0, 35, 36,
    		0, 34, 35,
    		0, 33, 34,
    		0, 32, 33,
    		0, 31, 32,
    		0, 30, 31,
    		0, 29, 30,
    		0, 28, 29,
    		0, 27, 28,
    		0, 26, 27,
    		0, 25, 26,
    		0, 24, 25,
    		0, 23, 24,
    		0, 22, 23,
    		0, 21, 22,
    		0, 20, 21,
    		0, 19, 20,
    		0, 18, 19,
    		0, 17, 18,
    		0, 16, 17,
    		0, 15, 16,
    		0, 14, 15,
    		0, 13, 14,
    		0, 12, 13,
    		0, 11, 12,
    		0, 10, 11,
    		0, 9, 10,
    		0, 8, 9,
    		0, 7, 8,
    		0, 6, 7,
    		0, 5, 6,
    		0, 4, 5,
    		0, 3, 4,
    		0, 2, 3,
    		0, 1, 2,
    		1, 0, 64,
            
   };

    // For k = 1..63, triangles (k, k-1, 128-k) and (k, 128-k, 127-k) fill the quad between top
    // points k-1 and k and their partners below; the final pair joins top 63 and 0 with bottom 64
    // and 127. That gives 63*2 + 2 = 128 triangles, the 128*3 indices drawn in draw.
    byte    indices_new_edges[] = new byte[] { 
    		// two triangles per segment between the first face ring (0..63) and the second face ring (64..127)
    		1, 0, 127,
    		1, 127, 126,
    		2, 1, 126,
    		2, 126, 125,
    		3, 2, 125,
    		3, 125, 124,
    		4, 3, 124,
    		4, 124, 123,
    		5, 4, 123,
    		5, 123, 122,
    		6, 5, 122,
    		6, 122, 121,
    		7, 6, 121,
    		7, 121, 120,
    		8, 7, 120,
    		8, 120, 119,
    		9, 8, 119,
    		9, 119, 118,
    		10, 9, 118,
    		10, 118, 117,
    		11, 10, 117,
    		11, 117, 116,
    		12, 11, 116,
    		12, 116, 115,
    		13, 12, 115,
    		13, 115, 114,
    		14, 13, 114,
    		14, 114, 113,
    		15, 14, 113,
    		15, 113, 112,
    		16, 15, 112,
    		16, 112, 111,
    		17, 16, 111,
    		17, 111, 110,
    		18, 17, 110,
    		18, 110, 109,
    		19, 18, 109,
    		19, 109, 108,
    		20, 19, 108,
    		20, 108, 107,
    		21, 20, 107,
    		21, 107, 106,
    		22, 21, 106,
    		22, 106, 105,
    		23, 22, 105,
    		23, 105, 104,
    		24, 23, 104,
    		24, 104, 103,
    		25, 24, 103,
    		25, 103, 102,
    		26, 25, 102,
    		26, 102, 101,
    		27, 26, 101,
    		27, 101, 100,
    		28, 27, 100,
    		28, 100, 99,
    		29, 28, 99,
    		29, 99, 98,
    		30, 29, 98,
    		30, 98, 97,
    		31, 30, 97,
    		31, 97, 96,
    		32, 31, 96,
    		32, 96, 95,
    		33, 32, 95,
    		33, 95, 94,
    		34, 33, 94,
    		34, 94, 93,
    		35, 34, 93,
    		35, 93, 92,
    		36, 35, 92,
    		36, 92, 91,
    		37, 36, 91,
    		37, 91, 90,
    		38, 37, 90,
    		38, 90, 89,
    		39, 38, 89,
    		39, 89, 88,
    		40, 39, 88,
    		40, 88, 87,
    		41, 40, 87,
    		41, 87, 86,
    		42, 41, 86,
    		42, 86, 85,
    		43, 42, 85,
    		43, 85, 84,
    		44, 43, 84,
    		44, 84, 83,
    		45, 44, 83,
    		45, 83, 82,
    		46, 45, 82,
    		46, 82, 81,
    		47, 46, 81,
    		47, 81, 80,
    		48, 47, 80,
    		48, 80, 79,
    		49, 48, 79,
    		49, 79, 78,
    		50, 49, 78,
    		50, 78, 77,
    		51, 50, 77,
    		51, 77, 76,
    		52, 51, 76,
    		52, 76, 75,
    		53, 52, 75,
    		53, 75, 74,
    		54, 53, 74,
    		54, 74, 73,
    		55, 54, 73,
    		55, 73, 72,
    		56, 55, 72,
    		56, 72, 71,
    		57, 56, 71,
    		57, 71, 70,
    		58, 57, 70,
    		58, 70, 69,
    		59, 58, 69,
    		59, 69, 68,
    		60, 59, 68,
    		60, 68, 67,
    		61, 60, 67,
    		61, 67, 66,
    		62, 61, 66,
    		62, 66, 65,
    		63, 62, 65,
    		63, 65, 64,
    		0, 63, 64,
    		0, 64, 127,
   
};

    // buffer holding the vertices
    ByteBuffer vbb_new_bg = ByteBuffer.allocateDirect(vertices_new_bg.length * 4); 
    // Same direct, native-order setup as the texture coordinates, with 4 bytes per float and a
    // rewind after filling.
    vbb_new_bg.order(ByteOrder.nativeOrder());
    mVertexBuffer_new_bg = vbb_new_bg.asFloatBuffer();
    mVertexBuffer_new_bg.put(vertices_new_bg);
    mVertexBuffer_new_bg.position(0);


    // buffer holding the vertices
    ByteBuffer vbb_new_top = ByteBuffer.allocateDirect(vertices_new_top.length * 4); 
    vbb_new_top.order(ByteOrder.nativeOrder());
    mVertexBuffer_new_top = vbb_new_top.asFloatBuffer();
    mVertexBuffer_new_top.put(vertices_new_top);
    mVertexBuffer_new_top.position(0);

    // buffer holding the vertices
    ByteBuffer vbb_new_bottom = ByteBuffer.allocateDirect(vertices_new_bottom.length * 4); 
    vbb_new_bottom.order(ByteOrder.nativeOrder());
    mVertexBuffer_new_bottom = vbb_new_bottom.asFloatBuffer();
    mVertexBuffer_new_bottom.put(vertices_new_bottom);
    mVertexBuffer_new_bottom.position(0);

    // buffer holding the vertices
    ByteBuffer vbb_new_edges = ByteBuffer.allocateDirect(vertices_new_edges.length * 4); 
    vbb_new_edges.order(ByteOrder.nativeOrder());
    mVertexBuffer_new_edges = vbb_new_edges.asFloatBuffer();
    mVertexBuffer_new_edges.put(vertices_new_edges);
    mVertexBuffer_new_edges.position(0);
    
    // initialize byte buffer for the background indices
    mIndexBuffer_new_bg = ByteBuffer.allocateDirect(indices_new_bg.length);
    // Indices are single bytes, so no byte order is set; the position is reset after put so that
    // glDrawElements reads from the first index.
    mIndexBuffer_new_bg.put(indices_new_bg);
    mIndexBuffer_new_bg.position(0);
                
    // initialize byte buffer for the top indices
    mIndexBuffer_new_top = ByteBuffer.allocateDirect(indices_new_top.length);
    mIndexBuffer_new_top.put(indices_new_top);
    mIndexBuffer_new_top.position(0);
    
    // initialize byte buffer for the bottom indices
    mIndexBuffer_new_bottom = ByteBuffer.allocateDirect(indices_new_bottom.length);
    mIndexBuffer_new_bottom.put(indices_new_bottom);
    mIndexBuffer_new_bottom.position(0);
    
    // initialize byte buffer for the edge indices
    mIndexBuffer_new_edges = ByteBuffer.allocateDirect(indices_new_edges.length);
    mIndexBuffer_new_edges.put(indices_new_edges);
    mIndexBuffer_new_edges.position(0);
    

	
	// 0x10000 is 1.0 in GL's 16.16 fixed-point format, which is the format glColorPointer is told
	// to read with GL_FIXED.
	final int one = 0x10000;
    // One opaque white RGBA entry per vertex, with enough rows to cover all 128 rim vertices, the
    // largest mesh. If the color array is enabled, white under GL's default modulate texture
    // environment leaves the texture colors unchanged.
    int colors2[] = new int[] {
            // white opaque (fixed point RGBA)
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
            one, one, one, one,
    };
    // initialize byte buffer for the colors
    ByteBuffer cbb2 = ByteBuffer.allocateDirect(colors2.length * 4);
    cbb2.order(ByteOrder.nativeOrder());
    // Integer view of the direct buffer, 4 bytes per int, filled and then rewound the same way as
    // the float buffers.
    mColorBuffer2 = cbb2.asIntBuffer();
    mColorBuffer2.put(colors2);
    mColorBuffer2.position(0);



}

/**
 * Draws the 8 by 8 quad with the slot-3 texture. The pointer calls only take effect if the caller
 * has enabled the vertex, texture-coordinate and color client arrays, since no such enabling
 * happens in this class. Texturing stays enabled afterwards, and the vertex and texture-coordinate
 * pointers still refer to the background buffers when the method returns.
 */
public void drawBackground(GL10 gl) {
	
    // counter-clockwise winding
    gl.glFrontFace(GL10.GL_CCW);
    // specifies the location and data format of an array of color components to use when rendering
    gl.glColorPointer(4, GL10.GL_FIXED, 0, mColorBuffer2);
    // Enabled on every call so that drawing does not depend on texturing state left by other code.
    gl.glEnable(GL10.GL_TEXTURE_2D);
    // activate background texture
    gl.glBindTexture(GL10.GL_TEXTURE_2D, texBuf.get(3));
    
    // activate background vertices
    gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mVertexBuffer_new_bg);
    // activates the texture coordinates from corresponding texture coordinate buffer.
    gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, tex_crd_bg_Buf);	
    // Draw a quad (formed by 2 triangles)
    gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_BYTE,
                   mIndexBuffer_new_bg);
    
    
}

/**
 * Draws heads, tails and rim in that order, each with its own texture. Vertex and
 * texture-coordinate pointers are global GL state, so each part resets both before its
 * glDrawElements; otherwise the draw would read the previous part's buffers. Every part shares one
 * color buffer, so the color pointer is set only once.
 */
public void draw(GL10 gl) {
	
    // counter-clockwise winding
    gl.glFrontFace(GL10.GL_CCW);
    // specifies the location and data format of an array of color components to use when rendering
    gl.glColorPointer(4, GL10.GL_FIXED, 0, mColorBuffer2);
    // Enabled here as well, so draw does not depend on drawBackground having run first.
    gl.glEnable(GL10.GL_TEXTURE_2D);
    
    // activate heads texture
    gl.glBindTexture(GL10.GL_TEXTURE_2D, texBuf.get(0));
    
    // activate top vertices
    gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mVertexBuffer_new_top);
    // activates the texture coordinates from corresponding texture coordinate buffer.
    gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, tex_crd_top_Buf);	
    // Draw the face (a fan of 64 triangles)
    gl.glDrawElements(GL10.GL_TRIANGLES, 64*3, GL10.GL_UNSIGNED_BYTE,
                   mIndexBuffer_new_top);
    
    // activate tails texture
    gl.glBindTexture(GL10.GL_TEXTURE_2D, texBuf.get(1));
    
    // activate bottom vertices
    gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mVertexBuffer_new_bottom);
    // activates the texture coordinates from corresponding texture coordinate buffer.
    gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, tex_crd_bottom_Buf);	
    // Draw the face (a fan of 64 triangles)
    gl.glDrawElements(GL10.GL_TRIANGLES, 64*3, GL10.GL_UNSIGNED_BYTE,
                   mIndexBuffer_new_bottom);
    
    // Slot 2 holds the rim texture, which LoadAllTextures loads from R.drawable.edge.
    gl.glBindTexture(GL10.GL_TEXTURE_2D, texBuf.get(2));
    
    // Rim vertices and their repeating s coordinates must be set together, because a leftover disc
    // buffer has only 65 entries while the rim indices reach 127.
    gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mVertexBuffer_new_edges);
    gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, tex_crd_edges_Buf);	
    // 384 indices, each at most 127, read as unsigned bytes.
    gl.glDrawElements(GL10.GL_TRIANGLES, 128*3, GL10.GL_UNSIGNED_BYTE,
                   mIndexBuffer_new_edges);
    
}

/**
 * Must run on the GL thread with a current context, and before any draw. It creates four texture
 * names, settles the resource ids from preferences, and then uploads heads, tails, edge and
 * background into slots 0 to 3. Each call creates new names in texBuf.
 */
public void LoadAllTextures(GL10 gl) {
	
    // generate texture names
	gl.glGenTextures(4, texBuf);
    	
	// Runs first so that coin_texture_ids and background_texture_id already hold the final ids
	// when the uploads below read them.
	loadTexturesFromPreferences();
	// Each call binds the slot's texture before uploading, so the slot numbers here must match the
	// texBuf.get indices used in draw and drawBackground.
	LoadTextureOtherMethod(0, coin_texture_ids[0], gl, mContext);
	LoadTextureOtherMethod(1, coin_texture_ids[1], gl, mContext);
	// The rim texture comes from a fixed resource and does not depend on preferences.
	LoadTextureOtherMethod(2, R.drawable.edge, gl, mContext);
	LoadTextureOtherMethod(3, background_texture_id, gl, mContext);

	// glTexParameterx affects the texture bound at this moment, which after the last upload is
	// slot 3. GL ES 1.x already defaults both wrap modes to GL_REPEAT.
	gl.glTexParameterx(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_WRAP_S,GL10.GL_REPEAT);
	gl.glTexParameterx(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_WRAP_T,GL10.GL_REPEAT);

    
}

/**
 * Reads the saved coin and background choices from the private "coinFlipPrefs" preferences and
 * copies them into the resource-id fields.
 */
private void loadTexturesFromPreferences() {
	SharedPreferences settings = mContext.getSharedPreferences("coinFlipPrefs", Context.MODE_PRIVATE);
			
	// Defaults to 0 when nothing is saved; loadNewCoinTexture sets the same pair of ids whatever
	// this value is.
	int selectedCoin = settings.getInt("selectedCoin", 0);
	loadNewCoinTexture(selectedCoin);
		
	// The default 3 is not one of the cases 0 to 2, so with nothing saved, background_texture_id
	// keeps its current value, which is back_pool3 on a new object.
	int selectedBackground = settings.getInt("selectedBg", 3);
	loadNewBackGroundTexture(selectedBackground);
}

private void loadNewCoinTexture(int selectedCoin) {
	// the same coin is used regardless of the selection
	coin_texture_ids[0]= R.drawable.newheads_90_ver2;
	coin_texture_ids[1]= R.drawable.newtails_90_ver2;
}

/**
 * Maps the stored choice onto a resource id: 0 gives soccer, 1 pool and 2 wood. Any other value,
 * including negatives and the default 3, leaves background_texture_id as it was.
 */
private void loadNewBackGroundTexture(int selectedBackground) {
	// load the selected background texture
	
	switch (selectedBackground) {
	case 0:
		background_texture_id = R.drawable.back_soccer1;
		
		break;
	case 1:
		background_texture_id = R.drawable.back_pool3;
		break;
	case 2:
		background_texture_id = R.drawable.back_wood3;
		break;
	// Leaves the id unchanged, so whatever was set earlier on this object stays in place.
	default:
		break;
	}
}

/**
 * Decodes a resource and uploads its top-left 512 by 512 pixels into slot num as RGBA. The red and
 * blue channels are swapped and the rows reversed before upload. The bitmap must be at least 512
 * pixels in each direction, or getPixels throws.
 */
private void LoadTexture(int num, int id, GL10 gl, Context context) {
	
    // bind the texture slot
    gl.glBindTexture(GL10.GL_TEXTURE_2D, texBuf.get(num));
    
    // decode the bitmap and copy its pixels with the rows reversed
    Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), id);
    // Android packs each pixel as one ARGB int, 512 * 512 = 262144 of them.
    int[] pixels = new int[TEX_SIZE * TEX_SIZE];
    // A stride of TEX_SIZE keeps source row j at pixels[j * 512].
    bmp.getPixels(pixels, 0, TEX_SIZE, 0, 0, TEX_SIZE, TEX_SIZE);
    
    int pix;
    int[] pix1 = new int[TEX_SIZE * TEX_SIZE];
    
    int pr, pb, px1;
    for (int j = 0; j < TEX_SIZE; j++)
         for (int i = 0; i < TEX_SIZE; i++) {
                pix = pixels[j * TEX_SIZE + i];
                
                // swap red and blue, and flip the rows upside down
                pb = (pix >> 16) & 0xFF;
                // pix >> 16 is an arithmetic shift, so the 0xFF mask is needed to keep only the
                // red byte; the line above moves red to the low byte and this one moves blue to
                // bits 16 to 23.
                pr = (pix << 16) & 0x00FF0000;
                // Example: 0x80112233 (alpha 0x80, red 0x11, green 0x22, blue 0x33) becomes
                // 0x80332211, whose bytes on a little-endian device read 11 22 33 80 in memory,
                // the R, G, B, A order that GL_RGBA with GL_UNSIGNED_BYTE expects.
                px1 = (pix & 0xFF00FF00) | pr | pb;
                // Source row j goes to row 511 - j, so row 0 of the bitmap lands in the last row
                // of the upload.
                pix1[(TEX_SIZE-j-1) * TEX_SIZE + i] = px1;
                
         }  
    // The converted pixels are handed to glTexImage2D starting at position 0.
    IntBuffer tbuf = IntBuffer.wrap(pix1);
    tbuf.position( 0 );
    gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, TEX_SIZE, TEX_SIZE, 0, 
    		GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, tbuf);
    
    // GL's default minification filter uses mipmaps, and none are uploaded here; setting GL_LINEAR
    // lets the texture be sampled with level 0 alone.
    gl.glTexParameterx(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_LINEAR);
    gl.glTexParameterx(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);

}

/**
 * Uploads a resource into slot num with GLUtils.texImage2D, which takes the format and size from
 * the decoded bitmap, so no channel swap, row flip or fixed size is needed. The resource is read
 * through mContext.
 */
private void LoadTextureOtherMethod(int num, int id,  GL10 gl, Context context){
	
    // bind the texture slot
    gl.glBindTexture(GL10.GL_TEXTURE_2D, texBuf.get(num));
    
    // decode the resource and upload it as the texture image
    InputStream is = mContext.getResources().openRawResource(id);		
	// The try/finally closes the stream whether decoding succeeds or throws; a failure during
	// close is ignored because the decode has already finished by then.
	Bitmap bitmap;
	try {
	    bitmap = BitmapFactory.decodeStream(is);
	} finally {
	    try {
	        is.close();
	    } catch(IOException e) {
	        // Ignore.
	    }
	}
	
	// Level 0 with no border; GL copies the pixels during this call.
	GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
	// Safe to free here because GL holds its own copy after the upload; the bitmap must not be
	// used after this line.
	bitmap.recycle();

    // Linear filtering without mipmaps, for the same reason as in LoadTexture.
    gl.glTexParameterx(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_LINEAR);
    gl.glTexParameterx(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);

}

/**
 * Same swap and row flip as LoadTexture, but on the top-left 9 by 9 pixels. It also sets repeat
 * wrapping on this texture itself, because the bound texture at that point is slot num.
 */
private void LoadTexture_edge(int num, int id, GL10 gl, Context context) {
	
    // bind the texture slot
    gl.glBindTexture(GL10.GL_TEXTURE_2D, texBuf.get(num));
   				
    Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), id);
    // The bitmap must be at least 9 pixels in each direction, or getPixels throws.
    int texsize = 9;   
    int[] pixels = new int[texsize * texsize];
    
    bmp.getPixels(pixels, 0, texsize, 0, 0, texsize, texsize);    
    int pix;
    int[] pix1 = new int[texsize * texsize];
    
    int pr, pb, px1;
    for (int j = 0; j < texsize; j++)
         for (int i = 0; i < texsize; i++) {
                pix = pixels[j * texsize + i];
                
                // swap red and blue, and flip the rows upside down
                pb = (pix >> 16) & 0xFF;
                pr = (pix << 16) & 0x00FF0000;
                px1 = (pix & 0xFF00FF00) | pr | pb;
                // Row j goes to row 8 - j.
                pix1[(texsize-j-1) * texsize + i] = px1;
                
         }  
    IntBuffer tbuf = IntBuffer.wrap(pix1);
    tbuf.position( 0 );
    gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, texsize, texsize, 0, 
    		GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, tbuf);
    
    // These apply to the slot-num texture bound at the start of this method.
    gl.glTexParameterx(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_WRAP_S,GL10.GL_REPEAT);
	gl.glTexParameterx(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_WRAP_T,GL10.GL_REPEAT);  

}

}
