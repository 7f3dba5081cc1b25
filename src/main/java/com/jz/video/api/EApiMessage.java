/*
 * Plain holder that EApi.parse fills. All three fields start as empty strings, so getters return
 * null only if a setter was given null.
 */
package com.jz.video.api;

/**
 * <p>Description:一卡通接口应答：code "000" 成功，"" 请求失败；msg 为服务器信息，body 为数据正文</p>
 */
public class EApiMessage {
	private String code = "";
	private String msg = "";
	private String body = "";

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}
}
