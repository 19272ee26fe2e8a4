package com.fenvolin.lib.im;

/**
 * Empty class with no fields or methods.
 */
class ImSdk$1 {
}
