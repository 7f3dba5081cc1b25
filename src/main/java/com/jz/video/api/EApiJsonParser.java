/*
 * Turns each e-card service call made through EApi into an ApiBack holding a flag and a message.
 * Every method follows one pattern. It calls the matching EApi method and logs the returned
 * message, then branches on the code. "000" parses the body as a JSONObject and sets flag 0; an
 * empty code throws ApiNetException; any other code sets flag 1 with the service's message.
 * CardLose differs only in how it picks the success message. Five methods also hand the parsed
 * object to a static initializer on EcardUser, EcardTrade, EcardFundDetails, EcardDoorRecord or
 * EcardKqRecord, so those results travel outside the returned ApiBack.
 */
package com.jz.video.api;

import android.util.Log;

import com.jz.video.api.entity.EcardDoorRecord;
import com.jz.video.api.entity.EcardFundDetails;
import com.jz.video.api.entity.EcardKqRecord;
import com.jz.video.api.entity.EcardTrade;
import com.jz.video.api.entity.EcardUser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON解析类
 */
public class EApiJsonParser {
	
	/**
	 * Log tag for every Log.v and Log.e call in this class.
	 */
	private static final String TAG = "EApiJsonParser";
	
	/**
	 * 根据外部用户ID获取用户信息
	 * 
	 * @throws ApiNetException
	 */
	public static ApiBack QueryUserByOutid(String outID, String name) throws ApiNetException {
		// EApi performs the request, and the EApiMessage it returns carries the code, message text
		// and body that drive the three-way branch below.
		EApiMessage msg = EApi.QueryUserByOutid(outID, name);
		ApiBack back = new ApiBack();
		Log.v(TAG, "msg.getMsg(): "+ msg.getMsg());
		// Only this method also logs the raw response body, at verbose level.
		Log.v(TAG, "msg.getBody(): "+ msg.getBody());
		// The match is exact string equality, so a code such as "0" or "000 " falls to the final
		// else branch and yields flag 1, not success.
		if (msg.getCode().equals("000")) {
			// 组装JSONObject
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(msg.getBody());
				// The parsed user goes to EcardUser.initializeUser instead of into back, so back
				// itself carries only the flag and message.
				EcardUser.initializeUser(jsonObject);
				// 返回成功信息
				back.setFlag(0);
				back.setMsg(msg.getMsg());
			} catch (JSONException e) {
				// Reached when the body is not a JSON object or a JSONException comes from the
				// initializer. The error is logged but not rethrown, so back returns without flag
				// 0 or the message, in whatever state ApiBack's constructor left it.
				e.printStackTrace();
				Log.e(TAG, "error: "+ e.getMessage());
			}
		} else if (msg.getCode().equals("")) {
			// An empty code is the one case that throws rather than returning; the exception text
			// is "error:" plus the message, e.g. message "timeout" gives "error:timeout".
			throw new ApiNetException("error:"+ msg.getMsg());
		} else {
			// Any other non-empty code, e.g. "101", comes back as flag 1 with the service's
			// message instead of an exception.
			back.setFlag(1);
			back.setMsg(msg.getMsg());
		}
		return back;
	}
	
	/**
	 * 验证用户外部ID
	 * 
	 * @throws ApiNetException
	 */
	public static ApiBack IdentityUserByOutid(String outID, String password) throws ApiNetException {
		// Same three-way branch as QueryUserByOutid, but the parsed body is not used further, so
		// success only needs a body that parses as a JSON object.
		EApiMessage msg = EApi.IdentityUserByOutid(outID, password);
		ApiBack back = new ApiBack();
		Log.v(TAG, "msg.getMsg(): "+ msg.getMsg());
		if (msg.getCode().equals("000")) {
			// 组装JSONObject
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(msg.getBody());
				// 返回成功信息
				back.setFlag(0);
				back.setMsg(msg.getMsg());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (msg.getCode().equals("")) {
			throw new ApiNetException("error:"+ msg.getMsg());
		} else {
			back.setFlag(1);
			back.setMsg(msg.getMsg());
		}
		return back;
	}
	
	/**
	 * 修改帐号查询密码
	 * 
	 * @throws ApiNetException
	 */
	public static ApiBack UpdateUserCardQueryPwd(String outID, String oldPwd, String newPwd) throws ApiNetException {
		// Both passwords go to EApi unchanged; nothing here checks them or compares the old one
		// with the new one.
		EApiMessage msg = EApi.UpdateUserCardQueryPwd(outID, oldPwd, newPwd);
		ApiBack back = new ApiBack();
		Log.v(TAG, "msg.getMsg(): "+ msg.getMsg());
		if (msg.getCode().equals("000")) {
			// 组装JSONObject
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(msg.getBody());
				// 返回成功信息
				back.setFlag(0);
				back.setMsg(msg.getMsg());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (msg.getCode().equals("")) {
			throw new ApiNetException("error:"+ msg.getMsg());
		} else {
			back.setFlag(1);
			back.setMsg(msg.getMsg());
		}
		return back;
	}
	
	/**
	 * 查询充值记录
	 * 
	 * @throws ApiNetException
	 */
	public static ApiBack QueryRechageDetails(String outID, int beginIndex, int count, String beginDate, String endDate) throws ApiNetException {
		// The paging values beginIndex and count and the two date strings go to EApi unchecked;
		// only the outcome flag and message are returned, not the records.
		EApiMessage msg = EApi.QueryRechageDetails(outID, beginIndex, count, beginDate, endDate);
		ApiBack back = new ApiBack();
		Log.v(TAG, "msg.getMsg(): "+ msg.getMsg());
		if (msg.getCode().equals("000")) {
			// 组装JSONObject
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(msg.getBody());
				// 返回成功信息
				back.setFlag(0);
				back.setMsg(msg.getMsg());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (msg.getCode().equals("")) {
			throw new ApiNetException("error:"+ msg.getMsg());
		} else {
			back.setFlag(1);
			back.setMsg(msg.getMsg());
		}
		return back;
	}
	
	/**
	 * 查询消费记录
	 * 
	 * @throws ApiNetException
	 */
	public static ApiBack QueryConsumDetails(String outID, int beginIndex, int count, String beginDate, String endDate) throws ApiNetException {
		EApiMessage msg = EApi.QueryConsumDetails(outID, beginIndex, count, beginDate, endDate);
		ApiBack back = new ApiBack();
		Log.v(TAG, "msg.getMsg(): "+ msg.getMsg());
		if (msg.getCode().equals("000")) {
			// 组装JSONObject
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(msg.getBody());
				// 返回成功信息
				back.setFlag(0);
				back.setMsg(msg.getMsg());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (msg.getCode().equals("")) {
			throw new ApiNetException("error:"+ msg.getMsg());
		} else {
			back.setFlag(1);
			back.setMsg(msg.getMsg());
		}
		return back;
	}
	
	/**
	 * 查询交易记录
	 * 
	 * @throws ApiNetException
	 */
	public static ApiBack QueryTrade(String outID, int beginIndex, int count, String beginDate, String endDate) throws ApiNetException {
		EApiMessage msg = EApi.QueryTrade(outID, beginIndex, count, beginDate, endDate);
		ApiBack back = new ApiBack();
		Log.v(TAG, "msg.getMsg(): "+ msg.getMsg());
		if (msg.getCode().equals("000")) {
			// 组装JSONObject
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(msg.getBody());
				// The parsed trade data goes to EcardTrade.initializeTrade, and a JSONException
				// from the parse or that call skips flag 0.
				EcardTrade.initializeTrade(jsonObject);
				// 返回成功信息
				back.setFlag(0);
				back.setMsg(msg.getMsg());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (msg.getCode().equals("")) {
			throw new ApiNetException("error:"+ msg.getMsg());
		} else {
			back.setFlag(1);
			back.setMsg(msg.getMsg());
		}
		return back;
	}
	
	/**
	 * 查询资金明细
	 * 
	 * @throws ApiNetException
	 */
	public static ApiBack QueryFundDatils(String outID, int beginIndex, int count, String beginDate, String endDate) throws ApiNetException {
		EApiMessage msg = EApi.QueryFundDatils(outID, beginIndex, count, beginDate, endDate);
		ApiBack back = new ApiBack();
		Log.v(TAG, "msg.getMsg(): "+ msg.getMsg());
		if (msg.getCode().equals("000")) {
			// 组装JSONObject
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(msg.getBody());
				// Fund detail data is handed to EcardFundDetails.initializeFundDetails before
				// success is recorded.
				EcardFundDetails.initializeFundDetails(jsonObject);
				// 返回成功信息
				back.setFlag(0);
				back.setMsg(msg.getMsg());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (msg.getCode().equals("")) {
			throw new ApiNetException("error:"+ msg.getMsg());
		} else {
			back.setFlag(1);
			back.setMsg(msg.getMsg());
		}
		return back;
	}
	
	/**
	 * 查询缴费记录
	 * 
	 * @throws ApiNetException
	 */
	public static ApiBack QueryPayment(String outID, int beginIndex, int count, String beginDate, String endDate) throws ApiNetException {
		// Like QueryRechageDetails, only the outcome is returned, yet the body must still parse
		// for flag 0 to be set.
		EApiMessage msg = EApi.QueryPayment(outID, beginIndex, count, beginDate, endDate);
		ApiBack back = new ApiBack();
		Log.v(TAG, "msg.getMsg(): "+ msg.getMsg());
		if (msg.getCode().equals("000")) {
			// 组装JSONObject
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(msg.getBody());
				// 返回成功信息
				back.setFlag(0);
				back.setMsg(msg.getMsg());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (msg.getCode().equals("")) {
			throw new ApiNetException("error:"+ msg.getMsg());
		} else {
			back.setFlag(1);
			back.setMsg(msg.getMsg());
		}
		return back;
	}
	
	/**
	 * 根据卡物理ID获取用户信息
	 * 
	 * @throws ApiNetException
	 */
	public static ApiBack QueryUserByCardSnr(String cardSnr) throws ApiNetException {
		// Looks up by the card value alone; unlike QueryUserByOutid, the parsed body is not passed
		// to EcardUser.
		EApiMessage msg = EApi.QueryUserByCardSnr(cardSnr);
		ApiBack back = new ApiBack();
		Log.v(TAG, "msg.getMsg(): "+ msg.getMsg());
		if (msg.getCode().equals("000")) {
			// 组装JSONObject
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(msg.getBody());
				// 返回成功信息
				back.setFlag(0);
				back.setMsg(msg.getMsg());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (msg.getCode().equals("")) {
			throw new ApiNetException("error:"+ msg.getMsg());
		} else {
			back.setFlag(1);
			back.setMsg(msg.getMsg());
		}
		return back;
	}
	
	/**
	 * 卡挂失
	 * 
	 * @throws ApiNetException
	 */
	public static ApiBack CardLose(String outID, String password) throws ApiNetException {
		EApiMessage msg = EApi.CardLose(outID, password);
		ApiBack back = new ApiBack();
		Log.v(TAG, "msg.getMsg(): "+ msg.getMsg());
		if (msg.getCode().equals("000")) {
			// 组装JSONObject
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(msg.getBody());
				// 返回成功信息
				back.setFlag(0);
				// On success the body's own "message" wins over the envelope text: a body
				// {"message":"done"} yields "done", while a body without that key falls back to
				// msg.getMsg().
				if (jsonObject.has("message")) {
					back.setMsg(jsonObject.getString("message"));
				} else {
					back.setMsg(msg.getMsg());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (msg.getCode().equals("")) {
			throw new ApiNetException("error:"+ msg.getMsg());
		} else {
			back.setFlag(1);
			back.setMsg(msg.getMsg());
		}
		return back;
	}
	
	/**
	 * 门禁记录
	 * 
	 * @throws ApiNetException
	 */
	public static ApiBack DoorRecord(String outID, int beginIndex, int count, String beginDate, String endDate) throws ApiNetException {
		EApiMessage msg = EApi.DoorRecord(outID, beginIndex, count, beginDate, endDate);
		ApiBack back = new ApiBack();
		Log.v(TAG, "msg.getMsg(): "+ msg.getMsg());
		if (msg.getCode().equals("000")) {
			// 组装JSONObject
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(msg.getBody());
				// Door records go to EcardDoorRecord.initializeDoorRecord, and back carries only
				// the flag and message.
				EcardDoorRecord.initializeDoorRecord(jsonObject);
				// 返回成功信息
				back.setFlag(0);
				back.setMsg(msg.getMsg());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (msg.getCode().equals("")) {
			throw new ApiNetException("error:"+ msg.getMsg());
		} else {
			back.setFlag(1);
			back.setMsg(msg.getMsg());
		}
		return back;
	}
	
	/**
	 * 考勤记录
	 * 
	 * @throws ApiNetException
	 */
	public static ApiBack QueryKqRecord(String outID, int beginIndex, int count, String beginDate, String endDate) throws ApiNetException {
		EApiMessage msg = EApi.QueryKqRecord(outID, beginIndex, count, beginDate, endDate);
		ApiBack back = new ApiBack();
		Log.v(TAG, "msg.getMsg(): "+ msg.getMsg());
		if (msg.getCode().equals("000")) {
			// 组装JSONObject
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(msg.getBody());
				// Records go to EcardKqRecord.initializeKqRecord before flag 0 is set, the same
				// order as in the other initializer methods.
				EcardKqRecord.initializeKqRecord(jsonObject);
				// 返回成功信息
				back.setFlag(0);
				back.setMsg(msg.getMsg());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (msg.getCode().equals("")) {
			throw new ApiNetException("error:"+ msg.getMsg());
		} else {
			back.setFlag(1);
			back.setMsg(msg.getMsg());
		}
		return back;
	}
}
