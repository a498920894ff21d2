/*
 * Holds an output stream that other classes in this package assign, and closes it on request.
 */
package com.drarivik.base.utils;

import java.io.FileOutputStream;
import java.io.IOException;

class FileStreamHolder {
    FileOutputStream outputStream;

    public void closeStream() {
        // The field is cleared only after a successful close, so a later call does nothing; a
        // failed close leaves the stream set.
        if (outputStream != null) {
            try {
                outputStream.close();
                outputStream = null;
            } catch (IOException e) {

            }
        }
    }
}
