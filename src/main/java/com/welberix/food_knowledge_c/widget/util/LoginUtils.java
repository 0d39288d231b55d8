/*
 * Holds the app's login state in static fields and persists it through SPUtils. Each setter
 * updates an in-memory model and writes its parts to storage, either as Gson JSON strings or as
 * separate int and string keys. The getters for the login, bind and BC models load from storage
 * only when their cached field is null, while the parent, teacher and student getters build a new
 * object from storage on every call. Several keys are written by more than one setter, so the
 * value stored is whichever setter ran last. clearUserInfo nulls the caches and overwrites the
 * JSON and token keys.
 */
package com.welberix.food_knowledge_c.widget.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welberix.common.app.BCApplication;
import com.welberix.common.util.SPUtils;
import com.welberix.food_knowledge_c.bean.BCLoginModel;
import com.welberix.food_knowledge_c.bean.BCUserInfo;
import com.welberix.food_knowledge_c.bean.LoginModel;
import com.welberix.food_knowledge_c.bean.ParentModel;
import com.welberix.food_knowledge_c.bean.StudentModel;
import com.welberix.food_knowledge_c.bean.TeacherModel;

import java.util.List;

public class LoginUtils {

    /**
     * Eagerly created singleton. Its instance methods read and write the same static fields as the
     * static methods, so every instance shares one state.
     */
    private static LoginUtils instance = new LoginUtils();

    public static boolean isShow = false;
    public static boolean isEdit = false;
    /**
     * Set by setBCLoginInfo and reset by clearUserInfo. It is kept apart from isLogin.
     */
    public static boolean bcIsLogin = false;

    private ParentModel parentModel;

    public static LoginUtils getInstance() {
        return instance;
    }

    /**
     * 是否登录
     */
    public static boolean isLogin = false;

    /**
     * The flag is persisted under "bcIsLogin", the same key that setBCLoginInfo and clearUserInfo
     * write, not under "isLogin".
     */
    public static void setLogin(boolean isLogin) {
        LoginUtils.isLogin = isLogin;
        SPUtils.putBoolean(BCApplication.mContext, "bcIsLogin", isLogin);
    }

    /**
     * 是否家长登录，true:家长登陆，默认老师
     */
    private static boolean isParentLogin = false;

    /**
     * 保存本地登录信息
     */
    public static void setLoginInfo(LoginModel loginModel) {
        // loginModel must be non-null. Its user and menuList are stored as JSON so that
        // setLoginModel and getLoginModel can parse them back. "time" records the save moment in
        // epoch milliseconds.
        isLogin = true;
        mLoginModel = loginModel;
        SPUtils.putBoolean(BCApplication.mContext, "bcIsLogin", true);
        SPUtils.putString("userBean", new Gson().toJson(loginModel.user));
        SPUtils.putString("menuList", new Gson().toJson(loginModel.menuList));
        SPUtils.putLong(BCApplication.mContext, "time", System.currentTimeMillis());
    }

    /**
     * 保存唯一识别的信息
     */
    public static void setUserBindInfo(BCUserInfo.BCUserBindInfo BCBindInfo) {
        // This also sets isLogin. The boolean "BCUserBindInfo" marks that "userBindInfo" holds
        // JSON, and clearUserInfo resets both keys.
        isLogin = true;
        mUserBindInfo = BCBindInfo;
        SPUtils.putBoolean(BCApplication.mContext, "BCUserBindInfo", true);
        SPUtils.putString("userBindInfo", new Gson().toJson(BCBindInfo));
        SPUtils.putLong(BCApplication.mContext, "time", System.currentTimeMillis());
    }

