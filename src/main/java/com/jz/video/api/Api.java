/*
 * Wraps each server action of the learning app in a static method. Each method puts its arguments
 * into a JSONObject, URL-encodes the JSON text as UTF-8, and passes that single value with an
 * action-specific URL to ApiNetwork.post, then returns whatever ApiMessage comes back. The methods
 * share no state apart from the TAG constant, so they can be called in any order and none needs
 * another to run first. Any exception while building or sending is caught, its stack trace is
 * printed, and a freshly constructed ApiMessage is returned, so callers see a default message
 * instead of an exception. updateUserImage is the one exception to this pattern: it skips
 * ApiNetwork, sends the encoded JSON in the query string and streams a local image file as a
 * multipart/form-data body itself.
 */
package com.jz.video.api;

import android.util.Log;

import com.jz.video.api.entity.CourseZan;
import com.jz.video.api.entity.VideoUser;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;

import org.json.JSONObject;

/**
 * <p>Description:接口中心</p>
 */

public class Api {
    /**
     * Only updateUserImage logs with this tag; getVideos logs under its own literal tag, and the
     * other methods only print stack traces.
     */
    private static final String TAG = "Api";

    /**
     * 用户登录总入口
     * @param mobile 用户输入的手机号码
     * @param pwd 用户输入的密码
     * @param eid device id
     */
    public static ApiMessage login(String mobile, String pwd, String eid) {
        String url;
        // A fresh JSONObject per call means nothing carries over between requests, so concurrent
        // calls do not see each other's fields.
        JSONObject jsonParam_data = new JSONObject();
        ApiMessage info;
        try {
            url = "http://203.0.113.10:80/repair?do=learn.user.iosLogin";
            //准备json参数
            jsonParam_data.put("mobile", mobile);
            jsonParam_data.put("password", pwd);
            jsonParam_data.put("eid", eid);
            // The whole JSON text is percent-encoded as one value, so post receives it already
            // encoded. For example, {"userID":5} becomes %7B%22userID%22%3A5%7D.
            String data = URLEncoder.encode(jsonParam_data.toString(), "UTF-8");
            info = ApiNetwork.post(url, data);

        } catch (Exception e1) {
            // This is reached on a JSON put failure, an encoding failure, or anything thrown by
            // post. The returned ApiMessage holds whatever its no-argument constructor sets, and
            // the printed trace is the only record of the cause.
            info = new ApiMessage();
            e1.printStackTrace();
        }
        return info;
    }

    public static ApiMessage checkAttend(int userID, int classID) {
        String url;
        JSONObject jsonParam_data = new JSONObject();
        ApiMessage info;
        try {
            url = "http://203.0.113.10:80/repair?do=learn.user.attend";
            //准备json参数
            jsonParam_data.put("userID", userID);
            jsonParam_data.put("classID", classID);
            String data = URLEncoder.encode(jsonParam_data.toString(), "UTF-8");
            info = ApiNetwork.post(url, data);

        } catch (Exception e1) {
            info = new ApiMessage();
            e1.printStackTrace();
        }
        return info;
    }
    /**
     * 视频首页列表总接口
     * @param start 分页参数，～指定开始～
     * @param offset 分页参数，～指定偏移量～
     * @param powerLevel 用户权限级别
     * @param videoType 分类条件字符串，～逗号隔开类型编码～
     * @param userID 用户ID
     * @param title 搜索标题用，调用方填充null此字段即可
     */
    public static ApiMessage getVideos(int start, int offset, int powerLevel, String videoType,
                                       int userID, String title, int videoTypeID) {
        String url;
        JSONObject jsonParam_data = new JSONObject();
        ApiMessage info;
        try {
            url = "http://203.0.113.10:80/repair?do=learn.video.getvideos";
            //准备json参数
            jsonParam_data.put("start", start);//开始
            jsonParam_data.put("offset", offset);//偏移位
            jsonParam_data.put("powerLevel", powerLevel);//权限级别
            jsonParam_data.put("videoType", videoType);//分类条件，逗号隔开类型编码
            jsonParam_data.put("userID", userID);//用户ID
            // title is added only when it is neither null nor empty, so both cases leave the key
            // out entirely instead of sending an empty search string.
            if (title != null && !title.equals("")){
                jsonParam_data.put("title", title);//搜索标题,null不参与
            }
            // videoTypeID is always sent, even when it is 0, alongside the comma-separated
            // videoType string, which is passed through unparsed.
            jsonParam_data.put("videoTypeID", videoTypeID);
            // The JSON is kept unencoded here so the log line below shows readable text. Encoding
            // happens only after logging, so the logged data is not what goes on the wire.
            String data = jsonParam_data.toString();
            Log.e("fgw", "url="+url + "&data="+data+"&androidIdentify=weareandroid");
            data =  URLEncoder.encode(data, "UTF-8");

            info = ApiNetwork.post(url, data);

        } catch (Exception e1) {
            info = new ApiMessage();
            e1.printStackTrace();
        }
        return info;
    }
    
