/*
 * Each ecard call names an action and lists its parameters as key and value pairs. post turns the
 * pairs into a JSON object, URL-encodes it and sends it through ApiNetwork, and parse reads code,
 * msg and body from the JSON answer. Callers always get an EApiMessage and never an exception, so
 * they must check code before trusting body.
 */
package com.jz.video.api;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Description:一卡通接口中心：每个方法发送一个 ecard 请求，应答 {"code","msg","body"} 解析为 EApiMessage；
 * code "000" 成功，请求失败时 code 为 ""</p>
 */

public class EApi {

    /**
     * 根据外部用户ID获取用户信息
     */
    public static EApiMessage QueryUserByOutid(String outID, String name) {
        return post("QueryUserByOutid", "outID", outID, "name", name);
    }

    /**
     * 验证用户外部ID
     */
    public static EApiMessage IdentityUserByOutid(String outID, String password) {
        return post("IdentityUserByOutid", "outID", outID, "password", password);
    }

    /**
     * 修改帐号查询密码
     */
    public static EApiMessage UpdateUserCardQueryPwd(String outID, String oldPwd, String newPwd) {
        return post("UpdateUserCardQueryPwd", "outID", outID, "oldPwd", oldPwd, "newPwd", newPwd);
    }

    /**
     * 查询充值记录
     */
    public static EApiMessage QueryRechageDetails(String outID, int beginIndex, int count, String beginDate, String endDate) {
        // beginIndex and count go out as JSON numbers and the two dates as strings; none of them
        // is checked here.
        return post("QueryRechageDetails", "outID", outID, "beginIndex", beginIndex, "count", count, "beginDate", beginDate, "endDate", endDate);
    }

    /**
     * 查询消费记录
     */
    public static EApiMessage QueryConsumDetails(String outID, int beginIndex, int count, String beginDate, String endDate) {
        return post("QueryConsumDetails", "outID", outID, "beginIndex", beginIndex, "count", count, "beginDate", beginDate, "endDate", endDate);
    }

    /**
     * 查询交易记录
     */
    public static EApiMessage QueryTrade(String outID, int beginIndex, int count, String beginDate, String endDate) {
        return post("QueryTrade", "outID", outID, "beginIndex", beginIndex, "count", count, "beginDate", beginDate, "endDate", endDate);
    }

    /**
     * 查询资金明细
     */
    public static EApiMessage QueryFundDatils(String outID, int beginIndex, int count, String beginDate, String endDate) {
        return post("QueryFundDatils", "outID", outID, "beginIndex", beginIndex, "count", count, "beginDate", beginDate, "endDate", endDate);
    }

    /**
     * 查询缴费记录
     */
    public static EApiMessage QueryPayment(String outID, int beginIndex, int count, String beginDate, String endDate) {
        return post("QueryPayment", "outID", outID, "beginIndex", beginIndex, "count", count, "beginDate", beginDate, "endDate", endDate);
    }

    /**
     * 根据卡物理ID获取用户信息
     */
    public static EApiMessage QueryUserByCardSnr(String cardSnr) {
        return post("QueryUserByCardSnr", "cardSnr", cardSnr);
    }

    /**
     * 卡挂失
     */
    public static EApiMessage CardLose(String outID, String password) {
        return post("CardLose", "outID", outID, "password", password);
    }

    /**
     * 门禁记录
     */
    public static EApiMessage DoorRecord(String outID, int beginIndex, int count, String beginDate, String endDate) {
        return post("DoorRecord", "outID", outID, "beginIndex", beginIndex, "count", count, "beginDate", beginDate, "endDate", endDate);
    }

    /**
     * 考勤记录
     */
    public static EApiMessage QueryKqRecord(String outID, int beginIndex, int count, String beginDate, String endDate) {
        return post("QueryKqRecord", "outID", outID, "beginIndex", beginIndex, "count", count, "beginDate", beginDate, "endDate", endDate);
    }

    /**
     * 发送 do=ecard.&lt;name&gt; 请求，参数为成对的键和值
     */
    private static EApiMessage post(String name, Object... params) {
        JSONObject jsonParam_data = new JSONObject();
        try {
            // params must alternate key and value. With an odd count, params[i + 1] throws
            // ArrayIndexOutOfBoundsException, which is caught below. A null value removes its key
            // from the JSONObject, and a repeated key keeps only its last value.
            for (int i = 0; i < params.length; i += 2) {
                jsonParam_data.put((String) params[i], params[i + 1]);
            }
            // The JSON is URL-encoded so that & or = inside a value cannot split the form field:
            // {"outID":"a&b"} becomes %7B%22outID%22%3A%22a%26b%22%7D.
            String data = URLEncoder.encode(jsonParam_data.toString(), "UTF-8");
            // The action name is added to the query, so QueryTrade is sent with
            // do=ecard.QueryTrade.
            return parse(ApiNetwork.post("http://203.0.113.10:80/repair?do=ecard." + name, data));
        } catch (Exception e1) {
            e1.printStackTrace();
            // A failure while building the request gives a blank EApiMessage with code "", which
            // looks the same as a failed network call.
            return new EApiMessage();
        }
    }

    /**
     * 解析一卡通应答；请求失败或应答不是 JSON 时 code 保持为 ""，msg 为失败信息
     */
    private static EApiMessage parse(ApiMessage message) {
        EApiMessage info = new EApiMessage();
        // msg starts as the raw text, so after a network failure the caller sees the exception
        // text.
        info.setMsg(message.getMsg());
        if (message.isFlag()) {
            try {
                JSONObject backInfo = new JSONObject(message.getMsg());
                // code is required: getString throws when it is missing, which leaves code "" and
                // msg holding the raw answer, because the next lines never run.
                info.setCode(backInfo.getString("code"));
                // msg and body are optional and optString gives "" for a missing key; an object or
                // array under body comes back as its JSON text for the caller to parse.
                info.setMsg(backInfo.optString("msg"));
                info.setBody(backInfo.optString("body"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return info;
    }
}
