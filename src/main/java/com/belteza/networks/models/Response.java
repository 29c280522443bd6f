/*
 * Holds a server reply: a status code, a success flag, a message, field errors and a raw JSON
 * result that the caller reads.
 */
package com.belteza.networks.models;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Class to map response from server
 *
 */
public class Response {
    private List<FieldError> errors;
    private String message;
    /**
     * Kept as a Gson JsonObject, so each caller decides how to read the result.
     */
    private JsonObject result;
    private int responseCode;
    /**
     * Stays false unless it is set, so a reply that never sets the flag counts as unsuccessful.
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

    public JsonObject getResult() {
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

    public void setResult(JsonObject result) {
        this.result = result;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }
}