    /**
     * 获得用户已收藏的视频列表
     */
    public static ApiMessage getFavVideos(int userID) {
        String url;
        JSONObject jsonParam_data = new JSONObject();
        ApiMessage info;
        try {
            url = "http://203.0.113.10:80/repair?do=learn.video.getfav";
            //准备json参数
            jsonParam_data.put("userID", userID);//用户id
            
            String data = URLEncoder.encode(jsonParam_data.toString(), "UTF-8");
            info = ApiNetwork.post(url, data);

        } catch (Exception e1) {
            info = new ApiMessage();
            e1.printStackTrace();
        }
        return info;
    }

    /**
     * 获取任务视频列表主接口
     * @param userID 获取用户id
     */
    public static ApiMessage getTaskVideos(int userID, int classID) {
        String url;
        JSONObject jsonParam_data = new JSONObject();
        ApiMessage info;
        try {
            url = "http://203.0.113.10:80/repair?do=learn.video.gettaskvideos";
            //准备json参数
            jsonParam_data.put("userID", userID);
            jsonParam_data.put("classID", classID);
            String data = URLEncoder.encode(jsonParam_data.toString(), "UTF-8");
            info = ApiNetwork.post(url, data);

        } catch (Exception e1) {
            info = new ApiMessage();
            e1.printStackTrace();
        }
        return info;
    }

    /**
     * 获得视频笔记列表
     * @param start 分页参数，开始
     * @param offset 分页参数，偏移区间
     * @param videoID 查询视频的ID
     * @param userID 用户ID
     */
    public static ApiMessage getVideoNotes(int start, int offset, int videoID, int userID) {
        String url;
        JSONObject jsonParam_data = new JSONObject();
        ApiMessage info;
        try {
            url = "http://203.0.113.10:80/repair?do=learn.video.getnotes";
            //准备json参数
            jsonParam_data.put("start", start);
            jsonParam_data.put("offset", offset);
            jsonParam_data.put("videoID", videoID);
            jsonParam_data.put("userID", userID);
            String data = URLEncoder.encode(jsonParam_data.toString(), "UTF-8");
            info = ApiNetwork.post(url, data);

        } catch (Exception e1) {
            info = new ApiMessage();
            e1.printStackTrace();
        }
        return info;
    }

    /**
     * 获取视频的主讲信息
     * @param teacherID 视频主讲ID
     */
    public static ApiMessage getVideoTeacher(int teacherID) {
        String url;
        JSONObject jsonParam_data = new JSONObject();
        ApiMessage info;
        try {
            url = "http://203.0.113.10:80/repair?do=learn.video.getvideoteacher";
            //准备json参数
            jsonParam_data.put("teacherID", teacherID);
            String data = URLEncoder.encode(jsonParam_data.toString(), "UTF-8");
            info = ApiNetwork.post(url, data);

        } catch (Exception e1) {
            info = new ApiMessage();
            e1.printStackTrace();
        }
        return info;
    }

    /**
     * 添加视频笔记
     * @param noteText 笔记内容
     * @param videoID 所属视频ID
     * @param userID 发布者
     * @param open 未使用，请求中固定发送 1
     */
    public static ApiMessage addVideoNote(String noteText, int videoID, int userID, int open) {
        String url;
        JSONObject jsonParam_data = new JSONObject();
        ApiMessage info;
        try {
            url = "http://203.0.113.10:80/repair?do=learn.video.addnote";
            //准备json参数
            jsonParam_data.put("noteText", noteText);
            jsonParam_data.put("videoID", videoID);
            jsonParam_data.put("userID", userID);
            jsonParam_data.put("open", 1);
            String data = URLEncoder.encode(jsonParam_data.toString(), "UTF-8");
            info = ApiNetwork.post(url, data);

        } catch (Exception e1) {
            info = new ApiMessage();
            e1.printStackTrace();
        }
        return info;
    }

