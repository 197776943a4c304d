/*
 * Codes for a reply whose id or type failed validation.
 */
package com.ui.protocol.envelope.header.error;

public enum ErrorCode {
    UNEXPECTED_RESPONSE_ID, UNEXPECTED_RESPONSE_TYPE
}
