/*
 * Dagger module that supplies the AppController instance wherever a Context is injected.
 */
package unnamed;

import android.content.Context;

import com.download.instdownloader.AppController;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {

    private final AppController app;

    public AppModule(AppController app) {
        this.app = app;
    }

    @Provides
    Context provideContext() {
        return app;
    }
}
