/*
 * Holds one of several unrelated roles, picked by the int kind and the three untyped slots
 * (payload, priority, backendName), which each role casts to its own types. As a Factory it builds
 * either an event runtime (kind 5) or an upload scheduler (any other kind). As a builder it
 * assembles a BackendContext. With kind 4 it sends a log event through the scheduler in that
 * runtime. With kind 9 it prints a chain of value holders. As a click handler it switches the list
 * and log panels and starts the firmware read, write, load and save actions, taking device state
 * from priority and the file controller from backendName.
 */
package app.controls;

import support.Delegate;

import providers.UploaderProvider;

import events.BackendContext;
import events.EmptyCallback;
import events.EventBuilder;
import events.EventRuntime;
import events.Payload;
import events.TransportEvent;

import di.Factory;
import di.InstanceFactory;

import view.ViewUtils;

import core.ClientMessage;
import core.InitializerProvider;

import scheduling.ExecutorScheduler;
import scheduling.ScheduleTask;
import scheduling.Scheduler;
import scheduling.SchedulerProvider;

import inject.Provider;
import storage.EventStore;

import logging.Encoding;
import logging.LogEvent;
import logging.Priority;

import upload.Initializer;
import upload.UploadConfig;
import upload.UploadScheduler;
import upload.Uploader;

import time.TimeSource;

import uptime.UptimeClock;

import options.ClientOptions;
import encoders.FallbackEncoder;
import proto.StreamEncoder;
import encoding.Encoder;
import encoding.EncodingException;
import encoding.ObjectEncoder;

import app.accessibility.PermissionChecker;
import app.share.FileSharer;
import app.ui.ActivityMessageRunnable;
import app.ui.FileListController;
import app.ui.binding.ListBindingBase;
import usb.eeprom.EepromDump;
import usb.firmware.ChipDetector;
import usb.firmware.DeviceState;
import usb.firmware.EepromReader;
import usb.firmware.UsbProgrammer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.mideto.cyutils.App;
import com.mideto.cyutils.MainActivity;
import com.mideto.cyutils.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/* Multi-purpose holder: the meaning of the three slots depends on kind. */
public final class ActionDispatcher implements Factory {
    /**
     * Set once by every constructor; get() and toString() branch on it, while the other methods
     * assume their own slot types whatever its value.
     */
    public final int kind;

    /**
     * The slots are public and untyped: startBillingFlow writes them directly on a builder, so
     * each caller must store the types the later casts expect, or a ClassCastException follows.
     */
    public Object payload;
    public Object priority;
    public Object backendName;


    /**
     * The payload map gives the encoders keyed by class, priority a second map and backendName a
     * fallback encoder; all three go to the stream context, and the encoder for ClientMessage
     * writes the message into out.
     */
    public void encodeTo(ClientMessage message, ByteArrayOutputStream out) throws IOException {
        StreamEncoder ctx =
                new StreamEncoder(out, ((HashMap)this.payload), ((HashMap)this.priority), ((FallbackEncoder)this.backendName));
        Encoder enc =
                (ObjectEncoder) ((HashMap)this.payload).get(ClientMessage.class);
        // With no encoder registered for ClientMessage, nothing is written and an
        // EncodingException is thrown.
        if (enc != null) {
            enc.encode(message, ctx);
        } else {
            throw new EncodingException("No encoder for " + ClientMessage.class);
        }
    }

    public void showListPanel() {
        ListBindingBase views = (ListBindingBase) this.payload;
        // The log panel is hidden before the list panel is shown.
        views.logScroll.setVisibility(View.GONE);
        views.clearLog.setVisibility(View.GONE);
        views.listPanel.setVisibility(View.VISIBLE);
        views.hintText.setVisibility(View.VISIBLE);
        // The active tab gets its own "on" drawable and the other tab reverts to the shared off
        // drawable, so exactly one tab looks selected.
        views.tabList.setBackgroundResource(R.drawable.tab_list_on);
        views.tabLog.setBackgroundResource(R.drawable.tab_off);
    }

