/*
 * Declares the HTTP endpoints the client calls on its backend. They cover sign-in for several
 * kinds of user, profile and card data, bills and spending, messages, menu and base-item editing,
 * invoices, merchant accounts, goods inventory, refunds, card replacement and nutrition lookups. A
 * caller fills a map with request fields, calls a method to get an Observable, and subscribes.
 * Retrofit then encodes the map as a form body, posts it to the path joined onto the configured
 * base URL, and converts the reply into a ResultModel. Nearly every method is form-encoded; two
 * upload multipart bodies and one takes no arguments, and the interface holds no state of its own.
 */
package com.welberix.common.service;

import com.welberix.common.network.ResultModel;
import com.welberix.food_knowledge_c.bean.UploadPicModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * Retrofit builds the implementation at runtime through Retrofit.create, so the Observable return
 * types work only if an RxJava 2 call adapter factory was added to the Retrofit builder. The
 * ResultModel bodies also need a converter factory that can produce that type, or Retrofit rejects
 * a method when it is first called. Retrofit.Builder requires the base URL to end in a slash.
 * Every path here lacks a leading one, so each is appended beneath the base URL's own path rather
 * than replacing it.
 */
public interface UserService {

    //登录
    @FormUrlEncoded
    @POST("sysVUser/login")
    Observable<ResultModel<Object>> login(@FieldMap Map<String, Object> param);

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("sysVUser/reg")
    Observable<ResultModel<Object>> reg(@FieldMap Map<String, Object> param);

    //登录
    @FormUrlEncoded
    @POST("sysVUser/teacherStaffLogin")
    Observable<ResultModel<Object>> teacherStaffLogin(@FieldMap Map<String, Object> param);

    //登录
    @FormUrlEncoded
    @POST("sysVUser/parentLogin")
    Observable<ResultModel<Object>> parentLogin(@FieldMap Map<String, Object> param);

    //登录
    @FormUrlEncoded
    @POST("sysVUser/studentLogin")
    Observable<ResultModel<Object>> studentLogin(@FieldMap Map<String, Object> param);

    //员工小程序登录
    @FormUrlEncoded
    @POST("sysVUser/operatorLogin")
    Observable<ResultModel<Object>> operatorLogin(@FieldMap Map<String, Object> param);

    //商家登录
    @FormUrlEncoded
    @POST("business/merchantsLogin")
    Observable<ResultModel<Object>> merchantsLogin(@FieldMap Map<String, Object> param);

    @POST("openAd/getAdsPicture")
    Observable<ResultModel<Object>> getAdsPicture();

    /**
     * Like most methods here, the map becomes the form body: each key is a field name and each
     * value is converted to a string. A null map, null key or null value surfaces as an
     * IllegalArgumentException once the request is built on subscription, while an empty map sends
     * an empty form.
     */
    @FormUrlEncoded
    @POST("food/getAllgeneration")
    Observable<ResultModel<Object>> getAllgeneration(@FieldMap Map<String, Object> param);

    /**
     * The payload is typed as Object, so the caller must read the result out of whatever structure
     * the converter produced instead of receiving a ready-made bean.
     */
    @FormUrlEncoded
    @POST("food/getAllNutrient")
    Observable<ResultModel<Object>> getAllNutrient(@FieldMap Map<String, Object> param);

    /**
     * Posts to the unversioned path; getMyInfoV2 just below sends the same kind of map to
     * sysVUser/v2/getMyInfo, so a caller picks the endpoint by which method it invokes, not by a
     * field in the map.
     */
    @FormUrlEncoded
    @POST("sysVUser/getMyInfo")
    Observable<ResultModel<Object>> getMyInfo(@FieldMap Map<String, Object> param);

    //v2
    @FormUrlEncoded
    @POST("sysVUser/v2/getMyInfo")
    Observable<ResultModel<Object>> getMyInfoV2(@FieldMap Map<String, Object> param);

    //绑定学生
    @FormUrlEncoded
    @POST("sysVUser/saveInformation")
    Observable<ResultModel<Object>> saveInformation(@FieldMap Map<String, Object> param);

    //sysVUser/enterBinding
    @FormUrlEncoded
    @POST("sysVUser/enterBinding")
    Observable<ResultModel<Object>> enterBinding(@FieldMap Map<String, Object> param);

    //退出商家
    @FormUrlEncoded
    @POST("business/quitmerchants")
    Observable<ResultModel<Object>> quitmerchants(@FieldMap Map<String, Object> param);

    //更改学生昵称
    @FormUrlEncoded
    @POST("sysVUser/changeNick")
    Observable<ResultModel<Map<String, Object>>> changeNick(@FieldMap Map<String, Object> param);

    //更改学生语言
    @FormUrlEncoded
    @POST("sysVUser/changeLanguage")
    Observable<ResultModel<Object>> changeLanguage(@FieldMap Map<String, Object> param);

