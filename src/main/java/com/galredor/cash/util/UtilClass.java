package com.galredor.cash.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Map;

public class UtilClass {
	public static boolean stringNotEmpty(String str) {
		return str != null ? str.length() > 0 : false;
	}
	public static boolean arrayNotEmpty(Object[] array) {
		return array != null ? array.length > 0 : false;
	}
	public static boolean listNotEmpty(List<?> list) {
		return list != null ? list.size() > 0 : false;
	}
	public static boolean mapNotEmpty(Map<?, ?> map) {
		return map != null ? map.size() > 0 : false;
	}
	public static boolean arrayElementExist(Object[] array, int nElem) {
		return array != null ? (array.length > nElem ? array[nElem] != null : false) : false;
	}
	public static boolean listNotEmpty(List<?> list, int nElem) {
		return list != null ? (list.size() > nElem ? list.get(nElem) != null : false) : false;
	}
	public static boolean mapNotEmpty(Map<?, ?> map, int nElem) {
		// The index follows the iteration order of the map's values.
		return map != null ? (map.size() > nElem ? map.values().toArray()[nElem] != null : false) : false;
	}
	/** parse string to int. */
	public static int parseInt(String numb) {
        try {
            // Null or non-numeric input gives 0, the same result as for "0".
            return Integer.parseInt(numb);
        } catch (Throwable e) {
            return 0;
        }
	}
	/** рассчет процентной доли. */
	public static synchronized int percentFromData(int data, double percent) {
		// The result is truncated toward zero. For example, data 199 at 10 percent gives 19.9,
		// returned as 19.
		return (int)(data * percent / 100);
	}
    /** рассчет процентной доли. */
    public static synchronized double percentFromData(double data, double percent) {
        return data * (percent / 100);
    }
    /** рассчет процентов, которые второе число составляет от базового. */
    public static synchronized double percent(double base, double second) {
            // When base is 0, double division gives Infinity or NaN rather than an exception.
            return second / base * 100;
    }
    /**рассчет значения с учетом округлений под типа double.*/
    public static synchronized double round(double data, int scale) {
        // BigDecimal.valueOf uses the decimal form of the double, so 2.675 at scale 2 gives 2.68.
        return BigDecimal.valueOf(data).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
    /**перемножить double числа с учетом округлений под BigDecimal. */
    public static synchronized BigDecimal multBigDecimal(double data1, double data2, int scale) {
        // The product is formed in BigDecimal from the decimal forms of the doubles, so 2.05 times
        // 1.5 is 3.075 and gives 3.08 at scale 2.
        return BigDecimal.valueOf(data1).multiply(BigDecimal.valueOf(data2)).setScale(scale, RoundingMode.HALF_UP);
    }
    /**перемножить double числа с учетом округлений под тип double. */
    public static synchronized double mul(double data1, double data2, int scale) {
        return multBigDecimal(data1, data2, scale).doubleValue();
    }
    /**
     * Перенести данные с одного потока(источника) в другой поток
     * @param source - поток с которого нужно взять данные. 
     * @param dest - потокт в который нужно записать данные.
     * @param len - длинна байт которые нужно перенести.
     * @throws IOException 
     * @return количество реально перенесённых байт.
     */
    public static int copy(InputStream source, OutputStream dest, int len) throws IOException {
        int BUF_SIZE = 1024;
        // A negative len throws NegativeArraySizeException. With len 0 the buffer is empty and
        // nothing is copied.
        byte[] buf = new byte[len < BUF_SIZE ? len : BUF_SIZE];
        int readLen = buf.length;
        int copySize = len;
        int size;
        while ((size = source.read(buf, 0, readLen)) != -1 && copySize > 0) {
          dest.write(buf, 0, size);
          copySize-= size;
          // Each read is capped at the bytes still owed. For len 2500 the reads are 1024, 1024 and
          // 452.
          readLen= BUF_SIZE > copySize ? copySize : BUF_SIZE;
        }
        // If the source ends early, this returns the number of bytes actually written.
        return len - copySize;
      }
    /**
     * Перенести данные с одного потока(источника) в другой поток
     * @param source - поток с которого нужно взять данные. 
     * @param dest - потокт в который нужно записать данные.
     * @throws IOException 
     * @return количество реально прочитанных байт.
     */
    public static int copy(InputStream source, OutputStream dest) throws IOException {
        int BUF_SIZE = 1024;
        byte[] buf = new byte[BUF_SIZE];
        int copySize = 0;
        int size;
        while ((size = source.read(buf, 0, BUF_SIZE)) != -1) {
          dest.write(buf, 0, size);
          copySize += size;
        }
        return copySize;
      }
}
