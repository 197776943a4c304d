/*
 * Checks a reply against the request it answers and throws on the first problem found.
 */
package com.ui.messaging.exchange;

import com.ui.messaging.RemoteErrorException;
import com.ui.protocol.envelope.header.Header;
import com.ui.protocol.envelope.header.error.ErrorCode;
import com.ui.protocol.envelope.header.error.ErrorResponseHeader;

public record ResponseValidator(Header requestHeader, Header responseHeader) {

    public void validate() throws ValidationException {
        // Tested before the id, so a remote error is raised whatever id it carries.
        if (responseHeader instanceof ErrorResponseHeader errorResponse) {
            throw new RemoteErrorException(errorResponse.errorText(), errorResponse.errorCode());
        }
        if (!requestHeader.id().equals(responseHeader.id())) {
            throw new ValidationException(
                    "Unexpected response id - " + responseHeader.id(), ErrorCode.UNEXPECTED_RESPONSE_ID);
        }
        // Runs only once the ids match; e.g. a command answered by status with the same id fails
        // here with UNEXPECTED_RESPONSE_TYPE.
        if (!ExchangeType.accepts(requestHeader.type(), responseHeader.type())) {
            throw new ValidationException(
                    "Unexpected response type - " + responseHeader.type(), ErrorCode.UNEXPECTED_RESPONSE_TYPE);
        }
    }
}
