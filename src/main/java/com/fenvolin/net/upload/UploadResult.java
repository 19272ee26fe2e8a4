/*
 * Marker type for parsed upload replies; callers cast it to the image or audio result type.
 */
package com.fenvolin.net.upload;

public interface UploadResult {
}
