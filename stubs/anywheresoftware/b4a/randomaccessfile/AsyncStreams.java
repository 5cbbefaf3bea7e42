// Stand-in for B4A's AsyncStreams: reads and writes a stream pair on threads, raising NewData/Error/Terminated on the main thread.
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.BA;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A reader thread raises _newdata for each chunk, or each length-prefixed message, and a writer
 * thread drains a queue. A token made per start drops events from an earlier start or after Close.
 * Prefix lengths are 4 bytes, little endian unless bigEndian is set.
 */
public class AsyncStreams {
	private BA ba;
	private String event;
	private InputStream in;
	private OutputStream out;
	private boolean prefix, big;
	private volatile Object token;
	private Thread reader, writer;
	private final LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<byte[]>();

	public void Initialize(BA ba, InputStream in, OutputStream out, String event) {
		start(ba, in, out, event, false, false);
	}

	public void InitializePrefix(BA ba, InputStream in, boolean bigEndian, OutputStream out, String event) {
		start(ba, in, out, event, true, bigEndian);
	}

	private void start(BA ba, InputStream in, OutputStream out, String event, boolean prefix, boolean big) {
		this.ba = ba;
		this.in = in;
		this.out = out;
		this.event = event;
		this.prefix = prefix;
		this.big = big;
		final Object t = token = new Object();
		queue.clear();
		reader = new Thread(() -> {
			DataInputStream d = new DataInputStream(in);
			byte[] buf = new byte[8192];
			try {
				while (true) {
					byte[] data;
					if (prefix) {
						data = new byte[len(d.readInt())];
						d.readFully(data);
					} else {
						int n = in.read(buf);
						if (n < 0)
							throw new EOFException();
						data = Arrays.copyOf(buf, n);
					}
					raise(t, "_newdata", null, data);
				}
			} catch (EOFException e) {
				raise(t, "_terminated", null);
			} catch (IOException e) {
				raise(t, "_error", e);
			}
		});
		writer = new Thread(() -> {
			try {
				while (true) {
					byte[] data = queue.take();
					if (prefix) {
						int n = len(data.length);
						out.write(new byte[] {(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
					}
					out.write(data);
					out.flush();
				}
			} catch (InterruptedException e) {
			} catch (IOException e) {
				raise(t, "_error", e);
			}
		});
		reader.start();
		writer.start();
	}

	private int len(int n) {
		return big ? n : Integer.reverseBytes(n);
	}

	private void raise(final Object t, final String suffix, final Exception e, final Object... args) {
		BA.handler.post(() -> {
			if (token != t)
				return;
			if (e != null)
				ba.setLastException(e);
			ba.raiseEvent(this, event + suffix, args);
		});
	}

	public void Write(byte[] data) {
		queue.add(data);
	}

	public boolean IsInitialized() {
		return token != null;
	}

	public void Close() throws IOException {
		if (token == null)
			return;
		token = null;
		reader.interrupt();
		writer.interrupt();
		in.close();
		out.close();
	}
}
