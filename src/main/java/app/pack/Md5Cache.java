/*
 * Base for objects that share one lazily created MD5 MessageDigest across all instances, with a
 * per-instance lock field that subclasses may reuse.
 */
package app.pack;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class Md5Cache {
    public static MessageDigest md5;
    public Object lock;

    public Md5Cache() {
        this.lock = new Object();
    }

    // Leaves the field empty so subclasses can use it as a cached value
    public Md5Cache(int i) {
    }

    public abstract byte[] digest(String string);

    public MessageDigest getDigest() {
        MessageDigest messageDigest;
        synchronized (this.lock) {
            if (md5 == null) {
                // getInstance is called twice; if neither call succeeds, md5 stays null and null
                // is returned. Once set, every caller gets the same object.
                for (int i = 0; i < 2; i++) {
                    try {
                        md5 = MessageDigest.getInstance("MD5");
                    } catch (NoSuchAlgorithmException unused) {
                    }
                }
            }
            messageDigest = md5;
        }
        return messageDigest;
    }
}
