/*
 * Drives label printing from GoodsDetailsActivity against a paired printer set up through
 * Robolectric's Bluetooth shadows. In the first test no printer is stored, so the first tap opens
 * PrinterDeviceActivity for a result. The picked device's name is then stored under
 * PrintDeviceName, and the result is handed back by hand before a second tap prints. In the second
 * test the name is stored up front and ConnectedDeviceService is wired into bindService; the
 * screen then prints straight away and drops the connection when destroyed. Each printed label is
 * read back from mJCAPI and decoded as a QR code, and disconnect closes whatever connection a test
 * leaves open.
 */
package com.welberix.food_knowledge_c.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.welberix.common.app.BCApplication;
import com.welberix.common.util.SPUtils;
import com.welberix.food_knowledge_c.R;
import com.welberix.food_knowledge_c.stock.bluetooth.ConnectedDeviceService;
import com.welberix.food_knowledge_c.stock.bluetooth.PrinterDeviceActivity;
import com.welberix.food_knowledge_c.stock.ui.GoodsDetailsActivity;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

/** QR labels of stock items on the paired Bluetooth label printer. */
public class LabelPrintingTest extends StockTestBase {

    /**
     * Hardware address given to the shadow device; pairPrinter is its only user.
     */
    private static final String PRINTER = "00:15:83:0C:BF:EB";

    /**
     * Runs after each test so an open printer connection on the application object does not carry
     * into the next test; the null check covers a test in which mJCAPI was never set.
     */
    @After
    public void disconnect() {
        if (BCApplication.getApplication().mJCAPI != null) {
            BCApplication.getApplication().mJCAPI.close();
        }
    }

    @Test
    public void labelIsPrintedOnThePrinterChosenInThePicker() throws Exception {
        pairPrinter();
        enterVendor(CANTEEN);
        // 3201 is the purchaseGoodsId that StockManagementActivityTest sees the stock list send
        // for Chicken leg.
        GoodsDetailsActivity goods = Robolectric.buildActivity(GoodsDetailsActivity.class, new Intent()
                .putExtra("purchaseGoodsId", 3201).putExtra("goodsName", "Chicken leg")).setup().get();
        settle();
        frame();
        RecyclerView items = goods.findViewById(R.id.recycler_view);
        // With nothing stored under PrintDeviceName this tap does not print; it starts the printer
        // picker for a result, which the next lines pick up.
        tap(items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_print_label));
        ShadowActivity.IntentForResult picker = shadowOf(goods).getNextStartedActivityForResult();
        assertEquals(PrinterDeviceActivity.class.getName(), picker.intent.getComponent().getClassName());

        // Robolectric does not launch started activities itself, so the picker is built from the
        // intent the goods screen sent.
        PrinterDeviceActivity devices = Robolectric.buildActivity(PrinterDeviceActivity.class, picker.intent).setup().get();
        frame();
        RecyclerView paired = devices.findViewById(R.id.rvPairedDevice);
        // Only the single bonded device from pairPrinter is listed.
        assertEquals(1, paired.getAdapter().getItemCount());
        tap(paired.findViewHolderForAdapterPosition(0).itemView);
        // Polls until PrintDeviceName holds the name pairPrinter gave the device, the sign that
        // the pick went through.
        waitFor(() -> "B3S-Label".equals(SPUtils.getString("PrintDeviceName")));
        frame();
        shot(devices.getWindow().getDecorView(), "printer-picker");
        tap(devices.findViewById(R.id.iv_back));
        // The two activities are not linked, so the picker's result code and data, set by the time
        // iv_back finishes it, are delivered to the goods screen by hand under the original
        // request intent.
        shadowOf(goods).receiveResult(picker.intent, shadowOf(devices).getResultCode(), shadowOf(devices).getResultIntent());

