/*
 * Checks that CertificateForClient.execute answers a challenge with a Base64 value that decrypts,
 * with the certificate's public key, back to the challenge, and that a wrong password or alias
 * throws. One PKCS12 store holding a single key pair is made with the JDK's keytool before any
 * test runs, and both tests read it. makeKeyPair is public and static and takes any store path and
 * alias.
 */
package com.belnonex.rsi.client.security;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Base64;

import javax.crypto.Cipher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The robot answers the server's challenge with its client certificate's private key. */
public class CertificateForClientTest {

    /**
     * Static so that the store made once in makeKeyPair stays in place for every test of the
     * class.
     */
    @TempDir
    static Path dir;
    static String store;

    @BeforeAll
    static void makeKeyPair() throws Exception {
        store = dir.resolve("robot.p12").toString();
        makeKeyPair(store, "robot");
    }

    /** Adds an RSA key pair and its self-signed certificate under the alias, password "secret", with the JDK's keytool. */
    public static void makeKeyPair(String store, String alias) throws Exception {
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        // The same password protects both store and key, matching the one execute is given; a
        // non-zero keytool exit fails the setup.
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-keyalg", "RSA", "-keysize", "2048", "-alias", alias,
                "-dname", "CN=" + alias, "-validity", "2", "-storetype", "PKCS12", "-keystore", store,
                "-storepass", "secret", "-keypass", "secret").inheritIO().start();
        assertEquals(0, p.waitFor());
    }

    @Test
    void challengeIsReadBackWithTheCertificatesPublicKey() throws Exception {
        String answer = new CertificateForClient().execute("challenge-1234", store, "secret", "robot");

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            keyStore.load(in, "secret".toCharArray());
        }
        // Decrypting with the public key only succeeds if execute encrypted with the private key
        // under the same PKCS1 padding.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keyStore.getCertificate("robot").getPublicKey());
        assertEquals("challenge-1234", new String(cipher.doFinal(Base64.getDecoder().decode(answer)), "UTF-8"));
    }

    @Test
    void wrongPasswordOrAliasFails() {
        // The first call fails on the store password, the second on an alias with no entry.
        assertThrows(Exception.class, () -> new CertificateForClient().execute("c", store, "wrong", "robot"));
        assertThrows(Exception.class, () -> new CertificateForClient().execute("c", store, "secret", "nobody"));
    }
}
