/*
 * Declares a final class with no members, so its instances hold no state.
 */
package com.mivorio.dev688417.app796947;

public final class EmptyHolder {
}
