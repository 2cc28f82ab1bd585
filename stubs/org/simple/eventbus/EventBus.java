// Stand-in for org.simple.eventbus.EventBus (AndroidEventBus, which no registry serves): the part the
// app uses. A post reaches every registered object's @Subscriber methods (private ones and those of
// superclasses too) whose tag matches and whose one parameter takes the event, a primitive one taking
// its wrapper; they run on the main thread.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {

    public static final String DEFAULT_TAG = "default_tag";

    private static final EventBus DEFAULT = new EventBus();

    private final List<Object> subscribers = new CopyOnWriteArrayList<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    /**
     * Delivers on the main looper, to the objects registered at delivery time.
     */
    public void post(final Object event, final String tag) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Object subscriber : subscribers) {
                    for (Class<?> c = subscriber.getClass(); c != null; c = c.getSuperclass()) {
                        for (Method method : c.getDeclaredMethods()) {
                            if (accepts(method, event, tag)) {
                                invoke(method, subscriber, event);
                            }
                        }
                    }
                }
            }
        });
    }

    private static boolean accepts(Method method, Object event, String tag) {
        Subscriber subscriber = method.getAnnotation(Subscriber.class);
        Class<?>[] params = method.getParameterTypes();
        if (subscriber == null || !subscriber.tag().equals(tag) || params.length != 1) {
            return false;
        }
        Class<?> type = params[0];
        if (type.isPrimitive()) {
            // An element of a one-slot primitive array boxes to the wrapper class (int -> Integer).
            type = Array.get(Array.newInstance(type, 1), 0).getClass();
        }
        return type.isInstance(event);
    }

    private static void invoke(Method method, Object subscriber, Object event) {
        try {
            method.setAccessible(true);
            method.invoke(subscriber, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        }
    }
}
