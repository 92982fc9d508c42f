/*
 * Frames a text or binary message for the network and reads it back: a 4-byte big-endian length, a
 * type byte, then the payload. Streams go through readFrom, which honours the length. Datagrams go
 * through parsePacket, which takes the length from the packet instead. Both end in fromBytes,
 * which picks text or binary by the type byte.
 */
package fi.braretec.shared;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;

/**
 * Network Message
 */
public final class Message2 {

 private byte type;
 private String text;
 private byte[] payload;

 private Message2(String text){
     type = Type.TEXT;
     this.text = text;
     payload = null;
 }
 private Message2(byte[] data){
     type = Type.BINARY;
     this.text = null;
     payload = data;
 }
 public boolean isText(){
     return type==Type.TEXT;
 }
 public boolean isBinary(){
     return type==Type.BINARY;
 }
 public String getText(){
     return text;
 }
 public byte[] getPayload(){
     return payload;
 }

 public static byte[] encodeText(String data){
     byte[] payload = Codec.encodeUtf8(data);
     ByteArrayOutputStream b = new ByteArrayOutputStream(payload.length+4+Type.LEN);
     DataOutputStream out = new DataOutputStream(b);
     try {
         // The length counts the type byte too. "hi" becomes 00 00 00 03, then 01, then 'h' 'i',
         // seven bytes in all.
         out.writeInt(payload.length+1);
         out.writeByte(Type.TEXT);
         out.write(payload);
         out.flush();
         return b.toByteArray();
     } catch (IOException e) {
         e.printStackTrace();
     }
     return null;
 }

 public static byte[] encodeBinary(byte[] payload){
     ByteArrayOutputStream b = new ByteArrayOutputStream(payload.length+1+4);
     DataOutputStream out = new DataOutputStream(b);
     try {
         out.writeInt(payload.length+1);
         out.writeByte(Type.BINARY);
         out.write(payload);
         return b.toByteArray();
     } catch (IOException e) {
         e.printStackTrace();
     }
     return null;
 }
 public static Message2 readFrom(InputStream stream){
     Message2 result = null;
     DataInputStream in = new DataInputStream(stream);
     try {
         // Subtracting the type byte gives the payload size. The loop keeps reading because read
         // may return fewer bytes than asked. An early end of stream, or any other IOException, is
         // printed and yields null.
         int length = in.readInt() - 1;
         byte type = in.readByte();
         byte[] data = new byte[length];
         int index = 0;
         while (length>0){
             int read = in.read(data, index, length);
             if (read < 0) throw new EOFException();
             index+=read;
             length-=read;
         }
         result =fromBytes(data, type);
     } catch (IOException e) {
         e.printStackTrace();
     }
     return result;
 }

 private static Message2 fromBytes(byte[] data, byte type){
     Message2 result = null;
     if(type ==Type.BINARY){
        result = new Message2(data);
     }
     else if(type ==Type.TEXT){
         result = new Message2(Codec.decodeUtf8(data));
     }
     else{
         // An unknown type byte is printed and gives null.
         System.out.println("invalid code:"+type);
     }
     return result;
 }

 public static Message2 parsePacket(DatagramPacket response)  {
     byte[] receiveBytes = response.getData();
     byte type = receiveBytes[4];
     // The payload starts after the 4 length bytes and the type byte, at index 5. A 7-byte packet
     // gives a 2-byte payload.
     int payloadIndex = 1+ Integer.SIZE/8;
     byte[] payload = new byte[response.getLength()-payloadIndex];
     System.arraycopy(receiveBytes, payloadIndex, payload, 0, payload.length);
     return fromBytes(payload, type);
 }

    private static class Type{
     final static byte TEXT =1;
     final static byte BINARY =2;
     final static int LEN =4;
 }
}
