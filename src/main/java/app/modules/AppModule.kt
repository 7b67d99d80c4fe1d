package app.modules

/**
 * The application-wide module the Gson factory takes
 * (cloud.talrolor.sstream.tv.main.home.viewmodel.GsonModule.provideGson). It carries no state:
 * Gson is built by that factory, not here.
 */
class AppModule
