/*
 * Read at runtime from the service type; VapClient sends its value in the request context under
 * "appid".
 */
package com.jalnelix.vap.android;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The app id a service interface sends its requests under.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AppId {
    String value();
}
