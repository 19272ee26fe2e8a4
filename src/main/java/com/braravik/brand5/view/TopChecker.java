package com.braravik.brand5.view;

/**
 * 检测当前视图是否已经滚动到顶部
 */
public interface TopChecker {
    /**
     * 检查当前视图是否已经滚动到顶部
     * 
     * @return 是否滚到了顶部
     */
    boolean isTop();
}
