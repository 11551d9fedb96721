/*
 * Binds a panel layout of buttons, text views, containers, an icon and a progress view, and routes
 * twelve clickable views to the holder field. mapBindings collects the views, and the private
 * constructor passes sixteen of them to PanelBindingBase. The constructor then clears the lookup
 * tags on slots 0 to 12, marks flag 0x2 and requests a rebind. executeBindings consumes that flag
 * to attach the callbacks. onClick forwards each click whose id is in range to holder, passing
 * only the view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.mideto.cyutils.R;

public final class PanelBinding extends PanelBindingBase implements callback.ClickCallbackListener {
  /**
   * Maps ids to slots 13 to 22. Only slots 16, 20, 21 and 22 reach PanelBindingBase; 13 to 15 and
   * 17 to 19 are held only in the bindings array.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.panel_13, 13);
    sViewsWithIds.put(R.id.panel_14, 14);
    sViewsWithIds.put(R.id.panel_15, 15);
    sViewsWithIds.put(R.id.status_text, 16);
    sViewsWithIds.put(R.id.panel_17, 17);
    sViewsWithIds.put(R.id.panel_18, 18);
    sViewsWithIds.put(R.id.panel_19, 19);
    sViewsWithIds.put(R.id.icon_image, 20);
    sViewsWithIds.put(R.id.buttons_layout, 21);
    sViewsWithIds.put(R.id.progress_view, 22);
  }

  /**
   * Only bit 0x2 is tested in executeBindings, and any nonzero value keeps hasPendingBindings
   * true.
   */
  public long mDirtyFlags = -1L;

  /**
   * Each callback's id equals the slot of its view, so messageText at slot 11 gets id 11, and the
   * callback hands that id back to onClick.
   */
  public final callback.ClickCallback mCallback11;

  public final callback.ClickCallback mCallback8;

  public final callback.ClickCallback mCallback6;

  public final callback.ClickCallback mCallback4;

  public final callback.ClickCallback mCallback2;

  public final callback.ClickCallback mCallback12;

  public final callback.ClickCallback mCallback10;

  public final callback.ClickCallback mCallback9;

  public final callback.ClickCallback mCallback7;

  public final callback.ClickCallback mCallback5;

  public final callback.ClickCallback mCallback3;

  public final callback.ClickCallback mCallback1;

  public PanelBinding(View root) {
    this(root, mapBindings(root));
  }

  private PanelBinding(View root, Object[] bindings) {
    super(root
        , (android.widget.Button) bindings[5]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.LinearLayout) bindings[21]
        , (android.widget.Button) bindings[2]
        , (android.widget.FrameLayout) bindings[7]
        , (android.widget.ImageView) bindings[20]
        , (android.widget.FrameLayout) bindings[8]
        , (android.widget.Button) bindings[6]
        , (android.widget.FrameLayout) bindings[1]
        , (com.mideto.ui.SimpleTextView) bindings[16]
        , (android.widget.FrameLayout) bindings[9]
        , (android.widget.Button) bindings[4]
        , (android.widget.Button) bindings[3]
        , (com.mideto.ui.WarningViewProgress) bindings[22]
        );
    // Removes the tags through which mapBindings found slots 0 to 12, the root at slot 0 included.
    this.buttonFirst.setTag(null);
    this.fifthContainer.setTag(null);
    this.firstContainer.setTag(null);
    this.infoOverlay.setTag(null);
    ((android.widget.RelativeLayout) bindings[0]).setTag(null);
    this.messageText.setTag(null);
    this.secondButton.setTag(null);
    this.secondContainer.setTag(null);
    this.seventhButton.setTag(null);
    this.unlockButton.setTag(null);
    this.subtitleText.setTag(null);
    this.thirdButton.setTag(null);
    this.titleText.setTag(null);
    // Stores this binding on the root view under key R.id.dataBinding, the same key ListBinding uses.
    root.setTag(R.id.dataBinding, this);
    // listeners
    mCallback11 = new callback.ClickCallback(this, 11);
    mCallback8 = new callback.ClickCallback(this, 8);
    mCallback6 = new callback.ClickCallback(this, 6);
    mCallback4 = new callback.ClickCallback(this, 4);
    mCallback2 = new callback.ClickCallback(this, 2);
    mCallback12 = new callback.ClickCallback(this, 12);
    mCallback10 = new callback.ClickCallback(this, 10);
    mCallback9 = new callback.ClickCallback(this, 9);
    mCallback7 = new callback.ClickCallback(this, 7);
    mCallback5 = new callback.ClickCallback(this, 5);
    mCallback3 = new callback.ClickCallback(this, 3);
    mCallback1 = new callback.ClickCallback(this, 1);
    // A long write is not guaranteed atomic in Java, so the mask is set under the same lock that
    // hasPendingBindings and executeBindings use.
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // Until the runtime runs executeBindings in response, no listener is attached and
    // hasPendingBindings stays true.
    requestRebind();
  }

  // collects the layout's views into an array indexed by binding position
  private static Object[] mapBindings(View root) {
    // 23 slots hold the root at 0 through 22, the largest value in sViewsWithIds.
    Object[] bindings = new Object[23];
    // A slot whose view is not found stays null and becomes a null field after the cast.
    ViewDataBinding.mapBindings(root, bindings, sViewsWithIds, true);
    return bindings;
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing happen under one lock, so flags raised while binding carry over to
      // the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // flag 0x2 is set once in the constructor, so the listeners are bound on the first pass
    if ((dirtyFlags & 0x2L) != 0) {
        // buttonFirst at slot 5 gets mCallback5, so a click on it reaches onClick with viewClick
        // 5. The other eleven pairings follow the same slot-equals-id rule.
        this.buttonFirst.setOnClickListener(mCallback5);
        this.fifthContainer.setOnClickListener(mCallback9);
        this.firstContainer.setOnClickListener(mCallback7);
        this.infoOverlay.setOnClickListener(mCallback1);
        this.messageText.setOnClickListener(mCallback11);
        this.secondButton.setOnClickListener(mCallback2);
        this.secondContainer.setOnClickListener(mCallback8);
        this.seventhButton.setOnClickListener(mCallback3);
        this.unlockButton.setOnClickListener(mCallback4);
        this.subtitleText.setOnClickListener(mCallback10);
        this.thirdButton.setOnClickListener(mCallback6);
        this.titleText.setOnClickListener(mCallback12);
    }
  }

  @Override
  public final void onClick(View view, int viewClick) {
    // only the twelve bound callbacks are handled
    if (viewClick < 1 || viewClick > 12) {
      return;
    }
    // holder
    adapter.AdapterHolder holder = this.holder;
    // holder != null
    boolean holderJavaLangObjectNull = false;

    // holder was read once into a local, so the check and the call see the same object even if the
    // field is reassigned in between.
    holderJavaLangObjectNull = (holder) != (null);
    if (holderJavaLangObjectNull) {

        // viewClick is not forwarded, so holder sees only the view. A null holder silently drops
        // the click.
        holder.onClick(view);
    }
  }
}
