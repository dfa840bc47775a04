/*
 * Receives the outcome of preparing a broker command, a status code and a command builder, and
 * routes it by the integer kind fixed at construction.
 */
package com.brivono.fs.trframework;

public final class PrepareCommandCallback implements TRBrokerSession.PrepareCommandDelegate
{

    public final int kind;

    public final TRBrokerSession session;

    public final TRBrokerSession.SessionCallback2 command;


    public PrepareCommandCallback(TRBrokerSession session, TRBrokerSession.SessionCallback2 command, int kind)
    {
        this.kind = kind;
        this.session = session;
        this.command = command;
    }

    @Override
    public final void onComplete(int statusCode, BrokerCommandBuilder commandBuilder)
    {
        int kind = this.kind;
        TRBrokerSession.SessionCallback2 callback = (TRBrokerSession.SessionCallback2) this.command;
        TRBrokerSession currentSession = (TRBrokerSession) this.session;
        switch (kind)
        {
            // Kind 0 continues the session's own command handling through handleCommandResult,
            // with the status code passed first.
            case 0:
                TRBrokerSession.handleCommandResult(
                        statusCode,
                        callback,
                        currentSession,
                        commandBuilder);

                break;
            // Any other kind hands the step to BrokerSessionDispatcher.reportStatusStep, so the
            // session given at construction must then be a BrokerSessionDispatcher or the cast
            // throws ClassCastException.
            default:
                BrokerSessionDispatcher.reportStatusStep(
                        (BrokerSessionDispatcher) currentSession,
                        callback,
                        statusCode,
                        commandBuilder);

                break;
        }
    }
}
