/*
 * Parses a "host:port:region" string such as "host:7000:eu"; fewer than three parts or a
 * non-numeric port throws.
 */
package fi.braretec.shared.matchmaking;

public final class ServerAddress {
	public final String host,region;
	public final int port;
	
	public ServerAddress(String raw){
		String[] parts = raw.split(":");
		this.host = parts[0];
		port = Integer.parseInt(parts[1]);
		region = parts[2];
	}
}
