/*
 * Supplies the class names of the activities a dashboard lists, one per item.
 */
package com.mivorio.dev803141.app1032508;

import android.content.Context;

public interface ClassNamesProvider {
  String[] getClassNamesArray(Context context);
}
