/*
 * Drives a serial device file as a DeviceConnect. connect opens a SerialPort at the stored device
 * and baud rate, write sends bytes in chunks of at most WRITEBYTEMAX, and read polls a ReadInput
 * thread that performs one blocking stream read. A reader that times out is kept in mReadThread
 * and picked up by the next read, so reads on one instance must not overlap. readDataToString
 * calls read repeatedly until a terminator appears. disconnect clears mSerialport, after which
 * read and write return without doing any I/O and a running reader stops on its next loop.
 */
package com.ralvedex.sdk.connect.connectImpl;

import android.os.SystemClock;
import android.util.Log;

import android_serialport_api.SerialPort;

import com.ralvedex.sdk.connect.IConnect.DeviceConnect;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.Arrays;

public class SerialConnect implements DeviceConnect {
	public SerialPort mSerialport;
	protected InputStream mInputStream = null;
	/**
	 * Overall limit of 90000 ms for readDataToString, separate from mTimeOut, which bounds each
	 * read.
	 */
	public static final int READTIMEOUT = 90000;
        public static final int WRITEBYTEMAX = 4096;
        public static final int READBYTEMAX = 4096;
	
	private String mDecode_type = null;
	
	private volatile boolean ThreadFlg = false;

	private ReadInput mReadThread = null;
	
	protected int mTimeAfterRead = 100;

	protected int mTimeAfterWrite = 200;

	/**
	 * Per-read wait in milliseconds. Because read polls every 500 ms, a 3000 ms limit ends after
	 * about 3.5 s, when the check that follows a sleep first finds the deadline passed.
	 */
	protected int mTimeOut = 3000;
	
	private int baudrate;
        private File device;	

	public SerialConnect(File device, int baudrate) {
            this.device = device;
            this.baudrate = baudrate;
	}

	public void DecodeType(String decode_type)	{
		mDecode_type = decode_type;
	}

	public void connect() throws IOException {
		try {
			// The third argument is passed as given; an IOException or SecurityException from
			// opening the port becomes a plain IOException.
			mSerialport = new SerialPort(this.device, this.baudrate, 0);
		} catch (IOException e) {
			e.printStackTrace();
			throw new IOException();
		} catch (SecurityException e) {
			e.printStackTrace();
			throw new IOException();
		}
		if (null == mSerialport) {
			throw new IOException();
		}
	}

	public void disconnect() throws IOException
	{
		try {
			if(mSerialport != null)
			{
				mSerialport.close();
				mSerialport = null;
			}			
		} catch (Exception e) {
			Log.i("Error", "com disconnect Io Error!");
			throw new IOException();
		}
	}

	public int read(byte[] buffer) throws IOException,
			SocketTimeoutException, InterruptedException {
			// Reuses the stored reader while it is still blocked in read or already holds data;
			// otherwise a new, unstarted ReadInput is made.
			ReadInput thread = (mReadThread != null && (mReadThread.isAlive() || mReadThread.getlen() > 0)) ? mReadThread : new ReadInput(); 
			int readByte = 0;
			// This return happens before mReadThread is cleared, so a pending reader stays stored
			// when the port is closed or buffer is null.
			if (mSerialport == null || null == buffer)
				return readByte;
			mReadThread = null;

			byte[] temp = new byte[READBYTEMAX];
			
			// a previous read thread is still waiting for data
			{
				// A reader left waiting by an earlier timed-out call is polled again instead of
				// starting another one on the same port.
				if(thread.getState() == Thread.State.NEW)
					thread.start();
				// Polls every 500 ms instead of joining the thread, so data that arrives early
				// still waits out the current sleep.
				long deadline = System.currentTimeMillis() + this.mTimeOut;
				while(true)
				{
					if(thread.getlen() > 0)
						break;
					SystemClock.sleep(500);
					if(deadline < System.currentTimeMillis())
						break;
				}
				if(thread.getlen() <= 0)
				{
					// A read error or end of stream left -1: the link is gone.
					if(thread.getlen() < 0)
						throw new IOException();
					// The timed-out thread may still be blocked in read, so it is kept for the
					// next call rather than a second reader being started on the same port.
					if(thread.isAlive() || thread.getlen() > 0)
						mReadThread = thread;
					return 0;
				}
				// The bytes come from the reader's own array; the caller's buffer must hold at
				// least readByte bytes, which can be up to READBYTEMAX (4096), or the copy below
				// throws ArrayIndexOutOfBoundsException.
				readByte = thread.getlen();
				temp = thread.gettemp();	
			}			
			if(thread != null)
				thread.interrupt();
			Log.d("Read len = ", readByte+"");
		
			if(readByte > 0)
			{
			for(int i = 0; i < readByte; i++)
				buffer[i] = temp[i];
			}
			
		return readByte;
	}

