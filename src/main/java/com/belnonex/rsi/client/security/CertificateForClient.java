package com.belnonex.rsi.client.security;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * Answers the server's challenge with the robot's client certificate: the challenge is encrypted
 * with the private key kept in a PKCS#12 key store, so that the holder of the certificate's
 * public key can read it back.
 */
public class CertificateForClient {

	/**
	 * Encrypts the challenge with the private key of the PKCS#12 key store.
	 * @param challenge the server's challenge string
	 * @param pkcs12Path path of the PKCS#12 file
	 * @param password password of the key store and of its key
	 * @param alias alias of the key
	 * @return the encrypted challenge, Base64-encoded
	 * @throws Exception when the key store or key cannot be read, or encryption fails
	 */
	public String execute(String challenge, String pkcs12Path, String password, String alias) throws Exception {
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream is = new FileInputStream(pkcs12Path)) {
			keyStore.load(is, password.toCharArray());
		}
		PrivateKey key = (PrivateKey) keyStore.getKey(alias, password.toCharArray());
		if (key == null) {
			throw new IllegalArgumentException("No private key under alias: " + alias);
		}
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		byte[] encrypted = cipher.doFinal(challenge.getBytes("UTF-8"));
		return Base64.getEncoder().encodeToString(encrypted);
	}
}
