/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.ixlanex.common.ui.adapter;

public class ExpandableSavedState extends Object {
}
