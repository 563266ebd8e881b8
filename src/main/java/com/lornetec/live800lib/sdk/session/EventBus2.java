/*
 * Static publish/subscribe registry keyed by EventType. Each listener reports its own type through
 * type() and is appended to that type's list on registration. dispatch calls the listeners of one
 * type in registration order, on the caller's thread, with the given message. The abstract base
 * classes fix type() so that a listener's message type matches its event, for example Integer for
 * CHAT_STATUS.
 */
package com.lornetec.live800lib.sdk.session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventBus2 {

    /**
     * Per-type lists are created on first registration and stay in the map even after they become
     * empty.
     */
    private static Map<EventType, List<Listener>> listenersByType = new HashMap<>(16);

    /**
     * A null listener or null type is ignored. Registering the same listener twice makes it
     * receive each event twice.
     */
    public static <Msg> void register(Listener<Msg> listener) {
        if (listener == null || listener.type() == null) {
            return;
        }
        List<Listener> listeners = listenersByType.get(listener.type());
        if (listeners == null) {
            listeners = new ArrayList<>(1);
            listenersByType.put(listener.type(), listeners);
        }
        listeners.add(listener);
    }

    public static <Msg> void dispatch(EventType type, Msg msg) {
        List<Listener> listeners = listenersByType.get(type);
        if (listeners == null) return;
        // Iterates over a copy, so listeners may register or unregister during dispatch. Listeners
        // added during dispatch only receive later events.
        List<Listener> pending = new ArrayList<>(listeners);
        for (Listener listener : pending) {
            try {
                listener.onReceive(msg);
            } catch (ClassCastException e) {
                if (msg == null) {
                    continue;
                }
                String errMsg = String.format("%s cannot handle argument type %s", listener.getClass().getName(), msg.getClass().getName());
                throw new RuntimeException(errMsg);
            }
        }
    }

    /**
     * Removes only the first matching entry, so a listener registered twice needs two calls.
     */
    public static <Msg> void unregister(Listener<Msg> listener) {
        if (listener == null) return;
        List<Listener> listeners = listenersByType.get(listener.type());
        if (listeners == null) {
            return;
        }
        listeners.remove(listener);
    }

    public enum EventType {
        CHAT_STATUS,
        SAAS_BEGIN,
        GET_MSG,
        VISITOR_COLLECTION_CANCEL,
        VISITOR_COLLECTION_FAILED,
    }

    public abstract static class ChatStatusListener implements Listener<Integer> {
        @Override
        public final EventType type() {
            return EventType.CHAT_STATUS;
        }
    }

    /**
     * Void listeners always receive null as their message.
     */
    public abstract static class SaasBeginListener implements Listener<Void> {

        @Override
        public final EventType type() {
            return EventType.SAAS_BEGIN;
        }
    }

    public abstract static class GetMsgListener implements Listener<Boolean> {
        @Override
        public final EventType type() {
            return EventType.GET_MSG;
        }
    }

    public abstract static class VisitorCollectionCancelListener implements Listener<Void> {
        @Override
        public final EventType type() {
            return EventType.VISITOR_COLLECTION_CANCEL;
        }
    }

    public abstract static class VisitorCollectionFailedListener implements Listener<Void> {
        @Override
        public final EventType type() {
            return EventType.VISITOR_COLLECTION_FAILED;
        }
    }

    public interface Listener<T> {
        EventType type();

        void onReceive(T msg);
    }
}
