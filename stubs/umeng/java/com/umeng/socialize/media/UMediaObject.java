// Stand-in for the UMeng SDK, which can't be had here: only the members this app calls.
package com.umeng.socialize.media;

/**
 * Content that can be shared.
 */
public interface UMediaObject {
}
