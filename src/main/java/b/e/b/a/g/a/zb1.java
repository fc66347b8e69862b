/*
 * Static helpers. One is a loader that decodes a keyset string, registers catalogue entries read
 * from zg1 with kf1, and caches the e_2 result in field a. The others work on word arrays: they
 * join words into shingles, hash them with arithmetic modulo 1073807359, raise values to powers
 * under the same modulus, and keep a bounded PriorityQueue of d32 entries.
 */
package b.e.b.a.g.a;

import b.e.b.a.d.o.e_2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.PriorityQueue;

public final class zb1 {
    /**
     * Cached loader result. Once it is non-null, a(us1) returns true without decoding again; it
     * stays null after a failed attempt, so a later call tries again.
     */
    public static xe1 a;

    public static boolean a(final us1  config)
            throws IllegalAccessException, InvocationTargetException {
            if (a != null) return true;

            String keysetStr = s62.j.f.a(ta2.b1);
            // A null or empty value from s62 falls back to the us1 argument. Its a("", "") lookup
            // yields a Method invoked with a null receiver, so that method must be static and
            // return a String. Reflection failures propagate through the throws clause.
            if (keysetStr == null || keysetStr.length() == 0) {
                keysetStr = null;
                if (config != null) {
                    final Method method = config.a("", "");
                    if (method != null) keysetStr = (String) method.invoke(null);
                }
                if (keysetStr == null) return false;
            }

            byte[] keysetBytes;
            try {
                // A decoding failure (IllegalArgumentException) returns false and leaves a null.
                keysetBytes = e_2.a(keysetStr, true);
            } catch (IllegalArgumentException e) {
                return false;
            }
            try {
                bf1 keyset = e_2.a(keysetBytes);

                // Reading zg1.a first runs zg1's static initializer. Each catalogue entry must
                // have non-empty j, k and n; otherwise a GeneralSecurityException ends the load
                // with false.
                for (wj1 entry : zg1.a.j()) {
                    if (entry.j().isEmpty()) {
                        throw new GeneralSecurityException("Missing type_url.");
                    }
                    if (entry.k().isEmpty()) {
                        throw new GeneralSecurityException("Missing primitive_name.");
                    }
                    if (entry.n().isEmpty()) {
                        throw new GeneralSecurityException("Missing catalogue_name.");
                    }
                    // The eight listed names are skipped. Any other name is looked up with kf1.b,
                    // and the result's a() and its per-entry a(j, k, l), paired with m, are passed
                    // to kf1.a.
                    if (!entry.n().equals("TinkAead")
                            && !entry.n().equals("TinkMac")
                            && !entry.n().equals("TinkHybridDecrypt")
                            && !entry.n().equals("TinkHybridEncrypt")
                            && !entry.n().equals("TinkPublicKeySign")
                            && !entry.n().equals("TinkPublicKeyVerify")
                            && !entry.n().equals("TinkStreamingAead")
                            && !entry.n().equals("TinkDeterministicAead")) {
                        te1<?> te = kf1.b(entry.n());
                        kf1.a(te.a());
                        kf1.a(te.a(entry.j(), entry.k(), entry.l()), entry.m());
                    }
                }
                // a is assigned only after every entry passes, and a null from e_2 still yields
                // false.
                a = e_2.a(keyset);
                return a != null;
            } catch (GeneralSecurityException e) {
                return false;
            }
        }
    
        public static <E> ArrayList<E> a(int initialArraySize) {
    
            // The size and its name go to e_2.a before construction; new ArrayList itself throws
            // IllegalArgumentException for a negative capacity.
            e_2.a(initialArraySize, "initialArraySize");
    
            return new ArrayList(initialArraySize);
        }
    
        // keeps at most maxSize distinct entries in the queue
        public static void a(int maxSize, 
                                    long value, 
                                    String str, 
                                    int index, 
                                    PriorityQueue<d32> priorityQueue) {
    
            final d32 entry = new d32(value, str, index);
    
            // On a full queue the new entry is dropped when the head's c is above its c or the
            // head's a is above its a. The head is the least element under d32's ordering.
            if (priorityQueue.size() == maxSize && (priorityQueue.peek().c > entry.c || priorityQueue.peek().a > entry.a)) {
                return;
            }
    
            // contains relies on d32.equals, so an equal entry is not added twice. After an add, a
            // size above maxSize polls the head out, bringing the count back to maxSize.
            if (!priorityQueue.contains(entry)) {
                priorityQueue.add(entry);
                if (priorityQueue.size() > maxSize) {
                    priorityQueue.poll();
                }
            }
        }
    
        // joins k words starting at index with single spaces
        public static String a(final String arr[], final int index, final int k) {
            final int length = arr.length;
            // For example, arr {"a","b","c","d"} with index 1 and k 2 gives "b c". With index 3
            // and k 2 it needs 5 words, so it logs through e_2.n and returns the empty string.
            if (length < index + k) {
                e_2.n("Unable to construct shingle");
                return "";
            } else {
                final StringBuilder sb = new StringBuilder();
                for (int i = index; i < index + k-1; i++)
                    sb.append(arr[i]).append(' ');
                sb.append(arr[index+k-1]);
                return sb.toString();
            }
        }
    
        // rolling hash of the first k words
        public static long a(final String[] shingle, final int k) {
            // Works like Horner's rule: each word's e_2.j value plus Integer.MAX_VALUE is reduced
            // modulo 1073807359, and fp becomes fp*16785407 plus that term, reduced again. The
            // magnitude of fp stays below 1073807359, so the product stays under about 1.8e16 and
            // fits in a long. shingle[0] is read even when k is 0, and k must not exceed
            // shingle.length.
            long fp = (e_2.j(shingle[0]) + 2147483647L) % 1073807359L;
            for (int i = 1; i < k; ++i) {
                final long prod = (fp * 16785407L) % 1073807359L;
                fp = (prod + (e_2.j(shingle[i]) + 2147483647L) % 1073807359L) % 1073807359L;
            }
            return fp;
        }
    
        // value to the power exp, modulo 1073807359
        public static long a(final long value, final int exp) {
            // Square-and-multiply recursion that halves exp at each step. For a(3, 5): exp is odd,
            // so the result is a(9, 2)*3; a(9, 2) is even and returns a(81, 1) = 81; the result is
            // 81*3 = 243. Exp 1 returns value unreduced; squares of reduced values stay under
            // 1.2e18 and fit in a long.
            if (exp == 0)
                return 1;
            if (exp == 1)
                return value;
            if (exp % 2 == 0)
                return a(value*value%1073807359L, exp/2) % 1073807359L;
            else
                return  a(value*value%1073807359L, exp/2) % 1073807359L * value % 1073807359L;
        }
    }
