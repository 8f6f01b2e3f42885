package modules;

/**
 * The app's module instance held by the singleton component; its bindings are the cases of
 * SwitchingProvider.
 */
public final class AppModule {
}
