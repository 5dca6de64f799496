/*
 * Builds random strings of letters and digits, numeric values, and timestamp-based ids from
 * Math.random and Random. Each call is independent and shares no state.
 */
package cn.com.zennerio.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * [功能说明]：生成随机（字符串、数字、字母）的组合
 */
public class RandomUtil {

	// 初始化A~Z、a~z
	private static char[] initLetters() {
		char[] letters = new char[52];
		for (int i = 0; i < 26; i++) {//65~90
			letters[i] = (char) (65 + i);
		}
		for (int i = 26; i < 52; i++) {//97~122
			// For i = 26 this stores 71 + 26 = 97, which is 'a', so the second half runs from 'a'
			// to 'z'.
			letters[i] = (char) (71 + i);
		}

		return letters;
	}

	// 初始化0~9
	private static int[] initNumbers() {
		int[] numbers = new int[10];
		for (int i = 0; i < 10; i++) {
			numbers[i] = i;
		}
		return numbers;
	}

	/**
	 * 按照指定的长度，生产随机数字和字母字符串
	 * 
	 * @param length
	 * @return
	 */
	public static String random(int length) {
		char[] letters = initLetters();
		initNumbers();
		String numAndChar = "";

		for (int i = 0; i < length; i++) {
			// Whether a digit from 0 to 9 is even or odd picks a letter or a digit for each
			// position.
			int type = (int) (Math.random() * 10) % 2;
			if (type == 0) {// 字母
				numAndChar += letters[(int) (Math.random() * 100) % 52];
			} else if (type == 1) {// 数字
				numAndChar += (int) (Math.random() * 10);
			}
		}
		return numAndChar;
	}

	public static int randomIntNumber(int length){
		String numAndChar = "";
		initNumbers();
		for (int i = 0; i < length; i++) {
				numAndChar += (int) (Math.random() * 10);
		}
		// Leading zeros vanish, so "0042" parses to 42. A length of 0, or more than ten digits,
		// makes parseInt throw NumberFormatException.
		return Integer.parseInt(numAndChar);
	}

	/**
	 * 按照指定长度，生产随机数字字符串
	 * 
	 * @param length
	 * @return
	 */
	public static String randomNumber(int length) {
		String numAndChar = "";
		initNumbers();

		for (int i = 0; i < length; i++) {
				numAndChar += (int) (Math.random() * 10);
		}
		return numAndChar;
	}

	/**
	 * 按照指定长度，生产字母字符串
	 * 
	 * @param length
	 * @return
	 */
	public static String randomString(int length) {
		String numAndChar = "";
		char[] letters = initLetters();

		for (int i = 0; i < length; i++) {
			numAndChar += letters[(int) (Math.random() * 100) % 52];
		}
		return numAndChar;
	}
	
	public static String randomTime(){
		   SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		   String date = format.format(new Date());
		   StringBuffer s = new StringBuffer(128);
		   s.append(date);
		   Random random = new Random();
		   // nextInt(9) yields 0 to 8, so the result is the 14-digit timestamp followed by six
		   // such digits, 20 characters in all.
		   for (int i = 0; i < 6; i++) {
		    s.append(random.nextInt(9));
		   }
		   return s.toString();
	}

}
