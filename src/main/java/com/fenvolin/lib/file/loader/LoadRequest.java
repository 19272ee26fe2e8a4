/*
 * Handle type returned by FileLoader for a started load; it declares no methods.
 */
package com.fenvolin.lib.file.loader;

public interface LoadRequest {

}