	public int readDataToString(byte[] buffer, String str) throws IOException, SocketTimeoutException,
			InterruptedException {
		String data = new String();
		int byteLen = 0;
		byte[] temp = new byte[10240];
		int maxLen = buffer.length;
		ByteArrayOutputStream received = new ByteArrayOutputStream();

		long nowTime = System.currentTimeMillis();
		long lastTime = nowTime + READTIMEOUT;

		while (System.currentTimeMillis() < lastTime) {
			Arrays.fill(temp, (byte) 0);
			// Chunks are appended and the whole text is decoded again before searching, so a
			// terminator split across two reads is still found; a read that returns 0 loops
			// straight back without the 200 ms pause.
			byteLen = read(temp);

			if (byteLen > 0) {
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
		// end counts the bytes from the start of the text through str, encoded in the platform
		// charset: with str "OK" and text "ABOK", begin is 2 and end is 4.
		int end = (begin > 0) ? data.substring(0, begin + len).getBytes().length : 0;

		Arrays.fill(temp, (byte) 0);
		byte[] dataByte = data.getBytes();

		// Returns 0 when str is missing, when it begins the text (begin 0), or when end reaches
		// buffer's length, so the 4-byte example needs a buffer of 5 or more.
		if (begin <= 0 || end >= maxLen)
			return 0;

		for (int i = 0; i < end; i++) {
			buffer[i] = dataByte[i];
		}
		return end;
	}

	@Override
	public void setTimeout(int timeout) throws IllegalArgumentException
	{
		if (0 > timeout)
		{
			throw new IllegalArgumentException();
		}
		this.mTimeOut = timeout;
	}

	@Override
	public void setWaitTimeAfterRead(int ms) throws IllegalArgumentException
	{
		if (0 > ms)
		{
			throw new IllegalArgumentException();
		}
		mTimeAfterRead = ms;
	}

	@Override
	public void setWaitTimeAfterWrite(int ms) throws IllegalArgumentException
	{
		if (0 > ms)
		{
			throw new IllegalArgumentException();
		}
		mTimeAfterWrite = ms;
	}
	
	
    public void write(String str) throws  IOException, SocketTimeoutException, InterruptedException   {          
       
        // A null or empty charset is replaced by "GBK" and stored, so later string writes keep
        // using it.
        if(this.mDecode_type == null  || this.mDecode_type.length()==0 ){
            this.mDecode_type = "GBK";
        }
		try {
			this.write(str.getBytes(this.mDecode_type));
			// The pause follows the byte write; any failure, including an interrupted sleep, is
			// rethrown as IOException.
			Thread.sleep(this.mTimeAfterWrite);
                        Log.i("write", str);
		} catch (Exception e) {
			Log.i("Error", "COM write Io Error!");
			throw new IOException();
		}
	}
	
	
	public void write(byte[] buffer) throws  IOException, SocketTimeoutException, InterruptedException   {
			long beginTime = System.currentTimeMillis();			
			int index;
			
			if(buffer == null || mSerialport == null)
			return;
			
			// Works on a copy of the caller's array.
			byte[] tempbyte = new byte[buffer.length];
			Arrays.fill(tempbyte, (byte)0);
			System.arraycopy(buffer, 0, tempbyte, 0, buffer.length);

			// larger buffers are sent in WRITEBYTEMAX-sized chunks
			if (tempbyte.length > WRITEBYTEMAX)
			{
				byte[] data = new byte[WRITEBYTEMAX];
				Arrays.fill(data, (byte) 0);
				// Splits the data into full chunks plus a remainder: 10000 bytes give count 2
				// writes of 4096 bytes and a last write of 1808 bytes.
				int count = tempbyte.length / WRITEBYTEMAX; // total count
				int last = tempbyte.length % WRITEBYTEMAX; // last byte

				for (index = 0; index < count; index++)
				{
					int begin = index * WRITEBYTEMAX;
					System.arraycopy(tempbyte, 0 + begin, data, 0, WRITEBYTEMAX);
					try
					{
						mSerialport.getOutputStream().write(data);
						Log.i("write", new String(data));
					} catch (IOException e)
					{
						e.printStackTrace();						
						throw new IOException();
					}

				}

				if (0 != last)
				{
					byte[] temp = new byte[last];
					Arrays.fill(temp, (byte) 0);
					int rest = last;
					int begin = index * WRITEBYTEMAX;
					// Copies the remainder byte by byte, starting where the full chunks ended.
					for (int i = 0; 0 < rest; rest--, i++)
					{
						temp[i] = tempbyte[begin + i];
					}
					try
					{
						mSerialport.getOutputStream().write(temp);
					} catch (IOException e)
					{
						e.printStackTrace();						
						throw new IOException();
					}
				}
				return;
			}

			// Buffers of WRITEBYTEMAX bytes or fewer go out in a single write.
			try
			{
			    mSerialport.getOutputStream().write(tempbyte);
			} catch (IOException e)
			{
				e.printStackTrace();
				throw new IOException();
		    }
	}	
	
    private class ReadInput extends Thread
	{
		private volatile boolean isread = false;
		private byte[] temp = new byte[READBYTEMAX];
		/**
		 * Starts at 0 and stays 0 while reads return nothing; it becomes the byte count when data
		 * arrives and -1 on an IOException or end of stream. It is volatile so the calling
		 * thread's read sees it.
		 */
		private volatile int len;
		
        public void run()
        {
                super.run();
                
                // Set on the outer instance while this reader runs.
                ThreadFlg = true;
    	        // A positive count ends the loop; an IOException or end of stream ends it with
    	        // len -1, a closed port with no data.
    	        while(len <= 0)
    	        {
	        	try {
	        		// The port is copied into a local on each pass, so disconnect setting
	        		// mSerialport to null ends the loop with len still 0.
	        		SerialPort port = mSerialport;
	        		if(port == null)
	        			break;
	        		len = port.getInputStream().read(temp);
	        		if(len < 0)
	        			break;
	        		if(len > 0)
		        	Log.d("ReadInput len = ", len+"");
				} catch (IOException e) {
					isread = false;
					len = -1;
					e.printStackTrace();
					break;
				}
	            }
    	        isread = len > 0;
    	        ThreadFlg = false;               
        }
		        
        public boolean isread()
        {
                return this.isread;
        }
        
        public int getlen()
        {
                return len;
        }
        
        public byte[] gettemp() {
                return temp;
        }        
	}	
}
