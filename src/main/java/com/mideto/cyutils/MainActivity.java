/*
 * Single live activity that drives a USB device session. onCreate binds the layout, registers the
 * USB permission receiver and starts polling. It then builds the shared DeviceState session, adds
 * FileListController and starts ActionRunnable(1) on a background thread. handleCommand is the
 * integer-command hub: calls from other threads are reposted to the main thread, and each command
 * updates the panel or session before being passed to FileListController. The static instance,
 * usbSession and log fields are how receivers, runnables and fragments reach this activity, and
 * initialized is set last in onCreate so earlier commands are dropped.
 */
package com.mideto.cyutils;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.MergedDataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.concurrent.Executors;

import app.fullscreen.FullscreenListener;
import app.ui.scroll.UiTaskRunnable;
import app.ui.ViewPostRunnable;
import app.ui.FileListController;
import app.ui.binding.PanelBinding;
import app.ui.binding.PanelBindingBase;
import app.usb.UsbPermissionReceiver;
import app.usb.UsbPollController;
import billing.BillingListener;
import billing.BillingManager;
import callback.FileCallback;
import usb.UsbConnection;
import docs.DocumentQuery;
import app.controls.PermissionCallback;
import adapter.AdapterHolder;
import support.Delegate;
import support.ProductQuery;
import support.ReceiverCompat;
import support.StoreClient;
import task.ActionRunnable;
import usb.eeprom.EepromDump;
import usb.firmware.ChipDetector;
import usb.firmware.DeviceState;
import usb.firmware.UsbProgrammer;

public class MainActivity extends Activity implements BillingListener {
    public PanelBindingBase binding;
    public Delegate dispatcher;
    public BillingManager viewModel;
    public UsbPollController usbController;
    /**
     * Set true by command 560 and read by checkDeviceReady; onCreate clears it again.
     */
    public volatile boolean deviceReady = false;
    /**
     * Selects what command 1000 does: 3 writes the loaded dump, 4 writes EepromDump.HEADER, and -1
     * means none. Commands 51, 53, 100 and 201 reset it to -1.
     */
    public volatile int pendingAction = -1;
    /**
     * Gates handleCommand and is true only from the end of the live instance's onCreate until its
     * onDestroy.
     */
    public volatile boolean initialized = false;
    public SimpleDateFormat timeFormat;
    /**
     * Set by the first onCreate and cleared in onDestroy; an activity created while it is set
     * finishes at once.
     */
    public static MainActivity instance = null;
    public static String logText = "";
    public static TextView logView = null;
    public static ScrollView logScroll = null;
    /**
     * Session shared with receivers and runnables, rebuilt by each live onCreate and torn down by
     * command 1 or onDestroy.
     */
    public static DeviceState usbSession;