    //家长登录发送验证码
    @FormUrlEncoded
    @POST("sysVUser/sendVerificationCode")
    Observable<ResultModel<Object>> sendVerificationCode(@FieldMap Map<String, Object> param);

    //家长绑定学生
    @FormUrlEncoded
    @POST("sysVUser/parentBindStudent")
    Observable<ResultModel<Object>> parentBindStudent(@FieldMap Map<String, Object> param);

    /**
     * Uses the protector path prefix; myByTeacherStaff below posts to a sibling path under the
     * same prefix, so the caller chooses between them by method, and each takes its own field map.
     */
    @FormUrlEncoded
    @POST("protector/my")
    Observable<ResultModel<Object>> my(@FieldMap Map<String, Object> param);

    //我的: （老师/员工）
    @FormUrlEncoded
    @POST("protector/myByTeacherStaff")
    Observable<ResultModel<Object>> myByTeacherStaff(@FieldMap Map<String, Object> param);

    //账单列表
    @FormUrlEncoded
    @POST("protector/billList")
    Observable<ResultModel<Object>> billList(@FieldMap Map<String, Object> param);

    //账单列表: 查看（老师/员工）
    @FormUrlEncoded
    @POST("protector/getBillListByTripartite")
    Observable<ResultModel<Object>> getBillListByTripartite(@FieldMap Map<String, Object> param);

    //获取账单明细
    @FormUrlEncoded
    @POST("sysVUser/getBillDetail")
    Observable<ResultModel<Object>> getBillDetail(@FieldMap Map<String, Object> param);

    //获取学生支出接口
    @FormUrlEncoded
    @POST("sysVUser/getBillList")
    Observable<ResultModel<Object>> getBillList(@FieldMap Map<String, Object> param);

    //获取卡信息
    @FormUrlEncoded
    @POST("sysVUser/getCardInfo")
    Observable<ResultModel<Object>> getVCardInfo(@FieldMap Map<String, Object> param);

    //获取卡信息:老师
    @FormUrlEncoded
    @POST("sysVUser/v2/app/getMyCard/card")
    Observable<ResultModel<Object>> getMyCard(@FieldMap Map<String, Object> param);

    //获取卡信息:老师
    @FormUrlEncoded
    @POST("sysVUser/v2/app/getMyCard/all")
    Observable<ResultModel<Object>> getMyCardAll(@FieldMap Map<String, Object> param);

    //获取公司简介
    @FormUrlEncoded
    @POST("sysCooperation/aboutUs")
    Observable<ResultModel<Object>> aboutUs(@FieldMap Map<String, Object> param);

    //我的仪表盘
    @FormUrlEncoded
    @POST("protector/getHomeByStudent")
    Observable<ResultModel<Object>> getHomeByStudent(@FieldMap Map<String, Object> param);

    //学生支出
    @FormUrlEncoded
    @POST("protector/getExpense")
    Observable<ResultModel<Object>> getExpense(@FieldMap Map<String, Object> param);

    /**
     * Shares the form-map signature of getExpense and getExpenseByTeacherStaff around it and only
     * the path differs, so switching a caller between them changes which endpoint is hit without
     * any change to how the map is encoded.
     */
    @FormUrlEncoded
    @POST("protector/getExpenseByTripartite")
    Observable<ResultModel<Object>> getExpenseByTripartite(@FieldMap Map<String, Object> param);

    //学生支出-查看(老师/员工)
    @FormUrlEncoded
    @POST("protector/getExpenseByTeacherStaff")
    Observable<ResultModel<Object>> getExpenseByTeacherStaff(@FieldMap Map<String, Object> param);

    //订单评论
    @FormUrlEncoded
    @POST("protector/orderComment")
    Observable<ResultModel<Object>> orderComment(@FieldMap Map<String, String> param);

    //删除订单评论
    @FormUrlEncoded
    @POST("protector/delOrderComment")
    Observable<ResultModel<Object>> delOrderComment(@FieldMap Map<String, String> param);

    //获取忌口信息
    @FormUrlEncoded
    @POST("protector/getTaboosByTripartite")
    Observable<ResultModel<Object>> getTaboosByTripartite(@FieldMap Map<String, Object> param);

    //删除亲友信息
    @FormUrlEncoded
    @POST("protector/deleteRelativesFriends")
    Observable<ResultModel<Object>> deleteRelativesFriends(@FieldMap Map<String, Object> param);

    //添加亲友信息
    @FormUrlEncoded
    @POST("protector/addRelativesFriends")
    Observable<ResultModel<Object>> addRelativesFriends(@FieldMap Map<String, Object> param);

    //添加忌口信息
    @FormUrlEncoded
    @POST("protector/addTaboosByTripartite")
    Observable<ResultModel<Object>> addTaboosByTripartite(@FieldMap Map<String, Object> param);