    /**
     * 对笔记点赞
     * @param noteZan 0, 取消, 1, 赞
     * @param videoID 视频ID
     * @param userID 点赞人
     * @param noteID 笔记ID
     */
    public static ApiMessage addVideoNoteZan(int noteZan, int videoID, int userID, int noteID) {
        String url;
        JSONObject jsonParam_data = new JSONObject();
        ApiMessage info;
        try {
            url = "http://203.0.113.10:80/repair?do=learn.video.addnotezan";
            //准备json参数
            jsonParam_data.put("noteZan", noteZan);
            jsonParam_data.put("videoID", videoID);
            jsonParam_data.put("userID", userID);
            jsonParam_data.put("noteID", noteID);
            String data = URLEncoder.encode(jsonParam_data.toString(), "UTF-8");
            info = ApiNetwork.post(url, data);

        } catch (Exception e1) {
            info = new ApiMessage();
            e1.printStackTrace();
        }
        return info;
    }

    /**
     * 对视频点赞
     * @param zan 0 取消; 1 赞
     * @param videoID 视频编号
     * @param userID 点赞人
     */
    public static ApiMessage addVideoZan(int zan, int videoID, int userID) {
        String url;
        JSONObject jsonParam_data = new JSONObject();
        ApiMessage info;
        try {
            url = "http://203.0.113.10:80/repair?do=learn.video.addzan";
            //准备json参数
            jsonParam_data.put("zan", zan);
            jsonParam_data.put("videoID", videoID);
            jsonParam_data.put("userID", userID);
            String data = URLEncoder.encode(jsonParam_data.toString(), "UTF-8");
            info = ApiNetwork.post(url, data);

        } catch (Exception e1) {
            info = new ApiMessage();
            e1.printStackTrace();
        }
        return info;
    }

    /**
     * 教师专辑列表
     * @param teacherID 教师编号
     * @param powerLevel 用户权限等级
     * @param userID 用户编号
     */
    public static ApiMessage getTeacherVideos(int teacherID, int powerLevel, int userID) {
        String url;
        JSONObject jsonParam_data = new JSONObject();
        ApiMessage info;
        try {
            url = "http://203.0.113.10:80/repair?do=learn.video.getteachervideos";
            //准备json参数
            jsonParam_data.put("teacherID", teacherID);
            jsonParam_data.put("powerLevel", powerLevel);
            jsonParam_data.put("userID", userID);
            String data = URLEncoder.encode(jsonParam_data.toString(), "UTF-8");
            info = ApiNetwork.post(url, data);

        } catch (Exception e1) {
            info = new ApiMessage();
            e1.printStackTrace();
        }
        return info;
    }

    /**
     * 添加学习视频
     * @param watchTime 播放用时
     * @param videoID 视频ID
     * @param userID 用户ID
     * @param readDone 未使用，请求中固定发送 1
     */
    public static ApiMessage addVideoRead(int watchTime, int videoID, int userID, int readDone) {
        String url;
        JSONObject jsonParam_data = new JSONObject();
        ApiMessage info;
        try {
            url = "http://203.0.113.10:80/repair?do=learn.video.addvideoread";
            //准备json参数
            jsonParam_data.put("watchTime", watchTime);
            jsonParam_data.put("videoID", videoID);
            jsonParam_data.put("userID", userID);
            jsonParam_data.put("readDone", 1);
            String data = URLEncoder.encode(jsonParam_data.toString(), "UTF-8");
            info = ApiNetwork.post(url, data);

        } catch (Exception e1) {
            info = new ApiMessage();
            e1.printStackTrace();
        }
        return info;
    }

    /**
     * 视频分类
     */
    public static ApiMessage getVideoTypes() {
        String url;
        JSONObject jsonParam_data = new JSONObject();
        ApiMessage info;
        try {
            url = "http://203.0.113.10:80/repair?do=learn.video.gettypes";
            //准备json参数
            jsonParam_data.put("videoID", 1);
            String data = URLEncoder.encode(jsonParam_data.toString(), "UTF-8");
            info = ApiNetwork.post(url, data);

        } catch (Exception e1) {
            info = new ApiMessage();
            e1.printStackTrace();
        }
        return info;
    }

