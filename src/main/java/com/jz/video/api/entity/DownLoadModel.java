/*
 * Holds the state of one APK download: its number, URL, package name, display name, size, two
 * counters, and the Notification and NotificationManager used to show it. The class only stores
 * values through getters and setters; no method ties one field to another, so keeping the fields
 * consistent is up to the caller.
 */
package com.jz.video.api.entity;

import android.app.Notification;
import android.app.NotificationManager;

import java.io.Serializable;

public class DownLoadModel implements Serializable{
	/**
	 * A fixed serialVersionUID keeps stored or passed instances readable after the class is
	 * recompiled, as long as the field layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	private int ApkDownNo;
	/**
	 * Starts at 0, as count does by default, so a model built with the no-arg constructor begins
	 * with both counters at zero.
	 */
	private int downloadCount = 0;

	private int appSize;
	private int count;
	private String pkgName;
	private String ApkDownURL;
	private String appDownName;
	/**
	 * Both notification fields start null, so a caller must set them before reading them.
	 */
	private Notification updateNotification = null;
	private NotificationManager updateNotificationManager = null;
	public String getPkgName() {
		return pkgName;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	
	public NotificationManager getUpdateNotificationManager() {
		return updateNotificationManager;
	}

	public void setUpdateNotificationManager(
			NotificationManager updateNotificationManager) {
		this.updateNotificationManager = updateNotificationManager;
	}

	public String getApkDownURL() {
		return ApkDownURL;
	}

	public void setApkDownURL(String apkDownURL) {
		ApkDownURL = apkDownURL;
	}

	public String getAppDownName() {
		return appDownName;
	}

	public void setAppDownName(String appDownName) {
		this.appDownName = appDownName;
	}

	public int getAppSize() {
		return appSize;
	}

	public void setAppSize(int appSize) {
		this.appSize = appSize;
	}

	public int getApkDownNo() {
		return ApkDownNo;
	}

	public void setApkDownNo(int apkDownNo) {
		ApkDownNo = apkDownNo;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getDownloadCount() {
		return downloadCount;
	}

	public void setDownloadCount(int downloadCount) {
		this.downloadCount = downloadCount;
	}

	public Notification getUpdateNotification() {
		return updateNotification;
	}

	public void setUpdateNotification(Notification updateNotification) {
		this.updateNotification = updateNotification;
	}

	/**
	 * Sets only count, downloadCount and the notification; the number, URL, names, size and
	 * manager stay at 0 or null until their setters run.
	 */
	public DownLoadModel(int count, int downloadCount, Notification updateNotification) {
		this.count = count;
		this.downloadCount = downloadCount;
		this.updateNotification = updateNotification;
	}
	/**
	 * Leaves every field at its default: numbers 0, strings and notification objects null.
	 */
	public DownLoadModel() {
		
	}

}
