// Stand-in for the data-binding runtime's DataBindingComponent (not the real library):
// the generated bindings of this app use no custom adapters, so the component carries nothing.
package android.databinding;

public interface DataBindingComponent {
}
