/*
 * Empty interface: it declares no methods or constants.
 */
package b.e.b.a.g.a;

public interface xu1 {
}
