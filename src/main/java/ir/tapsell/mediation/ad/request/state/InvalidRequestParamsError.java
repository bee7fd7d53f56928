/*
 * Exception whose message is a fixed format-error prefix followed by the given request params
 * text.
 */
package ir.tapsell.mediation.ad.request.state;

import ir.tapsell.core.internal.TapsellException;

public final class InvalidRequestParamsError extends TapsellException {
    public InvalidRequestParamsError(String params) {
        super("Request Params format is invalid: " + params);
    }
}
