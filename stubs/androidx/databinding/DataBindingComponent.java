// Stand-in for AndroidX data binding's DataBindingComponent (not served at a compatible version).
package androidx.databinding;

public interface DataBindingComponent {
}
