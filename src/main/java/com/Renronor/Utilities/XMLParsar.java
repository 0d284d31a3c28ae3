/*
 * Declares an empty class with no fields or methods.
 */
package com.Renronor.Utilities;

public class XMLParsar {
}
