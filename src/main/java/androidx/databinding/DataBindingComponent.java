package androidx.databinding;

/** The app's binding adapters component (what the data binding compiler generates); it has none. */
public interface DataBindingComponent {
}