    /**
     * 获取课程接口
     * @param classID 班级ID
     * @param userID 用户ID
     * @param schoolID 业务方ID
     */
    public static ApiMessage getCourses(int classID, int userID, int schoolID) {
        String url;
        JSONObject jsonParam_data = new JSONObject();
        ApiMessage info;
        try {
            url = "http://203.0.113.10:80/repair?do=learn.course.getcourses";
            //准备json参数
            jsonParam_data.put("classID", classID);
            jsonParam_data.put("userID", userID);
            jsonParam_data.put("schoolID", schoolID);
            String data = URLEncoder.encode(jsonParam_data.toString(), "UTF-8");
            info = ApiNetwork.post(url, data);

        } catch (Exception e1) {
            info = new ApiMessage();
            e1.printStackTrace();
        }
        return info;
    }

    /**
     * 课程打分接口
     * @param courseZan 课程ID、用户ID及 zanDetail1~zanDetail10 具体打分；请求中 zan 固定为 2
     */
    public static ApiMessage zanCourse(CourseZan courseZan) {
        String url;
        JSONObject jsonParam_data = new JSONObject();
        ApiMessage info;
        try {
            url = "http://203.0.113.10:80/repair?do=learn.course.zancourse";
            //准备json参数
            jsonParam_data.put("courseID", courseZan.getCourseID());
            jsonParam_data.put("userID", courseZan.getUserID());
            // The ten detail scores are copied one-to-one into zanDetail1 to zanDetail10 in that
            // order. Adding or removing a score needs a matching getter and key here.
            jsonParam_data.put("zanDetail1", courseZan.getZanDetail1());
            jsonParam_data.put("zanDetail2", courseZan.getZanDetail2());
            jsonParam_data.put("zanDetail3", courseZan.getZanDetail3());
            jsonParam_data.put("zanDetail4", courseZan.getZanDetail4());
            jsonParam_data.put("zanDetail5", courseZan.getZanDetail5());
            jsonParam_data.put("zanDetail6", courseZan.getZanDetail6());
            jsonParam_data.put("zanDetail7", courseZan.getZanDetail7());
            jsonParam_data.put("zanDetail8", courseZan.getZanDetail8());
            jsonParam_data.put("zanDetail9", courseZan.getZanDetail9());
            jsonParam_data.put("zanDetail10", courseZan.getZanDetail10());
            jsonParam_data.put("zan", 2);



            String data = URLEncoder.encode(jsonParam_data.toString(), "UTF-8");
            info = ApiNetwork.post(url, data);

        } catch (Exception e1) {
            info = new ApiMessage();
            e1.printStackTrace();
        }
        return info;
    }

    /**
     * 添加课程评论接口
     * @param courseID 课程ID
     * @param comments 评论内容
     * @param userID 用户ID
     * @param classID 班级ID
     */
    public static ApiMessage addComment(int courseID, String comments, int userID, int classID) {
        String url;
        JSONObject jsonParam_data = new JSONObject();
        ApiMessage info;
        try {
            url = "http://203.0.113.10:80/repair?do=learn.course.addcomment";
            //准备json参数
            jsonParam_data.put("courseID", courseID);
            // A null comments value drops the key, because put removes a name when its value is
            // null. Any other text is escaped by JSONObject and then percent-encoded as UTF-8.
            jsonParam_data.put("comments", comments);
            jsonParam_data.put("userID", userID);
            jsonParam_data.put("classID", classID);



            String data = URLEncoder.encode(jsonParam_data.toString(), "UTF-8");
            info = ApiNetwork.post(url, data);

        } catch (Exception e1) {
            info = new ApiMessage();
            e1.printStackTrace();
        }
        return info;
    }

    /**
     * 获取课程评论
     * @param courseID 课程ID
     */
    public static ApiMessage getCourceComments(int courseID) {
        String url;
        JSONObject jsonParam_data = new JSONObject();
        ApiMessage info;
        try {
            url = "http://203.0.113.10:80/repair?do=learn.course.getcomments";
            //准备json参数
            jsonParam_data.put("courseID", courseID);



            String data = URLEncoder.encode(jsonParam_data.toString(), "UTF-8");
            info = ApiNetwork.post(url, data);

        } catch (Exception e1) {
            info = new ApiMessage();
            e1.printStackTrace();
        }
        return info;
    }

