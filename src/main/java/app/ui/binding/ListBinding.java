/*
 * Binds a layout of tabs, action buttons, info fields, a log area and a fast-scroll list to
 * fields, and wires ten of those views to click callbacks. The private constructor receives the
 * views found by mapBindings and passes twenty-two of them to ListBindingBase. It then clears
 * their lookup tags, marks flag 0x2 dirty and requests a rebind. executeBindings later consumes
 * that flag and attaches the callbacks. Each click that reaches onClick is forwarded to the
 * dispatcher field with only its view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.mideto.cyutils.R;

public final class ListBinding extends ListBindingBase implements callback.ClickCallbackListener {
  /**
   * Maps view ids to slots 11 to 34 of the bindings array, while slots 0 to 10 are located by
   * their layout tags instead. Slots 13, 19 to 22, 25 and 28 to 33 are filled through this map but
   * are not handed to ListBindingBase.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.type_text, 11);
    sViewsWithIds.put(R.id.size_text, 12);
    sViewsWithIds.put(R.id.unused_b3, 13);
    sViewsWithIds.put(R.id.source_text, 14);
    sViewsWithIds.put(R.id.vid_text, 15);
    sViewsWithIds.put(R.id.pid_text, 16);
    sViewsWithIds.put(R.id.did_text, 17);
    sViewsWithIds.put(R.id.cbyte_text, 18);
    sViewsWithIds.put(R.id.unused_78, 19);
    sViewsWithIds.put(R.id.unused_b4, 20);
    sViewsWithIds.put(R.id.unused_32, 21);
    sViewsWithIds.put(R.id.unused_3c, 22);
    sViewsWithIds.put(R.id.log_scroll, 23);
    sViewsWithIds.put(R.id.log_text, 24);
    sViewsWithIds.put(R.id.unused_6f, 25);
    sViewsWithIds.put(R.id.list_panel, 26);
    sViewsWithIds.put(R.id.list_view, 27);
    sViewsWithIds.put(R.id.label_a8, 28);
    sViewsWithIds.put(R.id.label_a5, 29);
    sViewsWithIds.put(R.id.label_a7, 30);
    sViewsWithIds.put(R.id.label_a9, 31);
    sViewsWithIds.put(R.id.label_a6, 32);
    sViewsWithIds.put(R.id.label_aa, 33);
    sViewsWithIds.put(R.id.list_hint, 34);
  }

  /**
   * Bit mask of pending binding work. Only bit 0x2 is tested in executeBindings, and any nonzero
   * value makes hasPendingBindings report true.
   */
  public long mDirtyFlags = -1L;

  /**
   * Each callback's id equals the bindings slot of the view it is attached to, so info at slot 1
   * gets id 1, and the callback reports that id back to onClick.
   */
  public final callback.ClickCallback mCallback5;

  public final callback.ClickCallback mCallback3;

  public final callback.ClickCallback mCallback1;

  public final callback.ClickCallback mCallback9;

  public final callback.ClickCallback mCallback7;

  public final callback.ClickCallback mCallback8;

  public final callback.ClickCallback mCallback4;

  public final callback.ClickCallback mCallback2;

  public final callback.ClickCallback mCallback10;

  public final callback.ClickCallback mCallback6;

  public ListBinding(View root) {
    // mapBindings must run before the private constructor so that the super call can receive the
    // views it found.
    this(root, mapBindings(root));
  }

  private ListBinding(View root, Object[] bindings) {
    super(root
        , (com.mideto.ui.SimpleTextView) bindings[9]
        , (android.widget.LinearLayout) bindings[26]
        , (com.mideto.ui.recyclerview_fastscroll.views.FastScrollRecyclerView) bindings[27]
        , (com.mideto.ui.SimpleTextView) bindings[18]
        , (android.widget.FrameLayout) bindings[10]
        , (com.mideto.ui.SimpleTextView) bindings[7]
        , (android.widget.TextView) bindings[34]
        , (com.mideto.ui.SimpleTextView) bindings[17]
        , (com.mideto.ui.SimpleTextView) bindings[4]
        , (com.mideto.ui.SimpleTextView) bindings[14]
        , (com.mideto.ui.SimpleTextView) bindings[12]
        , (com.mideto.ui.SimpleTextView) bindings[1]
        , (com.mideto.ui.SimpleTextView) bindings[5]
        , (com.mideto.ui.SimpleTextView) bindings[8]
        , (android.widget.ScrollView) bindings[23]
        , (android.widget.TextView) bindings[24]
        , (com.mideto.ui.SimpleTextView) bindings[16]
        , (com.mideto.ui.SimpleTextView) bindings[2]
        , (com.mideto.ui.SimpleTextView) bindings[6]
        , (com.mideto.ui.SimpleTextView) bindings[11]
        , (com.mideto.ui.SimpleTextView) bindings[15]
        , (com.mideto.ui.SimpleTextView) bindings[3]
        );
    // Removes the tags through which mapBindings found slots 0 to 10, including the root at slot 0
    // below.
    this.tabList.setTag(null);
    this.clearLog.setTag(null);
    this.disassemble.setTag(null);
    this.writeHeader.setTag(null);
    this.info.setTag(null);
    this.loadFile.setTag(null);
    this.tabLog.setTag(null);
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    this.read.setTag(null);
    this.saveShare.setTag(null);
    this.writeDump.setTag(null);
    // Stores this binding on the root view under key R.id.dataBinding, the same key PanelBinding uses.
    root.setTag(R.id.dataBinding, this);
    // listeners
    mCallback5 = new callback.ClickCallback(this, 5);
    mCallback3 = new callback.ClickCallback(this, 3);
    mCallback1 = new callback.ClickCallback(this, 1);
    mCallback9 = new callback.ClickCallback(this, 9);
    mCallback7 = new callback.ClickCallback(this, 7);
    mCallback8 = new callback.ClickCallback(this, 8);
    mCallback4 = new callback.ClickCallback(this, 4);
    mCallback2 = new callback.ClickCallback(this, 2);
    mCallback10 = new callback.ClickCallback(this, 10);
    mCallback6 = new callback.ClickCallback(this, 6);
    // A long write is not guaranteed atomic in Java, so the mask is set under the same lock that
    // hasPendingBindings and executeBindings use.
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // Asks the data binding runtime to run executeBindings; no listener is attached before that
    // happens, and until then hasPendingBindings returns true.
    requestRebind();
  }

  // collects the layout's views into an array indexed by binding position
  private static Object[] mapBindings(View root) {
    // 35 slots cover position 0 for the root through 34, the highest value in sViewsWithIds.
    Object[] bindings = new Object[35];
    // Fills slots both from view tags and from the id map. A view found by neither leaves its slot
    // null, and the cast in the constructor then stores null in the field.
    ViewDataBinding.mapBindings(root, bindings, sViewsWithIds, true);
    return bindings;
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      // Returns true from construction until the first executeBindings clears the mask.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    // The mask is copied and cleared in one locked step, and the work runs outside the lock on the
    // copy. Flags raised during that work therefore stay for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // flag 0x2 is set once in the constructor, so the listeners are bound on the first pass
    if ((dirtyFlags & 0x2L) != 0) {
        // Slot numbers match callback ids here. tabList at slot 9 gets mCallback9, so a click on
        // it reaches onClick with viewClick 9, and clearLog at slot 10 gets mCallback10.
        this.tabList.setOnClickListener(mCallback9);
        this.clearLog.setOnClickListener(mCallback10);
        this.disassemble.setOnClickListener(mCallback7);
        this.writeHeader.setOnClickListener(mCallback4);
        this.info.setOnClickListener(mCallback1);
        this.loadFile.setOnClickListener(mCallback5);
        this.tabLog.setOnClickListener(mCallback8);
        this.read.setOnClickListener(mCallback2);
        this.saveShare.setOnClickListener(mCallback6);
        this.writeDump.setOnClickListener(mCallback3);
    }
  }

  @Override
  public final void onClick(View view, int viewClick) {
    // only the ten bound callbacks are handled
    if (viewClick < 1 || viewClick > 10) {
      return;
    }
    // dispatcher != null
    boolean dispatcherJavaLangObjectNull = false;
    // dispatcher
    app.controls.ActionDispatcher dispatcher = this.dispatcher;

    // dispatcher was read once into a local, so the null test and the call use the same reference
    // even if the field is reassigned meanwhile.
    dispatcherJavaLangObjectNull = (dispatcher) != (null);
    if (dispatcherJavaLangObjectNull) {

        // Only the view is forwarded, not viewClick, so the dispatcher must tell the ten views
        // apart by the view itself. When dispatcher is null, the click is dropped.
        dispatcher.onClick(view);
    }
  }
}
