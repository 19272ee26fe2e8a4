/*
 * Parsed image reply with the URLs read from the reply's big and small fields.
 */
package com.fenvolin.net.upload;

public final class ImageUploadResult implements UploadResult {
    public String bigUrl;
    public String smallUrl;

    @Override
    public String toString() {
        return "bigUrl:" + bigUrl + " smallUrl:" + smallUrl;
    }
}