    /**
     *  班级列表接口
     * @param start 开始
     * @param offset 偏移区间
     * @param userID 用户ID过滤
     * @param startdate 查询起始时间，yyyy-MM-dd
     * @param enddate 查询截止时间，yyyy-MM-dd
     */
    public static ApiMessage getClassList(int start, int offset, int userID, String startdate, String enddate) {
        String url;
        JSONObject jsonParam_data = new JSONObject();
        ApiMessage info;
        try {
            url = "http://203.0.113.10:80/repair?do=learn.class.getlist";
            //准备json参数
            jsonParam_data.put("start", start);
            jsonParam_data.put("offset", offset);
            jsonParam_data.put("userID", userID);
            // A new SimpleDateFormat is created per call, so no formatter is shared between
            // threads. It parses in the device's default time zone and is lenient, so an
            // out-of-range field such as month 13 rolls over instead of failing.
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
            // parse(String) reads from the start and ignores trailing text. getTime() gives
            // milliseconds, and dividing by 1000 truncates to whole seconds, so 86,400,000 ms
            // becomes 86,400. A null or unparsable string throws, which skips the request and
            // returns the default ApiMessage.
            jsonParam_data.put("startdate", sf.parse(startdate).getTime() / 1000);
            // enddate is converted the same way as startdate. The two values are never compared,
            // so their order is left to the server.
            jsonParam_data.put("enddate", sf.parse(enddate).getTime() / 1000);



            String data = URLEncoder.encode(jsonParam_data.toString(), "UTF-8");
            info = ApiNetwork.post(url, data);

        } catch (Exception e1) {
            info = new ApiMessage();
            e1.printStackTrace();
        }
        return info;
    }

    /**
     * 班级成员接口
     * @param classID 班级ID
     * @param groupID 班级分组标识，=0 使用班级ID筛选此班级所有同学，其余为班级分组编号
     */
    public static ApiMessage getClassmates(int classID, int groupID, int userID) {
        String url;
        JSONObject jsonParam_data = new JSONObject();
        ApiMessage info;
        try {
            url = "http://203.0.113.10:80/repair?do=learn.user.getclassmates";
            //准备json参数
            jsonParam_data.put("classID", classID);
            // groupID is always sent, including 0. The caller's userID goes along with the class
            // and group filters.
            jsonParam_data.put("groupID", groupID);
            jsonParam_data.put("userID", userID);



            String data = URLEncoder.encode(jsonParam_data.toString(), "UTF-8");
            info = ApiNetwork.post(url, data);

        } catch (Exception e1) {
            info = new ApiMessage();
            e1.printStackTrace();
        }
        return info;
    }
    public static ApiMessage addFeedback(String content, VideoUser videoUser){
        String url;
        JSONObject jsonParam_data = new JSONObject();
        ApiMessage info;
        try {
            url = "http://203.0.113.10:80/repair?do=learn.school.addfeedback";
            //准备json参数
            jsonParam_data.put("content", content);
            // All three user fields come from videoUser, with getBelongSchoolID sent under the key
            // schoolID. A null videoUser throws inside the try, so the default ApiMessage is
            // returned and nothing is sent.
            jsonParam_data.put("userID", videoUser.getUserID());
            jsonParam_data.put("schoolID", videoUser.getBelongSchoolID());
            jsonParam_data.put("thumbIconUrl", videoUser.getThumbIconUrl());



            String data = URLEncoder.encode(jsonParam_data.toString(), "UTF-8");
            info = ApiNetwork.post(url, data);

        } catch (Exception e1) {
            info = new ApiMessage();
            e1.printStackTrace();
        }
        return info;
    }

