/*
 * Static helpers that convert data between forms: Base64 through commons-codec, gzip and
 * single-entry zip compression in memory and on files, MD5 and SHA1 hex digests, key checks built
 * on those digests, and "=XX" hex escaping. compressToBase64 gzips and then Base64-encodes, and
 * decompressBase64 reverses those steps. The key methods run md5, then digest, then toHexString,
 * then toHex. There is no per-call state; the static fields are only read. Most failures come back
 * as null, "" or -1 rather than as exceptions.
 */
package mobi.lorvirio.frameowrk.core.codec;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.commons.codec.binary.Base64;

/**
 * 为数据采取各种转换和编码的工具类
 */
public class CodecUtil {
	/**
	 * Lookup table for toHex, indexed by a nibble value 0..15; its lowercase letters make every
	 * digest string lowercase.
	 */
	private static String[] hexDigits = { "0", "1", "2", "3", "4", "5", "6",
			"7", "8", "9", "a", "b", "c", "d", "e", "f" };

	// 将字节变成16进制字符串
	private static String toHex(byte b) {
		// Widening gives a signed value -128..127; adding 256 to negatives maps it to 0..255, so
		// the quotient and remainder below are both valid nibble indexes.
		int c = b;
		if (c < 0) {
			c = c + 256;
		}
		// Worked example: b = -1 gives c = 255, so d1 = 15 and d2 = 15, giving "ff"; b = 10 gives
		// "0a".
		int d1 = c / 16;
		int d2 = c % 16;
		return hexDigits[d1] + hexDigits[d2];
	}

	// 将bytes数组映射到6bit再映射到ascii码
	private static String encodeTriplet(byte b1, byte b2, byte b3) {
		int[] newbits = new int[4];
		// Splits 24 input bits into four 6-bit groups; for bytes 0x4D 0x61 0x6E the groups are 19,
		// 22, 5 and 46, which become "TWFu".
		newbits[0] = (b1 & 0xfc) >>> 2;
		newbits[1] = (b1 & 0x03) << 4;
		newbits[1] = newbits[1] | ((b2 & 0xf0) >> 4);
		newbits[2] = (b2 & 0x0f) << 2;
		newbits[2] = newbits[2] | ((b3 & 0xc0) >> 6);
		newbits[3] = b3 & 0x3f;

		String result = "";

		for (int i = 0; i < newbits.length; i++) {
			result = result + toBase64Char(newbits[i]);
		}

		return result;
	}

	// 这里要处理末尾不足3的数据
	private static String encodePairPadded(byte b1, byte b2) {
		int[] newbits = new int[3];
		// Two bytes give 16 bits, so only three 6-bit groups are formed; the last is zero-padded
		// in its low two bits and one '=' fills the fourth slot.
		newbits[0] = (b1 & 0xfc) >>> 2;
		newbits[1] = (b1 & 0x03) << 4;
		newbits[1] = newbits[1] | ((b2 & 0xf0) >> 4);
		newbits[2] = (b2 & 0x0f) << 2;
		String result = "";

		for (int i = 0; i < newbits.length; i++) {
			result = result + toBase64Char(newbits[i]);
		}

		return result + "=";
	}

	// 这里要处理末尾不足3的数据
	private static String encodeSinglePadded(byte b) {
		int[] newbits = new int[2];
		// One byte gives 8 bits, so two groups are formed, the second padded with four zero bits,
		// followed by "==".
		newbits[0] = (b & 0xfc) >>> 2;
		newbits[1] = (b & 0x03) << 4;
		String result = "";

		for (int i = 0; i < newbits.length; i++) {
			result = result + toBase64Char(newbits[i]);
		}

		return result + "==";
	}

	// 6bit的ascii码映射算法
	private static char toBase64Char(int b) {
		// Maps 0..25 to 'A'..'Z', 26..51 to 'a'..'z' and 52..61 to '0'..'9'; for example 46 gives
		// 46 - 26 = 20, which is 'u'. Anything above 62 falls through to '/', so callers must pass
		// values in 0..63.
		if (b < 26) {
			return (char) (b + 'A');
		} else if (b < 52) {
			return (char) (b - 26 + 'a');
		} else if (b < 62) {
			return (char) (b - 52 + '0');
		} else if (b == 62) {
			return '+';
		} else {
			return '/';
		}
	}

