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
        String url;
        JSONObject jsonParam_data = new JSONObject();
        EApiMessage info;
        try {
            url = "http://203.0.113.10:80/repair?do=ecard.QueryUserByOutid";
            //准备json参数
            jsonParam_data.put("outID", outID);
            jsonParam_data.put("name", name);
            String data = URLEncoder.encode(jsonParam_data.toString(), "UTF-8");
            info = parse(ApiNetwork.post(url, data));

        } catch (Exception e1) {
            info = new EApiMessage();
            e1.printStackTrace();
        }
        return info;
    }

    /**
     * 验证用户外部ID
     */
    public static EApiMessage IdentityUserByOutid(String outID, String password) {
        String url;
        JSONObject jsonParam_data = new JSONObject();
        EApiMessage info;
        try {
            url = "http://203.0.113.10:80/repair?do=ecard.IdentityUserByOutid";
            //准备json参数
            jsonParam_data.put("outID", outID);
            jsonParam_data.put("password", password);
            String data = URLEncoder.encode(jsonParam_data.toString(), "UTF-8");
            info = parse(ApiNetwork.post(url, data));

        } catch (Exception e1) {
            info = new EApiMessage();
            e1.printStackTrace();
        }
        return info;
    }

    /**
     * 修改帐号查询密码
     */
    public static EApiMessage UpdateUserCardQueryPwd(String outID, String oldPwd, String newPwd) {
        String url;
        JSONObject jsonParam_data = new JSONObject();
        EApiMessage info;
        try {
            url = "http://203.0.113.10:80/repair?do=ecard.UpdateUserCardQueryPwd";
            //准备json参数
            jsonParam_data.put("outID", outID);
            jsonParam_data.put("oldPwd", oldPwd);
            jsonParam_data.put("newPwd", newPwd);
            String data = URLEncoder.encode(jsonParam_data.toString(), "UTF-8");
            info = parse(ApiNetwork.post(url, data));

        } catch (Exception e1) {
            info = new EApiMessage();
            e1.printStackTrace();
        }
        return info;
    }

    /**
     * 查询充值记录
     */
    public static EApiMessage QueryRechageDetails(String outID, int beginIndex, int count, String beginDate, String endDate) {
        String url;
        JSONObject jsonParam_data = new JSONObject();
        EApiMessage info;
        try {
            url = "http://203.0.113.10:80/repair?do=ecard.QueryRechageDetails";
            //准备json参数
            jsonParam_data.put("outID", outID);
            jsonParam_data.put("beginIndex", beginIndex);
            jsonParam_data.put("count", count);
            jsonParam_data.put("beginDate", beginDate);
            jsonParam_data.put("endDate", endDate);
            String data = URLEncoder.encode(jsonParam_data.toString(), "UTF-8");
            info = parse(ApiNetwork.post(url, data));

        } catch (Exception e1) {
            info = new EApiMessage();
            e1.printStackTrace();
        }
        return info;
    }

    /**
     * 查询消费记录
     */
    public static EApiMessage QueryConsumDetails(String outID, int beginIndex, int count, String beginDate, String endDate) {
        String url;
        JSONObject jsonParam_data = new JSONObject();
        EApiMessage info;
        try {
            url = "http://203.0.113.10:80/repair?do=ecard.QueryConsumDetails";
            //准备json参数
            jsonParam_data.put("outID", outID);
            jsonParam_data.put("beginIndex", beginIndex);
            jsonParam_data.put("count", count);
            jsonParam_data.put("beginDate", beginDate);
            jsonParam_data.put("endDate", endDate);
            String data = URLEncoder.encode(jsonParam_data.toString(), "UTF-8");
            info = parse(ApiNetwork.post(url, data));

        } catch (Exception e1) {
            info = new EApiMessage();
            e1.printStackTrace();
        }
        return info;
    }

    /**
     * 查询交易记录
     */
    public static EApiMessage QueryTrade(String outID, int beginIndex, int count, String beginDate, String endDate) {
        String url;
        JSONObject jsonParam_data = new JSONObject();
        EApiMessage info;
        try {
            url = "http://203.0.113.10:80/repair?do=ecard.QueryTrade";
            //准备json参数
            jsonParam_data.put("outID", outID);
            jsonParam_data.put("beginIndex", beginIndex);
            jsonParam_data.put("count", count);
            jsonParam_data.put("beginDate", beginDate);
            jsonParam_data.put("endDate", endDate);
            String data = URLEncoder.encode(jsonParam_data.toString(), "UTF-8");
            info = parse(ApiNetwork.post(url, data));

        } catch (Exception e1) {
            info = new EApiMessage();
            e1.printStackTrace();
        }
        return info;
    }

    /**
     * 查询资金明细
     */
    public static EApiMessage QueryFundDatils(String outID, int beginIndex, int count, String beginDate, String endDate) {
        String url;
        JSONObject jsonParam_data = new JSONObject();
        EApiMessage info;
        try {
            url = "http://203.0.113.10:80/repair?do=ecard.QueryFundDatils";
            //准备json参数
            jsonParam_data.put("outID", outID);
            jsonParam_data.put("beginIndex", beginIndex);
            jsonParam_data.put("count", count);
            jsonParam_data.put("beginDate", beginDate);
            jsonParam_data.put("endDate", endDate);
            String data = URLEncoder.encode(jsonParam_data.toString(), "UTF-8");
            info = parse(ApiNetwork.post(url, data));

        } catch (Exception e1) {
            info = new EApiMessage();
            e1.printStackTrace();
        }
        return info;
    }

    /**
     * 查询缴费记录
     */
    public static EApiMessage QueryPayment(String outID, int beginIndex, int count, String beginDate, String endDate) {
        String url;
        JSONObject jsonParam_data = new JSONObject();
        EApiMessage info;
        try {
            url = "http://203.0.113.10:80/repair?do=ecard.QueryPayment";
            //准备json参数
            jsonParam_data.put("outID", outID);
            jsonParam_data.put("beginIndex", beginIndex);
            jsonParam_data.put("count", count);
            jsonParam_data.put("beginDate", beginDate);
            jsonParam_data.put("endDate", endDate);
            String data = URLEncoder.encode(jsonParam_data.toString(), "UTF-8");
            info = parse(ApiNetwork.post(url, data));

        } catch (Exception e1) {
            info = new EApiMessage();
            e1.printStackTrace();
        }
        return info;
    }

    /**
     * 根据卡物理ID获取用户信息
     */
    public static EApiMessage QueryUserByCardSnr(String cardSnr) {
        String url;
        JSONObject jsonParam_data = new JSONObject();
        EApiMessage info;
        try {
            url = "http://203.0.113.10:80/repair?do=ecard.QueryUserByCardSnr";
            //准备json参数
            jsonParam_data.put("cardSnr", cardSnr);
            String data = URLEncoder.encode(jsonParam_data.toString(), "UTF-8");
            info = parse(ApiNetwork.post(url, data));

        } catch (Exception e1) {
            info = new EApiMessage();
            e1.printStackTrace();
        }
        return info;
    }

    /**
     * 卡挂失
     */
    public static EApiMessage CardLose(String outID, String password) {
        String url;
        JSONObject jsonParam_data = new JSONObject();
        EApiMessage info;
        try {
            url = "http://203.0.113.10:80/repair?do=ecard.CardLose";
            //准备json参数
            jsonParam_data.put("outID", outID);
            jsonParam_data.put("password", password);
            String data = URLEncoder.encode(jsonParam_data.toString(), "UTF-8");
            info = parse(ApiNetwork.post(url, data));

        } catch (Exception e1) {
            info = new EApiMessage();
            e1.printStackTrace();
        }
        return info;
    }

    /**
     * 门禁记录
     */
    public static EApiMessage DoorRecord(String outID, int beginIndex, int count, String beginDate, String endDate) {
        String url;
        JSONObject jsonParam_data = new JSONObject();
        EApiMessage info;
        try {
            url = "http://203.0.113.10:80/repair?do=ecard.DoorRecord";
            //准备json参数
            jsonParam_data.put("outID", outID);
            jsonParam_data.put("beginIndex", beginIndex);
            jsonParam_data.put("count", count);
            jsonParam_data.put("beginDate", beginDate);
            jsonParam_data.put("endDate", endDate);
            String data = URLEncoder.encode(jsonParam_data.toString(), "UTF-8");
            info = parse(ApiNetwork.post(url, data));

        } catch (Exception e1) {
            info = new EApiMessage();
            e1.printStackTrace();
        }
        return info;
    }

    /**
     * 考勤记录
     */
    public static EApiMessage QueryKqRecord(String outID, int beginIndex, int count, String beginDate, String endDate) {
        String url;
        JSONObject jsonParam_data = new JSONObject();
        EApiMessage info;
        try {
            url = "http://203.0.113.10:80/repair?do=ecard.QueryKqRecord";
            //准备json参数
            jsonParam_data.put("outID", outID);
            jsonParam_data.put("beginIndex", beginIndex);
            jsonParam_data.put("count", count);
            jsonParam_data.put("beginDate", beginDate);
            jsonParam_data.put("endDate", endDate);
            String data = URLEncoder.encode(jsonParam_data.toString(), "UTF-8");
            info = parse(ApiNetwork.post(url, data));

        } catch (Exception e1) {
            info = new EApiMessage();
            e1.printStackTrace();
        }
        return info;
    }

    /**
     * 解析一卡通应答；请求失败或应答不是 JSON 时 code 保持为 ""，msg 为失败信息
     */
    private static EApiMessage parse(ApiMessage message) {
        EApiMessage info = new EApiMessage();
        info.setMsg(message.getMsg());
        if (message.isFlag()) {
            try {
                JSONObject backInfo = new JSONObject(message.getMsg());
                info.setCode(backInfo.getString("code"));
                info.setMsg(backInfo.optString("msg"));
                info.setBody(backInfo.optString("body"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return info;
    }
}
