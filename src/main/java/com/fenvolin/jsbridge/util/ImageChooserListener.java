/*
 * Receives a choice result code, the chosen paths (null on failure) and the origin flag.
 */
package com.fenvolin.jsbridge.util;

import java.util.List;

public interface ImageChooserListener {

    void onChooseResult(int resultCode, List<String> images, boolean origin);

}
