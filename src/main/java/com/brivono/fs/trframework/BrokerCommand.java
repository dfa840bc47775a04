package com.brivono.fs.trframework;

/** Legacy broker commands; id is the first byte of the command packet. */
enum BrokerCommand {
    StartConnection(0x01),
    ObtainKeyExecute(0x02),
    ReadMemory(0x10),
    ReadMemoryError(0x11);

    final int id;

    BrokerCommand(int id) {
        this.id = id;
    }
}