    public static ApiMessage addFansUser(int classID, int fansuserID, int userID){
        String url;
        JSONObject jsonParam_data = new JSONObject();
        ApiMessage info;
        try {
            url = "http://203.0.113.10:80/repair?do=learn.user.adduserfans";
            //准备json参数
            jsonParam_data.put("fansID", fansuserID);
            jsonParam_data.put("userID", userID);



            String data = URLEncoder.encode(jsonParam_data.toString(), "UTF-8");
            info = ApiNetwork.post(url, data);

        } catch (Exception e1) {
            info = new ApiMessage();
            e1.printStackTrace();
        }
        return info;
    }
    public static ApiMessage getFDs(int schoolID, int start, int offset){
        String url;
        JSONObject jsonParam_data = new JSONObject();
        ApiMessage info;
        try {
            url = "http://203.0.113.10:80/repair?do=learn.school.getfeedbacks";
            //准备json参数
            jsonParam_data.put("schoolID", schoolID);
            jsonParam_data.put("start", start);
            jsonParam_data.put("offset", offset);
            String data = URLEncoder.encode(jsonParam_data.toString(), "UTF-8");
            info = ApiNetwork.post(url, data);

        } catch (Exception e1) {
            info = new ApiMessage();
            e1.printStackTrace();
        }
        return info;
    }

    public static ApiMessage updateUserImage(int userID, String localIMGURL){
        // These three strings assemble the multipart framing below. Each part opens with "--" plus
        // the boundary and CRLF, and the body closes with "--" plus the boundary plus "--" and
        // CRLF.
        String end = "\r\n";
        String twoHyphens = "--";
        String boundary = "******";
        Log.e(TAG, localIMGURL);
        String urlStr = new String();
        StringBuilder sb = new StringBuilder();
        // msg is created before the try so that, if anything throws, it is returned unchanged with
        // its constructor defaults.
        ApiMessage msg = new ApiMessage();
        HttpURLConnection httpURLConnection = null;

        try {

            JSONObject jsonParam_data = new JSONObject();
            jsonParam_data.put("userID", userID);

            String data = jsonParam_data.toString();
            // The JSON is percent-encoded before it goes into the query string because the request
            // body is taken up by the multipart image. The androidIdentify pair is appended after
            // the data value.
            data = URLEncoder.encode(data, "UTF-8");
            urlStr = "http://203.0.113.10:80/repair?do=learn.user.updateimage" + "&data=" + data + "&androidIdentify=weareandroid";

            URL url = new URL(urlStr);
            httpURLConnection = (HttpURLConnection) url
                    .openConnection();

            // Chunked streaming sends the body as it is written, so the file length does not need
            // to be known in advance and the whole image is not buffered in memory first.
            httpURLConnection.setChunkedStreamingMode(128*1024);// 128K

            // 允许输入输出流
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setUseCaches(false);
            // 使用POST方法
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
            httpURLConnection.setRequestProperty("Charset", "UTF-8");
            // The boundary named in this header must match the delimiter lines written to the body
            // exactly, or the server cannot split the parts.
            httpURLConnection.setRequestProperty("Content-Type",
                    "multipart/form-data;" + "boundary=" + boundary);
            // 获取httpURLConnection的输出流
            DataOutputStream dos = new DataOutputStream(
                    httpURLConnection.getOutputStream());

            dos.writeBytes(twoHyphens + boundary + end);
            // The filename is the text after the last "/", so "/a/b/photo.jpg" becomes
            // "photo.jpg". A path with no "/" gives lastIndexOf -1, and the whole string is used.
            // The part carries no Content-Type line of its own.
            dos.writeBytes("Content-Disposition: form-data; " + "name=\"image\";"
                    + " filename=" + "\"" + localIMGURL.substring(localIMGURL.lastIndexOf("/") + 1) + "\"" + end);
            // This empty line ends the part headers, and the raw image bytes follow immediately.
            dos.writeBytes(end);
            // 读取图片到程序中，然后输出到上面的连接中
            FileInputStream fis = new FileInputStream(localIMGURL);
            // Only count bytes are written on each pass, so a final short read does not resend
            // stale bytes left in the 8192-byte buffer from the previous pass.
            byte[] buffer = new byte[8192];
            int count = 0;
            try {
                while ((count = fis.read(buffer)) != -1) {
                    dos.write(buffer, 0, count);
                }
            } finally {
                // The file is closed even when a write to the connection fails. The exception
                // still propagates to the outer catch.
                fis.close();
            }
            // The CRLF before the closing delimiter is part of the delimiter, not of the image
            // data.
            dos.writeBytes(end);
            dos.writeBytes(twoHyphens + boundary + twoHyphens + end);
            dos.flush();
            // getInputStream completes the request and waits for the response. For an HTTP error
            // status it throws instead, which lands in the catch and returns msg with its
            // defaults.
            InputStream is = httpURLConnection.getInputStream();
            InputStreamReader isr = new InputStreamReader(is, "utf-8");
            BufferedReader br = new BufferedReader(isr);
            String result = null;

            // readLine strips line terminators, so a multi-line response is joined without
            // newlines into sb.
            while ((result = br.readLine()) != null) {

                System.out.println(result);

                sb.append(result);

            }

            Log.e(TAG, sb.toString());
            // flag is true whenever any non-empty body arrives, whatever it says. Only an empty
            // body gives false with the text "error".
            if(sb != null && !"".equals(sb.toString())){
                msg.setFlag(true);
                msg.setMsg(sb.toString());
            }else{
                msg.setFlag(false);
                msg.setMsg("error");
            }
            // The streams are closed only after a successful read. On the exception path, the
            // finally below still disconnects.
            dos.close();
            is.close();

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // The null check covers failures that happen before openConnection succeeds, such as a
            // malformed URL. Otherwise the connection is always released, whether the call
            // succeeds or fails.
            if (httpURLConnection != null)
                httpURLConnection.disconnect();
        }
        return msg;

    }

