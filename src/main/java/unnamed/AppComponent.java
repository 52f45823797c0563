/*
 * Singleton-scoped Dagger component built from AppModule that injects AppController's fields.
 */
package unnamed;

import com.download.instdownloader.AppController;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {

    void inject(AppController app);
}
