/*
 * Room state that hands the draw on to the next seat when entered.
 */
package extend.zp.room.state;

import com.game.Global;
import com.game.state.StateBase;

import extend.zp.EXRoom;
import extend.zp.player.state.EXPlayerDrawState;

public class EXRoomStepState extends StateBase<EXRoom> {

	/** 轮到下一个座位摸牌 */
	public void enter(EXRoom owner) {
		// With three players, seat 3 becomes 3 % 3 + 1 = 1; seats must run from 1 to size().
		owner.activeSeat = owner.activeSeat % owner.playerMapBySeat.size() + 1;
		owner.playerMapBySeat.get(owner.activeSeat).stateMachine.changeState(Global.getState(EXPlayerDrawState.class));
	}
}
