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

/**
 * Holds the list screen's views as final fields, plus a mutable dispatcher that receives the
 * clicks forwarded by ListBinding.
 */
public abstract class ListBindingBase extends ViewDataBinding {
  /**
   * May be set or replaced after construction; while it is null, clicks on the bound views do
   * nothing.
   */
  public ActionDispatcher dispatcher;

  public final SimpleTextView titleText;

  public final LinearLayout contentLayout;

  public final FastScrollRecyclerView itemList;

  public final SimpleTextView filterText;

  public final FrameLayout filterContainer;

  public final SimpleTextView summaryText;

  public final TextView hintText;

  public final SimpleTextView valueText1;

  public final SimpleTextView valueText2;

  public final SimpleTextView valueText3;

  public final SimpleTextView valueText4;

  public final SimpleTextView valueText5;

  public final SimpleTextView valueText6;

  public final SimpleTextView valueText7;

  public final ScrollView scrollView;

  public final TextView footerText;

  public final SimpleTextView valueText8;

  public final SimpleTextView valueText9;

  public final SimpleTextView valueText10;

  public final SimpleTextView valueText11;

  public final SimpleTextView valueText12;

  public final SimpleTextView valueText13;

  /**
   * Arguments are positional and must follow ListBinding's casts. Sixteen of them are
   * SimpleTextView, so a swap between any two of those still compiles but silently binds the wrong
   * view.
   */
  public ListBindingBase(View root,
      SimpleTextView titleText, LinearLayout contentLayout, FastScrollRecyclerView itemList,
      SimpleTextView filterText, FrameLayout filterContainer, SimpleTextView summaryText,
      TextView hintText, SimpleTextView valueText1, SimpleTextView valueText2,
      SimpleTextView valueText3, SimpleTextView valueText4, SimpleTextView valueText5,
      SimpleTextView valueText6, SimpleTextView valueText7, ScrollView scrollView,
      TextView footerText, SimpleTextView valueText8, SimpleTextView valueText9,
      SimpleTextView valueText10, SimpleTextView valueText11, SimpleTextView valueText12,
      SimpleTextView valueText13) {
    super(root);
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.itemList = itemList;
    this.filterText = filterText;
    this.filterContainer = filterContainer;
    this.summaryText = summaryText;
    this.hintText = hintText;
    this.valueText1 = valueText1;
    this.valueText2 = valueText2;
    this.valueText3 = valueText3;
    this.valueText4 = valueText4;
    this.valueText5 = valueText5;
    this.valueText6 = valueText6;
    this.valueText7 = valueText7;
    this.scrollView = scrollView;
    this.footerText = footerText;
    this.valueText8 = valueText8;
    this.valueText9 = valueText9;
    this.valueText10 = valueText10;
    this.valueText11 = valueText11;
    this.valueText12 = valueText12;
    this.valueText13 = valueText13;
  }
}
