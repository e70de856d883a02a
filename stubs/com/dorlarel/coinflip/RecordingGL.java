/*
 * Records every GL10 call in order instead of rendering, unlike a device's OpenGL ES.
 */
package com.dorlarel.coinflip;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the device's OpenGL ES (GL10), which the Robolectric host does not have. It draws
 * nothing: it records each call with its arguments, in order, and hands out a fresh texture name
 * for each one asked of glGenTextures. The start and the tests play the GL thread with it.
 */
public class RecordingGL implements InvocationHandler {

	/**
	 * One recorded call: the GL method's name and the arguments it was given.
	 */
	public static class Call {
		public final String mName;
		public final Object[] mArgs;

		Call(String name, Object[] args) {
			mName = name;
			mArgs = args == null ? new Object[0] : args;
		}
	}

	public final List<Call> mCalls = new ArrayList<Call>();
	public final GL10 mGL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, this);
	private int mLastTextureName = 0;

	public Object invoke(Object proxy, Method method, Object[] args) {
		mCalls.add(new Call(method.getName(), args));
		if (method.getName().equals("glGenTextures")) {
			int n = (Integer) args[0];
			for (int i = 0; i < n; i++) {
				if (args[1] instanceof IntBuffer) {
					IntBuffer names = (IntBuffer) args[1];
					names.put(names.position() + i, ++mLastTextureName);
				} else {
					((int[]) args[1])[(Integer) args[2] + i] = ++mLastTextureName;
				}
			}
		}
		// Int-returning calls always give 0 and others null, with no GL state behind them.
		return method.getReturnType() == int.class ? Integer.valueOf(0) : null;
	}

	/**
	 * The arguments of each recorded call of the named method, in order.
	 */
	public List<Object[]> calls(String name) {
		List<Object[]> found = new ArrayList<Object[]>();
		for (Call call : mCalls) {
			if (call.mName.equals(name)) {
				found.add(call.mArgs);
			}
		}
		return found;
	}
}