    //消费记录
    @FormUrlEncoded
    @POST("protector/consumptionRecord")
    Observable<ResultModel<Object>> consumptionRecord(@FieldMap Map<String, Object> param);

    //头像上传
    @FormUrlEncoded
    @POST("sysVUser/changeAvatar")
    Observable<ResultModel<Map<String, Object>>> changeAvatar(@FieldMap Map<String, Object> param);

    //客户满意度
    @FormUrlEncoded
    @POST("questionnaireAnswer/getQuestionnaireList")
    Observable<ResultModel<Object>> getQuestionnaireList(@FieldMap Map<String, Object> param);

    /**
     * First of the invoice endpoints; this group all post form maps under the invoice prefix and
     * return untyped payloads, so the callers must handle the response shape for letterheads,
     * applications and history.
     */
    @FormUrlEncoded
    @POST("invoice/getCompanyLetterhead")
    Observable<ResultModel<Object>> getCompanyLetterhead(@FieldMap Map<String, Object> param);

    /**
     * Sends an invoice application as form fields. Values are stringified one by one through
     * Retrofit's string conversion, which by default calls toString, so nested objects or lists in
     * the map are sent as that text rather than as structured data.
     */
    @FormUrlEncoded
    @POST("invoice/applicationInvoice")
    Observable<ResultModel<Object>> applicationInvoice(@FieldMap Map<String, Object> param);

    /**
     * The Observable emits a single ResultModel and then completes, or emits an error for a
     * network failure or a non-success HTTP status.
     */
    @FormUrlEncoded
    @POST("invoice/historyQueryList")
    Observable<ResultModel<Object>> historyQueryList(@FieldMap Map<String, Object> param);

    /**
     * Fetches one invoice record through the same form-map pattern; the signature has no dedicated
     * id parameter, so the identifying field has to be put into the map by the caller.
     */
    @FormUrlEncoded
    @POST("invoice/getDetailById")
    Observable<ResultModel<Object>> getDetailById(@FieldMap Map<String, Object> param);

    /**
     * Withdrawal changes state on the server, and each subscription to the returned Observable
     * posts the request anew. Resubscribing, or a retry operator applied by a caller, therefore
     * repeats the withdrawal.
     */
    @FormUrlEncoded
    @POST("invoice/withdrawApplication")
    Observable<ResultModel<Object>> withdrawApplication(@FieldMap Map<String, Object> param);

    /**
     * Lists orders under the invoice prefix; any paging or filter fields travel in the same flat
     * map as every other field.
     */
    @FormUrlEncoded
    @POST("invoice/getOrderList")
    Observable<ResultModel<Object>> getOrderList(@FieldMap Map<String, Object> param);

    /**
     * Returns the vendor list for invoicing as an untyped payload wrapped in ResultModel.
     */
    @FormUrlEncoded
    @POST("invoice/getVendorList")
    Observable<ResultModel<Object>> getVendorList(@FieldMap Map<String, Object> param);

    /**
     * Posts text to the server's translate utility as form fields; form encoding percent-escapes
     * the values as UTF-8, so non-ASCII text is carried intact.
     */
    @FormUrlEncoded
    @POST("utils/translate")
    Observable<ResultModel<Object>> translate(@FieldMap Map<String, Object> param);

    /**
     * Updates the language under the business prefix, separate from changeLanguage under sysVUser,
     * so a language change reaches whichever endpoint the caller invokes and not both.
     */
    @FormUrlEncoded
    @POST("business/updateUserLanguage")
    Observable<ResultModel<Object>> updateUserLanguage(@FieldMap Map<String, Object> param);

    /**
     * Method name and path differ: the request goes to auditTaskModel/queryList, and agreeProcess
     * below acts on the same audit-task prefix.
     */
    @FormUrlEncoded
    @POST("auditTaskModel/queryList")
    Observable<ResultModel<Object>> getAuditTaskModelqueryList(@FieldMap Map<String, Object> param);

    /**
     * Approval is a write; as with every method here, nothing is posted until subscription, and
     * each extra subscription posts again.
     */
    @FormUrlEncoded
    @POST("auditTaskModel/agreeProcess")
    Observable<ResultModel<Object>> agreeProcess(@FieldMap Map<String, Object> param);

    /**
     * Feedback is saved as plain form fields; attachments cannot travel in this request, since
     * only the multipart methods further down accept file parts.
     */
    @FormUrlEncoded
    @POST("sysFeedback/save")
    Observable<ResultModel<Object>> feedBackSave(@FieldMap Map<String, Object> param);

    //未读消息数
    @FormUrlEncoded
    @POST("SysAppNews/queryNewMessFlag")
    Observable<ResultModel<Object>> queryNewMessFlag(@FieldMap Map<String, Object> param);


