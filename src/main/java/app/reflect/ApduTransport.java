package app.reflect;

import channel.ChannelResult;
import session.KeyParams;

/**
 * A channel that carries key bytes and opens sessions over them.
 */
public interface ApduTransport {
    short transceive(byte[] data, short offset) throws ApduException;

    ChannelResult openSession();

    boolean isConnected();

    void sendMessage(KeyParams keyParams);

    void writeBytes(byte[] data, short length) throws ApduException;
}
