/*
 * A fragment that shows the shared USB session's EEPROM dump: its header fields in text views, the
 * running log, and after disassembly the decoded instructions in a list. onCreate must run before
 * onCreateView, because the view reads the dump and hands the entries list to the adapter.
 * onCommand refreshes the fields or starts disassembly. The log view and its scroller are
 * published to MainActivity statics, so log output lands in this screen.
 */
package app.ui;

import android.app.Fragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapter.AdapterHolder;
import app.controls.ActionDispatcher;
import app.filelist.FileListAdapter;
import app.touch.ListGestureListener;
import app.touch.RecyclerTouchListener;
import app.ui.binding.ListBindingBase;
import disasm.CodeBlock;
import disasm.Disassembler;
import disasm.Instruction;
import support.HtmlText;
import usb.eeprom.EepromDump;

import com.mideto.cyutils.MainActivity;
import com.mideto.cyutils.R;

import java.util.ArrayList;

/**
 * The list screen: dump fields, the buttons, the disassembly list and the log.
 */
public final class FileListController extends Fragment {
    /**
     * Set in onCreate, so it always points at the most recently created screen.
     */
    public static FileListController instance;
    // The session's dump itself, so a read reaches save, write and disassemble.
    public EepromDump dump;
    /**
     * The one list object the adapter wraps. disassemble refills it in place, so replacing it
     * would leave the adapter showing a stale list.
     */
    public ArrayList<Instruction> entries;
    public FileListAdapter adapter;
    public LinearLayoutManager layoutManager;
    public ListBindingBase binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        this.entries = new ArrayList<>();
        this.dump = MainActivity.usbSession.device.eeprom;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.main_fragment, container, false);
        // The cast assumes the binding generated for main_fragment is a ListBindingBase.
        this.binding = (ListBindingBase) DataBindingUtil.sMapper.getDataBinder(root, R.layout.main_fragment);
        this.binding.dispatcher = new ActionDispatcher(this.binding, MainActivity.usbSession, this, 0);
        MainActivity.logView = this.binding.logText;
        MainActivity.logScroll = this.binding.logScroll;
        // Restores the log gathered so far into the new text view, rendered as HTML. An empty log
        // leaves the view as inflated.
        if (!MainActivity.logText.isEmpty()) {
            this.binding.logText.setText(HtmlText.fromHtml(MainActivity.logText));
        }
        this.adapter = new FileListAdapter(this.entries);
        this.layoutManager = new LinearLayoutManager(getActivity());
        this.binding.itemList.setLayoutManager(this.layoutManager);
        this.binding.itemList.setAdapter(this.adapter);
        AdapterHolder holder = new AdapterHolder();
        holder.controller = this;
        RecyclerTouchListener touchListener = new RecyclerTouchListener();
        touchListener.adapterHolder = holder;
        touchListener.detector = new GestureDetector(getActivity(), new ListGestureListener(touchListener, this.binding.itemList));
        this.binding.itemList.addOnItemTouchListener(touchListener);
        showDump();
        // The log tab shows first.
        this.binding.dispatcher.showLogPanel();
        return root;
    }

    public final void onCommand(int command) {
        switch (command) {
            case 51:
                // A read from the EEPROM has been parsed.
                this.dump = MainActivity.usbSession.device.eeprom;
                showDump();
                break;
            case 201:
                // A file has been loaded.
                showDump();
                break;
            case 90:
                disassemble();
                break;
            default:
                break;
        }
    }

    public final void showDump() {
        EepromDump dump = this.dump;
        this.binding.typeText.setText(dump.typeHex);
        this.binding.vidText.setText(dump.vidHex);
        this.binding.pidText.setText(dump.pidHex);
        this.binding.didText.setText(dump.didHex);
        this.binding.cbyteText.setText(dump.cbyteHex);
        // Only a valid dump is also written to the log, as its toString text.
        if (dump.valid) {
            MainActivity.logMessage(dump.toString());
        }
    }

    // Writes and shares the listing, then shows its instructions in the list.
    public final void disassemble() {
        MainActivity activity = MainActivity.instance;
        Resources res = activity.getResources();
        Disassembler d = new Disassembler();
        d.activity = activity;
        // For example, vidHex "1234" and pidHex "5678" give the title "FW 1234-5678".
        d.title = "FW " + this.dump.vidHex + "-" + this.dump.pidHex;
        d.mnemonics = res.getStringArray(R.array.disasm_mnemonics);
        d.instructionSizes = res.getIntArray(R.array.disasm_sizes);
        d.directNames = res.getStringArray(R.array.disasm_direct_names);
        d.bitNames = res.getStringArray(R.array.disasm_bit_names);
        // Only a result of 0 refills the list and switches panels. Any other result leaves the old
        // entries and the current panel in place.
        if (d.writeListing(this.dump) == 0) {
            this.entries.clear();
            // Flattens the instructions of every block, in block order, into the single list the
            // adapter shows.
            for (Object block : d.blocks) {
                this.entries.addAll(((CodeBlock) block).instructions);
            }
            // The adapter is notified once, after the whole refill, so the list redraws a single
            // time.
            this.adapter.observable.notifyChanged();
            this.binding.dispatcher.showListPanel();
        }
    }
}
