package com.fenvolin.net.upload;

/**
 * Per-task bookkeeping for one block; the request itself is built as an UploadPart2.
 */
class UploadPart {
    /**
     * Block serial number, starting from 1.
     */
    public int partNumber;

    /**
     * State of block upload.
     */
    public UploadDataTask.PartStatus status;
}
