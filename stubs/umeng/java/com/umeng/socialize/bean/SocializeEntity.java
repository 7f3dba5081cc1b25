// Stand-in for the UMeng SDK, which can't be had here: only the members this app calls.
package com.umeng.socialize.bean;

/**
 * The entity a share is reported with.
 */
public class SocializeEntity {
}