    /**
     * Unversioned message list; queryMessageList2 posts to the v2 path under the same prefix, and
     * the caller's choice of method alone decides which one is used.
     */
    @FormUrlEncoded
    @POST("SysAppNews/queryMessageList")
    Observable<ResultModel<Object>> queryMessageList(@FieldMap Map<String, Object> param);

    //任务列表
    @FormUrlEncoded
    @POST("SysAppNews/queryTaskMessageList")
    Observable<ResultModel<Object>> queryTaskMessageList(@FieldMap Map<String, Object> param);


    //消息列表
    @FormUrlEncoded
    @POST("SysAppNews/v2/queryMessageList")
    Observable<ResultModel<Object>> queryMessageList2(@FieldMap Map<String, Object> param);

    //任务列表
    @FormUrlEncoded
    @POST("SysAppNews/v2/queryTaskMessageList")
    Observable<ResultModel<Object>> queryTaskMessageList2(@FieldMap Map<String, Object> param);

    //删除消息
    @FormUrlEncoded
    @POST("SysAppNews/deleteNews")
    Observable<ResultModel<Object>> deleteNews(@FieldMap Map<String, Object> param);



    /**
     * Unbinds through the protector prefix, separate from the sysVUser binding endpoints above;
     * the method name starts with a capital letter, matching the path segment it posts to.
     */
    @FormUrlEncoded
    @POST("protector/UnbindStu")
    Observable<ResultModel<Object>> UnbindStu(@FieldMap Map<String, Object> param);

    /**
     * Marks messages read through the form map; updateNewsReadFlagAll posts to a sub-path of this
     * one and is a separate request with its own map.
     */
    @FormUrlEncoded
    @POST("SysAppNews/updateNewsReadFlag")
    Observable<ResultModel<Object>> updateNewsReadFlag(@FieldMap Map<String, Object> param);

    /**
     * Posts to the all sub-path of the read-flag endpoint; it still needs a non-null map, so a
     * caller with no fields to send passes an empty map.
     */
    @FormUrlEncoded
    @POST("SysAppNews/updateNewsReadFlag/all")
    Observable<ResultModel<Object>> updateNewsReadFlagAll(@FieldMap Map<String, Object> param);

    /**
     * Password fields travel as ordinary form fields in the POST body, percent-encoded but not
     * otherwise transformed by this interface.
     */
    @FormUrlEncoded
    @POST("business/updatePassword")
    Observable<ResultModel<Object>> updatePassword(@FieldMap Map<String, Object> param);

    //速食调查
    @FormUrlEncoded
    @POST("sysSchoolOverview/queryDataList")
    Observable<ResultModel<Object>> queryDataList(@FieldMap Map<String, Object> param);

    //营养知识资讯
    @FormUrlEncoded
    @POST("sysDineknowInformation/queryDataList")
    Observable<ResultModel<Object>> queryListInfomation(@FieldMap Map<String, Object> param);

    /**
     * Returns point data under the school prefix as an untyped payload; the map carries whatever
     * filter fields the caller supplies.
     */
    @FormUrlEncoded
    @POST("sysSchool/queryPointDataList")
    Observable<ResultModel<Object>> queryPointDataList(@FieldMap Map<String, Object> param);

    //APP获取临时菜单列表
    @FormUrlEncoded
    @POST("menuManagement/queryMenuList")
    Observable<ResultModel<Object>> queryMenuList(@FieldMap Map<String, Object> param);

    //APP:获取临时菜单
    @FormUrlEncoded
    @POST("menuManagement/queryMenuById")
    Observable<ResultModel<Object>> queryMenuById(@FieldMap Map<String, Object> param);

    //APP: 删除临时菜单
    @FormUrlEncoded
    @POST("menuManagement/deleteMenu")
    Observable<ResultModel<Object>> deleteMenu(@FieldMap Map<String, Object> param);

    //APP: 更新临时菜单
    @FormUrlEncoded
    @POST("menuManagement/updateMenu")
    Observable<ResultModel<Object>> updateMenu(@FieldMap Map<String, Object> param);

    //APP: 复制菜单
    @FormUrlEncoded
    @POST("menuManagement/copyMenu")
    Observable<ResultModel<Object>> copyMenu(@FieldMap Map<String, Object> param);

    //APP: 创建临时菜单
    @FormUrlEncoded
    @POST("menuManagement/createMenu")
    Observable<ResultModel<Object>> createMenu(@FieldMap Map<String, Object> param);

    //APP: 根据临时菜单获取菜品分类菜品
    @FormUrlEncoded
    @POST("menuManagement/queryMenuCategoryItemList")
    Observable<ResultModel<Object>> queryMenuCategoryItemList(@FieldMap Map<String, Object> param);

    //APP:: 添加菜品
    @FormUrlEncoded
    @POST("menuManagement/addMenuItems")
    Observable<ResultModel<Object>> addMenuItems(@FieldMap Map<String, Object> param);

