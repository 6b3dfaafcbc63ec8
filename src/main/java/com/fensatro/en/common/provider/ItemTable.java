/*
 * Declares a public class with no fields or methods.
 */
package com.fensatro.en.common.provider;

public class ItemTable {}
