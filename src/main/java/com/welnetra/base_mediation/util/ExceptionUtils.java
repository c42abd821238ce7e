package com.welnetra.base_mediation.util;

public final class ExceptionUtils {

    /**
     * 예외의 최상위 원인을 RuntimeException으로 감싸 던진다.
     *
     * @param error 원인 예외
     */
    public static void rethrow(Throwable error) {
        throw new RuntimeException(getRootCause(error));
    }


    /**
     * Walks to the deepest cause, stopping if a throwable reports itself as its own cause.
     */
    private static Throwable getRootCause(final Throwable t) {
        Throwable cause = t;
        while (cause.getCause() != null && cause != cause.getCause()) {
            cause = cause.getCause();
        }
        return cause;
    }

}
