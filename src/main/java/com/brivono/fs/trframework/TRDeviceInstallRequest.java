package com.brivono.fs.trframework;

/**
 * Installs a lock: the configuration to program, the room and owner it is assigned to, and how
 * far the install has come. The states follow the install steps in order, so a request can
 * resume after the last step it passed.
 */
public class TRDeviceInstallRequest extends DKOperationRequest {
    public enum State {
        NotStarted,
        ProgramBroker,
        TransferInventory,
        AssignRoomOnServer,
        AssignModuleToProperty,
        ConfirmAssignmentOnServer,
        OpenLock,
        FinalizeInstall,
        Complete
    }

    State state = State.NotStarted;
    TRBrokerConfig brokerConfig;
    TROwner room;
    TROwner owner;
    TRDeviceName deviceName;
    String replacementReason;
    int authorizedDeviceCount;
    boolean inventoryTransferred;
    boolean verificationAttempted;
    boolean moduleAssigned;

    public TRDeviceInstallRequest(TRDevice device, TRBrokerConfig brokerConfig, TROwner owner, TROwner room) {
        super(device);
        this.brokerConfig = brokerConfig;
        this.owner = owner;
        this.room = room;
    }

    public State getState() {
        return state;
    }

    public TRDevice getDevice() {
        return device;
    }

    public void setDeviceName(TRDeviceName deviceName) {
        this.deviceName = deviceName;
    }

    public void setReplacementReason(String reason) {
        this.replacementReason = reason;
    }

    public int getAuthorizedDeviceCount() {
        return authorizedDeviceCount;
    }

    /** The configuration written to the lock: the requested one, stamped with the lock's serial number. */
    TRBrokerConfig getConfigToProgram() {
        if (device != null && brokerConfig != null) {
            brokerConfig.serialNumber = device.getSerialNumberAsLong();
        }
        return brokerConfig;
    }

    /** The configuration the lock holds once programmed, which the server records. */
    TRBrokerConfig getConfigAfterProgram() {
        return brokerConfig;
    }
}
