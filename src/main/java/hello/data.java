/*
 * Saves and restores a group of int fields, int arrays and a boolean array as one byte array
 * through data streams. encode writes them in a fixed order, and decode reads them back in that
 * same order into the arrays already allocated. The bytes carry no lengths, so the arrays must
 * have matching sizes on both sides.
 */
package hello;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

//游戏保存类
public class data {

int lx[],ly[],ls[],ll,rx,ry,rs,rl,fx,fy,fp;
int time[];
boolean is[];
public byte[] encode(){
      byte Data[]=null;
      try {
          ByteArrayOutputStream bout = new ByteArrayOutputStream();
          DataOutputStream dout = new DataOutputStream(bout);
          int i;
          // Each int takes four bytes and each boolean one. With lx, ly and ls of length 4, time
          // of length 2 and is of length 3, the result is 22 ints and 3 booleans, or 91 bytes. A
          // null array makes encode return null.
          for ( i=0;i<lx.length;i++)
              dout.writeInt(lx[i]);
          for ( i=0;i<ly.length;i++)
              dout.writeInt(ly[i]);
          for ( i=0;i<ls.length;i++)
              dout.writeInt(ls[i]);
          dout.writeInt(ll);
          dout.writeInt(rx);
          dout.writeInt(ry);
          dout.writeInt(rs);
          dout.writeInt(rl);
          dout.writeInt(fx);
          dout.writeInt(fy);
          dout.writeInt(fp);
          for ( i=0;i<time.length;i++)
              dout.writeInt(time[i]);
          for ( i=0;i<is.length;i++)
              dout.writeBoolean(is[i]);
          Data = bout.toByteArray();
          return Data;
      } catch (Exception e) {}
      return Data;
    }
    public void decode(byte Data[]){
      try {
          ByteArrayInputStream bin = new ByteArrayInputStream(Data);
          DataInputStream din = new DataInputStream(bin);
          int i;
          // Short or truncated data stops reading at the failing field, which leaves that field
          // and all later ones as they were.
          for ( i=0;i<lx.length;i++)
              lx[i]=din.readInt();
          for ( i=0;i<ly.length;i++)
              ly[i]=din.readInt();
          for ( i=0;i<ls.length;i++)
              ls[i]=din.readInt();
          ll=din.readInt();
          rx=din.readInt();
          ry=din.readInt();
          rs=din.readInt();
          rl=din.readInt();
          fx=din.readInt();
          fy=din.readInt();
          fp=din.readInt();
          for ( i=0;i<time.length;i++)
              time[i]=din.readInt();
          for ( i=0;i<is.length;i++)
              is[i]=din.readBoolean();
          din.close();
          bin.close();
      } catch (Exception e) {}
    }
}
