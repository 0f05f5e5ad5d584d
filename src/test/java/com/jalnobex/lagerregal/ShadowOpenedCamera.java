package com.jalnobex.lagerregal;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/**
 * Robolectric's camera, remembering the one the app opened so a test can hand it preview frames.
 * Robolectric loads shadows apart from the test's classes, so the camera is kept in the system
 * properties, which both see.
 */
@Implements(Camera.class)
public class ShadowOpenedCamera extends ShadowCamera {
  @Implementation
  protected static Camera open() {
    Camera camera = ShadowCamera.open();
    System.getProperties().put(ShadowOpenedCamera.class.getName(), camera);
    return camera;
  }

  public static Camera opened() {
    return (Camera) System.getProperties().get(ShadowOpenedCamera.class.getName());
  }

  public static void forget() {
    System.getProperties().remove(ShadowOpenedCamera.class.getName());
  }
}
