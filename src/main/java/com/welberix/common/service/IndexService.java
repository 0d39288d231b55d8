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
 * 首页接口
 */
public interface IndexService {

    /**
     * 获取首页信息
     */
    @FormUrlEncoded
    @POST("protector/getHome")
    Observable<ResultModel<Object>> getHome(@FieldMap Map<String, Object> map);

    /**
     * 获取首页信息 教师端
     */
    @FormUrlEncoded
    @POST("protector/getHomeByTeacherStaff")
    Observable<ResultModel<Object>> getHomeByTeacherStaff(@FieldMap Map<String, Object> map);

    /**
     * 获取首页信息 V2
     */
    @FormUrlEncoded
    @POST("sysVUser/v2/getHome")
    Observable<ResultModel<Object>> getHomeV2(@FieldMap Map<String, Object> map);

    /**
     * 账单列表
     */
    @FormUrlEncoded
    @POST("protector/getBillList")
    Observable<ResultModel<Object>> getBillList(@FieldMap Map<String, Object> map);

    /**
     * 查询 账单详情
     */
    @FormUrlEncoded
    @POST("protector/getBillDetail")
    Observable<ResultModel<Object>> getBillDetail(@FieldMap Map<String, Object> map);

    /**
     * 账单列表 教师端
     */
    @FormUrlEncoded
    @POST("protector/getBillListByTeacherStaff")
    Observable<ResultModel<Object>> getBillListByTeacherStaff(@FieldMap Map<String, Object> map);

    /**
     * 修改用户头像
     */
    @FormUrlEncoded
    @POST("protector/saveAvatar")
    Observable<ResultModel<Object>> saveAvatar(@FieldMap Map<String, Object> map);

    /**
     * 修改用户昵称
     */
    @FormUrlEncoded
    @POST("protector/saveNick")
    Observable<ResultModel<Object>> saveNick(@FieldMap Map<String, Object> map);

    /**
     * 配置菜品忌口添加接口
     */
    @FormUrlEncoded
    @POST("protector/addTaboos")
    Observable<ResultModel<Object>> addTaboos(@FieldMap Map<String, Object> map);

    /**
     * 配置菜品忌口添加接口 教师端
     */
    @FormUrlEncoded
    @POST("protector/addTaboosByTeacherStaff")
    Observable<ResultModel<Object>> addTaboosByTeacherStaff(@FieldMap Map<String, Object> map);

    /**
     * 配置菜品忌口查询接口
     */
    @FormUrlEncoded
    @POST("protector/getTaboos")
    Observable<ResultModel<Object>> getTaboos(@FieldMap Map<String, Object> map);

    /**
     * 配置菜品忌口查询接口 教师端
     */
    @FormUrlEncoded
    @POST("protector/getTaboosByTeacherStaff")
    Observable<ResultModel<Object>> getTaboosByTeacherStaff(@FieldMap Map<String, Object> map);

    /**
     * 切换学校
     */
    @FormUrlEncoded
    @POST("protector/exchangeSchool")
    Observable<ResultModel<Object>> exchangeSchool(@FieldMap Map<String, Object> map);

    /**
     * 可切换的学校列表
     */
    @FormUrlEncoded
    @POST("protector/exchangeSchoolList")
    Observable<ResultModel<Object>> exchangeSchoolList(@FieldMap Map<String, Object> map);

    /**
     * 首页模块显示设置
     */
    @FormUrlEncoded
    @POST("protector/getHomeModelShow")
    Observable<ResultModel<Object>> getHomeModelShow(@FieldMap Map<String, Object> map);

    /**
     * 保存语言
     */
    @FormUrlEncoded
    @POST("protector/saveLan")
    Observable<ResultModel<Object>> saveLan(@FieldMap Map<String, Object> map);

    /*菜品*/

    /**
     * 菜品 --- 列表
     */
    @FormUrlEncoded
    @POST("protector/getmenuList")
    Observable<ResultModel<Object>> getmenuList(@FieldMap Map<String, Object> map);

    /**
     * 菜品 --- 详情
     */
    @FormUrlEncoded
    @POST("protector/getmenuDetail")
    Observable<ResultModel<Object>> getmenuDetail(@FieldMap Map<String, Object> map);

    /**
     * 菜品 --- 审批
     */
    @FormUrlEncoded
    @POST("protector/auditMenu")
    Observable<ResultModel<Object>> auditMenu(@FieldMap Map<String, Object> map);

    /**
     * 物品详情
     */
    @FormUrlEncoded
    @POST("protector/getItemDetail")
    Observable<ResultModel<Object>> getItemDetail(@FieldMap Map<String, Object> map);


    /*评论*/

    /**
     * 评论 --- 提交评论
     */
    @FormUrlEncoded
    @POST("protector/Comment")
    Observable<ResultModel<Object>> Comment(@FieldMap Map<String, String> map);

    /**
     * 评论 --- 列表
     */
    @FormUrlEncoded
    @POST("protector/getCommentList")
    Observable<ResultModel<Object>> getCommentList(@FieldMap Map<String, String> map);

    /**
     * 评论 ---删除某个评论
     */
    @FormUrlEncoded
    @POST("protector/delComment")
    Observable<ResultModel<Object>> delComment(@FieldMap Map<String, String> map);

    /*绑定*/

    /**
     * 学生绑定
     */
    @FormUrlEncoded
    @POST("protector/bindStu")
    Observable<ResultModel<Object>> bindStu(@FieldMap Map<String, Object> map);


