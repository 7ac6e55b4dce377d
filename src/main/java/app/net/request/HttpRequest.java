/*
 * Validator that adds nothing to AccountNumberValidator; its nested Factory creates one by passing
 * the builder itself to the constructor.
 */
package app.net.request;

import app.accountinput.AccountNumberValidator;
import validation3.BaseValidator;

public final class HttpRequest extends AccountNumberValidator {
    public HttpRequest(AccountNumberValidator.Builder builder) {
        super(builder);
    }

    public static final class Factory extends AccountNumberValidator.Builder {
        @Override
        public final BaseValidator createValidator() {
            return new HttpRequest(this);
        }
    }
}
