package com.brivono.fs.trframework;

/**
 * Various command types corresponding to user commands.
 */
enum CommandType {
	/**
	 * A result of zero, which is no command in progress.
	 */
	None(0),
	/**
	 * The command is to obtain a session key.
	 */
	ObtainKey(1),
	/**
	 * The command is to update the RTC in response to a remote command.
	 */
	RemoteRtcUpdate(2),
	/**
	 * The command is to start a host session.
	 */ 
	StartHostSession(3),
	/**
	 * The command is to end a host session.
	 */
	EndHostSession(4),
	/**
	 * The command is a host command.
	 */
	HostCommand(5),
	/**
	 * The command is to update the RTC.
	 */
	WriteRtc(6),
	/**
	 * The command is to read the broker config.
	 */
	ReadBrokerConfig(7),
	/**
	 * The command is to read the file version for all files.
	 */
	ReadAllVersions(8),
	/**
	 * The command is to read the file version for a single file.
	 */
	ReadOneVersion(9),
	/**
	 * The command is to write the broker config.
	 */
	WriteBrokerConfig(10),
	/**
	 * The command is to run a remote program directive.
	 */
	RemoteProgram(11),
	/**
	 * The command is to verify the auth permission.
	 */
	VerifyAuthPermission(12),
	/**
	 * The command is to program the broker.
	 */
	ProgramBroker(13),
	/**
	 * The command is to program the firmware.
	 */
	FlashFirmware(14),
	/**
	 * The command is to read the audit log data.
	 */
	ReadAuditLog(15),
	/**
	 * The command is a secondary open.
	 */
	SecondaryOpen(16);
	
	/**
	 * Gets the command type represented by the code.
	 * @param code Code to match.
	 * @return Matching command type or null.
	 */
	public static CommandType fromCode(int code) {
		for (CommandType type : CommandType.values()) {
			if (type.code == code)
				return type;
		}
		return null;
	}
	
	int code;
	
	/**
	 * Constructs a command type.
	 * @param code Raw command code.
	 */
	private CommandType(int code) {
		this.code = code;
	}
}
