/*
 * Builds Retrofit APIs whose Observable methods are served by a custom call adapter, and
 * subscribes to those Observables. The adapter runs the HTTP call inside the Observable and reads
 * the success or error body as text. It wraps the status and the converted body in a
 * PolyvResponseBean. excuteUndefinData then moves the work to an I/O thread, delivers on the main
 * thread and sorts each bean by status into the callback's outcomes. The only shared state is the
 * static Gson parser.
 */
package com.easefun.polyv.foundationsdk.net;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Runs the SDK's requests: off the main thread, answered on the main thread.
 */
public class PolyvResponseExcutor {
    private static final Gson GSON = new Gson();

    /**
     * A Retrofit API whose methods return Observable&lt;PolyvResponseBean&lt;T&gt;&gt;.
     */
    public static <A> A createApi(String baseUrl, Class<A> api) {
        // No converter factory is added, because the adapter asks Retrofit for a raw ResponseBody
        // and parses it itself.
        return new Retrofit.Builder().baseUrl(baseUrl)
                .addCallAdapterFactory(new BeanCallAdapterFactory()).build().create(api);
    }

    /**
     * A 2xx answer goes to onSuccess, another status to onFailure, an exception to onError.
     */
    public static <T> Disposable excuteUndefinData(Observable<PolyvResponseBean<T>> call,
                                                   final PolyvrResponseCallback<T> callback) {
        // subscribeOn puts the blocking execute() of the adapter on an I/O thread. observeOn hands
        // the bean or the error to the main thread, where the callback runs.
        return call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PolyvResponseBean<T>>() {
                    @Override
                    public void accept(PolyvResponseBean<T> bean) {
                        // Example: a 204 with no body reaches onSuccess with null, since Gson
                        // returns null for null text. A 404 reaches onFailure, and the bean holds
                        // the error text only when T is String.
                        if (bean.getCode() >= 200 && bean.getCode() < 300) {
                            callback.onSuccess(bean.getConvertBody());
                        } else {
                            callback.onFailure(bean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        callback.onError(throwable);
                    }
                });
    }

    private static class BeanCallAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Returning null lets Retrofit try its other adapter factories for return types that
            // are not Observable.
            if (getRawType(returnType) != Observable.class) {
                return null;
            }
            // For Observable<PolyvResponseBean<User>>, the inner call yields
            // PolyvResponseBean<User> and the outer call yields User. The return type must
            // therefore be parameterized at both levels for the casts to hold.
            final Type bodyType = getParameterUpperBound(0,
                    (ParameterizedType) getParameterUpperBound(0, (ParameterizedType) returnType));
            return new CallAdapter<ResponseBody, Observable<PolyvResponseBean<Object>>>() {
                @Override
                public Type responseType() {
                    return ResponseBody.class;
                }

                @Override
                public Observable<PolyvResponseBean<Object>> adapt(final Call<ResponseBody> call) {
                    return Observable.fromCallable(new Callable<PolyvResponseBean<Object>>() {
                        @Override
                        public PolyvResponseBean<Object> call() throws Exception {
                            // clone() gives each subscription a fresh Call, because a Retrofit
                            // Call can be executed only once. execute() blocks the thread it runs
                            // on.
                            Response<ResponseBody> response = call.clone().execute();
                            ResponseBody body = response.isSuccessful() ? response.body() : response.errorBody();
                            // string() reads the whole body, and a missing body leaves text null.
                            String text = body == null ? null : body.string();
                            // A String target gets the text whatever the status. Other types are
                            // parsed only from a successful body, so an error body gives a null
                            // value.
                            Object value = bodyType == String.class ? text
                                    : response.isSuccessful() ? GSON.fromJson(text, bodyType) : null;
                            return new PolyvResponseBean<>(response.code(), value);
                        }
                    });
                }
            };
        }
    }
}
