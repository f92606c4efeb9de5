// Stand-in for FragNav's FragNavLogger (com.ncapdevi.fragnav): told of errors FragNavController
// meets.
package com.ncapdevi.fragnav;

public interface FragNavLogger {
    void error(String message, Throwable throwable);
}
