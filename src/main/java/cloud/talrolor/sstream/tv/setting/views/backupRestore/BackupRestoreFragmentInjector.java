/*
 * The component is cast to this contract to inject a BackupRestoreFragment.
 */
package cloud.talrolor.sstream.tv.setting.views.backupRestore;

public interface BackupRestoreFragmentInjector {
    void inject(BackupRestoreFragment backupRestoreFragment);
}
