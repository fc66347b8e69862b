/*
 * Shared by StringMessage and its Builder; declares nothing beyond n.
 */
package app.proto;

import b.e.e.n;

public interface StringMessageOrBuilder extends n {
}
