/*
 * Sends shares to WeChat through its Open SDK: a web page with a title, description and thumbnail,
 * an in-memory bitmap, or an image file. Each share method creates an IWXAPI, stops with a toast
 * if WeChat is not installed, fills a WXMediaMessage and a SendMessageToWX.Req, and posts the
 * request with sendReq. shareType 1 targets a chat and any other value targets the timeline.
 * GenerateImage separately decodes base64 text into a .jpg file.
 */
package com.welberix.food_knowledge_c.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.Toast;

import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.util.Util;
import com.welberix.food_knowledge_c.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class WxShareUtils
{
    /**
     * Thumbnails are scaled to 200 by 200 pixels, which stretches images that are not square.
     */
    private static int THUMB_SIZE = 200;
    /**
     * 分享网页
     *
     * @param context
     * @param shareType 1：聊天分享 2：朋友圈分享
     * @param webpageUrl 要分享的url
     * @param title 标题
     * @param description 描述
     * @param bitmap 位图
     */
    public static void shareWeb(Context context, int shareType, String webpageUrl, String title, String description, Bitmap bitmap)
    {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        if(!api.isWXAppInstalled()){
            ToastUtils.showShortToast(context, "您还没有安装微信");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl =webpageUrl;
        WXMediaMessage msg =new WXMediaMessage(webpage);
        msg.title =title;
        msg.description =description;
        msg.setThumbImage(bitmap);
        SendMessageToWX.Req req =new SendMessageToWX.Req();
        // This share uses a fixed transaction tag, while the image shares build a time-stamped
        // one.
        req.transaction ="webpage";
        req.message = msg;
        // Only 1 selects a chat; 2 or any other value, 0 included, posts to the timeline.
        if(shareType == 1) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }else{
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        api.sendReq(req);
    }

    /** 分享一张大图，这里传入bmp*/
    public static void shareBitmapImg(Context context, int shareType, Bitmap bmp) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        if(!api.isWXAppInstalled()){
            ToastUtils.showShortToast(context, CommonUtil.getString(context, R.string.tittle_4));
            return;
        }
        //初始化一个WXImageObject对象
        WXImageObject imageObj = new WXImageObject(bmp);
        // 用WXImageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObj;
        // 设置缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        // The caller's bitmap is recycled as soon as the thumbnail exists, so the caller must not
        // draw or reuse it after this call.
        bmp.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        if(shareType == 1) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }else{
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        // 调用api接口发送数据到微信
        api.sendReq(req);
    }

    /** 分享一张大图，这里传入路径*/
    public static void sharePathImg(Context context, int shareType, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        if(!api.isWXAppInstalled()){
            ToastUtils.showShortToast(context, "您还没有安装微信");
            return;
        }
        File file = new File(path);
        // A missing file shows a long toast with the path and stops before anything is sent.
        if(!file.exists()){
            Toast.makeText(context, "文件不存在 path = "+path, Toast.LENGTH_LONG).show();
            return;
        }
        //初始化一个WXImageObject对象
        WXImageObject imageObj = new  WXImageObject();
        //设置文件路径
        imageObj.setImagePath(path);
        // 用WXImageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObj;
        Bitmap bmp = BitmapFactory.decodeFile(path);
        // 设置缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        bmp.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        if(shareType == 1) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }else{
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        // 调用api接口发送数据到微信
        api.sendReq(req);
    }

    private static String buildTransaction(final String type) {
        // Returns the type followed by the current milliseconds, such as "img" plus the clock
        // value; a null type gives the digits alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * base64字符串转换为图片
     *
     * @param imgStr
     *            图片的内容（base64编码）
     * @param imgFilePath
     *            生成的图片存储到本地的路径前缀，后面会拼接时间戳和".jpg"
     * @return 返回true代表解码成功，返回false代表解码失败
     */
    public static boolean GenerateImage(String imgStr, String imgFilePath) {
        // Returns false for null input or for any exception, such as malformed base64 or a file
        // that can't be opened.
        if (imgStr == null) // 图像数据为空
            return false;
        try {
            // Base64解码
            byte[] b = Base64.decode(imgStr, Base64.NO_WRAP);

            for (int i = 0; i < b.length; ++i) {
                if (b[i] < 0) {
                    // 小于零就用原值加256
                    b[i] += 256;
                }
            }

            // imgFilePath is a prefix: "/sdcard/pic_" becomes "/sdcard/pic_" plus the current
            // milliseconds plus ".jpg". The full name is not returned, so callers can't learn it
            // from this method.
            String imgFilePath1 = imgFilePath + System.currentTimeMillis() + ".jpg";
            OutputStream out = new FileOutputStream(imgFilePath1);
            try {
                out.write(b);
                out.flush();
            } finally {
                // Closed in finally so the file handle is released even when the write fails.
                out.close();
            }
            return true;
        } catch (Exception e) {
            return false;
        }

    }
}
