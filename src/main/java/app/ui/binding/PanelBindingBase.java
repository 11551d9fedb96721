/*
 * Stores the panel layout's views as final fields set once by the constructor, plus a mutable
 * holder that PanelBinding forwards clicks to. The class attaches no listeners itself and passes
 * root on to ViewDataBinding.
 */
package app.ui.binding;

import adapter.AdapterHolder;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.mideto.ui.SimpleTextView;
import com.mideto.ui.WarningViewProgress;

public abstract class PanelBindingBase extends ViewDataBinding {
  /**
   * The constructor leaves this null, and clicks are ignored until something assigns it.
   */
  public AdapterHolder holder;

  public final Button buttonFirst;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView messageText;

  public final LinearLayout buttonsLayout;

  public final Button secondButton;

  public final FrameLayout firstContainer;

  public final ImageView iconImage;

  public final FrameLayout secondContainer;

  public final Button thirdButton;

  public final FrameLayout infoOverlay;

  public final SimpleTextView statusText;

  public final FrameLayout fifthContainer;

  public final Button unlockButton;

  public final Button seventhButton;

  public final WarningViewProgress progressView;

  /**
   * Parameters must follow the cast order in PanelBinding's super call. Five are Buttons, four are
   * FrameLayouts and three are TextViews, so reordering parameters of the same type would compile
   * yet swap views.
   */
  public PanelBindingBase(View root,
      Button buttonFirst, TextView titleText, TextView subtitleText, TextView messageText,
      LinearLayout buttonsLayout, Button secondButton, FrameLayout firstContainer,
      ImageView iconImage, FrameLayout secondContainer, Button thirdButton,
      FrameLayout infoOverlay, SimpleTextView statusText, FrameLayout fifthContainer,
      Button unlockButton, Button seventhButton, WarningViewProgress progressView) {
    // ViewDataBinding receives root before any view field is assigned.
    super(root);
    this.buttonFirst = buttonFirst;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.messageText = messageText;
    this.buttonsLayout = buttonsLayout;
    this.secondButton = secondButton;
    this.firstContainer = firstContainer;
    this.iconImage = iconImage;
    this.secondContainer = secondContainer;
    this.thirdButton = thirdButton;
    this.infoOverlay = infoOverlay;
    this.statusText = statusText;
    this.fifthContainer = fifthContainer;
    this.unlockButton = unlockButton;
    this.seventhButton = seventhButton;
    this.progressView = progressView;
  }
}
