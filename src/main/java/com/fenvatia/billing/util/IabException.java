/*
 * A checked exception with a no-message constructor and a message constructor.
 */
package com.fenvatia.billing.util;

/**
 * 例外を表す独自クラス
 *
 */
public class IabException extends Exception {
    public IabException() { super(); }
    public IabException(final String message) { super(message); }
}
