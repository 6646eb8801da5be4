/*
 * Holds the server base addresses and the endpoint URLs built from them as public static strings.
 * Each endpoint is joined to baseApi once, when the class is initialised, in declaration order.
 * Reassigning baseApi afterwards changes none of the endpoints already built, so switching servers
 * means changing this initialiser. getNewAbout is the only endpoint written as a full literal that
 * does not follow baseApi.
 */
package com.pelsara.RemoteController.MTools;

public class MUri {

    // 外网测试服务器
    public static String outNetWorkApi = "http://203.0.113.10:86/api/";
    // 内网测试服务器
    public static String localApi = "http://10.10.120.95:86/api/";
    // 当前使用的地址
    public static String baseApi = outNetWorkApi;

    public static String GetCode = baseApi + "Account/GetCode";
    // 获取个人信息
    public static String getUserBaseInfo = baseApi + "Account/PersonDetail";
    // 注册
    public static String userRegestApi = baseApi + "Account/Register";
    // 修改个人资料
    public static String modifyUserInfo = baseApi + "Account/ModifyPerson";

    // 注册
    public static String Register = baseApi + "/Account/Register";
    // 登陆
    public static String Login = baseApi + "/Account/Login";
    // 获取key列表
    public static String getLockList = baseApi + "Key/GetMyKey";
    // 修改登陆密码
    public static String modifyUserPassword = baseApi + "Account/ModifyPassword";
    // 找回密码
    public static String findPassword = baseApi + "Account/GetBackPwd";
    // 申请临时钥匙
    public static String applayTemporaryLock = baseApi + "Key/ApplyOneTimeKey";
    // 获取消息列表
    public static String getMsgList = baseApi + "MessageCenter/GetMessages";
    // 授权临时钥匙给申请者
    public static String authorizedTemporaryKey = baseApi + "MessageCenter/AuthKey";
    // 获取消息数量
    public static String getMsgCount = baseApi + "MessageCenter/GetCount";
    // 拒绝授权临时钥匙
    public static String refusedAuthorizedTemporaryKey = baseApi + "MessageCenter/RefuseKey";
    // 删除单个消息
    public static String deletOneMsg= baseApi + "MessageCenter/DeleteMessage";
    // 清空全部消息
    public static String clearAllMsg = baseApi + "MessageCenter/ClearMessage";

    // 上传音频地址
    public static String uploadMusicalUrl= baseApi + "Key/UploadKey";
    // 关于我们
    public static String aboutMsg= baseApi + "Account/GetAbout";
    // 关于我们(临时)
    public static String getNewAbout = "http://203.0.113.10:88/home/about";
    // 意见反馈
    public static String feedback_info = baseApi + "Account/Feedback";
    // 发送消息
    public static String sendMsg_info = baseApi + "MessageCenter/SendMessage";
    // 一键远程开锁
    public static String remoteOpenDoor = baseApi + "Key/OpenDoor";
    // 获取用户管理员权限列表
    public static String getAdminDevicodeList = baseApi + "Device/GetList";

}
