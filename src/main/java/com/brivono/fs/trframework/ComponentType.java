/*
 * Maps four component kinds to a number, a display label and a two-letter code, with lookups by
 * number or by label that return null when nothing matches.
 */
package com.brivono.fs.trframework;

enum ComponentType {
	Hardware(0, "Hardware", "HW"),

	Controller(1, "Main Controller", "CP"),

	Bluetooth(2, "SOC Bluetooth", "ST"),

	Application(3, "SOC Application", "AP");

	/**
	 * The field names are crossed: id holds the display text and label holds the number, so
	 * getLabel returns id and getId returns label.
	 */
	private String id;
	private int label;
	private String code;

	ComponentType(int label, String id, String code) {
		this.label = label;
		this.id = id;
		this.code = code;
	}
	public String getLabel() { return id; }
	public int getId() { return label; }

	public String getCode() { return code; }

	public static ComponentType fromId(int val) {
		ComponentType[] values = ComponentType.values();
		for(ComponentType value : values) {
			if(value.label == val) return value;
		}
		return null;
	}

	public static ComponentType fromLabel(String val) {
		ComponentType[] values = ComponentType.values();
		for(ComponentType value : values) {
			if(TextUtils2.equalsNullSafe(value.id, val)) return value;
		}
		return null;
	}

}
