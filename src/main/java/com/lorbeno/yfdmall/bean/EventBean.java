package com.lorbeno.yfdmall.bean;

/**
 * EventBus message: key names the receiver (usually its class name), value the action, extra an optional id.
 */
public class EventBean {

    private String key;
    private int value;
    private String extra;

    public EventBean(String key, int value) {
        this.key = key;
        this.value = value;
    }

    public EventBean(String key, int value, String extra) {
        this(key, value);
        this.extra = extra;
    }

    public String getKey() {
        return key;
    }

    public int getValue() {
        return value;
    }

    public String getExtra() {
        return extra;
    }
}