    /**
     * Adds a set item to a menu, alongside addMenuItems above; both send flat form maps, so the
     * caller must flatten any list of items into string fields before the call.
     */
    @FormUrlEncoded
    @POST("menuManagement/addMenuSetItem")
    Observable<ResultModel<Object>> addMenuSetItem(@FieldMap Map<String, Object> param);

    //APP: 修改菜品价格
    @FormUrlEncoded
    @POST("menuManagement/updateMenuItemPrice")
    Observable<ResultModel<Object>> updateMenuItemPrice(@FieldMap Map<String, Object> param);

    //APP: 删除菜品
    @FormUrlEncoded
    @POST(" menuManagement/deleteMenuItem")
    Observable<ResultModel<Object>> deleteMenuItem(@FieldMap Map<String, Object> param);

    //APP:菜品与分类关联
    @FormUrlEncoded
    @POST("menuManagement/addMenuCategorys")
    Observable<ResultModel<Object>> addMenuCategorys(@FieldMap Map<String, Object> param);

    //APP:添加菜单分类
    @FormUrlEncoded
    @POST("menuManagement/addMenuCategory")
    Observable<ResultModel<Object>> addMenuCategory(@FieldMap Map<String, Object> param);

    //APP:更新菜单分类
    @FormUrlEncoded
    @POST("menuManagement/updateMenuCategoryFlag")
    Observable<ResultModel<Object>> updateMenuCategoryFlag(@FieldMap Map<String, Object> param);

    //APP:删除菜单分类
    @FormUrlEncoded
    @POST(" menuManagement/deleteMenuCategory")
    Observable<ResultModel<Object>> deleteMenuCategory(@FieldMap Map<String, Object> param);

    //APP:拖拽排序菜单分类
    @FormUrlEncoded
    @POST("menuManagement/menuCategorySort")
    Observable<ResultModel<Object>> menuCategorySort(@FieldMap Map<String, Object> param);

    //APP:拖拽排序菜品
    @FormUrlEncoded
    @POST("menuManagement/menuItemSort")
    Observable<ResultModel<Object>> menuItemSort(@FieldMap Map<String, Object> param);

    //APP: 获取菜单列表
    @FormUrlEncoded
    @POST("menuManagement/getMenuCategoryList")
    Observable<ResultModel<Object>> getMenuCategoryList(@FieldMap Map<String, Object> param);

    //APP: 开始临时菜单
    @FormUrlEncoded
    @POST(" menuManagement/startTemporaryMenu")
    Observable<ResultModel<Object>> startTemporaryMenu(@FieldMap Map<String, Object> param);

    //APP: 提交临时菜单
    @FormUrlEncoded
    @POST(" menuManagement/submitMenu")
    Observable<ResultModel<Object>> submitMenu(@FieldMap Map<String, Object> param);

    /**
     * Lists menu dates under the menuManagement prefix; like the others in this group it returns
     * an untyped payload.
     */
    @FormUrlEncoded
    @POST(" menuManagement/queryMenuDateList")
    Observable<ResultModel<Object>> queryMenuDateList(@FieldMap Map<String, Object> param);


    /**
     * Adds a temporary menu, distinct from createMenu above, which posts to a different path under
     * the same prefix.
     */
    @FormUrlEncoded
    @POST("menuManagement/addTemporaryMenu")
    Observable<ResultModel<Object>> addTemporaryMenu(@FieldMap Map<String, Object> param);

    /**
     * Queries a menu's categories; getMenuCategoryList above posts to a different path in the same
     * prefix, so the two are separate endpoints despite the similar names.
     */
    @FormUrlEncoded
    @POST("menuManagement/queryMenuCategoryList")
    Observable<ResultModel<Object>> queryMenuCategoryList(@FieldMap Map<String, Object> param);

    /**
     * Queries base categories, the last menu endpoint before the base-item group that follows.
     */
    @FormUrlEncoded
    @POST("menuManagement/queryBaseCategoryList")
    Observable<ResultModel<Object>> queryBaseCategoryList(@FieldMap Map<String, Object> param);

    //基础项目 =======Start
    //APP:获取基础项目
    @FormUrlEncoded
    @POST("baseItemManagement/queryBaseItemByName")
    Observable<ResultModel<Object>> queryBaseItemByName(@FieldMap Map<String, Object> param);

    /**
     * Posts to the same path as queryTaboosList near the end of the interface; both methods build
     * identical requests from the map, so either reaches the same endpoint.
     */
    @FormUrlEncoded
    @POST("baseItemManagement/queryTaboosList")
    Observable<ResultModel<Object>> queryBCTaboosList(@FieldMap Map<String, Object> param);

