/*
 * Holds one setting's type tag and decoded value; only code in this package can create one.
 */
package fi.braretec.shared.Services;

public final class SettingEntry {
	public final String type, value;
	SettingEntry(String type,String value){
		this.type = type;
		this.value = value;
	}
}
