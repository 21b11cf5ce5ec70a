/*
 * Applies client actions to a round. A discard moves the card from hand into the player's and
 * room's discard records and the playback, sets the player waiting, then steps the room, whose
 * step state hands the draw to the next seat within the same call. A tip answer either ends the
 * round for the winner or drops that pass, and the last pass lets the drawer's previous state
 * continue.
 */
package extend.zp;

import com.game.GameController;
import com.game.Global;
import com.game.player.state.PlayerWaitState;
import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TObject;

import extend.zp.player.state.EXPlayerDiscardState;
import extend.zp.room.state.EXRoomStepState;

public class EXGameController extends GameController {

	/** 告诉摸牌者自己摸到的牌（给其他人的广播可能隐藏这张牌） */
	public void getCard(EXPlayer owner, int leftCount) {
		ITObject param = new TObject();
		param.putInt("card", owner.drawCard);
		param.putInt("seat", owner.seat);
		param.putInt("left_count", leftCount);
		owner.sendEvent("819", param);
	}

	/** 客户端出牌：只在 EXPlayerDiscardState 且手里有这张牌时 */
	public void discard(EXPlayer owner, int card) {
		// remove with an Integer removes by value, not by index; a card not in hand, such as 109
		// with 101 105, changes nothing.
		if (!(owner.stateMachine.curState instanceof EXPlayerDiscardState) || !owner.cardInhand.remove((Integer) card)) {
			return;
		}
		EXRoom room = owner.getRoom();
		ITObject param = new TObject();
		param.putInt("card", card);
		param.putInt("seat", owner.seat);
		room.broadCastToClient(0, "818", param);

		owner.outcardList.add(card);
		room.throwCardsSet.add(card);
		room.getPlayBack().addThrowCardCommand(owner.seat, card);
		owner.stateMachine.changeState(Global.getState(PlayerWaitState.class));
		room.stateMachine.changeState(Global.getState(EXRoomStepState.class));
	}

	/** 客户端回答提示：胡，或过；没有提示的玩家不处理 */
	@SuppressWarnings("unchecked")
	public void answerTip(EXPlayer owner, boolean hu) {
		EXRoom room = owner.getRoom();
		// A second answer from a player who already passed is ignored too, since the pass removed
		// the entry.
		if (!room.tipMap.containsKey(owner.playerid)) {
			return;
		}
		if (hu) {
			// 本局结束，其他提示作废
			room.tipMap.clear();
			room.winner = owner.seat;
			room.endGame();
			return;
		}
		room.tipMap.remove(owner.playerid);
		if (room.tipMap.isEmpty()) {
			// 都过了：摸牌者继续（打出摸到的牌，或庄家的牌进手牌）
			room.isAllPass = true;
			EXPlayer drawer = (EXPlayer) room.playerMapBySeat.get(room.activeSeat);
			drawer.stateMachine.lastState.toNextState(drawer);
		}
	}
}
