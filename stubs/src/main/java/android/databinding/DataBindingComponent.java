/*
 * Stand-in for android.databinding.DataBindingComponent of the Android data-binding runtime
 * (com.android.databinding:library, not served): the component handed to the generated bindings.
 * This app declares no instance binding adapters, so it has no members.
 */
package android.databinding;

public interface DataBindingComponent {
}
