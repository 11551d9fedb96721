/*
 * Holds the list layout's views as final fields, each filled once by the constructor from the
 * subclass's super call. It also holds a mutable dispatcher that ListBinding consults on every
 * click. The class attaches no listeners and sets no text itself; it only stores references and
 * passes root to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.controls.ActionDispatcher;

import com.mideto.ui.SimpleTextView;
import com.mideto.ui.recyclerview_fastscroll.views.FastScrollRecyclerView;

public abstract class ListBindingBase extends ViewDataBinding {
  /**
   * The constructor does not set this field. It stays null until assigned from outside, and while
   * it is null ListBinding drops every click.
   */
  public ActionDispatcher dispatcher;

  public final SimpleTextView tabList;

  public final LinearLayout listPanel;

  /**
   * Stored here, but neither this class nor ListBinding gives it an adapter or a listener.
   */
  public final FastScrollRecyclerView itemList;

  public final SimpleTextView cbyteText;

  public final FrameLayout clearLog;

  public final SimpleTextView disassemble;

  public final TextView hintText;

  public final SimpleTextView didText;

  public final SimpleTextView writeHeader;

  public final SimpleTextView sourceText;

  public final SimpleTextView sizeText;

  public final SimpleTextView info;

  public final SimpleTextView loadFile;

  public final SimpleTextView tabLog;

  public final ScrollView logScroll;

  public final TextView logText;

  public final SimpleTextView pidText;

  public final SimpleTextView read;

  public final SimpleTextView saveShare;

  public final SimpleTextView typeText;

  public final SimpleTextView vidText;

  public final SimpleTextView writeDump;

  /**
   * The parameter order must match the casts in ListBinding's super call. Sixteen parameters are
   * SimpleTextView and two are TextView, so swapping adjacent ones such as sourceText and sizeText
   * would still compile but bind the wrong view.
   */
  public ListBindingBase(View root,
      SimpleTextView tabList, LinearLayout listPanel, FastScrollRecyclerView itemList,
      SimpleTextView cbyteText, FrameLayout clearLog, SimpleTextView disassemble,
      TextView hintText, SimpleTextView didText, SimpleTextView writeHeader,
      SimpleTextView sourceText, SimpleTextView sizeText, SimpleTextView info,
      SimpleTextView loadFile, SimpleTextView tabLog, ScrollView logScroll,
      TextView logText, SimpleTextView pidText, SimpleTextView read,
      SimpleTextView saveShare, SimpleTextView typeText, SimpleTextView vidText,
      SimpleTextView writeDump) {
    // ViewDataBinding receives root before any view field is assigned.
    super(root);
    this.tabList = tabList;
    this.listPanel = listPanel;
    this.itemList = itemList;
    this.cbyteText = cbyteText;
    this.clearLog = clearLog;
    this.disassemble = disassemble;
    this.hintText = hintText;
    this.didText = didText;
    this.writeHeader = writeHeader;
    this.sourceText = sourceText;
    this.sizeText = sizeText;
    this.info = info;
    this.loadFile = loadFile;
    this.tabLog = tabLog;
    this.logScroll = logScroll;
    this.logText = logText;
    this.pidText = pidText;
    this.read = read;
    this.saveShare = saveShare;
    this.typeText = typeText;
    this.vidText = vidText;
    this.writeDump = writeDump;
  }
}
