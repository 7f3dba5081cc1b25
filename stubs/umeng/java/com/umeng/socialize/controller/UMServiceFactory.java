// Stand-in for the UMeng SDK, which can't be had here: only the members this app calls.
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives one share controller per descriptor, so every caller naming the same descriptor shares
 * through (and can read) the same controller.
 */
public class UMServiceFactory {
	private static final Map<String, UMSocialService> services = new HashMap<String, UMSocialService>();

	public static synchronized UMSocialService getUMSocialService(String descriptor) {
		UMSocialService service = services.get(descriptor);
		if (service == null) {
			service = new UMSocialService();
			services.put(descriptor, service);
		}
		return service;
	}
}
