// Stand-in for the vendor's device link library settings (LAN search timeout, device RSA key).
package com.stream;

public class SLinkLibProtocol {
    /** LAN search timeout in milliseconds. */
    public static int searchTimeout = 3000;

    private static String rsaPublicKey;

    /** The public key the app hands to the cloud with device requests; one per run. */
    public static synchronized String GetRsaPublicKey() {
        if (rsaPublicKey == null) {
            try {
                java.security.KeyPairGenerator g = java.security.KeyPairGenerator.getInstance("RSA");
                g.initialize(1024);
                rsaPublicKey = android.util.Base64.encodeToString(g.generateKeyPair().getPublic().getEncoded(),
                        android.util.Base64.NO_WRAP);
            } catch (java.security.NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
        return rsaPublicKey;
    }
}
