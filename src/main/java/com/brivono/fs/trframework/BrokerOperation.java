/*
 * Lists the steps a broker interaction can take, and reports through requiresSession whether a
 * step needs an open session.
 */
package com.brivono.fs.trframework;

enum BrokerOperation
{
    None,
    Connect,
    Authenticate,
    RequestOpen,
    UpdateRtc,
    HostSession,
    WriteRtc,
    ReadBrokerConfig,
    ReadAllVersions,
    ReadOneVersion,
    WriteBrokerConfig,
    RemoteProgram,
    VerifyAuthPermission,
    ProgramBroker,

    FlashFirmware,
    ReadAuditLog,
    SecondaryOpen,
    RequestTether,
    ;

    public boolean requiresSession()
    {
        // Only None, Connect and UpdateRtc run without a session; every other constant falls
        // through to true, including any new ones.
        switch (this)
        {
            case None:
            case Connect:
                return false;
            case UpdateRtc:
                return false;
            default:
            {
                break;
            }
        }
        return true;
    }
}
