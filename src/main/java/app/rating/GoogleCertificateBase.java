package app.rating;

import android.os.RemoteException;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import p4.q0_2;
import p4.t1_2;

/**
 * The hash is taken once from the 25 bytes given to the constructor. hashCode and z both return
 * it.
 */
abstract class GoogleCertificateBase extends t1_2 {
    private final int bytesHash;

    protected GoogleCertificateBase(byte[] bytes) {
        p4.p_2.a(bytes.length == 25);
        this.bytesHash = Arrays.hashCode(bytes);
    }

    protected static byte[] getIsoBytes(String str) {
        try {
            return str.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            // ISO-8859-1 is a charset every Java platform must support, so this is not expected.
            throw new AssertionError(e);
        }
    }

    @Override
    public final x4.a_2 A() {
        return x4.b_2.G2(getCertificateBytes());
    }

    abstract byte[] getCertificateBytes();

    @Override
    public final boolean equals(Object obj) {
        x4.a_2 wrapper;
        if (obj != null && (obj instanceof q0_2)) {
            try {
                q0_2 certificate = (q0_2) obj;
                // The hash is compared first, so full bytes are fetched only when it matches. A
                // RemoteException is logged and counts as not equal.
                if (certificate.z() != this.bytesHash || (wrapper = certificate.A()) == null) {
                    return false;
                }
                return Arrays.equals(getCertificateBytes(), (byte[]) x4.b_2.L0(wrapper));
            } catch (RemoteException e) {
                Log.e("GoogleCertificates", "Failed to get Google certificates from remote", e);
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.bytesHash;
    }

    @Override
    public final int z() {
        return this.bytesHash;
    }
}
