package cloud.talrolor.sstream.tv.main.home.viewmodel;

import com.google.gson.i_2;

import di.AppModule;
import provider.Factory;

public final class GsonModule implements Factory {
    /**
     * Each call builds a new instance, and the module argument is never read.
     */
    public static i_2 provideGson(AppModule instance) {
        return new i_2();
    }
}
