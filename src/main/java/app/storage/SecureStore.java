/*
 * Generates a new 1024-bit RSA key pair whenever an instance is built and exposes it, together
 * with an RSA Cipher, through public fields; nothing is saved, so the keys last only as long as
 * the object.
 */
package app.storage;

import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

import app.di.Logger;

public class SecureStore {
  public Key privateKey = null;
  public Key publicKey = null;
  public Cipher cipher = null;
  public KeyPairGenerator keyPairGenerator = null;

  public SecureStore() {
    // Fetching cipher instance
    try {
      cipher = Cipher.getInstance("RSA");
      keyPairGenerator = KeyPairGenerator.getInstance("RSA");
      keyPairGenerator.initialize(1024);
      KeyPair keyPair = keyPairGenerator.genKeyPair();
      privateKey = keyPair.getPrivate();
      publicKey = keyPair.getPublic();
    } catch (NoSuchAlgorithmException e) {
      // Both failures are only logged, so any field not yet assigned stays null.
      Logger.error(e);
    } catch (NoSuchPaddingException e) {
      Logger.error(e);
    }

  }
}
