package ir.tapsell.mediation.ad.request.state;

import ir.tapsell.core.internal.TapsellException;

import util.StringConcat;

public final class InvalidRequestParamsError extends TapsellException {
    /**
     * The message is the fixed prefix followed by the given params text.
     */
    public InvalidRequestParamsError(String params) {
        super(StringConcat.concat("Request Params format is invalid: ", params));
    }
}
