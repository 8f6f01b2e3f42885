/*
 * Serves as the Hilt-managed base of the application. It owns the component manager that creates
 * the singleton component, and it runs injection once when onCreate is called. Injection reads the
 * application context from the singleton component and sets up an encrypted preferences store
 * backed by an AES-256-GCM master key. It then installs a worker factory on the concrete
 * application subclass, keyed by one worker class name.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import androidx.security.crypto.EncryptedSharedPreferences;

import com.ixvoro.iptv.framework.BestTvApp;
import com.google.common.collect.ImmutableMap;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import data.cache.AppSettingsSource;
import factory.MapViewModelFactory;
import kotlin.jvm.internal.Intrinsics;
import androidx.security.crypto.MasterKey;
import supplier.ComponentSupplierImpl;

public abstract class HiltBaseApplication extends Application implements GeneratedComponentManagerHolder {
   
   /**
    * Creates and caches the generated component; both componentManager and generatedComponent
    * route through it.
    */
   public final ApplicationComponentManager applicationComponentManager;
   /**
    * Guards onCreate so that injection runs only once per instance.
    */
   public boolean injected;
   
   
   public HiltBaseApplication() {
      super();
      injected = false;
      // The supplier receives this application, and the manager builds the component from it on
      // first request.
      applicationComponentManager=new ApplicationComponentManager(new ComponentSupplierImpl(27,this));
   }
   
   @Override
   public final GeneratedComponentManager componentManager() {
      return applicationComponentManager;
   }
   
   @Override
   public final Object generatedComponent() {
      return applicationComponentManager.generatedComponent();
   }
   
   @Override
   public void onCreate() {
      // The flag is set before injecting, so a second onCreate call skips injection. Injection
      // finishes before super.onCreate runs.
      if (!injected) {
         injected = true;
         injectSelf();
      }
      super.onCreate();
   }
   
   private void injectSelf() {
      // The cast assumes the generated component is the singleton component implementation; any
      // other type fails with ClassCastException.
      AppEntryPoint entryPoint = (AppEntryPoint) applicationComponentManager.generatedComponent();
      
      final SingletonComponentImpl singletonComponent=(SingletonComponentImpl) entryPoint;
      
      final Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContextModule);
      
      new AppSettingsSource(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.applicationContextModule));
      Intrinsics.checkNotNullParameter(context, "ctx");
      // The key is built for this context using the AES256_GCM scheme set on the next line.
      MasterKey.Builder masterKeyBuilder = new MasterKey.Builder(context);
      masterKeyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
      try {
         // Opens or creates the encrypted preferences file named sstorage. Key names use
         // AES256_SIV and values use AES256_GCM.
         EncryptedSharedPreferences.create(context, "sstorage", masterKeyBuilder.build(),
               EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
      } catch (java.security.GeneralSecurityException | java.io.IOException e) {
         // Key or I/O failures are rethrown unchecked, so application start fails instead of
         // continuing without the store.
         throw new IllegalStateException(e);
      }
   
      ((BestTvApp) UnsafeCasts.unsafeCast(this)).workerFactory = new MapViewModelFactory(ImmutableMap.of("com.ixvoro.iptv.framework.util.broadcast.BroadcastCheckWorker", singletonComponent.contextProvider));
   }
   
   
}
