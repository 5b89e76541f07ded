/*
 * Stand-in for the UltraSdk host program, which no registry serves: reports exceptions that
 * plug-ins catch.
 */
package com.ultrasdk.error;

public class ErrorUtils {

    public static void printExceptionInfo(Exception e) {
        e.printStackTrace();
    }
}
