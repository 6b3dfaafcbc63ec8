/*
 * Defines a Binder listener that delivers a SpeechToTextInfo, a string and a status code, with a
 * Stub for the receiving side and a Proxy for the calling side. Stub.asInterface returns the local
 * object when the binder lives in this process, and otherwise a Proxy. The Proxy packs the
 * arguments into a Parcel and transacts them, and the Stub's onTransact unpacks them and calls
 * onSpeechToTextComplete. The _Parcel helpers let a null SpeechToTextInfo travel behind a presence
 * flag.
 */
package io.rong.imlib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import io.rong.imlib.model.SpeechToTextInfo;

public interface ISpeechToTextListener extends IInterface {
    public static abstract class Stub extends Binder implements ISpeechToTextListener {
        static final int TRANSACTION_onSpeechToTextComplete = android.os.IBinder.FIRST_CALL_TRANSACTION + 0;

        private static class Proxy implements ISpeechToTextListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return io.rong.imlib.ISpeechToTextListener.DESCRIPTOR;
            }

            @Override
            public void onSpeechToTextComplete(SpeechToTextInfo speechToTextInfo, String bundleString, int status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(io.rong.imlib.ISpeechToTextListener.DESCRIPTOR);
                    // Wire order is the flagged SpeechToTextInfo, then the string, then status.
                    // Parcel fields carry no names, so onTransact must read them in this same
                    // order.
                    io.rong.imlib.ISpeechToTextListener._Parcel.writeTypedObject(_data, speechToTextInfo, 0);
                    _data.writeString(bundleString);
                    _data.writeInt(status);
                    // Synchronous transaction with flags 0: the caller waits for the reply, and
                    // readException rethrows any exception the receiving side wrote.
                    mRemote.transact(Stub.TRANSACTION_onSpeechToTextComplete, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public Stub() {
            this.attachInterface(this, io.rong.imlib.ISpeechToTextListener.DESCRIPTOR);
        }

        public static io.rong.imlib.ISpeechToTextListener asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Returns the same-process implementation attached under DESCRIPTOR, so no parcel copy
            // is made. A binder from another process gets wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface(io.rong.imlib.ISpeechToTextListener.DESCRIPTOR);
            if (((iin != null) && (iin instanceof io.rong.imlib.ISpeechToTextListener))) {
                return ((io.rong.imlib.ISpeechToTextListener) iin);
            }
            return new Proxy(obj);
        }

        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(io.rong.imlib.ISpeechToTextListener.DESCRIPTOR);
            }
            // Answers the descriptor query so a caller can learn which interface this binder
            // implements.
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(io.rong.imlib.ISpeechToTextListener.DESCRIPTOR);
                return true;
            }

            switch (code) {
                case TRANSACTION_onSpeechToTextComplete: {
                    SpeechToTextInfo _arg0;
                    // A null SpeechToTextInfo sent by the caller arrives as null here, because
                    // readTypedObject sees the 0 flag and skips createFromParcel.
                    _arg0 = io.rong.imlib.ISpeechToTextListener._Parcel.readTypedObject(data, SpeechToTextInfo.CREATOR);
                    String _arg1;
                    _arg1 = data.readString();
                    int _arg2;
                    _arg2 = data.readInt();
                    this.onSpeechToTextComplete(_arg0, _arg1, _arg2);
                    // Writes the marker that the Proxy's readException expects, so a normal return
                    // does not throw on the calling side.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }
    }

    /**
     * Default implementation for ISpeechToTextListener.
     */
    public static class Default implements ISpeechToTextListener {
        @Override
        public void onSpeechToTextComplete(SpeechToTextInfo speechToTextInfo, String bundleString, int status) throws RemoteException {

        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }

    class _Parcel {
        private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T t, int flags) {
            if (t != null) {
                parcel.writeInt(1);
                t.writeToParcel(parcel, flags);
            } else {
                parcel.writeInt(0);
            }
        }

        private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> creator) {
            // A flag of 0 returns null without reading further. A flag of 1 lets the creator read
            // the object's fields that follow.
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            } else {
                return null;
            }
        }
    }

    public static final java.lang.String DESCRIPTOR = "io.rong.imlib.ISpeechToTextListener";

    public void onSpeechToTextComplete(SpeechToTextInfo speechToTextInfo, String bundleString, int status) throws RemoteException;
}
