/*
 * Stores and reads artwork rows in an artwork table keyed by an md5 string, using only static
 * methods and no shared state. Each method opens a connection from Db, runs one prepared statement
 * and closes the connection in finally. The thumbnail and preview are stored as Java-serialized
 * ImageIcon bytes from convertImageIconToBytes and read back with ObjectInputStream, while the
 * full image is stored and returned as raw bytes. getPreview reads through
 * readImagePreviewFromDatabase, and getBuffered fills a Buffered from the row's metadata columns.
 * SQL errors are logged and give null or an unfilled result; other exceptions are logged and
 * rethrown unchecked.
 */
package com.bravaza.jaikoz.data;

import com.bravaza.jaikoz.MainWindow;
import com.bravaza.jaikoz.celldata.Buffered;
import com.bravaza.jaikoz.db.Db;
import com.bravaza.jaikoz.text.InfoMessage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import javax.swing.ImageIcon;

public class ArtworkCache
{

    /**
     * Retrieve preview image from the database.
     *
     * @param key
     * @return preview image or null
     */
    public static ImageIcon getPreview(String key)
    {
        // Stays null if an IOException is caught below, so the caller gets null both for a missing
        // row and for unreadable bytes.
        ImageIcon previewImage = null;
        try
        {
            byte[] imageData = readImagePreviewFromDatabase(key);
            if (imageData == null)
            {
                // readImagePreviewFromDatabase gives null for a null key, for no matching row, or
                // after a logged SQLException.
                return null;
            }
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(imageData));
            // The bytes are the serialized form written by convertImageIconToBytes, so the cast
            // depends on the row having been stored by writeToDatabase.
            previewImage = (ImageIcon) in.readObject();
        }
        catch (ClassNotFoundException ioe)
        {
            // A ClassNotFoundException becomes an unchecked exception, while an IOException below
            // is only logged and null is returned.
            throw new RuntimeException(InfoMessage.MSG_UNABLE_TO_READ_IMAGE_FROM_CACHE.getMsg(key));
        }
        catch (IOException ioe)
        {
            MainWindow.logger.log(Level.SEVERE, InfoMessage.MSG_UNABLE_TO_READ_IMAGE_FROM_CACHE.getMsg(key), ioe);
        }
        return previewImage;
    }

    /**
     * Retrieve buffered object without preview data or most of tag data
     * 
     * @param key
     * @return
     */
    public static Buffered getBuffered(String key)
    {
        MainWindow.logger.config("Get Buffered:" + key);

        // Created before the query, so if no row matches or an SQLException is caught, the
        // returned object has only its key set.
        Buffered buffered = new Buffered(key);
        ResultSet rs = null;
        Connection conn = null;
        try
        {
            conn = Db.getInstance().createConnection();
            PreparedStatement stmt = conn.prepareStatement(("select * from artwork where md5=?"));
            stmt.setString(1, Db.escapeChars(key));
            rs = stmt.executeQuery();
            if (rs.next())
            {
                byte[] data = Db.convertBlobToByteArray(rs.getBlob("thumbnail"));
                ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));

                // The thumbnail column holds a serialized ImageIcon, decoded the same way as the
                // preview.
                buffered.setThumbnail((ImageIcon) in.readObject());
                buffered.setWidth(rs.getInt("width"));
                buffered.setHeight(rs.getInt("height"));
                buffered.setImageMimeType(rs.getString("mime_type"));
                buffered.setColourDepth(rs.getInt("colour_size"));
                buffered.setImageSize(rs.getInt("image_size"));
                // Dimensions are built from the width and height set just above, so this call must
                // come after them.
                buffered.setDimensions(buffered.getWidth(), buffered.getHeight());
            }
            MainWindow.logger.finest("Added to db artwork:" + key);
        }
        catch (SQLException se)
        {
            MainWindow.logger.log(Level.WARNING, "Failed to get Buffered from db because " + se.getMessage(), se);
        }
        catch (Exception e)
        {
            MainWindow.logger.log(Level.WARNING, "Failed to Buffered from db because " + e.getMessage(), e);
            // Failures other than SQLException, such as a failed deserialization, reach the caller
            // unchecked after logging; the finally block still closes the connection.
            throw new RuntimeException(e);
        }
        finally
        {
            Db.getInstance().closeConnection(conn);
        }

        return buffered;
    }

    /**
     * Retrieve bytes of the image preview from the database.
     *
     * @param key
     * @return byte image data or null
     */
    private static byte[] readImagePreviewFromDatabase(String key)
    {
        MainWindow.logger.fine("Reading artwork preview to the database:" + key);
        // A null key returns before any connection is opened.
        if (key == null)
        {
            return null;
        }

        byte[] data = null;

        ResultSet rs = null;
        Connection conn = null;
        try
        {
            conn = Db.getInstance().createConnection();
            PreparedStatement stmt = conn.prepareStatement(("select preview from " +
                    "artwork where md5=?"));
            stmt.setString(1, Db.escapeChars(key));
            rs = stmt.executeQuery();
            if (rs.next())
            {
                // Only the preview column is selected, so neither the full image nor the thumbnail
                // is read for this call.
                data = Db.convertBlobToByteArray(rs.getBlob("preview"));
            }

            MainWindow.logger.finest("Added to db artwork:" + key);
        }
        catch (SQLException se)
        {
            MainWindow.logger.log(Level.WARNING, "Failed to add Artwork because " + se.getMessage(), se);
        }
        catch (Exception e)
        {
            MainWindow.logger.log(Level.WARNING, "Failed to add Artwork because " + e.getMessage(), e);
            throw new RuntimeException(e);
        }
        finally
        {
            Db.getInstance().closeConnection(conn);
        }

        return data;
    }


    /**
     * Retrieve raw image data
     *
     * @param key
     * @return
     */
    public static byte[] readImageDataFromDatabase(String key)
    {
        MainWindow.logger.config("Reading artwork fullsize to the database:" + key);
        if (key == null)
        {
            return null;
        }
        byte[] data = null;
        ResultSet rs = null;
        Connection conn = null;
        try
        {
            conn = Db.getInstance().createConnection();
            PreparedStatement stmt = conn.prepareStatement(("select image from " +
                    "artwork where md5=?"));
            stmt.setString(1, Db.escapeChars(key));
            rs = stmt.executeQuery();
            if (rs.next())
            {
                // The bytes are returned as stored, without deserializing, because writeToDatabase
                // binds the image as a plain byte stream.
                data = Db.convertBlobToByteArray(rs.getBlob("image"));
            }

            MainWindow.logger.finest("Added to db artwork:" + key);
        }
        catch (SQLException se)
        {
            MainWindow.logger.log(Level.WARNING, "Failed to add Artwork because " + se.getMessage(), se);
        }
        catch (Exception e)
        {
            MainWindow.logger.log(Level.WARNING, "Failed to add Artwork because " + e.getMessage(), e);
            throw new RuntimeException(e);
        }
        finally
        {
            Db.getInstance().closeConnection(conn);
        }
        return data;
    }

    /**
     * Store artwork in the database
     *
     * @param key
     * @param imageData
     * @param thumbnail
     * @param preview
     * @param width
     * @param height
     * @param colourDepth
     * @param mimeType
     */
    public static void writeToDatabase(String key, byte[] imageData, ImageIcon thumbnail, ImageIcon preview, int width, int height, int colourDepth, String mimeType)
    {
        MainWindow.logger.config("Adding artwork to the database:" + key);
        Connection conn = null;
        try
        {
            conn = Db.getInstance().createConnection();
            // The single row of SYSIBM.SYSDUMMY1 is left-joined to artwork on the same md5, so the
            // SELECT yields one row only when no artwork row has this key; an existing key inserts
            // nothing instead of raising an error.
            PreparedStatement stmt = conn.prepareStatement("INSERT INTO artwork (md5,image," +
                    "preview,thumbnail,width,height,colour_size,mime_type,image_size) SELECT ?,?,?,?,?,?,?,?,? " +
                    "FROM SYSIBM.SYSDUMMY1 t0 LEFT JOIN artwork t1 ON t1.md5 = ? WHERE t1.md5 is null");
            stmt.setString(1, key);
            // imageData must not be null, and its length is also stored as image_size through
            // parameter 9.
            stmt.setBinaryStream(2, new ByteArrayInputStream(imageData), imageData.length);

            // Both icons go through Java serialization, which is the form getPreview and
            // getBuffered expect when reading them back.
            byte[] rawPreviewImage = convertImageIconToBytes(preview);
            stmt.setBinaryStream(3, new ByteArrayInputStream(rawPreviewImage), rawPreviewImage.length);

            byte[] rawThumbnailImage = convertImageIconToBytes(thumbnail);
            stmt.setBinaryStream(4, new ByteArrayInputStream(rawThumbnailImage), rawThumbnailImage.length);

            stmt.setInt(5, width);
            stmt.setInt(6, height);
            stmt.setInt(7, colourDepth);
            stmt.setString(8, mimeType);
            stmt.setInt(9, imageData.length);

            // Parameter 10 repeats the key for the join condition that skips existing rows.
            stmt.setString(10, key);
            stmt.executeUpdate();
            // The insert is committed explicitly here; none of the read methods commit.
            conn.commit();
            MainWindow.logger.finest("Added to db artwork:" + key);
        }
        catch (SQLException se)
        {
            // SQLState 23505 is the standard unique-key violation; it is logged as severe and not
            // rethrown, so the caller sees no error.
            if ("23505".equals(se.getSQLState()))
            {
                MainWindow.logger.severe("Attempt to insert Duplicate Artwork Key:" + key);
            }
            else
            {
                MainWindow.logger.log(Level.WARNING, "Failed to add Artwork because " + se.getMessage(), se);
            }

        }
        catch (Exception e)
        {
            MainWindow.logger.log(Level.WARNING, "Failed to add Artwork because " + e.getMessage(), e);
            throw new RuntimeException(e);
        }
        finally
        {
            Db.getInstance().closeConnection(conn);
        }
    }

    /**
     * Convert ImageIcon to bytes
     *
     * @param ii
     * @return
     * @throws IOException
     */
    private static byte[] convertImageIconToBytes(ImageIcon ii) throws IOException
    {
        // Closing the ObjectOutputStream flushes it, so toByteArray then holds the complete
        // serialized ImageIcon.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(baos);
        out.writeObject(ii);
        out.close();

        return (baos.toByteArray());
    }
}
