/*
 * Checked exception that always carries the message "No such document."
 */
package com.ms.retro.data.exception;

public class DocumentNotFoundException extends Exception {

    public DocumentNotFoundException() {
        super("No such document.");
    }
}
