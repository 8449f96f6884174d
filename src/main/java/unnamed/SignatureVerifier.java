/*
 * Decodes the Base64 X.509 public key into an RSA key, feeds the UTF-8 bytes of the signed data to
 * an SHA1withRSA verifier, and checks the Base64 signature against them.
 */
package unnamed;

import android.util.Base64;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks a store purchase's signature: the signed data must carry an SHA1withRSA signature made
 * with the private half of the app's public key.
 */
public class SignatureVerifier {

    /**
     * False for empty data or signature, and for a signature that does not match; IOException
     * when the key or the signature cannot be read.
     */
    public static boolean verify(String base64PublicKey, String signedData, String signature) throws IOException {
        // Null or empty inputs return false before any decoding, so they never raise IOException.
        if (signedData == null || signedData.isEmpty() || signature == null || signature.isEmpty()) {
            return false;
        }
        try {
            byte[] keyBytes = Base64.decode(base64PublicKey, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes("UTF-8"));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            // Bad Base64 raises IllegalArgumentException, and a bad key or signature raises
            // GeneralSecurityException; both are wrapped so callers handle one checked exception.
            throw new IOException("Cannot check the purchase signature", e);
        }
    }
}
