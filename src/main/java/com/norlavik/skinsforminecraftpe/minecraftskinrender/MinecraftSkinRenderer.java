package com.norlavik.skinsforminecraftpe.minecraftskinrender;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Plain stand-in for the 3D character renderer (the 3D renderer is not rebuilt here): it takes the
 * calls the screens make and only clears the frame.
 */
public class MinecraftSkinRenderer implements GLSurfaceView.Renderer {

    public final Model mCharacter = new Model();

    public MinecraftSkinRenderer(Context context, int rawResId, boolean slim) {
    }

    public void updateTexture(Bitmap skin) {
    }

    public void setSuperRun(boolean superRun) {
    }

    public void setYRotate(float yRotate) {
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        gl.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        gl.glClearColor(0, 0, 0, 0);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
    }

    /** The animated character model; here it only takes the running switch. */
    public static class Model {
        public void SetRunning(boolean running) {
        }
    }
}
