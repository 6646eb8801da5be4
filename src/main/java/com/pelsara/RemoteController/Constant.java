/*
 * Declares an empty class with no fields or methods.
 */
package com.pelsara.RemoteController;

public class Constant {
}
