package com.jz.video.bitmap.util;

/**
 * Image resizing helper. LoadActivity only declares a field of this type and calls nothing on it.
 */
public class ImageResizer {
}
