/*
 * Declares an annotation with no elements; having no Retention setting, it keeps the default class
 * retention.
 */
package com.daltevex.common.annotations;

public @interface GwtIncompatible {
}
