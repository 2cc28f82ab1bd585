/*
 * Holds an int type, a name and a value of any kind, all fixed when the object is built and
 * exposed through getters.
 */
package com.easefun.polyv.businesssdk.api.common.player;

/**
 * 带类型的名称与值
 */
public class NamedValue {

    private final int type;
    private final String name;
    private final Object value;

    public NamedValue(int type, String name, Object value) {
        this.type = type;
        this.name = name;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    /**
     * The text shows only the name and the value. The type is left out, and the value is quoted
     * even when it is not a String.
     */
    @Override
    public String toString() {
        return "{" +
                "name='" + name + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
