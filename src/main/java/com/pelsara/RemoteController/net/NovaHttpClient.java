/*
 * Builds and sends the app's HTTP calls to a single backend through the xUtils http module. Each
 * public method resolves an endpoint path against the base address with GetFullURL and fills a
 * RequestParams marked as JSON content with body or query fields. Most methods also add an
 * Authentication header carrying the shared token, then post or get the request so the result
 * arrives on the caller's NovaCallback. The one shared instance from Instance() holds the token,
 * so setToken must run first for the header to carry the current value. The verification-code,
 * registration, password-recovery and both login calls add no header.
 */
package com.pelsara.RemoteController.net;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.pelsara.RemoteController.CustomApplication;
import com.pelsara.RemoteController.util.MD5Util;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 功能：网络访问的核心代码.
 */
public class NovaHttpClient {

    private static final String TAG = "NovaHttpClient";

    // 公共地址协议：(系统属性 nova.api 可指向其他服务器)
    public static final String APIURL = System.getProperty("nova.api", "http://203.0.113.10:81");

    /**
     * Created eagerly when the class loads; every caller of Instance() gets this object and
     * therefore shares its token.
     */
    private static final NovaHttpClient singleton = new NovaHttpClient();
    /**
     * Stays null until setToken is called; each header-adding method reads it while building the
     * request, so a later setToken affects only requests built afterwards.
     */
    private String token;

    public void setToken(String token) {
        this.token = token;
    }

    // 网络服务接口地址：
    private String GetFullURL(String path) {
        // When the first "/" in the path comes after index 0, a separator is inserted, so
        // "api/Key/OpenDoor" becomes APIURL + "/api/Key/OpenDoor". A path starting with "/" (index
        // 0) or containing none (-1) is appended unchanged.
        return APIURL + (path.indexOf("/") > 0 ? "/" + path.trim() : path);
    }

    // 获取HttpClient单例
    public static NovaHttpClient Instance() {
        return singleton;
    }


