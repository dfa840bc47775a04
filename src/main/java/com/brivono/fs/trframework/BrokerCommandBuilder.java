/*
 * Builds the bytes of a command for a broker device in a growable buffer and records the ids used
 * to match its response or error. Each constructor writes or copies the command id as the first
 * byte. The write methods then append fields in call order, and toByteArray copies out only the
 * bytes written. The constructors cover BrokerCommand values, NextGenProtocol message types with a
 * separate reply id, and prebuilt raw packets.
 */
package com.brivono.fs.trframework;

class BrokerCommandBuilder {
   /**
    * Starts at 1024 bytes; length counts the bytes written and is always the next write position.
    */
   private byte[] buffer = new byte[1024];
   private int length = 0;
   boolean usesProto;
   int commandId;
   public int responseCommandId;
   int ackErrorId;
   int replyId;

   public BrokerCommandBuilder(BrokerCommand commandId) {
      this(commandId, commandId);
   }

   private void ensureCapacity(int extra) {
      int requiredSize = this.length + extra;
      int maximumSize = this.buffer.length;
      if (requiredSize > maximumSize) {
         // The buffer grows to at least double its size; for example, a full 1024-byte buffer plus
         // a 4-byte write grows to 2048.
         int newSize = Math.max(this.buffer.length * 2, requiredSize);
         byte[] temp = new byte[newSize];
         ByteUtils.copyBytes(this.buffer, 0, temp, 0, this.length);
         this.buffer = temp;
      }
   }

   public byte[] toByteArray() {
      byte[] bytes = null;

      try {
         // Copies only the written bytes, so unused capacity never reaches the payload; on failure
         // an empty array is returned instead of null.
         bytes = ByteArrays.copyRange(this.buffer, 0, this.length);
      } catch (Exception e) {
         Logger2.logError(this.getClass(), "data", e);
         bytes = null;
      }

      if (bytes == null) {
         bytes = new byte[0];
      }

      return bytes;
   }

   public BrokerCommandBuilder(BrokerCommand command, BrokerCommand error) {
      this.usesProto = false;
      // These commands expect a response with the same id as the command, and the reply id equals
      // it too.
      this.commandId = this.responseCommandId = command.id;
      this.ackErrorId = error.id;
      this.replyId = this.commandId;
      this.writeUnsignedByte(this.commandId);
      Logger2.logDebug(
         this.getClass(),
         "ctor",
         "Creating broker command, commandId: " + command + ", ackErrorId: " + error
      );
   }

   public void writeUnsignedByte(int value) {
      this.ensureCapacity(1);
      this.length = this.length + ByteUtils.writeUnsignedByte(this.buffer, this.length, value);
   }

   public void writeUnsignedShort(int value, int endian) {
      this.ensureCapacity(2);
      this.length = this.length + ByteUtils.writeUnsignedShort(endian, this.buffer, this.length, value);
   }

   public BrokerCommandBuilder(NextGenProtocol.TypeMsg commandId, NextGenProtocol.TypeMsg ackErrorId, int replyId) {
      this.usesProto = true;
      this.commandId = commandId.getNumber();
      // For protocol messages the expected response id is the ack/error type, not the command
      // type.
      this.ackErrorId = this.responseCommandId = ackErrorId.getNumber();
      this.replyId = replyId;
      this.writeUnsignedByte(this.commandId);
      Logger2.logDebug(this.getClass(), "ctor", "Creating broker command, commandId: " + this.commandId + ", ackErrorId: " + this.ackErrorId);
   }

   public void writeUnsignedInt(long value, int endian) {
      this.ensureCapacity(4);
      this.length = this.length + ByteUtils.writeUnsignedInt(endian, this.buffer, this.length, value);
   }

   public void writeByte(byte value) {
      this.ensureCapacity(1);
      this.length = this.length + ByteUtils.writeByteAt(this.buffer, this.length, value);
   }

   public void writeBytes(byte[] bytes) {
      this.ensureCapacity(bytes.length);
      this.length = this.length + ByteUtils.copyBytes(bytes, 0, this.buffer, this.length, bytes.length);
   }

   // The first byte of a raw packet is its command id
   public BrokerCommandBuilder(byte[] dataPacket) {
      Logger2.logDebug(this.getClass(), "ctor", "Creating raw broker command: " + TextUtils2.toHex(dataPacket));
      this.buffer = ByteArrays.copyOf(dataPacket);
      // For an empty packet the id fields keep their default of 0.
      if (this.buffer != null && this.buffer.length > 0) {
         this.usesProto = false;
         this.commandId = this.buffer[0] & 0xFF;
         this.replyId = this.commandId;
         this.ackErrorId = this.commandId;
         this.length = this.buffer.length;
      }

      // A raw ReadMemory packet takes ReadMemoryError as its error id; every other raw command
      // uses its own id.
      if (this.commandId == BrokerCommand.ReadMemory.id) {
         this.ackErrorId = BrokerCommand.ReadMemoryError.id;
      }

      this.responseCommandId = this.commandId;
   }
}
