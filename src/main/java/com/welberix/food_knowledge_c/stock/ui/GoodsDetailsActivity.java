/*
 * Shows the inventory records of one purchased goods item as a paged, refreshable list. It lets
 * the user edit a record's production date or shelf life, attach a receipt photo or ticket image,
 * view stored images, and print an 80 by 50 label on a Bluetooth label printer.
 * goodsInventoryDetails loads the list, and every successful edit through
 * updateGoodsInventoryDetails reloads page one and posts a refresh event; photo uploads go through
 * uploadSimpleFile first and then into that same update. Printing uses the JCAPI object taken from
 * the application: onInit registers the connection callback, and the service bound in onStart
 * initialises the device when it is not connected. isPrinting and layoutPrintLabel tie one print
 * job at a time to the row view that started it, and onDestroy closes a connected printer and
 * releases the service binding.
 */
package com.welberix.food_knowledge_c.stock.ui;

import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.melbebex.www.jcprintersdk.JCAPI;
import com.melbebex.www.jcprintersdk.callback.Callback;
import com.melbebex.www.jcprintersdk.callback.PrintCallback;
import com.google.gson.Gson;
import com.welberix.common.app.BCApplication;
import com.welberix.common.base.BaseLoadActivity;
import com.welberix.common.dialog.LoadDialog;
import com.welberix.common.event.MessageEvent;
import com.welberix.common.network.ApiService;
import com.welberix.common.network.ResultModel;
import com.welberix.common.retrofit.CommonObserver;
import com.welberix.common.retrofit.DialogObserver;
import com.welberix.common.util.AndroidBug5497Workaround;
import com.welberix.common.util.CommonUtil;
import com.welberix.common.util.LanguageUtils;
import com.welberix.common.util.RecyclerConfig;
import com.welberix.common.util.SPUtils;
import com.welberix.common.util.ToastUtils;
import com.welberix.common.widget.MediumBoldTextView;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.bean.LoginModel;
import com.welberix.food_knowledge_c.bean.UploadPicModel;
import com.welberix.food_knowledge_c.stock.bean.GoodsInventoryDetailModel;
import com.welberix.food_knowledge_c.stock.bluetooth.BluetoothUtil;
import com.welberix.food_knowledge_c.stock.bluetooth.ConnectedDeviceService;
import com.welberix.food_knowledge_c.stock.bluetooth.PrinterDeviceActivity;
import com.welberix.food_knowledge_c.stock.holder.GoodsDetailsViewHolder;
import com.welberix.food_knowledge_c.widget.dialog.CustomPopWindow;
import com.welberix.food_knowledge_c.widget.dialog.SelectPhotoDialog;
import com.welberix.food_knowledge_c.widget.util.LoginUtils;
import com.hitomi.tilibrary.style.index.NumberIndexIndicator;
import com.hitomi.tilibrary.style.progress.ProgressPieIndicator;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class GoodsDetailsActivity extends BaseLoadActivity implements PopupWindow.OnDismissListener {
    private static final String TAG = "GoodsDetailsActivity";
    /**
     * Page number sent to the list request. It starts at 1, onLoadMore increments it, onRefresh
     * and every successful edit reset it to 1, and a failed request rolls back a load-more
     * increment.
     */
    private int page = 1;
    /**
     * Read from the launching intent's extras; it selects which goods item's inventory records are
     * requested.
     */
    private int purchaseGoodsId;
    private String goodsName;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    private SelectPhotoDialog selectPhotoDialog;
    private Transferee transferee;
    @BindView(R.id.tv_heading)
    MediumBoldTextView mTvHeading;
    private LinearLayout layoutPrintLabel;
    //设备信息弹窗
    private CustomPopWindow mCustomPopWindow;
    //请求码，用于启动选择蓝牙界面
    private final int REQUEST_CODE = 200;
    //当前选择的蓝牙设备
    private BluetoothDevice mBluetoothDevice = null;
    //定义打印回调
    private PrintCallback mPrintCallback = null;
    //打印对象
    public JCAPI mJCAPI = null;
    //蓝牙连接服务
    private ConnectedDeviceService mService = null;
    //绑定该服务的连接
    private ServiceConnection conn = null;
    private boolean isNoShow = true; // 为true时断开连接不提示
    private LoadDialog dialog;
    /**
     * Set just before a job is committed and cleared on the UI thread by the abnormal-response or
     * page-completed callback. While it is true, tapping any print button only shows the
     * do-not-repeat toast.
     */
    private boolean isPrinting = false;
    @Override
    protected void onInit() {
        // initView runs first, so the bound views, the adapter configuration and the refresh
        // layout exist before any data arrives.
        initView();
        // Registers this screen's connection callback with the application-level printer setup,
        // then keeps a reference to the JCAPI object the application holds. Printing, connection
        // checks and closing all act on that object.
        BCApplication.getApplication().initPrint(initCallback());
        mJCAPI = BCApplication.getApplication().mJCAPI;
        Bundle extras = getIntent().getExtras();
        // Without extras no list request is made.
        if (extras != null) {
            purchaseGoodsId = extras.getInt("purchaseGoodsId");
            goodsName = extras.getString("goodsName");
            // The heading shows the plain name until the first response appends the total count.
            mTvHeading.setText(goodsName);
            page = 1;
            goodsInventoryDetails();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The service is bound only when a printer name was saved earlier and Bluetooth is on.
        if (!TextUtils.isEmpty(SPUtils.getString("PrintDeviceName")) && BluetoothUtil.isBluetoothOn()) {
            // The binding of an earlier start is released before binding again.
            if (conn != null)
                unbindService(conn);
            initConnectedService();
        }
    }

    /**
     * Creates a fresh ServiceConnection and stores it in conn, so onStart and onDestroy can unbind
     * it. It binds ConnectedDeviceService with BIND_AUTO_CREATE, which creates the service if it
     * is not running.
     */
    private void initConnectedService() {
        conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                ConnectedDeviceService.MyBinder binder = (ConnectedDeviceService.MyBinder) service;
                // mService is kept so the device popup can read the service's current Bluetooth
                // device.
                mService = binder.getService();
                /*
 打印对象未连接时由服务初始化打印设备
 */
                if (BCApplication.getApplication().mJCAPI.isConnection() != 0) {
                    mService.initPrintDevice();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        //绑定服务
        Intent service = new Intent(this, ConnectedDeviceService.class);
        bindService(service, conn, Context.BIND_AUTO_CREATE);
    }


    public void initView() {
        AndroidBug5497Workaround.assistActivity(this);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setBackground(getResources().getDrawable(R.mipmap.sy_icon_gdan));
        transferee = Transferee.getDefault(this);
        RecyclerConfig.Builder builder = new RecyclerConfig.Builder();
        // Each RecordsBean in the adapter is rendered by GoodsDetailsViewHolder in a vertical
        // linear list, with pull-to-refresh enabled.
        builder.bind(GoodsInventoryDetailModel.RecordsBean.class, GoodsDetailsViewHolder.class)
                .layoutManager(new LinearLayoutManager(this))
                .enableRefresh(true);
        buildConfig(builder.build());

        setupRefreshLayout();
        setupRecyclerView();
        dialog = new LoadDialog.Builder(this)
                .setCancelable(true)
                .setCancelOutside(true)
                .setShowMessage(true)
                .setMessage(getString(R.string.connecting_device))
                .create();
    }

    /**
     * 打印机连接状态回调
     */
    public Callback initCallback() {
        // The returned callback is handed to initPrint in onInit. Events that touch the UI are
        // wrapped in runOnUiThread, so toasts, EventBus posts and field changes happen on the main
        // thread whichever thread reports the event.
        return new Callback() {
            /**
             * 连接成功回调
             */
            @Override
            public void onConnectSuccess(String mac, int type) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast(GoodsDetailsActivity.this, getString(R.string.connection_succeeded));
                        // Subscribers elsewhere learn of the connection through the
                        // connection_succeeded event.
                        EventBus.getDefault().post(new MessageEvent("connection_succeeded"));
                    }
                });
            }

            @Override
            public void onDisConnect() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isNoShow) {
                            ToastUtils.showShortToast(GoodsDetailsActivity.this, getString(R.string.disconnect));
                        }
                        // The disconnect event is posted and the remembered device cleared even
                        // when the toast is suppressed, so a later popup falls back to the
                        // service's device or to the not-connected text.
                        EventBus.getDefault().post(new MessageEvent("device_disconnect"));
                        mBluetoothDevice = null;
                    }
                });
            }

            @Override
            public void onHeartDisConnect() {

            }

            @Override
            public void onCoverStatus(int i) {

            }

            @Override
            public void onPaperStatus(int i) {

            }

            @Override
            public void onElectricityChange(int i) {

            }
        };
    }


    /**
     * Requests one page of ten inventory records for purchaseGoodsId, scoped to the logged-in
     * user's vendor and school and to the UI language: cn when getLanguageCnEn returns 0,
     * otherwise en. The result is parsed with Gson from its string form into
     * GoodsInventoryDetailModel.
     */
    private void goodsInventoryDetails() {
        LoginModel loginModel = LoginUtils.getInstance().getLoginModel();
        Map<String, Object> map = new HashMap<>();
        map.put("vendorId", loginModel.user.venderId);
        map.put("schoolId", loginModel.user.schoolId);
        map.put("purchaseGoodsId", purchaseGoodsId);
        map.put("page", page);
        map.put("size", 10);
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        // The subscription is bound to the DESTROY event, so a response arriving after the screen
        // is destroyed is not delivered.
        ApiService.createIndexService().goodsInventoryDetails(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new CommonObserver<Object>(this) {
                    @Override
                    public void onNext(Object result) {
                        // Both the refresh and the load-more indicators are stopped, whichever one
                        // started the request.
                        finishRefresh();
                        finishLoadmore();
                        GoodsInventoryDetailModel goodsInventoryDetailModel = new Gson().fromJson(result.toString(), GoodsInventoryDetailModel.class);
                        // The heading becomes the name followed by the total in brackets; a total
                        // of 12 gives name(12).
                        mTvHeading.setText(goodsName + String.format(Locale.getDefault(), "(%s)", goodsInventoryDetailModel.getTotal()));
                        List<GoodsInventoryDetailModel.RecordsBean> records = goodsInventoryDetailModel.getRecords();
                        // An empty first page shows the empty view and disables load-more, while
                        // an empty later page keeps the list and marks that no more data exists.
                        // With 23 records, pages 1 to 3 hold 10, 10 and 3 and keep load-more open;
                        // a load-more to page 4 returns none and sets no-more-data.
                        if (page == 1 && CommonUtil.isEmpty(records)) {
                            setLoadType(false);
                            showNoData();
                        } else {
                            setLoadType(true);
                            hideEmpty();
                            if (page != 1 && CommonUtil.isEmpty(records)) {
                                setNoMoreData(true);
                            } else {
                                setNoMoreData(false);
                            }
                        }
                        // addAll receives true only for page 1, which separates a refresh from a
                        // load-more.
                        mAdapter.addAll(records, page == 1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        finishRefresh();
                        finishLoadmore();
                        // Undoes the increment from onLoadMore so a retry asks for the same page.
                        // A failed request for page 3 leaves page at 2, and the next load-more
                        // requests 3 again; page 1 is never decremented.
                        if (page > 1) {
                            page--;
                        }
                        super.onError(e);
                    }
                });
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        goodsInventoryDetails();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        goodsInventoryDetails();
    }

    /**
     * Handles taps on views inside a row by dispatching on the tapped view's id. Position and the
     * row's RecordsBean are passed on so later updates act on the same record.
     */
    @Override
    public void onItemClick(int position, View view) {
        Object object = mAdapter.getItem(position);
        if (object instanceof GoodsInventoryDetailModel.RecordsBean) {
            GoodsInventoryDetailModel.RecordsBean changeBean = (GoodsInventoryDetailModel.RecordsBean) object;
            switch (view.getId()) {
                case R.id.tv_choose_date:
                    // Only year, month and day are enabled in the picker. The chosen date is
                    // formatted as yyyy-MM-dd and sent as the only changed value.
                    CommonUtil.initTimePicker3(new Date(), GoodsDetailsActivity.this, "",
                            new OnTimeSelectListener() {

                                @Override
                                public void onTimeSelect(Date date, View v) {
                                    String time = CommonUtil.getTime(date, "yyyy-MM-dd");
                                    updateGoodsInventoryDetails(position,changeBean, time, "", "", "");
                                }
                            }, new boolean[]{true, true, true, false, false, false});
                    break;
                case R.id.tv_po_number:
                    Intent poIntent = new Intent(this, PoCommodityListActivity.class);
                    poIntent.putExtra("tag", 1);
                    poIntent.putExtra("poSn", changeBean.getPoSn());
                    poIntent.putExtra("poOrderId", changeBean.getPoOrderId());
                    startActivity(poIntent);
                    break;
                case R.id.et_shelf_life:
                    // Sends the shelf life the record currently holds, the only non-empty value in
                    // this update.
                    updateGoodsInventoryDetails(position,changeBean, "", changeBean.getShelfLife(), "", "");
                    break;
                case R.id.layout_receipt_photos://点击收货照片
                    // With no stored receipt photo, the tap opens the photo chooser and uploads
                    // the chosen file with type 2. Once a photo exists, the same tap opens the
                    // viewer instead, so this screen does not replace an existing photo.
                    if (TextUtils.isEmpty(changeBean.getReceivingPhoto())) {
                        selectPhotoDialog = new SelectPhotoDialog(this)
                                .builder().setPhotoListener(new SelectPhotoDialog.OnClickListener() {
                                    @Override
                                    public void onPhoto(File mPhotoFile, Uri photoUri, Bitmap bitmap) {
                                        uploadSimpleFile(position,changeBean, mPhotoFile, 2);
                                    }
                                });
                        selectPhotoDialog.show();
                    } else {
                        lookPhoto(view, changeBean.getReceivingPhoto());
                    }
                    break;
                case R.id.layout_ticket://点击票据
                    // Same flow as receipt photos, but the upload uses type 1, so the returned
                    // path is saved as the ticket image.
                    if (TextUtils.isEmpty(changeBean.getTickets())) {
                        selectPhotoDialog = new SelectPhotoDialog(this)
                                .builder().setPhotoListener(new SelectPhotoDialog.OnClickListener() {
                                    @Override
                                    public void onPhoto(File mPhotoFile, Uri photoUri, Bitmap bitmap) {
                                        uploadSimpleFile(position,changeBean, mPhotoFile, 1);
                                    }
                                });
                        selectPhotoDialog.show();
                    } else {
                        lookPhoto(view, changeBean.getTickets());
                    }
                    break;
                case R.id.layout_print_label://打印标签
                    if (isPrinting) {
                        ToastUtils.showShortToast(this, getString(R.string.do_not_repeat_the));
                        return;
                    }
                    // The tapped layout is remembered so the print callbacks, which arrive later,
                    // can restore its appearance; a later tap replaces it.
                    layoutPrintLabel = (LinearLayout) view;
                    printOperation(changeBean);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only an isConnection result of -1 sends the user to PrinterDeviceActivity. onActivityResult
     * then just stores the chosen device and nothing is printed, so the user taps print again. Any
     * other result builds the print callback on first use, reuses it for later jobs and prints the
     * label.
     */
    public void printOperation(GoodsInventoryDetailModel.RecordsBean goodsInfo) {
        //未连接打印设备时先选择设备
        if (-1 == mJCAPI.isConnection()) {
            Intent intent = new Intent(this,
                    PrinterDeviceActivity.class);
            startActivityForResult(intent, REQUEST_CODE);
        } else {
            /**
             * 配置打印回调
             */
            if (null == mPrintCallback) {
                mPrintCallback = new PrintCallback() {
                    @Override
                    public void onAbnormalResponse(int i) {
                        //异常回调
                        Log.d("GoodsDetailsActivity", "打印测试-取消打印-异常回调: " + i);
                        // Codes 0 to 7 end the job here before the UI is reset; codes 8 and above
                        // reset the UI without calling endJob.
                        if (i < 8) {
                            mJCAPI.endJob();
                        }
                        // The UI reset runs on the main thread, and the toast text comes from
                        // getExceptionMessage for the same code.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                isPrinting = false;
                                setPrintLabelStatus(false, layoutPrintLabel);
                                ToastUtils.showShortToast(GoodsDetailsActivity.this, getExceptionMessage(i));
                            }
                        });
                    }

                    /**
                     * 打印页完成回调
                     */
                    @Override
                    public void onPrintPageCompleted() {
                        //页面完成回调
                        mJCAPI.endJob();
                        // The runnable is posted after endJob has returned, so isPrinting clears
                        // only once the finished job has been ended.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                isPrinting = false;
                                ToastUtils.showShortToast(GoodsDetailsActivity.this,
                                        getString(R.string.print_completed));
                                setPrintLabelStatus(false, layoutPrintLabel);
                            }
                        });
                    }

                    @Override
                    public void onPageNumberReceivingTimeout() {
                        //超时回调
                    }

                    @Override
                    public void onPrintProgress(int i) {
                        //进度回调
                    }

                    @Override
                    public void onRibbonUsed(double v) {
                        //色带使用率回调
                    }
                };
            }
            printLabel(goodsInfo);
        }
    }

    /**
     * Builds the toast text as the printer-exception prefix followed by a detail string chosen by
     * code. Codes 0 to 16, 19, 21 and 22 have their own text; any other value, such as 17 or -1,
     * gets the unknown-mistake text.
     */
    private String getExceptionMessage(int code) {
        int errId = R.string.unknown_mistake;
        switch (code) {
            case 0:
                errId = R.string.lid_open;
                break;
            case 1:
                errId = R.string.out_of_paper;
                break;
            case 2:
                errId = R.string.low_battery;
                break;
            case 3:
                errId = R.string.abnormal_battery;
                break;
            case 4:
                errId = R.string.manual_stop_button;
                break;
            case 5:
                errId = R.string.data_error;
                break;
            case 6:
                errId = R.string.temperature_is_too_high;
                break;
            case 7:
                errId = R.string.abnormal_paper_output;
                break;
            case 8:
                errId = R.string.printing;
                break;
            case 9:
                errId = R.string.currently_rotating;
                break;
            case 10:
                errId = R.string.no_print_head_detected;
                break;
            case 11:
                errId = R.string.the_ambient_temperature_low;
                break;
            case 12:
                errId = R.string.the_print_head_locked;
                break;
            case 13:
                errId = R.string.no_ribbon_detected;
                break;
            case 14:
                errId = R.string.mismatched_ribbon;
                break;
            case 15:
                errId = R.string.used_ribbon;
                break;
            case 16:
                errId = R.string.timeout_error;
                break;
            case 21:
                errId = R.string.paper_error;
                break;
            case 22:
                errId = R.string.printer_is_busy;
                break;
            case 19:
                errId = R.string.printer_disconnected;
                break;
            default:
                break;
        }
        return getString(R.string.printer_exception) + getString(errId);
    }

    /**
     * Draws one label page of width 80 and height 50. Name, production date, validity date,
     * storage time and operator share first coordinate 2, while the second coordinate steps 3, 14,
     * 22, 30 and 38; empty dates print as --. The inventory serial number is drawn as a QR code
     * and again as text at first coordinate 48. After endPage, the busy flag is set, the job is
     * committed with mPrintCallback, and the row's button switches to its printing look.
     */
    private void printLabel(GoodsInventoryDetailModel.RecordsBean goodsInfo) {
        LoginModel loginModel = LoginUtils.getInstance().getLoginModel();
        String goodsNames = goodsInfo.getGoodsName();
        //二维码
        String goodsInventorySn = goodsInfo.getGoodsInventorySn();
        String productionDate = getString(R.string.production_date) + " " + (TextUtils.isEmpty(goodsInfo.getProductionDate()) ? "--" : goodsInfo.getProductionDate());
        String validityDate = String.format(String.format(Locale.getDefault(), CommonUtil.getString(this, R.string.valid_until),
                TextUtils.isEmpty(goodsInfo.getValidityDate()) ? "--" : goodsInfo.getValidityDate()));
        String warehousingDate = getString(R.string.storage_time) + " " + (TextUtils.isEmpty(goodsInfo.getWarehousingDate()) ?
                "--" : goodsInfo.getWarehousingDate());
        String operator = getString(R.string.operator_ren) + " " + loginModel.user.nick;
        double width = 80;
        double height = 50;
        //打印边距
        double startY = 2;
        mJCAPI.startJob(width, height, 90);
        mJCAPI.startPage();
        // The name box width is five units per character, capped at 76: a 10-character name gives
        // 50, and a 20-character name gives 100, which is cut to 76.
        int length = goodsInfo.getGoodsName().length() * 5;
        if (length > 76) {
            length = 76;
        }
        // The operator box width is 3.2 per character of the whole operator line, prefix included,
        // capped at 50: a 12-character line gives 38.4, and a 20-character line gives 64, which is
        // capped.
        double labelWidth = operator.length() * 3.2;
        if (labelWidth > 50) {
            labelWidth = 50;
        }
        mJCAPI.drawText(goodsNames, startY, 3, length, 10, 5, 0, 1, (byte) 0, 0, 0, false, "");
        mJCAPI.drawText(productionDate, startY, 14, 32, 7, 3.2, 0, 1, (byte) 0, 0, 0, false, "");
        mJCAPI.drawText(validityDate, startY, 22, 32, 7, 3.2, 0, 1, (byte) 0, 0, 0, false, "");
        mJCAPI.drawText(warehousingDate, startY, 30, 42, 7, 3.2, 0, 1, (byte) 0,
                0, 0, false, "");
        mJCAPI.drawText(operator, startY, 38, labelWidth, 7, 3.2, 0, 1, (byte) 0, 0,
                0, false, "");
        //二维码
        mJCAPI.drawQrCode(goodsInventorySn, 48, 13, 25, 0);
        mJCAPI.drawText(goodsInventorySn,48, 38, 25,7 , 3.2, 0, 1, (byte) 0,
                0, 0, false, "");
        mJCAPI.endPage();
        isPrinting = true;
        /**
         * 数据提交处理
         * 并提交打印JOB
         */
        mJCAPI.commitJob(1, 1, 3, mPrintCallback);
        setPrintLabelStatus(true, layoutPrintLabel);
    }

    /**
     * Switches a print button between its printing look (blue_zk background, white icon, printing
     * text) and its idle look (white background, print icon, print-label text). The passed layout
     * must contain ivPrintLabel and tvPrintLabel.
     */
    private void setPrintLabelStatus(boolean isPrint, LinearLayout layoutPrintLabel) {
        ImageView ivPrintLabel = layoutPrintLabel.findViewById(R.id.ivPrintLabel);
        TextView tvPrintLabel = layoutPrintLabel.findViewById(R.id.tvPrintLabel);
        layoutPrintLabel.setBackgroundColor(getResources().getColor(isPrint ? R.color.blue_zk : R.color.white));
        ivPrintLabel.setImageResource(isPrint ? R.mipmap.icon_print_white : R.mipmap.ic_goods_print);
        tvPrintLabel.setText(getString(isPrint ? R.string.printing : R.string.print_label));
    }

    /**
     * Splits the stored image string with CommonUtil.getPhotoString and opens the full-screen
     * viewer over that list. The first child of the tapped LinearLayout is cast to ImageView and
     * used as the view the viewer opens from, so that child must stay an ImageView.
     */
    private void lookPhoto(View view, String stringImages) {
        List<String> photoString = CommonUtil.getPhotoString(stringImages);
        TransferConfig build = TransferConfig.build()
                .setSourceImageList(photoString)
                .setProgressIndicator(new ProgressPieIndicator())
                .setIndexIndicator(new NumberIndexIndicator())
                .setJustLoadHitImage(true)
                .setOnLongClcikListener(new Transferee.OnTransfereeLongClickListener() {
                    @Override
                    public void onLongClick(ImageView imageView, int i) {
                    }
                })
                .bindImageView(((ImageView) ((LinearLayout) view).getChildAt(0)), photoString);
        transferee.apply(build).show();
    }

    /**
     * 上传文件
     */
    private void uploadSimpleFile(int position,GoodsInventoryDetailModel.RecordsBean changeBean, File mPhotoFile, int type) {
        Map<String, RequestBody> fileMap = new HashMap<>();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody fileRQ = RequestBody.create(MediaType.parse("multipart/form-data"), mPhotoFile);
        builder.addFormDataPart("file", mPhotoFile.getName(), fileRQ);

        List<MultipartBody.Part> parts = builder.build().parts();
        ApiService.createIndexService().uploadSimpleFile(fileMap, parts)
                .compose(this.<ResultModel<UploadPicModel>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .subscribe(new DialogObserver<ResultModel<UploadPicModel>>(this) {
                    @Override
                    public void onNext(ResultModel<UploadPicModel> result) {
                        if ("10000".equals(result.code)) {
                            String path = result.data.getPath();
                            if (type == 1) {
                                updateGoodsInventoryDetails(position,changeBean, "", "", "", path);
                            } else {
                                updateGoodsInventoryDetails(position,changeBean, "", "", path, "");
                            }
                        } else {
                            ToastUtils.showShortToast(GoodsDetailsActivity.this, result.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 修改库存货品信息
     */
    private void updateGoodsInventoryDetails(int position,GoodsInventoryDetailModel.RecordsBean changeBean, String productionDate, String shelfLife, String receivingPhoto, String tickets) {
        LoginModel loginModel = LoginUtils.getInstance().getLoginModel();
        Map<String, Object> map = new HashMap<>();
        map.put("inventoryId", changeBean.getInventoryId());
        map.put("schoolId", loginModel.user.schoolId);
        if (!TextUtils.isEmpty(productionDate)) {
            map.put("productionDate", productionDate);
            changeBean.setProductionDate(productionDate);
        }
        if (!TextUtils.isEmpty(shelfLife)) {
            map.put("shelfLife", shelfLife);
            changeBean.setShelfLife(shelfLife);
        }
        List<String> list = new ArrayList<>();
        // An image path is wrapped in a one-element JSON array before it is sent and stored, so a
        // path p/1.jpg becomes ["p/1.jpg"].
        if (!TextUtils.isEmpty(receivingPhoto)) {
            list.add(receivingPhoto);
            String imageList = new Gson().toJson(list);
            map.put("receivingPhoto", imageList);
            changeBean.setReceivingPhoto(imageList);
        }
        if (!TextUtils.isEmpty(tickets)) {
            list.add(tickets);
            String imageList = new Gson().toJson(list);
            map.put("tickets", imageList);
            changeBean.setTickets(imageList);
        }
        map.put("language", LanguageUtils.getLanguageCnEn(this) == 0 ? "cn" : "en");
        ApiService.createIndexService().updateGoodsInventoryDetails(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(applySchedulers())
                .compose(handleResult(false))
                .subscribe(new DialogObserver<Object>(this, true) {
                    @Override
                    public void onNext(Object result) {
                        // On success, page 1 is reloaded so the list and the total reflect the
                        // server, and refresh_stock_list is posted for other subscribers.
                        page = 1;
                        goodsInventoryDetails();

                        EventBus.getDefault().post(new MessageEvent("refresh_stock_list"));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //判断三个条件是否满足
        if (requestCode == REQUEST_CODE && resultCode == 200 && data != null) {
            Bundle extras = data.getExtras();
            //获取返回的设备信息
            if (extras != null) {
                mBluetoothDevice = extras.getParcelable("BluetoothDevice");
            }
        } else {
            //回调给选择照片弹窗
            try {
                // Any exception here, including when no photo dialog was ever created, is printed
                // and not rethrown.
                selectPhotoDialog.attachToActivityForResult(requestCode, resultCode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * iv_back closes the screen; layout_right opens a popup under the title icon that shows the
     * printer state and an entry to the device picker.
     */
    @OnClick({R.id.iv_back, R.id.layout_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_right:
                View contentView = LayoutInflater.from(this).
                        inflate(R.layout.pop_bluetooth_device, null);
                mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                        .setView(contentView)
                        .setOnDissmissListener(this)
                        .create().showAsDropDown(ivRight, 0, -10);
                //处理popWindow 显示内容
                TextView tvPairedDevice = contentView.findViewById(R.id.tvPairedDevice);
                // The service's device, when it has one, overrides the locally remembered device.
                if (null != mService && mService.mBluetoothDevice != null) {
                    mBluetoothDevice = mService.mBluetoothDevice;
                }
                if (null != mBluetoothDevice) {
                    //校验设备的连接状态，若连接则显示勾
                    if (mJCAPI.isConnection() == 0) {
                        tvPairedDevice.setText(mBluetoothDevice.getName());
                        tvPairedDevice.setCompoundDrawablesWithIntrinsicBounds(null,
                                null, getResources().getDrawable(R.mipmap.
                                icon_device_selected), null);
                        tvPairedDevice.setCompoundDrawablePadding(4);
                    } else {
                        tvPairedDevice.setText(getString(R.string.not_connected));
                        tvPairedDevice.setCompoundDrawablesWithIntrinsicBounds(null,
                                null, null, null);
                    }
                } else {
                    tvPairedDevice.setText(getString(R.string.not_connected));
                    tvPairedDevice.setCompoundDrawablesWithIntrinsicBounds(null,
                            null, null, null);
                }
                contentView.findViewById(R.id.tvPairedDevice).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCustomPopWindow.dissmiss();
                    }
                });
                contentView.findViewById(R.id.tvPrinterDevice).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCustomPopWindow.dissmiss();
                        Intent intent = new Intent(GoodsDetailsActivity.this, PrinterDeviceActivity.class);
                        Bundle bundle = new Bundle();
                        // The current device is passed to the picker only while the printer
                        // reports connected.
                        if (null != mBluetoothDevice && mJCAPI.isConnection() == 0) {
                            bundle.putParcelable("BluetoothDevice", mBluetoothDevice);
                        }
                        intent.putExtras(bundle);
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The printer is closed only when connected. isNoShow is cleared first, so a disconnect
        // reported after this point shows its toast.
        if (mJCAPI.isConnection() == 0) {
            isNoShow = false;
            mJCAPI.close();
            //销毁BC中的打印对象
            BCApplication.getApplication().mJCAPI.close();
        }
        mBluetoothDevice = null;
        // Releases the binding made in initConnectedService, if one was made.
        if (conn != null)
            unbindService(conn);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_goods_details;
    }

    @Override
    public void onDismiss() {

    }
}
