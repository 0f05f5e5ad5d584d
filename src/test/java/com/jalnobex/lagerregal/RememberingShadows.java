/*
 * Keeps one object per shadow class in the system properties, under that class's name. The shadows
 * store what the app opened, and a test reads it afterwards and may clear it before the next
 * opening.
 */
package com.jalnobex.lagerregal;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.hardware.Camera;

import java.io.IOException;
import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowCamera;

/**
 * Robolectric shadows that remember what the app opened, so that a test can play the device or
 * peer on the other side. Robolectric loads shadows apart from the test's classes, so they keep it
 * in the system properties, which both see.
 */
public final class RememberingShadows {
  private RememberingShadows() {
  }

  private static <T> T remember(Class<?> shadow, T value) {
    System.getProperties().put(shadow.getName(), value);
    return value;
  }

  @SuppressWarnings("unchecked")
  public static <T> T remembered(Class<?> shadow) {
    // Returns null if nothing is stored. A wrong type fails only where the caller assigns the
    // result.
    return (T) System.getProperties().get(shadow.getName());
  }

  public static void forget(Class<?> shadow) {
    System.getProperties().remove(shadow.getName());
  }

  /** The camera the app opened. */
  @Implements(Camera.class)
  public static class OpenedCamera extends ShadowCamera {
    @Implementation
    protected static Camera open() {
      // Stores the camera and still returns it to the app, so the app works as it would with the
      // plain shadow. Each open replaces the previously stored camera.
      return remember(OpenedCamera.class, ShadowCamera.open());
    }
  }

  /** The server socket the app listens on. */
  @Implements(BluetoothAdapter.class)
  public static class ListeningAdapter extends ShadowBluetoothAdapter {
    @Implementation
    @Override
    protected BluetoothServerSocket listenUsingRfcommWithServiceRecord(String name, UUID uuid) throws IOException {
      return remember(ListeningAdapter.class, super.listenUsingRfcommWithServiceRecord(name, uuid));
    }
  }
}
