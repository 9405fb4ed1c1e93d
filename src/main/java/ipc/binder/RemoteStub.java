package ipc.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteStub extends Binder implements IInterface {

	protected RemoteStub(String descriptor) {
		this.attachInterface(this, descriptor);
	}

	@Override
	public final IBinder asBinder() {
		return this;
	}

	@Override
	public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		// codes above the last user transaction code are handled by Binder itself
		if (code > IBinder.LAST_CALL_TRANSACTION) {
			if (super.onTransact(code, data, reply, flags)) {
				return true;
			}
		} else {
			// Codes up to LAST_CALL_TRANSACTION must carry this descriptor's token, or enforceInterface throws.
			data.enforceInterface(this.getInterfaceDescriptor());
		}
		// System codes that Binder did not handle also reach this call.
		return this.onCustomTransact(code, data, reply, flags);
	}

	/**
	 * Subclasses override this. Returning false reports the code as unknown.
	 */
	protected boolean onCustomTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		return false;
	}

}
