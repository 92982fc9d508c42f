/*
 * generatePublicKey turns the store's base64 key into an RSA PublicKey, and verify uses that key
 * to check a base64 signature over the UTF-8 bytes of the purchase data. Key errors surface as
 * IOException; signature errors only make verify return false.
 */
package fi.braretec.framework.platform;

import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks the store's signature on a purchase: RSA with SHA-1 (SHA1withRSA) over the purchase data,
 * with the store's public key given in base64 (X.509).
 */
public final class SignatureVerifier {
   /** The key from its base64 form; a key that does not decode is an IOException. */
   public static PublicKey generatePublicKey(String encodedPublicKey) throws IOException {
      try {
         byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
         return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decodedKey));
      } catch (IllegalArgumentException | GeneralSecurityException e) {
         // Bad base64 throws IllegalArgumentException and a bad key spec throws
         // GeneralSecurityException; both are wrapped here with the cause kept.
         throw new IOException("Invalid public key: " + e, e);
      }
   }

   /** True when signature (base64) is the key's signature over signedData. */
   public static boolean verify(PublicKey publicKey, String signedData, String signature) {
      try {
         Signature sig = Signature.getInstance("SHA1withRSA");
         sig.initVerify(publicKey);
         sig.update(signedData.getBytes(StandardCharsets.UTF_8));
         return sig.verify(Base64.decode(signature, Base64.DEFAULT));
      } catch (IllegalArgumentException | GeneralSecurityException e) {
         // Any failure, including a signature that is not valid base64, is reported the same way
         // as a wrong signature.
         return false;
      }
   }
}
