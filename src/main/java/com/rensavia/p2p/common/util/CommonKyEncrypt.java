/*
 * Scrambles a stream in two steps: it moves the last 20480 bytes to the front, then XORs the first
 * byte of each early 1024-byte chunk of the rest with one key byte. decipher undoes both steps.
 * Both methods use one lazily created singleton whose key must be set first, and both close the
 * streams they are given.
 */
package com.rensavia.p2p.common.util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class CommonKyEncrypt {
	private static CommonKyEncrypt ins;
	private String key;
	/**
	 * Size of the tail block that encrypt writes first and decipher moves back to the end.
	 */
	private final int turnByteLength = 20480;
	/**
	 * Chunk size. Only the first byte of each chunk is keyed, so with a 4-byte key only body
	 * offsets 0, 1024, 2048 and 3072 change.
	 */
	private final int tmpLength = 1024;
	private CommonKyEncrypt(){
		
	}
	
	public static CommonKyEncrypt getInstance(){
		if(ins == null){
			ins = new CommonKyEncrypt();
		}
		return ins;
	}

	/**
	 * Sets the key on the shared instance, so every other caller gets this key too.
	 */
	public static CommonKyEncrypt getInstance(String key) {
		CommonKyEncrypt ins = getInstance();
		ins.setKey(key);
		return ins;
	}
	
	/**
	 * 异或加密
	 * @param is
	 * @param os
	 */
	public void encrypt(final InputStream is, final OutputStream os,final long fileLength)throws EncryptException{
		byte[] turnByteTmp = new byte[turnByteLength];
		byte[] keyBytes = getKeyBytes();
		try {
			int keyIndex = 0;
			// The body is everything before the tail. fileLength must equal the stream's length so
			// that the tail read gets exactly the last 20480 bytes.
			byte[] mainBytesTmp = new byte[(int)fileLength - turnByteLength];
			readFully(is, mainBytesTmp);
			readFully(is, turnByteTmp);
			os.write(turnByteTmp);//把末尾部分的字节直接先输出
			ByteArrayInputStream tmpis = new ByteArrayInputStream(mainBytesTmp);
			turnByteTmp = new byte[tmpLength];
			int readCount = -1;//当前读取的字节数
			while((readCount = tmpis.read(turnByteTmp))>=0){//tmpis为输入流
				// Key bytes run out after keyBytes.length chunks, and later chunks pass through
				// unchanged.
				if(keyIndex < keyBytes.length && readCount > 0){
					turnByteTmp[0] = (byte) (keyBytes[keyIndex]^turnByteTmp[0]);
					keyIndex++;
				}
				os.write(turnByteTmp,0,readCount);
			}
		} catch (Exception e) {
			throw new EncryptException("加密失败",e);
		}finally{
			try {
				is.close();
				os.close();
			} catch (IOException e) {
				throw new EncryptException("加密失败",e);
			}
		}
	}
	
	public void decipher(final InputStream is, final OutputStream os)throws EncryptException{
		byte[] turnByteTmp = new byte[turnByteLength];
		byte[] keyBytes = getKeyBytes();
		try {
			int keyIndex = 0;
			// The first 20480 bytes are the original tail, held back until the body has been
			// written.
			readFully(is, turnByteTmp);
			byte[] copyByteTmp = new byte[tmpLength];
			int readCount = -1;
			// readFully keeps chunks at 1024 bytes, matching the chunk boundaries encrypt used, so
			// XOR with the same key byte restores each first byte.
			while ((readCount = readFully(is, copyByteTmp)) >= 0) {
				if(keyIndex < keyBytes.length && readCount > 0){
					copyByteTmp[0] = (byte) (keyBytes[keyIndex]^copyByteTmp[0]);
					keyIndex++;
				}
				os.write(copyByteTmp,0,readCount);
			}
			os.write(turnByteTmp);//把第一部分的字节输出
		} catch (Exception e) {
			throw new EncryptException("解密失败",e);
		}finally{
			try {
				is.close();
				os.close();
			} catch (IOException e) {
				throw new EncryptException("解密失败",e);
			}
		}
	}
	
	/**
	 * Reads until the buffer is full or the stream ends, so that the key bytes fall on the same
	 * positions however the stream splits its reads; returns the count read, or -1 at the end.
	 */
	private int readFully(InputStream is, byte[] buffer) throws IOException {
		int count = 0;
		int read;
		while (count < buffer.length && (read = is.read(buffer, count, buffer.length - count)) >= 0) {
			count += read;
		}
		return count == 0 ? -1 : count;
	}
	
	private byte[] getKeyBytes(){
		byte[] bytes;
		try {
			bytes = key.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			bytes = new byte[]{1,2,3,4,5,6,7,8};
		}
		return bytes;
	}
	public void setKey(String key) {
		this.key = key;
	}
	
	/**
	 * Round-trip check that encrypts a file, deciphers the result and prints the MD5 of the
	 * original and of the deciphered copy for comparison.
	 */
	public static void main(String[] args) throws FileNotFoundException, EncryptException {
		CommonKyEncrypt ins = CommonKyEncrypt.getInstance();
		ins.setKey("KEY_PLACEHOLDER");
		ins.encrypt(new FileInputStream("E:/sample.zip"), new FileOutputStream("E:/加密 sample.zip"), new File("E:/sample.zip").length());
		ins.decipher(new FileInputStream("E:/加密 sample.zip"), new FileOutputStream("E:/解密 sample.zip"));
		System.out.println(MD5Util.exec(new FileInputStream("E:/sample.zip")));
		System.out.println(MD5Util.exec(new FileInputStream("E:/解密 sample.zip")));
	}
}
