package com.calnolor.wheat.ability.router.models;

/**
 * A component describes how to jump to a destination position.
 */
public class Component {

    /**
     * RouteParser maps the numeric config value to a constant by ordinal. Reordering or inserting
     * constants changes the meaning of existing configs.
     */
    public enum Type {
        Activity,  Fragment
    }

    /**
     * Kept only until a type is set, since RouteParser always sets one.
     */
    private Type type = Type.Activity;

    /**
     * Defines where to jump to.
     *
     * <p>If the {@link #type} is {@link Type#Activity}, the value should be
     * the full class name of an Activity.</p>
     */
    private String destination;

    public String getDestination() {
        return destination;
    }

    public Type getType() {
        return type;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setType(Type type) {
        this.type = type;
    }
}
