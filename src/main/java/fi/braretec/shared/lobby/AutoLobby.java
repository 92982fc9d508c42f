/*
 * Connects over TCP to the first lobby instance that MonitorClient lists for a region, then talks
 * in Message2 text frames: announce introduces the player, awaitRoom asks for a room and waits
 * until a server address arrives, and close ends the session. When no instance is listed the
 * socket stays null and every method does nothing.
 */
package fi.braretec.shared.lobby;

import fi.braretec.shared.Message2;
import fi.braretec.shared.MonitorClient;
import fi.braretec.shared.matchmaking.ServerAddress;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.List;

public final class AutoLobby implements Closeable {
    /**
     * Guards close so the closing frame is written and the socket closed at most once.
     */
    private volatile boolean closed;
    private Socket socket;
    @SuppressWarnings("unchecked")
    public AutoLobby(String region,String appId,String appKey){
        List<String> autos = (List<String>) MonitorClient.fetchObject("service/listinstances", "app=APP_ID&region=" + region, appId, appKey);
        if(autos == null)System.out.println("no autolobbys");
        else if(autos.size() == 0)System.out.println("no autolobbys");
        else{
            // Each listed entry is "ip:port"; only the first is used.
            String[] parts = autos.get(0).split(":");
            String ip = parts[0];
            int port = Integer.parseInt(parts[1]);
            try {
            	socket = new Socket(ip,port);
			} catch (IOException e) {
				// The IOException is rethrown unchanged even though the constructor declares no
				// checked exception.
				throw sneakyThrow(e);
			}
        }
    }
    
    public final void announce(String playerName,boolean isTutorial){
        if(socket == null)return;
        try {
        	// Sent as "client:<name>:true" or "client:<name>:false"; one reply frame is read
        	// before returning.
        	String msg = "client:" + playerName + ":" + String.valueOf(isTutorial);
            byte[] buffer = Message2.encodeText(msg);
            OutputStream stream = socket.getOutputStream();
            stream.write(buffer);
            
            Message2 res = Message2.readFrom(socket.getInputStream());
            res.getText().equals("ok");
        } catch (IOException e) {
        	throw sneakyThrow(e);
		}
    }
        
    public final ServerAddress awaitRoom(int maxRooms,int minUsers,int maxUsers){
        if(socket == null)return null;
        try {
			// Asks for "room:maxRooms:minUsers:maxUsers", for example "room:4:2:8"; the lobby must
			// answer "ok" before the wait loop starts, otherwise null is returned.
			String cmd = "room:" + maxRooms + ":" + minUsers + ":" + maxUsers;
            socket.getOutputStream().write(Message2.encodeText(cmd));
            Message2 res = Message2.readFrom(socket.getInputStream());
            if(res.getText().equals("ok")){
                // Lobby frames are handled until one yields an address: "ping" is answered with
                // "ping:", extra "ok" frames are ignored, "ready" is confirmed with "ready:true",
                // "quit" closes the connection and returns null, and any other text is parsed as
                // "host:port:region".
                while(true){
                    res = Message2.readFrom(socket.getInputStream());
                    String s = res.getText();
                    if(s.equals("ping")){
                        socket.getOutputStream().write(Message2.encodeText("ping:"));
                    }else if(!s.equals("ok")){
                        if(s.equals("quit")){
                            close();
                            break;
                        }else if(s.equals("ready")){
                            socket.getOutputStream().write(Message2.encodeText("ready:true"));
                        }else{
                            return new ServerAddress(s);
                        }
                    }
                }
            }
        } catch (IOException e) {
			// Unlike the other methods, an I/O failure here is printed and reported as a null
			// result.
			e.printStackTrace();
		}
        return null;
    }
    
    @Override
    public final void close(){
        if(!closed && socket != null){
            closed = true; 
            try {
				// A binary frame holding the single byte 13 is sent and flushed before closing so
				// the lobby receives it.
				socket.getOutputStream().write(Message2.encodeBinary(new byte[]{13}));
	            socket.getOutputStream().flush();
	            socket.close();
			} catch (IOException e) {
				throw sneakyThrow(e);
			}
        }
    }

    /* rethrows a checked exception without declaring it */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
