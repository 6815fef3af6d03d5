package ro.dalvetec.webhelp.extensions.util;

/**
 * Thin wrappers over the java.lang parsers. They rethrow this package's NumberFormatException,
 * keeping the message and the original exception as cause.
 */
public class NumberParserUtil {

    /**
     * Returns a integer decoded from a string using a given radix.
     * 
     * @param s The string to be decoded.
     * @param radix The number of digits of the target codification.
     * @return The number represented by the string having the given radix.
     * 
     * @throws NumberFormatException If the data is not a number in the specified base.
     */
    public static int parseInt(String s, int radix) throws NumberFormatException {
        try {
            // Radix must be 2 to 36; "ff" with radix 16 gives 255. Values outside the int range
            // such as "2147483648", surrounding spaces and null all fail and are rethrown. A
            // single leading '+' or '-' is accepted.
            return Integer.parseInt(s, radix);
        } catch(java.lang.NumberFormatException e){
            throw new NumberFormatException(e.getMessage(), e);
        }
    }

    /**
     * Returns a integer decoded from a decimal string.
     * 
     * @param s The string to be decoded.
     * @return The number represented by the string having the base 10.
     * 
     * @throws NumberFormatException If the data is not a number in base 10.
     */
    public static int parseInt(String s) throws NumberFormatException {
		return NumberParserUtil.parseInt(s, 10);
	}

    /**
     * Returns a {@link Integer} decoded from a decimal string.
     * 
     * @param s The string to be decoded.
     * @return The object representing the given string.
     * 
     * @throws NumberFormatException If the data is not a number in base 10.
     */
    public static Integer valueOfInteger(String s) throws NumberFormatException {
        return NumberParserUtil.valueOfInteger(s, 10);
    }

    /**
     * Returns a {@link Integer} decoded from s using given radix.
     * 
     * @param s The string to be decoded.
     * @param radix The number of digits of the target codification.
     * @return The object representing the given string.
     * 
     * @throws NumberFormatException If the data is not a number in specified base.
     */
    public static Integer valueOfInteger(String s, int radix) throws NumberFormatException {
        try {
            // Same rules as parseInt. Results from -128 to 127 are shared cached instances.
            return Integer.valueOf(s, radix);
        } catch(java.lang.NumberFormatException e){
            throw new NumberFormatException(e.getMessage(), e);
        }
    }

    /**
     * Returns a {@link Integer} from an int value.
     * 
     * @param i The integer value.
     * @return The object representing the argument.
     * 
     */
    public static Integer valueOfInteger(int i) {
        // Values from -128 to 127 return shared cached instances.
        return Integer.valueOf(i);
    }


    /**
     * Returns a long decoded from a decimal string.
     * 
     * @param s The string to be decoded.
     * @return The number represented by the given string.
     * 
     * @throws NumberFormatException If the data is not a number in base 10.
     */
    public static long parseLong(String s) throws NumberFormatException {
        return NumberParserUtil.parseLong(s, 10);
    }

    /**
     * Parse long from s using given radix.
     * 
     * @param s The string to be decoded.
     * @param radix The number of digits of the target codification.
     * @return The number represented by the given string.
     * 
     * @throws NumberFormatException If the data is not a number in specified base.
     */
    public static long parseLong(String s, int radix) throws NumberFormatException {
        try {
            // Accepts values up to 9223372036854775807. A type suffix, as in "5L", is rejected.
            return Long.parseLong(s, radix);
        } catch(java.lang.NumberFormatException e){
            throw new NumberFormatException(e.getMessage(), e);
        }
    }

    /**
     * Returns a {@link Long} decoded from a decimal string.
     * 
     * @param s The string to be decoded.
     * @return The object representing the given string.
     * 
     * @throws NumberFormatException If the data is not a number in base 10.
     */
    public static Long valueOfLong(String s) throws NumberFormatException {
    	return NumberParserUtil.valueOfLong(s, 10);
    }
    
    /**
     * Returns a {@link Long} decoded using given codification radix.
     * 
     * @param s The string to be decoded.
     * @param radix The number of digits of the target codification.
     * @return The object representing the given string.
     * 
     * @throws NumberFormatException If the data is not a number in specified base.
     */
    public static Long valueOfLong(String s, int radix) throws NumberFormatException {
        try {
            return Long.valueOf(s, radix);
        } catch(java.lang.NumberFormatException e){
            throw new NumberFormatException(e.getMessage(), e);
        }
    }

    /**
     * Convert a long value to instance representation.
     * 
     * @param l A primitive value of long type.
     * @return The instance representing the value.
     */
    public static Long valueOfLong(long l){
        return Long.valueOf(l);
    }
    
    /**
     * Returns a float decoded from a string.
     * 
     * @param s The string to be decoded.
     * @return The number represented by the string.
     * 
     * @throws NumberFormatException If the data is not a number.
     */
    public static float parseFloat(String s) throws NumberFormatException {
        try {
            // Unlike the integer parsers, this trims surrounding whitespace and accepts a suffix
            // as in "1.5f". Out-of-range values become Infinity instead of failing: "1e40" gives
            // Infinity. Null throws NullPointerException, which is not wrapped.
            return Float.parseFloat(s);
        } catch(java.lang.NumberFormatException e){
            throw new NumberFormatException(e.getMessage(), e);
        }
    }

    /**
     * Returns a {@link Float} decoded from a string.
     * 
     * @param s The string to be decoded.
     * @return The object representing the given string.
     * 
     * @throws NumberFormatException If the data is not a number.
     */
    public static Float valueOfFloat(String s) throws NumberFormatException {
        try {
            // Same rules as parseFloat, including the unwrapped NullPointerException for null.
            return Float.valueOf(s);
        } catch(java.lang.NumberFormatException e){
            throw new NumberFormatException(e.getMessage(), e);
        }
    }
    
    /**
     * Convert a float value to instance representation.
     * 
     * @param f A primitive value of float type.
     * @return The instance representing the value.
     */
    public static Float valueOfFloat(float f) {
        return Float.valueOf(f);
    }

    /**
     * Returns a double decoded from a string.
     * 
     * @param s The string to be decoded.
     * @return The number represented by the string.
     * 
     * @throws NumberFormatException If the data is not a number.
     */
    public static double parseDouble(String s) throws NumberFormatException {
         try {
             // Same rules as parseFloat, except that overflow to Infinity starts only beyond about
             // 1.8e308.
             return Double.parseDouble(s);
         } catch(java.lang.NumberFormatException e){
             throw new NumberFormatException(e.getMessage(), e);
         }
     }

    /**
     * Returns a {@link Double} decoded from a string.
     * 
     * @param s The string to be decoded.
     * @return The object representing the given string.
     * 
     * @throws NumberFormatException If the data is not a number.
     */
     public static Double valueOfDouble(String s) throws NumberFormatException {
         try {
             // Same rules as parseDouble.
             return Double.valueOf(s);
         } catch(java.lang.NumberFormatException e){
             throw new NumberFormatException(e.getMessage(), e);
         }
     }
}
