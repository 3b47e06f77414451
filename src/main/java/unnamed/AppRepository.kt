package unnamed

/** The name AppModules and StartupDelayTask give the app's settings repository. */
typealias AppRepository = SettingsStore
