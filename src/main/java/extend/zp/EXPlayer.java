/*
 * Adds round card state to the core player; checkWin reads only cardInhand, and getRoom casts the
 * inherited room, throwing ClassCastException unless it is an EXRoom.
 */
package extend.zp;

import java.util.ArrayList;
import java.util.List;

import com.game.data.Player;

public class EXPlayer extends Player {

	public int drawCard;

	public List<Integer> cardInhand = new ArrayList<Integer>();

	/** 坎 */
	public List<int[]> kanGroup = new ArrayList<int[]>();

	/** 偎 */
	public List<int[]> weiGroup = new ArrayList<int[]>();

	public List<Integer> outcardList = new ArrayList<Integer>();

	public EXRoom getRoom() {
		return (EXRoom) room;
	}
}