        // Same tap again; with a printer now chosen it prints instead of opening the picker.
        tap(items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_print_label));
        waitFor(() -> goods.getString(R.string.print_completed).equals(ShadowToast.getTextOfLatestToast()));
        Bitmap label = BCApplication.getApplication().mJCAPI.getLastLabel();
        shot(labelView(label), "printed-label");
        assertEquals(400, label.getWidth());
        assertEquals(640, label.getHeight());
        // The QR code carries the item's number, not the goods id 3201.
        assertEquals("GI202612160002", decode(label));
    }

    @Test
    public void storedPrinterIsReconnectedAndClosedWithTheScreen() throws Exception {
        pairPrinter();
        enterVendor(CANTEEN);
        // Stored before the screen opens, so GoodsDetailsActivity finds a printer name and
        // connects on its own.
        SPUtils.putString("PrintDeviceName", "B3S-Label");
        ConnectedDeviceService service = Robolectric.buildService(ConnectedDeviceService.class).create().get();
        // Makes bindService for ConnectedDeviceService hand back the binder of the service built
        // above, which Robolectric would not connect otherwise.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ConnectedDeviceService.class), service.onBind(null));
        ActivityController<GoodsDetailsActivity> controller = Robolectric.buildActivity(GoodsDetailsActivity.class,
                new Intent().putExtra("purchaseGoodsId", 3204).putExtra("goodsName", "Northeast rice")).setup();
        GoodsDetailsActivity goods = controller.get();
        settle();
        // Connection state 0 is what this test waits for as connected, against the -1 it expects
        // once the screen is gone.
        waitFor(() -> BCApplication.getApplication().mJCAPI.isConnection() == 0);
        frame();
        RecyclerView items = goods.findViewById(R.id.recycler_view);
        tap(items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_print_label));
        // With a stored printer the tap prints directly and no picker is started.
        assertEquals(null, shadowOf(goods).getNextStartedActivityForResult());
        waitFor(() -> goods.getString(R.string.print_completed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("GI202612130005", decode(BCApplication.getApplication().mJCAPI.getLastLabel()));

        // Running the whole teardown and then draining the main looper lets the work the screen
        // posts on destroy finish before the state and the disconnect toast are checked.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, BCApplication.getApplication().mJCAPI.isConnection());
        assertEquals(goods.getString(R.string.disconnect), ShadowToast.getTextOfLatestToast());
    }

    /** The phone has Bluetooth on and one paired printer (device class 1664). */
    static BluetoothDevice pairPrinter() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter is switched on before the device is bonded to it.
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance(PRINTER);
        ShadowBluetoothDevice device = shadowOf(printer);
        device.setName("B3S-Label");
        // BluetoothClass offers no public constructor from a class value, so the value is written
        // to a parcel and read back through CREATOR; the position goes back to 0 so the read
        // starts at that int.
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(1664);
        parcel.setDataPosition(0);
        device.setBluetoothClass(BluetoothClass.CREATOR.createFromParcel(parcel));
        // Bonded state plus the one-element bonded set make this the only paired device the
        // adapter reports.
        device.setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        return printer;
    }

    static String decode(Bitmap label) throws Exception {
        // getPixels with a stride equal to the width packs the rows one after another in the ARGB
        // layout RGBLuminanceSource expects; a 400 by 640 label needs 256000 ints.
        int[] pixels = new int[label.getWidth() * label.getHeight()];
        label.getPixels(pixels, 0, label.getWidth(), 0, 0, label.getWidth(), label.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(label.getWidth(), label.getHeight(), pixels);
        // HybridBinarizer turns luminance into black and white before QRCodeReader looks for the
        // code; a bitmap with no readable QR code makes decode throw rather than return.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    static android.view.View labelView(Bitmap label) {
        android.widget.ImageView view = new android.widget.ImageView(RuntimeEnvironment.getApplication());
        view.setImageBitmap(label);
        // Sizes this small fit below the mode bits, so OR-ing them with EXACTLY gives the same
        // spec as MeasureSpec.makeMeasureSpec, for example exactly 400 wide, and the view measures
        // to the bitmap's size.
        view.measure(label.getWidth() | android.view.View.MeasureSpec.EXACTLY, label.getHeight() | android.view.View.MeasureSpec.EXACTLY);
        // Laid out at 0,0 with the bitmap's size so it can be drawn off screen for the shot.
        view.layout(0, 0, label.getWidth(), label.getHeight());
        return view;
    }
}
