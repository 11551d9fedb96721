package com.mideto.cyutils;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.ListBinding;
import app.ui.binding.PanelBinding;

public class DataBinderMapperImpl extends DataBinderMapper
{
  /**
   * Maps layout resource ids to internal indices: 1 for main_activity and 2 for main_fragment.
   */
  public static final SparseIntArray layoutIds;
  
  static
  {
    layoutIds = new SparseIntArray(2);
    layoutIds.put(2131230726, 1);
    layoutIds.put(2131230727, 2);
  }
  
  @Override
  public final List a() {
    // Includes the base adapters mapper so that its bindings are resolved too.
    ArrayList list = new ArrayList<>(1);
    list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return list;
  }
  
  @Override
  public final ViewDataBinding b(View paramView, int resId) {
    int i = resId;
    resId = layoutIds.get(i);
    // Layouts not in layoutIds get null.
    if (resId > 0) {
      Object tag = paramView.getTag();
      // A bound root must carry its layout tag. A missing or mismatched tag throws.
      if (tag != null) {
        if (resId != 1) {
          if (resId == 2) {
            if ("layout/main_fragment_0".equals(tag)) {
              return new ListBinding(paramView);
            }
            throw new IllegalArgumentException("The tag for main_fragment is invalid. Received: " + tag);
          }
        } else if ("layout/main_activity_0".equals(tag)) {
          return new PanelBinding(paramView);
        } else {
          throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
        }
      } else {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
  
  @Override
  public final ViewDataBinding c(View[] paramArrayOfView) {
    // Multi-root layouts are never bound here. This only checks that the first view has a tag,
    // then returns null.
    if (paramArrayOfView.length != 0 && layoutIds.get(2131230726) > 0 && paramArrayOfView[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }
}
