/*
 * Parses text as a double and returns defVal when parsing throws, including for null or
 * non-numeric text.
 */
package com.brivono.fs.trframework;

abstract class NumberParser {

    public static Double parseDoubleOrDefault(String text, Double defVal) {
        try {
            return Double.parseDouble(text);
        }
        catch (Exception exc) {
        }
        return defVal;
    }
}
