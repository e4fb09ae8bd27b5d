// Stand-in for the data binding runtime's component interface (not served).
package androidx.databinding;

public interface DataBindingComponent {
}
