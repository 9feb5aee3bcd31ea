/*
 * Holds either a result or an error with no flag field: each factory returns an anonymous subclass
 * whose match calls only the handler for its own side. equals, hashCode, errorOrNull and resultOr
 * all read the value through match, and null is accepted on either side.
 */
package com.belritra.djinni.ext;

import androidx.annotation.Keep;

import java.util.Objects;

public abstract class ResultOrError<Result, Error> {
    /**
     * The private constructor lets only the anonymous classes in fromError and fromResult extend
     * this type, so every instance is one of those two.
     */
    private ResultOrError() {
    }

    @Keep
    public static <Result, Error> ResultOrError<Result, Error> fromError(final Error error) {
        return new ResultOrError<Result, Error>() {
            @Override
            public <R> R match(ResultHandler<R, Result> resultHandler, ErrorHandler<R, Error> errorHandler) {
                return errorHandler.apply(error);
            }
        };
    }

    @Keep
    public static <Result, Error> ResultOrError<Result, Error> fromResult(final Result result) {
        return new ResultOrError<Result, Error>() {
            @Override
            public <R> R match(ResultHandler<R, Result> resultHandler, ErrorHandler<R, Error> errorHandler) {
                return resultHandler.apply(result);
            }
        };
    }

    public abstract <R> R match(ResultHandler<R, Result> resultHandler, ErrorHandler<R, Error> errorHandler);

    public interface ResultHandler<R, Result> {
        R apply(Result result);
    }

    public interface ErrorHandler<R, Error> {
        R apply(Error error);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (object == null) {
            return false;
        }

        if (!(object instanceof ResultOrError)) {
            return false;
        }

        ResultOrError<?, ?> other = (ResultOrError<?, ?>) object;

        // The other side is matched as well, so a result never equals an error.
        return this.match(
                o -> other.match(r -> Objects.equals(o, r), e -> false),
                o -> other.match(r -> false, e -> Objects.equals(o, e))
        );
    }

    /**
     * Returns null both for a result and for an error that holds null.
     */
    public Error errorOrNull() {
        return this.match(
                o -> null,
                o -> o
        );
    }

    @Override
    public int hashCode() {
        // The anonymous class differs between the two factories, and the tag 1 or 0 also separates
        // them, so fromResult(x) and fromError(x) hash apart, while two fromResult(x) share a
        // class and hash alike.
        Class thisClass = this.getClass();
        return this.match(
                o -> Objects.hash(thisClass, 1, o),
                o -> Objects.hash(thisClass, 0, o)
        );
    }

    public Result resultOr(Result defaultResult) {
        return this.match(
                r -> r,
                r -> defaultResult
        );
    }
}
