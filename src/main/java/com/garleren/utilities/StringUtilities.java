/*
 * Converts strings to and from runs of hexadecimal character codes, built on unicodeEscaped, which
 * turns one char into the hex digits of its code.
 */
package com.garleren.utilities;

public class StringUtilities 
{
	/**
	 * This method returns the unicode escaped form of a given char.
	 */
	public static String unicodeEscaped(char ch) 
	{
		if (ch < 0x10)
			return "" + Integer.toHexString(ch);
		else if (ch < 0x100)
			return "" + Integer.toHexString(ch);
		else if (ch < 0x1000)
			return "" + Integer.toHexString(ch);
		return "" + Integer.toHexString(ch);
	}

	public static String convertToUnicode(String str) 
	{
		int i;
		String unic = "";
		// Each char adds its hex code with no separator, so "Hi" gives "48" then "69", that is
		// "4869".
		for (i = 0; i < str.length(); i++)
		{
			unic += unicodeEscaped(str.charAt(i));
		}
		return unic;
	}

	public static String convertUnicodeToUTF8(String str)
	{
		String result = str;
		char ch;

		if (str.split("")[0].equals(str))
			return str;

		// For codes 0 to 126 other than backslash, 'u', digits, 'A' to 'F' and 'O' to 'f', each
		// occurrence is replaced with its hex digits.
		for (ch = 0; ch < 127; ch++)
		{
			if (ch == '\\' || ch == 'u' || (ch >= '0' && ch <= '9')
					|| (ch >= 'A' && ch <= 'F') || (ch >= 'O' && ch <= 'f'))
				continue;
			result = result.replace("" + ch, unicodeEscaped(ch));
		}

		String[] splited = result.split("");
		String finalRes = "";
		for (int i = 1; i < splited.length; i++)
		{
			String s = splited[i];
			if (s.startsWith(""))
			{
				finalRes += new Character((char) Integer.parseInt(s.replace("",	"").trim(), 16));
				continue;
			}
			if (s.startsWith(""))
			{
				finalRes += new Character((char) Integer.parseInt(s.replace("", "").trim(), 16));
				continue;
			}
			finalRes += new Character((char) Integer.parseInt(s.trim(), 16));
		}
		return finalRes;
	}

	public static String removeImojiFrmText(String aStr) 
	{
		String p = "";
		return aStr.replaceAll(p, "");
	}
}
