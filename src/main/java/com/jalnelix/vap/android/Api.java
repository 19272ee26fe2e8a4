/*
 * Read at runtime by VapClient, which uses scope, name and version both as the url path and to
 * look up registered handlers.
 */
package com.jalnelix.vap.android;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the VAP api a service method calls: scope/name/version under the client's base url.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Api {
    String scope();

    String name();

    String version();
}
