package com.brivono.fs.trframework;

/**
 * Parsing helpers that never throw: each parse attempt that fails for any reason, including a null
 * or malformed string, returns the caller's default instead.
 */
abstract class ParseUtils
{
    public static boolean hasFlag(int pValue, int pFlag)
    {
        // True only when every bit of pFlag is set in pValue: hasFlag(0x0B, 0x09) is true,
        // hasFlag(0x0B, 0x0C) is false, and a flag of 0 is always true.
        return (pValue & pFlag) == pFlag;
    }

    public static int parseInt(String pStr, int pDefault)
    {
    	try{
    		return Integer.parseInt(pStr);
    	}
    	catch(Exception e){
    		return pDefault;
    	}
    }
    
    public static int parseIntRadix(String pStr, int pRadix, int defaultValue)
    {
        try
        {
            // Out-of-range values also fall back: parseIntRadix("ffffffff", 16, -1) returns -1
            // because the value exceeds Integer.MAX_VALUE.
            return Integer.parseInt(pStr, pRadix);
        }
        catch (Exception ex)
        {
            return defaultValue;
        }
    }

    public static long parseLongRadix(String pStr, int pRadix, long defaultValue)
    {
        try
        {
            return Long.parseLong(pStr, pRadix);
        }
        catch (Exception ex)
        {
            return defaultValue;
        }
    }
    
    public static Long parseHexLong(String pStr, Long defaultValue)
    {
    	try{
    		return Long.parseLong(pStr, 16);
    	}
    	catch(Exception e){
    		return defaultValue;
    	}
    }
    
    public static Integer parseIntOr(String pStr, Integer pDefault)
    {
    	try{
    		return Integer.parseInt(pStr);
    	}
    	catch(Exception e){
    		return pDefault;
    	}
    }
}
