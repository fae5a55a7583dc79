// Stand-in for the ad service, which is not rebuilt here: it loads no ad and hides the slot that an
// ad would fill, so the screens run without one.
package com.mivorio.dev803141.app1032508;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.mivorio.dev803141.app1032508.ads.AdSlot;

public final class AdLoader {
  private AdLoader() { }

  public static void loadAd(Activity activity, LinearLayout adLayout) {
    loadAd(activity, adLayout, AdSlot.CONTENT);
  }

  public static void loadAd(Activity activity, LinearLayout adLayout, AdSlot slot) {
    if (adLayout != null) {
      adLayout.setVisibility(View.GONE);
    }
  }
}
