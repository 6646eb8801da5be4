/*
 * Groups string keys, preferences file names and two integer codes into nested holder classes of
 * public static fields. The fields are not final, so assigning one at runtime changes where later
 * reads and writes go. GetLocalData and CreatWavFile use LoginParam, and OpenDoorService reads the
 * lock values through LockInfo, with lockName serving as the preferences file name.
 */
package com.pelsara.RemoteController.MTools;

public class LocalParam {

    public static class LoginParam {
        public static String loginUsername = "username";
        public static String accessToken = "token";
        /**
         * Names the preferences file that holds the token and the username; it is not a key inside
         * that file.
         */
        public static String loginTableName = "LoginName";
        public static String exitInfo = "";
        public static String password = "password";
    }



    public static class LockInfo {
        /**
         * Used by OpenDoorService as the preferences file name for all the lock values below, not
         * as a key.
         */
        public static String lockName = "lockName";
        // 锁的id
        public static String deviceidd = "devicode";
        // 小区名称
        public static String CommunityName = "community";
        // 锁定义名字
        public static String description = "description";
        // 功能码
        public static String functionId = "functionid";
        // 用户码
        public static String usercode = "usercode";
        // 厂商码
        public static String merchantid = "merchantid";

    }

    public static class IsFirst {
        public static String mFirst = "mfirst";
        public static String firstMsg = "firstmsg";
        public static String firstLogin = "firstlogin";
        public static String secondLogin = "second";
    }

    public static class UserInfo {
        public static String userNameTable = "username";
        public static String userName = "username";
        public static String userSex = "userSEX";
        public static String userBirthday = "birthday";
    }

    public static class UserBaseInfo{
        public static String userNick = "usernick";
        public static String userSex = "usersex";
        public static String userBirthday = "userbirthday";

    }

    public static class LockFunctionCode {
        // 一次性密码
        public static int temporayKeys = 1;
        // 常规钥匙
        public static int conventionalKeys = 0;
    }

    public static class IsSeeting {
        public static String isService = "isService";
        public static String isNotification = "isNotification";
    }

}
