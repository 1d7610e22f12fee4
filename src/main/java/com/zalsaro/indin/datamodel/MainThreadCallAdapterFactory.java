/*
 * Wraps RxJava2CallAdapterFactory: the wrapped factory chooses and builds the adapter, and the
 * wrapper adds observeOn(mainThread) to the Observable it returns.
 */
package com.zalsaro.indin.datamodel;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The repository's calls run on the io scheduler and answer on the main thread, so presenters
 * can subscribe and update their views directly.
 */
class MainThreadCallAdapterFactory extends CallAdapter.Factory {
    /**
     * createWithScheduler subscribes every call on Schedulers.io, so a request never runs on the
     * thread that subscribes.
     */
    private final RxJava2CallAdapterFactory rx = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io());

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        @SuppressWarnings("unchecked")
        CallAdapter<Object, Object> adapter = (CallAdapter<Object, Object>) rx.get(returnType, annotations, retrofit);
        // For a return type the Rx factory cannot adapt it returns null, and Retrofit moves on to
        // the next factory.
        if (adapter == null) {
            return null;
        }
        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                return adapter.responseType();
            }

            @Override
            public Object adapt(Call<Object> call) {
                // The cast expects an Observable; every method of RemoteRepository returns one.
                return ((Observable<?>) adapter.adapt(call)).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