    public void showLogPanel() {
        ListBindingBase views = (ListBindingBase) this.payload;
        // The mirror of showListPanel: the log panel is shown and the list panel is hidden.
        views.logScroll.setVisibility(View.VISIBLE);
        views.clearLog.setVisibility(View.VISIBLE);
        views.listPanel.setVisibility(View.GONE);
        views.hintText.setVisibility(View.GONE);
        views.tabLog.setBackgroundResource(R.drawable.tab_log_on);
        views.tabList.setBackgroundResource(R.drawable.tab_off);
    }


    /**
     * Each call asks the providers in the slots for fresh objects, so how often dependencies are
     * shared depends on those providers.
     */
    @Override // Factory
    public Object get() {
        switch (this.kind) {
            case 5:
                // Kind 5 pairs new wall and uptime clocks with the scheduler, uploader and
                // initializer supplied by the three slot providers.
                TimeSource timeSource = new TimeSource();
                UptimeClock uptimeClock = new UptimeClock();
                return new EventRuntime(timeSource, uptimeClock, (Scheduler) ((SchedulerProvider) this.payload).get(), (Uploader) ((UploaderProvider) this.priority).get(), (Initializer) ((InitializerProvider) this.backendName).get());
            default:
                // Every other kind yields an UploadScheduler: payload must be an InstanceFactory
                // holding the Context, priority a Provider of the EventStore, and backendName a
                // TimeSource whose get() supplies the upload config.
                return new UploadScheduler((Context) ((InstanceFactory) this.payload).instance, (EventStore) ((Provider) this.priority).get(), (UploadConfig) ((TimeSource) this.backendName).get());
        }
    }

    public ActionDispatcher(int i) {
        this.kind = i;
    }

    public ActionDispatcher(Object first, Object second, Object third, int i) {
        this.kind = i;
        this.payload = first;
        this.priority = second;
        this.backendName = third;
    }

    /**
     * Payload and priority start out as the same empty head holder, and the head's own value is
     * not printed by toString.
     */
    public ActionDispatcher(String name) {
        this.kind = 9;
        this.payload = new com.google.android.gms.internal.play_billing.ValueHolder();
        this.priority = this.payload;
        this.backendName = name;
    }

    /**
     * A null set becomes the empty set; otherwise the entries are copied into a new HashSet, so
     * later changes to the caller's set do not reach payload, which is read-only.
     */
    public ActionDispatcher(Set set, String label, String name) {
        this.kind = 8;
        ClientOptions options = ClientOptions.DEFAULT;
        Set unmodifiableSet = set == null ? Collections.EMPTY_SET : Collections.unmodifiableSet(set);
        Map map = Collections.EMPTY_MAP;
        this.backendName = name;
        this.priority = options;
        HashSet hashSet = new HashSet(unmodifiableSet);
        Iterator iterator = map.values().iterator();
        if (iterator.hasNext()) {
            iterator.next().getClass();
            throw new ClassCastException();
        }
        this.payload = Collections.unmodifiableSet(hashSet);
    }

