/*
 * An empty abstract base class with no members or behaviour.
 */
package com.valmenex.termius.libtermius.wrappers;

public abstract class WrapperBase {
}
