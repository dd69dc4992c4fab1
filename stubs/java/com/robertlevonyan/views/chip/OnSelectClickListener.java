// Stand-in for the chip library's OnSelectClickListener (com.robertlevonyan.views.chip; not served here).
package com.robertlevonyan.views.chip;

import android.view.View;

public interface OnSelectClickListener {
  void onSelectClick(View v, boolean selected);
}
