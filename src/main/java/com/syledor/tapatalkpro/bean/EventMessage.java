/*
 * Carries a name and a key-to-object payload; get returns null for a key that was never put.
 */
package com.syledor.tapatalkpro.bean;

import java.util.HashMap;

/**
 * An event name and its payload, posted on the EventBus by EventPoster.
 */
public class EventMessage {
    private String name;
    private HashMap<String, Object> payload = new HashMap<>();

    public EventMessage(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Object get(String key) {
        return payload.get(key);
    }

    /**
     * A second put with the same key replaces the earlier value.
     */
    public void put(String key, Object value) {
        payload.put(key, value);
    }
}