    /**
     * 保存本地登录信息
     */
    public static void setLoginInfoComming(LoginModel loginModel) {
        // Differs from setLoginInfo in two ways: the flag goes to the "isLogin" key, and the ids
        // and profile fields are also flattened into their own keys. "STUDENT_ID", "TERCHER_ID",
        // "phone", "userNick", "userAvatar" and "parentCommittee" are also written by other
        // setters, so a later call to any of those setters overwrites these values.
        isLogin = true;
        mLoginModel = loginModel;
        SPUtils.putBoolean(BCApplication.mContext, "isLogin", true);
        SPUtils.putString("userBean", new Gson().toJson(loginModel.user));
        SPUtils.putString("menuList", new Gson().toJson(loginModel.menuList));
        SPUtils.putLong(BCApplication.mContext, "time", System.currentTimeMillis());
        SPUtils.putInt(BCApplication.mContext, "schoolId", loginModel.getSchoolId());
        SPUtils.putInt(BCApplication.mContext, "STUDENT_ID", loginModel.getStudentId());
        SPUtils.putInt(BCApplication.mContext, "TERCHER_ID", loginModel.getTeacherStaffId());
        SPUtils.putInt(BCApplication.mContext, "USER_ID", loginModel.getUserId());
        SPUtils.putString("userNick", loginModel.getNick());
        SPUtils.putString("phone", loginModel.getPhone());
        SPUtils.putString("phone_code", loginModel.getCountryCode());
        SPUtils.putString("parentCommittee", loginModel.getParentCommittee());
        SPUtils.putString("userAvatar", loginModel.getAvatar());
    }

    /**
     * 保存BC登录本地信息
     */
    public static void setBCLoginInfo(BCLoginModel loginModel) {
        // The token is stored under "Token", which setLoginModel and getLoginModel also read into
        // LoginModel.token. The user id is saved as a string, so 42 is stored as "42", and
        // getVUserInfo parses it back with Integer.parseInt.
        bcIsLogin = true;
        bcLoginModel = loginModel;
        SPUtils.putBoolean(BCApplication.mContext, "bcIsLogin", true);
        SPUtils.putString("Token", loginModel.getToken());
        SPUtils.putString("bcUserId", loginModel.getUserId() + "");
        SPUtils.putLong(BCApplication.mContext, "time", System.currentTimeMillis());
    }

    /**
     * These caches are null until they are set or loaded, and again after clearUserInfo.
     */
    private static LoginModel mLoginModel;
    private static BCLoginModel bcLoginModel;
    private static BCUserInfo.BCUserBindInfo mUserBindInfo;

    /**
     * 设置登录信息
     */
    public static void setLoginModel() {
        // Unlike getLoginModel, this always rebuilds the model from storage and replaces the
        // cached one, even when a cached model already exists.
        isLogin = true;
        LoginModel mLoginModel = new LoginModel();
        mLoginModel.token = SPUtils.getString("Token");
        mLoginModel.user = new Gson().fromJson(SPUtils.getString("userBean"), LoginModel.UserBean.class);
        // The anonymous TypeToken subclass carries the generic type List<MenuListBean> to Gson, so
        // the list elements are parsed as MenuListBean.
        mLoginModel.menuList = (List) new Gson().fromJson(SPUtils.getString("menuList"), new TypeToken<List<LoginModel.MenuListBean>>() {
        }.getType());
        LoginUtils.mLoginModel = mLoginModel;
    }

    /**
     * 获取登陆的model
     */
    public LoginModel getLoginModel() {
        // Storage is read only when the cache is empty. Once a model is loaded, later storage
        // writes are seen only if they come through setters that also replace mLoginModel.
        if (mLoginModel == null) {
            mLoginModel = new LoginModel();
            mLoginModel.token = SPUtils.getString("Token");
            mLoginModel.menuList = (List) new Gson().fromJson(SPUtils.getString("menuList"), new TypeToken<List<LoginModel.MenuListBean>>() {
            }.getType());
            mLoginModel.user = new Gson().fromJson(SPUtils.getString("userBean"), LoginModel.UserBean.class);
        }
        return mLoginModel;
    }

