/*
 * Contract for views that can report unsaved changes and save them.
 */
package cat.bsmsa.onaparcarminuts.ui.account.settings.interfaces;

public interface SaveDataView {
    boolean hasDataNotSaved();

    void saveDataNotSaved();
}
