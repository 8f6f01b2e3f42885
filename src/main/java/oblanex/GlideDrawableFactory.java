/*
 * Holds a Context and an integer kind and plays two roles. As a ResourceSource it turns resource
 * ids into Drawables through DrawableLoader, and as a LoaderFactory it picks a loader by kind. The
 * static helpers do not use instance state.
 */
package oblanex;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;

import java.lang.reflect.InvocationTargetException;

import drawables.DrawableLoader;
import loaders.ContextLoader;
import loaders.Loader;
import loaders.LoaderFactory;
import loaders.LoaderRegistry;
import loaders.ResourceLoader;
import loaders.ResourceSource;

/**
 * Opens drawable resources by id and creates the loader selected by {@link #kind}.
 */
public final class GlideDrawableFactory implements LoaderFactory, ResourceSource {
  public final int kind;
  public final Context context;

  public GlideDrawableFactory(Context context, int kind) {
    this.kind = kind;
    this.context = context;
  }

  public GlideDrawableFactory(Context context) {
    kind = 1;
    this.context = context;
  }

  /**
   * Loads the class by name and calls its no-argument constructor. A missing class becomes
   * IllegalArgumentException, reflective failures go through the helper, and every path ends in an
   * exception.
   */
  public static void parseGlideModule(String className) {
    Class clazz;
    try {
      clazz = Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
    }
    Object module = null;
    try {
      module = clazz.getDeclaredConstructor().newInstance();
    } catch (InstantiationException e) {
      throwInstantiateGlideModuleException(clazz, e);
    } catch (IllegalAccessException e) {
      throwInstantiateGlideModuleException(clazz, e);
    } catch (NoSuchMethodException e) {
      throwInstantiateGlideModuleException(clazz, e);
    } catch (InvocationTargetException e) {
      throwInstantiateGlideModuleException(clazz, e);
    }
    // No instance is accepted here.
    throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
  }

  public static void throwInstantiateGlideModuleException(Class clazz, ReflectiveOperationException e) {
    throw new RuntimeException("Unable to instantiate GlideModule implementation for " + clazz, e);
  }

  /**
   * Returns null when the package lookup fails or the application has no metadata bundle.
   * Otherwise it returns the "local_testing_dir" string, which is itself null when the key is
   * absent.
   */
  public static String getLocalTestingDir(Context context) {
    BaseBundle metaData;
    try {
      metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
    } catch (PackageManager.NameNotFoundException e) {
      return null;
    }
    if (metaData == null) {
      return null;
    }
    return metaData.getString("local_testing_dir");
  }

  @Override
  public final Class getResourceClass() {
    return Drawable.class;
  }

  @Override
  public final Object loadResource(Resources resources, int resourceId, Resources.Theme theme) {
    // The Resources argument is not used; the stored context fills both context arguments of
    // DrawableLoader.getDrawable, together with the caller's theme.
    return DrawableLoader.getDrawable(context, context, resourceId, theme);
  }

  @Override
  public final void recycle(Object drawable) {
    // Nothing to release.
  }

  @Override
  public final Loader createResourceFetcher(LoaderRegistry modelLoaderFactory) {
    // Kinds 2 and 4 build a ResourceLoader: kind 2 uses this object as its source, and kind 4 uses
    // a registry loader from Integer to AssetFileDescriptor. Kind 3 builds a ContextLoader with 0,
    // and every other kind, including the default 1, builds one with 2.
    switch (kind) {
      case 2:
        return new ResourceLoader(context, this);
      case 3:
        return new ContextLoader(context, 0);
      case 4:
        return new ResourceLoader(context, modelLoaderFactory.build(Integer.class, AssetFileDescriptor.class));
      default:
        return new ContextLoader(context, 2);
    }
  }
}