    /**
     * 获取登录的唯一识别信息
     */
    public BCUserInfo.BCUserBindInfo getUserBindInfo() {
        if (mUserBindInfo == null) {
            mUserBindInfo = new BCUserInfo.BCUserBindInfo();
            // The placeholder is replaced at once by whatever Gson parses from the "userBindInfo"
            // key.
            mUserBindInfo = new Gson().fromJson(SPUtils.getString("userBindInfo"), BCUserInfo.BCUserBindInfo.class);
        }
        return mUserBindInfo;
    }


    /**
     * 获取BC登录信息
     */
    public BCLoginModel getBCLoginModel() {
        if (bcLoginModel == null) {
            // Only the token is restored from storage. The user id is read separately through
            // getUserId.
            bcLoginModel = new BCLoginModel();
            bcLoginModel.setToken(SPUtils.getString("Token"));
        }
        return bcLoginModel;
    }

    /**
     * 清空登录信息
     */
    public static void clearUserInfo() {
        // Keys are overwritten with "" rather than removed. The stored school,
        // student, teacher and parent ints are left as they are.
        isLogin = false;
        bcIsLogin = false;
        bcLoginModel = null;
        SPUtils.putString("Token", "");
        SPUtils.putString("userBean", "");
        SPUtils.putString("menuList", "");
        SPUtils.putString("userBindInfo", "");
        mUserBindInfo = null;
        mLoginModel = null;
        // The "isLogin" key written by setLoginInfoComming is not reset here. Only these two
        // persisted flags are set to false.
        SPUtils.putBoolean(BCApplication.mContext,"bcIsLogin",false);
        SPUtils.putBoolean(BCApplication.mContext,"BCUserBindInfo",false);
    }

    /**
     * 是否是家长登录
     */
    public boolean isParentLogin() {
        // The value comes from storage rather than from the static field, so it survives a process
        // restart.
        return SPUtils.getBoolean(BCApplication.mContext, "isParentLogin");
    }

    /**
     * 设置登录后的身份
     */
    public void setParentLogin(boolean parentLogin) {
        isParentLogin = parentLogin;
        SPUtils.putBoolean(BCApplication.mContext, "isParentLogin", parentLogin);
    }

    /**
     * 获取老师id
     */
    public String getTeacherStaffId() {
        // This reads a string key, which is separate from the int "TERCHER_ID" written by
        // setTeacherModel and setLoginInfoComming.
        return SPUtils.getString("teacherStaffId");
    }

    private String userId;

    /**
     * 获取BC的登录id
     */
    public String getUserId() {
        return SPUtils.getString("bcUserId");
    }

    /**
     * 获取登录身份
     */
    public int getLoginPerson() {
        // The int key "loginModel" is not written anywhere in this class.
        return SPUtils.getInt(BCApplication.mContext, "loginModel");
    }

    /**
     * 保存用户基本信息
     */
    public void setVUserInfo(BCUserInfo userInfo) {
        // These three keys are shared with setLoginInfoComming, so whichever of the two ran last
        // determines what the getters see.
        SPUtils.putString("phone", userInfo.getPhone());
        SPUtils.putString("userAvatar", userInfo.getAvatar());
        SPUtils.putString("userNick", userInfo.getName());

        SPUtils.putInt(BCApplication.mContext, "PARENT_STATUS", userInfo.getParentStatus());
        SPUtils.putInt(BCApplication.mContext, "STUDENT_STATUS", userInfo.getStudentStatus());
        SPUtils.putInt(BCApplication.mContext, "TEACHER_STATUS", userInfo.getTeacherStatus());
        SPUtils.putInt(BCApplication.mContext, "VENDER_STATUS", userInfo.getVendorStatus());
    }

