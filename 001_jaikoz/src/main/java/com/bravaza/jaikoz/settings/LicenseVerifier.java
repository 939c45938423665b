package com.bravaza.jaikoz.settings;

import com.bravaza.jaikoz.exception.LicenseException;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.X509EncodedKeySpec;

/**
 * License verifier, does not need the private key, this would only be used
 * to create a license and that would be done separately.
 */
final class LicenseVerifier {

    public static final String IDENT =
            "$Id: LicenseVerifier.java,v 1.6 2007/08/02 13:23:14 builder Exp $";


    public LicenseVerifier() {
    }


    /**
     * This method verifies the license key and, assuming it passes
     * verification, extracts the license data and returns it.
     *
     * @throws LicenseException thrown if the key doesn't validate
     */
    public static License validateLicense(String licenseEncoded, byte[] publicKey) throws LicenseException {
        try {
            String[] tokens = licenseEncoded.split("#");
            if (tokens.length != 2) {
                throw new LicenseException("LicenseKey is invalid");
            }
            String licenseKey = Base64Coder.decode(tokens[0]);
            String signature = tokens[1];

            if (!verify(licenseKey, signature, readPublicKey(publicKey))) {
                throw new LicenseException("License cannot be verified.");
            }
            License lic = License.getLicenseFromKey(licenseKey,licenseEncoded);
            if(!lic.getEmailAddress().contains("@"))
            {
                throw new LicenseException("Invalid Details:"+lic.getEmailAddress());
            }
            return lic;

        }
        catch (Exception ex) {
            throw new LicenseException("LicenseKey is invalid: " + ex.getMessage() + ":");
        }
    }


    /**
     * Veryfy data with public key.
     *
     * @param message   Data to be verified
     * @param s         the signature
     * @param publicKey The publickey that belongs to the private key
     *                  that was used to sign.
     * @return if verification succeeds.
     * @throws NoSuchAlgorithmException Missing DSA encryption engine
     * @throws InvalidKeyException      Key corrupted or not DSA key
     * @throws SignatureException       Signature corrupted
     */
    private static boolean verify(String message, String s, PublicKey publicKey)
            throws NoSuchAlgorithmException, InvalidKeyException,
            SignatureException {
        try {
            Signature dsa = Signature.getInstance("SHA/DSA");
            dsa.initVerify(publicKey);
            dsa.update(message.getBytes());

            byte[] sigDec = Base64Coder.decode(s.toCharArray());
            boolean result = dsa.verify(sigDec);

            return result;
        }
        catch (NoSuchAlgorithmException nse) {
            nse.printStackTrace();
            throw nse;
        }
        catch (InvalidKeyException ike) {
            ike.printStackTrace();
            throw ike;
        }
        catch (SignatureException se) {
            se.printStackTrace();
            throw se;
        }
    }


    /**
     * Read a public key from its encoded bytes.
     *
     * @param encKey X.509 encoded key
     * @return public key
     */
    private static PublicKey readPublicKey(byte[] encKey)
            throws LicenseException
    {
        try {
            //Retrieve key from byte array
            X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(encKey);

            //Create key
            KeyFactory keyFactory = KeyFactory.getInstance("DSA");
            PublicKey publicKey = keyFactory.generatePublic(pubKeySpec);

            return publicKey;
        } catch (Exception e) {
            e.printStackTrace();
            throw new LicenseException("Unable to read Key File:" + e.getMessage());
        }
    }

}
