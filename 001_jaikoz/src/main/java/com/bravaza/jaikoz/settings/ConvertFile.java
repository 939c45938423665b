/*
 * Writes a byte array to a file in DES-encrypted form and reads it back, using a fresh key on
 * every write. encryptFromMemory gets raw key bytes from createKey, turns them into a SecretKey
 * with retrieveKey, and writes the KEY_LEN key bytes followed by the ciphertext. decryptToMemory
 * reads the first KEY_LEN bytes back as the key and decrypts the rest. Every failure shows a
 * message dialog and calls System.exit(1), and because that call does not return, the trailing
 * return null statements only satisfy Java's definite-return rule.
 */
package com.bravaza.jaikoz.settings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.swing.JOptionPane;

/**
 * Utility routines for encrypting and decrypting a single file.
 * <p/>
 * The generated key is written at the start of the file, followed by the encrypted data.
 */
public final class ConvertFile
{
    /**
     * MSG1 is shown when DES is unavailable, MSG3 on I/O failure, and MSG4 on key, padding or
     * block-size errors; the file methods append the file path to each.
     */
    private static final String MSG1 = "Missing Security Files";
	private static final String MSG2 = "";
	private static final String MSG3 = "Unable to find configuration file:";
	private static final String MSG4 = "Corrupt configuration file";
	
	/**
	 * A DES key is 8 bytes, and decryptToMemory relies on this count to split the stored key from
	 * the ciphertext that follows it.
	 */
	public static final int KEY_LEN = 8;
    public final static String IDENT = "$Id: ConvertFile.java,v 1.4 2008/06/26 09:39:19 devuser Exp $";
    
     /**
     * This method takes a single byte array and creates and returns a SecretKey
     * from it, reversing the activity where the key bytes are written to a file.
     *
     * @param rawKey the input bytes
     * @return the key
     */
    public static SecretKey retrieveKey(byte[] rawKey)
    {
        try
        {
            // DESKeySpec uses the first 8 bytes of rawKey, and an array shorter than 8 bytes
            // throws InvalidKeyException, which shows MSG4 and exits.
            DESKeySpec keySpec = new DESKeySpec(rawKey);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(keySpec);
            return key;
        }
        catch (NoSuchAlgorithmException nsae)
        {
            JOptionPane.showMessageDialog(null,MSG1+MSG2);System.exit(1);
        }
        catch (InvalidKeySpecException ike)
        {
            JOptionPane.showMessageDialog(null,MSG4+MSG2);System.exit(1);
       	}
        catch (InvalidKeyException ike)
        {
        	JOptionPane.showMessageDialog(null,MSG4+MSG2);System.exit(1);        	
        }
        return null;
    }

	
    /**
     * Create a key and return a byte[] 
     * 
     * @return the raw key bytes
     */
    public static byte[] createKey() 
    {
        try
        {
            KeyGenerator keyGen = KeyGenerator.getInstance("DES");
            SecretKey key = keyGen.generateKey();
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            // Converts the generated key into a DESKeySpec so its raw 8 bytes can be stored in the
            // file and rebuilt later by retrieveKey.
            DESKeySpec keySpec = (DESKeySpec) keyFactory.getKeySpec(key, DESKeySpec.class);
            return keySpec.getKey();
        }
        catch (NoSuchAlgorithmException nsae)
        {
            JOptionPane.showMessageDialog(null,MSG1+MSG2);System.exit(1);
        }
        catch (InvalidKeySpecException ike)
        {
            JOptionPane.showMessageDialog(null,MSG4+MSG2);System.exit(1);
        }
        return null;
    }
    
    /**
     * Encrypt the file from memory to disk
     *
     *
     * @param encryptedFile
     * @param data the bytes to encrypt
     */
     public static void encryptFromMemory(File encryptedFile,byte []data)
    {
    	try
        {
            byte[] rawKey = createKey();
            // Plain "DES" uses the provider's default mode and padding, which under the standard
            // JCE provider is ECB with PKCS5 padding, so 20 data bytes become 24 cipher bytes and
            // a 32-byte file.
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE,retrieveKey(rawKey));
            FileOutputStream fos = new FileOutputStream(encryptedFile);

            // The key must be written before the ciphertext, because decryptToMemory reads exactly
            // KEY_LEN bytes from the head of the file.
            fos.write(rawKey);
            fos.write(cipher.doFinal(data));
            fos.close();
        }
        catch (IOException ioe)
        {
            JOptionPane.showMessageDialog(null,MSG3+encryptedFile.getPath());System.exit(1);       	
        }        
        catch (NoSuchAlgorithmException nsae)
        {
            JOptionPane.showMessageDialog(null,MSG1+encryptedFile.getPath());System.exit(1);
        }
        catch (InvalidKeyException ike)
        {
            JOptionPane.showMessageDialog(null,MSG4+encryptedFile.getPath());System.exit(1);
            
        }
        catch (NoSuchPaddingException nspe)
        {
            JOptionPane.showMessageDialog(null,MSG4+encryptedFile.getPath());System.exit(1);
        }
        catch (IllegalBlockSizeException ibe)
        {
            JOptionPane.showMessageDialog(null,MSG4+encryptedFile.getPath());System.exit(1);
        }
        catch (BadPaddingException bpe)
        {
            JOptionPane.showMessageDialog(null,MSG4+encryptedFile.getPath());System.exit(1);
        }		
    }


    /**
     * This method is given the file that has been encrypted using the encryptFromMemory() method.
     * It returns a byte[] containing the unencrypted data.
     *
     * @param encryptedFile
     */
     public static byte[] decryptToMemory(File encryptedFile)
    {
    	try
        {
            byte[] buf = new byte[1024];
            byte[] rawKey = new byte[KEY_LEN];
            FileInputStream fis = new FileInputStream(encryptedFile);
            // Reads the stored key from the head of the file, leaving the stream positioned at the
            // first cipher byte.
            fis.read(rawKey, 0, KEY_LEN);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, retrieveKey(rawKey));
            final ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int len;
            // update can return fewer bytes than it is given because the cipher holds back the
            // last block for padding removal; for a 32-byte file the 24 cipher bytes yield 16
            // bytes here and 4 from doFinal, 20 in all.
            while ((len = fis.read(buf)) != -1)
            {
                baos.write(cipher.update(buf, 0, len));
            }
            // doFinal strips the padding, and a changed file or a wrong key usually ends in
            // BadPaddingException, which shows MSG4 and exits.
            baos.write(cipher.doFinal());
            baos.close();
            fis.close();
            return baos.toByteArray();
        }   
        catch (IOException ioe)
        {
            JOptionPane.showMessageDialog(null,MSG3+encryptedFile.getPath());System.exit(1);       	
        }        
        catch (NoSuchAlgorithmException nsae)
        {
            JOptionPane.showMessageDialog(null,MSG1+encryptedFile.getPath());System.exit(1);
        }
        catch (InvalidKeyException ike)
        {
            JOptionPane.showMessageDialog(null,MSG4+encryptedFile.getPath());System.exit(1);
        }
        catch (NoSuchPaddingException nspe)
        {
            JOptionPane.showMessageDialog(null,MSG4+encryptedFile.getPath());System.exit(1);
        }
        catch (IllegalBlockSizeException ibe)
        {
            JOptionPane.showMessageDialog(null,MSG4+encryptedFile.getPath());System.exit(1);
        }
        catch (BadPaddingException bpe)
        {
            JOptionPane.showMessageDialog(null,MSG4+encryptedFile.getPath());System.exit(1);
        }
        return null;
    }

}
