/*
 * Plain holder filled by the API parsers; MyFragment treats flag 0 as success and shows msg when
 * it is not empty.
 */
package com.jz.video.api;

/**
 * <p>Description:接口解析结果：flag 0 成功，1 失败；未设置时为 -1，不会被当作成功</p>
 */
public class ApiBack {
	private int flag = -1;
	private String msg = "";

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
