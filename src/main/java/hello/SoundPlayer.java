/*
 * Wraps a class-path audio resource in a media Player and starts or stops it, and each method
 * catches and prints its own exceptions.
 */
package hello;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class SoundPlayer {

   public Player createPlayer(String path, int loop) {
	Player p = null ;

	try{
	    InputStream is = getClass().getResourceAsStream(path);
		// The type is the text after the first dot, so "/snd/bg.mid" gives "mid". Only mid and wav
		// get a player; any other type or a missing resource returns null.
		String type=path.substring(path.indexOf(".")+1);
		System.out.println("type="+type);
		if(is!=null){
			if(type.equals("mid")){
				p = Manager.createPlayer(is, "audio/midi");
				p.setLoopCount(loop);//设置播放次数
				return p ;
			}else if(type.equals("wav")){
				p = Manager.createPlayer(is, "audio/x-wav");
				p.setLoopCount(loop);//设置播放次数
				return p ;
			}
		}
		System.out.println("createPlayer OK...");
	}catch(Exception e){
	      e.printStackTrace();
	}

	return null ;
   }

   public void startPlay(Player p) {

	try{
		// Start is skipped when the player is already running.
		if(p!=null&&p.getState()!=Player.STARTED){
			p.start();
			System.out.println("startPlayer OK...");
		}
	}catch(Exception e){
	      e.printStackTrace();
	}
   }

   public void stopPlay(Player p, boolean isClosed) {
	try{
		if(p!=null&&p.getState()==Player.STARTED)
			p.stop();
		if(isClosed)
		    p.close();
		}catch(Exception e){
	      e.printStackTrace();
	}
   }
}
