// Stand-in for the UMeng SDK, which can't be had here: only the members this app calls.
package com.umeng.socialize.exception;

/**
 * Error reported to an authorization listener.
 */
public class SocializeException extends RuntimeException {
}
