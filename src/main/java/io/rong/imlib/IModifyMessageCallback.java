/*
 * Defines a one-method Binder callback carrying a status code and an optional Message, with the
 * usual Stub and Proxy pair for crossing processes. A holder of an IBinder gets an implementation
 * from Stub.asInterface. A remote Proxy packs the arguments into a Parcel and transacts them, and
 * the receiving Stub's onTransact unpacks them in the same order and calls its own onComplete.
 */
package io.rong.imlib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import io.rong.imlib.model.Message;

/**
 * <p>消息内容修改类回调。
 */
public interface IModifyMessageCallback extends IInterface {
    public static abstract class Stub extends Binder implements IModifyMessageCallback {
        /**
         * The only call code here. Proxy sends it and onTransact switches on it, so both sides
         * must agree on it.
         */
        static final int TRANSACTION_onComplete = android.os.IBinder.FIRST_CALL_TRANSACTION + 0;

        private static class Proxy implements IModifyMessageCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onComplete(int status, io.rong.imlib.model.Message message) throws RemoteException {
                // Wire order is descriptor token, status, then the flagged message. onTransact
                // reads them in exactly this order, so changing one side alone corrupts the call.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(status);
                    io.rong.imlib.IModifyMessageCallback._Parcel.writeTypedObject(_data, message, 0);
                    // Flags 0 makes this a synchronous call. readException rethrows an exception
                    // reported by the remote side, and the finally block returns both parcels to
                    // the pool even on failure.
                    mRemote.transact(Stub.TRANSACTION_onComplete, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public Stub() {
            // Attaching this instance under DESCRIPTOR lets queryLocalInterface find it, so
            // asInterface in the same process returns the object itself instead of a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IModifyMessageCallback asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IModifyMessageCallback))) {
                return ((io.rong.imlib.IModifyMessageCallback) iin);
            }
            return new io.rong.imlib.IModifyMessageCallback.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                // Checks the token the Proxy wrote first, so a parcel meant for another interface
                // is rejected before any argument is read.
                data.enforceInterface(DESCRIPTOR);
            }
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_onComplete: {
                    int _arg0;
                    _arg0 = data.readInt();
                    io.rong.imlib.model.Message _arg1;
                    _arg1 = io.rong.imlib.IModifyMessageCallback._Parcel.readTypedObject(data, io.rong.imlib.model.Message.CREATOR);
                    this.onComplete(_arg0, _arg1);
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
     * Default implementation for IModifyMessageCallback.
     */
    public static class Default implements IModifyMessageCallback {
        @Override
        public void onComplete(int code, io.rong.imlib.model.Message message) throws RemoteException {
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }

    class _Parcel {
        private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T t, int flags) {
            // A leading 1 or 0 marks presence. A null message therefore round-trips as null, since
            // the reader calls the creator only when the flag is non-zero.
            if (t != null) {
                parcel.writeInt(1);
                t.writeToParcel(parcel, flags);
            } else {
                parcel.writeInt(0);
            }
        }

        private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> creator) {
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            } else {
                return null;
            }
        }
    }

    String DESCRIPTOR = "io.rong.imlib.IModifyMessageCallback";

    /**
     * 修改请求完成回调
     *
     * @param code    状态码
     * @param message 回调消息
     * @throws RemoteException Exception
     */
    void onComplete(int code, Message message) throws RemoteException;
}