    /**
     * <p>获取手机验证码</p>
     * <p>类型为2.用户忘密码(该参数固定)</p>
     * <p>phoneNumber    手机号码</p>
     *
     * @param callback
     */
    public void getVerificationCode(String phoneNum, NovaCallback callback) {
        // The request body is the map serialized by fastjson: a JSON object with phoneNumber and
        // requestType fixed to "2".
        String url = GetFullURL("api/Account/GetCode");
        RequestParams params = new RequestParams(url);

        JSONObject jsonObject = new JSONObject();
        Map<String, String> map = new HashMap<String, String>();
        map.put("phoneNumber", phoneNum);
        map.put("requestType", "2");
        try {
            jsonObject.put("phoneNumber", phoneNum);
            jsonObject.put("requestType", "2");
            params.setBodyContent(JSON.toJSONString(map));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.setAsJsonContent(true);
        x.http().post(params, callback);
    }

    /**
     * <p>1.手机注册</p>
     * <p>phoneNumber    手机号码</p>
     * <p>Password       加密后的密码（MD5）</p>
     * <p>Code           验证码</p>
     *
     * @param phoneNum
     * @param passord
     * @param code
     */
    public void regester(String phoneNum, String passord, String code, NovaCallback callback) {
        String url = GetFullURL("api/Account/Register");
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("PhoneNumber", phoneNum);
        // The password is hashed with MD5Util.MD5 before it is added, so only the digest is sent.
        params.addBodyParameter("Password", MD5Util.MD5(passord));
        params.addBodyParameter("Code", code);
        params.setAsJsonContent(true);
        x.http().post(params, callback);
    }

    /**
     * <p>找回密码</p>
     * <p>PhoneNumber=13812345678&NewPassword=827CCB0EEA8A706C4C34A16891F84E7B&Code=000000””
     *
     * @param code
     * @param password
     * @param phoneNum
     */
    public void findPassword(String code, String password, String phoneNum, NovaCallback callback) {
        String url = GetFullURL("api/Account/GetBackPwd");
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("PhoneNumber", phoneNum);
        params.addBodyParameter("Code", code);
        // As in regester, only the MD5 digest of the new password is sent.
        params.addBodyParameter("NewPassword", MD5Util.MD5(password));
        params.setAsJsonContent(true);
        x.http().post(params, callback);
    }

    /**
     * <p>2.登录</p>
     * <p>Password        登录密码（MD5）</p>
     * <p>PhoneNumber    手机号码</p>
     *
     * @param map
     * @param callback
     */
    public void login(HashMap<String, String> map, final NovaCallback callback) {
        String url = GetFullURL("api/Account/Login");
        RequestParams params = new RequestParams(url);

        // The whole map becomes the JSON body as given. Unlike regester and findPassword, nothing
        // is hashed here, so the caller supplies the password in the form the server expects.
        params.setBodyContent(JSON.toJSONString(map));
        params.setAsJsonContent(true);
        x.http().post(params, callback);
    }


    /**
     * <p>第三方登录</p>
     * <p>type                  第三方标识</p>
     * <p>OpenId                第三方的用户ID</p>
     * <p>resourcetoken         第三方的toke</p>
     * <p>Nickname              第三方的用户昵称</p>
     * <p>expiresTime           有效时间</p>
     * * <p>imageUrl           头像地址</p>
     *
     * @param map
     * @param callback
     */
    public void externalLogin(HashMap<String, String> map, final NovaCallback callback) {
        String url = GetFullURL("api/externalLogin");
        RequestParams params = new RequestParams(url);

        // The map is sent unchanged as the JSON body, with whatever keys the caller put in it.
        params.setBodyContent(JSON.toJSONString(map));
        params.setAsJsonContent(true);
        x.http().post(params, callback);
    }

    /**
     * <p>1.获取品类、头展示</p>
     *
     * @param callback
     */
    public void getCategories(NovaCallback callback) {
        String url = GetFullURL("api/getCategories");
        RequestParams params = new RequestParams(url);
        // A GET request that carries only the Authentication header and no parameters.
        params.setHeader("Authentication", token);
        params.setAsJsonContent(true);
        x.http().get(params, callback);
    }

    /**
     * getArticles sends ordinal() as the categoryId, so the order of constants is part of the
     * protocol: Buy=0, Circle=1, Help=2, About=3. Reordering or inserting constants changes the
     * IDs sent.
     */
    public enum ArticleCategory {
        Buy,
        Circle,
        Help,
        About
    }

    /**
     * 2.商品
     *
     * @param categoryId 品类ID
     * @param key        搜索关键词
     * @param callback
     */
    public void getBrandsByCategoryId(int categoryId, String key, NovaCallback callback) {
        String url = GetFullURL("api/Brand/GetBrands");
        RequestParams params = new RequestParams(url);
        params.setHeader("Authentication", token);
        // categoryId is always sent, even when it is 0.
        params.addParameter("categoryId", categoryId);
        // key must be non-null because trim() is called on it. A blank key such as "  " trims to
        // empty and is left out, so the server receives no key filter.
        if (!key.trim().isEmpty()) {
            params.addParameter("key", key);
        }
        params.setAsJsonContent(true);
        x.http().get(params, callback);
    }

    /**
     * 2.商品
     *
     * @param regionId 地区ID
     * @param key      搜索关键词
     * @param callback
     */
    public void getBrandsByRegionId(int regionId, String key, NovaCallback callback) {
        String url = GetFullURL("api/Region/GetRegionBrands");
        RequestParams params = new RequestParams(url);
        params.setHeader("Authentication", token);
        // Same key rule as getBrandsByCategoryId: key must be non-null, and a blank key is
        // omitted.
        params.addParameter("regionId", regionId);
        if (!key.trim().isEmpty()) {
            params.addParameter("key", key);
        }
        params.setAsJsonContent(true);
        x.http().get(params, callback);
    }

    /**
     * 3.地区
     *
     * @param key      搜索关键词
     * @param callback
     */
    public void getRegions(String key, NovaCallback callback) {
        String url = GetFullURL("api/Region/getRegions");
        RequestParams params = new RequestParams(url);
        params.setHeader("Authentication", token);
        // Here key is the only parameter, so a blank key makes this an unfiltered request that
        // carries only the header.
        if (!key.trim().isEmpty()) {
            params.addParameter("key", key);
        }
        params.setAsJsonContent(true);
        x.http().get(params, callback);
    }

    /**
     * 4.解决方案
     *
     * @param categoryId 品类ID
     * @param brandId    品牌ID
     * @param regionId   地区ID
     * @param callback
     */
    public void getSolutions(int categoryId, int brandId, int regionId, NovaCallback callback) {
        String url = GetFullURL("api/Solution/GetSolutions");
        RequestParams params = new RequestParams(url);
        params.setHeader("Authentication", token);
        // All three IDs are always added, including zeros; no ID is treated as optional.
        params.addParameter("categoryId", categoryId);
        params.addParameter("brandId", brandId);
        params.addParameter("regionId", regionId);

        Log.e("name", "当前传递的solution参数值----------" + categoryId + "-------" + brandId);
        params.setAsJsonContent(true);
        x.http().get(params, callback);
    }

    /**
     * 5.文章列表
     *
     * @param category 文章品类
     * @param callback
     */
    public void getArticles(ArticleCategory category, NovaCallback callback) {
        // Page 0 adds no pageIndex to the URL, so the server applies its own default page.
        getArticles(category, 0, callback);
    }

    /**
     * 5.文章列表
     *
     * @param category  文章品类
     * @param pageIndex 加载页数
     * @param callback
     */
    public void getArticles(ArticleCategory category, int pageIndex, NovaCallback callback) {
        // The query string is built into the path before GetFullURL is applied. For example, Help
        // becomes APIURL + "/api/Article/List?categoryId=2", since the first "/" is at index 3.
        String url = GetFullURL("api/Article/List?categoryId=" + category.ordinal());
        // Only positive pages are appended. Help with page 2 gives
        // "...List?categoryId=2&pageIndex=2", while 0 or a negative page sends no page.
        if (pageIndex > 0) {
            url = url + "&pageIndex=" + pageIndex;
        }
        RequestParams params = new RequestParams(url);
        params.setHeader("Authentication", token);
        params.setAsJsonContent(true);
        x.http().get(params, callback);
    }

    /**
     * 6.文章详情
     *
     * @param articleId 文章ID
     * @param callback
     */
    public void getArticleDetail(int articleId, NovaCallback callback) {
        // The ID is part of the path: 42 gives APIURL + "/api/Article/42".
        String url = GetFullURL("api/Article/" + articleId);
        RequestParams params = new RequestParams(url);
        params.setHeader("Authentication", token);
        params.setAsJsonContent(true);
        x.http().get(params, callback);
    }

    /**
     * <p>获取锁列表</p>
     * <p>PhoneNumber    手机号码</p>
     *
     * @param callback
     */
    public void getLockKeyList(String phoneNum, NovaCallback callback) {
        String url = GetFullURL("api/Key/GetMyKey");
        RequestParams params = new RequestParams(url);
        params.setHeader("Authentication", token);
        // Sends the phone number as a body field in a POST that also carries the token header.
        params.addBodyParameter("PhoneNumber", phoneNum);
        params.setAsJsonContent(true);
        x.http().post(params, callback);
    }

    /**
     * <p>获取未读消息和通知的条数</p>
     * <p>PhoneNumber    手机号码</p>
     *
     * @param callback
     */
    public void getMsgCount(String phoneNum, NovaCallback callback) {
        String url = GetFullURL("api/MessageCenter/GetCount");
        RequestParams params = new RequestParams(url);
        params.setHeader("Authentication", token);
        params.addBodyParameter("PhoneNumber", phoneNum);
        params.setAsJsonContent(true);
        x.http().post(params, callback);
    }

    /**
     * <p>拒绝授权</p>
     * <p>PhoneNumber       手机号码</p>
     * <p>MessageId         对应密匙消息ID</p>
     *
     * @param phoneNum 手机号码
     * @param msgId    MessageId         对应密匙消息ID
     * @param callback
     */
    public void refusedKey(String phoneNum, String msgId, NovaCallback callback) {
        // refusedKey, authoridKey and deletKey build the same request, with the phone number and
        // message ID plus the token header, and differ only in the endpoint path.
        String url = GetFullURL("api/MessageCenter/RefuseKey");
        RequestParams params = new RequestParams(url);
        params.setHeader("Authentication", token);
        params.addBodyParameter("PhoneNumber", phoneNum);
        params.addBodyParameter("MessageId", msgId);
        params.setAsJsonContent(true);
        x.http().post(params, callback);
    }

    /**
     * 同意授权密钥
     *
     * @param phoneNum
     * @param msgId
     * @param callback
     */
    public void authoridKey(String phoneNum, String msgId, NovaCallback callback) {
        String url = GetFullURL("api/MessageCenter/AuthKey");
        RequestParams params = new RequestParams(url);
        params.setHeader("Authentication", token);
        params.addBodyParameter("PhoneNumber", phoneNum);
        params.addBodyParameter("MessageId", msgId);
        params.setAsJsonContent(true);
        x.http().post(params, callback);
    }

    /**
     * 删除密钥授权
     *
     * @param phoneNum
     * @param msgId
     * @param callback
     */
    public void deletKey(String phoneNum, String msgId, NovaCallback callback) {
        String url = GetFullURL("api/MessageCenter/DeleteMessage");
        RequestParams params = new RequestParams(url);
        params.setHeader("Authentication", token);
        params.addBodyParameter("PhoneNumber", phoneNum);
        params.addBodyParameter("MessageId", msgId);
        params.setAsJsonContent(true);
        x.http().post(params, callback);
    }

    /**
     * 获取消息内容
     *
     * @param phoneNum
     */
    public void getMsgContent(String phoneNum, NovaCallback callback) {
        String url = GetFullURL("api/MessageCenter/GetMessages");
        // getParams(true, ...) supplies the token header and the JSON flag, so only the body field
        // is added here.
        RequestParams params = getParams(true, url);
        params.addBodyParameter("PhoneNumber", phoneNum);
        x.http().post(params, callback);
    }

    private class HttpEntity {
        private String method;
        private String url;
        private String name;
        private boolean isSecurity;

        public String getMethod() {
            return this.method;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public String getUrl() {
            return this.url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getName() {
            return this.name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSecurity() {
            return this.isSecurity;
        }

        public void setIsSecurity(boolean isSecurity) {
            this.isSecurity = isSecurity;
        }

    }


    /**
     * 清空推送消息
     *
     * @param phoneNum
     * @param callback
     */
    public void clearMessage(String phoneNum, NovaCallback callback) {
        String url = GetFullURL("api/MessageCenter/ClearMessage");
        RequestParams params = getParams(true, url);
        params.addBodyParameter("PhoneNumber", phoneNum);
        x.http().post(params, callback);
    }

    /**
     * The devicode argument is sent under the DeviceId field with the token header.
     */
    public void remoteOpenDoor(String devicode, NovaCallback callback) {
        String url = GetFullURL("api/Key/OpenDoor");
        RequestParams params = getParams(true, url);
        params.addBodyParameter("DeviceId", devicode);
        x.http().post(params, callback);
    }

    /**
     * 重复封装，获取RequestParams
     *
     * @param isToken
     * @param url
     * @return
     */
    public RequestParams getParams(boolean isToken, String url) {
        // Shared setup used by getMsgContent, clearMessage and remoteOpenDoor. With isToken false,
        // the header is skipped but the request is still marked as JSON content.
        RequestParams params = new RequestParams(url);
        if (isToken) {
            params.setHeader("Authentication", token);
        }
        params.setAsJsonContent(true);
        return params;
    }

    /**
     * 修改头像
     *
     * @param imagePath
     * @param callback
     */
    public void ChangeHeadImage(String imagePath, NovaCallback callback) {
        String url = GetFullURL("api/Account/UpdateAvatar");
        RequestParams params = new RequestParams(url);
        params.setHeader("Authentication", token);
        // The phone number comes from the application's current user info rather than from a
        // parameter, so user info must already be loaded before this is called.
        params.addBodyParameter("phoneNumber", CustomApplication.getInstance().getUserInfo().getPhoneNumber());
        // The image is added as a File body parameter built from imagePath, next to the phone
        // number.
        params.addBodyParameter("imageFile", new File(imagePath));
        params.setAsJsonContent(true);
        x.http().post(params, callback);
    }


    /**
     * 修改用户名
     *
     * @param newUserName
     * @param phoneNum
     * @param callback
     */
    public void ChangeUserName(String newUserName, String phoneNum, NovaCallback callback) {
        String url = GetFullURL("api/Account/UploadImg");
        RequestParams params = new RequestParams(url);
        params.setHeader("Authentication", token);
        // Sends the phone number and the new name as body fields with the token header.
        params.addBodyParameter("phoneNumber", phoneNum);
        params.addBodyParameter("userName", newUserName);
        params.setAsJsonContent(true);
        x.http().post(params, callback);
    }

    /**
     * 提交问题图片
     *
     * @param imagesPath
     * @param callback
     */
    public void submitImages(List<String> imagesPath, NovaCallback callback) {
        String url = GetFullURL("api/Account/UploadImg");
        RequestParams params = new RequestParams(url);
        params.setHeader("Authentication", token);
        // File fields are numbered from 1, so three paths produce imageFile1, imageFile2 and
        // imageFile3. An empty list adds no files and posts only the header.
        for (int i = 0; i < imagesPath.size(); i++) {
            params.addBodyParameter("imageFile" + (i + 1), new File(imagesPath.get(i)));
        }
        params.setAsJsonContent(true);
        x.http().post(params, callback);
    }

    /**
     * 反馈提交
     *
     * @param phoneNumber
     * @param category
     * @param brand
     * @param model
     * @param question
     * @param contact
     * @param images
     * @param callback
     */
    public void submitFeedBack(String phoneNumber, String category, String brand, String model, String question, String contact, JSONArray images, NovaCallback callback) {
        String url = GetFullURL("api/Feedback/Submit");
        RequestParams params = new RequestParams(url);
        params.setHeader("Authentication", token);
        params.addBodyParameter("phoneNumber", phoneNumber);
        params.addBodyParameter("category", category);
        params.addBodyParameter("brand", brand);
        params.addBodyParameter("model", model);
        params.addBodyParameter("question", question);
        params.addBodyParameter("contact", contact);
        // The images array is serialized to one JSON string field by fastjson, so images must be
        // non-null; the other fields are sent as plain strings.
        params.addBodyParameter("images", images.toJSONString());
        params.setAsJsonContent(true);
        x.http().post(params, callback);
    }

}
