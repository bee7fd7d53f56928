/*
 * Continuation for a suspending call. When invokeSuspend is resumed, it stores the incoming value
 * in result, sets the sign bit of label while keeping the lower bits, and calls
 * CallExecutorKt.execute again with itself and a null first argument.
 */
package ir.tapsell.mediation.billboard;

import l6.a_2;

@m6.e_2(c = "ir.tapsell.mediation.billboard.imageloader.BasicImageLoaderKt", f = "BasicImageLoader.kt", l = 107, m = "executeAsResult")
public final class BasicImageLoaderContinuation extends m6.c_2 {
    public Object result;
    public int label;

    public BasicImageLoaderContinuation(kotlin.coroutines.Continuation<? super BasicImageLoaderContinuation> continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object executeAsResult = CallExecutorKt.execute(null, this);
        // A COROUTINE_SUSPENDED result is passed up unchanged so that the caller also suspends;
        // any other result is wrapped before it is returned.
        if (executeAsResult == a_2.COROUTINE_SUSPENDED) {
            return executeAsResult;
        }
        return new kotlin.g(executeAsResult);
    }
}
