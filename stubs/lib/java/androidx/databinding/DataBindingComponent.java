/* Stand-in for androidx.databinding.DataBindingComponent from the androidx data binding runtime
 * (androidx.databinding:databinding-runtime, not served by Maven Central): the component type the
 * bindings in com.zenlezo.myregis.binding take; the app declares no binding adapters, so it is
 * empty, as in the library. */
package androidx.databinding;

public interface DataBindingComponent {
}
