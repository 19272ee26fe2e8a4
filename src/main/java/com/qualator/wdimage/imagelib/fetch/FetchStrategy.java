/*
 * Delivery strategy to which a FetchRequest passes itself when fetch is called.
 */
package com.qualator.wdimage.imagelib.fetch;

public interface FetchStrategy {

    public void fetch(FetchRequest fetchRequest);
}
