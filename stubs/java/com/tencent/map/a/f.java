package com.tencent.map.a;

/**
 * Stand-in for the Tencent location SDK's request: f.a() makes one, a(level) sets its level.
 */
public class f {

    private int level;

    public static f a() {
        return new f();
    }

    public f a(int level) {
        this.level = level;
        return this;
    }

}