    /**
     * Stores the context, encoding and runtime that startBillingFlow reads back from payload,
     * priority and backendName.
     */
    public ActionDispatcher(BackendContext context, Encoding encoding, TimeSource timeSource, EventRuntime runtime) {
        this.kind = 4;
        this.payload = context;
        this.priority = encoding;
        this.backendName = runtime;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 9:
                StringBuilder sb = new StringBuilder(32);
                sb.append((String) this.backendName);
                sb.append('{');
                String separator = "";
                // The walk starts at the payload's next, so the payload object's own value is never
                // printed.
                for (com.google.android.gms.internal.play_billing.ValueHolder holder = ((com.google.android.gms.internal.play_billing.ValueHolder) this.payload).next; holder != null; holder = holder.next) {
                    Object value = holder.value;
                    sb.append(separator);
                    if (value != null && value.getClass().isArray()) {
                        // Wrapping the array in a one-element Object array lets deepToString
                        // format nested arrays; trimming the outer brackets leaves only the inner
                        // text, so for name "Foo" with values 1 and int[]{2,3} the result is
                        // "Foo{1, [2, 3]}".
                        String deepToString = Arrays.deepToString(new Object[]{value});
                        sb.append(deepToString, 1, deepToString.length() - 1);
                    } else {
                        // Null values print as "null"; a separator is placed before every item but
                        // the first.
                        sb.append(value);
                    }
                    separator = ", ";
                }
                sb.append('}');
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Missing names are collected in order, so with both fields null the message reads "Missing
     * required properties: backendName priority"; payload is not checked and may be null.
     */
    public BackendContext build() {
        String str;
        if (this.backendName == null) {
            str = " backendName";
        } else {
            str = "";
        }
        if (this.priority == null) {
            str = str + " priority";
        }
        if (str.isEmpty()) {
            return new BackendContext((String) this.backendName, (byte[]) this.payload, (Priority) this.priority);
        }
        throw new IllegalStateException("Missing required properties:".concat(str));
    }

    /**
     * Rejecting null here makes a missing name fail when it is set, not later in build().
     */
    public void setBackendName(String str) {
        if (str == null) {
            throw new NullPointerException("Null backendName");
        }
        this.backendName = str;
    }

    public void startBillingFlow(LogEvent event) {
        EmptyCallback callback = new EmptyCallback();
        BackendContext context = (BackendContext) this.payload;
        Encoding encoding = (Encoding) this.priority;
        EventRuntime runtime = (EventRuntime) this.backendName;
        // The copy keeps the backend name and extras of the stored context but always uses the
        // default priority.
        Priority defaultPriority = Priority.DEFAULT;
        ActionDispatcher builder = BackendContext.builder();
        builder.setBackendName(context.backendName);
        builder.priority = defaultPriority;
        builder.payload = context.extras;
        BackendContext build = builder.build();
        EventBuilder eventBuilder = new EventBuilder();
        eventBuilder.metadata = new HashMap();
        // Event time and uptime are read from the runtime's clocks at the moment the event is
        // built.
        eventBuilder.eventTime = runtime.eventClock.getTime();
        eventBuilder.uptime = runtime.uptimeClock.getTime();
        eventBuilder.transportName = "PLAY_BILLING_LIBRARY";
        eventBuilder.payload = new Payload(encoding, event.message.toByteArray());
        eventBuilder.code = null;
        TransportEvent transportEvent = eventBuilder.build();
        // The runtime's scheduler must be an ExecutorScheduler; the task runs later on its
        // executor, and because the callback is empty, the outcome never returns to this method.
        ExecutorScheduler scheduler = (ExecutorScheduler) runtime.scheduler;
        ScheduleTask task = new ScheduleTask(scheduler, build, callback, transportEvent);
        scheduler.executor.execute(task);
    }

    /**
     * For these actions priority must hold the DeviceState and backendName the FileListController;
     * ids not listed fall through to the default and do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_list:
                showListPanel();
                return;
            case R.id.clear_log:
                if (!(MainActivity.instance == null || MainActivity.logView == null)) {
                    // Both the stored log text and the visible view are cleared so the log stays
                    // blank when it is shown again.
                    MainActivity.logText = "";
                    MainActivity.logView.setText("");
                    return;
                }
                return;
            case R.id.disassemble:
                // Below API 23 the write permission is granted at install.
                if (Build.VERSION.SDK_INT < 23 || PermissionChecker.getWriteStoragePermission(MainActivity.instance) == PackageManager.PERMISSION_GRANTED) {
                    EepromDump eepromDump = ((FileListController) this.backendName).dump;
                    if (!eepromDump.valid) {
                        App.showToast("Firmware not loaded");
                        return;
                    } else if (!eepromDump.firmwareOnEeprom) {
                        App.showToast("Firmware not present");
                        return;
                    } else if (MainActivity.checkDeviceReady()) {
                        MainActivity.instance.handleCommand(90);
                        return;
                    } else {
                        return;
                    }
                } else {
                    // Without permission the request is made and the action stops; the user has to
                    // tap again after granting it.
                    ViewUtils.requestPermissions(MainActivity.instance, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                    return;
                }
            case R.id.info:
                // The overlay is shown only while both the activity and its log view exist;
                // otherwise the tap is ignored.
                if (!(MainActivity.instance == null || MainActivity.logView == null)) {
                    MainActivity.instance.binding.infoOverlay.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case R.id.tab_log:
                showLogPanel();
                return;
            case R.id.save_share:
                EepromDump eepromDump2 = ((FileListController) this.backendName).dump;
                // Before the first read or load there are no bytes to save.
                if (eepromDump2.bytes == null) {
                    App.showToast("Firmware not loaded");
                    return;
                }
                // The name is built as "FW_" + VID + "-" + PID + "_"; with an invalid dump the IDs
                // are left empty, giving "FW_-_", and createFile is given "fx2" as the extension.
                StringBuilder sb = new StringBuilder("FW_");
                sb.append(!eepromDump2.valid ? "" : eepromDump2.vidHex);
                sb.append("-");
                sb.append(!eepromDump2.valid ? "" : eepromDump2.pidHex);
                sb.append("_");
                File file = ViewUtils.createFile(sb.toString(), "fx2");
                // try-with-resources closes the stream on every path; any write failure shows a
                // toast with the path and returns before sharing.
                try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    fileOutputStream.write(eepromDump2.bytes);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    App.showToast(App.appContext.getResources().getString(R.string.no_file) + " " + file.getAbsolutePath());
                    return;
                } catch (IOException e2) {
                    e2.printStackTrace();
                    App.showToast(App.appContext.getResources().getString(R.string.no_file) + " " + file.getAbsolutePath());
                    return;
                }
                FileSharer.shareFile(file);
                return;
            case R.id.write_header:
                // The pending action is stored on the activity before the runnable is posted, so
                // the UI thread sees the same action code it is given.
                if (!((DeviceState) this.priority).running) {
                    App.showToast("Device not connected");
                    return;
                } else if (MainActivity.checkDeviceReady()) {
                    MainActivity mainActivity = MainActivity.instance;
                    mainActivity.pendingAction = 4;
                    mainActivity.runOnUiThread(new ActivityMessageRunnable(mainActivity, 4, 0));
                    return;
                } else {
                    return;
                }
            case R.id.load_file:
                // Resetting the pending callback before the chooser opens clears any earlier
                // handler; the result comes back to the activity under request code 4524.
                Delegate filePicker = MainActivity.instance.dispatcher;
                filePicker.pending = new EmptyCallback();
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("*/*");
                ((MainActivity) filePicker.owner).startActivityForResult(Intent.createChooser(intent, "Choose BIN or HEX file"), 4524);
                return;
            case R.id.read:
                if (!((DeviceState) this.priority).running) {
                    App.showToast("Device not connected");
                    return;
                }
                // The command is sent, then the connection is reset and firmware loaded before the
                // chip is probed; a nonzero status or a detection result below 1 stops the read
                // silently.
                MainActivity.instance.handleCommand(50);
                UsbProgrammer usbProgrammer = ((DeviceState) this.priority).device;
                usbProgrammer.connection.reset();
                usbProgrammer.loadFirmware();
                if (usbProgrammer.connection.getStatus() != 0 || ChipDetector.detectChip(usbProgrammer.chip) < 1) {
                    return;
                }
                // The EEPROM size is probed first so that the size passed to the UI runnable is
                // the one just found.
                ChipDetector.probeEepromSize(usbProgrammer.chip);
                MainActivity mainActivity2 = MainActivity.instance;
                int size = usbProgrammer.chip.size;
                mainActivity2.pendingAction = 1;
                mainActivity2.runOnUiThread(new ActivityMessageRunnable(mainActivity2, 1, size));
                // In chip mode 2 the user is told to wait before the reader starts.
                if (usbProgrammer.chip.mode == 2) {
                    App.showToast("Please wait...");
                }
                new EepromReader(usbProgrammer).start();
                return;
            case R.id.write_dump:
                if (!((DeviceState) this.priority).running) {
                    App.showToast("Device not connected");
                    return;
                } else if (((FileListController) this.backendName).dump.valid) {
                    if (MainActivity.checkDeviceReady()) {
                        MainActivity mainActivity3 = MainActivity.instance;
                        mainActivity3.pendingAction = 3;
                        mainActivity3.runOnUiThread(new ActivityMessageRunnable(mainActivity3, 3, 0));
                        return;
                    }
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }
}
