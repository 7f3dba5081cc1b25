/*
 * Plain holder that ApiNetwork.post fills and EApi.parse reads; its defaults describe a request
 * that never ran.
 */
package com.jz.video.api;

/**
 * <p>Description:一次网络请求的结果：flag 为请求是否成功，msg 为返回的正文或错误信息</p>
 */
public class ApiMessage {
	private boolean flag = false;
	private String msg = "";

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
