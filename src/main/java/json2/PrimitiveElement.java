package json2;

import j7.LazyNumber;
import j7.NumberParser;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Objects;

/**
 * A class representing a Json primitive value. A primitive value
 * is either a String, a Number or a Boolean.
 */
public final class PrimitiveElement extends JsonElement {
	/**
	 * Always a Boolean, Number or String; every constructor rejects null.
	 */
	public final Serializable value;

	public PrimitiveElement(Boolean value) {
		this.value = Objects.requireNonNull(value);
	}

	public PrimitiveElement(Number value) {
		this.value = Objects.requireNonNull(value);
	}

	public PrimitiveElement(String value) {
		this.value = Objects.requireNonNull(value);
	}

	/**
	 * Integral means an integer wrapper type or BigInteger, so a BigDecimal or LazyNumber holding
	 * 5 is not integral.
	 */
	public static boolean isIntegral(PrimitiveElement primitive) {
		Serializable value = primitive.value;
		if (value instanceof Number) {
			Number number = (Number)value;
			return number instanceof BigInteger || number instanceof Long || number instanceof Integer || number instanceof Short || number instanceof Byte;
		}
		return false;
	}

	/**
	 * Gets the value as an Integer, parsing it from the string if needed.
	 *
	 * @return this element value as an Integer.
	 */
	@Override
	public final int getAsInt() {
		// A String value is parsed strictly, so "12.5" throws NumberFormatException, while a
		// Double 12.5 truncates to 12.
		return value instanceof Number ? getAsNumber().intValue() : Integer.parseInt(getAsString());
	}

	/**
	 * Gets the value as a Long, parsing it from the string if needed.
	 *
	 * @return this element value as a Long.
	 */
	@Override
	public final long getAsLong() {
		return value instanceof Number ? getAsNumber().longValue() : Long.parseLong(getAsString());
	}

	/**
	 * Returns whether the specified object is equal to this object. Numeric values are compared
	 * by value rather than by their wrapper type.
	 *
	 * @param obj the object to compare against this instance.
	 * @return {@code true} if the specified object is equal to this instance
	 */
	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}

		PrimitiveElement other = (PrimitiveElement)obj;
		Serializable value = this.value;
		Serializable otherValue = other.value;
		if (value == null) {
			return otherValue == null;
		}

		// Integral values compare by value, so Integer 1 equals Long 1; BigInteger is used
		// whenever one side holds it.
		if (isIntegral(this) && isIntegral(other)) {
			if (value instanceof BigInteger || otherValue instanceof BigInteger) {
				return getAsBigInteger().equals(other.getAsBigInteger());
			} else {
				return getAsNumber().longValue() == other.getAsNumber().longValue();
			}
		}

		// Remaining numeric pairs compare as doubles, so Long 1 equals Double 1.0, and NaN equals
		// NaN.
		if (value instanceof Number && otherValue instanceof Number) {
			if (value instanceof BigDecimal && otherValue instanceof BigDecimal) {
				// Uses compareTo to ignore scale of values, e.g. `0.0` and `0.00` should be considered equal
				return ((BigDecimal)value).compareTo((BigDecimal)otherValue) == 0;
			} else {
				double thisAsDouble = getAsDouble();
				double otherAsDouble = other.getAsDouble();
				// Don't use Double.compare as it considers `0.0` and `-0.0` not equal
				return thisAsDouble == otherAsDouble
					|| (Double.isNaN(thisAsDouble) && Double.isNaN(otherAsDouble));
			}
		}
		// Strings and Booleans use their own equals, so the string "1" never equals the number 1.
		return value.equals(otherValue);
	}

	/**
	 * Convenience method to get this element as a String.
	 *
	 * @return get this element as a String.
	 */
	@Override
	public final String getAsString() {
		if (value instanceof String) {
			return (String)value;
		}
		if (value instanceof Number) {
			return getAsNumber().toString();
		}
		// Reached only if the value is none of the three types the constructors accept.
		if (!(value instanceof Boolean)) {
			throw new AssertionError("Unexpected value type: " + String.valueOf(value.getClass()));
		}
		return ((Boolean)value).toString();
	}

	@Override
	public final int hashCode() {
		Serializable value = this.value;
		if (value == null) {
			return 31;
		}

		// Hash must agree with equals: integral values hash their long value, so Integer 7 and
		// Long 7 hash alike.
		if (isIntegral(this)) {
			long longValue = getAsNumber().longValue();
			return (int)(longValue ^ (longValue >>> 32));
		}
		if (value instanceof Number) {
			// Other numbers hash their double bits, folded to 32 bits the same way as the integral
			// case; a whole double in the long range hashes as that long, since equals holds
			// Double 1.0 equal to Integer 1 and -0.0 equal to 0.0.
			double doubleValue = getAsNumber().doubleValue();
			long longValue = doubleValue == (long)doubleValue ? (long)doubleValue : Double.doubleToLongBits(doubleValue);
			return (int)(longValue ^ (longValue >>> 32));
		}
		return value.hashCode();
	}

	/**
	 * Gets this primitive as a {@link BigInteger}.
	 *
	 * @return this element value as a {@link BigInteger}.
	 * @throws NumberFormatException if the value contained is not a valid
	 * {@link BigInteger}.
	 */
	public final BigInteger getAsBigInteger() {
		if (value instanceof BigInteger) {
			return (BigInteger)value;
		}
		// Integer wrappers convert without parsing; anything else goes through its string form, so
		// Double 2.5 ends in parsing "2.5", which BigInteger rejects.
		if (isIntegral(this)) {
			return BigInteger.valueOf(getAsNumber().longValue());
		}
		String string = getAsString();
		NumberParser.checkNumberString(string);
		return new BigInteger(string);
	}

	/**
	 * Convenience method to get this element as a boolean value.
	 *
	 * @return get this element as a primitive boolean value.
	 */
	public final boolean getAsBoolean() {
		// Non-Boolean values go through Boolean.parseBoolean, so only the text "true", ignoring
		// case, yields true; the number 1 yields false.
		return value instanceof Boolean ? (Boolean)value : Boolean.parseBoolean(getAsString());
	}

	/**
	 * Convenience method to get this element as a double.
	 *
	 * @return get this element as a double.
	 */
	public final double getAsDouble() {
		return value instanceof Number ? getAsNumber().doubleValue() : Double.parseDouble(getAsString());
	}

	/**
	 * Convenience method to get this element as a Number. If this element was
	 * constructed with a String, a {@link LazyNumber} wrapping that String is returned.
	 *
	 * @return get this element as a Number.
	 */
	public final Number getAsNumber() {
		if (value instanceof Number) {
			return (Number)value;
		}

		// A String value is wrapped, not parsed here; each call builds a new wrapper.
		if (value instanceof String) {
			return new LazyNumber((String)value);
		}

		// Only a Boolean value reaches this point.
		throw new UnsupportedOperationException("Primitive is neither a number nor a string");
	}
}
