/*
 * Holds an API error body that may arrive in any of several shapes and resolves it to one code and
 * one message. The two main getters fall back field by field, so callers read getErrorCode and
 * getErrorMessage whatever shape was received; toString prints those resolved values.
 */
package com.obteria.smou.bicing.api.model;

import java.io.Serializable;
import java.util.List;

public class ApiBicingError  implements Serializable {
    private String message;
    private String code;
    private  List<Violation> violations;

    private String errorCode;
    private String errorMessage;
    private String error;
    private String error_description;

    public ApiBicingError() {

    }
    /**
     * Sets the preferred fields, so both getters return these values ahead of any other field
     * whenever they are non-null.
     */
    public ApiBicingError(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * Fallback order is errorCode, then code, then the first violation's messageKey, then error if
     * non-empty; the result is null when none of these apply. Example: code "E1" together with a
     * violation key "K" yields "E1".
     */
    public String getErrorCode() {
        if (this.errorCode != null) return this.errorCode;
        if (this.code != null) return this.code;
        if (this.violations != null && !this.violations.isEmpty() && this.violations.get(0).getMessageKey() != null)
            return this.violations.get(0).getMessageKey();
        if (this.error != null && !this.error.isEmpty()) return this.error;
        return this.errorCode;

    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Mirrors getErrorCode: errorMessage, then message, then the first violation's message, then
     * error_description if non-empty, else null.
     */
    public String getErrorMessage() {
        if (this.errorMessage != null) return this.errorMessage;
        if (this.message != null) return this.message;
        if (this.violations != null && !this.violations.isEmpty() && this.violations.get(0).getMessage() != null)
            return this.violations.get(0).getMessage();
        if (this.error_description != null && !this.error_description.isEmpty()) return this.error_description;
        return this.errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public List<Violation> getViolations() {
        return violations;
    }

    public void setViolations(List<Violation> violations) {
        this.violations = violations;
    }

    public String getError() {
        return error;
    }

    public String getError_description() {
        return error_description;
    }

    @Override
    public String toString() {
        return "{" +
                "Class ApiBicingError "+
                "fields: "+" errorCode = "+"["+this.getErrorCode()+"]"+", errorMessage = "+"["+this.getErrorMessage()+"]"+"}";
    }
}
