/*
 * Fills the GL surface and bubble view fields of a FullSkins instance from its inflated layout,
 * and clears them again in unbind; it attaches no listeners.
 */
package com.norlavik.skinsforminecraftpe.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norlavik.skinsforminecraftpe.R;
import com.norlavik.skinsforminecraftpe.grav.GravView;
import com.norlavik.skinsforminecraftpe.minecraftskinrender.SkinGLSurfaceView;

public class FullSkins_ViewBinding implements Unbinder {
  private FullSkins target;

  @UiThread
  public FullSkins_ViewBinding(FullSkins target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.mGLSurfaceView = Utils.findRequiredViewAsType(source, R.id.FullMoreSkins, "field 'mGLSurfaceView'", SkinGLSurfaceView.class);
    target.mGrav = Utils.findRequiredViewAsType(source, R.id.gravFull, "field 'mGrav'", GravView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullSkins target = this.target;
    // Calling unbind a second time throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGLSurfaceView = null;
    target.mGrav = null;
  }
}