    //APP: 修改基础项
    @FormUrlEncoded
    @POST("baseItemManagement/updateBaseItem")
    Observable<ResultModel<Object>> updateBaseItem(@FieldMap Map<String, Object> param);

    //APP: 删除基础项
    @FormUrlEncoded
    @POST("baseItemManagement/deleteBaseItem")
    Observable<ResultModel<Object>> deleteBaseItem(@FieldMap Map<String, Object> param);

    //APP: 添加基础项
    @FormUrlEncoded
    @POST("baseItemManagement/addBaseItem")
    Observable<ResultModel<String>> addBaseItem(@FieldMap Map<String, Object> param);

    //APP:获取基础项目
    @FormUrlEncoded
    @POST("baseItemManagement/queryBaseItemDetails")
    Observable<ResultModel<Object>> queryBaseItemDetails(@FieldMap Map<String, Object> param);

    //APP:获取基础项目
    @FormUrlEncoded
    @POST("baseItemManagement/queryBaseItemSetmealDetails")
    Observable<ResultModel<Object>> queryBaseItemSetmealDetails(@FieldMap Map<String, Object> param);

    //APP: 获取所有基项分类
    @FormUrlEncoded
    @POST("baseItemManagement/queryItemType")
    Observable<ResultModel<Object>> queryItemType(@FieldMap Map<String, Object> param);

    //APP: 获取项目忌口
    @FormUrlEncoded
    @POST(" baseItemManagement/queryTaboos")
    Observable<ResultModel<Object>> queryTaboos(@FieldMap Map<String, Object> param);

    //APP: 项目列表（APP基础项）
    @FormUrlEncoded
    @POST("baseItemManagement/queryBaseItemTypeList")
    Observable<ResultModel<Object>> queryBaseItemTypeList(@FieldMap Map<String, Object> param);

    //APP:添加菜品忌口类型
    @FormUrlEncoded
    @POST("sysVUser/addTaboos")
    Observable<ResultModel<Object>> addTaboos(@FieldMap Map<String, Object> param);

    //基础项目 =======END

    @FormUrlEncoded
    @POST("utils/getSchool")
    Observable<ResultModel<Object>> getSchool(@FieldMap Map<String, Object> param);

    //上传文件
    @Multipart
    @POST("utils/uploadSimpleFile")
    Observable<ResultModel<UploadPicModel>> uploadPic(@PartMap Map<String, RequestBody> map, @Part List<MultipartBody.Part> parts);

    /**
     * Multipart like uploadPic above: each RequestBody in the map becomes a part named by its key.
     * Each MultipartBody.Part in the list is added as given, so file parts must already carry
     * their own name and filename. Unlike uploadPic, the reply payload is untyped.
     */
    @Multipart
    @POST("utils/uploadIdCard")
    Observable<ResultModel<Object>> uploadIdCard(@PartMap Map<String, RequestBody> map, @Part List<MultipartBody.Part> parts);

    //================商家===============================//

    //商家丨 获取指定商户的品牌信息
    @FormUrlEncoded
    @POST("business/getVendorInfo")
    Observable<ResultModel<Object>> getVendorInfo(@FieldMap Map<String, Object> param);

    /**
     * Looks up a school under the business prefix; the sign value, like every other input here,
     * has to be placed in the map by the caller.
     */
    @FormUrlEncoded
    @POST("business/getSchoolBySign")
    Observable<ResultModel<Object>> getSchoolBySign(@FieldMap Map<String, Object> param);

    //重置钱包密码
    @FormUrlEncoded
    @POST("walletManage/walletAccount/resetPasswords")
    Observable<ResultModel<Object>> resetPasswords(@FieldMap Map<String, Object> param);


    //商家入驻
    @FormUrlEncoded
    @POST("sysProviderAccount/save")
    Observable<ResultModel<Object>> providerAccountSave(@FieldMap Map<String, String> param);

    //首页展示
    @FormUrlEncoded
    @POST("sysProviderAccount/queryList")
    Observable<ResultModel<Object>> queryList(@FieldMap Map<String, Object> param);

    //APP: 查询商家信息
    @FormUrlEncoded
    @POST("sysProviderAccount/findAccountDetails")
    Observable<ResultModel<Object>> findAccountDetails(@FieldMap Map<String, Object> param);

    /**
     * Deletes a provider account; being a write, it is posted again on every new subscription to
     * the returned Observable.
     */
    @FormUrlEncoded
    @POST("sysProviderAccount/del")
    Observable<ResultModel<Object>> providerAccountDel(@FieldMap Map<String, Object> param);

    /**
     * Updates a provider account with a map typed to Object values, unlike providerAccountSave
     * above, which takes String values only.
     */
    @FormUrlEncoded
    @POST("sysProviderAccount/update")
    Observable<ResultModel<Object>> providerAccountUpdate(@FieldMap Map<String, Object> param);

