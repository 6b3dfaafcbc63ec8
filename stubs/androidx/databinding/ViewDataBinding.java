// Stand-in for AndroidX data binding's ViewDataBinding (not served at a compatible version).
package androidx.databinding;

public abstract class ViewDataBinding {
}