    public static ApiMessage getMessages(int schoolID, int userID, int start, int offset){
        String url;
        JSONObject jsonParam_data = new JSONObject();
        ApiMessage info;
        try {
            url = "http://203.0.113.10:80/repair?do=learn.school.getmessagesforapp";
            //准备json参数
            jsonParam_data.put("schoolID", schoolID);
            jsonParam_data.put("userID", userID);
            jsonParam_data.put("start", start);
            jsonParam_data.put("offset", offset);

            String data = URLEncoder.encode(jsonParam_data.toString(), "UTF-8");
            info = ApiNetwork.post(url, data);

        } catch (Exception e1) {
            info = new ApiMessage();
            e1.printStackTrace();
        }

        return info;
    }

    public static ApiMessage getUnreadMsgCount(int schoolID, int userID){
        String url;
        JSONObject jsonParam_data = new JSONObject();
        ApiMessage info;
        try {
            url = "http://203.0.113.10:80/repair?do=learn.school.getunreadmsgforapp";
            //准备json参数
            jsonParam_data.put("schoolID", schoolID);
            jsonParam_data.put("userID", userID);

            String data = URLEncoder.encode(jsonParam_data.toString(), "UTF-8");
            info = ApiNetwork.post(url, data);

        } catch (Exception e1) {
            info = new ApiMessage();
            e1.printStackTrace();
        }

        return info;
    }

    public static ApiMessage updateOtherUserInfo(VideoUser videoUser){
        String url;
        JSONObject jsonParam_data = new JSONObject();
        ApiMessage info;
        try {
            url = "http://203.0.113.10:80/repair?do=learn.user.updateuserotherinfo";
            //准备json参数
            jsonParam_data.put("name", videoUser.getName());
            jsonParam_data.put("userID", videoUser.getUserID());
            jsonParam_data.put("position", videoUser.getPosition());
            jsonParam_data.put("roomNo", videoUser.getRoomNo());
            jsonParam_data.put("phoneNo", videoUser.getPhoneNo());
            jsonParam_data.put("mobile", videoUser.getMobile());
            jsonParam_data.put("belongUnit", videoUser.getBelongUnit());
            jsonParam_data.put("qq", videoUser.getQq());
            jsonParam_data.put("sex", videoUser.getSex());
            jsonParam_data.put("password", videoUser.getPassword());

            String data = URLEncoder.encode(jsonParam_data.toString(), "UTF-8");
            info = ApiNetwork.post(url, data);

        } catch (Exception e1) {
            info = new ApiMessage();
            e1.printStackTrace();
        }

        return info;
    }

    public static ApiMessage getRules(int schoolID){
        String url;
        JSONObject jsonParam_data = new JSONObject();
        ApiMessage info;
        try {
            url = "http://203.0.113.10:80/repair?do=learn.school.getrulesforapp";
            //准备json参数
            jsonParam_data.put("schoolID", schoolID);

            String data = URLEncoder.encode(jsonParam_data.toString(), "UTF-8");
            info = ApiNetwork.post(url, data);

        } catch (Exception e1) {
            info = new ApiMessage();
            e1.printStackTrace();
        }

        return info;
    }
}