    /**
     * Posts a payment notification from the client; the response arrives as a ResultModel with an
     * untyped payload, emitted once on success.
     */
    @FormUrlEncoded
    @POST("pay/payNotify")
    Observable<ResultModel<Object>> payNotify(@FieldMap Map<String, Object> param);


    //====================商品管理========================//
    //查询商品分类
    @FormUrlEncoded
    @POST("marketClassification/query")
    Observable<ResultModel<Object>> marketClassificationQuery(@FieldMap Map<String, Object> param);

    //商品新增信息保存
    @FormUrlEncoded
    @POST("purchaseGoods/save/market")
    Observable<ResultModel<Object>> saveMarket(@FieldMap Map<String, Object> param);

    //出库新增信息保存
    @FormUrlEncoded
    @POST("goodsInventory/outbound/market")
    Observable<ResultModel<Object>> marketOutStock(@FieldMap Map<String, Object> param);

    //出库
    @FormUrlEncoded
    @POST("goodsInventory/outbound")
    Observable<ResultModel<Object>> outStock(@FieldMap Map<String, Object> param);

    //查询商家的入库编号
    @FormUrlEncoded
    @POST("purchaseGoods/codeQuery")
    Observable<ResultModel<Object>> purchaseGoodsCodeQuery(@FieldMap Map<String, Object> param);

    //商品新增入参保存
    @FormUrlEncoded
    @POST("purchaseGoods/market/save/param")
    Observable<ResultModel<Object>> marketSaveParam(@FieldMap Map<String, Object> param);

    //商品列表
    @FormUrlEncoded
    @POST("purchaseGoods/list")
    Observable<ResultModel<Object>> purchaseGoodsList(@FieldMap Map<String, Object> param);

    /**
     * 入库
     */

    //查询收货单
    @FormUrlEncoded
    @POST("goodsInventory/inventory/po")
    Observable<ResultModel<Object>> getWarehousingList(@FieldMap Map<String, Object> param);

    //查询收货单信息
    @FormUrlEncoded
    @POST("goodsInventory/po/info/app")
    Observable<ResultModel<Object>> getPoCommodityList(@FieldMap Map<String, Object> param);

    //保存
    @FormUrlEncoded
    @POST("goodsInventory/inventory/record")
    Observable<ResultModel<Object>> requestWarehousing(@FieldMap Map<String, Object> param);

    //查询
    @FormUrlEncoded
    @POST("goodsInventory/inventory/record/select")
    Observable<ResultModel<Object>> selectWarehousing(@FieldMap Map<String, Object> param);

    //查询
    @FormUrlEncoded
    @POST("goodsInventory/inventory/details/market")
    Observable<ResultModel<Object>> inventoryDetailsMarket(@FieldMap Map<String, Object> param);

    //查询库存详情
    @FormUrlEncoded
    @POST("goodsInventory/barCode")
    Observable<ResultModel<Object>> getWarehousingDetails(@FieldMap Map<String, Object> param);

    //查询流通信息
    @FormUrlEncoded
    @POST("goodsInventory/inventory/traceability")
    Observable<ResultModel<Object>> inventoryTraceability(@FieldMap Map<String, Object> param);

    //查询市场库存未登记信息
    @FormUrlEncoded
    @POST("goodsInventory/inventory/info/market")
    Observable<ResultModel<Object>> inventoryInfoMarket(@FieldMap Map<String, Object> param);

    //保存实际库存信息
    @FormUrlEncoded
    @POST("goodsInventory/take/update/market")
    Observable<ResultModel<Object>> takeUpdateMarket(@FieldMap Map<String, Object> param);

    //盘点保存
    @FormUrlEncoded
    @POST("goodsInventory/take/update")
    Observable<ResultModel<Object>> inventorySave(@FieldMap Map<String, Object> param);

    //查询出库订单详情
    @FormUrlEncoded
    @POST("goodsInventory/inventory/outBound")
    Observable<ResultModel<Object>> inventoryOutBound(@FieldMap Map<String, Object> param);

    //返回出库订单详情
    @FormUrlEncoded
    @POST("goodsInventory/code")
    Observable<ResultModel<Object>> getOutStockDetails(@FieldMap Map<String, Object> param);

    //获取充值链接
    @FormUrlEncoded
    @POST("pay/thirdPartyRecharge")
    Observable<ResultModel<Object>> thirdPartyRecharge(@FieldMap Map<String, Object> param);

    //获取充值链接聚合支付
    @FormUrlEncoded
    @POST("pay/H5ThirdPartyRecharge")
    Observable<ResultModel<Object>> H5ThirdPartyRecharge(@FieldMap Map<String, Object> param);


    //===================钱包管理========================//
    //查询优惠券
    @FormUrlEncoded
    @POST("coupon/list/app")
    Observable<ResultModel<Object>> couponList(@FieldMap Map<String, Object> param);

