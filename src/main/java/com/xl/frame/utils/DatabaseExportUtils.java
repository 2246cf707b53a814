package com.xl.frame.utils;

/**
 * Declares no fields or methods, so instances carry no state.
 */
public class DatabaseExportUtils {
}
