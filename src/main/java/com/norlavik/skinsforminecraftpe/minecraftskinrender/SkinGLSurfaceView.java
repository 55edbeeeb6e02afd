package com.norlavik.skinsforminecraftpe.minecraftskinrender;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

/**
 * Plain stand-in for the 3D skin view (the 3D renderer is not rebuilt here): it keeps the renderer
 * but starts no GL thread, so it draws nothing.
 */
public class SkinGLSurfaceView extends GLSurfaceView {

    private Renderer mRenderer;

    public SkinGLSurfaceView(Context context) {
        super(context);
    }

    public SkinGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Keeps the renderer; GLSurfaceView.setRenderer would start the GL thread. */
    public void setRenderer(Renderer renderer, float density) {
        mRenderer = renderer;
    }

    // GLSurfaceView hands these to its GL thread, which does not exist here.

    @Override
    public void setRenderMode(int renderMode) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
