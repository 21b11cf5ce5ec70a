/*
 * Maps numeric trigger conditions to lists of rules and runs them for a player. Conditions 4 and 9
 * share one list holding only huTip. huTip checks every seated player, drawer included, against
 * room.drawCard, records a tip in tipMap by player id and sends it as code 822. It moves the
 * drawer into EXPlayerDrawTipState when the drawer itself can win.
 */
package extend.zp.player.rule;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import com.game.Global;
import com.game.data.Player;
import com.taurus.core.entity.ITObject;
import com.taurus.core.entity.TObject;

import extend.zp.EXPlayer;
import extend.zp.EXRoom;
import extend.zp.player.state.EXPlayerDrawTipState;
import extend.zp.uitl.Paixing;

public class PlayerRuleManager {

	/** 条件 -> 规则 */
	public Map<Integer, List<Consumer<EXPlayer>>> ruleMap = new HashMap<Integer, List<Consumer<EXPlayer>>>();

	public PlayerRuleManager() {
		// 胡牌提示：4 摸牌，9 发牌
		List<Consumer<EXPlayer>> huTip = Collections.singletonList(PlayerRuleManager::huTip);
		ruleMap.put(4, huTip);
		ruleMap.put(9, huTip);
	}

	public void conditionEx(int condition, EXPlayer owner) {
		// A condition with no entry runs nothing.
		for (Consumer<EXPlayer> rule : ruleMap.getOrDefault(condition, Collections.emptyList())) {
			rule.accept(owner);
		}
	}

	/** 能胡这张摸到的牌的玩家得到提示；摸牌者自己能胡时进入 EXPlayerDrawTipState */
	private static void huTip(EXPlayer owner) {
		EXRoom room = owner.getRoom();
		for (Player p : room.playerMapBySeat.values()) {
			EXPlayer player = (EXPlayer) p;
			if (Paixing.checkWin(player, room.drawCard)) {
				ITObject tip = new TObject();
				tip.putInt("card", room.drawCard);
				tip.putInt("seat", owner.seat);
				// Keyed by player id, so a player's older tip is replaced.
				room.tipMap.put(player.playerid, tip);
				player.sendEvent("822", tip);
				if (player == owner) {
					owner.stateMachine.changeState(Global.getState(EXPlayerDrawTipState.class));
				}
			}
		}
	}
}
