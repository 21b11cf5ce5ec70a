/*
 * Carries a round's shared state for the controller, rules and states, and begins and ends the
 * round. startGame reshuffles the deck, deals 20 cards to each seated player, sorts each hand and
 * puts the activeSeat player into EXPlayerPreDrawState. With three players 60 of the 80 cards go
 * out, leaving 20 before the dealer draws. endGame only notifies clients with code 823 and resets
 * no field.
 */
package extend.zp;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.game.Global;
import com.game.data.Player;
import com.game.data.Room;
import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TObject;

import extend.zp.player.state.EXPlayerPreDrawState;

public class EXRoom extends Room {

	public RoomCard card = new RoomCard();

	/** 流局 */
	public boolean liuju;

	public int liujuNum;

	/** 所有提示都已过 */
	public boolean isAllPass;

	/** playerid -> 提示 */
	public Map<Integer, ITObject> tipMap = new HashMap<Integer, ITObject>();

	public int step;

	public int drawCard;

	public boolean isTianHu;

	public Set<Integer> throwCardsSet = new HashSet<Integer>();

	/** 房主座位 */
	public int adminSeat;

	/** 是否开启白名单 */
	public boolean white_list;

	/** 白名单概率（百分比） */
	public int white_value;

	/** 胡牌玩家的座位，流局为0 */
	public int winner;

	private EXPlayBack playBack = new EXPlayBack();

	public EXPlayBack getPlayBack() {
		return playBack;
	}

	/** 洗牌，每人发20张，庄家（activeSeat）摸第一张牌 */
	public void startGame() {
		card.init();
		for (Player p : playerMapBySeat.values()) {
			EXPlayer player = (EXPlayer) p;
			player.cardInhand.clear();
			for (int i = 0; i < 20; i++) {
				player.cardInhand.add(card.pop());
			}
			Collections.sort(player.cardInhand);
		}
		// activeSeat must name a seated player, or get returns null and this line throws.
		playerMapBySeat.get(activeSeat).stateMachine.changeState(Global.getState(EXPlayerPreDrawState.class));
	}

	/** 结算：通知所有客户端 */
	public void endGame() {
		ITObject param = new TObject();
		param.putInt("liuju", liuju ? 1 : 0);
		param.putInt("liuju_num", liujuNum);
		param.putInt("winner", winner);
		// Except id 0 means every player gets it, the winner included.
		broadCastToClient(0, "823", param);
	}
}