    public BCUserInfo getVUserInfo() {
        BCUserInfo userInfo = new BCUserInfo();
        userInfo.setAvatar(SPUtils.getString("userAvatar"));
        // Integer.parseInt throws NumberFormatException if "bcUserId" does not hold a decimal int.
        userInfo.setId(Integer.parseInt(SPUtils.getString("bcUserId")));
        userInfo.setName(SPUtils.getString("userNick"));
        userInfo.setParentStatus(SPUtils.getInt(BCApplication.mContext, "PARENT_STATUS"));
        userInfo.setStudentStatus(SPUtils.getInt(BCApplication.mContext, "STUDENT_STATUS"));
        userInfo.setTeacherStatus(SPUtils.getInt(BCApplication.mContext, "TEACHER_STATUS"));
        userInfo.setVendorStatus(SPUtils.getInt(BCApplication.mContext, "VENDER_STATUS"));

        return userInfo;
    }


    /**
     * 设置家长信息
     */
    public void setParentModel(ParentModel parentModel) {
        // The instance field is set, but getParentModel ignores it and builds a new object from
        // the stored keys.
        this.parentModel = parentModel;
        SPUtils.putInt(BCApplication.mContext, "PARENT_SCHOOL_ID", parentModel.getSchoolId());
        SPUtils.putInt(BCApplication.mContext, "PARENT_ID", parentModel.getUserId());
        SPUtils.putString("parentCommittee", parentModel.getParentCommittee());
        SPUtils.putString("PARENT_NICK", parentModel.getNick());
        SPUtils.putString("PARENT_AVATAR", parentModel.getAvatar());
        SPUtils.putString("PARENT_CONTRY_CODE", parentModel.getCountryCode());
        SPUtils.putString("PARENT_PHONE", parentModel.getPhone());
    }

    public ParentModel getParentModel() {
        ParentModel parentModel = new ParentModel();
        parentModel.schoolId = SPUtils.getInt(BCApplication.mContext, "PARENT_SCHOOL_ID");
        parentModel.userId = SPUtils.getInt(BCApplication.mContext, "PARENT_ID");
        parentModel.avatar = SPUtils.getString("PARENT_AVATAR");
        parentModel.nick = SPUtils.getString("PARENT_NICK");
        parentModel.phone = SPUtils.getString("PARENT_PHONE");
        parentModel.countryCode = SPUtils.getString("PARENT_CONTRY_CODE");
        parentModel.parentCommittee = SPUtils.getString("parentCommittee");
        return parentModel;
    }

    /**
     * 设置老师信息
     */
    public void setTeacherModel(TeacherModel teacherModel) {
        // "TERCHER_ID" is the same key that setLoginInfoComming fills from getTeacherStaffId.
        SPUtils.putInt(BCApplication.mContext, "TERCHER_SCHOOL_ID", teacherModel.getSchoolId());
        SPUtils.putInt(BCApplication.mContext, "TERCHER_ID", teacherModel.getTeacherStaffId());
    }

    public TeacherModel getTeacherModel() {
        TeacherModel teacherModel = new TeacherModel();
        teacherModel.setSchoolId(SPUtils.getInt(BCApplication.mContext, "TERCHER_SCHOOL_ID"));
        teacherModel.setTeacherStaffId(SPUtils.getInt(BCApplication.mContext, "TERCHER_ID"));
        return teacherModel;
    }

    /**
     * 设置孩子信息
     */
    public void setStudentModel(StudentModel studentModel) {
        SPUtils.putInt(BCApplication.mContext, "STUDENT_SCHOOL_ID", studentModel.getSchoolId());
        // "STUDENT_ID" is shared with setLoginInfoComming, and the last write wins.
        SPUtils.putInt(BCApplication.mContext, "STUDENT_ID", studentModel.getStudentId());
    }

    public StudentModel getStudentModel() {
        StudentModel studentModel = new StudentModel();
        studentModel.setSchoolId(SPUtils.getInt(BCApplication.mContext, "STUDENT_SCHOOL_ID"));
        studentModel.setStudentId(SPUtils.getInt(BCApplication.mContext, "STUDENT_ID"));
        return studentModel;
    }
}
