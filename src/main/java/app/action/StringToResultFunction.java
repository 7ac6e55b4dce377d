/*
 * Function that casts its input to String, passes it to d_2.a and returns what that returns.
 */
package app.action;

import function.Function;

public final class StringToResultFunction implements Function {
    @Override
    public final Object apply(Object object) {
        String input = (String) object;
        return com.urbanairship.actions.d_2.a(input);
    }
}
