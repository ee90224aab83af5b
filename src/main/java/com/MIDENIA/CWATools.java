/*
 * Squares an int so that distances can be compared squared, with no root.
 */
package com.MIDENIA;

public class CWATools {
	public static int square(int a) {
		return a * a;
	}
}
