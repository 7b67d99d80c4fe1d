/*
 * Supplies a new Gson with default settings on every call.
 */
package cloud.talrolor.sstream.tv.main.home.viewmodel;

import com.google.gson.Gson;

import app.modules.AppModule;

public final class GsonModule {
    public static Gson provideGson(AppModule instance) {
        return new Gson();
    }
}
