package cloud.talrolor.sstream.tv.main.home.viewmodel;

import com.google.gson.Gson;

import app.modules.AppModule;
import provider.Factory;

public final class GsonModule implements Factory {
    /**
     * Each call builds a new instance, and the module argument is never read.
     */
    public static Gson provideGson(AppModule instance) {
        return new Gson();
    }
}
