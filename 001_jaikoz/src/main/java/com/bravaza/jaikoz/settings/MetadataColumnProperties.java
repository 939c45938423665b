package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.settings.properties.PropertyNameAndIndex;
import com.bravaza.jaikoz.text.JaikozResourceBundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Column settings for one datasheet, read from columns_<n>.properties in the platform preferences
 * folder; there is one cached instance per index.
 */
public class MetadataColumnProperties extends ColumnProperties
{
    private static Map<Integer, MetadataColumnProperties> metadataColumnProperties = new HashMap<Integer, MetadataColumnProperties>();

    public static final String PROPERTIES_START_NAME = "columns_";
    public static final String PROPERTIES_END_NAME = ".properties";
    private static final String TABNAME_PROPERTY  = "tabName";

    /**
     * Case-insensitive, and group 1 holds only the digits, e.g. COLUMNS_12.properties yields 12.
     */
    private static Pattern metadatPropertiesPattern = Pattern.compile(PROPERTIES_START_NAME+"([0-9]+)" + PROPERTIES_END_NAME, Pattern.CASE_INSENSITIVE);

    private int count;

    public String getTabName()
    {
        // The stored tabName is tried as a resource bundle key so built-in tabs show translated
        // names; a name with no key is shown as stored.
        String metaName =  properties.getProperty(TABNAME_PROPERTY);
        if (metaName == null)
        {
            return "";
        }
        try
        {
            return JaikozResourceBundle.getRb().getString(metaName);
        }
        catch(MissingResourceException mre)
        {
            return metaName;
        }
    }

    public void setTabName(String tabName)
    {
        properties.setProperty(TABNAME_PROPERTY, tabName);
    }

    private MetadataColumnProperties(int count)
    {
        this.count = count;
        properties = new SortedProperties();
        // The file must already exist: a missing or unreadable file raises RuntimeException and
        // nothing is cached for this index.
        propertiesFile = new File(Platform.getPlatformPreferencesFolder(),PROPERTIES_START_NAME + count + PROPERTIES_END_NAME);
        try
        {
            try (InputStreamReader reader = new InputStreamReader(new FileInputStream(propertiesFile),"UTF8"))
            {
                properties.load(reader);
            }
        }
        catch (FileNotFoundException fnfe)
        {
            throw new RuntimeException("Missing file:" + propertiesFile);
        }
        catch (IOException fnfe)
        {
            throw new RuntimeException("Error accessing file:" + propertiesFile);
        }
    }

    /**
     * Return the instance object for this index, one per index
     *
     * @return The instance class object
     */
    public static MetadataColumnProperties getInst(int count)
    {
        if (metadataColumnProperties.get(count) == null)
        {
            metadataColumnProperties.put(count, new MetadataColumnProperties(count));
        }
        return metadataColumnProperties.get(count);
    }

    public int getCount()
    {
        return count;
    }

    /**
     * Finds all the Metadata propertyFile indexes ie looks for columns_x.properties and returns a set of the
     * [x] values where x is a whole number
     *
     * @return a set of indexes referenced by a properties file
     */
    public static Set<Integer> findMetadataDatasheetsPropertyFileIndexes()
    {
        // TreeSet gives ascending order without duplicates; columns_2 and columns_10 yield 2, 10,
        // and columns_02 and columns_2 both yield 2.
        Set<Integer> indexes = new TreeSet<Integer>();

        Path propertiesFolder = Paths.get(Platform.getPlatformPreferencesFolder());
        try (DirectoryStream<Path> stream = Files.newDirectoryStream(propertiesFolder, PROPERTIES_START_NAME + "*" + PROPERTIES_END_NAME))
        {
            for (Path file : stream)
            {
                Matcher matcher = metadatPropertiesPattern.matcher(file.getFileName().toString());

                if (matcher.matches())
                {
                    String index = matcher.group(1);
                    indexes.add(Integer.parseInt(index));
                }
            }
        }
        catch (Exception ex)
        {
            // Any failure, including a digit string too long for an int, ends the scan, but the
            // indexes already found are still returned.
            MainWindow.logger.severe(ex.getMessage());
        }
        return indexes;
    }

    /**
     * Find all the Metadatadatasheets PropertyFile indexes and also thier tabName for use in menu system
     *
     * @return a set of index and tab name pairs
     */
    public static Set<PropertyNameAndIndex> findMetadataDatasheetsIndexAndName()
    {
        Set<PropertyNameAndIndex> indexAndName = new TreeSet<PropertyNameAndIndex>();

        Path propertiesFolder = Paths.get(Platform.getPlatformPreferencesFolder());
        try (DirectoryStream<Path> stream = Files.newDirectoryStream(propertiesFolder, PROPERTIES_START_NAME + "*" + PROPERTIES_END_NAME))
        {
            for (Path file : stream)
            {
                Matcher matcher = metadatPropertiesPattern.matcher(file.getFileName().toString());

                if (matcher.matches())
                {
                    String indexAsString = matcher.group(1);
                    int index = Integer.parseInt(indexAsString);
                    // Loads and caches an instance for every file found so its tab name can be
                    // read.
                    indexAndName.add(new PropertyNameAndIndex(index, getInst(index).getTabName()));
                }
            }
        }
        catch (Exception ex)
        {
            MainWindow.logger.severe(ex.getMessage());
        }
        return indexAndName;
    }

    /**
     * Delete the metadata property column file related to this index
     *
     * @param index
     * @throws java.io.IOException
     */
    public static void deleteMetadataDatasheetsByIndex(int index) throws IOException
    {
        Path propertiesFolder = Paths.get(Platform.getPlatformPreferencesFolder());
        Path propertyFile = propertiesFolder.resolve(PROPERTIES_START_NAME + index + PROPERTIES_END_NAME);
        // The file is removed, and any instance already cached by getInst for this index is
        // dropped from the map.
        if (Files.exists(propertyFile))
        {
            Files.delete(propertyFile);
        }
        metadataColumnProperties.remove(index);
    }

    /**
     * Copy the metadata propeftiesFile to new name and permanently save tabName
     *
     * @param existingIndex
     * @param newIndex
     * @param tabName
     * @throws java.io.IOException
     */
    public static void copyMetadataDatasheetsByIndexAndSetTabName(int existingIndex, int newIndex, String tabName) throws IOException
    {
        Path propertiesFolder = Paths.get(Platform.getPlatformPreferencesFolder());
        Path propertyFile = propertiesFolder.resolve(PROPERTIES_START_NAME + existingIndex + PROPERTIES_END_NAME);
        Path newPropertyFile = propertiesFolder.resolve(PROPERTIES_START_NAME + newIndex + PROPERTIES_END_NAME);
        if (Files.exists(propertyFile))
        {
            // Without copy options this throws FileAlreadyExistsException when the target file
            // already exists.
            Files.copy(propertyFile, newPropertyFile);
        }

        //Now save tabName to persist it
        MetadataColumnProperties mcp = getInst(newIndex);
        mcp.setTabName(tabName);
        mcp.saveSettings();
    }
}
