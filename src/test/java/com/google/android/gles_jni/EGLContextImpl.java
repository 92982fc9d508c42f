/*
 * The constructor ignores its handle, and getGL returns null, so code that asks this context for a
 * GL object gets none.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/** Test double for Android's EGL context (see EGLImpl): it has no GL. */
public class EGLContextImpl extends EGLContext {
    public EGLContextImpl(long context) {
    }

    @Override
    public GL getGL() {
        return null;
    }
}
