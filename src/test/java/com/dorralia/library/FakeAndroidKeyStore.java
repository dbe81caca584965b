/*
 * Registers a JCA provider named AndroidKeyStore, so KeyStore.getInstance and
 * KeyGenerator.getInstance("AES", ...) with that name resolve in plain JVM tests. Its KeyStore
 * side and its AES key generator share one static map from alias to secret key. Generating a key
 * with a KeyGenParameterSpec files the key under the spec's alias, and the store then returns,
 * lists, counts and deletes it. install must run before the code under test asks for the provider.
 * The map is never cleared here, so keys outlive a single test.
 */
package com.dorralia.library;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import android.security.keystore.KeyGenParameterSpec;

/** Test-only stand-in for the Android Keystore, which Robolectric lacks: AES keys kept in memory. */
public final class FakeAndroidKeyStore extends Provider {
    static final Map<String, SecretKey> KEYS = new HashMap<>();

    private FakeAndroidKeyStore() {
        super("AndroidKeyStore", 1.0, "Test stand-in for the Android Keystore");
        // Provider entries map a service type and algorithm to a class name that the JCA
        // instantiates by reflection. Both classes are therefore public with public no-argument
        // constructors.
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", AesGenerator.class.getName());
    }

    public static void install() {
        // The lookup by name comes first, so repeated calls, or a provider already registered as
        // AndroidKeyStore, leave the registration as it is.
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(new FakeAndroidKeyStore());
    }

    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return new Date(); }
        /**
         * The password and chain are ignored, and a key that isn't a SecretKey fails the cast with
         * ClassCastException.
         */
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, (SecretKey) key); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        /**
         * Storing and loading do nothing, so keys never reach a stream and load(null) simply
         * succeeds.
         */
        @Override public void engineStore(OutputStream stream, char[] password) {}
        @Override public void engineLoad(InputStream stream, char[] password) {}
    }

    public static final class AesGenerator extends KeyGeneratorSpi {
        private final KeyGenerator aes;
        private String alias;
        public AesGenerator() throws Exception { aes = KeyGenerator.getInstance("AES", "SunJCE"); }
        @Override protected void engineInit(SecureRandom random) { aes.init(256, random); }
        @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            // Only KeyGenParameterSpec is accepted, and any other spec fails the cast. A
            // non-positive size in the spec falls back to 256 bits, so a spec without a size still
            // yields AES-256.
            KeyGenParameterSpec spec = (KeyGenParameterSpec) params;
            alias = spec.getKeystoreAlias();
            aes.init(spec.getKeySize() > 0 ? spec.getKeySize() : 256, random);
        }
        @Override protected void engineInit(int keySize, SecureRandom random) { aes.init(keySize, random); }
        @Override protected SecretKey engineGenerateKey() {
            SecretKey key = aes.generateKey();
            // A key from an init without a spec has no alias, so it is returned but not stored. A
            // second key under the same alias replaces the first.
            if (alias != null) KEYS.put(alias, key);
            return key;
        }
    }
}