	// base64编码，结果按64个字符分段后拼接
	private static String encodeBase64Lines(byte[] in, int size) {
		String result = "";
		// Only the first size bytes of in are encoded, in whole 3-byte groups; the 1 or 2 bytes
		// left over go through the padded encoders.
		int triplets = size / 3;
		int remainder = size % 3;

		for (int i = 0; i < triplets; i++) {
			result = result
					+ encodeTriplet(in[3 * i], in[3 * i + 1], in[3 * i + 2]);
		}
		if (remainder == 1) {
			result = result + encodeSinglePadded(in[size - 1]);
		} else if (remainder == 2) {
			result = result + encodePairPadded(in[size - 2], in[size - 1]);
		}

		// The 64-character slices are concatenated with no separator, so bigResult always ends up
		// identical to result.
		int len = result.length();
		int lines = len / 64;
		int lineremain = len % 64;
		String bigResult = "";

		for (int i = 0; i < lines; i++) {
			bigResult = bigResult + result.substring(i * 64, (i + 1) * 64);
		}
		if (lineremain > 0) {
			bigResult = bigResult + result.substring(lines * 64, len);
		}
		return bigResult;
	}

	// 将base64的ascii编码映射到byte
	private static byte[] decodeBase64Chars(String s) {
		// Counts the characters that are not '=', then maps the first len characters of s; a
		// character outside the alphabet leaves its slot at 0.
		int len = 0;

		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) != '=') {
				len++;
			}
		}

		int[] mag = new int[len];

		for (int i = 0; i < len; i++) {
			int c = s.charAt(i);
			if ((c >= 'A') && (c <= 'Z')) {
				c = c - 'A';
				mag[i] = c;
			} else if ((c >= 'a') && (c <= 'z')) {
				c = c - 'a';
				mag[i] = c + 26;
			} else if ((c >= '0') && (c <= '9')) {
				c = c - '0';
				mag[i] = c + 52;
			} else if (c == '+') {
				mag[i] = 62;
			} else if (c == '/') {
				mag[i] = 63;
			}
		}
		// Handles one group of 2 to 4 symbols: 4 symbols give 3 bytes, 3 give 2, and 2 give 1,
		// through the case fall-through. With no symbols the size is -1, and new byte[-1] throws
		// NegativeArraySizeException.
		byte[] result = new byte[mag.length - 1];
		switch (mag.length) {
		case 4:
			result[2] = (byte) ((mag[2] & 0x03) << 6 | mag[3]);
		case 3:
			result[1] = (byte) ((mag[1] & 0x0f) << 4 | (mag[2] & 0x3c) >>> 2);
		case 2:
			result[0] = (byte) ((mag[0] << 2) | ((mag[1] & 0x30) >>> 4));
		}
		return result;
	}

	private static String toHexString(byte[] b) {
		String result = "";
		for (int i = 0; i < b.length; i++) {
			result += toHex(b[i]);
		}
		return result;
	}

	/**
	 * 将字节数组解压缩
	 * 
	 * @param data
	 *            需要解压缩和解码的数据字节数组
	 * @return 解压的结果
	 */
	public static byte[] decompressBase64(byte[] data) {
		// Any failure, including a decompress that returns null on non-gzip data, yields null;
		// null or empty input decodes to an empty array, which GZIPInputStream rejects.
		byte[] result = null;
		try {
			result = decompress(decodeBase64Bytes(data));
		} catch (Exception e) {
			// DO NOTHING
		}
		return result;
	}

	/**
	 * 将字符串解压缩
	 * 
	 * @param data
	 *            需要解压缩和解码的数据字符串
	 * @return 解压的结果
	 */
	public static byte[] decompressBase64(String data) {
		byte[] result = null;
		try {
			result = decompress(decodeBase64String(data));
		} catch (Exception e) {
			// DO NOTHING
		}
		return result;
	}

	/**
	 * 将字节数组进行压缩和编码
	 * 
	 * @param data
	 *            需要压缩的数据
	 * @return 压缩后的数据
	 */
	public static String compressToBase64(byte[] data) {
		// A null data makes compress throw NullPointerException, which is caught here and yields
		// null; an IOException inside compress gives null, which encodeBase64String turns into "".
		String result = null;
		try {
			result = encodeBase64String(compress(data));
		} catch (Exception e) {
			// DO NOTHING
		}
		return result;
	}

	/**
	 * 为字节数组加上前后缀后生成md5，返回小写的结果
	 * 
	 * @param data
	 *            需要处理的数据
	 * @return md5字符串
	 */
	public static String encodeWithSuffix(byte[] data) {
		// Builds prefix + data + suffix as the three bytes 'w','o','n', then data from offset 3,
		// then the four bytes 'd','e','r','s', seven extra bytes in all. For ASCII input this is
		// the same byte sequence that deriveKey hashes.
		byte b[] = new byte[data.length + 7];
		int p = 3;
		System.arraycopy(data, 0, b, p, data.length);
		b[0] = 'w';
		b[1] = 'o';
		b[2] = 'n';
		b[p + data.length + 0] = 'd';
		b[p + data.length + 1] = 'e';
		b[p + data.length + 2] = 'r';
		b[p + data.length + 3] = 's';
		return md5(b).toLowerCase();
	}

	/**
	 * 生成 key
	 *
	 * @param uuid
	 *            字符串
	 * @return 加上前后缀后的uuid的md5（小写）
	 */
	public static String deriveKey(String uuid) {
		// toHexString already emits lowercase, so toLowerCase leaves the 32-character MD5 hex
		// unchanged.
		return md5OfString("won" + uuid + "ders").toLowerCase();
	}

	/**
	 * 检查两个key是否相等
	 * 
	 * @return key是否正确
	 */
	public static boolean checkKey(String uuid, String key) {
		// isEqual compares the full byte contents, and arrays of different length never match; key
		// must be non-null.
		return MessageDigest.isEqual(key.getBytes(), deriveKey(uuid).getBytes());
	}

	/**
	 * check whether key is equal to encodeWithSuffix(arrKey)
	 * 
	 * @param arrKey
	 *            array
	 * @param key
	 *            string
	 * @return boolean
	 */
	public static boolean matchesEncoded(byte[] arrKey, String key) {
		// Same comparison as checkKey but with the raw bytes already given, so
		// matchesEncoded(uuid.getBytes(), key) agrees with checkKey(uuid, key).
		return MessageDigest.isEqual(key.getBytes(), encodeWithSuffix(arrKey)
				.getBytes());
	}

	/**
	 * Encode the byte array to a base64 String
	 * 
	 * @return a base64 encoded String
	 */
	public static String encodeBase64String(byte[] b) {
		if (b == null) {
			return "";
		}
		if (b.length == 0) {
			return "";
		}
		// encodeBase64 inserts no line breaks; Base64 output is pure ASCII, so the default-charset
		// String conversion keeps it intact.
		return new String(Base64.encodeBase64(b));
	}

	/**
	 * Decode the String which is made by base64 encoding
	 * 
	 * @return the byte[] after the base64 decode
	 */
	public static byte[] decodeBase64String(String s) {
		if (s == null) {
			return new byte[0];
		}
		if (s.length() == 0) {
			return new byte[0];
		}
		// Null and empty input both give a fresh zero-length array, never null.
		return Base64.decodeBase64(s.getBytes());
	}

	/**
	 * Decode the byte[] which is made by base64 encoding
	 * 
	 * @return the byte[] after the base64 decode
	 */
	public static byte[] decodeBase64Bytes(byte[] s) {
		if (s == null) {
			return new byte[0];
		}
		if (s.length == 0) {
			return new byte[0];
		}
		return Base64.decodeBase64(s);
	}

	/**
	 * 压缩byte[]，返回压缩后的byte[]
	 */
	public static byte[] compress(byte[] data) {
		byte[] output = null;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			BufferedOutputStream out = new BufferedOutputStream(
					new GZIPOutputStream(bos));

			// The stream must be closed before toByteArray, because closing GZIPOutputStream
			// writes the gzip trailer; reading bos earlier would give a truncated archive.
			out.write(data);
			out.flush();
			out.close();

			output = bos.toByteArray();

			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return output;
	}

	/**
	 * 将文件压缩，成功返回0，失败返回-1
	 */
	public static int compressFile(String inputName, String outputName) {
		int result;
		try {
			result = 0;
			// Copies in 4096-byte blocks until read returns -1 at end of file. Any IOException,
			// such as a missing input file, turns the result into -1.
			RandomAccessFile in = new RandomAccessFile(inputName, "r");
			BufferedOutputStream out = new BufferedOutputStream(
					new GZIPOutputStream(new FileOutputStream(outputName)));
			int blockSize = 4096;
			byte[] block = new byte[blockSize];
			int read;

			while ((read = in.read(block, 0, blockSize)) > 0) {
				out.write(block, 0, read);
			}
			in.close();
			out.close();
		} catch (IOException e) {
			result = -1;
		}
		return result;
	}

	/**
	 * 将byte[]解压，返回解压缩后的byte[]
	 */
	public static byte[] decompress(byte[] data) {
		byte[] output = null;
		try {
			// Copies the gunzipped stream one byte at a time into bos; input that is not gzip
			// makes GZIPInputStream throw an IOException, which is printed, and null is returned.
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			BufferedOutputStream out = new BufferedOutputStream(bos);
			BufferedInputStream in = new BufferedInputStream(
					new GZIPInputStream(new ByteArrayInputStream(data)));

			int value = 0;

			while ((value = in.read()) != -1) {
				out.write(value);
			}
			in.close();
			out.flush();
			out.close();
			output = bos.toByteArray();

			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return output;
	}

	/**
	 * 解压文件，成功返回0，失败返回-1
	 */
	public static int decompressFile(String inputName, String outputName) {
		int result;
		try {
			result = 0;
			BufferedInputStream in = new BufferedInputStream(
					new GZIPInputStream(new FileInputStream(inputName)));
			RandomAccessFile out = new RandomAccessFile(outputName, "rw");
			// Truncates an existing output file so that a shorter result leaves no old bytes after
			// the new content.
			out.setLength(0);
			int blockSize = 4096;
			byte[] block = new byte[blockSize];
			int read;

			while ((read = in.read(block, 0, blockSize)) > 0) {
				out.write(block, 0, read);
			}
			in.close();
			out.close();
		} catch (IOException e) {
			result = -1;
		}
		return result;
	}

	/**
	 * 压缩byte[]，返回压缩后的byte[]
	 */
	public static byte[] zip(byte[] data) {
		byte[] output = null;

		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ZipOutputStream out = new ZipOutputStream(bos);
			// The archive always holds exactly one entry, named "z"; unzip reads only the first
			// entry, so it pairs with this method.
			ZipEntry entry = new ZipEntry("z");

			out.putNextEntry(entry);
			BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(
					out);
			bufferedOutputStream.write(data);
			bufferedOutputStream.flush();
			// Closing the buffered stream also closes the ZipOutputStream, which finishes the
			// entry and writes the central directory before bos is read.
			bufferedOutputStream.close();

			output = bos.toByteArray();

			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return output;
	}

	/**
	 * 将byte[]解压，返回解压缩后的byte[]
	 */
	public static byte[] unzip(byte[] data) {
		byte[] output = null;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			BufferedOutputStream out = new BufferedOutputStream(bos);

			ZipInputStream in = new ZipInputStream(
					new ByteArrayInputStream(data));
			// Positions the stream at the first entry; any further entries are never read.
			in.getNextEntry();

			BufferedInputStream bufferedInputStream = new BufferedInputStream(
					in);
			int iByte = 0;
			while ((iByte = bufferedInputStream.read()) != -1) {
				out.write(iByte);
			}

			bufferedInputStream.close();
			out.flush();
			out.close();

			output = bos.toByteArray();

			bos.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return output;
	}

	/**
	 * 将字节数组生成md5
	 * 
	 * @param data
	 *            字节数组
	 * @return md5字符串
	 */
	public static String md5(byte[] data) {
		return digest(data, "MD5");
	}

	/**
	 * 将字符串生成md5
	 * 
	 * @param data
	 *            字符串
	 * @return md5字符串
	 */
	public static String md5OfString(String data) {
		return digestString(data, "MD5");
	}

	/**
	 * 将文件生成md5
	 * 
	 * @param data
	 *            文件的全名称
	 * @return md5字符串
	 */
	public static String md5OfFile(String data) {
		return digestFile(data, "MD5");
	}

	/**
	 * 将字节数组生成SHA1
	 * 
	 * @param data
	 *            字节数组
	 * @return SHA1字符串
	 */
	public static String sha1(byte[] data) {
		return digest(data, "SHA1");
	}

	/**
	 * 将字符串生成sha1
	 * 
	 * @param data
	 *            字符串
	 * @return sha1字符串
	 */
	public static String sha1OfString(String data) {
		return digestString(data, "SHA1");
	}

	/**
	 * 将文件生成sha1
	 * 
	 * @param data
	 *            文件的全名称
	 * @return sha1字符串
	 */
	public static String sha1OfFile(String data) {
		return digestFile(data, "SHA1");
	}

	/**
	 * Read-buffer size shared by digest and digestFile; the digest covers every byte read,
	 * whatever the size.
	 */
	private static int bufferSize = 1024 * 32;

	/**
	 * 取文件的hash值
	 * 
	 * @param fileName
	 *            文件的全名称
	 * @param algorithm
	 *            例如MD5或SHA1
	 * @return 只包括0-9和a-f的字符串
	 */
	public static String digestFile(String fileName, String algorithm) {
		String result = null;
		try {
			MessageDigest dig = MessageDigest.getInstance(algorithm);
			DigestInputStream in = new DigestInputStream(
					new BufferedInputStream(new FileInputStream(fileName)), dig);

			byte[] buffer = new byte[bufferSize];

			// DigestInputStream updates dig with every byte read, so the loop body does nothing;
			// it ends at the first read that returns less than a full buffer.
			while (in.read(buffer, 0, bufferSize) == bufferSize) {
				// 读取过程中摘要随之更新
			}

			MessageDigest resultDigest = in.getMessageDigest();
			in.close();

			// An MD5 result gives 16 bytes and 32 hex characters, a SHA1 result 20 bytes and 40.
			// An unknown algorithm or an I/O failure leaves result null.
			result = toHexString(resultDigest.digest());
		} catch (NoSuchAlgorithmException e) {
			// DO NOTHING
		} catch (IOException e) {
			// DO NOTHING
		}
		return result;
	}

	/**
	 * 取byte[]的hash值
	 * 
	 * @param data
	 *            数据的字节数组
	 * @param algorithm
	 *            例如MD5或SHA1
	 * @return 只包括0-9和a-f的字符串
	 */
	public static String digest(byte[] data, String algorithm) {
		String result = null;
		try {
			// A null data makes the ByteArrayInputStream constructor throw, which the catch turns
			// into a null result.
			MessageDigest dig = MessageDigest.getInstance(algorithm);
			DigestInputStream in = new DigestInputStream(
					new BufferedInputStream(new ByteArrayInputStream(data)), dig);

			byte[] buffer = new byte[bufferSize];

			while (in.read(buffer, 0, bufferSize) == bufferSize) {
				// 读取过程中摘要随之更新
			}

			MessageDigest resultDigest = in.getMessageDigest();
			in.close();

			result = toHexString(resultDigest.digest());
		} catch (Exception e) {
			// DO NOTHING
		}
		return result;
	}

	/**
	 * 取字符串的hash值
	 * 
	 * @param data
	 *            数据的字符串
	 * @param algorithm
	 *            例如MD5或SHA1
	 * @return 只包括0-9和a-f的字符串
	 */
	public static String digestString(String data, String algorithm) {
		// The string is turned into bytes with the platform default charset, so results can differ
		// between platforms for non-ASCII text.
		return digest(data.getBytes(), algorithm);
	}

	// 将十六进制字符转换为数值，非法字符返回-1
	private static short hexValue(byte b) {
		// Lowercase 'a'..'z' are first shifted to uppercase. Then '0'..'9' give 0..9, 'A'..'F'
		// give 10..15, and anything else gives -1; for example 'c' (99) becomes 'C' (67) and gives
		// 12.
		byte ie = b;
		if (ie >= 97 && ie <= 122) {
			ie = (byte) (ie - 97 + 65);
		}
		return (ie < 48 || ie > 57) ? ((ie < 65 || ie > 70) ? (short) -1
				: (short) (ie - 65 + 10)) : (short) (ie - 48);
	}

	/**
	 * Size of the staging buffer in decodeHex; a full buffer is flushed to the output before the
	 * next byte is stored.
	 */
	private static int chunkSize = 2;

	/**
	 * decodes a byte array containing "=XX" hex escapes into a byte array
	 * 
	 * @param encoded
	 *            byte array containing the data to decodeHex.
	 * @return byte[] decoded data.
	 */
	public static byte[] decodeHex(byte[] encoded) {
		if (encoded == null) {
			return null;
		}

		byte data[] = new byte[chunkSize]; // allocated byte array in max size
		// index is the last filled slot of data, so -1 means it is empty; an empty input therefore
		// returns an empty array.
		int index = -1;

		ByteArrayOutputStream datas = new ByteArrayOutputStream();
		for (int i = 0, sz = encoded.length; i < sz; i++) {
			if (encoded[i] == '=') {
				// An '=' followed by fewer than two bytes is dropped, and the bytes after it are
				// copied as ordinary bytes, so "ab=C" decodes to "abC".
				if (i < sz - 2) {
					index++;
					if (index == data.length) {
						datas.write(data, 0, index);
						index = 0;
					}
					// The high nibble is shifted and cast to byte, and then ORed with the low
					// nibble: "=C3" gives (byte) 0xC0 | 3, which is 0xC3. An invalid digit
					// contributes -1, so a bad second digit yields 0xFF.
					data[index] = (byte) (((byte) (hexValue(encoded[i + 1]) << 4)) | hexValue(encoded[i + 2]));
					i += 2;
				}
			} else {
				index++;
				if (index == data.length) {
					datas.write(data, 0, index);
					index = 0;
				}
				data[index] = encoded[i];
			}
		}
		// Flushes the partly filled buffer: for "A=C3", data holds 'A' and 0xC3 with index 1, so
		// two bytes are written.
		if (index >= 0) {
			index++;
			datas.write(data, 0, index);
		}
		byte res[] = datas.toByteArray();

		try {
			datas.close();
		} catch (Exception ex) {
			// DO NOTHING
		}
		return res;
	}

	/**
	 * decodes a String containing "=XX" hex escapes into a byte array
	 * 
	 * @param encoded
	 *            string containing the data to decodeHex.
	 * @return byte[] decoded data.
	 */
	public static byte[] decodeHex(String encoded) {
		return decodeHex(encoded.getBytes());
	}

	/**
	 * 将byte[]中非ascii转换成ASCII
	 * 
	 * @param b
	 *            数据的字节数组
	 * @return string 包括ascii和非ascii的字符串
	 */
	public static String escapeNonAscii(byte[] b) {
		StringBuffer bf = new StringBuffer("");
		for (byte ie : b) {
			// Bytes 0..127 are copied as characters, including a literal '='. Negative bytes
			// become "=XX": -61 gives toHexString "ffffffc3", whose last two digits become "=C3".
			// decodeHex reverses this.
			if (ie >= 0) {
				bf.append((char) ie);
			} else {
				bf.append('=');
				bf.append(Integer.toHexString(ie).substring(6, 8)
						.toUpperCase());
			}
		}
		return bf.toString();
	}

	/**
	 * 将string中非ascii转换成ASCII
	 * 
	 * @param s
	 *            数据的字符串
	 * @return string 包括ascii和非ascii的字符串
	 */
	public static String escapeNonAscii(String s) {
		// Non-ASCII characters are escaped byte by byte, using the platform default charset
		// encoding.
		return escapeNonAscii(s.getBytes());
	}
}