    //查询优惠券条数
    @FormUrlEncoded
    @POST("coupon/count/app")
    Observable<ResultModel<Object>> couponCount(@FieldMap Map<String, Object> param);

    //===================钱包管理========================//
    //商家角色
    @FormUrlEncoded
    @POST("sysProviderAccount/showVenderRoles")
    Observable<ResultModel<Object>> showVenderRoles(@FieldMap Map<String, Object> param);

    //===================退款管理========================//

    //申请退款
    @FormUrlEncoded
    @POST("refund/apply")
    Observable<ResultModel<Object>> applyRefund(@FieldMap Map<String, Object> param);

    //取消申请退款
    @FormUrlEncoded
    @POST("refund/canceledApply")
    Observable<ResultModel<Object>> canceledApply(@FieldMap Map<String, Object> param);

    //点击退款成功详情
    @FormUrlEncoded
    @POST("refund/refundDetails")
    Observable<ResultModel<Object>> refundDetails(@FieldMap Map<String, Object> param);

    //开启退款功能
    @FormUrlEncoded
    @POST("refund/openRefund")
    Observable<ResultModel<Object>> openRefund(@FieldMap Map<String, Object> param);

    //越库
    @FormUrlEncoded
    @POST("goodsInventory/crossDocking")
    Observable<ResultModel<Object>> crossWarehousing(@FieldMap Map<String, Object> param);

    //================补卡挂失===================//
    //申请补卡挂失
    @FormUrlEncoded
    @POST("replaceCard/apply")
    Observable<ResultModel<Object>> apply(@FieldMap Map<String, Object> param);

    //补/挂领取补领
    @FormUrlEncoded
    @POST("replaceCard/takenCard")
    Observable<ResultModel<Object>> takenCard(@FieldMap Map<String, Object> param);

    //常用原料列表
    @FormUrlEncoded
    @POST("food/queryCommonIngreList")
    Observable<ResultModel<Object>> queryCommonIngreList(@FieldMap Map<String, Object> param);
    //===================原料干预========================//

    //搜索原料
    @FormUrlEncoded
    @POST("food/findIngredients")
    Observable<ResultModel<Object>> findIngredients(@FieldMap Map<String, Object> param);
    //获得原料信息
    @FormUrlEncoded
    @POST("food/findIngredientsById")
    Observable<ResultModel<Object>> findIngredientsById(@FieldMap Map<String, Object> param);
    //查询学生摄入的营养通量
    @FormUrlEncoded
    @POST("food/myNutrition")
    Observable<ResultModel<Object>> myNutrition(@FieldMap Map<String, Object> param);

    //版本检测
    @FormUrlEncoded
    @POST("sysAppVersions/checkForUpdates")
    Observable<ResultModel<Object>> versionCheck(@FieldMap Map<String, Object> param);


    //学生端餐食权限确认
    @FormUrlEncoded
    @POST("gradeBindTeacher/mealConfirmation")
    Observable<ResultModel<Object>> mealConfirmation(@FieldMap Map<String, Object> param);

    //展示学生当天有几餐的接口，再加上表示各个餐退点通知的字段
    @FormUrlEncoded
    @POST("gradeBindTeacher/getConfirmStudent")
    Observable<ResultModel<Object>> getConfirmStudent(@FieldMap Map<String, Object> param);

    //学生报餐 报餐管理  权限确认
    @FormUrlEncoded
    @POST("gradeBindTeacher/mealManagement")
    Observable<ResultModel<Object>> mealManagement(@FieldMap Map<String, Object> param);

    //展示年级班级反馈表的接口
    @FormUrlEncoded
    @POST("gradeBindTeacher/mealReport")
    Observable<ResultModel<Object>> mealReport(@FieldMap Map<String, Object> param);

    //展示年级反馈表 下面的学生名单
    @FormUrlEncoded
    @POST("gradeBindTeacher/getReportStudent")
    Observable<ResultModel<Object>> getReportStudent(@FieldMap Map<String, Object> param);


    //参考摄入量
    @FormUrlEncoded
    @POST("food/getReferenceIntake")
    Observable<ResultModel<Object>> getReferenceIntake(@FieldMap Map<String, Object> param);

    //------------------------------基础忌口---------------------
    //基础忌口分页
    @FormUrlEncoded
    @POST("baseItemManagement/queryTaboosList")
    Observable<ResultModel<Object>> queryTaboosList(@FieldMap Map<String, Object> param);

    //获取忌口
    @FormUrlEncoded
    @POST("sysVUser/getTaboos")
    Observable<ResultModel<Object>> getBCTaboos(@FieldMap Map<String, Object> param);

    //获取账单颜色
    @FormUrlEncoded
    @POST("protector/getColorByRole")
    Observable<ResultModel<Object>> getColorByRole(@FieldMap Map<String, Object> param);

}
