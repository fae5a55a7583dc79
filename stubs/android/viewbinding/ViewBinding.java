// Stand-in for android.viewbinding.ViewBinding of the data binding library's viewbinding artifact,
// which no registry here serves; the binding classes implement it.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
  View getRoot();
}
