/*
 * Holds one validation failure: the field it concerns and its message. Response carries a list of
 * these.
 */
package com.belteza.networks.models;

/**
 * Details for errors occurred during field validation
 *
 */
public class FieldError {
    private String errorMessage;
    private String field;

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getField() {
        return field;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setField(String field) {
        this.field = field;
    }
}
