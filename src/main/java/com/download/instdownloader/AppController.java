/*
 * Sets up process-wide state when the application starts: static references to itself, a
 * dependency-injection component and ad initialization. It also hands out one lazily created
 * Volley request queue. The static getters return null until onCreate has run.
 */
package com.download.instdownloader;

import android.app.Application;
import android.content.Context;
import android.os.StrictMode;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import unnamed.AdsManager;
import unnamed.AppComponent;
import unnamed.DaggerAppComponent;
import unnamed.AppInitializer;
import unnamed.AppModule;

public class AppController extends Application {

    public static final String TAG = "AppController";

    private RequestQueue requestQueue;
    private static AppController instance;
    private static Context appContext;
    private AppComponent component;


    @Override
    public void onCreate() {
        super.onCreate();

        // Empty VM policy: no checks, so file:// URIs can be shared
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // Both static fields are set before the initialization calls below. Before this point,
        // getInstance and getContext return null.
        instance = this;
        appContext = this;

        AppInitializer.init();

        initComponent();

        AdsManager.getInstance().init(this);
    }

    public static AppController getApp() {
        // Casts the application context of the stored context, so it needs appContext to be set by
        // onCreate first.
        return (AppController) getContext().getApplicationContext();
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    public static Context getContext() {
        return appContext;
    }

    public RequestQueue getRequestQueue() {
        // The queue is created on first use and then reused, so every request added through
        // addToRequestQueue lands in the same queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // Tagging every request with TAG groups them, so the queue can cancel them together by
        // tag.
        req.setTag(TAG);
        getRequestQueue().add(req);
    }


    public void initComponent() {

        component = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();

        component.inject(this);
    }

    public AppComponent getComponent() {
        return component;
    }
}
