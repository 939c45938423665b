package com.bravaza.jaikoz.manipulate.duplicateshelper;

import com.bravaza.jaikoz.celldata.Cell;
import com.bravaza.jaikoz.data.AudioDataModel;
import com.bravaza.jaikoz.data.JaikozFieldName;
import com.bravaza.jaikoz.data.MetadataChangedWrapper;
import com.bravaza.jaikoz.data.MetadataWrapper;
import com.bravaza.jaikoz.settings.Platform;
import com.bravaza.jaikoz.text.InfoMessage;

import java.io.File;
import java.io.IOException;

/**
 * Alias that point to actual file
 */
public abstract class Alias {
    private static Alias ourInstance;

    static {
        // Chosen once when the class loads. Any platform that is neither Windows nor OSX gets the
        // Linux symlink version.
        if (Platform.isWindows()) {
            ourInstance = new WindowsAlias();
        } else if (Platform.isOSX()) {
            ourInstance = new OSXAlias();
        } else {
            ourInstance = new LinuxAlias();
        }
    }

    public static Alias getInstance() {
        return ourInstance;
    }


    public void createAlias(MetadataChangedWrapper tag) throws IOException {
        //Filename
        MetadataWrapper wrapper = AudioDataModel.getInstance().getMetadataWrapper(tag.getRecNo());
        File origFile = wrapper.getFile();

        // Deleting first frees the path: the Linux and OSX versions keep the filename, so the
        // alias is made where the original was. The result of delete is not checked.
        origFile.delete();

        //Change Filename so new name
        String filename = tag.getCell(JaikozFieldName.FILENAME.ordinal()).getValue();
        // Must come before the alias is created, so tag.getFile() reflects the modified name.
        tag.getCell(JaikozFieldName.FILENAME.ordinal()).setValue(modifyFilename(filename));

        //Create the alias
        if (!createAlias(tag.getLinksTo(), tag.getFile())) {
            // Reports the filename as it was before modification.
            throw new IOException(InfoMessage.MSG_ALIAS_CREATION_FAILED.getMsg(tag.getRecNo(), tag.getLinksTo().getName(), filename));
        }

        //Change Status
        tag.getCell(JaikozFieldName.STATUS.ordinal()).setStatus(Cell.STATUS_PHYSICALLY_DELETED);
    }

    /**
     * Modify filename to make it obvious file is an alias (if OS not already providing such an
     * indication)
     *
     * @param filename
     * @return
     */
    protected abstract String modifyFilename(String filename);

    /**
     * Create the Alias
     *
     * @param file  file the alias points to
     * @param alias link to create
     * @return true if alias was created successfully
     * @throws IOException
     */
    protected abstract boolean createAlias(File file, File alias) throws IOException;

}
