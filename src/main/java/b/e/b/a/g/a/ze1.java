/*
 * Abstract base that stores a key-format Class in a. Subclasses supply a void step on a format, b
 * to turn a format into a KeyT, and a(qm1) to get a format from qm1.
 */
package b.e.b.a.g.a;

public abstract class ze1<KeyFormatProtoT extends ep1, KeyT> {
    public final Class<KeyFormatProtoT> a;

    public ze1(Class<KeyFormatProtoT> keyFormatClass) {
       this.a = keyFormatClass;
    }

    public abstract void a(KeyFormatProtoT keyFormat);

    public abstract KeyT b(KeyFormatProtoT keyFormat);

    public abstract KeyFormatProtoT a(qm1 byteString);
}
