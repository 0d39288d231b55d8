/*
 * Wraps an RFCOMM Bluetooth socket to a remote device as a DeviceConnect. connect opens the socket
 * and its streams, write sends bytes or encoded text and then pauses briefly, and read hands one
 * blocking stream read to a ReadThread and waits up to mTimeout for it. The thread and read share
 * the fields mTempData, mReadbyte and mBExceptionBoolean, and mPendingThread carries an unfinished
 * thread into the next read. readDataToString builds on read, gathering chunks until a terminator
 * appears. connect must run before any read or write, because the streams are only set there.
 */
package com.ralvedex.sdk.connect.connectImpl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.SystemClock;
import android.util.Log;

import com.ralvedex.sdk.connect.IConnect.DeviceConnect;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.UUID;

public class BluetoothConnect implements DeviceConnect
{
	/**
	 * Service record UUID passed to createRfcommSocketToServiceRecord in connect.
	 */
	private static final UUID uuid = UUID
			.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private BluetoothAdapter mAdapter = null;

	private BluetoothDevice mDevice = null;

	private BluetoothSocket mSocket = null;

	private InputStream mInputStream = null;

	private OutputStream mOutputStream = null;

	/**
	 * Overall limit of 90000 ms for readDataToString to find its terminator; this is separate from
	 * mTimeout, which bounds each single read.
	 */
	public static final int READTIMEOUT = 90000;

	/**
	 * Milliseconds that read waits for its thread; setTimeout accepts 0 or more, and 0 makes read
	 * give up at once unless the thread has already ended.
	 */
	private int mTimeout = 3000;

	/**
	 * Pause after every read, including one that timed out or copied nothing.
	 */
	protected int mTimeAfterRead = 100;

	protected int mTimeAfterWrite = 200;

	private byte[] mTempData = null;

	private int mReadbyte = 0;
	
	private Boolean mBExceptionBoolean = false;
	
	private String mDecode_type = null;

	private ReadThread mPendingThread = null;

	/**
	 * getRemoteDevice rejects a malformed address with IllegalArgumentException, so a bad address
	 * fails here rather than in connect.
	 */
	public BluetoothConnect(BluetoothAdapter adapter, String address)
	{
		mAdapter = adapter;

		mDevice = mAdapter.getRemoteDevice(address);

	}

	public void connect() throws  IOException
	{
		// 创建socket并绑定上面定义的uuid
		mSocket = mDevice.createRfcommSocketToServiceRecord(uuid);
		// The streams are taken before connecting; on a failed connect the socket is closed and
		// the original exception rethrown, leaving mSocket pointing at the closed socket.
		try
		{
			mInputStream = mSocket.getInputStream();
			mOutputStream = mSocket.getOutputStream();

			mSocket.connect();
		} catch (IOException e)
		{
			try
			{
				mSocket.close();
			} catch (IOException ignored)
			{
			}
			throw e;
		}

	}