    /**
     * 查询卡信息
     */
    @FormUrlEncoded
    @POST("protector/getCardInfo")
    Observable<ResultModel<Object>> getCardInfo(@FieldMap Map<String, Object> map);

    /**
     * 消费评价
     */
    @FormUrlEncoded
    @POST("protector/consumerComment")
    Observable<ResultModel<Object>> consumerComment(@FieldMap Map<String, String> map);

    /**
     * 上传文件
     */
    @Multipart
    @POST("utils/uploadSimpleFile")
    Observable<ResultModel<UploadPicModel>> uploadSimpleFile(@PartMap Map<String, RequestBody> maps,
                                                             @Part List<MultipartBody.Part> parts);

    /**
     * 查询商品分类
     */
    @FormUrlEncoded
    @POST("goodsClassification/list")
    Observable<ResultModel<Object>> goodsClassification(@FieldMap Map<String, Object> map);


    /*审批*/

    /**
     * 审批列表
     */
    @FormUrlEncoded
    @POST("auditTaskModel/queryList")
    Observable<ResultModel<Object>> queryList(@FieldMap Map<String, Object> map);

    /**
     * 审批 --- 通过
     */
    @FormUrlEncoded
    @POST("auditTaskModel/agreeProcess")
    Observable<ResultModel<Object>> agreeProcess(@FieldMap Map<String, Object> map);

    /**
     * 采购审批
     */
    @FormUrlEncoded
    @POST("purchaseGoods/approval")
    Observable<ResultModel<Object>> approval(@FieldMap Map<String, Object> map);

    /**
     * 菜场分类
     */
    @FormUrlEncoded
    @POST("purchaseGoods/market/classification")
    Observable<ResultModel<Object>> marketClassification(@FieldMap Map<String, Object> map);


    /*寻物相关接口*/

    /**
     * 寻物列表
     */
    @FormUrlEncoded
    @POST("walletManage/walletAccount/lostOrFound")
    Observable<ResultModel<Object>> lostOrFound(@FieldMap Map<String, Object> map);

    /*人脸入库相关*/

    /**
     * 开通人脸
     */
    @FormUrlEncoded
    @POST("pos/open/face")
    Observable<ResultModel<Object>> openFace(@FieldMap Map<String, Object> map);

    /**
     * 更新人脸信息
     */
    @Multipart
    @POST("pos/update/face")
    Observable<ResultModel<Object>> updateFace(@PartMap Map<String, RequestBody> maps,
                                               @Part List<MultipartBody.Part> parts);

    /**
     * 获取人脸信息
     */
    @FormUrlEncoded
    @POST("pos/info/face")
    Observable<ResultModel<Object>> faceInfo(@FieldMap Map<String, Object> map);

    /**
     * 物资盘点
     */
    /*开始盘点*/
    @FormUrlEncoded
    @POST("goodsInventory/inventoryTake/open")
    Observable<ResultModel<Object>> openInventory(@FieldMap Map<String, Object> map);

    /**
     * 获取盘点数据
     */
    @FormUrlEncoded
    @POST("goodsInventory/inventoryTake/show")
    Observable<ResultModel<Object>> getInventoryData(@FieldMap Map<String, Object> map);

    /**
     * 获取盘点条码
     */
    @FormUrlEncoded
    @POST("goodsInventory/take/info/code")
    Observable<ResultModel<Object>> goodsInventoryCode(@FieldMap Map<String, Object> map);

    /**
     * 盘点 - 获取盘点详情
     */
    @FormUrlEncoded
    @POST("goodsInventory/inventory/details")
    Observable<ResultModel<Object>> goodsInventoryDetails(@FieldMap Map<String, Object> map);

    /**
     * 盘点 - 修改盘点详情信息
     */
    @FormUrlEncoded
    @POST("goodsInventory/inventory/update")
    Observable<ResultModel<Object>> updateGoodsInventoryDetails(@FieldMap Map<String, Object> map);

    /**
     * 盘点 - 盘点信息
     */
    @FormUrlEncoded
    @POST("goodsInventory/take/info")
    Observable<ResultModel<Object>> goodsInventoryTakeInfo(@FieldMap Map<String, Object> map);

    /**
     * 盘点 - 盘点开启信息
     */
    @FormUrlEncoded
    @POST("goodsInventory/inventory/info")
    Observable<ResultModel<Object>> goodsInventoryInfo(@FieldMap Map<String, Object> map);

    /**
     * 获取盘点数量
     */
    @FormUrlEncoded
    @POST("goodsInventory/inventoryTake/show/num")
    Observable<ResultModel<Object>> getInventoryNum(@FieldMap Map<String, Object> map);

    /**
     * 查询忌口
     */
    @FormUrlEncoded
    @POST("baseItemManagement/queryTaboos")
    Observable<ResultModel<Object>> queryTaboos(@FieldMap Map<String, Object> map);

    /**
     * 查询忌口列表
     */
    @FormUrlEncoded
    @POST("utils/queryTaboosList")
    Observable<ResultModel<Object>> queryTaboosList(@FieldMap Map<String, Object> map);

    /**
     * 厂家列表
     */
    @FormUrlEncoded
    @POST("vendorManage/vendor/queryList")
    Observable<ResultModel<Object>> vendorQueryList(@FieldMap Map<String, Object> map);
}
