package androidx.databinding;

/**
 * Written by the data binding compiler in the app module. Every binding adapter of the app is static, so the
 * component carries no adapter instances.
 */
public interface DataBindingComponent {
}
