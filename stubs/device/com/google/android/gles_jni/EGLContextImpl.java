// Stands in for Android's native EGL context (com.google.android.gles_jni.EGLContextImpl), which would build a native GLImpl.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext
{
	public EGLContextImpl(long context)
	{
	}

	public GL getGL()
	{
		return null;
	}
}
