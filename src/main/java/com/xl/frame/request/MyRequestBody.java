/*
 * Declares a public class with no fields or methods.
 */
package com.xl.frame.request;

public class MyRequestBody {
}
