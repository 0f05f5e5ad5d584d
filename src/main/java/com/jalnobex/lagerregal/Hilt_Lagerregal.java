/*
 * Gives the application its Hilt singleton component and injects the application's fields from it.
 * The component is built through the supplier only when it is first requested, and onCreate
 * requests it before the platform's own onCreate work runs.
 */
package com.jalnobex.lagerregal;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of Lagerregal in place of Hilt's Gradle plugin: builds the SingletonC component once
 * and injects the application before its onCreate runs.
 */
public abstract class Hilt_Lagerregal extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  /**
   * ApplicationComponentManager calls this supplier to build the component, with this application
   * as the context module's context.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerLagerregal_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_Lagerregal.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // The flag keeps a second onCreate call from injecting again.
    if (!injected) {
      injected = true;
      ((Lagerregal_GeneratedInjector) generatedComponent()).injectLagerregal(UnsafeCasts.<Lagerregal>unsafeCast(this));
    }
    super.onCreate();
  }
}
