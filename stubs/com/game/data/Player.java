// Stand-in for the com.game core (the maker's, not to be had): a seated player.
package com.game.data;

import com.game.state.StateMachine;
import com.taurus.core.entity.ITObject;

public class Player {

	public int playerid;

	public int seat;

	public Room room;

	public StateMachine stateMachine = new StateMachine(this);

	public boolean is_white;

	/** 1 黑名单, 2 白名单 */
	public int black_white_status;

	/** 百分比 */
	public int black_white_rate;

	/** 发给本玩家的客户端 */
	public void sendEvent(String cmd, ITObject param) {
		System.out.println("seat " + seat + " <- " + cmd + " " + param);
	}
}
