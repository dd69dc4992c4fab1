// Stand-in for the chip library's OnCloseClickListener (com.robertlevonyan.views.chip; not served here).
package com.robertlevonyan.views.chip;

import android.view.View;

public interface OnCloseClickListener {
  void onCloseClick(View v);
}
