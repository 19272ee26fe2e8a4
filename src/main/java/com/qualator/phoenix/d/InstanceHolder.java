/*
 * Holds the VisitRecorder that VisitRecorder.getInstance returns, created on first access.
 */
package com.qualator.phoenix.d;

class InstanceHolder {
    static VisitRecorder instance = new VisitRecorder();
}
