// Stand-in for FragNav's FragNavLogger: told of errors the controller runs into.
package com.ncapdevi.fragnav;

public interface FragNavLogger {
    void error(String message, Throwable throwable);
}