    @Override // android.app.Activity
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A relaunch brought to front without extras is closed instead of rebuilt.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0 && getIntent().getExtras() == null) {
            finish();
        } else if (instance != null) {
            finish();
        } else {
            instance = this;
            // dispatcher.pending holds the FileCallback that onActivityResult checks and clears
            // for a file pick, and owner is this activity.
            Delegate delegate = new Delegate(13, false);
            delegate.pending = null;
            delegate.owner = this;
            this.dispatcher = delegate;
            this.deviceReady = false;
            this.timeFormat = new SimpleDateFormat("HH:mm:ss");
            setContentView(R.layout.main_activity);
            ViewGroup root = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
            int childCount = root.getChildCount();
            MergedDataBinderMapper mapper = DataBindingUtil.sMapper;
            ViewDataBinding mainBinding;
            // A single content child is bound by layout id and must carry the main_activity tag;
            // any other child count uses the view-array overload.
            if (childCount == 1) {
                mainBinding = mapper.getDataBinder(root.getChildAt(childCount - 1), R.layout.main_activity);
            } else {
                View[] children = new View[childCount];
                for (int i = 0; i < childCount; i++) {
                    children[i] = root.getChildAt(i);
                }
                mainBinding = mapper.getDataBinder(children);
            }
            this.binding = (PanelBindingBase) mainBinding;
            AdapterHolder adapterHolder = new AdapterHolder();
            adapterHolder.binding = this.binding;
            PanelBinding panelBinding = (PanelBinding) this.binding;
            panelBinding.holder = adapterHolder;
            // Dirty bit 1 is set under the binding's own lock, and then a rebind is requested so
            // the new holder is bound.
            synchronized (panelBinding) {
                panelBinding.mDirtyFlags |= 1;
            }
            panelBinding.requestRebind();
            this.binding.infoOverlay.setVisibility(View.GONE);
            App app = App.instance;
            // Shows the version name, or only the label when App has not been created.
            this.binding.statusText.setText(getString(R.string.ver) + (app != null ? app.versionName : ""));
            UsbPollController pollController = new UsbPollController();
            pollController.polling = false;
            pollController.permissionReceiver = null;
            UsbPermissionReceiver receiver = new UsbPermissionReceiver();
            receiver.usbManager = null;
            receiver.registered = false;
            receiver.permissionCallback = null;
            // The receiver is registered once. registered records that onDestroy must
            // unregister it.
            if (!receiver.registered) {
                // API 26 and later register through ReceiverCompat, while older releases call
                // registerReceiver directly.
                if (Build.VERSION.SDK_INT >= 26) {
                    ReceiverCompat.register(this, receiver, new IntentFilter("com.example.cyutils.USB_PERMISSION"));
                } else {
                    registerReceiver(receiver, new IntentFilter("com.example.cyutils.USB_PERMISSION"));
                }
                receiver.registered = true;
            }
            if (receiver.usbManager == null) {
                receiver.usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
            }
            pollController.permissionReceiver = receiver;
            // The permission callback is attached before startPolling so it is already in place
            // when polling begins.
            pollController.permissionReceiver.permissionCallback = new PermissionCallback(7, pollController);
            pollController.startPolling();
            this.usbController = pollController;
            UsbManager usbManager = pollController.permissionReceiver.usbManager;
            // The session, its UsbConnection and the UsbProgrammer share the receiver's UsbManager
            // and a single connection, and ChipDetector is handed the programmer it belongs to.
            DeviceState session = new DeviceState();
            session.running = false;
            UsbConnection connection = new UsbConnection();
            connection.usbManager = usbManager;
            session.connection = connection;
            UsbProgrammer usbDevice = new UsbProgrammer();
            usbDevice.connection = session.connection;
            usbDevice.context = App.appContext;
            usbDevice.chip = new ChipDetector(usbDevice);
            usbDevice.eeprom = new EepromDump();
            session.device = usbDevice;
            usbSession = session;
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new FullscreenListener(this));
            // immersive sticky fullscreen, navigation hidden
            getWindow().getDecorView().setSystemUiVisibility(5894);
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            // The fragment is added to the back stack, yet onBackPressed finishes the activity
            // instead of popping it.
            fragmentTransaction.add(R.id.second_container, new FileListController()).addToBackStack(null);
            fragmentTransaction.commit();
            this.deviceReady = false;
            // Started before initialized is set, so any handleCommand it triggers before the next
            // line runs is ignored.
            Executors.newSingleThreadExecutor().execute(new ActionRunnable(1, this));
            this.initialized = true;
        }
    }

    @Override // android.app.Activity
    public final void onBackPressed() {
        // Finishes directly rather than popping the fragment entry added in onCreate.
        finish();
    }

    @Override // android.app.Activity
    public final void onResume() {
        super.onResume();
        // Reapplies the fullscreen flags through command 512; a duplicate finished in onCreate is
        // uninitialized, so the call does nothing for it.
        handleCommand(512);
    }

    @Override // android.app.Activity
    public final void onPause() {
        super.onPause();
    }

    @Override // android.app.Activity, android.view.Window.Callback
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Regaining focus applies the same fullscreen flags as onCreate.
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    @Override // android.app.Activity
    public final void onDestroy() {
        // Only the live instance tears down shared state, because a duplicate finished in onCreate
        // never set usbController.
        if (this == instance) {
            // The device is closed first; polling then stops and the receiver is unregistered
            // before instance is cleared.
            if (usbSession != null) {
                usbSession.device.chip.ready = false;
                usbSession.connection.close();
                usbSession.connection.device = null;
                usbSession.running = false;
            }
            this.usbController.stopPolling();
            UsbPermissionReceiver receiver = this.usbController.permissionReceiver;
            if (receiver.registered) {
                unregisterReceiver(receiver);
                receiver.registered = false;
            }
            receiver.permissionCallback = null;
            instance = null;
            this.initialized = false;
            // The global BillingManager is cleared only when this activity had one.
            if (this.viewModel != null) {
                BillingManager.current = null;
            }
            this.viewModel = null;
        }
        super.onDestroy();
    }

    public final void queryPurchases(String productId) {
        BillingManager billingManager = this.viewModel;
        // Example: package a.b and product pro give the id a.b_pro.
        String sku = getPackageName() + "_" + productId;
        // A null viewModel fails here with NullPointerException.
        billingManager.getClass();
        // The query runs only when the global BillingManager exists and is ready; otherwise
        // nothing happens and no callback fires. Results go to the Delegate built with kind 12.
        if ((BillingManager.current == null ? false : BillingManager.current.ready) && !TextUtils.isEmpty(sku)
                && !TextUtils.isEmpty("inapp")) {
            ArrayList list = new ArrayList<>();
            list.add(sku);
            ArrayList productIds = new ArrayList<>(list);
            StoreClient client = billingManager.client;
            ProductQuery query = new ProductQuery();
            query.productIds = productIds;
            client.queryProductDetails(query, new Delegate(12, billingManager, this));
        }
    }

    /**
     * Returns false silently when no activity exists, and with a need_eeprom toast when the device
     * is not ready yet.
     */
    public static boolean checkDeviceReady() {
        MainActivity activity = instance;
        if (activity == null) {
            return false;
        }
        if (activity.deviceReady) {
            return true;
        }
        App.showResourceToast(R.string.need_eeprom);
        return false;
    }

    public static void logMessage(String message) {
        Activity activity = instance;
        if (activity != null && logView != null) {
            // Posted to the UI thread; messages are dropped while no activity or log view exists.
            activity.runOnUiThread(new UiTaskRunnable(8, message));
        }
    }

    public final void handleCommand(int command) {
        if (!this.initialized) {
            return;
        }
        // Off the main thread, the command is reposted unchanged and handled later on the UI
        // thread.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            runOnUiThread(new ViewPostRunnable(this, command, 0));
            return;
        }
        DeviceState deviceState = usbSession;
        // Command 1, sent on USB detach, resets the chip and closes and forgets the connection
        // here, then hides progress and restarts polling below.
        if (deviceState != null && command == 1) {
            deviceState.device.chip.ready = false;
            deviceState.connection.close();
            deviceState.connection.device = null;
            deviceState.running = false;
        }
        if (command != 1) {
            if (command != 3) {
                if (command != 100 && command != 201) {
                    // Command 512 reapplies fullscreen, and command 560 hides the unlock button
                    // and marks the device ready.
                    if (command == 512) {
                        getWindow().getDecorView().setSystemUiVisibility(5894);
                    } else if (command == 560) {
                        this.binding.unlockButton.setVisibility(View.GONE);
                        this.deviceReady = true;
                    } else if (command == 1000) {
                        // With action 3 or 4, command 1000 logs the verify message through command
                        // 52 and writes an image, returning early so FileListController never sees
                        // 1000. Any other action falls through and forwards it.
                        int action = this.pendingAction;
                        if (action == 3) {
                            handleCommand(52);
                            usbSession.device.writeImage(FileListController.instance.dump.bytes);
                            return;
                        }
                        if (action == 4) {
                            handleCommand(52);
                            usbSession.device.writeImage(EepromDump.HEADER);
                            return;
                        }
                    } else {
                        // 50 and 52 only log, 51 and 53 end an operation, and 54 reports an
                        // oversized image; other codes are only forwarded.
                        switch (command) {
                            case 50:
                                logMessage(getString(R.string.logmsg_programming));
                                break;
                            case 51:
                            case 53:
                                this.binding.progressView.setVisibility(View.GONE);
                                this.pendingAction = -1;
                                break;
                            case 52:
                                logMessage(getString(R.string.logmsg_verify));
                                break;
                            case 54:
                                logMessage("<font color=\"red\">ERROR</font> Firmware size exceed EEPROM capacity");
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    // 100 and 201 end an operation by hiding progress and clearing pendingAction.
                    this.binding.progressView.setVisibility(View.GONE);
                    this.pendingAction = -1;
                }
            } else {
                logMessage("Device <font color=\"green\">READY</font>");
            }
        } else {
            this.binding.progressView.setVisibility(View.GONE);
            this.usbController.startPolling();
        }
        // Every command that reaches this point is forwarded to the file list when it exists,
        // including 52 sent from the 1000 branch.
        FileListController fileListController = FileListController.instance;
        if (fileListController != null) {
            fileListController.onCommand(command);
        }
    }

    @Override // android.app.Activity
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Delegate delegate = this.dispatcher;
        delegate.getClass();
        // Results are ignored until App has been created.
        if (!App.isInstanceMissing()) {
            MainActivity mainActivity = (MainActivity) delegate.owner;
            // 1234 is the directory pick.
            if (requestCode == 1234 && resultCode == RESULT_OK && data != null) {
                Uri treeUri = data.getData();
                // flags & 3 keeps only the read and write grant bits for the persisted permission.
                App.appContext.getContentResolver().takePersistableUriPermission(treeUri, data.getFlags() & 3);
                String treeDocId = DocumentsContract.getTreeDocumentId(treeUri);
                boolean isDocUri = DocumentsContract.isDocumentUri(mainActivity, treeUri);
                Uri rootUri = DocumentsContract.buildDocumentUriUsingTree(treeUri,
                        isDocUri ? DocumentsContract.getDocumentId(treeUri) : treeDocId);
                // Without write permission the method ends at throw null, which raises
                // NullPointerException, and the rejected checks below end the same way.
                if (mainActivity.checkCallingOrSelfUriPermission(rootUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != PackageManager.PERMISSION_GRANTED) {
                    mainActivity.getResources();
                    throw null;
                }
                String rootMime = DocumentQuery.queryString(mainActivity, rootUri, "mime_type");
                // A missing flags column reads as 0, which fails all three capability checks.
                int rootFlags = (int) DocumentQuery.queryLong(mainActivity, rootUri, "flags", 0);
                // A typed writable or deletable root, or a directory that allows creating children,
                // passes.
                if (!TextUtils.isEmpty(rootMime) && (rootFlags & DocumentsContract.Document.FLAG_SUPPORTS_DELETE) != 0
                        || (DocumentsContract.Document.MIME_TYPE_DIR.equals(rootMime) && (rootFlags & DocumentsContract.Document.FLAG_DIR_SUPPORTS_CREATE) != 0)
                        || (!TextUtils.isEmpty(rootMime) && (rootFlags & DocumentsContract.Document.FLAG_SUPPORTS_WRITE) != 0)) {
                    // An accepted root also needs read permission and a mime type on a second
                    // query; on success nothing is stored and the method simply returns.
                    if (mainActivity.checkCallingOrSelfUriPermission(rootUri, Intent.FLAG_GRANT_READ_URI_PERMISSION) != PackageManager.PERMISSION_GRANTED
                            || TextUtils.isEmpty(DocumentQuery.queryString(mainActivity, rootUri, "mime_type"))) {
                        mainActivity.getResources();
                        throw null;
                    }
                    return;
                }
                mainActivity.getResources();
                throw null;
            } else if (requestCode == 4524 && resultCode == RESULT_OK && data != null) {
                Uri fileUri = data.getData();
                // 4524 is the file pick; its permission is persisted before the pending callback
                // is checked.
                App.appContext.getContentResolver().takePersistableUriPermission(fileUri, data.getFlags() & 3);
                // Without a pending FileCallback the file is not read, and pending is cleared on
                // every path through this branch.
                if (((FileCallback) delegate.pending) != null) {
                    EepromDump eeprom = FileListController.instance.dump;
                    eeprom.getClass();
                    // The buffer is sized from the provider's _size column, and readFully must
                    // fill exactly that many bytes. It is read before the dump is reset, so a
                    // failed read keeps the previous dump.
                    byte[] bytes = new byte[(int) DocumentQuery.queryLong(mainActivity, fileUri, "_size", 0L)];
                    try (DataInputStream dataInputStream = new DataInputStream(instance.getContentResolver().openInputStream(fileUri))) {
                        dataInputStream.readFully(bytes);
                    } catch (FileNotFoundException e) {
                        // A missing file only prints the stack trace and logs nothing to the
                        // panel.
                        e.printStackTrace();
                        delegate.pending = null;
                        return;
                    } catch (IOException e2) {
                        e2.printStackTrace();
                        logMessage("ERR: Unable to read file");
                        delegate.pending = null;
                        return;
                    }
                    eeprom.uri = fileUri;
                    eeprom.source = 1;
                    // The dump is reset only after a full read and is then refilled from the new
                    // bytes.
                    eeprom.reset();
                    eeprom.bytes = bytes;
                    for (byte b : eeprom.bytes) {
                        // Each byte is stored unsigned; for example, byte -62 becomes 194.
                        eeprom.fields.add(Integer.valueOf(b & 255));
                    }
                    // If validation fails, the dump keeps the new bytes, but valid is not set here
                    // and no command is sent.
                    if (eeprom.validate()) {
                        eeprom.formatFields();
                        // A first field of 194 sets firmwareOnEeprom.
                        if (((Integer) eeprom.fields.elementAt(0)).intValue() == 194) {
                            eeprom.firmwareOnEeprom = true;
                        }
                        eeprom.valid = true;
                        // Command 201 hides progress, clears pendingAction and passes 201 on to
                        // the file list.
                        instance.handleCommand(201);
                    }
                }
                delegate.pending = null;
            }
        }
    }
}