	public void DecodeType(String decode_type)
	{
		mDecode_type = decode_type;
	}
	public void write(byte[] data) throws  IOException,
			SocketTimeoutException, InterruptedException
	{
		if (null == data) {
			return;
		}

		try
		{
			mOutputStream.write(data);
                        // The pause scales with size at one millisecond per five bytes, with a
                        // minimum of 1: 100 bytes wait 20 ms and 3 bytes wait 1 ms. An interrupt
                        // ends the pause early and restores the thread's interrupt flag.
                        int length = data.length/5;
                        if( 0==length ) length =1;
                        
			try {
                            Thread.sleep(length);
			} catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
			}
                        Log.i("write", new String(data));
		} catch (Exception e)
		{
			Log.i("write", "bluetooth write Io Error!");
			// Any failure, including a null stream before connect, surfaces as an IOException with
			// no message.
			throw new IOException();
		}

	}
	public void write(String  str) throws  IOException,
			SocketTimeoutException, InterruptedException
	{
		if (null == str) {
			return;
		}

		try
		{
			// Text is encoded with the charset set through DecodeType; the pause counts
			// characters, not encoded bytes.
			mOutputStream.write(str.getBytes(mDecode_type));
                        int length = str.length()/5;
                        if( 0==length ) length =1;
			try {
                            Thread.sleep(length);
			} catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
			}
                        Log.i("write", str);
		} catch (Exception e)
		{
			Log.i("Error", "bluetooth write Io Error!");
			throw new  IOException();
		}

	}

	public void disconnect() throws IOException
	{
		try
		{
			// Closes the output stream, then the input stream, then the socket; a failure on any
			// of them skips the rest and becomes an IOException.
			mOutputStream.close();
			mInputStream.close();
			mSocket.close();
		} catch (Exception e)
		{
			Log.i("Error", "bluetooth disconnect Io Error!");
			throw new IOException();
		}

	}

	public void setTimeout(int timeout) throws IllegalArgumentException
	{
		if (0 > timeout)
		{
			throw new IllegalArgumentException();
		}
		mTimeout = timeout;
	}

	public void setWaitTimeAfterRead(int ms) throws IllegalArgumentException
	{
		if (0 > ms)
		{
			throw new IllegalArgumentException();
		}
		mTimeAfterRead = ms;
	}

	public void setWaitTimeAfterWrite(int ms) throws IllegalArgumentException
	{
		if (0 > ms)
		{
			throw new IllegalArgumentException();
		}
		mTimeAfterWrite = ms;
	}

	private class ReadThread extends Thread
	{
		@Override
		public void run()
		{
			super.run();
			// A fresh 2048-byte array is made on each run, so one read returns at most 2048 bytes
			// however large the caller's buffer is.
			mTempData = new byte[2048];
			mReadbyte = 0;
	  		mBExceptionBoolean = false;
			try
			{
				mReadbyte = mInputStream.read(mTempData);
				Log.i("Blue", new String(mTempData));

			} catch (IOException e)
			{
				mBExceptionBoolean = true;
		 		e.printStackTrace();
			}

		}
	}

	@Override
	public int read(byte[] buffer) throws  IOException,
			SocketTimeoutException, InterruptedException
	{

		if (null == buffer)
		{
			return 0;
		}

		int len = buffer.length;
		Boolean timeOutBoolean = false;
		// Each call starts a fresh thread, or keeps waiting on one left by a timed-out call, that
		// fills the shared mTempData and mReadbyte fields, so reads on one instance must not overlap.
		ReadThread thread = mPendingThread;
		mPendingThread = null;
		if (null == thread)
		{
			thread = new ReadThread();
			thread.start();
		}
		long nowTime = System.currentTimeMillis();
		// busy-wait until the read thread finishes or the timeout expires
		while (thread.isAlive()
				&& (System.currentTimeMillis() < nowTime + mTimeout))
		{

		}

		if (thread.isAlive())
		{
			// The interrupt only marks the thread; its run() never checks it, so that read may
			// still finish later and is kept for the next call to collect.
			thread.interrupt();
			mPendingThread = thread;
			timeOutBoolean = true;
		}
		if(mBExceptionBoolean)
		{
			// The flag is cleared before throwing, so each thread error is reported only once.
			mBExceptionBoolean =false;
			throw new IOException();
		}

		// Data is copied into buffer only when the read finished in time; bytes beyond the
		// buffer's length are dropped.
		int copied = 0;
		if (!timeOutBoolean)
		{
			copied = Math.min(mReadbyte, len);
			System.arraycopy(mTempData, 0, buffer, 0, copied);

			Log.i("Test", new String(buffer));			
		}

		Thread.sleep(mTimeAfterRead);

		return copied;
	}

	@Override
	public int readDataToString(byte[] buffer, String str) throws  IOException, SocketTimeoutException,
			InterruptedException
	{
		String data = new String();
		int byteLen = 0;
		byte[] temp = new byte[10240];
		int maxLen = buffer.length;
		ByteArrayOutputStream received = new ByteArrayOutputStream();

		long nowTime = System.currentTimeMillis();
		long lastTime = nowTime + READTIMEOUT;

		while (System.currentTimeMillis() < lastTime)
		{
			Arrays.fill(temp, (byte) 0);
			// Each chunk is appended and the whole text is decoded again before searching, so a
			// terminator split across two reads is still found. Without a match the loop keeps
			// calling read until READTIMEOUT passes.
			byteLen = read(temp);

			if (byteLen > 0)
			{
				received.write(temp, 0, byteLen);
				data = new String(received.toByteArray());
				int offset = data.indexOf(str);
				if (offset >= 0)
					break;
				SystemClock.sleep(200);
			}
		}

		int len = str.length();
		int begin = data.indexOf(str);

		Arrays.fill(temp, (byte) 0);
		byte[] dataByte = data.getBytes();
		// end is the byte length of everything up to and including str: with str "\r\n" and
		// received "AB\r\nC", begin is 2 and end is 4, so four bytes are copied and "C" is
		// dropped.
		int end = begin < 0 ? 0 : data.substring(0, begin + len).getBytes().length;

		// Returns 0 when str was never found or when end would fill or pass buffer's length, so a
		// 4-byte match needs at least a 5-byte buffer.
		if (begin < 0 || end >= maxLen)
			return 0;

		for (int i = 0; i < end; i++)
		{
			buffer[i] = dataByte[i];
		}
		return end;
	}

}
