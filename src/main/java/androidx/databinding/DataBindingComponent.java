package androidx.databinding;

/** The component handed to bindings; the app declares no instance binding adapters. */
public interface DataBindingComponent {
}
