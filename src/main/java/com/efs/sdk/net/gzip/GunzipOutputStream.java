/*
 * Turns gzip-compressed bytes written to a stream into decompressed bytes written to a destination
 * stream. wrap joins a piped output stream to a piped input stream and submits a GunzipTask to a
 * shared cached thread pool. The task reads the piped input through a GZIPInputStream and copies
 * the result into the destination, while callers write compressed data into the returned stream,
 * which forwards it into the pipe. close must come last: it shuts the pipe so the task sees end of
 * input, then waits for the task and rethrows any failure it hit.
 */
package com.efs.sdk.net.gzip;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.zip.GZIPInputStream;

public final class GunzipOutputStream extends FilterOutputStream {
  /**
   * Shared by every wrapped stream, and it creates threads as needed, so each open stream keeps
   * one worker busy until its pipe is closed.
   */
  private static final ExecutorService executor = Executors.newCachedThreadPool();

  /**
   * Future of this stream's decompression task, which close waits on.
   */
  private final Future<Void> task;

    private GunzipOutputStream(OutputStream stream, Future<Void> task) {
        super(stream);
        this.task = task;
    }

    public static GunzipOutputStream wrap(OutputStream output) throws IOException {

        PipedInputStream pipedInputStream = new PipedInputStream();
        PipedOutputStream pipedOutputStream = new PipedOutputStream(pipedInputStream);
        // The reader starts before the stream is returned, because a pipe writer blocks once the
        // pipe's buffer fills and only the task drains it.
        Future future = executor.submit(new GunzipTask(pipedInputStream, output));
        return new GunzipOutputStream(pipedOutputStream, future);

    }
@Override
public final void close() {
  try {
    try {
      // Closing the write end first gives the task its end of input; waiting on the task before
      // this would block forever.
      super.close();
    } catch (Throwable e) {
      try {
        // The task is still awaited so it finishes before close returns, but its own IOException
        // is dropped in favour of the close failure.
        awaitResult(task);
      } catch (IOException ignored) {
        // the failure of closing the pipe takes precedence
      }
      throw e;
    }
    awaitResult(task);
  } catch (Throwable t) {
    // close declares no checked exceptions, so checked failures such as IOException leave through
    // sneakyThrow unchanged.
    throw sneakyThrow(t);
  }
}

/**
 * Blocks until the future completes, trying get again after each interrupt. On ExecutionException
 * the cause goes through the ExceptionUtil checks for IOException, Error and RuntimeException in
 * turn, and any other cause is wrapped in a new RuntimeException.
 */
private static <T> T awaitResult(Future<T> future) throws IOException {
  while (true) {
    try {
      return future.get();
    } catch (InterruptedException ignored) {
    } catch (ExecutionException e) {
      Throwable cause = e.getCause();

      ExceptionUtil.throwIfInstanceOf(cause, IOException.class);
      ExceptionUtil.throwIfInstanceOf(cause, Error.class);
      ExceptionUtil.throwIfInstanceOf(cause, RuntimeException.class);
      throw new RuntimeException(cause);
    }
  }
}

// Rethrows any throwable, checked or not, without declaring it.
@SuppressWarnings("unchecked")
private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
  // The cast to T is erased at run time, so the original throwable is thrown as is.
  throw (T) thrown;
}

@NBSInstrumented
static final class GunzipTask implements Callable {

    public transient NBSRunnableInspect nbsHandler;
    private final InputStream input;
    private final OutputStream output;

    public GunzipTask(InputStream inputStream, OutputStream outputStream) {
      this.nbsHandler = new NBSRunnableInspect();
        this.input = inputStream;
        this.output = outputStream;
    }

    /**
     * Copies through a 1024-byte buffer. The finally block closes the GZIPInputStream when one was
     * built, which also closes the pipe. If its constructor failed, for example on a bad header,
     * it closes the pipe directly instead. The destination is closed in every case.
     */
    private Void decompress() throws IOException {
        GZIPInputStream in = null;
        try {
            in = new GZIPInputStream(input);
            StreamUtil.copy(in, output, new byte[1024]);
            return null;
        } finally {
            if (in != null) {
                in.close();
            } else {
                input.close();
            }
            output.close();
        }
    }

    @Override 
  public final Object call() throws IOException {
    // The inspect hooks run only when the handler is non-null, and sufRunMethod is skipped when
    // decompress throws.
    if (nbsHandler != null) {
      nbsHandler.preRunMethod();
    }
    Void result = decompress();
    if (nbsHandler != null) {
      nbsHandler.sufRunMethod();
    }
    return result;
  }
}
}
