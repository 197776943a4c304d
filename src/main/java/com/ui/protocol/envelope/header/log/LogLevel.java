/*
 * Severity levels, from TRACE up to ERROR, for LogHeader.
 */
package com.ui.protocol.envelope.header.log;

public enum LogLevel {
    TRACE, DEBUG, INFO, WARN, ERROR
}
