/*
 * A Property that restates Element and adds no members of its own.
 */
package reflect.types;

public interface TypeMember extends Property, Element {
}
