/*
 * Wraps a double as a script value and renders it as text. NaN and the infinities print by name,
 * exponents from -6 to 20 print as plain decimals, and other values use exponent notation with a
 * signed lower-case e. toString, the formatted text and the script toString method all return that
 * text, and any other method name throws. Equality and hashing follow Double's rules.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;

public final class NumberValue implements ScriptValue {

    public final Double value;

    public NumberValue(final Double value) {
        // A null input becomes NaN, so value is never null afterwards.
        if (value == null) {
            this.value = Double.NaN;
        } else {
            this.value = value;
        }
    }

    @Override
    public final boolean equals(final Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof NumberValue)) {
            return false;
        }
        final NumberValue elem = (NumberValue) object;
        // Double.equals compares bit patterns, so NaN equals NaN here while 0.0 and -0.0 differ.
        return this.value.equals(elem.value);
    }

    @Override
    public final String formatNumber() {
        if (Double.isNaN(this.value)) {
            return "NaN";
        }

        if (Double.isInfinite(this.value)) {
            if (this.value > 0.0) {
                return "Infinity";
            }

            return "-Infinity";
        }

        String str;

        // valueOf goes through Double.toString, so 0.1 stays 0.1 instead of its binary expansion.
        // Stripping zeros turns 1.50 into 1.5 and gives 100 a precision of 1.
        final BigDecimal number = BigDecimal.valueOf(this.value);
        final BigDecimal stripped = number.stripTrailingZeros();
        final DecimalFormat decimalFormat = new DecimalFormat("0E0");
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        if (stripped.scale() > 0) {
            // Setting minimum fraction digits to precision minus one keeps every significant digit
            // in the mantissa, e.g. 123.45 formats as 1.2345E2.
            decimalFormat.setMinimumFractionDigits(stripped.precision() - 1);
            str = decimalFormat.format(stripped);
        } else {
            decimalFormat.setMinimumFractionDigits(stripped.precision() - 1);
            str = decimalFormat.format(stripped);
        }

        final int exponentialSymbolIndex = str.indexOf("E");
        if (exponentialSymbolIndex > 0) {
            final int exponent = Integer.parseInt(str.substring(exponentialSymbolIndex + 1));
            // Exponents 0 to 20 and -1 to -6 use the plain form, so 123.45 has exponent 2 and
            // prints as 123.45.
            if ((exponent >= 0 && exponent < 21) ||
                    (exponent < 0 && exponent > -7)) {
                str = stripped.toPlainString();
            } else {
                // Outside that range the exponent gets a signed lower-case e, e.g. 1.5E-7 becomes
                // 1.5e-7 and 1E21 becomes 1e+21.
                str = str.replace("E-", "e-").replace("E", "e+");
            }
        }

        return str;
    }

    @Override
    public final ScriptValue callMethod(final String name, final ScriptInterpreter interpreter, final List args) {
        if ("toString".equals(name)) {
            return new StringValue(this.formatNumber());
        }

        // The message shows the formatted number, e.g. calling foo on 2 reports "2.foo is not a
        // function."
        throw new IllegalArgumentException(String.format("%s.%s is not a function.", this.formatNumber(), name));
    }

    @Override
    public final ScriptValue copy() {
        return new NumberValue(this.value);
    }


    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final Double getValue() {
        return this.value;
    }


    @Override
    public final Boolean toBoolean() {
        // NaN and both zeros are false. Everything else, including the infinities, is true.
        return !Double.isNaN(this.value) && this.value != 0.0;
    }

    @Override
    public final Iterator getProperties() {
        return null;
    }

    @Override
    public final String toString() {
        return formatNumber();
    }
}
