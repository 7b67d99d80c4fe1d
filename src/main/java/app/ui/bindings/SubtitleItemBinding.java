/*
 * Binds one subtitle result card. A Data item, set through setData or setVariable id 3, is turned
 * into three labelled strings: download count, language and first file name. setData stores the
 * item, sets bit 0 and schedules a rebind. executeBindings takes a snapshot of the bits, walks
 * from data to attributes to files with a null check at each step, builds the strings and hands
 * them to BindingAdapters.setText.
 */
package app.ui.bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.domain.network.api.openSubtitle.models.Attributes;
import com.domain.network.api.openSubtitle.models.Data;
import com.domain.network.api.openSubtitle.models.File;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import java.util.List;

import adapters.BindingAdapters;

public final class SubtitleItemBinding extends SubtitleItemBindingBase  {

    public SubtitleItemBinding(DataBindingComponent bindingComponent, View root) {
        // No id map is passed, so all four slots come from layout tags, with slot 0 being the card
        // root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }
    private SubtitleItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2, 3 and 1 go to the download count, language and file name views, in that order.
        super(bindingComponent, root
            , (MaterialTextView) bindings[2]
            , (MaterialTextView) bindings[3]
            , (MaterialTextView) bindings[1]
        );
        ((MaterialCardView) bindings[0]).setTag(null);
        this.downloadCountView.setTag(null);
        this.languageView.setTag(null);
        this.fileNameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 1 is inside mask 0x3 in executeBindings, so a full pass builds all three
                // strings even when data is null.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Id 3 matches the id that setData passes to notifyPropertyChanged. Any other id
            // returns false.
            if (3 == variableId) {
                setData((Data) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setData(Data data) {
        this.data = data;
        synchronized(this) {
            // OR-ing keeps pending bits; for example, 0x2 becomes 0x3, and a single pass covers
            // both.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // The flags are copied and cleared under the lock, so a setData during the pass schedules
        // a fresh one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Attributes dataAttr = null;
        List<File> dataAttrFiles = null;
        java.lang.String StringFileNameColondataAttrFile_name = null;
        int dataAttrDownloadCount = 0;
        java.lang.String dataAttrLanguage = null;
        java.lang.String StringDownloadCountColonStringValueOfDataAttrDownloadCount = null;
        Data data = this.data;
        File dataAttrFilesData = null;
        java.lang.String dataAttrFilesData_FileName = null;
        java.lang.String StringLanguageColondataAttrLanguage = null;

        // When data or its attributes are null, the count stays 0 and the language stays null.
        // Java string concatenation then yields "Language: null" and "Download Count: 0".
        if ((dirtyFlags & 0x3L) != 0) {

                if (data != null) {
                    // read data.attributes
                    dataAttr = data.getAttributes();
                }

                if (dataAttr != null) {
                    // read data.attributes.files
                    dataAttrFiles = dataAttr.getFiles();
                    // read data.attributes.language
                    dataAttrLanguage = dataAttr.getLanguage();
                    // read data.attributes.download_count
                    dataAttrDownloadCount = dataAttr.getDownload_count();
                }

                if(dataAttrFiles != null) {
                    // read data.attributes.files.get(0), null when the list is empty
                    dataAttrFilesData = getFromList(dataAttrFiles, 0);
                }

            // read ("Language: ") + (data.attributes.language)
            StringLanguageColondataAttrLanguage = ("Language: ") + (dataAttrLanguage);
            // read ("Download Count: ") + (data.attributes.download_count)
            StringDownloadCountColonStringValueOfDataAttrDownloadCount = ("Download Count: ") + (dataAttrDownloadCount);

                // A null or empty file list leaves the file name null, so the label reads
                // "FileName: null".
                if (dataAttrFilesData != null) {
                    // read data.attributes.files.get(0).file_name
                    dataAttrFilesData_FileName = dataAttrFilesData.getFile_name();
                }

            // read ("FileName: ") + (data.attributes.files.get(0).file_name)
            StringFileNameColondataAttrFile_name = ("FileName: ") + (dataAttrFilesData_FileName);
        }
        // Texts are written only on a pass that rebuilt them above. When neither bit is set, both
        // blocks are skipped and the views keep their current text.
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdapters.setText(this.downloadCountView, StringDownloadCountColonStringValueOfDataAttrDownloadCount);
            BindingAdapters.setText(this.languageView, StringLanguageColondataAttrLanguage);
            BindingAdapters.setText(this.fileNameView, StringFileNameColondataAttrFile_name);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
