package app.themes;

/**
 * Cast target for the fragment component; injects the theme picker dialog.
 */
public interface ThemePickerInjector {
    void injectThemePickerDialog(ThemePickerDialog themePickerDialog);
}
