package com.igexin.sdk;

/**
 * Stand-in for the Getui push SDK's Tag (the closed SDK, served by no registry): one tag name.
 */
public class Tag {
    private String name;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
