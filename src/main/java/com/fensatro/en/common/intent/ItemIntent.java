/*
 * Declares an empty public class with no fields or methods.
 */
package com.fensatro.en.common.intent;

public class ItemIntent {
}
