/*
 * Empty package-level class that declares no fields or methods at all.
 */
package com.fenvolin.lib.file.loader;

class LoaderInit {
}
