package com.belteza.networks.models;

import f.b.c.o;

import java.util.List;

/**
 * Class to map response from server
 *
 */
public class Response {
    /**
     * Stays null, not empty, unless set.
     */
    private List<FieldError> errors;
    private String message;
    private o result;
    private int responseCode;
    /**
     * Starts false, and only setSuccessful makes it true. responseCode stays 0 until set.
     */
    private boolean successful = false;

    public List<FieldError> getErrors() {
        return errors;
    }

    public String getMessage() {
        return message;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public o getResult() {
        return result;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public void setErrors(List<FieldError> errors) {
        this.errors = errors;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setResult(o result) {
        this.result = result;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }
}
