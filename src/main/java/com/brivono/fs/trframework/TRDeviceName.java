package com.brivono.fs.trframework;

/** A named device of an owner, as the owner's device name records list it. */
public class TRDeviceName {
    private final String description;
    private final Long id;
    private final Long ownerId;
    private final String ownerName;

    TRDeviceName(BeaconRecord2 record, TROwner owner) {
        description = record.getDescription();
        id = record.getId();
        ownerId = record.getOwnerId();
        ownerName = owner == null ? null : owner.getName();
    }

    public String getDescription() {
        return description;
    }

    public Long getDeviceNameId() {
        return id;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    private TROwner owner;
    private Long timestamp;

    public String getDeviceName() {
        return description;
    }

    public TROwner getOwner() {
        return owner;
    }

    public void setOwner(TROwner owner) {
        this.owner = owner;
    }

    /** When the key got the credential for this device name; null without one. */
    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
