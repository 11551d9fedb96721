/*
 * Data binding mapper that turns the two layouts into internal ids 1 and 2 and builds PanelBinding
 * or ListBinding once the root view's tag matches the expected layout tag. The base adapters
 * mapper is listed as its only dependency.
 */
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
  public static final SparseIntArray layoutIds;
  
  static
  {
    layoutIds = new SparseIntArray(2);
    layoutIds.put(R.layout.main_activity, 1);
    layoutIds.put(R.layout.main_fragment, 2);
  }
  
  @Override
  public final List collectDependencies() {
    ArrayList list = new ArrayList<>(1);
    list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return list;
  }
  
  @Override
  public final ViewDataBinding getDataBinder(View view, int layoutId) {
    // Layouts missing from the table read as 0 and end with null.
    int internalId = layoutIds.get(layoutId);
    if (internalId > 0) {
      Object tag = view.getTag();
      if (tag != null) {
        // A missing tag raises RuntimeException, and a tag for the wrong layout raises
        // IllegalArgumentException.
        if (internalId != 1) {
          if (internalId == 2) {
            if ("layout/main_fragment_0".equals(tag)) {
              return new ListBinding(view);
            }
            throw new IllegalArgumentException("The tag for main_fragment is invalid. Received: " + tag);
          }
        } else if ("layout/main_activity_0".equals(tag)) {
          return new PanelBinding(view);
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
  public final ViewDataBinding getDataBinder(View[] views) {
    // The multi-view form never builds a binding: it throws when the first view lacks a tag and
    // otherwise returns null.
    if (views.length != 0 && layoutIds.get(R.layout.main_activity) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }
}
