/*
 * Stand-in for kellinwood's zip-signer (not served by any reachable registry), with only the
 * members the app calls. setKeymode (the app asks for "testkey") makes an RSA key and a self-signed
 * certificate once per process; signZip signs the APK for real by handing it to apksig (v1 and v2
 * schemes).
 */
package kellinwood.security.zipsigner;

import com.android.apksig.ApkSigner;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import java.io.File;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Date;

public class ZipSigner {

    private static KeyPair testKey;
    private static X509Certificate testCertificate;

    /**
     * Ignores km and makes a fresh key per process, where zip-signer loads its fixed bundled
     * testkey, so signatures differ between runs.
     */
    public void setKeymode(String km) throws Exception {
        synchronized (ZipSigner.class) {
            if (testKey == null) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                KeyPair keyPair = generator.generateKeyPair();
                X500Name name = new X500Name("CN=testkey");
                Date start = new Date();
                Date end = new Date(start.getTime() + 30L * 365 * 24 * 3600 * 1000);
                testCertificate = new JcaX509CertificateConverter().getCertificate(
                        new JcaX509v3CertificateBuilder(name, BigInteger.valueOf(start.getTime()), start, end, name, keyPair.getPublic())
                                .build(new JcaContentSignerBuilder("SHA256withRSA").build(keyPair.getPrivate())));
                testKey = keyPair;
            }
        }
    }

    public void signZip(String inputZipFilename, String outputZipFilename) throws Exception {
        ApkSigner.SignerConfig signer = new ApkSigner.SignerConfig.Builder(
                "CERT", testKey.getPrivate(), Collections.singletonList(testCertificate)).build();
        new ApkSigner.Builder(Collections.singletonList(signer))
                .setInputApk(new File(inputZipFilename))
                .setOutputApk(new File(outputZipFilename))
                .build()
                .sign();
    }
}
