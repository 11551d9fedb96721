/*
 * Shows nothing and finishes on its first resume, so starting it only runs through the activity
 * lifecycle.
 */
package com.mideto.cyutils;

import android.app.Activity;
import android.os.Bundle;

public class UsbEventReceiverActivity extends Activity
{
  @Override
  public final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
  }
  
  @Override
  public final void onResume()
  {
    super.onResume();
    finish();
  }
}
