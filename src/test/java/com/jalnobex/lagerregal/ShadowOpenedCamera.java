package com.jalnobex.lagerregal;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/**
 * Robolectric's camera, remembering the one the app opened so a test can hand it preview frames.
 */
@Implements(Camera.class)
public class ShadowOpenedCamera extends ShadowCamera {
  public static Camera opened;

  @Implementation
  protected static Camera open() {
    opened = ShadowCamera.open();
    return opened;
  }
}
