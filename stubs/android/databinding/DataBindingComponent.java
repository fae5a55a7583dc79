// Stand-in for android.databinding.DataBindingComponent, which the data binding compiler normally
// generates; this app has no binding adapters, so it stays empty.
package android.databinding;

public interface DataBindingComponent {
}
